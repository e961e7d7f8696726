/*
 * Robolectric tests that drive the login screen and the onboarding screens after it against a
 * local StubServer on port 18080, checking both which screen starts next and what the server
 * stored. Each step builds an activity from the previous step's intent, fills views found by
 * resource id name, clicks, and calls settle so that worker-thread replies are delivered before
 * nextStarted reads the launched intent. Both tests share the static server handle, and the
 * helpers user and lastCode read its JSON state directly. The @Before step runs before each test,
 * ahead of any activity being built.
 */
package com.Vellavio.mobile.homework.main.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.main.activity.AddNameActivity;
import com.Vellavio.mobile.homework.main.activity.BindPhoneActivity;
import com.Vellavio.mobile.homework.main.activity.ClassAddActivity;
import com.Vellavio.mobile.homework.main.activity.ClassSeleActivity;
import com.Vellavio.mobile.homework.main.activity.TeacherSearchActivity;
import com.Vellavio.mobile.homework.main.activity.VerifyCodeActivity;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.galvevio.student.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** F3: after login, MainServiceImpl.beginNextActivity sends an incomplete account through onboarding. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceImplTest {
    /**
     * Started once for the whole class and read by user and lastCode. It stays null until
     * startServer assigns it.
     */
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        // Guards against startServer having thrown before the handle was assigned, which leaves
        // nothing to stop.
        if (server != null) {
            server.stop();
        }
    }

    @Before
    public void consentGiven() {
        // Points the application's native library directory at the JVM's java.library.path, so
        // native libraries that are looked up there can be found under Robolectric.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        MyApplication.initNeedAffectComplianceSdk();
    }

    /**
     * Account 20009 has no name, phone or class: login asks for the name, then a phone (bound with the texted
     * code), then a teacher and class; after joining, the main page opens. The server keeps each answer.
     */
    @Test
    public void newAccountIsOnboardedToMainPage() throws Exception {
        Activity login = login("20009", "123456");
        Intent next = nextStarted(login);
        assertNotNull("login started nothing", next);
        assertEquals(AddNameActivity.class.getName(), next.getComponent().getClassName());
        // getBooleanExtra defaults to false, so this fails whether the extra is missing or set to
        // false.
        assertTrue(next.getBooleanExtra("login_status", false));

        // Building from next gives the screen the extras that login put on the intent.
        Activity addName = Robolectric.buildActivity(AddNameActivity.class, next).setup().get();
        settle();
        ((EditText) view(addName, "main_edit_name")).setText("王小明");
        view(addName, "main_commit").performClick();
        settle();
        // Checks that the server stored the name, not only that the UI moved on; user returns null
        // for an unknown id, which would surface here as a NullPointerException.
        assertEquals("王小明", user(20009).get("real_name").getAsString());
        Intent phone = nextStarted(addName);
        assertNotNull("no next step after the name", phone);
        assertEquals(BindPhoneActivity.class.getName(), phone.getComponent().getClassName());

        Activity bind = Robolectric.buildActivity(BindPhoneActivity.class, phone).setup().get();
        settle();
        ((EditText) view(bind, "main_edit_code")).setText("13800000009");
        view(bind, "main_bind_sure").performClick();
        settle();
        Intent verifyIntent = nextStarted(bind);
        assertEquals(VerifyCodeActivity.class.getName(), verifyIntent.getComponent().getClassName());
        Activity verify = Robolectric.buildActivity(VerifyCodeActivity.class, verifyIntent).setup().get();
        settle();
        ((EditText) view(verify, "middle_edit_code")).setText(lastCode("13800000009"));
        view(verify, "middle_btn_next").performClick();
        settle();
        assertEquals("13800000009", user(20009).get("user_mobile").getAsString());
        Intent searchIntent = nextStarted(verify);
        assertNotNull("no class step after the phone", searchIntent);
        assertEquals(TeacherSearchActivity.class.getName(), searchIntent.getComponent().getClassName());

        Activity search = Robolectric.buildActivity(TeacherSearchActivity.class, searchIntent).setup().get();
        settle();
        ((EditText) view(search, "main_edit_teacher_id")).setText("10001");
        // The agreement box is ticked before next, in the same way login ticks it before pressing
        // its login button.
        view(search, "main_login_with_agreement_clause").performClick();
        view(search, "main_btn_next").performClick();
        settle();
        Intent addIntent = nextStarted(search);
        assertEquals(ClassAddActivity.class.getName(), addIntent.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(ClassAddActivity.class, addIntent).setup().get();
        settle();
        view(add, "main_class_name").performClick();
        settle();
        // The class picker is started for a result, so it is read from the for-result queue; the
        // next line drains the same launch from the plain queue, so the later nextStarted(add)
        // returns the main page and not the picker.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(add).getNextStartedActivityForResult();
        Shadows.shadowOf(add).getNextStartedActivity();
        assertEquals(ClassSeleActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity sele = Robolectric.buildActivity(ClassSeleActivity.class, pick.intent).setup().get();
        settle();
        ListView list = (ListView) view(sele, "main_class_list");
        // Row 0 is picked; the later 3001 check needs the list to put that class first.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        settle();
        // Robolectric does not pass results between activities, so this hands the picker's result
        // code and intent to the class screen by hand.
        Shadows.shadowOf(add).receiveResult(pick.intent, Shadows.shadowOf(sele).getResultCode(), Shadows.shadowOf(sele).getResultIntent());
        view(add, "main_class_add_submit").performClick();
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("no confirm dialog", confirm != null && confirm.isShowing());
        // The positive button's id is resolved by name in the app package and then looked up in
        // the dialog's own views.
        confirm.findViewById(add.getResources().getIdentifier("main_custom_alert_dialog_positive_button", "id", add.getPackageName())).performClick();
        settle();

        assertEquals(3001, user(20009).get("clazz_id").getAsLong());
        Intent main = nextStarted(add);
        assertNotNull("joining the class opened nothing", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /**
     * Scans the sms array from the end, so the most recent code for the mobile wins when several
     * were sent; returns null if none matches.
     */
    static String lastCode(String mobile) {
        JsonArray sms = server.store().state().getAsJsonArray("sms");
        for (int i = sms.size() - 1; i >= 0; i--) {
            JsonObject c = sms.get(i).getAsJsonObject();
            if (mobile.equals(c.get("mobile").getAsString())) {
                return c.get("code").getAsString();
            }
        }
        return null;
    }

    /** A complete account goes straight to the main page and is marked logged in. */
    @Test
    public void completeAccountGoesToMainPage() throws Exception {
        Activity login = login("20001", "123456");
        Intent next = nextStarted(login);
        assertNotNull("login started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Checks the login state kept by UserInfoManager, not just the navigation.
        assertTrue(UserInfoManager.isLogin());
        // Shows that the login screen closed itself after starting the main page.
        assertTrue(login.isFinishing());
    }

    /**
     * Linear search of the server's users array by user_id; returns null when no user has that id.
     */
    static com.google.gson.JsonObject user(long id) {
        for (com.google.gson.JsonElement e : server.store().state().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("user_id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Fills in the account and password, ticks the agreement, clicks login, then settles, so the
     * reply has been handled before the caller looks at started activities.
     */
    static Activity login(String account, String password) throws Exception {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        ((EditText) view(a, "main_login_edit_account")).setText(account);
        ((EditText) view(a, "main_login_edit_pwd")).setText(password);
        view(a, "main_login_with_agreement_clause").performClick();
        view(a, "main_login_btn_login").performClick();
        settle();
        return a;
    }

    /**
     * getIdentifier returns 0 for an unknown name, findViewById then gives null, and the assertion
     * names the missing id.
     */
    static View view(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = a.findViewById(id);
        assertNotNull("no view " + idName, v);
        return v;
    }

    /**
     * Launches from an activity are recorded on that activity's shadow, and those made through the
     * application context on the application's shadow; checking both finds the next screen either
     * way. Each read consumes the intent it returns.
     */
    static Intent nextStarted(Activity a) {
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        return next != null ? next : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the app's worker threads answer and runs what they post to the main thread. */
    static void settle() throws Exception {
        // Thirty rounds of idling the main looper and sleeping 100 ms give background threads
        // about three seconds to post results; the final idle runs whatever arrived during the
        // last sleep.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }
}
