/*
 * Connects a TQL pen found by a scan, marks its link open, then connects the same pen again. It
 * checks that the pen stays connected and that the service's delegate hears no disconnect. Each
 * connect runs a fixed 40 rounds of sleep, looper step and pen.serve. The server lives only for
 * the test and is stopped in finally.
 */
package com.sybelio.library.yqpensdk.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.common.YQPenTools;
import com.sybelio.library.yqpensdk.delegate.YQBlueToothDelegate;
import com.sybelio.library.yqpensdk.service.YQPenBluetoothLEService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.pen.StandInPen;

@RunWith(RobolectricTestRunner.class)
public class TQLAgentTest {

    @Test
    public void connectingTheConnectedPenAgainKeepsItsLink() throws Exception {
        StubServer.Handle server = StubServer.start(18080);
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            List<YQPenPenDevice> found = new ArrayList<>();
            // A counter kept in an array, so the anonymous delegate can increment it.
            int[] disconnects = {0};
            YQPenBluetoothLEService service = Robolectric.buildService(YQPenBluetoothLEService.class).create().get();
            service.setserviceDelegate(new YQBlueToothDelegate() {
                @Override
                public void didDiscoverWithPen(YQPenPenDevice pen) {
                    found.add(pen);
                }

                @Override
                public void didDisconnect() {
                    disconnects[0]++;
                }
            });
            StandInPen pen = StandInPen.tql();
            YQPenTools.startDiscover(app);
            ShadowLooper.idleMainLooper();
            pen.serve();

            connect(app, pen, found.get(0).getBrand());
            // Robolectric's link reports a disconnect only once it is marked open, as a real link is.
            BluetoothGatt link = shadowOf(pen.device()).getBluetoothGatts().get(0);
            BluetoothGattCallback callback = shadowOf(link).getGattCallback();
            // The callback is detached while notifyConnection marks the link open, so the service
            // is not told of a connection. It is restored afterwards, so a disconnect caused by
            // the second connect would reach the service and raise the counter.
            shadowOf(link).setGattCallback(null);
            shadowOf(link).notifyConnection(pen.address);
            shadowOf(link).setGattCallback(callback);

            // The same pen again (a second tap on it).
            connect(app, pen, found.get(0).getBrand());
            assertEquals(pen.address, YQPenTools.getConnectedDevice());
            // Zero disconnects shows that the repeated connect left the existing link in place.
            assertEquals(0, disconnects[0]);
        } finally {
            server.stop();
        }
    }

    private static void connect(Application app, StandInPen pen, String brand) throws InterruptedException {
        YQPenTools.connectPenDevice(app, pen.address, pen.name, brand);
        // A fixed 40 rounds of a 50 ms sleep plus a 100 ms looper step, about 2 s, with no early
        // exit.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            pen.serve();
        }
    }
}
