/*
 * Checks that the net-log detail state shows an HTML error page body unchanged: a stub Controller
 * records what the state sends it, the log goes in through a Cargo under key 52, and the test
 * polls until the text arrives.
 */
package com.galvevio.student.main.state;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galvevio.base.controler.Controller;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.storage.bean.NetLogBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The debug screen's log detail: the stored response body is pretty-printed off the main thread, then shown. */
@RunWith(RobolectricTestRunner.class)
public class StateNetLogDetailTest {

    @Test
    public void htmlErrorPageBodyIsShownAsItIs() throws Exception {
        final String[] shown = new String[1];
        // A Controller with no UI manager that only listens: it accepts every command and leaves
        // every message unhandled.
        Controller controller = new Controller(Robolectric.buildActivity(Activity.class).setup().get()) {
            @Override
            protected UiManager createUiManager() {
                return null;
            }

            @Override
            public boolean receiveCommand(int id, IContainer params, IContainer result) {
                // Only command -1802 is recorded, and its entry 32 is taken as the text shown.
                if (id == -1802) {
                    shown[0] = (String) params.get(32);
                }
                return true;
            }

            @Override
            public boolean handleMessage(int id, IContainer params, IContainer result) {
                return false;
            }
        };
        NetLogBean log = new NetLogBean();
        // An HTML page rather than JSON, which the test expects to come back exactly as stored.
        log.setResponseBody("<html><body>502 Bad Gateway</body></html>");
        Cargo cargo = Cargo.obtain();
        cargo.put(52, log);
        new StateManager(controller).setCurrentState(StateNetLogDetail.getInstance(), cargo);
        // Up to 30 rounds of 100 ms, about 3 s: the sleep gives the worker time, and idling the
        // main looper runs whatever it posted. The loop ends as soon as text arrives, and if none
        // does, shown[0] stays null and the assertion fails.
        for (int i = 0; i < 30 && shown[0] == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("<html><body>502 Bad Gateway</body></html>", shown[0]);
    }
}
