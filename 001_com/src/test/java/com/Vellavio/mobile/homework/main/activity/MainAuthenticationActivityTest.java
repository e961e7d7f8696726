/*
 * Exercises the identity-error screen and the ended-session dialog under Robolectric, with a
 * StubServer on port 18080 serving pages and the session endpoints. Two paths open the screen: the
 * main module's service from ServiceCenterManager, and router navigation to Authentication with
 * string extras. Either way the started intent is taken from the application shadow and used to
 * build MainAuthenticationActivity, whose views the text and view helpers find by resource name,
 * failing with that name when a view is missing. The session test logs in over plain HTTP, saves
 * the login with UserInfoManager, ends the session through a stub endpoint, and waits for the
 * message center's dialog.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.service.IMainService;
import com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.router.YQRouter;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.SharedPreferencesManager;

import org.json.JSONObject;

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

/** F28: the identity-error screen (IMainService.noticeIdentityError, route Authentication); an ended session (900). */
@RunWith(RobolectricTestRunner.class)
public class MainAuthenticationActivityTest {
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        // Guarded because the field stays null if start threw in @BeforeClass, and JUnit still
        // runs @AfterClass then.
        if (server != null) {
            server.stop();
        }
    }

    @Before
    public void consentGiven() {
        // Points the app's nativeLibraryDir at the test JVM's java.library.path before the init
        // call below.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        MyApplication.initNeedAffectComplianceSdk();
    }

    /** noticeIdentityError opens the screen with the message; OK opens the given page in the app's web view and closes it. */
    @Test
    public void identityErrorShowsMessageAndOpensPage() throws Exception {
        // A page on the local server; only the web view's load_url extra is checked, not the page
        // load.
        String page = server.baseUrl() + "download";
        // Looked up under the key main_module and cast to IMainService.
        IMainService main = (IMainService) ServiceCenterManager.getService("main_module");
        // Arguments are message, OK label, cancel label and link, in the order the assertions
        // below read them back.
        main.noticeIdentityError("账号已在其他设备登录", "去下载", "取消", page);
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(MainAuthenticationActivity.class.getName(), intent.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(MainAuthenticationActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("账号已在其他设备登录", text(screen, "main_custom_alert_dialog_msg_text"));
        assertEquals("去下载", text(screen, "main_custom_alert_dialog_positive_button"));
        assertEquals("取消", text(screen, "main_custom_alert_dialog_negative_button"));
        // With a cancel label given, the negative button is visible; without one, as in
        // messageOnlyNeedsTheButton, it is GONE.
        assertEquals(View.VISIBLE, view(screen, "main_custom_alert_dialog_negative_button").getVisibility());

        view(screen, "main_custom_alert_dialog_positive_button").performClick();
        ShadowLooper.idleMainLooper();
        // The web view is started from the screen itself, so the screen's own shadow is checked,
        // and load_url must equal the page passed in.
        Intent web = Shadows.shadowOf(screen).getNextStartedActivity();
        assertNotNull("OK opened nothing", web);
        assertEquals(StudentCommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("load_url"));
        assertTrue(screen.isFinishing());
    }

    /** Route Authentication with only a message: one "知道了" button, back does not dismiss it, the button does. */
    @Test
    public void messageOnlyNeedsTheButton() throws Exception {
        YQRouter.getIntance().build("Authentication").withString("message", "身份信息异常").navigation(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainAuthenticationActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MainAuthenticationActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("身份信息异常", text(screen, "main_custom_alert_dialog_msg_text"));
        assertEquals(View.GONE, view(screen, "main_custom_alert_dialog_negative_button").getVisibility());
        assertEquals("知道了", text(screen, "main_custom_alert_dialog_positive_button"));

        // A full back press is sent as key down then up; the screen must still be open afterwards.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        view(screen, "main_custom_alert_dialog_positive_button").performClick();
        // Asserted straight after the click with no looper idle, so the button finishes the screen
        // at once.
        assertTrue(screen.isFinishing());
    }

    /** Route Authentication with a cancel label and a link but no OK label: the one button, labelled 取消, closes the screen and opens nothing. */
    @Test
    public void cancelOnlyButtonOpensNoPage() throws Exception {
        // cancel_button and ok_button_action are given but no OK label, so the one shown button
        // carries the cancel text.
        YQRouter.getIntance().build("Authentication").withString("message", "身份信息异常").withString("cancel_button", "取消")
                .withString("ok_button_action", server.baseUrl() + "download").navigation(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(MainAuthenticationActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("取消", text(screen, "main_custom_alert_dialog_positive_button"));

        view(screen, "main_custom_alert_dialog_positive_button").performClick();
        ShadowLooper.idleMainLooper();
        // Null shows the link in ok_button_action was not opened.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    /** The account logs in on another device: the next call answers 900, the dialog's OK signs out to the guide. */
    @Test
    public void sessionEndedElsewhereAsksToLogInAgain() throws Exception {
        // A raw POST creates a real session on the server; its user_id and session_key are then
        // saved as the app's login.
        JSONObject login = new JSONObject(post("v1/student/applogin.api", "user_code=20001&passwd=123456"));
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")), login.getString("session_key"));
        // Ends user 20001's session on the server, so the message center's next request fails on
        // it.
        post("__stub/session/end", "user=20001");
        Activity centre = Robolectric.buildActivity(MiddleMessageCenterActivity.class).setup().get();
        // Up to 30 rounds of idling plus a 100 ms sleep, about 3 s, for a dialog that is showing;
        // the latest dialog alone is not enough, since it could already be closed.
        for (int i = 0; i < 30 && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's ids are resolved through centre's resources, because the text and view
        // helpers search only an activity's own views.
        assertEquals("请重新登录", ((TextView) dialog.findViewById(
                centre.getResources().getIdentifier("student_library_single_custom_alert_dialog_msg_text", "id", centre.getPackageName()))).getText().toString());
        dialog.findViewById(centre.getResources().getIdentifier("student_library_single_custom_alert_dialog_positive_button",
                "id", centre.getPackageName())).performClick();
        ShadowLooper.idleMainLooper();
        // Sign-out must clear the login and leave the stored session key empty; the default ?
        // would show that the key was removed rather than emptied.
        assertFalse(UserInfoManager.isLogin());
        assertEquals("", SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "?"));
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Sends the form as the POST body with no content type set and reads the whole reply as UTF-8;
     * an error status makes getInputStream throw.
     */
    private static String post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    static String text(Activity a, String idName) {
        return ((TextView) view(a, idName)).getText().toString();
    }

    /**
     * The failure message names the missing id instead of leaving a later NullPointerException.
     */
    static View view(Activity a, String idName) {
        View v = a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
        assertNotNull("no view " + idName, v);
        return v;
    }
}
