// Stand-in for Tencent YSDK's entry point. Tencent's sign-in and anti-addiction service is not
// here: there are no accounts and no network. Login answers at once from what is installed on the
// device, and the server's anti-addiction notices are never sent.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public class YSDKApi {
    private static final String TAG = "YSDKApi";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final int FLAG_SUCCESS = 0;
    private static final int FLAG_QQ_NOT_INSTALLED = 1004;
    private static final int FLAG_WX_NOT_INSTALLED = 2000;
    private static final int LOGIN_TYPE_APP = 1;

    private static Activity sActivity;
    private static UserListener sUserListener;

    public static void onCreate(Activity activity) {
        sActivity = activity;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void init(boolean autoLogin) {
        Log.d(TAG, "init: autoLogin=" + autoLogin);
    }

    public static void setUserListener(UserListener listener) {
        sUserListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    /**
     * Answers before returning, judged only by whether the app is installed; the real YSDK hands
     * off to the QQ or WeChat app and reports the login later.
     */
    public static void login(ePlatform platform) {
        String app = platform == ePlatform.QQ ? QQ_PACKAGE : WX_PACKAGE;
        int flag = FLAG_SUCCESS;
        if (!isInstalled(app)) {
            flag = platform == ePlatform.QQ ? FLAG_QQ_NOT_INSTALLED : FLAG_WX_NOT_INSTALLED;
        }
        sUserListener.OnLoginNotify(new UserLoginRet(flag, LOGIN_TYPE_APP));
    }

    public static void setAntiAddictGameStart() {
        Log.d(TAG, "setAntiAddictGameStart");
    }

    public static void logout() {
        Log.d(TAG, "logout");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long timestamp) {
        Log.d(TAG, "reportAntiAddictExecute: " + ret + " at " + timestamp);
    }

    private static boolean isInstalled(String packageName) {
        try {
            sActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
