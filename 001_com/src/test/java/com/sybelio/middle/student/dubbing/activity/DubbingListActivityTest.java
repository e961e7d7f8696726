/*
 * Drives the dubbing flow against a StubServer on one port. Each test signs in through the server
 * and opens DubbingListActivity by route. Each following screen is built from the intent the
 * previous one started, while the main looper advances alongside real sleeps so network threads,
 * players and recorders make progress. Server state is shared by the tests of the class, so the
 * test that submits work posts a redo afterwards. The default uncaught-exception handler is
 * captured at class load and restored after each test.
 */
package com.sybelio.middle.student.dubbing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.galvevio.student.stubserver.StubServer;
import com.galvevio.student.tools.DeviceWavExtractor;
import com.sybelio.middle.student.dubbing.manager.DubbingAudioManager;
import com.sybelio.middle.student.dubbing.mutual.OpenAssist;
import com.sybelio.library.router.YQRouter;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.middle.student.dubbing.bean.DubbingInfo;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * English dubbing (F14): route common/dubactor with a homework id (as the H5 homework page opens it) lists
 * the homework's clips from the server; the first clip not yet submitted opens its preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceWavExtractor.class, com.galvevio.student.tools.DeviceTextureView.class})
public class DubbingListActivityTest {
    // The port passed to StubServer.start and used by post(), so both reach the same server.
    private static final int PORT = 18080;
    // Captured when the class loads, before any test runs, so restoreCrashHandler can undo a
    // handler installed during a test.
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
    public void signIn() throws Exception {
        // Logs in over HTTP and stores the returned user id and session key with UserInfoManager
        // before each test.
        JSONObject login = new JSONObject(post("v1/student/applogin.api", "user_code=20001&passwd=123456"));
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")),
                login.getString("session_key"));
    }

    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(HANDLER);
    }

    @Test
    public void homeworkClipsListedAndFirstOpensPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The homework id goes in as a query parameter; the asserts below check that it arrives as
        // the homework_id extra.
        YQRouter.getIntance().build("common/dubactor?homework_id=hw-2001").navigation(app);
        ShadowLooper.idleMainLooper();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("route common/dubactor started nothing", open);
        assertEquals(DubbingListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("hw-2001", open.getStringExtra("homework_id"));

        Activity list = Robolectric.buildActivity(DubbingListActivity.class, open).setup().get();
        // About 2 s for the clip list request to answer and its result to reach the adapter.
        settle();
        RecyclerView cards = list.findViewById(R.id.rv_dubbing_list);
        assertEquals(2, cards.getAdapter().getItemCount());
        // getChildAt(0) is the first card laid out.
        View first = cards.getChildAt(0);
        assertEquals("Greetings at School", ((TextView) first.findViewById(R.id.tv_dubbing_title)).getText().toString());

        // Taps within a second of resuming are ignored (DubbingListActivity.setListener).
        Thread.sleep(1100);
        first.findViewById(R.id.tv_dubbing_submit).performClick();
        ShadowLooper.idleMainLooper();
        // The card starts the preview for a result, so it is read through
        // getNextStartedActivityForResult, with request code 1000.
        ShadowActivity.IntentForResult preview = Shadows.shadowOf(list).getNextStartedActivityForResult();
        assertNotNull("the open clip started nothing", preview);
        assertEquals(DubbingPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(1000, preview.requestCode);
        DubbingInfo clip = (DubbingInfo) preview.intent.getSerializableExtra("data");
        assertEquals("dub-1", clip.id);
        assertEquals(-1, clip.status);
    }

    /** A clip already submitted stays done; the list opens the next one (DubbingListPresenter.changeStatusAndFindIndex). */
    @Test
    public void submittedClipIsDoneAndTheNextOneOpens() throws Exception {
        // The first clip of hw-1001 was dubbed and submitted before (as DubbingResultActivity submits it).
        post("mstudent/do/submit", "homework_id=hw-1001&practice_type=dubbing&data="
                + java.net.URLEncoder.encode("{\"dubq-1\":{\"duration\":8000,\"sub_data_list\":[{\"score\":90}]}}", "UTF-8"));

        Application app = RuntimeEnvironment.getApplication();
        YQRouter.getIntance().build("common/dubactor?homework_id=hw-1001").navigation(app);
        ShadowLooper.idleMainLooper();
        Activity list = Robolectric.buildActivity(DubbingListActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView cards = list.findViewById(R.id.rv_dubbing_list);
        // findViewByPosition returns null when the second card has not been laid out, which the
        // next assert catches.
        View second = cards.getLayoutManager().findViewByPosition(1);
        assertNotNull("second clip not shown", second);
        assertEquals("My Family", ((TextView) second.findViewById(R.id.tv_dubbing_title)).getText().toString());

        // Again waits past the one-second tap guard.
        Thread.sleep(1100);
        second.findViewById(R.id.tv_dubbing_submit).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult preview = Shadows.shadowOf(list).getNextStartedActivityForResult();
        assertNotNull("the next clip started nothing", preview);
        assertEquals(DubbingPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals("dub-2", ((DubbingInfo) preview.intent.getSerializableExtra("data")).id);
    }

    /**
     * The answer screen fetches the clip's background sound (/media/dub-1-bg.wav, 2 s of 8 kHz 8-bit) and decodes
     * it to 16-bit PCM with the phone's codecs (DubbingAnswerPresenter.backgroundHardAudioToPcm), then shows
     * the clip and its sentences.
     */
    @Test
    public void answerScreenDecodesTheBackgroundSound() throws Exception {
        // a phone with free storage and its codecs; the privacy terms agreed (the download caches open)
        com.galvevio.student.tools.AppLauncher.prepareDevice();
        com.Vellavio.mobile.homework.MyApplication.initNeedAffectComplianceSdk();
        DeviceWavExtractor.installDecoder();
        // a fresh app process: the download cache singletons bind to this test's application
        for (Class<?> type : new Class<?>[]{com.sybelio.download.CacheResource.class, com.sybelio.download.CacheManager.class}) {
            // CacheManager's singleton field is named "instance" and CacheResource's "INSTANCE";
            // both are nulled so the caches are rebuilt for this test's application.
            java.lang.reflect.Field single = type.getDeclaredField(type == com.sybelio.download.CacheManager.class ? "instance" : "INSTANCE");
            single.setAccessible(true);
            single.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
        YQRouter.getIntance().build("common/dubactor?homework_id=hw-2001").navigation(app);
        ShadowLooper.idleMainLooper();
        Activity list = Robolectric.buildActivity(DubbingListActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView cards = list.findViewById(R.id.rv_dubbing_list);
        DubbingInfo clip = ((com.sybelio.middle.student.dubbing.adapter.DubbingListAdapter) cards.getAdapter()).getData().get(0);
        // Opens the answer screen directly for the first clip, without the preview, with request
        // code 1001.
        new OpenAssist().openDubbingAnswerActivity(list, clip, null, -1, 1001);
        Activity answer = Robolectric.buildActivity(DubbingAnswerActivity.class,
                Shadows.shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // Gives the background sound time to download and decode.
        settle();

        // 2 s × 8000 samples a second × 2 bytes per 16-bit sample = 32000 bytes, which is a single
        // channel.
        assertEquals(32000, new java.io.File(DubbingAudioManager.getOriginAssignPcmPath(clip.id)).length());
        assertEquals(View.VISIBLE, answer.findViewById(R.id.ctrv_dubbing_answer_topic).getVisibility());
        // The assert passes when the view is either invisible or gone.
        assertNotEquals(View.VISIBLE, answer.findViewById(R.id.cev_dubbing_answer).getVisibility());
        // a card per sentence and the closing one
        assertEquals(clip.video.sentences.size() + 1, ((RecyclerView) answer.findViewById(R.id.ctrv_dubbing_answer_topic)).getAdapter().getItemCount());
    }

    /**
     * From the list through the preview (the clip downloaded on mobile data), the answer screen plays each sentence of
     * the clip (ExoPlayer on the phone's H.264 decoder), records it and has it scored; the submit mixes the takes,
     * encodes them to AAC, muxes them into the clip, and the result screen uploads the audio and submits the work.
     */
    @Test
    public void everySentenceRecordedAndTheWorkSubmitted() throws Exception {
        com.galvevio.student.tools.AppLauncher.prepareDevice();
        com.Vellavio.mobile.homework.MyApplication.initNeedAffectComplianceSdk();
        DeviceWavExtractor.installDecoder();
        // Every MediaPlayer source reports a 300 ms duration and no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
        YQRouter.getIntance().build("common/dubactor?homework_id=hw-2001").navigation(app);
        ShadowLooper.idleMainLooper();
        Activity list = Robolectric.buildActivity(DubbingListActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        // Waits past the one-second tap guard before tapping the first card.
        Thread.sleep(1100);
        ((RecyclerView) list.findViewById(R.id.rv_dubbing_list)).getChildAt(0).findViewById(R.id.tv_dubbing_submit).performClick();
        // next() builds the screen the previous one started for a result, then settles it for
        // about 2 s.
        Activity preview = next(list);
        preview.findViewById(R.id.tv_video_player_hint_operator).performClick();
        run(3000);
        preview.findViewById(R.id.tv_dubbing_preview_submit).performClick();
        Activity answer = next(preview);
        run(3000);
        // Three sentences: the first is recorded at once, and each later one is reached with the
        // next button, given 2 s, then recorded for 3 s.
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                answer.findViewById(R.id.cv_dubbing_answer_next).performClick();
                run(2000);
            }
            answer.findViewById(R.id.iv_dubbing_answer_record).performClick();
            run(3000);
        }
        // The submit button shows after the last take.
        assertEquals(View.VISIBLE, answer.findViewById(R.id.tv_dubbing_answer_submit).getVisibility());
        answer.findViewById(R.id.tv_dubbing_answer_submit).performClick();
        run(3000);
        Activity result = next(answer);
        run(2000);
        result.findViewById(R.id.tv_dubbing_result_submit).performClick();
        run(3000);
        // Read before the redo below changes the server's state.
        String records = server.store().state().get("dubbing_records").toString();
        // Posted before the assertion, so the reset happens even when the assertion fails.
        post("Mstudent/FeeSelfStudy/redo", "homework_id=hw-2001"); // the other tests find hw-2001 undone
        // The stored records must hold the hw-2001:dubq-1 key and an uploaded file address under
        // /files/up-.
        assertTrue(records, records.contains("\"key\":\"hw-2001:dubq-1\"") && records.contains("/files/up-"));
    }

    /** The screen the activity started last, set up as the system does. */
    private static Activity next(Activity from) throws Exception {
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), started);
        // The class is loaded from the intent's component name; asSubclass throws
        // ClassCastException if it is not an Activity.
        Activity next = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        settle();
        return next;
    }

    /** The app's clock and the real one move on together (players, timers and recording run in real time). */
    private static void run(long ms) throws InterruptedException {
        // ms is spent in 100 ms steps, each a real sleep and then a matching looper advance: 3000
        // gives 30 steps, and 250 gives 3 (250, 150, 50).
        for (long left = ms; left > 0; left -= 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Lets the network threads answer and the main looper run what they post. */
    private static void settle() throws InterruptedException {
        // 20 steps of 100 ms, about 2 s, then a final drain for anything posted by the last step.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String post(String path, String form) throws Exception {
        // Goes straight to the server over a plain connection, not through the app, to set up or
        // reset its state.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException on an error status, so a failed request fails the
        // test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
