/*
 * Drives TakeVideoBridge through a video pick. takeVideo gets a JSON request, and the picker's
 * result is fed to onActivityResult with a small file. The test polls until the bridge's callback
 * delivers the upload answer, then downloads the returned address. StubServer is started once
 * before the class and stopped once after it.
 */
package com.sybelio.library.takevideo.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Video (F9): the video the user picked or took (YQPreVideoActivity's result, request 3001) is uploaded to OSS
 * with the credentials of v1/sts/token.vpage (CommonAliUploadNewManager) and its address handed to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeVideoBridgeTest {
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void chosenVideoIsUploadedAndItsAddressHandedBack() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUploadCallBackBean[] done = new VideoUploadCallBackBean[1];
        // The callback stores only its second argument, the upload answer, in a one-element array
        // that the lambda can write and the test can read.
        TakeVideoBridge bridge = new TakeVideoBridge(page, null, (local, upload) -> done[0] = upload);
        bridge.takeVideo("{\"type\":\"SELECT\",\"bucketPath\":\"video\"}");
        // Runs whatever takeVideo posted to the main looper before the picker's result arrives.
        ShadowLooper.idleMainLooper();
        File clip = new File(page.getCacheDir(), "VID_0001.mp4");
        // Exactly eight bytes are written, so the final check can compare the downloaded length
        // with this file.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});

        // Request 3001 with the path and duration extras, as the picker answers; the duration is
        // 1000.
        bridge.onActivityResult(3001, Activity.RESULT_OK, new Intent().putExtra("record_video_path", clip.getPath())
                .putExtra("record_video_duration", 1000L));
        // Up to 50 rounds of a 100 ms looper step plus 100 ms of real sleep, about 5 s, because
        // the upload does not finish on the main looper alone.
        for (int i = 0; i < 50 && done[0] == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }

        assertNotNull("no upload answer", done[0]);
        // The answer's code must be 2; if it is not, the answer's message becomes the failure
        // text.
        assertEquals(done[0].getMessage(), 2, done[0].getCode());
        // the address the page gets serves the uploaded bytes
        try (InputStream in = new URL(done[0].getUrl()).openStream()) {
            // Matches the eight bytes written above.
            assertEquals(8, in.readAllBytes().length);
        }
    }
}
