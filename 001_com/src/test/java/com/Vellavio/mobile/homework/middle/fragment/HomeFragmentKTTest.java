/*
 * Drives the middle-school main screen against a stub HTTP server on port 18080 that is shared by
 * both tests. Before each test, signIn clears any "homepage_tag" override in the server's store
 * and logs in by posting straight to the login API, so the main screen can be built with no login
 * screen. settle then runs the main looper while the server's replies arrive. One test checks the
 * default tabs and the homework list, taps the first "开始", and checks both the homework screen
 * started and the red mark stored on the server. The other test stores a tag reply with the pen
 * turned off before building the screen.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity;
import com.galvevio.student.stubserver.StubServer;
import com.galvevio.student.tools.AppLauncher;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** F4 home: the main screen shows the tabs the server turns on and the homework it holds; "开始" opens a homework and clears its red mark. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentKTTest {

    /**
     * Started once before the class and stopped after it; the store inside it keeps its state
     * across both tests.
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

    @Before
    public void signIn() throws Exception {
        // Clearing the override makes each test start from the server's default tabs, since
        // tabsFollowTheServersChoice adds one that would otherwise last. The store is edited while
        // holding its monitor, as every access to it in this class does.
        synchronized (server.store()) {
            server.store().state().remove("homepage_tag");
        }
        // The reply's user_id and session_key are saved exactly as UserInfoManager expects. A
        // failed login throws here, before any screen is built.
        JSONObject login = new JSONObject(post("v1/student/applogin.api", "user_code=20001&passwd=123456"));
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")), login.getString("session_key"));
        // Both setup calls run after the login is saved and before MainActivity is built in each
        // test.
        AppLauncher.prepareDevice();
        MyApplication.initNeedAffectComplianceSdk();
    }

    @Test
    public void homeListsTheServersHomeworkAndStartOpensIt() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen's requests complete on other threads; settle lets their callbacks, posted to
        // the main looper, run before the views are read.
        settle();

        // homepage/tag turns the pen and self-study tabs on
        assertEquals(View.VISIBLE, main.findViewById(id(main, "middle_activity_bottom_tab_pen")).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(id(main, "middle_activity_bottom_tab_self_study")).getVisibility());
        // homework/list: the class's homework, first three with their subjects
        View list = main.findViewById(id(main, "middle_rcv_homework"));
        // Each text may sit anywhere under the list, and the failure message names the text that
        // is missing.
        for (String shown : new String[]{"Unit 1 词汇练习", "英语", "古诗词默写", "有理数的加法"}) {
            assertNotNull(shown, findByText(list, shown));
        }
        // findByText returns the first match in depth-first order, so this taps the first "开始" in
        // the list. The test expects that row to be hw-1001.
        findByText(list, "开始").performClick();
        settle();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MiddleHomeworkActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("hw-1001", open.getStringExtra("key_homework_id"));
        // and its red mark goes (homework/removeRed)
        synchronized (server.store()) {
            // Removed red marks are keyed as "<user_code>:<homework id>", e.g. "20001:hw-1001".
            assertTrue(server.store().state().getAsJsonObject("removed_red").has("20001:hw-1001"));
        }
    }

    /** The server leaves the pen out: the main screen shows no pen tab, and keeps the self-study one. */
    @Test
    public void tabsFollowTheServersChoice() throws Exception {
        synchronized (server.store()) {
            // Set before the activity is built, so the first homepage/tag reply already has the
            // pen off.
            server.store().state().add("homepage_tag", JsonParser.parseString("{\"is_show_self_study\":true,\"is_show_pen\":false}"));
        }
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(View.GONE, main.findViewById(id(main, "middle_activity_bottom_tab_pen")).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(id(main, "middle_activity_bottom_tab_self_study")).getVisibility());
    }

    /**
     * Twenty rounds of idling the looper and sleeping 100 ms give roughly 2 s for HTTP replies.
     * The last idle runs anything posted during the final sleep.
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
     * Depth-first search for the first TextView whose text equals the given string; contentEquals
     * also accepts styled CharSequence text. Returns null if nothing matches.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Putting the instanceof check in the loop condition skips the loop for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findByText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The port is fixed to match StubServer.start(18080). getInputStream throws on an error
     * status, which fails the caller.
     */
    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
