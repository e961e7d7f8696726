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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.yqpensdk.common.YQPenTools;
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

import java.util.concurrent.TimeUnit;

import stubs.pen.StandInPen;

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
    public void penTabFindsTsdPenButUnlicensedLibraryOpensNoLink() throws Exception {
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

        // The pen service scans; the stand-in TSD pen ("YDP…") answers and is listed.
        StandInPen pen = StandInPen.tsd();
        assertFalse("no scan started", shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        pen.serve();
        ShadowLooper.idleMainLooper();
        ViewGroup found = connect.findViewById(R.id.yqpen_search_device_list);
        layout(found);
        assertTrue("pen not listed: " + texts(found), texts(found).contains(pen.name));

        // Connect: the server allows the pen (GET /v1/celebi/bPen/status.vpage), but the TSD library
        // opens no link while the app's TSD licence is not a licence document (it is a placeholder).
        find(found, "连接").performClick();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            pen.serve();
        }
        assertTrue("link opened without a licence", shadowOf(pen.device()).getBluetoothGatts().isEmpty());
        assertFalse(YQPenTools.isPenConnected());
        assertEquals("智慧笔未连接", ((TextView) panel.findViewById(R.id.yqpen_link_state)).getText().toString());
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

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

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
