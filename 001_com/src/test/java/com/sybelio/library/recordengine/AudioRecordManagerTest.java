package com.sybelio.library.recordengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import com.galvevio.student.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.sybelio.library.recordengine.constant.AudioRecordStatus;
import com.sybelio.middle.student.dubbing.manager.CommonAudioNewManager;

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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Oral evaluation (F8), as a dubbing sentence uses it (CommonAudioNewManager, the default "Self_YQ" engine):
 * the microphone's PCM is encoded to Opus (libvoicetool, libopus), posted to the scoring server
 * ({@code VoiceInfoManager}: the API host + /voice/score) and its score JSON handed to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordManagerTest {
    private static StubServer.Handle server;
    private final String[] stop = new String[1];
    private final int[] error = new int[1];

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        ShadowAudioRecord.clearSource();
        server.stop();
    }

    /** The microphone allowed, reading a 440 Hz tone at the pace a real one records (16 kHz mono). */
    @Before
    public void microphone() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        com.galvevio.student.tools.AppLauncher.microphone();
    }

    @Test
    public void readingIsEncodedAndScoredByTheServer() throws Exception {
        record("Good morning, everyone.", 2000);

        assertEquals(0, error[0]);
        JSONObject score = new JSONObject(stop[0]);
        JsonArray stored = server.store().state().getAsJsonArray("voice_scores");
        assertEquals(1, stored.size());
        // The server got the Opus take (about 2 s): 16 kbit/s plus two length bytes a 20 ms packet, 2.1 kB a second.
        int bytes = stored.get(0).getAsJsonObject().get("bytes").getAsInt();
        assertTrue("opus bytes " + bytes, bytes > 3000 && bytes < 9000);
        assertEquals(stored.get(0).getAsJsonObject().get("id").getAsString(), score.getString("voiceURI"));
        assertEquals(stored.get(0).getAsJsonObject().get("score").getAsDouble(), score.getDouble("score"), 0);
        assertEquals(3, score.getJSONArray("lines").getJSONObject(0).getJSONArray("words").length());
    }

    /** The scoring server can't be reached: the caller gets an error and no score. */
    @Test
    public void unreachableScoringServerReachesTheCallerAsError() throws Exception {
        server.stop();
        try {
            record("Good morning, everyone.", 2000);
        } finally {
            server = StubServer.start(18080);
        }
        assertNull(stop[0]);
        assertEquals(30401, error[0]); // YQAudioRecordHttpManager: network error
    }

    private void record(String text, int ms) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonAudioNewManager.getInstance().setAudioRecordEngine(host, new IEngineCallBack() {
            @Override
            public void onCallBackAudioVolum(int volume) {
            }

            @Override
            public void onCallBackPalyRecordStop(String httpUrl) {
            }

            @Override
            public void onCallBackRecordCancel() {
            }

            @Override
            public void onCallBackRecordError(String extra, AudioRecordStatus recordStatus, int errorCode) {
                error[0] = errorCode;
            }

            @Override
            public void onCallBackRecordStart(String recordId) {
            }

            @Override
            public void onCallBackRecordStop(String httpUrl, String recordId, String score, AudioRecordStatus status) {
                stop[0] = score;
            }
        }, null);
        CommonAudioNewManager.getInstance().clickRecordStart(text);
        settle(ms);
        CommonAudioNewManager.getInstance().clickRecordStop();
        for (int i = 0; i < 100 && stop[0] == null && error[0] == 0; i++) {
            settle(100);
        }
        CommonAudioNewManager.getInstance().release();
    }

    /** Lets the recorder, the network threads and the main looper run for about ms milliseconds. */
    private static void settle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }
}
