/*
 * Sets the Robolectric runner for every test class that extends it, and drains the main looper
 * after dialog clicks so that posted work finishes before assertions.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the game as the launcher does and reads what it showed and logged. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {
    /**
     * Must match the application id, or the launch intent lookup returns null and launch fails.
     */
    static final String APP_PACKAGE = "com.tencent.tmgp.xmxxxxl";

    @Before
    public void clearNoticeState() {
        // Static state outlives an activity; each test starts with no notice open.
        AppActivity.mAntiAddictExecuteState = false;
    }

    /**
     * Takes the activity class from the launch intent instead of naming it, and setup() moves the
     * activity through create, start and resume before returning.
     */
    static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(APP_PACKAGE);
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static List<String> jsCalls() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    /**
     * Returns the most recent dialog made anywhere, which may be an older one if the last action
     * made none.
     */
    static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling after the click lets posted work, such as dismiss callbacks and finishing, run before
     * the caller asserts.
     */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
