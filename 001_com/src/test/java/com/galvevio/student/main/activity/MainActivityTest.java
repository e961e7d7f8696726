package com.galvevio.student.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.service.ISszService;
import com.Vellavio.mobile.homework.middle.common.MiddleCommonRoute;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.service.ServiceCenterManager;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The math module (F6): the app reaches it through the "ssz_module" service (home homework list) and the
 * math/* routes, both of which start MainActivity with a "type" extra. The module's own API host
 * (ConstDef.apiHost) is hard-coded (changed only by the OSS dispatch config or the debug config screen); the
 * proxy setting (http(s).proxyHost, the pom) takes its calls to the stub server. MainController's login check
 * needs the math profile, which the home page fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs in as the login screen stores it, then gives consent, which starts the math module. */
    @Before
    public void signInAndConsent() throws Exception {
        JSONObject login = new JSONObject(post("v1/student/applogin.api", "user_code=20001&passwd=123456"));
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")),
                login.getString("session_key"));
        // Robolectric leaves the package's native library folder unset; Fresco's SoLoader (math image service) reads it.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        MyApplication.initNeedAffectComplianceSdk();
    }

    @Test
    public void homeworkTapOpensMathPaperForResult() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ISszService ssz = (ISszService) ServiceCenterManager.getService("ssz_module");
        // HomeFragmentKT.openHomeworkPage: homework type 1, its id, request code 305.
        ssz.goHomeworkPageForResult(home, 1, "hw-1003", 305);

        ShadowActivity.IntentForResult started = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("no screen started", started);
        assertEquals(305, started.requestCode);
        assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(106, started.intent.getIntExtra("type", 0));
        assertEquals("hw-1003", started.intent.getStringExtra("Paper_Id"));
        assertEquals(1, started.intent.getIntExtra("Paper_Type", 0));

        Activity paper = Robolectric.buildActivity(MainActivity.class, started.intent).setup().get();
        settle();
        // No math profile fetched yet: the controller refuses the paper.
        assertTrue(paper.isFinishing());
        assertEquals("获取个人信息失败！", latestToastText());
    }

    @Test
    public void rankRouteOpensWithMathProfile() throws Exception {
        // The home page asks the math API for the profile (HomePresenter.requestSzzUserinfo): its hard-coded host
        // through the proxy setting, or the host the dispatch config gave.
        ((ISszService) ServiceCenterManager.getService("ssz_module")).getSszProfile();
        settle();
        assertEquals("20001", StorageService.getsInstance().getUserId());

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MiddleCommonRoute.route("math/all_rank", home);
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull("route math/all_rank started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(108, next.getIntExtra("type", 0));

        Activity rank = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        assertFalse(rank.isFinishing());
    }

    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the network threads answer and the main looper run what they post. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
