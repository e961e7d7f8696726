/*
 * Opens the main screen on PenConnectFragment and drives the pen search and connect screens
 * through Robolectric's Bluetooth shadows, with StandInPen answering whenever serve() is called.
 * Setup grants the Bluetooth and location permissions, switches the adapter on and registers a
 * created YQPenBluetoothLEService, so the app's bindService receives its binder. The tests cover a
 * pen that is found but never linked, and a pen that links and whose strokes reach StubServer's
 * upload store. They also cover Bluetooth being off, and how YQPenCallBackListener routes
 * callbacks to UI listeners as screens open and close. Tests that change singleton pen state undo
 * it in finally blocks.
 */
package com.Vellavio.mobile.homework.middle.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.galvevio.student.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.common.YQPenTools;
import com.sybelio.library.yqpensdk.service.YQPenBluetoothLEService;
import com.sybelio.library.yqpensdk.service.YQPenServiceConnection;
import com.sybelio.yqpen.R;
import com.sybelio.yqpen.YQPenConnectActivity;
import com.sybelio.yqpen.cache.YQPenDevicesCache;
import com.sybelio.yqpen.delegate.YQPenCallBackListener;
import com.sybelio.yqpen.delegate.YQPenUICallbackInterface;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import stubs.pen.StandInPen;

/** F10: the smart-pen tab shows the pen state, opens the pen search, and a pen in range is listed. */
@RunWith(RobolectricTestRunner.class)
public class PenConnectFragmentTest {

    /**
     * Shared by every test; started once before the class and stopped after it.
     */
    private static StubServer.Handle server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Before
    public void bluetoothOnAndPenServiceAvailable() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Each test starts with the adapter enabled; searchWithBluetoothOffAsksToTurnItOn switches
        // it off again itself.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // What the system does on bindService: it creates the pen service and hands its binder over.
        YQPenBluetoothLEService service = Robolectric.buildService(YQPenBluetoothLEService.class).create().get();
        // Binding the component name to this binder means a bindService call for
        // YQPenBluetoothLEService is answered with the service built just above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, YQPenBluetoothLEService.class),
                service.onBind(new Intent(app, YQPenBluetoothLEService.class)));
    }

    @Test
    public void penTabFindsTsdPenButUnlicensedLibraryOpensNoLink() throws Exception {
        // FRAGMENT_OPEN_TYPE chooses PenConnectFragment as the tab the main screen shows.
        Intent tab = new Intent(app, MainActivity.class).putExtra(MainActivity.FRAGMENT_OPEN_TYPE, PenConnectFragment.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        ShadowLooper.idleMainLooper();
        View panel = main.findViewById(R.id.bbp_view);
        assertEquals("智慧笔未连接", ((TextView) panel.findViewById(R.id.yqpen_link_state)).getText().toString());

        panel.findViewById(R.id.yqpen_tv_normal_scan).performClick();
        // Robolectric only records started activities, so the search screen is built by hand from
        // the intent it records.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(YQPenConnectActivity.class.getName(), search.getComponent().getClassName());
        YQPenConnectActivity connect = Robolectric.buildActivity(YQPenConnectActivity.class, search).setup().get();
        ShadowLooper.idleMainLooper();

        // The pen service scans; the stand-in TSD pen ("YDP…") answers and is listed.
        StandInPen pen = StandInPen.tsd();
        // A registered LE scan callback shows the search screen began scanning before the pen is
        // served.
        assertFalse("no scan started", shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        pen.serve();
        ShadowLooper.idleMainLooper();
        ViewGroup found = connect.findViewById(R.id.yqpen_search_device_list);
        // Adapter-backed lists create their row views during layout, so the list is measured and
        // laid out before its texts are read.
        layout(found);
        assertTrue("pen not listed: " + texts(found), texts(found).contains(pen.name));

        // Connect: the server allows the pen (GET /v1/celebi/bPen/status.vpage), but the TSD library
        // opens no link while the app's TSD licence is not a licence document (it is a placeholder).
        find(found, "连接").performClick();
        // Twenty rounds of a 50 ms sleep, 100 ms of looper time and a serve() call come to about 1
        // s of wall time and 2 s of looper time. That leaves the connect request time to reach the
        // server and, had a link been opened, the pen time to answer it.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            pen.serve();
        }
        // No GATT connection may exist on the pen's device.
        assertTrue("link opened without a licence", shadowOf(pen.device()).getBluetoothGatts().isEmpty());
        assertFalse(YQPenTools.isPenConnected());
        assertEquals("智慧笔未连接", ((TextView) panel.findViewById(R.id.yqpen_link_state)).getText().toString());
    }

    @Test
    public void penTabConnectsTqlPenAndUploadsItsStrokes() throws Exception {
        // Stores a real session from StubServer so that the connect approval and the later upload
        // are made as a signed-in user.
        signIn();
        Intent tab = new Intent(app, MainActivity.class).putExtra(MainActivity.FRAGMENT_OPEN_TYPE, PenConnectFragment.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        ShadowLooper.idleMainLooper();
        View panel = main.findViewById(R.id.bbp_view);
        panel.findViewById(R.id.yqpen_tv_normal_scan).performClick();
        YQPenConnectActivity connect = Robolectric.buildActivity(YQPenConnectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        StandInPen pen = StandInPen.tql();
        pen.serve();
        ShadowLooper.idleMainLooper();
        ViewGroup found = connect.findViewById(R.id.yqpen_search_device_list);
        layout(found);
        assertTrue("pen not listed: " + texts(found), texts(found).contains(pen.name));

        // Connect: server approval, then the TQL library opens the link, turns on its three notifications
        // and reports the pen connected.
        find(found, "连接").performClick();
        // At most 100 rounds, about 5 s of wall time; the loop leaves early once the pen reports
        // connected.
        for (int i = 0; i < 100 && !YQPenTools.isPenConnected(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            pen.serve();
        }
        ShadowLooper.idleMainLooper();
        assertTrue("pen not connected", YQPenTools.isPenConnected());
        assertEquals(pen.address, YQPenTools.getConnectedDevice());
        assertEquals("智慧笔已连接", ((TextView) panel.findViewById(R.id.yqpen_link_state)).getText().toString());

        // The pen writes; the upload timer (60 s) sends the strokes' file to the dot upload (PDotUploadApiManager).
        pen.serve();
        // The array stays empty until the server's state has a "pen" object, so the loop keeps
        // polling until a file appears.
        JsonArray files = new JsonArray();
        for (int i = 0; i < 100 && files.size() == 0; i++) {
            Thread.sleep(100);
            // Only round 10 advances the looper clock, by 60 s, the upload timer's interval; every
            // other round just runs due messages. The earlier rounds let the written strokes
            // arrive before the timer fires.
            ShadowLooper.idleMainLooper(i == 10 ? 60 : 0, TimeUnit.SECONDS);
            // The store is read under its own lock, and the array is deep-copied so that later
            // reads do not see further changes to it.
            synchronized (server.store()) {
                JsonObject uploads = server.store().state().getAsJsonObject("pen");
                files = uploads == null ? files : uploads.getAsJsonArray("dot_files").deepCopy();
            }
        }
        // Exactly one upload is expected, so a second firing of the timer would fail here.
        assertEquals(1, files.size());
        JsonObject file = files.get(0).getAsJsonObject();
        assertEquals("tql", file.get("supplier").getAsString());
        // The server records the address without colons; for example, 9C:1D:58:00:20:01 would be
        // stored as 9C1D58002001.
        assertEquals(pen.address.replace(":", ""), file.get("pen_mac").getAsString());
        // The uploaded file is fetched back from the server's files/ path and gunzipped.
        try (Scanner dots = new Scanner(new GZIPInputStream(new URL(server.baseUrl() + "files/" + file.get("file").getAsString()).openStream()), "UTF-8")) {
            // With "\\A" as the delimiter, the whole stream is read as one token.
            String text = dots.useDelimiter("\\A").next();
            // A limit of -1 keeps trailing empty pieces, so the number of pieces minus one equals
            // the number of PEN_UP markers even when one ends the text. For example, "a PEN_UP b
            // PEN_UP" splits into 3 pieces, giving 2.
            assertEquals(text, 2, text.split("PEN_UP", -1).length - 1);
        }
    }

    @Test
    public void searchWithBluetoothOffAsksToTurnItOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Disabled before the main screen exists, so the search screen sees Bluetooth off from its
        // start.
        shadowOf(adapter).setEnabled(false);
        Intent tab = new Intent(app, MainActivity.class).putExtra(MainActivity.FRAGMENT_OPEN_TYPE, PenConnectFragment.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        main.findViewById(R.id.bbp_view).findViewById(R.id.yqpen_tv_normal_scan).performClick();
        YQPenConnectActivity connect = Robolectric.buildActivity(YQPenConnectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        // The search screen's first started activity must be the system request to enable
        // Bluetooth.
        Intent asked = shadowOf(connect).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());
        assertTrue("scanned with Bluetooth off", shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void searchOpenedWhilePenConnectedNotifiesOnlyItself() {
        // Putting the device in the cache and in YQPenTools.connectedDevice makes the search
        // screen see a connected pen when it opens.
        YQPenPenDevice pen = new YQPenPenDevice("TQL", "TQL-111", "9C:1D:58:00:20:01");
        YQPenDevicesCache.getInstance().saveDevice(pen);
        YQPenTools.connectedDevice = pen.address;
        // A one-element array is used so the lambda can raise the count.
        int[] connects = {0};
        YQPenUICallbackInterface tab = (YQPenUICallbackInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{YQPenUICallbackInterface.class}, (p, m, a) -> {
                    if (m.getName().equals("didConnect")) {
                        connects[0]++;
                    }
                    // equals is answered by identity, with a[0] as the compared object, so
                    // removeUiListener can find this proxy. Every other method returns null.
                    return m.getName().equals("equals") ? p == a[0] : null;
                });
        try {
            YQPenCallBackListener.getInstance().addUiListener(tab);
            // The search screen registers while the pen is connected: only it is told of the connection.
            Robolectric.buildActivity(YQPenConnectActivity.class).setup();
            assertEquals(1, connects[0]);
        } finally {
            // Restores the singletons so later tests see no listener, no cached pen and no
            // connected address.
            YQPenCallBackListener.getInstance().removeUiListener(tab);
            YQPenDevicesCache.getInstance().removeDevice(pen.address);
            YQPenTools.connectedDevice = "";
        }
    }

    @Test
    public void closingTheMainScreenUnbindsThePenService() {
        Intent tab = new Intent(app, MainActivity.class).putExtra(MainActivity.FRAGMENT_OPEN_TYPE, PenConnectFragment.class);
        // setup() followed by destroy() runs the main screen through its whole lifecycle.
        Robolectric.buildActivity(MainActivity.class, tab).setup().destroy();
        // No remaining bound connection may be a YQPenServiceConnection.
        for (ServiceConnection bound : shadowOf(app).getBoundServiceConnections()) {
            assertFalse("pen service still bound", bound instanceof YQPenServiceConnection);
        }
    }

    @Test
    public void closedPenTabLeavesPenCallbacksToTheLiveScreen() {
        int[] starts = {0};
        YQPenUICallbackInterface live = (YQPenUICallbackInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{YQPenUICallbackInterface.class}, (p, m, a) -> {
                    if (m.getName().equals("onUpdateStart")) {
                        starts[0]++;
                    }
                    return m.getName().equals("equals") ? p == a[0] : null;
                });
        // Registered before the main screen is built, so any listener the pen tab adds comes after
        // this one.
        YQPenCallBackListener.getInstance().addUiListener(live);
        try {
            Intent tab = new Intent(app, MainActivity.class).putExtra(MainActivity.FRAGMENT_OPEN_TYPE, PenConnectFragment.class);
            // The tab is opened and closed before the update is announced, so the proxy registered
            // earlier is the one counted.
            Robolectric.buildActivity(MainActivity.class, tab).setup().destroy();
            // The newest UI listener alone is told that a pen update starts.
            YQPenCallBackListener.getInstance().onUpdateStart();
            assertEquals(1, starts[0]);
        } finally {
            YQPenCallBackListener.getInstance().removeUiListener(live);
        }
    }

    /** Signs in as the login screen stores it: the pen is registered to the demo student. */
    private static void signIn() throws Exception {
        // Posts form-encoded credentials to the login endpoint the login screen uses.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "v1/student/applogin.api").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("user_code=20001&passwd=123456".getBytes("UTF-8"));
        // The whole response body is parsed as JSON; a missing user_id or session_key throws
        // JSONException.
        JSONObject login = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        // Stores the user code, the password, the numeric user id as a string and the session key.
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")), login.getString("session_key"));
    }

    private static void layout(View view) {
        // Both measure specs are EXACTLY, so the list is laid out at a fixed 1080 by 1920 size
        // whatever its layout parameters say.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; it returns
     * null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Collects every TextView's text, each followed by '|', in depth-first order. For example, two
     * rows reading A and B give "A|B|". The result is used both for contains checks and in failure
     * messages.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
