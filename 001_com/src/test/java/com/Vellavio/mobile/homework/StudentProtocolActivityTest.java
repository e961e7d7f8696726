/*
 * Runs the student app's first-start flow under Robolectric and follows it screen by screen
 * through the intents each activity starts. A stub server is started once for the whole class, and
 * every test first prepares the device through AppLauncher. launch builds the launcher activity,
 * and agreeToEveryNotice clicks through both consent dialogs and lets delayed work run.
 * nextStarted waits for the next started activity, and start checks that intent's target before
 * building it, so each step's activity comes from the intent the previous one fired.
 */
package com.Vellavio.mobile.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.Vellavio.mobile.homework.library.view.MiddlePrivacyProtocolDialog;
import com.Vellavio.mobile.homework.main.activity.GuideActivity;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;
import com.Vellavio.mobile.homework.main.activity.WelcomeActivity;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity;
import com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog;
import com.galvevio.student.R;
import com.galvevio.student.stubserver.StubServer;
import com.galvevio.student.tools.AppLauncher;
import com.Vellavio.mobile.homework.middle.util.ThirdAdUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.velrilio.sdk.WindMillAd;
import com.sybelio.utils.SharedPreferencesManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * F1 and F29: the launcher asks for consent; agreeing goes on to the welcome page, the guide and the login
 * screen, declining offers visitor mode; the demo account logs in to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentProtocolActivityTest {
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Integer.getInteger reads the system property stub.port; when it is unset or not a
        // number, 18080 is used.
        server = StubServer.start(Integer.getInteger("stub.port", 18080));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void device() {
        AppLauncher.prepareDevice();
    }

    private static StudentProtocolActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start, resume and visible, so dialogs it
        // shows on start are already up on return.
        return Robolectric.buildActivity(StudentProtocolActivity.class, intent).setup().get();
    }

    private static StudentProtocolActivity agreeToEveryNotice() {
        StudentProtocolActivity activity = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof MiddlePrivacyProtocolDialog);
        privacy.findViewById(R.id.middle_normal_custom_alert_dialog_positive_button).performClick();
        // Clicking the privacy dialog's positive button brings up the juvenile notice, which is
        // now the latest dialog.
        Dialog juvenile = ShadowDialog.getLatestDialog();
        juvenile.findViewById(R.id.tv_confirm).performClick();
        // Moves the main looper's clock 1100 ms ahead and runs what was posted for that span, so
        // work the activity delays after consent is done before callers look for the next
        // activity.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** Lets the app's clock and the real one run (workers, server replies) until the activity starts another. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Up to 100 rounds: each sleeps 50 ms of real time for worker threads and server replies,
        // then advances the looper 100 ms, so it gives up with null after about 5 s real and 10 s
        // looper time.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // An activity started from the application context is recorded on the
                // application's shadow, not the activity's, so both are checked.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertNotNull(intent);
        // A timed-out wait (null) fails in assertNotNull, and a wrong screen fails here, before
        // anything is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void agreeingToEveryNoticeOpensTheWelcomePage() throws Exception {
        StudentProtocolActivity activity = agreeToEveryNotice();

        // Read without polling: after the looper advance in agreeToEveryNotice, the welcome page
        // must already be queued.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SharedPreferencesManager.getBoolean("shared_preferences_set", "privacy_protocol_status", false));
        assertTrue(SharedPreferencesManager.getBoolean("shared_preferences_set", "juvenile_init_sdk_status", false));
        // Consent starts statistics (the install event is tracked) and the ad SDK (F27).
        assertEquals("AppInstall", SensorsDataAPI.sharedInstance().getTrackedEvents().get(0).getString("event"));
        assertEquals(ThirdAdUtils.windMillAppId, WindMillAd.sharedAds().getAppId());
    }

    @Test
    public void decliningOffersVisitorModeAndRemembersIt() {
        StudentProtocolActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.middle_normal_custom_alert_dialog_negative_button).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof PrivacyProtocolWarmTipsDialog);
        // Calls the activity's span handler with the tips dialog directly, instead of tapping the
        // link inside its text.
        activity.clickableSpan((PrivacyProtocolWarmTipsDialog) tips);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);

        assertEquals(VisitorMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPreferencesManager.getBoolean("visitor_preferences_set", "Visitor_status", false));
    }

    @Test
    public void aFirstStartGoesFromTheWelcomePageThroughTheGuideToTheLoginScreen() throws Exception {
        WelcomeActivity welcome = start(nextStarted(agreeToEveryNotice()), WelcomeActivity.class);
        GuideActivity guide = start(nextStarted(welcome), GuideActivity.class);
        guide.findViewById(R.id.main_guid_login_btn).performClick();
        start(nextStarted(guide), LoginActivity.class);
    }

    @Test
    public void theDemoAccountLogsInToTheMainScreen() throws Exception {
        // Drains the welcome page's intent; LoginActivity is then built directly, without a route
        // through the guide.
        shadowOf(agreeToEveryNotice()).getNextStartedActivity(); // the welcome page, covered above
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.main_login_edit_account)).setText("20001");
        ((EditText) login.findViewById(R.id.main_login_edit_pwd)).setText("123456");
        login.findViewById(R.id.main_login_with_agreement_clause).performClick();
        login.findViewById(R.id.main_login_btn_login).performClick();

        // The login runs through workers and server replies, so the main screen is awaited through
        // nextStarted.
        start(nextStarted(login), MainActivity.class);
    }
}
