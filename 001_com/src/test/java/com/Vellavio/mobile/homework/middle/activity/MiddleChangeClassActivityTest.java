/*
 * Robolectric tests for the class screens reached through YQRouter paths, run against the
 * StubServer on port 18080. The change test logs in as 20001 and opens the class info screen by
 * route. It then walks through the teacher number, class pick, confirm dialog and texted code,
 * feeding each started intent into the next buildActivity and calling settle after every click. At
 * the end it checks that the server moved the user from class 3001 to 3002. The classmates test
 * compares the list's item count with the number of users the server holds in the same class.
 */
package com.Vellavio.mobile.homework.middle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** F19: class management: route common/yq_group_list, change class, teacher number, pick a class, texted code; the server moves the student. */
@RunWith(RobolectricTestRunner.class)
public class MiddleChangeClassActivityTest {
    /**
     * Shared by both tests through the static helpers; null until startServer runs, which
     * stopServer checks.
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
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        // Runs before each test, so this setup comes before the login activity that login builds.
        MyApplication.initNeedAffectComplianceSdk();
    }

    @Test
    public void changeClassThroughTeacherNumberAndCode() throws Exception {
        // The returned intent is ignored; the test only needs login done before routing.
        login("20001", "123456");
        // Confirms the starting class, so the final 3002 check shows a move and not a preset
        // value.
        assertEquals(3001, user(20001).get("clazz_id").getAsLong());

        Activity myClass = route("common/yq_group_list", MiddleMyClassInfoActivity.class);
        assertEquals("3人", ((TextView) view(myClass, "middle_student_all")).getText().toString());
        view(myClass, "middle_change_class").performClick();
        Intent changeIntent = nextStarted(myClass);
        assertEquals(MiddleChangeClassActivity.class.getName(), changeIntent.getComponent().getClassName());
        Activity change = Robolectric.buildActivity(MiddleChangeClassActivity.class, changeIntent).setup().get();
        settle();
        ((EditText) view(change, "middle_edit_teacher_id")).setText("10001");
        view(change, "middle_btn_next").performClick();
        settle();
        Intent joinIntent = nextStarted(change);
        assertNotNull("teacher number led nowhere", joinIntent);
        assertEquals(MiddleJoinClassActivity.class.getName(), joinIntent.getComponent().getClassName());

        Activity join = Robolectric.buildActivity(MiddleJoinClassActivity.class, joinIntent).setup().get();
        settle();
        assertEquals("学校: 示例第一中学", ((TextView) view(join, "middle_class_school_name")).getText().toString());
        view(join, "middle_class_name").performClick();
        settle();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(join).getNextStartedActivityForResult();
        // Also drains the picker launch from the plain started-activities queue, so the next
        // nextStarted(join) returns the verify screen.
        Shadows.shadowOf(join).getNextStartedActivity();
        assertEquals(MiddleClassSeleActivity.class.getName(), pick.intent.getComponent().getClassName());

        Activity sele = Robolectric.buildActivity(MiddleClassSeleActivity.class, pick.intent).setup().get();
        settle();
        ListView list = (ListView) view(sele, "middle_class_list");
        // Picks row 1, the second class listed; the label check and the final 3002 check show
        // which class that row holds.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        settle();
        // The picker is expected to finish itself once a row is clicked.
        assertTrue(sele.isFinishing());
        // Robolectric does not pass results between activities, so the picker's result is given to
        // the join screen by hand.
        Shadows.shadowOf(join).receiveResult(pick.intent, Shadows.shadowOf(sele).getResultCode(), Shadows.shadowOf(sele).getResultIntent());
        assertEquals("七年级(2)班", ((TextView) view(join, "middle_class_name")).getText().toString());

        view(join, "middle_class_add_submit").performClick();
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("no confirm dialog", confirm != null && confirm.isShowing());
        // The id is resolved from join's package resources and then looked up in the dialog's own
        // views.
        confirm.findViewById(id(join, "middle_normal_custom_alert_dialog_positive_button")).performClick();
        settle();
        Intent verifyIntent = nextStarted(join);
        assertNotNull("joining asked for no code", verifyIntent);
        assertEquals(MiddleVerifyCodeActivity.class.getName(), verifyIntent.getComponent().getClassName());

        Activity verify = Robolectric.buildActivity(MiddleVerifyCodeActivity.class, verifyIntent).setup().get();
        settle();
        // The code is sent only after this click; lastCode then reads the newest one recorded for
        // the student's number.
        view(verify, "middle_btn_getVerfyCode").performClick();
        settle();
        String code = lastCode("13800000001");
        assertNotNull("no code was texted", code);
        ((EditText) view(verify, "middle_edit_code")).setText(code);
        view(verify, "middle_btn_next").performClick();
        settle();

        // The server, not the UI, must now hold the new class id.
        assertEquals(3002, user(20001).get("clazz_id").getAsLong());
    }

    /** Route common/yq_mates lists the students of the class. */
    @Test
    public void classmatesListsTheClass() throws Exception {
        login("20002", "123456");
        Activity mates = route("common/yq_mates", MiddleClassmatesActivity.class);
        RecyclerView list = (RecyclerView) view(mates, "middle_rv_classmates_list");
        // The expected count comes from the users in the server state that have the same clazz_id,
        // so it follows whatever the data holds rather than a fixed number.
        long clazz = user(20002).get("clazz_id").getAsLong();
        int inClass = 0;
        for (JsonElement e : server.store().state().getAsJsonArray("users")) {
            // A user object without clazz_id would make getAsLong throw here.
            if (e.getAsJsonObject().get("clazz_id").getAsLong() == clazz) {
                inClass++;
            }
        }
        assertEquals(inClass, list.getAdapter().getItemCount());
        // Item count alone passes without layout; checking child views shows that rows were
        // actually laid out.
        assertTrue("no classmate row shown", list.getChildCount() > 0);
    }

    /**
     * Returns the newest code recorded for the mobile, or null if none was sent.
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

    static JsonObject user(long id) {
        for (JsonElement e : server.store().state().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("user_id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Navigates with the application context, so the launch is recorded on the application's
     * shadow. One idle lets the router start it, then the target class is checked and the activity
     * is built and settled from the routed intent, so it receives the route's extras.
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
     * Same steps as in the onboarding tests, but returns the intent login started, or null.
     */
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

    /**
     * Returns 0 when the name is not an id in the activity's package.
     */
    static int id(Activity a, String idName) {
        return a.getResources().getIdentifier(idName, "id", a.getPackageName());
    }

    static View view(Activity a, String idName) {
        View v = a.findViewById(id(a, idName));
        assertNotNull("no view " + idName, v);
        return v;
    }

    /**
     * Checks the activity's shadow first, then the application's shadow; each read consumes the
     * intent it returns.
     */
    static Intent nextStarted(Activity a) {
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        return next != null ? next : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Gives background threads about three seconds, idling the main looper between sleeps and once
     * more at the end.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }
}
