// Stand-in for the ad SDK's entry point. The ad service is not here: init logs the app id and
// reports success, and the manager it hands out serves placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final String TAG = "TTAdSdk";
    private static TTAdManager sAdManager;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Always succeeds at once; the real init can call fail.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        Log.d(TAG, "init: appId=" + config.getAppId());
        sAdManager = new TTAdManager();
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
