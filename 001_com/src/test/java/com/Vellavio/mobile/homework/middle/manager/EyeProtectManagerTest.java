/*
 * Drives the real login screen against StubServer, opens the main screen and advances
 * Robolectric's main-looper clock to check two things: twenty minutes of use must start the
 * eye-break activity with type 1 and timer 20, and that screen must ignore Back but close on its
 * close control. A second test stores a night-tip flag with a timestamp one day old and checks
 * that it reads false once the manager's instance is obtained. One StubServer is shared by both
 * tests. Each test first releases any manager a previous test created.
 */
package com.Vellavio.mobile.homework.middle.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleEyeProtoctActivity;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.utils.SharedPreferencesManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** F26: the main screen starts EyeProtectManager's timer; after 20 minutes of use the eye-break screen opens. */
@RunWith(RobolectricTestRunner.class)
public class EyeProtectManagerTest {
    /**
     * Started once for the class and stopped in stopServer; the null check there covers a start
     * that threw before assigning it.
     */
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Before
    public void consentGiven() {
        // The compliance SDK init below runs with the application's nativeLibraryDir pointing at
        // the test JVM's java.library.path instead of Robolectric's default.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        MyApplication.initNeedAffectComplianceSdk();
        // A fresh process: no manager left over from another test's main screen (MainActivity.onDestroy does the same).
        EyeProtectManager.release();
    }

    @Test
    public void twentyMinutesOfUseOpensEyeBreakScreen() throws Exception {
        Intent main = login("20001", "123456");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Tonight's tip already shown, so a run between 22:00 and 05:00 also counts to the 20-minute break.
        SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_night_mode_show", true);
        // The timer timestamp is set to now, so it counts as today; in
        // nightTipOfAnEarlierDayIsClearedOnStart the same flag with a day-old timestamp gets reset
        // to false.
        SharedPreferencesManager.putLong("shared_preferences_set", "shared_preferences_timer_data", System.currentTimeMillis());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        settle();
        // Empties the started-activity queue so that startedOf below only sees what the twenty
        // minutes of idling start.
        drainStarted();

        // Two 10-minute idles advance the looper clock by 20 minutes in total, running every
        // delayed message that falls due on the way.
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        // startedOf consumes queued intents up to the first match, so any other screen started in
        // these 20 minutes is dropped.
        Intent tip = startedOf(MiddleEyeProtoctActivity.class);
        assertNotNull("no eye-break screen after 20 minutes", tip);
        assertEquals(1, tip.getIntExtra("primary_eye_protection_type", 0));
        assertEquals(20, tip.getIntExtra("primary_eye_protection_timer", 0));

        Activity screen = Robolectric.buildActivity(MiddleEyeProtoctActivity.class, tip).setup().get();
        ShadowLooper.idleMainLooper();
        TextView minutes = (TextView) view(screen, "middle_eye_protect_time_tip");
        assertEquals("20", minutes.getText().toString());
        // A full Back press is a DOWN followed by an UP; the screen must still not be finishing
        // afterwards.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse("back closed the eye-break screen", screen.isFinishing());
        view(screen, "middle_eye_protect_timer_counter_or_close").performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nightTipOfAnEarlierDayIsClearedOnStart() {
        SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_night_mode_show", true);
        SharedPreferencesManager.putLong("shared_preferences_set", "shared_preferences_timer_data",
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));

        // The @Before release means this call builds a new manager, so the stale-flag check it
        // makes on creation really runs here.
        EyeProtectManager.getsInstance();

        // The default passed is true, so a missing key would also fail; only a stored false
        // passes.
        assertFalse("yesterday's night tip still marked shown",
                SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_night_mode_show", true));
    }

    /**
     * Pops the application's started-activity queue in order and returns the first intent whose
     * component class name equals the type's name. Intents before it are discarded, and null comes
     * back once the queue is empty.
     */
    private static Intent startedOf(Class<?> type) {
        Intent i;
        while ((i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Discards every queued started-activity intent.
     */
    private static void drainStarted() {
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the main screen's own start-up screens
        }
    }

    /**
     * Fills both fields, ticks the agreement control and taps login, then lets the request settle.
     * The next screen is looked for first on the login activity's shadow and then on the
     * application's, and the result may be null if neither recorded a start.
     */
    static Intent login(String account, String password) throws Exception {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        ((EditText) view(a, "main_login_edit_account")).setText(account);
        ((EditText) view(a, "main_login_edit_pwd")).setText(password);
        view(a, "main_login_with_agreement_clause").performClick();
        view(a, "main_login_btn_login").performClick();
        settle();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        return next != null ? next : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static View view(Activity a, String idName) {
        // The id is resolved by resource name; an unknown name or a view missing from this layout
        // fails the assertion with the name in the message.
        View v = a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
        assertNotNull("no view " + idName, v);
        return v;
    }

    static void settle() throws Exception {
        // Thirty rounds of idling the main looper plus a 100 ms real sleep, about 3 s of wall
        // time, give work on other threads time to post back. The final idle runs whatever the
        // last sleep let through.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }
}
