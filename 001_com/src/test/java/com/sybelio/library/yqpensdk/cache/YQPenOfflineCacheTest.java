/*
 * Writes one point into hw1's offline file, saves a point for hw2, and checks that hw1's file
 * holds only its own content.
 */
package com.sybelio.library.yqpensdk.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Offline points go into the file of their own homework, never into another homework's file. */
@RunWith(RobolectricTestRunner.class)
public class YQPenOfflineCacheTest {

    @Test
    public void pointsOfANewHomeworkDoNotGoIntoAnotherHomeworksFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File otherFile = new File(YQPenOfflineCache.getOfflineCacheFolder(context), "hw1_0_1000");
        YQPenOfflineCache.writePointData(context, "a", otherFile);

        YQPenOfflineCache.saveOfflinePoint(context, "hw2", "b");

        // "a," is the file's content after the single write for hw1; any extra text would mean
        // hw2's point landed in this file.
        assertEquals("a,", new String(Files.readAllBytes(otherFile.toPath()), "UTF-8"));
    }
}
