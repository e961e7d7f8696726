/*
 * Checks that PenCommAgent.saveLog writes the given pen bytes to a file in external storage named
 * after today's date. The test polls for the file because it may appear after saveLog returns,
 * then asserts that the file exists and that its text ends with a CRLF line break.
 */
package com.midera.tqlpencomm.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.midera.tqlpencomm.PenCommAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The TQL pen SDK logs what the pen sends, as hex lines, to a file of the day in the storage folder. */
@RunWith(RobolectricTestRunner.class)
public class WriteLogThreadTest {

    @Test
    public void penDataIsLoggedInTheStorageFolder() throws Exception {
        // The name is built from the current date in yyyy-MM-dd form plus dataOnline.txt, so this
        // is the file that saveLog's write is expected to land in.
        File log = new File(Environment.getExternalStorageDirectory(),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "dataOnline.txt");
        PenCommAgent.GetInstance(RuntimeEnvironment.getApplication()).saveLog(new byte[]{0x01, (byte) 0xAB}, true);
        // Waits at most 50 times 100 ms, about five seconds, and stops early once the file shows
        // up.
        for (int i = 0; i < 50 && !log.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(log + " not written", log.exists());
        // Only the trailing CRLF is asserted; the logged content itself is not compared.
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").endsWith("\r\n"));
    }
}
