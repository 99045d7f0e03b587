/*
 * Covers the path from consent through login to anti-addiction notices. Once the player is logged
 * in, each notice is passed straight to executeInstruction. The test then checks the dialog or web
 * popup that the notice shows and counts the report logs it produces. Only one notice may be open
 * at a time.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.tmgp.xmxxxxl.R;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

public class ProtocolLoginAndNoticeTest extends GameTestSupport {

    @Test
    public void acceptedConsentStartsYsdkAndAds() throws Exception {
        Activity activity = launch();

        AppActivity.isAgreeProtocol(true);

        // Consent must start YSDK exactly once without auto login, and must add the banner
        // container next to the surface view.
        assertEquals(Collections.singletonList("init: autoLogin=false"), logs("YSDKApi"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void declinedConsentAsksBeforeEndingTheGame() throws Exception {
        Activity activity = launch();

        AppActivity.isAgreeProtocol(false);
        // On the decline prompt the negative button goes back and keeps the game, while the
        // positive one ends it.
        click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        AppActivity.isAgreeProtocol(false);
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void qqLoginTellsJsAndStartsHeartbeat() throws Exception {
        Activity activity = launch();
        install(activity, "com.tencent.mobileqq");
        AppActivity.isAgreeProtocol(true);

        AppActivity.loginQQ();

        // A successful login tells JavaScript once and marks the game as started for
        // anti-addiction.
        assertEquals(Collections.singletonList("Global_onLoginSucceed && Global_onLoginSucceed()"), jsCalls());
        assertTrue(logs("YSDKApi").contains("setAntiAddictGameStart"));
    }

    @Test
    public void wxLoginWithoutWeChatShowsItsToast() throws Exception {
        launch();
        AppActivity.isAgreeProtocol(true);

        AppActivity.loginWX();

        // Without WeChat installed the login fails, so only a toast appears and JavaScript hears
        // nothing.
        assertEquals("手机未安装微信，请安装后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(jsCalls().isEmpty());
    }

    @Test
    public void unverifiedMinorLoginEndsTheGame() throws Exception {
        AppActivity activity = (AppActivity) launch();

        // The login result is fed straight to the activity's callback, skipping YSDKApi.login, so
        // the test picks the flag itself.
        activity.new UserCallback().OnLoginNotify(new UserLoginRet(3101, 1));
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        click(dialog, AlertDialog.BUTTON_POSITIVE);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogNoticesShowTheirTextAndAreReported() throws Exception {
        loggedIn();

        AppActivity.executeInstruction(notice(1, 0));
        // A type 1 notice shows its content as the message.
        assertEquals("content", shadowOf(latestDialog()).getMessage().toString());
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);

        AppActivity.executeInstruction(notice(2, 0));
        // A type 2 notice shows fixed opening text in place of the content, under the notice's
        // title.
        assertTrue(shadowOf(latestDialog()).getMessage().toString().startsWith("根据国家防沉迷通知"));
        assertEquals("title", shadowOf(latestDialog()).getTitle().toString());

        // Each notice that is shown is reported once, so two notices give two reports.
        assertEquals(2, reports());
    }

    @Test
    public void noticeWhileOneIsOpenIsDropped() throws Exception {
        loggedIn();

        AppActivity.executeInstruction(notice(1, 0));
        AlertDialog first = latestDialog();
        // The second notice arrives while the first dialog is still open, so it must neither show
        // nor be reported.
        AppActivity.executeInstruction(notice(2, 0));

        assertEquals(first, latestDialog());
        assertEquals(1, reports());
    }

    @Test
    public void modalNoticeEndsTheGame() throws Exception {
        Activity activity = loggedIn();

        // A modal value of 1 makes confirming the notice end the game.
        AppActivity.executeInstruction(notice(1, 1));
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void webNoticeLoadsItsPageAndCloseLetsTheNextShow() throws Exception {
        Activity activity = loggedIn();

        AppActivity.executeInstruction(notice(3, 0));
        // The web notice is a window added through the window manager, so the last added view is
        // taken as its popup.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View popup = windows.get(windows.size() - 1);
        WebView webView = popup.findViewById(R.id.pop_window_webview);
        assertEquals("https://example.com/notice", shadowOf(webView).getLastLoadedUrl());
        assertEquals(1, reports());

        // Closing the popup must remove it without ending the game and must clear the open-notice
        // state, so the next notice shows and is reported.
        popup.findViewById(R.id.pop_window_close).performClick();
        assertFalse(popup.isAttachedToWindow());
        assertFalse(activity.isFinishing());

        AppActivity.executeInstruction(notice(1, 0));
        assertTrue(latestDialog().isShowing());
        assertEquals(2, reports());
    }

    /**
     * Leaves the activity after consent and a successful QQ login, which is the state the notice
     * tests need.
     */
    private static Activity loggedIn() throws Exception {
        Activity activity = launch();
        install(activity, "com.tencent.mobileqq");
        AppActivity.isAgreeProtocol(true);
        AppActivity.loginQQ();
        return activity;
    }

    /**
     * Registers the package with Robolectric's package manager, so that getPackageInfo finds it.
     */
    private static void install(Activity activity, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private static AntiAddictRet notice(int type, int modal) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.modal = modal;
        ret.title = "title";
        ret.content = "content";
        ret.url = "https://example.com/notice";
        return ret;
    }

    private static int reports() {
        int count = 0;
        for (String message : logs("YSDKApi")) {
            if (message.startsWith("reportAntiAddictExecute")) {
                count++;
            }
        }
        return count;
    }
}
