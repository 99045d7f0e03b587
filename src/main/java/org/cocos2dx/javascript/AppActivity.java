/*
 * Hosts the Cocos2d-x game activity and connects it to two SDKs: YSDKApi for login and
 * anti-addiction checks, and the TTAd SDK for banner, interstitial and rewarded video ads. The
 * lifecycle callbacks are forwarded to SDKWrapper, and several are also forwarded to YSDKApi. The
 * public static request methods (showBannerAd, loginQQ and the like) post their work to the UI
 * thread through sInstance, which onCreate sets only for the task-root instance. No YSDK listener
 * or ad is set up until isAgreeProtocol(true) runs initAndSetupCallback. Results go back to the
 * JavaScript side through evalString on the GL thread, and the anti-addiction dialogs share one
 * static busy flag and use the activity stored by loginSuc.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.gdt.action.GDTAction;
import com.tencent.tmgp.xmxxxxl.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity
{
    // ------------------------------- TT Ads -------------------------------------
    private static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    /**
     * Ad unit ids passed to each AdSlot: the banner id in createCSJBannerAd, the interstitial id
     * in createCSJInterstitialAd and the rewarded video id in createCSJRewardVideo. The app id
     * goes to TTAdConfig in initTTAds.
     */
    private static final String CSJ_BANNER_ID = "YOUR_CSJ_BANNER_ID";
    private static final String CSJ_INTER_ID = "YOUR_CSJ_INTERSTITIAL_ID";
    private static final String CSJ_REWARDEDVIDEO_ID = "YOUR_CSJ_REWARDED_VIDEO_ID";

    /**
     * Read from TTAdSdk.getAdManager in initTTAds. The banner and interstitial loaders check it
     * for null before they request anything.
     */
    private TTAdManager ttAdManager = null;
    private static boolean isInitTTAd;
    /**
     * Loader created from ttAdManager. The show methods test it to decide whether a fresh load can
     * be requested when no ad is held.
     */
    private TTAdNative mTTAdNative;
    /**
     * Bottom-centred container added over the game view. It holds at most one rendered banner,
     * because onRenderSuccess clears it before adding the new view.
     */
    private FrameLayout mBannerView;
    /**
     * Most recently loaded ads. mttRewardVideoAd is cleared as soon as it is shown, so the next
     * reward callback starts a new load. mttInterstitialAd stays set and is rendered again on each
     * show request.
     */
    private TTNativeExpressAd mttBanner = null;
    private TTNativeExpressAd mttInterstitialAd = null;
    private TTRewardVideoAd mttRewardVideoAd = null;
    /**
     * Set true each time an interstitial finishes rendering.
     */
    private boolean isLoadInterstitial = false;
    /**
     * Set by onRewardVideoCached and cleared by onRewardVideoAdLoad. showCSJRewardVideo plays only
     * when this is true and an ad is held.
     */
    private boolean isLoadVideo = false;
    /**
     * Last visibility asked for through showBannerAd. It is applied again when a banner render
     * completes, so a request made before the ad arrives still takes effect.
     */
    private boolean isShowBanner = false;
    /**
     * Cleared when a rewarded video closes, when its reward is verified, and when no video can be
     * shown.
     */
    static boolean showingVideo = false;
    // ------------------------------- TT Ads -------------------------------------

    private static final String TAG = "AppActivity";
    /**
     * Activity that every static entry point and SDK callback acts through. It is assigned only at
     * the end of onCreate, and only for a task-root instance.
     */
    private static AppActivity sInstance;
    /**
     * Time of the last back press that showed the exit toast, in milliseconds. It starts at 0.
     */
    private long mExitTime;
    //防沉迷及登录弹窗使用的Activity引用
    public static WeakReference<Activity> sActivityRef;
    /**
     * True while an anti-addiction dialog or popup is on screen. Further notices are ignored until
     * that dialog's button calls changeExecuteState(false).
     */
    public static boolean mAntiAddictExecuteState = false;


    /**
     * On API 28 (P) and above, the window is made fullscreen and allowed to draw into the
     * short-edge display cutout before super.onCreate runs. YSDKApi.onCreate runs for every
     * instance. A non-root instance returns before SDKWrapper is initialised and before sInstance
     * is replaced, so the earlier game instance keeps serving all static calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreate: SDK_INT: "+  Build.VERSION.SDK_INT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        //support whole app ysdk
        YSDKApi.onCreate(this);

        //重要，保证游戏单例，当在设置等跳转之后打开应用时
        if (!this.isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().init(this);
        sInstance = this;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // The arguments are red, green, blue, alpha, depth and stencil bits. They ask for an
        // RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        // Logged on every resume, not only at first launch, because onResume runs each time the
        // activity returns to the foreground.
        GDTAction.logAction("START_APP");
        Log.d(TAG, "onResume: ");
        YSDKApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
        Log.d(TAG, "onPause: ");
        YSDKApi.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
        Log.d(TAG, "onDestroy: ");
        YSDKApi.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: ");
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
        Log.d(TAG, "onRestart: ");
        YSDKApi.onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
        Log.d(TAG, "onStop: ");
        YSDKApi.onStop(this);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Here SDKWrapper is notified before super, and no YSDKApi call is made.
     */
    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    /**
     * Runs only after the protocol is accepted. The user and anti-addiction listeners are
     * registered right after YSDKApi.init so their results have a receiver. The ad SDK is then set
     * up through sInstance.
     */
    private void initAndSetupCallback(){
        YSDKApi.init(false);
        YSDKApi.setUserListener(new UserCallback());
        YSDKApi.setAntiAddictListener(new AntiAddictionCallback());
        YSDKApi.setAntiAddictLogEnable(true);
        sInstance.initTTAds();
    }

    /**
     * Receives YSDK login results. Flag 0 records the activity, tells the game and may start the
     * anti-addiction heartbeat. Each listed error flag shows a toast that asks the user to retry
     * or fix the cause. Flag 3101 records the activity and shows a dialog whose only button exits
     * the game. Any other flag is ignored.
     */
    class UserCallback implements UserListener{
        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            Log.d(TAG, "OnLoginNotify ret : " + ret.toString());
            switch (ret.flag) {
                case 0:
                    // loginSuc must run first, because the anti-addiction dialogs built later read
                    // sActivityRef.
                    loginSuc();
                    //通知JS登录成功
                    sInstance.onLoginSucceed();
                    //登录类型不为2时启动防沉迷心跳
                    if (ret.getLoginType() != 2) {
                        YSDKApi.setAntiAddictGameStart();
                    }
                    
                    break;
                case 3000:
                    showToast("单机账号登录失败，请重试");
                    break;
                case 3100:
                    showToast("您尚未登录或者之前的登录已过期，请重试");
                    break;
                case 2004:
                    showToast("微信登录失败，请重试");
                    break;
                case 2000:
                    showToast("手机未安装微信，请安装后重试");
                    break;
                case 2001:
                    showToast("手机微信版本太低，请升级后重试");
                    break;
                case 2002:
                    showToast("用户取消微信授权，请重试");
                    break;
                case 2003:
                    showToast("用户拒绝了授权，请重试");
                    break;
                case 1004:
                    showToast("手机未安装手Q，请安装后重试");
                    break;
                case 1005:
                    showToast("手机手Q版本太低，请升级后重试");
                    break;
                case 1001:
                    showToast("用户取消QQ授权，请重试");
                    break;
                case 1002:
                    showToast("QQ登录失败，请重试");
                    break;
                case 1003:
                    showToast("QQ登录异常，请重试");
                    break;
                case 3103:
                    showToast("您的账号需要进行实名认证，请完成实名认证后重试");
                    break;
                case 3105:
                    showToast("您已退出登录，请重新登录");
                    break;
                case 3104:
                    showToast("免登录校验失败，请重启重试");
                    break;
                case 3101:
                    // sActivityRef is set here because the dialog built below reads it.
                    loginSuc();
                    //防沉迷未成年人
                    AlertDialog.Builder builder = new AlertDialog.Builder(sActivityRef.get());
                    builder.setTitle("游戏温馨提示");
                    builder.setMessage("根据国家防沉迷通知的相关要求和腾讯最新强化的防沉迷策略，所有用户必须使用真实有效身份信息进行实名认证，建议您完成实名认证再登录进行游戏。");
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sInstance.exitGame();
                        }
                    });
                    // Non-cancelable, so neither back nor an outside tap dismisses it. The button,
                    // which exits the game, is the only way out.
                    builder.setCancelable(false);
                    builder.show();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void OnWakeupNotify(WakeupRet ret) {

        }

        @Override
        public void OnRelationNotify(UserRelationRet ret) {

        }
    }

    /**
     * Starts a QQ login. The result arrives in UserCallback.OnLoginNotify.
     */
    private void loginLocalQQ() {
        YSDKApi.login(ePlatform.QQ);
    }

    private void loginLocalWX() {
        YSDKApi.login(ePlatform.WX);
    }

    /**
     * Held through a weak reference, so the static dialog code can reach the activity without
     * keeping it alive after it is destroyed.
     */
    private void loginSuc() {//登录成功
        sActivityRef = new WeakReference<Activity>(this);
    }

    //利用弹框实现接口指导
    public static void executeInstruction(final AntiAddictRet ret) {
        // Shows one anti-addiction instruction and then reports it with
        // YSDKApi.reportAntiAddictExecute. Type 1 shows the server's title and content. Type 2
        // shows the server's title with a fixed message. Type 3 shows a web popup that loads
        // ret.url. Other types do nothing and leave the busy flag untouched. Each shown type sets
        // mAntiAddictExecuteState first, so a notice that arrives while one is open is dropped,
        // not queued. modal is copied to a final local for the click handlers, and a value of 1
        // exits the game when the user acknowledges.
        final int modal = ret.modal;
        Log.d(TAG, "executeInstruction: " + ret.toString());

        Log.d(TAG, "executeInstruction: modal=" + ret.modal);
        Log.d(TAG, "executeInstruction: type=" + ret.type);
        Log.d(TAG, "executeInstruction: title" + ret.title);
        Log.d(TAG, "executeInstruction: content" + ret.content);
        switch (ret.type) {
            case 1:
                if (mAntiAddictExecuteState == false) {
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(sActivityRef.get());
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (modal == 1) {//退出游戏
                                sInstance.exitGame();
                            }
                            changeExecuteState(false);
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                    // The notice is reported only when a dialog is actually shown. A notice
                    // dropped because another is open is never reported.
                    YSDKApi.reportAntiAddictExecute(ret,System.currentTimeMillis());
                }
                break;
            case 2:
                if (mAntiAddictExecuteState == false) {
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(sActivityRef.get());
                    builder.setTitle(ret.title);
                    builder.setMessage("根据国家防沉迷通知的相关要求和腾讯最新强化的防沉迷策略，由于您是未成年人，仅能在周五、周六、周日及法定节假日20时至21时进入游戏。");
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (modal == 1) {//退出游戏
                                Log.d(TAG, "exitGame when executeInstruction logout onClick: ");
                                sInstance.exitGame();
                            }
                            changeExecuteState(false);
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                    YSDKApi.reportAntiAddictExecute(ret,System.currentTimeMillis());
                }
                break;
            case 3:
                Log.i(TAG, "executeInstruction:-------------------------->> ");
                if (mAntiAddictExecuteState == false) {
                    mAntiAddictExecuteState = true;
                    //自定义弹框
                    LayoutInflater inflater = LayoutInflater.from(sActivityRef.get());
                    // Inflated with no parent, so the popup's own size, not the layout's root
                    // parameters, decides the window size.
                    View layout = inflater.inflate(R.layout.pop_window_web_layout, null);
                    WebView webView = layout.findViewById(R.id.pop_window_webview);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    // JavaScript is enabled, and a plain WebViewClient keeps link navigation
                    // inside this view rather than handing it to a browser.
                    webView.loadUrl(ret.url);

                    // A fixed 1000 by 1000 pixels, whatever the screen size.
                    final PopupWindow popupWindow = new PopupWindow(layout, 1000, 1000);
                    popupWindow.setTouchable(true);
                    // Outside touches do not dismiss the popup, so the close button is the only
                    // path that clears the busy flag.
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                
                    Button closeButton = layout.findViewById(R.id.pop_window_close);
                    Log.d(TAG, "closeButton state " + closeButton.getVisibility());
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Log.i(TAG, "close button modal:" + modal);
                            if (modal == 1) {
                                //游戏退出
                                sInstance.exitGame();
                            }
                            popupWindow.dismiss();
                            changeExecuteState(false);
                        }
                    });
                    popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by the dialog and popup click handlers to release the flag that was set when the
     * dialog was shown.
     */
    private static void changeExecuteState(boolean state) {
        mAntiAddictExecuteState = state;
    }

    /**
     * Login-time and play-time limit notices both go through the same executeInstruction logic.
     */
    class AntiAddictionCallback implements AntiAddictListener {
        @Override
        public void onLoginLimitNotify(AntiAddictRet ret) {
            Log.d(TAG, "onLoginLimitNotify: ");
            executeInstruction(ret);
        }

        @Override
        public void onTimeLimitNotify(AntiAddictRet ret) {
            Log.d(TAG, "onTimeLimitNotify: ");
            executeInstruction(ret);
        }
    }

    //通知JS登录成功
    private void onLoginSucceed() {
        // evalString must run on the GL thread, where the JavaScript engine runs. The && calls the
        // handler only when Global_onLoginSucceed holds a truthy value.
        sInstance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("Global_onLoginSucceed && Global_onLoginSucceed()");
            }
        });
    }


    //------------------------------------ CSJ SDK ------------------------------------    

    private void initTTAds() {
        //初始化穿山甲广告
        TTAdSdk.init(sInstance,
                new TTAdConfig.Builder()
                        .appId(CSJ_APP_ID)
                        .useTextureView(true)
                        .appName("消灭星星消消乐")
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .debug(false)
                        .directDownloadNetworkType(4)
                        .supportMultiProcess(false)
                        .asyncInit(true)
                        .build(), new TTAdSdk.InitCallback() {

                    @Override
                    public void success() {
                        Log.i(TAG, "InitCallback: ");
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                    }
                });

        // TTAdSdk.init is given asyncInit(true) and a callback that only logs. getAdManager is
        // read right after init returns, without waiting for that callback. If a manager comes
        // back, the loader is created and the rewarded video, interstitial and banner are
        // requested in that order. With no manager, no banner container is ever added, and
        // showCSJBannerAd then only records the wanted state.
        ttAdManager = TTAdSdk.getAdManager();
        Log.i(TAG, "-------->>initTTAds: " + ttAdManager);
        if (null != ttAdManager) {
            mTTAdNative = ttAdManager.createAdNative(this);
            createCSJRewardVideo();
            createCSJInterstitialAd();
            createCSJBannerAd();
        }
        Log.i(TAG, "ttAdManager: " + ttAdManager);
    }

    /**
     * Requests one rewarded video unless one is already held. onRewardVideoAdLoad stores the ad
     * and clears isLoadVideo, then onRewardVideoCached sets isLoadVideo, and only after both will
     * showCSJRewardVideo play it. When rewardVerify is true the reward goes to the game through
     * getVideoAdReward. Otherwise the user is told to watch the whole ad.
     */
    private void createCSJRewardVideo() {
        Log.i(TAG, "-------->>createCSJRewardVideo: " + (mttRewardVideoAd == null));
        if (null != mttRewardVideoAd) return;

        int w = 500;  // 要完整显示广告，强烈推荐传入可动态适配广告大小的容器的宽度，即去掉此属性设置
        int h = 500;
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(CSJ_REWARDEDVIDEO_ID)
                .setExpressViewAcceptedSize(w, h)
                .setOrientation(2)
                .build();

        Log.d(TAG, "createCSJRewardVideo: 1111111111111");
        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(mAdSlot, new TTAdNative.RewardVideoAdListener() {
            //获取广告失败时回调，message为错误消息，code为错误码
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "loadRewardVideoAd err: " + code + " message:" + message);
            }

            //视频广告素材缓存完成
            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached");
                isLoadVideo = true;
            }

            //视频广告加载完成，设置互动监听
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad");
                // Cleared on every new load, so a fresh ad waits for its own cache callback before
                // it can be played.
                isLoadVideo = false;
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Closing clears showingVideo whether or not a reward was verified.
                        showingVideo = false;
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String error) {
                        Log.i(TAG, "onRewardVerify code: " + code + " message: " + error + " showCSJRewardVideo:" + mttRewardVideoAd);
                        showingVideo = false;
                        // showCSJRewardVideo nulls the field right after playing, so this normally
                        // starts the next load. If an ad is already held, createCSJRewardVideo
                        // returns early anyway.
                        if (null == mttRewardVideoAd) createCSJRewardVideo();
                        if (rewardVerify) {
                            sInstance.getVideoAdReward();
                        } else {
                            sInstance.showToast("观看完整广告才能获得奖励");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }
        });
    }

    /**
     * Example: after a load and its cache callback, the ad plays and the field is cleared. A
     * second call before the next load finds no ad, shows the "no ad" toast and, because the
     * loader exists, requests a new one.
     */
    private void showCSJRewardVideo() {
        Log.i(TAG, "showCSJRewardVideo: " + mttRewardVideoAd + " load:" + isLoadVideo);
        if (null != mttRewardVideoAd && isLoadVideo) {

            mttRewardVideoAd.showRewardVideoAd(sInstance, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Cleared so the same ad is never played twice. isLoadVideo stays true until the next
            // onRewardVideoAdLoad resets it.
            mttRewardVideoAd = null;
        } else {
            if (null != mTTAdNative) {
                sInstance.showToast("暂时没有可播放的广告，请稍后再试！");
                showingVideo = false;
                createCSJRewardVideo();
            } else {
                sInstance.showToast("暂时没有可播放的广告，请稍后再试！");
                showingVideo = false;
            }
        }

    }

    // --------------------- baner广告 start ------------------

    private void createCSJBannerAd() {
        // The container is created, attached and given the last requested visibility before the ad
        // request is made, so showCSJBannerAd has a target immediately. The method is called from
        // initTTAds only after ttAdManager has been checked.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;

        mBannerView = new FrameLayout(this);
        addContentView(mBannerView, layoutParams);
        mBannerView.setVisibility(isShowBanner ? View.VISIBLE : View.GONE);

        if (null != ttAdManager) {
            AdSlot mAdSlot = new AdSlot.Builder()
                    .setCodeId(CSJ_BANNER_ID) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量为1到3条
                    .setExpressViewAcceptedSize(350, 45) //期望模板广告view的size,单位dp
                    .build();

            // Requests a single 350 by 45 dp template banner. The ad is rendered first, and it
            // appears only when onRenderSuccess adds the rendered view to the container.
            mTTAdNative.loadBannerExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {
                //请求失败回调
                @Override
                public void onError(int code, String message) {
                    Log.i(TAG, "loadBannerExpressAd err: " + code + " message:" + message);
                }

                //请求成功回调
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    Log.i(TAG, "Baner成功回调");
                    // A null or empty list leaves mttBanner unchanged, and nothing is rendered.
                    if (ads == null || ads.isEmpty()) {
                        Log.i(TAG, "onNativeExpressAdLoad AD is null");
                        return;
                    }
                    // Each returned ad replaces mttBanner in turn, so with more than one the last
                    // assignment wins. setAdCount(1) asks for one.
                    for (TTNativeExpressAd ad : ads) {
                        mttBanner = ad;
                        sInstance.bindDislike(mttBanner);
                        mttBanner.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() { //设置广告互动监听回调
                            @Override
                            public void onAdClicked(View view, int type) {
                                Log.i(TAG, "onAdClicked");
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                Log.i(TAG, "onAdShow");
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                Log.i(TAG, "onRenderFail:" + code + " message: " + msg);
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                Log.i(TAG, "onRenderSuccess: width " + width + " height: " + height + "          " + mttBanner);
                                // The rendered view replaces whatever the container held and takes
                                // the visibility that showBannerAd last asked for.
                                mBannerView.removeAllViews();
                                mBannerView.addView(view);
                                mBannerView.setVisibility(isShowBanner ? View.VISIBLE : View.GONE);
                            }
                        });
                        // The banner rotates every 30 seconds.
                        mttBanner.setSlideIntervalTime(30 * 1000);
                        mttBanner.render(); //调用render方法开始渲染广告
                    }
                }
            });
        }
    }

    /**
     * When the user picks a dislike reason, the banner view is removed and the container is
     * hidden. isShowBanner is left as it was, so a later showBannerAd(true) makes the now-empty
     * container visible again.
     */
    private void bindDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback(sInstance, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean schema) {
                Log.d(TAG, "banner关闭弹窗 点击 " + value);
                mBannerView.removeAllViews();
                mBannerView.setVisibility(View.GONE);
                if (schema) {
                    Log.d(TAG, "模版Banner 穿山甲sdk强制将view关闭了");
                }
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "banner关闭弹窗  点击取消 ");

            }
        });
    }

    /**
     * Records the wanted state first so onRenderSuccess can apply it later. If the container
     * exists, its visibility changes at once. Example: showBannerAd(true) before the banner
     * renders shows an empty container, and the banner appears in it once rendering succeeds.
     */
    private void showCSJBannerAd(boolean isShow) {
        Log.i(TAG, "失败关闭: " + mttBanner);
        isShowBanner = isShow;
        if (null != mBannerView) {
            mBannerView.setVisibility(isShow ? View.VISIBLE : View.GONE);

        }
    }

    // --------------------- baner广告 end ------------------

    // --------------------- 插屏 start ------------------

    private void createCSJInterstitialAd() {

        // Loads one 300 by 300 dp template interstitial but does not render it. Display happens
        // later, when showCSJInterstitialAd calls render and onRenderSuccess calls
        // showInteractionExpressAd.
        if (null != ttAdManager) {
            AdSlot mAdSlot = new AdSlot.Builder()
                    .setCodeId(CSJ_INTER_ID) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量为1到3条
                    .setExpressViewAcceptedSize(300, 300) //期望模板广告view的size,单位dp
                    .build();

            mTTAdNative.loadInteractionExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int code, String message) {
                    Log.i(TAG, "loadInteractionExpressAd onError: " + code + " message: " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.isEmpty()) {
                        Log.i(TAG, "onNativeExpressAdLoad interstitial is null");
                        return;
                    }
                    // As with the banner, each returned ad overwrites mttInterstitialAd, so the
                    // last one is kept.
                    for (TTNativeExpressAd ad : ads) {
                        mttInterstitialAd = ad;
                        mttInterstitialAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {

                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                Log.i(TAG, "InterstitialAd show");
                            }

                            @Override
                            public void onAdDismiss() {

                            }

                            @Override
                            public void onRenderFail(View view, String message, int code) {
                                Log.i(TAG, "InterstitialAd onRenderFail");
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                isLoadInterstitial = true;
                                // Rendering is what triggers display: every successful render
                                // shows the ad at once on sInstance.
                                mttInterstitialAd.showInteractionExpressAd(sInstance);
                                Log.i(TAG, "InterstitialAd onRenderSuccess");
                            }
                        });
                    }
                }
                
            });
        }
    }

    /**
     * When no interstitial is held, the call only starts a load and shows nothing, and a later
     * call renders the ad. The held ad is never cleared, so each call renders and shows the same
     * ad again.
     */
    private void showCSJInterstitialAd() {
        if (null != mttInterstitialAd) {
            Log.i(TAG, "---------11>>showCSJInterstitialAd: " + mttInterstitialAd);
            mttInterstitialAd.render(); //调用render方法开始渲染广告
        } else {
            if (null != mTTAdNative) {
                Log.i(TAG, "---------22>>showCSJInterstitialAd: ");
                createCSJInterstitialAd();
            }
        }

    }

    // --------------------- 插屏 end ------------------

//------------------------------------ CSJ SDK ------------------------------------

    public static void loginInLocal() {
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    /**
     * 显示banner广告
     */
    public static void showBannerAd(boolean isShow) {
        // Like the other static entry points here, it goes through sInstance and posts to the UI
        // thread, where the views and ad objects are touched. It depends on onCreate having set
        // sInstance.
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sInstance.showCSJBannerAd(isShow);
            }
        });
    }

    /**
     * 显示插屏广告
     *
     */
    public static void showInterstitialAd() {
        // Posts showCSJInterstitialAd to the UI thread. See that method for its load-then-show
        // behaviour.
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sInstance.showCSJInterstitialAd();
            }
        });
    }

    /**
     * 显示激励视频
     *
     * 
     */
    public static void showRewardedVideoAd() {
        // Posts showCSJRewardVideo to the UI thread. The reward result comes back later through
        // getVideoAdReward.
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sInstance.showCSJRewardVideo();
            }
        });
    }

    /**
     * Toast显示tips
     */
    public static void showTips(final String msg) {
        // msg is final so the Runnable can capture it for the toast.
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showTips : " + msg);
                sInstance.showToast(msg);
            }
        });

    }

    /**
     * 游戏协议点是否同意的回调方法
     */
    public static void isAgreeProtocol(final boolean res) {
        // Each call with true runs initAndSetupCallback again, which re-initialises YSDK,
        // re-registers its listeners and requests the ads afresh.
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Declining the protocol asks whether to exit the game. Accepting starts YSDK and
                // ad initialisation.
                if(res){
                    sInstance.initAndSetupCallback();
                } else {
                    sInstance.showDisagreeDialog();
                }

            }
        });

    }

    /**
     * QQ登陆
     */
    public static void loginQQ() {
        // Posts loginLocalQQ to the UI thread. UserCallback, registered in initAndSetupCallback,
        // handles the result.
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sInstance.loginLocalQQ();
            }
        });
    }

    /**
     * 微信登陆
     */
    public static void loginWX() {
        // Posts loginLocalWX to the UI thread. The result is handled by UserCallback like the QQ
        // login.
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sInstance.loginLocalWX();
            }
        });
    }

    /**
     * Example: a press at 10 000 ms with mExitTime 0 gives a gap over 2000, so the toast shows and
     * mExitTime becomes 10 000. A press at 11 500 gives 1 500 and exits, while one at 12 500 gives
     * 2 500 and shows the toast again. The toast is Chinese when the default locale language is zh
     * and English otherwise. Back is consumed in both branches, so the default handling never sees
     * it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back must be pressed twice to exit: a second press within 2000 ms of the last toast
            // ends the game. mExitTime starts at 0, so the first press always shows the toast.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                if ("zh".equals(Locale.getDefault().getLanguage())) {
                    showToast("再按一次退出APP");
                } else {
                    showToast("Tap again to exit.");
                }
                mExitTime = System.currentTimeMillis();
            } else {
                exitGame();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On API 26 (O) and below, back is handled and consumed here, so onKeyDown does not count
        // the same press again. Requiring a repeat count of 0 limits this to the first down event
        // of a press, so holding the key does not count.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getRepeatCount() == 0) {
            // mExitTime is shared with onKeyDown, so both paths follow the same two-press rule
            // with the same 2000 ms window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                if ("zh".equals(Locale.getDefault().getLanguage())) {
                    showToast("再按一次退出APP");
                } else {
                    showToast("Tap again to exit.");
                }
                mExitTime = System.currentTimeMillis();
            } else {
                exitGame();
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Called for a double back press, a declined protocol and the exit buttons of the login and
     * anti-addiction dialogs. It logs out of YSDK, then finishes only this activity.
     */
    private void exitGame() {
        //退出ysdk登录
        YSDKApi.logout();
        finish();
    }

    /**
     * The toast is created with an empty string and then given msg through setText. It uses
     * sInstance as its context, so it needs sInstance set.
     */
    private void showToast(String msg) {
        Toast toast = Toast.makeText(sInstance, "", Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }

    //视频广告奖励回调
    private void getVideoAdReward() {
        // Runs on the GL thread like onLoginSucceed. It is reached only from onRewardVerify with a
        // verified reward, so Global_onRewardAdClose is called for verified rewards, not for every
        // close.
        sInstance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("Global_onRewardAdClose && Global_onRewardAdClose()");
            }
        });
    }

    // 同意协议点否 是否退出游戏弹窗
    private void showDisagreeDialog(){
        // Shown when the protocol is declined. Confirming exits the game. Cancelling only closes
        // the dialog, and no SDK is set up. Neither back nor an outside tap can dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("是否退出游戏？")
            .setCancelable(false)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    sInstance.exitGame();
                }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
