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
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.Vellavio.mobile.homework.middle.flutter.LatticeDeviceManager;
import com.dalrilor.bpen.decoder.RealtimePointDecoder;
import com.dalrilor.bpen.model.PointData;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.lattice.service.BluetoothLEService;
import com.sybelio.library.router.YQRouter;
import com.sybelio.manager.EventCenterManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

/** F11: the lattice pen demo: the pen is found and connected, and what it writes opens the drawing screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private static final String PEN = "D4:36:39:00:AB:01";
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
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // What the system does on bindService: it creates the pen service and hands its binder over.
        BluetoothLEService service = Robolectric.buildService(BluetoothLEService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLEService.class),
                service.onBind(new Intent(app, BluetoothLEService.class)));
        // A fresh pen session: no points kept from an earlier one.
        ScanActivity.recies_data.clear();
        RealtimePointDecoder.reset();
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

        // Search, as the pen page asks for it (StudentFlutterBridgeImpl.searchLatticePen): the service
        // scans and a B2 pen answers.
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(36866));
        ShadowLooper.idleMainLooper();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        assertFalse("no scan started", shadowOf(adapter).getLeScanCallbacks().isEmpty());
        BluetoothDevice pen = adapter.getRemoteDevice(PEN);
        shadowOf(pen).setName("B2-0001");
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(pen, -50, new byte[0]);
        }

        // Connect, as the pen page asks for it (operateLatticePen {id, eventId: 2}); the pen offers its
        // UART service (notify on TX, write on RX).
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(36868, "{\"id\":\"" + PEN + "\",\"eventId\":2}"));
        ShadowLooper.idleMainLooper();
        assertEquals("no GATT connection", 1, shadowOf(pen).getBluetoothGatts().size());
        BluetoothGatt gatt = shadowOf(pen).getBluetoothGatts().get(0);
        BluetoothGattService uart = new BluetoothGattService(BluetoothLEService.RX_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(BluetoothLEService.TX_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        tx.addDescriptor(new BluetoothGattDescriptor(BluetoothLEService.CLIENT_CONFIG_DESCRIPTOR_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        uart.addCharacteristic(tx);
        uart.addCharacteristic(new BluetoothGattCharacteristic(BluetoothLEService.RX_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(uart);
        shadowOf(pen).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        ShadowLooper.idleMainLooper();
        assertEquals(PEN, BluetoothLEService.currentAddress);
        assertTrue(LatticeDeviceManager.INSTANCE.getLatticeDeviceList(), LatticeDeviceManager.INSTANCE.getLatticeDeviceList().contains(PEN));

        // Each batch of new points is announced to the drawing screen.
        AtomicInteger announced = new AtomicInteger();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.incrementAndGet();
            }
        }, new IntentFilter("ACTION_RECIEVE_DBUFF"), Context.RECEIVER_EXPORTED);

        // The pen writes: a page record (paper type 1, page 7), then two points of one stroke.
        byte[] frame = realtimeFrame(new int[][]{{100, 200}, {120, 210}});
        tx.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, tx);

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
        assertEquals(2, ScanActivity.recies_data.size());
        PointData first = ScanActivity.recies_data.get(0);
        assertEquals(7, first.getPage_id());
        assertEquals(100 * 0.021167f, first.get_x(), 0.001f);
        assertEquals(200 * 0.021167f, first.get_y(), 0.001f);
        assertTrue(first.isStroke_start());
        assertFalse(ScanActivity.recies_data.get(1).isStroke_start());
        Robolectric.buildActivity(DrawActivity.class, draw).setup();

        // While the drawing screen shows, more writing is added to it without opening it again.
        tx.setValue(realtimeFrame(new int[][]{{130, 220}}));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, tx);
        for (int i = 0; i < 250 && announced.get() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("second frame not announced", 2, announced.get());
        assertEquals(3, ScanActivity.recies_data.size());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    /** A realtime frame: header {0, 1}, the page record, then one 5-byte record a point (pressure code 40). */
    private static byte[] realtimeFrame(int[][] points) {
        byte[] frame = new byte[2 + 5 + 5 * points.length];
        frame[1] = 1;
        frame[2] = 1;      // page record: paper type 1
        frame[3] = 7;      // page 7
        for (int p = 0; p < points.length; p++) {
            int x = points[p][0];
            int y = points[p][1];
            int o = 7 + 5 * p;
            frame[o] = 40;
            frame[o + 1] = (byte) (((x & 0x3F) << 2) | 1);   // low x bits, stroke 1
            frame[o + 2] = (byte) ((x >> 6) & 0xFF);
            frame[o + 3] = (byte) (((x >> 14) & 1) | ((y & 0x7F) << 1));
            frame[o + 4] = (byte) ((y >> 7) & 0xFF);
        }
        return frame;
    }
}
