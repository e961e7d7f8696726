/*
 * Exercises the recording screen against the stub server. Setup signs in, marks the privacy
 * licence as agreed, grants RECORD_AUDIO and prepares the microphone through the shared launcher
 * helper. Teardown clears Robolectric's audio source and restores the process-wide crash handler.
 * Each test opens the screen through the audio/recording route with a minimum and a maximum
 * length, then presses the record button twice with settle pauses in between, so the take's length
 * is set by how much time settle lets pass. A take that reaches the minimum is uploaded and handed
 * back through an event listener; a shorter one is rejected with a toast.
 */
package com.Vellavio.mobile.homework.middle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.middle.R;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.router.YQRouter;
import com.sybelio.manager.EventCenterManager;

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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Audio recording (F8): route audio/recording, as the EP homework input page opens it, records from the
 * microphone (Robolectric's AudioRecord), uploads the take and hands the uploaded file to the caller
 * (event 202008034), then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MiddleRecordActivityTest {
    private static final int PORT = 18080;
    /**
     * Captured once at class load, so restoreCrashHandler can put back the handler that was in
     * place before any screen or SDK replaced it.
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

    /**
     * Signed in, privacy terms agreed and the microphone allowed. Agreeing (MyApplication.initNeedAffectComplianceSdk)
     * opens the base library's caches, where the take is written; the SDKs it also starts are not needed here.
     */
    @Before
    public void signIn() throws Exception {
        JSONObject login = new JSONObject(post("v1/student/applogin.api", "user_code=20001&passwd=123456"));
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")),
                login.getString("session_key"));
        BaseAppInfoConfig.setAuthLicence(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        com.galvevio.student.tools.AppLauncher.microphone();
    }

    @After
    public void restoreCrashHandler() {
        // Clears the audio source so one test's samples cannot feed the next test's recorder.
        ShadowAudioRecord.clearSource();
        Thread.setDefaultUncaughtExceptionHandler(HANDLER);
    }

    @Test
    public void recordStopAndSubmitUploadsTheTakeAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> handedBack = new ArrayList<>();
        // Collects each event's payload as a string; the test later expects exactly one entry.
        EventCenterManager.OnHandleEventListener caller = message -> handedBack.add(String.valueOf(message.mObject));
        EventCenterManager.addEventListener(202008034, caller);

        // Lengths are in milliseconds: a take of about 1600 ms falls between the 1000 ms minimum
        // and the 60000 ms maximum, so it is kept.
        YQRouter.getIntance().build("audio/recording").withLong("audio_size_max", 60000L)
                .withLong("audio_size_min", 1000L).withBoolean("needFinishActivity", true).navigation(app);
        ShadowLooper.idleMainLooper();
        // The router starts the screen from the application context, so its intent is recorded on
        // the application's shadow.
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("route audio/recording started nothing", open);
        assertEquals(MiddleRecordActivity.class.getName(), open.getComponent().getClassName());
        Activity record = Robolectric.buildActivity(MiddleRecordActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        // The first click starts recording and the second stops it; settle(1600) advances both the
        // looper clock and real time by about 1600 ms, which sets the take's length.
        record.findViewById(R.id.middle_record_play_btn).performClick();
        settle(1600);
        record.findViewById(R.id.middle_record_play_btn).performClick();
        settle(1000);
        // The upload reaches the stub server on a background thread; three seconds of settling
        // lets its answer come back and close the screen.
        record.findViewById(R.id.middle_ok_record_upload_btn).performClick();
        settle(3000);

        assertTrue("the screen stayed open", record.isFinishing());
        assertEquals(1, handedBack.size());
        // UploadSuccessMessageData: the upload's answer, with the take under files.AUDIO.
        JSONObject take = new JSONObject(handedBack.get(0));
        assertEquals("AUDIO", take.getString("type"));
        // The payload's jsonData is itself a JSON string, so it is parsed a second time before
        // files.AUDIO is read.
        String url = new JSONObject(take.getString("jsonData")).getJSONObject("files").getJSONArray("AUDIO")
                .getJSONObject(0).getString("url");
        // The stub server stores uploads under /files/up-, so the prefix shows the address came
        // from this upload.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + PORT + "/files/up-"));
        // Removed at the end so the listener stops receiving events in later tests.
        EventCenterManager.deleteEventListener(202008034, caller);
    }

    /** A take shorter than audio_size_min is thrown away: the short-take tip, and the screen is ready to record again. */
    @Test
    public void takeShorterThanMinimumIsDiscarded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Here the minimum is 3000 ms while the take lasts about 1000 ms, so the screen must
        // reject it.
        YQRouter.getIntance().build("audio/recording").withLong("audio_size_max", 60000L)
                .withLong("audio_size_min", 3000L).withBoolean("needFinishActivity", true).navigation(app);
        ShadowLooper.idleMainLooper();
        Activity record = Robolectric.buildActivity(MiddleRecordActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        record.findViewById(R.id.middle_record_play_btn).performClick();
        settle(1000);
        record.findViewById(R.id.middle_record_play_btn).performClick();
        settle(1000);

        assertEquals(record.getString(R.string.student_record_time_short_tip), latestToastText());
        // The hidden timer and the invisible restart button show the screen back in its
        // ready-to-record state.
        assertEquals(View.GONE, record.findViewById(R.id.middle_text_record_time).getVisibility());
        assertEquals(View.INVISIBLE, record.findViewById(R.id.middle_restart_record_upload_btn).getVisibility());
        assertFalse(record.isFinishing());
    }

    private static String latestToastText() {
        // Fails with a clear message when no toast was shown, before the helper reads the text.
        assertNotNull("no toast", ShadowToast.getLatestToast());
        return com.galvevio.student.tools.AppLauncher.latestToastText();
    }

    /** Lets the recorder, the network threads and the main looper run for about ms milliseconds. */
    private static void settle(int ms) throws InterruptedException {
        // Integer division sets the number of rounds: 1600 gives 16, 150 gives only 1, and
        // anything under 100 gives none, leaving just the final idle. Each round moves the main
        // looper's clock forward 100 ms and sleeps 100 ms of real time, so background threads
        // progress too.
        for (int i = 0; i < ms / 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // Runs whatever became due during the last round.
        ShadowLooper.idleMainLooper();
    }

    private static String post(String path, String form) throws Exception {
        // Uses PORT, so requests reach the server started in startServer.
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
