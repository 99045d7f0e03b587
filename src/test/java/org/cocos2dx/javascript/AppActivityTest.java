/*
 * Checks how the launched game activity behaves on its own: what it puts on screen, which instance
 * acts when two exist, what it logs and toasts, and how the back key ends the game.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

public class AppActivityTest extends GameTestSupport {

    @Test
    public void startsFromLauncher() throws Exception {
        Activity activity = launch();

        assertTrue(activity instanceof AppActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(activity.isTaskRoot());
    }

    @Test
    public void secondInstanceThatIsNotTaskRootLeavesTheFirstInCharge() throws Exception {
        Activity first = launch();
        // The second activity is marked as not the task root before setup, so its creation already
        // sees that state.
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup();

        // Declining and then confirming must finish the first activity and leave the second
        // running, so the game keeps acting on the first.
        AppActivity.isAgreeProtocol(false);
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);

        assertTrue(first.isFinishing());
        assertFalse(second.get().isFinishing());
    }

    @Test
    public void resumeLogsStartApp() throws Exception {
        launch();

        // Launching runs resume once, which must log exactly one START_APP action.
        assertEquals(Collections.singletonList("START_APP"), logs("GDTAction"));
    }

    @Test
    public void showTipsShowsItsToast() throws Exception {
        launch();

        AppActivity.showTips("hello");

        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheGame() throws Exception {
        Activity activity = launch();

        // The first press is consumed, showing a hint and leaving the game running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("Tap again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A second press soon after the first must finish the activity and log a YSDK logout.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertTrue(logs("YSDKApi").contains("logout"));
    }

    @Test
    public void oneBackPressOnApi26OnlyShowsTheToast() throws Exception {
        Activity activity = launch();
        // SDK_INT is changed after launch, so it affects the key handling but not the activity's
        // creation.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);

        // One down event sent through dispatchKeyEvent must count as a single press: a hint and no
        // exit.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals("Tap again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
