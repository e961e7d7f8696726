/*
 * Exercises the Me tab of the main screen and the profile screens it leads to, against a stub HTTP
 * server on port 18080 that runs for the whole class. Each test signs in through the real login
 * screen using login, which returns the next started intent so the test can build that screen
 * itself. The helpers view, rowWithText, nextStarted and settle are package-visible and find views
 * by resource name, follow started intents and run the main looper. Results are checked both on
 * screen and in the server's JSON store through user, whose "integral" and "real_name" fields show
 * check-ins and name edits. Because the store is never reset, tests that change state sign in as
 * different users or compare before-and-after values.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleUpdateNameActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity;
import com.Vellavio.mobile.homework.middle.activity.user.ModifyNameForInterceptActivity;
import com.Vellavio.mobile.homework.middle.view.MiddleCheckInRewardDialog;
import com.galvevio.student.stubserver.StubServer;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** F18: the Me tab (PersonalFragment) and the profile screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    /**
     * One server for every test in the class, so its user records carry changes from one test to
     * the next.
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
    public void consentGivenAndLoggedIn() throws Exception {
        // Runs before every test, before the SDK initialisation that follows.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        MyApplication.initNeedAffectComplianceSdk();
    }

    /** The Me tab shows the signed-in student and its "my class" row opens the class screen. */
    @Test
    public void meTabShowsStudentAndOpensMyClass() throws Exception {
        // The login helper returns whatever the login screen started; a successful login must lead
        // to MainActivity.
        Intent main = login("20001", "123456");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        view(home, "middle_activity_bottom_tab_me").performClick();
        settle();

        assertEquals("李明", ((TextView) view(home, "tvUserName")).getText().toString());
        assertEquals("示例第一中学", ((TextView) view(home, "tvUserSchool")).getText().toString());

        // The label is read from the app's string resources by name, so the test matches whatever
        // text the row shows.
        String myClass = home.getString(home.getResources().getIdentifier("middle_me_my_class", "string", home.getPackageName()));
        // The matching TextView may not be clickable itself, so rowWithText climbs to the nearest
        // ancestor that has a click listener.
        View row = rowWithText(view(home, "mUserInfoListView"), myClass);
        assertNotNull("no row " + myClass, row);
        row.performClick();
        settle();
        Intent next = nextStarted(home);
        assertNotNull("the row opened nothing", next);
        assertEquals(MiddleMyClassInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    /** 签到 on the Me tab: the tab reads the check-in status as it opens; a tap checks in (5 学豆) and shows the reward dialog; once the main screen shows again, a tap says 今日已签到. */
    @Test
    public void checkInFromMeTab() throws Exception {
        // The controller is kept so the test can pause and resume the activity later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, login("20001", "123456")).setup();
        Activity home = main.get();
        settle();
        view(home, "middle_activity_bottom_tab_me").performClick();
        settle();
        // Read before the tap so the check compares a difference, not a fixed total, since earlier
        // runs may have changed it. For example, 120 before means 125 is expected.
        int integral = user(20001).get("integral").getAsInt();
        view(home, "cb_check_in_reward").performClick();
        settle();

        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue("no reward dialog", reward instanceof MiddleCheckInRewardDialog && reward.isShowing());
        assertEquals(integral + 5, user(20001).get("integral").getAsInt());

        reward.dismiss();
        // Pausing and resuming stands in for the main screen showing again, after which the tab
        // must show the checked-in state.
        main.pause().resume();
        settle();
        assertEquals("已签到", ((TextView) view(home, "cb_check_in_reward")).getText().toString());
        view(home, "cb_check_in_reward").performClick();
        // The toast's own view is searched, since Robolectric keeps the latest toast without
        // showing it.
        assertNotNull("no 今日已签到", textView(ShadowToast.getLatestToast().getView(), "今日已签到"));
    }

    /** 签到 tapped as soon as the Me tab is up, before its check-in status reply has run: no crash, the tap checks in (5 学豆) and shows the reward dialog. */
    @Test
    public void checkInTappedBeforeStatusReply() throws Exception {
        // User 20002 is used because checkInFromMeTab checks in 20001 against the same long-lived
        // store.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, login("20002", "123456")).setup().get();
        settle();
        int integral = user(20002).get("integral").getAsInt();
        view(home, "middle_activity_bottom_tab_me").performClick();
        // Attaches the tab's views synchronously without idling the looper, so the tap below lands
        // before the status reply has run.
        home.getSupportFragmentManager().executePendingTransactions(); // the tab's view is up; the main looper has not run the status reply
        view(home, "cb_check_in_reward").performClick();
        settle();

        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue("no reward dialog", reward instanceof MiddleCheckInRewardDialog && reward.isShowing());
        assertEquals(integral + 5, user(20002).get("integral").getAsInt());
    }

    /** Route modify_name_for_intercept: the confirmed new name reaches the server. */
    @Test
    public void modifyNameForInterceptSavesName() throws Exception {
        login("20002", "123456");
        YQRouter.getIntance().build("modify_name_for_intercept").navigation(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        // The router started the screen from the application context, so the start is recorded on
        // the application's shadow.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ModifyNameForInterceptActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ModifyNameForInterceptActivity.class, intent).setup().get();
        settle();
        EditText name = (EditText) view(screen, "et_middle_modify_name");
        // The editor must open filled with the name the server currently holds.
        assertEquals(user(20002).get("real_name").getAsString(), name.getText().toString());
        name.setText("王小芳");
        view(screen, "tv_middle_modify_name_commit").performClick();
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("no confirm dialog", confirm != null && confirm.isShowing());
        // Taps the dialog's positive button, looked up by resource name.
        confirm.findViewById(screen.getResources().getIdentifier("middle_normal_custom_alert_dialog_positive_button", "id", screen.getPackageName())).performClick();
        settle();

        assertEquals("王小芳", user(20002).get("real_name").getAsString());
        assertTrue(screen.isFinishing());
    }

    /** Route common/yq_person_info_setting: the name row leads to the name editor; the confirmed name reaches the server and the profile shows it under review. */
    @Test
    public void profileNameEditReachesServer() throws Exception {
        login("20002", "123456");
        YQRouter.getIntance().build("common/yq_person_info_setting").navigation(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiddleUserInfoActivity.class.getName(), intent.getComponent().getClassName());
        Activity profile = Robolectric.buildActivity(MiddleUserInfoActivity.class, intent).setup().get();
        settle();
        view(profile, "middle_user_name").performClick();
        settle();
        // The name row starts the editor for a result, so the start is read from the for-result
        // queue.
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(profile).getNextStartedActivityForResult();
        assertNotNull("the name row opened nothing", edit);
        assertEquals(MiddleUpdateNameActivity.class.getName(), edit.intent.getComponent().getClassName());

        Activity editor = Robolectric.buildActivity(MiddleUpdateNameActivity.class, edit.intent).setup().get();
        settle();
        ((EditText) view(editor, "et_middle_modify_name")).setText("王晓芳");
        view(editor, "tv_middle_modify_name_commit").performClick();
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("no confirm dialog", confirm != null && confirm.isShowing());
        confirm.findViewById(editor.getResources().getIdentifier("middle_normal_custom_alert_dialog_positive_button", "id", editor.getPackageName())).performClick();
        settle();
        assertEquals("王晓芳", user(20002).get("real_name").getAsString());

        // The editor closes when its success toast goes away; Robolectric shows no toast window, so the toast's view is attached and removed here.
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no success toast", toast);
        ViewGroup content = editor.findViewById(android.R.id.content);
        content.addView(toast.getView());
        content.removeView(toast.getView());
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(editor).getResultCode());
        // Activities built separately here do not pass results to each other, so the editor's
        // result code and intent are handed to the profile directly.
        Shadows.shadowOf(profile).receiveResult(edit.intent, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
        settle();
        // The profile marks the name as under review until the change is approved.
        TextView shown = view(profile, "middle_user_name").findViewById(profile.getResources().getIdentifier("middle_user_info_text", "id", profile.getPackageName()));
        assertTrue(shown.getText().toString(), shown.getText().toString().endsWith("（修改审核中）"));
    }

    /**
     * Linear scan of the store's "users" array by user_id; returns null for an unknown id, so
     * callers that chain .get would then throw.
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
        // Every call builds a fresh login screen and settles, so the screen's own startup requests
        // finish before typing.
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        ((EditText) view(a, "main_login_edit_account")).setText(account);
        ((EditText) view(a, "main_login_edit_pwd")).setText(password);
        // The agreement clause is ticked before the login button is tapped.
        view(a, "main_login_with_agreement_clause").performClick();
        view(a, "main_login_btn_login").performClick();
        settle();
        // May be null if the login screen started nothing, for example when the login failed.
        return nextStarted(a);
    }

    /**
     * Returns null when no TextView carries the text or when no ancestor of it has a click
     * listener.
     */
    static View rowWithText(View root, String text) {
        View t = textView(root, text);
        return t == null ? null : clickable(t);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null.
     */
    private static View textView(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = textView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View v) {
        while (v != null && !v.hasOnClickListeners()) {
            // Stops at a parent that is not a View, such as the window root, and then returns
            // null.
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    static View view(Activity a, String idName) {
        View v = a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
        // Failing here names the missing id, instead of throwing a NullPointerException later.
        assertNotNull("no view " + idName, v);
        return v;
    }

    static Intent nextStarted(Activity a) {
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        // Starts made through the application context are recorded on the application's shadow,
        // not the activity's, so that one is checked second.
        return next != null ? next : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Thirty rounds of idling and sleeping 100 ms, roughly 3 s, with a final idle for anything
     * posted during the last sleep.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }
}
