package com.sybelio.download.AppGuide.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A downloaded guide app is handed to the system installer as a file the installer may read. */
@RunWith(RobolectricTestRunner.class)
public class AutoDownLoadApkManagerTest {

    @Test
    public void installOpensTheInstallerWithAReadableAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "guide.apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4});

        AutoDownLoadApkManager.getInstance().install(apk);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull("the installer did not open", install);
        // file:// addresses may not leave the app since Android 7; the installer gets a content:// one it may read
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
