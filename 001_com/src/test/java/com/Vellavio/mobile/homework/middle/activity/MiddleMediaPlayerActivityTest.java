package com.Vellavio.mobile.homework.middle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.StudentVideoPlayerView;
import com.Vellavio.mobile.homework.middle.R;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.library.router.YQRouter;

import org.json.JSONObject;
import org.junit.After;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Video check (F9): route custom/custom_check_video?url=… (the H5 page's openRoute) opens the video
 * player on that url; on Wi-Fi the start button prepares that url in the shared player.
 */
@RunWith(RobolectricTestRunner.class)
public class MiddleMediaPlayerActivityTest {
    private static final int PORT = 18080;
    private static final Thread.UncaughtExceptionHandler HANDLER = Thread.getDefaultUncaughtExceptionHandler();
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signInOnWifi() throws Exception {
        JSONObject login = new JSONObject(post("v1/student/applogin.api", "user_code=20001&passwd=123456"));
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")),
                login.getString("session_key"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(HANDLER);
    }

    @Test
    public void routedVideoStartsPreparingOnTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String video = "http://127.0.0.1:" + PORT + "/media/check.mp4";
        YQRouter.getIntance().build("custom/custom_check_video?url=" + Uri.encode(video)).navigation(app);
        ShadowLooper.idleMainLooper();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("route custom/custom_check_video started nothing", open);
        assertEquals(MiddleMediaPlayerActivity.class.getName(), open.getComponent().getClassName());
        // ParamsItem maps the link's "url" to the player's extra.
        assertEquals(video, open.getStringExtra(MiddleMediaPlayerActivity.KEY_VIDEO_URL));

        Activity player = Robolectric.buildActivity(MiddleMediaPlayerActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        StudentVideoPlayerView view = player.findViewById(R.id.student_player_view);
        view.startButton.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(video, JCMediaManager.CURRENT_PLAYING_URL);
        // 7 is the error state the button shows off Wi-Fi or when the player fails.
        assertNotEquals(7, view.currentState);
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection();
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
