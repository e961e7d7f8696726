/*
 * Robolectric tests for video playback and recording against the StubServer on port 18080. Before
 * each test, a login is posted straight to the server over HTTP, its user_id and session_key are
 * saved through UserInfoManager, and the connectivity shadow reports a connected Wi-Fi network.
 * The playback test routes to the player, taps start, and reads the shared player's current url
 * and the view's state. The recording test opens the camera screen through TakeVideoBridge, fires
 * the surface callbacks by hand, records for about three seconds, and checks the preview intent.
 * The default crash handler is captured when the class loads and restored after each test.
 */
package com.Vellavio.mobile.homework.middle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.StudentVideoPlayerView;
import com.Vellavio.mobile.homework.middle.R;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.library.router.YQRouter;
import com.sybelio.library.takevideo.YQPreVideoActivity;
import com.sybelio.library.takevideo.YQTakeVideoActivity;
import com.sybelio.library.takevideo.bridge.TakeVideoBridge;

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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Video (F9): route custom/custom_check_video?url=… (the H5 page's openRoute) opens the video player on
 * that url; on Wi-Fi the start button prepares that url in the shared player. Recording goes through the
 * camera screen to the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class MiddleMediaPlayerActivityTest {
    private static final int PORT = 18080;
    /**
     * Captured when the class loads, before any test runs, so restoreCrashHandler can undo any
     * replacement made during a test.
     */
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
        // Logs in by posting the form to the server directly, not through the login screen; the
        // reply must be JSON with user_id and session_key, or JSONObject and its getters throw.
        JSONObject login = new JSONObject(post("v1/student/applogin.api", "user_code=20001&passwd=123456"));
        // user_id is read as a long and stored as its decimal string.
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")),
                login.getString("session_key"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is needed, because the start button shows error state 7 when
        // not on Wi-Fi.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void restoreCrashHandler() {
        // Restores the handler saved at class load, so a handler set in one test does not carry
        // into the next.
        Thread.setDefaultUncaughtExceptionHandler(HANDLER);
    }

    @Test
    public void routedVideoStartsPreparingOnTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String video = "http://127.0.0.1:" + PORT + "/media/check.mp4";
        // Uri.encode escapes the colons and slashes of the video url, so it stays a single url
        // query value in the route path.
        YQRouter.getIntance().build("custom/custom_check_video?url=" + Uri.encode(video)).navigation(app);
        // One idle lets the router's navigation start the activity on the application context.
        ShadowLooper.idleMainLooper();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("route custom/custom_check_video started nothing", open);
        assertEquals(MiddleMediaPlayerActivity.class.getName(), open.getComponent().getClassName());
        // ParamsItem maps the link's "url" to the player's extra.
        assertEquals(video, open.getStringExtra(MiddleMediaPlayerActivity.KEY_VIDEO_URL));

        Activity player = Robolectric.buildActivity(MiddleMediaPlayerActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        StudentVideoPlayerView view = player.findViewById(R.id.student_player_view);
        // startButton and currentState are fields read straight from the player view.
        view.startButton.performClick();
        ShadowLooper.idleMainLooper();

        // CURRENT_PLAYING_URL is static state in JCMediaManager, so it holds the last url prepared
        // by any player in this process.
        assertEquals(video, JCMediaManager.CURRENT_PLAYING_URL);
        // 7 is the error state the button shows off Wi-Fi or when the player fails.
        assertNotEquals(7, view.currentState);
    }

    /**
     * The H5 page's takeVideo {"type":"RECORD"} (TakeVideoBridge) opens the camera screen; recording and stopping
     * opens the preview of the taken clip with its length (a take of a second or less is refused).
     */
    @Test
    public void recordedClipOpensPreviewWithItsLength() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the camera screen's permission checks pass without a prompt.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers one back-facing camera at index 0, since Robolectric's camera shadow lists
        // none unless cameras are added.
        ShadowCamera.addCameraInfo(0, back);

        // A plain FragmentActivity hosts the bridge, which is built with null for its other two
        // arguments.
        Activity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new TakeVideoBridge(page, null, null).takeVideo("{\"type\":\"RECORD\",\"maxTime\":60}");
        ShadowLooper.idleMainLooper();
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        assertNotNull("takeVideo opened nothing", open);
        YQTakeVideoActivity camera = (YQTakeVideoActivity) Robolectric.buildActivity(YQTakeVideoActivity.class, open)
                .setup().get();
        // The preview surface appears (Robolectric's SurfaceView reports nothing by itself).
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(camera.getSurfaceView()).getFakeSurfaceHolder();
        // Each callback on the fake holder is told the surface was created and then changed to 640
        // by 480, the order a real surface reports in.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 640, 480);
        }

        View record = camera.findViewById(com.sybelio.library.takevideo.R.id.takeVideoBtn);
        // The first click starts recording; settle(3000) runs about three seconds of looper time
        // and wall time, well past the one-second minimum, before the second click stops it.
        record.performClick();
        settle(3000);
        record.performClick();
        settle(1000);

        Intent preview = Shadows.shadowOf(camera).getNextStartedActivity();
        assertNotNull("stopping opened no preview", preview);
        assertEquals(YQPreVideoActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("record_video_path").endsWith(".mp4"));
        // 0 is the default when the extra is missing, so this also fails if no length was passed.
        assertTrue(preview.getLongExtra("record_video_duration", 0) > 1000);
    }

    /**
     * Splits ms into 100 ms steps; 3000 gives 30 steps, each idling the main looper for 100 ms of
     * its clock and sleeping 100 ms of real time for other threads. An ms under 100 runs no steps,
     * only the final idle.
     */
    private static void settle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends the form body as UTF-8 url-encoded text and returns the whole response as a string;
     * getInputStream throws on an HTTP error status, which fails the test.
     */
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
