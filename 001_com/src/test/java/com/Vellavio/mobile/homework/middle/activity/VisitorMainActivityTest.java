/*
 * Robolectric test of the home screen shown without logging in. The screen is opened by the
 * main_visitor route with no login step, and its header and menu are filled from bundled JSON. A
 * locked menu entry opens a log-in dialog, and the open entry starts the player with its own
 * bundled list. A stub server on port 18080 runs for the whole class. Menu entries are found by
 * their exact label, using a depth-first walk of the view tree, and are clicked through the
 * label's parent.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.router.YQRouter;
import com.sybelio.middle.student.player.activity.PlayerMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** F29 visitor mode: route main_visitor, the home page built from the bundled JSON, and what its menu opens. */
@RunWith(RobolectricTestRunner.class)
public class VisitorMainActivityTest {
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void visitorHomeShowsBundledMenuAndAsksToLogIn() {
        // No login comes before this, so the screen is reached in its visitor state.
        YQRouter.getIntance().build("main_visitor").navigation(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VisitorMainActivity.class.getName(), intent.getComponent().getClassName());
        Activity visitor = Robolectric.buildActivity(VisitorMainActivity.class, intent).setup().get();
        // Runs main-looper tasks due within the next 3 seconds, which gives the pull-to-refresh
        // time to fill the header.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // The pull-to-refresh fills the header from debug/kingkongarea_1_4_visitor.json.
        TextView greeting = visitor.findViewById(id(visitor, "middle_tv_real_name"));
        // Only the prefix is fixed. The assertion message prints the whole greeting on failure.
        assertTrue(greeting.getText().toString(), greeting.getText().toString().startsWith("同学，"));
        View walkman = findByText(visitor.getWindow().getDecorView(), "随身听");
        View homework = findByText(visitor.getWindow().getDecorView(), "作业");
        assertNotNull(walkman);
        assertNotNull(homework);

        // A closed item asks the visitor to log in.
        ((View) homework.getParent()).performClick();
        // The click was made on the label's parent, not the label itself. Idling lets the dialog
        // the click posts actually show.
        ShadowLooper.idleMainLooper();
        // getLatestDialog is null if no dialog was shown, hence the null check before isShowing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNotNull(findByText(dialog.getWindow().getDecorView(), "登录/注册后体验完整功能"));
        // Closed before the next click, so the later checks don't run with this dialog still open.
        dialog.dismiss();

        // The open item goes to the walkman (route common/walkman), which for a visitor lists the
        // bundled debug/sst_visitor.json.
        ((View) walkman.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        // The player is started from the application context, so its intent is taken from the
        // application's shadow.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerMainActivity.class.getName(), next.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(PlayerMainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        TextView unitCount = player.findViewById(id(player, "tv_player_main_unit_count"));
        // The unit count text comes from the bundled visitor list and must read exactly two units.
        assertEquals("全部（2）", unitCount.getText().toString());
    }

    private static int id(Activity activity, String name) {
        // Resolves an id by resource name in the activity's package; returns 0 for an unknown
        // name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Pre-order, depth-first search that returns the first TextView whose text equals the given
     * string exactly, or null. contentEquals compares against any CharSequence, so styled text
     * still matches.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
