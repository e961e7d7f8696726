package com.sybelio.lattice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;

import com.Vellavio.mobile.homework.middle.flutter.FlutterContainerActivity;
import com.Vellavio.mobile.homework.middle.flutter.LatticeDeviceManager;
import com.dalrilor.bpen.BleManager;
import com.dalrilor.bpen.decoder.RealtimePointDecoder;
import com.dalrilor.bpen.model.PointData;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.galvevio.student.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.sybelio.lattice.R;
import com.sybelio.lattice.service.BluetoothLEService;
import com.sybelio.library.router.YQRouter;
import com.ixvovik.yq_router.initFlutter.FlutterRouterManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import stubs.pen.StandInPen;


/** F11: the lattice pen: found and connected, what it writes opens the demo's drawing screen; what it stored is submitted. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private static final String PEN = "D4:36:39:00:AB:01";
    private static StubServer.Handle server;
    private Application app;
    private static ServiceController<BluetoothLEService> service;
    private static ActivityController<FlutterContainerActivity> page;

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
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // What the system does on bindService: it creates the pen service and hands its binder over.
        service = Robolectric.buildService(BluetoothLEService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLEService.class),
                service.get().onBind(new Intent(app, BluetoothLEService.class)));
        // A fresh pen session: no pens known, no points and no batch kept from an earlier one.
        BluetoothLEService.currentAddress = "";
        LatticeDeviceManager.INSTANCE.saveLatticeDeviceList("");
        LatticeDeviceManager.INSTANCE.saveLatticeDeviceSearchList("");
        ScanActivity.recies_data.clear();
        RealtimePointDecoder.reset();
        BleManager.getInstance(app).ACKnextPack(false);
    }

    @After
    public void closePageAndService() {
        page.destroy();
        service.destroy();
    }

    /**
     * Without the demo screen (the Flutter pen page drives the service), a stored stroke goes with the
     * realtime points not yet sent to POST /v1/lattice/pen/submit, with the login session.
     */
    @Test
    public void penPageSubmitsStoredStrokes() throws Exception {
        signIn();
        connectAndWrite();
        JsonArray submits = new JsonArray();
        for (int i = 0; i < 250 && submits.size() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            synchronized (server.store()) {
                submits = server.store().state().getAsJsonObject("pen").getAsJsonArray("lattice").deepCopy();
            }
        }
        assertEquals(1, submits.size());
        assertEquals(20001, submits.get(0).getAsJsonObject().get("user_id").getAsLong());
        assertEquals(6, submits.get(0).getAsJsonObject().get("points").getAsInt());
    }

    /**
     * The pen page (route myLatticePen, a Flutter page) calls the bridge on its engine's channel "yqms_flutter_plugin":
     * it starts the pen service, searches and connects; the results come to the page, and the pen then writes.
     */
    private static void connectAndWrite() {
        Application app = RuntimeEnvironment.getApplication();
        YQRouter.getIntance().build("myLatticePen").navigation(app);
        ShadowLooper.idleMainLooper();
        page = Robolectric.buildActivity(FlutterContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        DartExecutor dart = FlutterRouterManager.Companion.getInstance().getCurrentEngine().getDartExecutor();
        List<String> got = new ArrayList<>();
        dart.setDartMethodCallHandler("yqms_flutter_plugin", (call, result) -> got.add(call.method + " " + call.arguments));
        dart.invokeNative("yqms_flutter_plugin", new MethodCall("initLatticePen", null), null);
        // the service starts by its action (the system, that created it above, finds it by the manifest's filter)
        assertEquals(BluetoothLEService.class.getName(), app.getPackageManager().resolveService(shadowOf(app).getNextStartedService(), 0).serviceInfo.name);
        dart.invokeNative("yqms_flutter_plugin", new MethodCall("searchLatticePen", null), null);
        ShadowLooper.idleMainLooper();
        StandInPen pen = StandInPen.lattice();
        pen.serve();
        ShadowLooper.idleMainLooper();
        assertTrue(got.toString(), got.get(0).startsWith("searchResult") && got.get(0).contains(PEN));

        // Connect; the pen accepts and offers its UART service (notify on TX, write on RX).
        Map<String, Object> connect = new HashMap<>();
        connect.put("id", PEN);
        connect.put("eventId", 2);
        dart.invokeNative("yqms_flutter_plugin", new MethodCall("operateLatticePen", connect), null);
        ShadowLooper.idleMainLooper();
        pen.serve();
        ShadowLooper.idleMainLooper();
        assertEquals(PEN, BluetoothLEService.currentAddress);
        assertTrue(got.toString(), got.contains("linkedResult {id=" + PEN + ", status=1}"));
        pen.serve();
    }

    /** Signs in as the login screen stores it: the batch submit goes with the session. */
    private static void signIn() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "v1/student/applogin.api").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("user_code=20001&passwd=123456".getBytes("UTF-8"));
        JSONObject login = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")), login.getString("session_key"));
    }

    @Test
    public void connectedPenWritingOpensDrawingScreen() throws Exception {
        YQRouter.getIntance().build("my_lattice_pen_demo").navigation(app);
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue("pen service not bound", scan.bound);

        // With notifications on, the pen writes: frames of a page record (paper type 1, page 7) and
        // points of one stroke (two, then one more), then a stroke it stored (a batch of two packets).
        connectAndWrite();

        Intent draw = null;
        for (int i = 0; i < 250 && draw == null; i++) {
            ShadowLooper.idleMainLooper();
            draw = shadowOf(scan).getNextStartedActivity();
            if (draw == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("the drawing screen did not open", draw);
        assertEquals(DrawActivity.class.getName(), draw.getComponent().getClassName());
        for (int i = 0; i < 250 && ScanActivity.recies_data.size() < 6; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(6, ScanActivity.recies_data.size());
        assertTrue(ScanActivity.recies_data.get(3).isStroke_start());
        PointData first = ScanActivity.recies_data.get(0);
        assertEquals(7, first.getPage_id());
        assertEquals(100 * 0.021167f, first.get_x(), 0.001f);
        assertEquals(200 * 0.021167f, first.get_y(), 0.001f);
        assertTrue(first.isStroke_start());
        assertFalse(ScanActivity.recies_data.get(1).isStroke_start());
        Robolectric.buildActivity(DrawActivity.class, draw).setup();
    }

    /** A pen bound to another phone: the demo says so and asks to disconnect; the pen's packet thread goes on. */
    @Test
    public void penBoundToAnotherPhoneIsToldAndDisconnected() throws Exception {
        YQRouter.getIntance().build("myLatticePen").navigation(app);
        ShadowLooper.idleMainLooper();
        page = Robolectric.buildActivity(FlutterContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        YQRouter.getIntance().build("my_lattice_pen_demo").navigation(app);
        ShadowLooper.idleMainLooper();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // BleManager calls the delegate on its packet thread
        Thread packets = new Thread(() -> scan.blueDelegate.notifyBoundMobile("5678"));
        packets.setDaemon(true);
        packets.start();
        packets.join(5000);
        ShadowLooper.idleMainLooper();
        assertFalse("the packet thread hangs", packets.isAlive());
        assertEquals("连接失败，笔已经被尾号是5678的手机绑定了。", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("ACTION_DISCONNECTED", sent.get(sent.size() - 1).getAction());
    }

    /** The demo's "Data commit set" screen: a tap on start with the period field left empty. */
    @Test
    public void configStartWithEmptyPeriodAsksForANumber() {
        YQRouter.getIntance().build("myLatticePen").navigation(app);
        ShadowLooper.idleMainLooper();
        page = Robolectric.buildActivity(FlutterContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        YQRouter.getIntance().build("my_lattice_pen_demo").navigation(app);
        ShadowLooper.idleMainLooper();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        scan.findViewById(R.id.tv_data_commit_set).performClick();
        Intent config = shadowOf(scan).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), config.getComponent().getClassName());
        ConfigActivity settings = Robolectric.buildActivity(ConfigActivity.class, config).setup().get();
        shadowOf(app).clearStartedServices();

        settings.findViewById(R.id.start_serice).performClick();
        assertEquals("请输入整数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
