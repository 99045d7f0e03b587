// Stand-in for the Cocos2d-x engine's Cocos2dxActivity. The engine and its renderer are not
// rebuilt here: this only shows the view that onCreateView() makes, and has no GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown with no renderer, unlike the engine's activity, which sets one first.
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    // With no GL thread in this stand-in, the task runs on the UI thread.
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
