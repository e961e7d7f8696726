/*
 * Runs one pen-service session end to end. The service is created with a delegate that records
 * discovered pens and real-time stroke data, then a scan is started. The brand of the first pen
 * found is passed to the connect, and the test polls until a stroke arrives. Permissions and an
 * enabled adapter are set before anything starts. The server lives only for this test and is
 * stopped in finally, even when an assertion fails.
 */
package com.sybelio.library.yqpensdk.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.yqpensdk.bean.YQPenImmediatePointData;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.common.YQPenSDKConstant;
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

/** L1: the pen service's scan finds a GM pen, connects it through GMAgent and 002_blesdk's BluetoothPenManager, and its stroke arrives. */
@RunWith(RobolectricTestRunner.class)
public class GMAgentTest {

    @Test
    public void penServiceConnectsGmPenAndItsStrokeArrives() throws Exception {
        StubServer.Handle server = StubServer.start(18080);
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
            // The scan and connect run against an adapter that reports itself enabled.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            List<YQPenPenDevice> found = new ArrayList<>();
            List<YQPenImmediatePointData> strokes = new ArrayList<>();
            YQPenBluetoothLEService service = Robolectric.buildService(YQPenBluetoothLEService.class).create().get();
            service.setserviceDelegate(new YQBlueToothDelegate() {
                @Override
                public void didDiscoverWithPen(YQPenPenDevice pen) {
                    found.add(pen);
                }

                @Override
                public void notifyRealTimePointData(YQPenImmediatePointData data) {
                    // Copies the point list, so the recorded stroke keeps the points as they were
                    // delivered even if the sender later reuses its list.
                    strokes.add(new YQPenImmediatePointData(new ArrayList<>(data.getLine()), data.getPage(), "GM"));
                }
            });

            // The scan hears the stand-in GM pen; connecting asks the server (bPen/status) before GMAgent links.
            StandInPen pen = StandInPen.gm();
            YQPenTools.startDiscover(app);
            // Drains what startDiscover posted before the pen is first served.
            ShadowLooper.idleMainLooper();
            pen.serve();
            // found.get(0) throws if no pen was discovered, so this line also proves that the scan
            // saw the pen.
            assertEquals(YQPenSDKConstant.GM_TAG, found.get(0).getBrand());
            YQPenTools.connectPenDevice(app, pen.address, pen.name, found.get(0).getBrand());
            // Up to 100 rounds of a 50 ms sleep and a 100 ms looper step, roughly 5 s, stopping as
            // soon as a stroke is recorded. pen.serve runs in every round, between the app's
            // steps.
            for (int i = 0; i < 100 && strokes.isEmpty(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                pen.serve();
            }

            assertEquals(pen.address, YQPenTools.getConnectedDevice());
            // Exactly one stroke, made of three points.
            assertEquals(1, strokes.size());
            assertEquals(3, strokes.get(0).getLine().size());
        } finally {
            server.stop();
        }
    }
}
