package com.Vellavio.mobile.homework.main.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.main.activity.AddNameActivity;
import com.Vellavio.mobile.homework.main.activity.BindPhoneActivity;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.galvevio.student.stubserver.StubServer;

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

/** F3: after login, MainServiceImpl.beginNextActivity sends an incomplete account through onboarding. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceImplTest {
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
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        MyApplication.initNeedAffectComplianceSdk();
    }

    /** Account 20009 has no name, phone or class: login asks for the name, saves it, then asks for a phone. */
    @Test
    public void accountWithoutNameIsAskedForNameThenPhone() throws Exception {
        Activity login = login("20009", "123456");
        Intent next = nextStarted(login);
        assertNotNull("login started nothing", next);
        assertEquals(AddNameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("login_status", false));

        Activity addName = Robolectric.buildActivity(AddNameActivity.class, next).setup().get();
        settle();
        ((EditText) view(addName, "main_edit_name")).setText("王小明");
        view(addName, "main_commit").performClick();
        settle();

        assertEquals("王小明", user(20009).get("real_name").getAsString());
        Intent phone = nextStarted(addName);
        assertNotNull("no next step after the name", phone);
        assertEquals(BindPhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertTrue(phone.getBooleanExtra("normal_user", false));
    }

    /** A complete account goes straight to the main page and is marked logged in. */
    @Test
    public void completeAccountGoesToMainPage() throws Exception {
        Activity login = login("20001", "123456");
        Intent next = nextStarted(login);
        assertNotNull("login started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserInfoManager.isLogin());
        assertTrue(login.isFinishing());
    }

    static com.google.gson.JsonObject user(long id) {
        for (com.google.gson.JsonElement e : server.store().state().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("user_id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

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

    static android.view.View view(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        android.view.View v = a.findViewById(id);
        assertNotNull("no view " + idName, v);
        return v;
    }

    static Intent nextStarted(Activity a) {
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        return next != null ? next : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the app's worker threads answer and runs what they post to the main thread. */
    static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }
}
