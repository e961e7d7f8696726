package com.sybelio.library.yqpensdk.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.sybelio.library.yqpensdk.bean.YQPenImmediatePointData;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.delegate.YQBlueToothDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.pen.StandInPen;

/** L1: the pen SDK of 002_blesdk (BluetoothPenManager) as GMAgent drives it: a GM pen's stroke reaches the app. */
@RunWith(RobolectricTestRunner.class)
public class GMAgentTest {

    @Test
    public void strokeOfConnectedGmPenReachesTheDelegate() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        List<YQPenImmediatePointData> strokes = new ArrayList<>();
        GMAgent agent = new GMAgent(app);
        agent.setServiceDelegate(new YQBlueToothDelegate() {
            @Override
            public void notifyRealTimePointData(YQPenImmediatePointData data) {
                strokes.add(new YQPenImmediatePointData(new ArrayList<>(data.getLine()), data.getPage(), "GM"));
            }

            @Override
            public void notifySyncComplete() {
            }
        });

        // The pen accepts the link, offers its service (notify on 69400002), then writes down, move, up.
        StandInPen pen = StandInPen.gm();
        agent.connectDevice(new YQPenPenDevice(pen.device(), "GM"));
        pen.serve();
        pen.serve();
        ShadowLooper.idleMainLooper();

        assertEquals(1, strokes.size());
        assertEquals(3, strokes.get(0).getLine().size());
        assertTrue(strokes.get(0).getPage(), strokes.get(0).getPage().endsWith("1"));
    }
}
