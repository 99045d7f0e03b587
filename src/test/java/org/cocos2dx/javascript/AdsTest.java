/*
 * Drives the game's ad entry points after a launcher start and checks only what the player would
 * notice: dialogs, toasts, the banner container and the calls passed back to JavaScript. Each test
 * gives consent first unless it checks behaviour before consent.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class AdsTest extends GameTestSupport {
    /**
     * Toast expected when a reward video is asked for but none is ready to play.
     */
    private static final String NO_AD = "暂时没有可播放的广告，请稍后再试！";

    @Test
    public void watchedVideoRewardsAndLoadsTheNext() throws Exception {
        launch();
        AppActivity.isAgreeProtocol(true);

        AppActivity.showRewardedVideoAd();
        AlertDialog first = latestDialog();
        // The positive button means the video was watched to the end, which must give exactly one
        // reward call to JavaScript.
        click(first, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("Global_onRewardAdClose && Global_onRewardAdClose()"), jsCalls());

        // Asking again must open a new dialog, showing that another video was loaded after the
        // first one closed.
        AppActivity.showRewardedVideoAd();
        assertNotSame(first, latestDialog());
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void skippedVideoGivesNoReward() throws Exception {
        launch();
        AppActivity.isAgreeProtocol(true);

        AppActivity.showRewardedVideoAd();
        // The negative button skips, so a toast explains the rule and no reward reaches
        // JavaScript.
        click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);

        assertEquals("观看完整广告才能获得奖励", ShadowToast.getTextOfLatestToast());
        assertTrue(jsCalls().isEmpty());
    }

    @Test
    public void videoBeforeConsentIsNotThere() throws Exception {
        launch();

        AppActivity.showRewardedVideoAd();

        assertEquals(NO_AD, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerShowsAndHides() throws Exception {
        Activity activity = launch();
        AppActivity.isAgreeProtocol(true);
        ViewGroup banner = banner(activity);

        AppActivity.showBannerAd(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());

        AppActivity.showBannerAd(false);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void bannerAskedBeforeConsentShowsOnceRendered() throws Exception {
        Activity activity = launch();

        // The banner is asked for before consent; giving consent afterwards must still show it
        // once it renders.
        AppActivity.showBannerAd(true);
        AppActivity.isAgreeProtocol(true);

        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        assertEquals(1, banner(activity).getChildCount());
    }

    @Test
    public void closingBannerEmptiesAndHidesIt() throws Exception {
        Activity activity = launch();
        AppActivity.isAgreeProtocol(true);
        AppActivity.showBannerAd(true);
        ViewGroup banner = banner(activity);

        // Child 0 of the banner container is the rendered ad block, and its child 1 is the close
        // button placed after the label.
        Button close = (Button) ((ViewGroup) banner.getChildAt(0)).getChildAt(1);
        close.performClick();

        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsOnceRendered() throws Exception {
        launch();
        AppActivity.isAgreeProtocol(true);

        AppActivity.showInterstitialAd();

        assertTrue(latestDialog().isShowing());
    }

    /**
     * The banner container is the content view's second child, after the game's surface view at
     * index 0.
     */
    private static ViewGroup banner(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(1);
    }
}
