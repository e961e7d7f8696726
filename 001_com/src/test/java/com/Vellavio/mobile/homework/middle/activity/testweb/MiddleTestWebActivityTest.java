/*
 * Checks the H5 debug screen reached through the router's "test_web" route, against a stub HTTP
 * server on port 18080 that runs for the whole class. The test signs in, navigates, and builds the
 * debug activity from the intent the router started. It then types an address built from the
 * server's base URL and taps the open button. It asserts that the next screen gets that address
 * unchanged in "load_url", is the student app's MainActivity, and carries a "type" extra of 110.
 */
package com.Vellavio.mobile.homework.middle.activity.testweb;

import static com.galvevio.student.tools.AppLauncher.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.galvevio.student.main.activity.MainActivity;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.router.YQRouter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * F30: the H5 debug screen (route test_web, from the settings): a typed address opens in the web host
 * the signed-in student's subjects choose.
 */
@RunWith(RobolectricTestRunner.class)
public class MiddleTestWebActivityTest {

    /**
     * Shared by every test in the class; set once in startServer and stopped in stopServer.
     */
    private static StubServer.Handle server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
        base = server.baseUrl().replaceAll("/$", "");
    }

    @AfterClass
    public static void stopServer() {
        // If StubServer.start threw, server is still null and stop would throw as well.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void typedAddressOpensInTheWebHost() throws Exception {
        login("20001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        YQRouter.getIntance().build("test_web").navigation(app);
        // Runs the work the navigation posted to the main looper, so the start is recorded before
        // it is read.
        ShadowLooper.idleMainLooper();
        // Taking the next started activity from the application's shadow removes it, so a second
        // call would return a later start or null.
        Intent start = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(start);
        // Building from the router's intent hands the activity whatever extras the route added.
        Activity debug = Robolectric.buildActivity(MiddleTestWebActivity.class, start).setup().get();
        String page = base + "/h5/page/debug";
        ((EditText) debug.findViewById(id("et_url"))).setText(page);
        debug.findViewById(id("btn_open_h5_by_text")).performClick();
        ShadowLooper.idleMainLooper();
        // Read from the debug activity's own shadow, because the tap starts the web host from that
        // activity.
        Intent next = Shadows.shadowOf(debug).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(page, next.getStringExtra("load_url"));
        // the student's subjects are not "english": the address goes to the math module's web host
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(110, next.getIntExtra("type", 0));
    }

    /**
     * getIdentifier returns 0 for an unknown name, so a renamed view id surfaces as a
     * NullPointerException where the view is used.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }
}
