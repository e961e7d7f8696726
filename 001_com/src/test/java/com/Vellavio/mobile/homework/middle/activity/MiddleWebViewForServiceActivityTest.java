/*
 * Follows customer service from a homework H5 page to the rating that closes the service page.
 * Robolectric's web view runs no page script. The test therefore takes each page's JavaScript
 * interface, registered as external, from the web view's shadow and calls the bridge methods
 * itself in the order a page would. The ticket is read from the service page the stub server
 * returns. The result is checked in the server store's csm_evaluations list. login and settle come
 * from the shared launcher helper.
 */
package com.Vellavio.mobile.homework.middle.activity;

import static com.galvevio.student.tools.AppLauncher.findWebView;
import static com.galvevio.student.tools.AppLauncher.settle;
import static com.galvevio.student.tools.AppLauncher.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.Vellavio.mobile.homework.middle.fragment.WebViewViewFragmentForService;
import com.Vellavio.mobile.homework.middle.webview.CommonJsCallNativeInterface;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.galvevio.student.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * F22: an H5 page asks for customer service (window.external.jumpToCustomService); the service page hands
 * over its ticket; leaving it shows the satisfaction dialog, whose rating goes to the service's evaluate
 * address and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MiddleWebViewForServiceActivityTest {

    private static StubServer.Handle server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
        // The trailing slash is removed so that base plus a path starting with / yields a single
        // slash.
        base = server.baseUrl().replaceAll("/$", "");
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void leavingCustomServiceSendsTheRatingForTheTicket() throws Exception {
        login("20001", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StudentCommonWebViewActivity.class);
        open.putExtra("load_url", base + "/h5/homework/hw-1001?uid=20001");
        Activity homework = Robolectric.buildActivity(StudentCommonWebViewActivity.class, open).setup().get();
        settle();
        // The homework page's bridge is called directly, as the page's script would call it.
        CommonJsCallNativeInterface bridge = (CommonJsCallNativeInterface) Shadows.shadowOf(
                findWebView(homework.getWindow().getDecorView())).getJavascriptInterface("external");
        bridge.jumpToCustomService("{\"uid\":\"20001\"}");
        settle();
        Intent next = Shadows.shadowOf(homework).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MiddleWebViewForServiceActivity.class.getName(), next.getComponent().getClassName());
        String serviceUrl = next.getStringExtra("load_url");
        // Only the ending of the address is checked.
        assertTrue(serviceUrl, serviceUrl.endsWith("/redirector/onlinecsm.vpage"));

        MiddleWebViewForServiceActivity service = Robolectric.buildActivity(MiddleWebViewForServiceActivity.class, next).setup().get();
        settle();
        // Finds the fragment by its tag; its view holds the web view whose bridge the service page
        // uses.
        WebViewViewFragmentForService fragment = (WebViewViewFragmentForService)
                service.getSupportFragmentManager().findFragmentByTag("service_webview");
        assertNotNull(fragment);
        // the service page (the web view posts the params to it) calls back with its ticket
        String page = post(base + "/redirector/onlinecsm.vpage", next.getStringExtra("key_post_params"));
        // Captures the three arguments of the page's getParameterFromCustomService call: a
        // double-quoted first, a single-quoted second and a possibly empty double-quoted third.
        // Group 1 is the ticket, later stored as soid.
        Matcher ticket = Pattern.compile("getParameterFromCustomService',\"([^\"]+)\",'([^']+)',\"([^\"]*)\"").matcher(page);
        assertTrue(page, ticket.find());
        CommonJsCallNativeInterface serviceBridge = (CommonJsCallNativeInterface) Shadows.shadowOf(
                findWebView(fragment.getView())).getJavascriptInterface("external");
        serviceBridge.isCanShowDialog();
        serviceBridge.getParameterFromCustomService(ticket.group(1), ticket.group(2), ticket.group(3));

        // Leaving the service page is what opens the first dialog.
        service.onBackPressed();
        settle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // Marks the question as solved, which the server record later shows as solveProblem 1.
        first.findViewById(id("student_txt_question_solve")).performClick();
        settle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        GridView levels = second.findViewById(id("student_grid_satisfation"));
        View root = second.getWindow().getDecorView();
        // Measuring 1080 wide and up to 1920 high, then laying out, makes the grid create its item
        // views; without this, getChildAt would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        // Picks the last satisfaction level; its position also serves as its id for the click.
        int last = levels.getAdapter().getCount() - 1;
        levels.performItemClick(levels.getChildAt(last), last, last);
        second.findViewById(id("student_satisfation_commit")).performClick();
        // Polls up to 60 times at 50 ms, about three seconds, and stops as soon as the page starts
        // finishing after the rating is sent.
        for (int i = 0; i < 60 && !service.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(service.isFinishing());
        JsonArray rated;
        // Reads under the store's lock and deep-copies, so the checks use a snapshot that later
        // writes cannot change.
        synchronized (server.store()) {
            rated = server.store().state().getAsJsonArray("csm_evaluations").deepCopy();
        }
        assertEquals(1, rated.size());
        JsonObject rating = rated.get(0).getAsJsonObject();
        assertEquals(ticket.group(1), rating.get("soid").getAsString());
        assertEquals("1", rating.get("solveProblem").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    private static int id(String name) {
        // Resolves an id by name in the application's package, for views inside dialogs.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // A null body is sent as empty; no content type is set, unlike the form posts in the
            // other tests.
            out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a failed request fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
