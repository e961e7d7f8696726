package com.Vellavio.mobile.homework.middle.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.yqpensdk.service.YQPenBluetoothLEService;
import com.sybelio.yqpen.R;
import com.sybelio.yqpen.YQPenConnectActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** F10: the smart-pen tab shows the pen state, opens the pen search, and a pen in range is listed. */
@RunWith(RobolectricTestRunner.class)
public class PenConnectFragmentTest {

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
        YQPenBluetoothLEService service = Robolectric.buildService(YQPenBluetoothLEService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, YQPenBluetoothLEService.class),
                service.onBind(new Intent(app, YQPenBluetoothLEService.class)));
    }

    @Test
    public void penTabOpensSearchAndListsPenInRange() {
        Intent tab = new Intent(app, MainActivity.class).putExtra(MainActivity.FRAGMENT_OPEN_TYPE, PenConnectFragment.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        ShadowLooper.idleMainLooper();
        View panel = main.findViewById(R.id.bbp_view);
        assertEquals("智慧笔未连接", ((TextView) panel.findViewById(R.id.yqpen_link_state)).getText().toString());

        panel.findViewById(R.id.yqpen_tv_normal_scan).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(YQPenConnectActivity.class.getName(), search.getComponent().getClassName());
        YQPenConnectActivity connect = Robolectric.buildActivity(YQPenConnectActivity.class, search).setup().get();
        ShadowLooper.idleMainLooper();

        // The pen service scans; a TSD pen ("YDP…") answers.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        assertFalse("no scan started", shadowOf(adapter).getLeScanCallbacks().isEmpty());
        BluetoothDevice pen = adapter.getRemoteDevice("0C:61:CF:00:12:34");
        shadowOf(pen).setName("YDP20001");
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(pen, -48, new byte[]{2, 1, 6});
        }
        ShadowLooper.idleMainLooper();

        ViewGroup found = connect.findViewById(R.id.yqpen_search_device_list);
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 1080, 1920);
        assertTrue("pen not listed: " + texts(found), texts(found).contains("YDP20001"));
    }

    @Test
    public void searchWithBluetoothOffAsksToTurnItOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        Intent tab = new Intent(app, MainActivity.class).putExtra(MainActivity.FRAGMENT_OPEN_TYPE, PenConnectFragment.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        main.findViewById(R.id.bbp_view).findViewById(R.id.yqpen_tv_normal_scan).performClick();
        YQPenConnectActivity connect = Robolectric.buildActivity(YQPenConnectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        Intent asked = shadowOf(connect).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());
        assertTrue("scanned with Bluetooth off", shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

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
