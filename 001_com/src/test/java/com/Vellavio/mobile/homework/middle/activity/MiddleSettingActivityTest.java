/*
 * Tests the settings and account security screens through the app's router, the login screen and
 * the stub server. Each test first runs the consent step, then logs in by typing into the login
 * screen. It opens a screen with route, clicks views found by resource name and waits with settle.
 * Results are checked in the app's session state or in the stub server's store, which also records
 * every texted verification code. The static helpers keep no state beyond the shared server
 * handle, so lastCode and user read whatever the server has recorded so far.
 */
package com.Vellavio.mobile.homework.middle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.main.activity.GuideActivity;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleAccountSafeActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleModifyPhoneNumberActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddlePasswardMotifyActivity;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sybelio.library.router.YQRouter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** F20: settings (logout) and account security (password and phone change). */
@RunWith(RobolectricTestRunner.class)
public class MiddleSettingActivityTest {
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        // The null check keeps teardown from hiding a startup failure behind a
        // NullPointerException.
        if (server != null) {
            server.stop();
        }
    }

    @Before
    public void consentGiven() {
        // The native folder has to be set before initNeedAffectComplianceSdk, whose start of the
        // math module needs it.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        MyApplication.initNeedAffectComplianceSdk();
    }

    /** Route common/yq_setting, logout, confirm: the session ends and the app goes back to the guide screen. */
    @Test
    public void logoutReturnsToGuide() throws Exception {
        login("20001", "123456");
        // Confirms the precondition, so a later isLogin of false can only come from the logout.
        assertTrue(UserInfoManager.isLogin());
        Activity settings = route("common/yq_setting", MiddleSettingActivity.class);
        view(settings, "middle_settings_logout").performClick();
        settle();
        // The logout confirmation is a dialog, so its positive button is found inside the latest
        // dialog, not in the activity.
        clickDialogButton(settings, "middle_normal_custom_alert_dialog_positive_button");
        settle();

        assertFalse(UserInfoManager.isLogin());
        Intent next = nextStarted(settings);
        assertNotNull("logout opened nothing", next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task, so back navigation cannot return to
        // signed-in screens.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
    }

    /** Logout, then cancel: the dialog closes and the user stays logged in, in the app and in the math module. */
    @Test
    public void logoutCancelledKeepsTheSession() throws Exception {
        login("20001", "123456");
        StorageService.getsInstance().saveUserId("20001");   // as the math module's profile call stores it
        Activity settings = route("common/yq_setting", MiddleSettingActivity.class);
        view(settings, "middle_settings_logout").performClick();
        settle();
        clickDialogButton(settings, "middle_normal_custom_alert_dialog_negative_button");
        settle();

        assertTrue(UserInfoManager.isLogin());
        // The math module's user id must survive the cancel too, not only the app's login flag.
        assertEquals("20001", PersonManager.getInstance().getCookieUserId());
        assertFalse(settings.isFinishing());
    }

    /** Route common/yq_account_security, change password with the texted code: the server keeps the new password. */
    @Test
    public void accountSecurityChangesPassword() throws Exception {
        // Account 20002 is used because the server's store lives for the whole class; changing
        // 20001's password would break the 20001 logins in the other tests.
        login("20002", "123456");
        Activity safe = route("common/yq_account_security", MiddleAccountSafeActivity.class);
        view(safe, "middle_account_safe_change_password").performClick();
        settle();
        Intent intent = nextStarted(safe);
        assertEquals(MiddlePasswardMotifyActivity.class.getName(), intent.getComponent().getClassName());
        Activity modify = Robolectric.buildActivity(MiddlePasswardMotifyActivity.class, intent).setup().get();
        settle();
        view(modify, "middle_modify_password_btn_getVerifyCode").performClick();
        settle();
        // The code is expected to go to 13800000002, the mobile on file for account 20002 in the
        // stub data.
        String code = lastCode("13800000002");
        assertNotNull("no code was texted", code);
        ((EditText) view(modify, "middle_modify_password_et_verify")).setText(code);
        ((EditText) view(modify, "middle_edit_new_passward")).setText("abc12345");
        ((EditText) view(modify, "middle_edit_repeat_new_passward")).setText("abc12345");
        view(modify, "middle_modify_password_tv_commit").performClick();
        settle();

        // Reads the password from the stub server's store, showing the change reached the server
        // and not just the screen.
        assertEquals("abc12345", user(20002).get("password").getAsString());
    }

    /** Route personal/changePhone: a code texted to the new number, then save: the server keeps the new number. */
    @Test
    public void changePhoneKeepsNewNumber() throws Exception {
        login("20001", "123456");
        Activity change = route("personal/changePhone", MiddleModifyPhoneNumberActivity.class);
        ((EditText) view(change, "middle_input_telephone_num")).setText("13800000011");
        view(change, "middle_time_counter_btn").performClick();
        settle();
        String code = lastCode("13800000011");
        assertNotNull("no code was texted", code);
        ((EditText) view(change, "middle_input_comfirm_num")).setText(code);
        // The header's right button saves the change; on success the screen finishes.
        view(change, "middle_common_header_right_button").performClick();
        settle();

        assertEquals("13800000011", user(20001).get("user_mobile").getAsString());
        assertTrue(change.isFinishing());
    }

    /**
     * Scans the recorded texts from newest to oldest, so after several requests for one number the
     * latest code wins. Returns null if none was sent to it.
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

    /**
     * Navigates from the application context and checks that the router picked the expected
     * activity class. It then builds that activity through create, start and resume with the
     * router's intent, so its extras arrive, and settles.
     */
    static Activity route(String path, Class<? extends Activity> expected) throws Exception {
        YQRouter.getIntance().build(path).navigation(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("route " + path + " opened nothing", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return a;
    }

    /**
     * Only the most recent dialog is searched; the button id is resolved by name against the
     * activity's package.
     */
    static void clickDialogButton(Activity a, String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        dialog.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName())).performClick();
    }

    /**
     * Linear search of the stub server's users by numeric user_id. Returns the live store object,
     * or null when no user has that id.
     */
    static JsonObject user(long id) {
        for (JsonElement e : server.store().state().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("user_id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Logs in through the login screen; returns the screen it opens next. */
    static Intent login(String account, String password) throws Exception {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        ((EditText) view(a, "main_login_edit_account")).setText(account);
        ((EditText) view(a, "main_login_edit_pwd")).setText(password);
        view(a, "main_login_with_agreement_clause").performClick();
        view(a, "main_login_btn_login").performClick();
        settle();
        return nextStarted(a);
    }

    static View view(Activity a, String idName) {
        // getIdentifier returns 0 for an unknown name and findViewById then finds nothing, so the
        // assertion reports the missing name.
        View v = a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
        assertNotNull("no view " + idName, v);
        return v;
    }

    static Intent nextStarted(Activity a) {
        // Screens may start the next activity from themselves or from the application context; the
        // activity's shadow is checked first.
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        return next != null ? next : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void settle() throws Exception {
        // Thirty rounds of 100 ms give background requests about three seconds to answer.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }
}
