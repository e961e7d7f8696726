/*
 * Drives the app-update check, a package download and the hot splash under Robolectric, against a
 * StubServer started once on port 18080 for the whole class. Before each test the server's
 * app_update state is set to offer no update and AppLauncher.login is called for account 20001, so
 * every test starts from the same server answer. The settings tests reach MiddleSettingActivity by
 * router route and read the update row's status text. The manual-check test then inspects the
 * last_check record the server kept of the request's parameters. The download test fakes disk
 * space with ShadowStatFs and polls the app folder's POSIX permissions, and the settle and id
 * helpers bridge real background threads with the paused main looper and resolve ids by name.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.middle.activity.HotSplashShowActivity;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity;
import com.galvevio.student.stubserver.StubServer;
import com.galvevio.student.tools.AppLauncher;
import com.google.gson.JsonObject;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.DownloadTask;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.router.YQRouter;
import com.sybelio.statuscode.StatusMessage;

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
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** F27 app update (settings ask client/app3/upgrade.api) and ads (the ad SDK stand-ins have no fill). */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppManagerTest {
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The download test's URL names the same port, so the two must change together.
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        // Reset each time because serverOfferingAVersionIsShown sets the flag to true on the
        // shared server state; without this, test order would decide what the other tests see.
        server.store().state().getAsJsonObject("app_update").addProperty("has_update", false);
        AppLauncher.login("20001", "123456");
    }

    @Test
    public void manualCheckSendsUserParamsAndReportsNoNewVersion() throws Exception {
        // The main screen sets up the update parameters (initBaseUserParmas); consent came first.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        MyApplication.initNeedAffectComplianceSdk();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the main screen's background work finish before settings are opened, so the update
        // parameters are in place when the manual check runs.
        settle();
        Activity settings = openSettings();
        TextView state = updateState(settings);
        // Expected text comes from the app's own string resource, so the assertion follows any
        // change of wording.
        String noNew = settings.getString(com.Vellavio.mobile.homework.middle.R.string.middle_update_no_new_edition);
        assertEquals(noNew, state.getText().toString());

        // Clicking the row itself starts the check; its status text is a child view of the same
        // row.
        settings.findViewById(id(settings, "middle_settings_check_update")).performClick();
        settle();
        assertEquals(noNew, toastText());
        // last_check holds what the server recorded from the latest check request: isAuto must
        // read false for this manual click, and user must match the account from signIn.
        JsonObject check = server.store().state().getAsJsonObject("app_update").getAsJsonObject("last_check");
        assertEquals("false", check.get("isAuto").getAsString());
        assertEquals("20001", check.get("user").getAsString());
        assertEquals("3001", check.get("clazz").getAsString());
    }

    @Test
    public void serverOfferingAVersionIsShown() throws Exception {
        // Set before openSettings so the answer is already in place while the settings screen is
        // built and settled.
        server.store().state().getAsJsonObject("app_update").addProperty("has_update", true);
        Activity settings = openSettings();
        assertEquals(settings.getString(com.Vellavio.mobile.homework.middle.R.string.middle_update_has_new_edition),
                updateState(settings).getText().toString());
    }

    /** The new version's package, with no room on the SD card, goes to the internal cache; no other app may change the app's folder. */
    @Test
    public void aPackageDownloadedToInternalStorageLeavesTheAppFolderClosedToOtherApps() throws Exception {
        // External storage gets 1,000,000 blocks with 0 free and 0 available, while the data
        // directory has all 1,000,000 free and available, so only internal storage has room for
        // the package.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 0, 0);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000);
        // The cache directory's parent is the app's own data folder, the one whose permissions are
        // compared.
        File appFolder = RuntimeEnvironment.getApplication().getCacheDir().getParentFile();
        Set<PosixFilePermission> before = Files.getPosixFilePermissions(appFolder.toPath());
        // The observer's callbacks do nothing; the result is taken from downloadResource's return
        // value instead.
        CompletedResource apk = new DownloadTask(new GetResourcesObserver() {
            public void onProgress(int progress, String url) { }
            public void onResourcesCompleted(String url, CompletedResource completedResource) { }
            public void onResourcesError(String url, StatusMessage statusMessage) { }
        }).downloadResource("http://127.0.0.1:18080/apk/student-6.5.0.1100.apk");
        assertNotNull("download failed", apk);
        // Polls up to 50 times at 100 ms, about 5 s, and stops at the first change; if nothing
        // changes, the unchanged permissions are the ones asserted.
        Set<PosixFilePermission> after = before;
        for (int i = 0; i < 50 && after.equals(before); i++) { // the chmod runs as its own process
            Thread.sleep(100);
            after = Files.getPosixFilePermissions(appFolder.toPath());
        }
        // The permission string, such as rwxrwx--x, is the failure message, showing which bits
        // were set.
        assertFalse(PosixFilePermissions.toString(after), after.contains(PosixFilePermission.OTHERS_WRITE)
                || after.contains(PosixFilePermission.OTHERS_READ));
    }

    @Test
    public void hotSplashClosesWhenNoAdFills() {
        // setup runs create, start and resume; idling the main looper through 4 s of looper time
        // runs the delayed posts within that window, after which the splash must be finishing.
        Activity splash = Robolectric.buildActivity(HotSplashShowActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
    }

    /**
     * Navigating by route also checks that the route maps to MiddleSettingActivity; Robolectric
     * only records the start, so the activity is then built from the recorded intent.
     */
    private static Activity openSettings() throws Exception {
        YQRouter.getIntance().build("common/yq_setting").navigation(RuntimeEnvironment.getApplication());
        // Idled first so any start posted to the main looper has been recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiddleSettingActivity.class.getName(), intent.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(MiddleSettingActivity.class, intent).setup().get();
        settle();
        return settings;
    }

    private static TextView updateState(Activity settings) {
        View item = settings.findViewById(id(settings, "middle_settings_check_update"));
        return item.findViewById(id(settings, "middle_user_info_text"));
    }

    private static String toastText() {
        // Reads the latest toast's custom view, so it fails with a NullPointerException if no
        // toast was shown.
        Toast toast = ShadowToast.getLatestToast();
        View view = toast.getView();
        // id2 resolves the id through the toast view's own context, since no activity is at hand
        // here.
        return ((TextView) view.findViewById(id2(view, "framework_custom_toast_message_text"))).getText().toString();
    }

    /**
     * Twenty rounds of idling the main looper and sleeping 100 ms give about 2 s of real time for
     * worker threads and server replies to land; the last idle runs whatever they posted.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * getIdentifier looks the name up at run time and returns 0 for an unknown name, so a renamed
     * resource shows up only when the test runs.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static int id2(View view, String name) {
        return view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
    }

}
