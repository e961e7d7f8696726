/*
 * Creates the job service and hands it upload-log work directly, then drains the main looper.
 * After destroying the service, it asserts that the application no longer has any receiver
 * matching CONNECTIVITY_ACTION.
 */
package com.sybelio.download.update.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The log upload job listens for network changes only while its service lives. */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionJobServiceTest {

    @Test
    public void finishedServiceStopsListeningForNetworkChanges() {
        ServiceController<UpdateVersionJobService> controller = Robolectric.buildService(UpdateVersionJobService.class).create();
        Intent work = new Intent();
        // These two extras select the upload-log work and its log time type.
        work.putExtra(UpdateVersionJobService.OPEN_SERVIE_TYPE, UpdateVersionJobService.OPEN_UPLOAD_LOG);
        work.putExtra(UpdateVersionJobService.OPEN_SERVIE_LOG_TIME_TYPE, UpdateVersionJobService.OPEN_SERVICE_LOG_SUMMIT_TWO_TYPE);
        // The work runs on the test thread, not through the job scheduler.
        controller.get().onHandleWork(work);
        // Idling runs whatever the work posted to the main thread, so any receiver it registers is
        // in place before destroy.
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();

        // An empty list means nothing still listens for connectivity changes once the service is
        // gone.
        assertTrue("a connectivity receiver outlived the service", shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }
}
