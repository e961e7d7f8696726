/*
 * Robolectric tests for the network tool reached from settings and for its diagnosis screen. The
 * first test logs in over HTTP against the stub server on port 18080 and saves the session with
 * UserInfoManager. It then walks settings, tool and diagnosis in turn, reading each started intent
 * to build the next screen, and checks the diagnosis log. The second test opens the diagnosis
 * screen directly, opens its route picker, and recreates the activity to compare the picker's row
 * counts. Both tests poll with real sleeps until the header's right button shows, since that
 * depends on work that idling the main looper alone does not finish.
 */
package com.Vellavio.mobile.homework.middle.activity.check_network;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.checknetwork.CheckNetWorkDiagnoActivity;
import com.sybelio.library.router.YQRouter;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * F25 network check: settings open the tool (route common/yq_check_tools), whose diagnosis checks the
 * host the code names through the device's proxy setting (the stub server) and shows its log.
 */
@RunWith(RobolectricTestRunner.class)
public class MiddleCheckNetWorkToolActivityTest {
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
    public void settingsOpenTheToolWhichOffersDiagnosis() throws Exception {
        // Logs in through the stub's login API with a form body. The JSON reply supplies user_id
        // and session_key.
        JSONObject login = new JSONObject(post("v1/student/applogin.api", "user_code=20001&passwd=123456"));
        // user_id is read as a long and saved as its decimal string, next to the code and password
        // used to log in.
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")),
                login.getString("session_key"));
        YQRouter.getIntance().build("common/yq_setting").navigation(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        Intent settingsIntent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(MiddleSettingActivity.class, settingsIntent).setup().get();
        ShadowLooper.idleMainLooper();

        // Taps the settings row that opens the tool. The idle below lets the router's start run.
        settings.findViewById(id(settings, "middle_settings_check_network")).performClick();
        ShadowLooper.idleMainLooper();
        Intent toolIntent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiddleCheckNetWorkToolActivity.class.getName(), toolIntent.getComponent().getClassName());

        Activity tool = Robolectric.buildActivity(MiddleCheckNetWorkToolActivity.class, toolIntent).setup().get();
        assertEquals("网络工具", ((TextView) tool.findViewById(id(tool, "network_check_common_header_center_title"))).getText().toString());
        // No custom diagnosis was handed in, so its row stays hidden.
        assertEquals(View.GONE, tool.findViewById(id(tool, "network_check_custom_network_diagno")).getVisibility());

        tool.findViewById(id(tool, "network_check_check_network_diagno")).performClick();
        // The tool starts the diagnosis from its own context, so this intent is on the tool's
        // shadow, not the application's.
        Intent diagno = Shadows.shadowOf(tool).getNextStartedActivity();
        assertEquals(CheckNetWorkDiagnoActivity.class.getName(), diagno.getComponent().getClassName());

        Activity check = Robolectric.buildActivity(CheckNetWorkDiagnoActivity.class, diagno).setup().get();
        View route = check.findViewById(id(check, "network_check_common_header_right_button"));
        // Polls at most 50 times, 100 ms apart (about 5 seconds), and stops early once the button
        // is visible. If it times out, nothing fails here; the log assertions below fail instead.
        for (int i = 0; i < 50 && route.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        String log = ((TextView) check.findViewById(id(check, "network_check_start_result"))).getText().toString();
        assertTrue(log, log.contains("诊断域名 " + CheckNetWorkDiagnoActivity.DEFAULT_HOST));
        // (?s) lets .* cross line breaks in the multi-line log. The literal parentheses and dots
        // around the proxy address are escaped, and \t\d+ms requires a tab and a timing in
        // milliseconds after the dots.
        assertTrue(log, log.matches("(?s).*Connect to host " + CheckNetWorkDiagnoActivity.DEFAULT_HOST
                + " \\(via 127.0.0.1:18080\\)\\.\\.\\.\\t\\d+ms.*"));
    }

    @Test
    public void routePickerKeepsItsLinesWhenTheScreenIsRecreated() throws Exception {
        // Started straight from an explicit intent, with no login and no settings screen.
        ActivityController<CheckNetWorkDiagnoActivity> controller = Robolectric.buildActivity(CheckNetWorkDiagnoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckNetWorkDiagnoActivity.class)).setup();
        View route = controller.get().findViewById(id(controller.get(), "network_check_common_header_right_button"));
        for (int i = 0; i < 50 && route.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Opens the route picker. The idle lets its dialog fragment attach, so it can be found by
        // tag.
        route.performClick();
        ShadowLooper.idleMainLooper();
        int lines = routeLines(controller.get()).getAdapter().getCount();
        // At least one route line must be listed, or the comparison after recreation would prove
        // nothing.
        assertTrue(lines > 0);

        // The phone turns while the picker is open: the restored picker lists the same lines.
        controller.recreate();
        // After recreate the activity is a new instance, so routeLines reads the picker the
        // fragment manager restored for controller.get().
        ShadowLooper.idleMainLooper();
        assertEquals(lines, routeLines(controller.get()).getAdapter().getCount());
    }

    private static ListView routeLines(Activity activity) {
        // Finds the picker only if it was added with its class name as tag. A null fragment or
        // dialog here ends in a NullPointerException.
        DialogFragment picker = (DialogFragment) activity.getFragmentManager()
                .findFragmentByTag(CheckNetWorkDiagnoActivity.BottomDialogFragment.class.getName());
        // The rows live in the dialog's own view tree, not in the activity's, so the lookup goes
        // through getDialog().
        return (ListView) picker.getDialog().findViewById(id(activity, "network_diagno_list"));
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static String post(String path, String form) throws Exception {
        // The path is appended to the fixed stub address on port 18080, the same port startServer
        // uses. The reply stream is closed by try-with-resources.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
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
