// Stand-in for the Cocos2d-x JavaScript bridge. The game's JavaScript engine is not here: the
// script is logged under this class's tag, so a run sees what the game's JS was told.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * The engine's native version returns an int.
     */
    public static void evalString(String value) {
        Log.d(TAG, value);
    }
}
