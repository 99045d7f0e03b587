/*
 * Gives the activity one shared object to forward its lifecycle, intent, configuration and
 * saved-state calls to. Every one of these calls does nothing, so the activity may make them in
 * any order, or skip them, with no effect.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SDKWrapper {
    private static SDKWrapper mInstance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one wrapper.
     */
    public static SDKWrapper getInstance() {
        if (null == mInstance) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    // This game calls YSDK and the ad SDK from AppActivity itself, so there is no SDK here to
    // forward these calls to.
    public void init(Context context) {
    }

    public void setGLSurfaceView(Cocos2dxGLSurfaceView view, Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }
}
