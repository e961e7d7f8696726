/*
 * Covers the self-study tab, the question-list route and the ask-a-teacher screen, against a stub
 * HTTP server on port 18080 started once for the class. Before each test the student signs in by
 * posting straight to the login API, and the returned user_id and session_key are saved for the
 * screens to use. The tab test builds MainActivity, switches tabs, and finds the SelfStudyFragment
 * through the fragment manager to check the current book and the unit list. The route tests start
 * screens through the router and build them from the intent the application recorded. The question
 * test reads what the server stored in its "counseling" list.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.Vellavio.mobile.homework.middle.selfstudy.SelfStudyMainActivity;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.galvevio.student.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sybelio.expandhomework.EPHomeworkInputActivity;
import com.sybelio.library.router.YQRouter;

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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** F12 self-study: the main tab, the question-list route and asking a teacher (studentQuestionPage). */
@RunWith(RobolectricTestRunner.class)
public class SelfStudyFragmentTest {
    /**
     * Shared by all three tests; its store keeps what earlier tests wrote.
     */
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs in as the login screen stores it. */
    @Before
    public void signIn() throws Exception {
        // The login reply must hold user_id and session_key, or getLong and getString throw before
        // the test starts.
        JSONObject login = new JSONObject(post("v1/student/applogin.api", "user_code=20001&passwd=123456"));
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")),
                login.getString("session_key"));
    }

    @Test
    public void selfStudyTabShowsTheCurrentBook() throws Exception {
        // Consent was given (the math module starts with it); Fresco's SoLoader reads the native folder.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        MyApplication.initNeedAffectComplianceSdk();
        // Built with no intent; the saved login is what lets it load the student's data.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(id(main, "middle_activity_bottom_tab_self_study")).performClick();
        settle();

        SelfStudyFragment fragment = null;
        // Keeps the last SelfStudyFragment found, and stays null if the tab tap added none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelfStudyFragment) {
                fragment = (SelfStudyFragment) f;
            }
        }
        assertNotNull("self-study tab not shown", fragment);
        TextView book = fragment.requireView().findViewById(id(main, "tvCurrentBook"));
        assertEquals("七年级英语（上）", book.getText().toString());

        // The book's unit test is listed; tapping it opens its page.
        RecyclerView units = fragment.requireView().findViewById(id(main, "rvUnit"));
        assertEquals(View.VISIBLE, units.getVisibility());
        // Checks that the list is really laid out on screen: it needs a non-zero height and a top
        // edge above the display's bottom. For example, a top y of 1500 on a 1280-pixel-high
        // display fails.
        int[] at = new int[2]; // as the tab lays it out on the phone's screen
        units.getLocationInWindow(at);
        assertTrue("no room for the unit tests: " + units.getHeight() + " px at y " + at[1],
                units.getHeight() > 0 && at[1] < main.getResources().getDisplayMetrics().heightPixels);
        // The message includes the adapter's item count, to tell an empty list apart from a
        // missing title.
        assertNotNull("unit test not listed (" + units.getAdapter().getItemCount() + " items)", findByText(units, "Unit 1 单元测试"));
        // Taps the first laid-out row, which the previous assertion shows includes the unit test.
        units.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(StudentCommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the path is checked, since the host part comes from the stub server's address.
        assertTrue(page.getStringExtra("load_url"), page.getStringExtra("load_url").endsWith("/h5/selfstudy/paper/unit-1"));
    }

    @Test
    public void questionListRouteOpensTheSelfStudyHost() throws Exception {
        YQRouter.getIntance().build("personalStudentQuestionList").navigation(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelfStudyMainActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity host = (FragmentActivity) Robolectric.buildActivity(SelfStudyMainActivity.class, intent).setup().get();
        settle();
        // The first tab is the Flutter self-study home, added under its tab id.
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("" + id(host, "tab1")));
    }

    @Test
    public void askingATeacherStoresTheQuestion() throws Exception {
        // The "subject" extra passed here must be copied into the stored question.
        YQRouter.getIntance().build("studentQuestionPage").withString("subject", "MATH")
                .navigation(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EPHomeworkInputActivity.class.getName(), intent.getComponent().getClassName());
        Activity ask = Robolectric.buildActivity(EPHomeworkInputActivity.class, intent).setup().get();
        settle();
        // The base data sets the subject and its first teacher.
        assertEquals("数学", ((TextView) ask.findViewById(id(ask, "mChooseSubjectName"))).getText().toString());
        assertEquals("刘老师", ((TextView) ask.findViewById(id(ask, "mChooseTeacherName"))).getText().toString());

        ((EditText) ask.findViewById(id(ask, "mEditHWName"))).setText("有理数加法");
        ((EditText) ask.findViewById(id(ask, "mContentView"))).setText("-3 + 5 等于多少？");
        ask.findViewById(id(ask, "mOKBtn")).performClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog is searched from its window's decor view, so its "确认" button is found
        // without knowing its id.
        findByText(confirm.getWindow().getDecorView(), "确认").performClick();
        settle();

        // Expects exactly one stored question, so this must be the only test in the class that
        // asks one.
        JsonArray stored = server.store().state().getAsJsonArray("counseling");
        assertEquals(1, stored.size());
        JsonObject question = stored.get(0).getAsJsonObject().getAsJsonObject("data");
        assertEquals("有理数加法", question.get("title").getAsString());
        assertEquals("MATH", question.get("subject").getAsString());
        // The teacher shown as "刘老师" must be stored under this id.
        assertEquals("10002", question.get("teacherId").getAsString());
        assertTrue(ask.isFinishing());
    }

    /**
     * Twenty rounds of idling and sleeping 100 ms, roughly 2 s, then a final idle.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null.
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

    /**
     * Sends the body as a URL-encoded form. An error status makes getInputStream throw, which
     * fails the test during setup.
     */
    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
