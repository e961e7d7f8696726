/*
 * Runs the live-class flow end to end against a local stub server that plays both the HTTP backend
 * and the class socket. The server is started once for the class and shared by every test, and
 * each test logs in as 20001 through it, which stores the session in UserInfoManager. Each test
 * then builds the activities one after another with Robolectric: the intent that one screen starts
 * is handed to the next. settle() pumps the main looper while real time passes, so network and
 * socket work on other threads can post its results back before anything is asserted.
 */
package com.sybelio.library.liveroom.activity;

import static com.galvevio.student.tools.AppLauncher.findWebView;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.middle.webview.CommonJsCallNativeInterface;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.liveroom.glx.activity.LiveOpenClassActivity;
import com.sybelio.library.liveroom.glx.activity.PlaybackOpenClassActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * F13 live class: the H5 lesson page calls window.external.openLiveStream with the course JSON, which goes
 * to route "liveroom"; a playback lesson opens the playback screen, a live one the live room, which joins the
 * class socket named by the JSON (the stub server's LiveSocket) and shows the room's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomSdkActivityTest {
    /**
     * Shared by all tests; set in startServer and released in stopServer.
     */
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port must match the one hard-coded in http(), which does not use baseUrl().
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void playbackLessonFromThePageOpensThePlaybackScreen() throws Exception {
        // The login reply gives user_id as a number; it is saved as a string together with the
        // session key, the same way liveLogin does it.
        JSONObject login = new JSONObject(http("POST", "v1/student/applogin.api", "user_code=20001&passwd=123456"));
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")),
                login.getString("session_key"));
        // load_url points the common web screen at the stub's H5 lesson page for live-1001.
        Intent pageIntent = new Intent(RuntimeEnvironment.getApplication(), StudentCommonWebViewActivity.class)
                .putExtra("load_url", server.baseUrl() + "h5/live?live_id=live-1001");
        // settle() right after setup gives the page time to load before its bridge is looked up.
        FragmentActivity page = Robolectric.buildActivity(StudentCommonWebViewActivity.class, pageIntent).setup().get();
        settle();
        WebView web = null;
        // The WebView lives inside one of the activity's fragments, so each fragment that has a
        // view is searched, and the first WebView found is kept.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (web == null && f.getView() != null) {
                web = findWebView(f.getView());
            }
        }
        assertNotNull("no web page", web);
        // Robolectric's WebView shadow keeps each object added with addJavascriptInterface under
        // its name; "external" is the name the page calls through.
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("external");
        assertTrue(String.valueOf(bridge), bridge instanceof CommonJsCallNativeInterface);

        // What the page's "进入课堂" button hands over.
        String json = http("GET", "live/course/login?live_id=live-1001", null);
        ((CommonJsCallNativeInterface) bridge).openLiveStream(json);
        settle();
        // Depending on which context started it, the new activity is recorded either on the page
        // or on the application, so both are checked.
        Intent intent = Shadows.shadowOf(page).getNextStartedActivity();
        if (intent == null) {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(LiveRoomSdkActivity.class.getName(), intent.getComponent().getClassName());
        // The JSON must arrive unchanged under JSON_DATA, since the router decides from it which
        // screen to open.
        assertEquals(json, intent.getStringExtra("JSON_DATA"));

        Activity router = Robolectric.buildActivity(LiveRoomSdkActivity.class, intent).setup().get();
        // The router only forwards: it is already finishing once setup returns.
        assertTrue(router.isFinishing());
        Intent playback = Shadows.shadowOf(router).getNextStartedActivity();
        assertEquals(PlaybackOpenClassActivity.class.getName(), playback.getComponent().getClassName());

        // setup() plus idling the main looper runs what the screen posts at start-up; the screen
        // must still be open afterwards.
        ActivityController<PlaybackOpenClassActivity> screen = Robolectric.buildActivity(PlaybackOpenClassActivity.class, playback).setup();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.get().isFinishing());
        // The id is looked up by name at run time because its R class is not imported here.
        assertNotNull(screen.get().findViewById(screen.get().getResources().getIdentifier("main_container", "id",
                screen.get().getPackageName())));
        // The screen is torn down through its lifecycle so that it does not outlive this test.
        screen.pause().stop().destroy();
    }

    @Test
    public void liveLessonJoinsTheClassSocketAndChatReachesTheRoom() throws Exception {
        // live-1002 is the live lesson, so openLiveRoom goes through the router to
        // LiveOpenClassActivity.
        ActivityController<LiveOpenClassActivity> screen = openLiveRoom(liveLogin());
        settle();
        // __stub/live is the stub's own view of the room; seeing 20001 as its first member proves
        // the screen joined the class socket.
        JSONObject room = new JSONObject(http("GET", "__stub/live?live_id=live-1002", null));
        assertEquals("20001", room.getJSONArray("members").getJSONObject(0).getString("user_id"));

        Activity a = screen.get();
        ((EditText) a.findViewById(a.getResources().getIdentifier("chat_real_input", "id", a.getPackageName())))
                .setText("老师，我听懂了");
        // The view ids are resolved by name, as in the first test.
        a.findViewById(a.getResources().getIdentifier("rl_real_send", "id", a.getPackageName())).performClick();
        settle();
        // shown once the socket answers; the chat list keeps to its newest line
        assertNotNull("own chat not shown", findText(a.getWindow().getDecorView(), "老师，我听懂了"));
        room = new JSONObject(http("GET", "__stub/live?live_id=live-1002", null));
        // The stub holds the chat in the room state, and this line is expected as its first entry.
        assertEquals("老师，我听懂了", room.getJSONArray("chat").getJSONObject(0).getString("content"));

        // Asks the stub to push a chat line into live-1002 as the teacher; the room is expected to
        // show it as "name: content".
        http("POST", "__stub/live/chat", "{\"live_id\":\"live-1002\",\"content\":\"很好，继续\"}");
        settle();
        assertNotNull("teacher's chat not shown", findText(a.getWindow().getDecorView(), "刘老师: 很好，继续"));
        screen.pause().stop().destroy();
    }

    @Test
    public void aJoinTheClassSocketRefusesClosesTheRoomWithItsMessage() throws Exception {
        JSONObject json = new JSONObject(liveLogin());
        // Only live_id inside data is changed, so the rest of the login JSON still passes, but the
        // stub refuses to join live-404.
        json.getJSONObject("data").put("live_id", "live-404");
        ActivityController<LiveOpenClassActivity> screen = openLiveRoom(json.toString());
        settle();
        assertTrue(screen.get().isFinishing());
        // The refusal is expected to close the screen and show the custom toast; its message view
        // is found by resource name inside the toast's own view.
        View toast = ShadowToast.getLatestToast().getView();
        // Expected text is the refusal's code and message joined by " : ".
        assertEquals("404 : 没有这节课", ((TextView) toast.findViewById(toast.getResources().getIdentifier(
                "framework_custom_toast_message_text", "id", toast.getContext().getPackageName()))).getText().toString());
    }

    /** Signed in as 20001; the course login JSON of the live lesson. */
    private static String liveLogin() throws Exception {
        JSONObject login = new JSONObject(http("POST", "v1/student/applogin.api", "user_code=20001&passwd=123456"));
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")),
                login.getString("session_key"));
        return http("GET", "live/course/login?live_id=live-1002", null);
    }

    /** Route "liveroom" with that JSON, as openLiveStream starts it, on to the live room (storage permission granted). */
    private static ActivityController<LiveOpenClassActivity> openLiveRoom(String json) {
        // Granted on the application shadow before the router runs, so the live room starts with
        // both storage permissions already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomSdkActivity.class).putExtra("JSON_DATA", json);
        Activity router = Robolectric.buildActivity(LiveRoomSdkActivity.class, intent).setup().get();
        Intent live = Shadows.shadowOf(router).getNextStartedActivity();
        // The router must send this JSON to the live room, not to the playback screen.
        assertEquals(LiveOpenClassActivity.class.getName(), live.getComponent().getClassName());
        return Robolectric.buildActivity(LiveOpenClassActivity.class, live).setup();
    }

    /**
     * A depth-first search over the view tree that uses contains, so a line with a name prefix
     * still matches; it returns the first match in child order, or null.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Twenty rounds of idling 100 ms of looper time and sleeping 100 ms of real time, about 2 s in
     * all, let replies from the server and socket threads arrive; the final idle runs whatever
     * they posted last.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String http(String method, String path, String form) throws Exception {
        // The path is taken as given and joined after the slash, so callers pass it without a
        // leading one.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setRequestMethod(method);
        // A non-null form makes this a request with a body that is always sent as form-urlencoded
        // UTF-8 bytes.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status, so a failing stub call fails the test
        // instead of returning a body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
