/*
 * Feeds hex notification frames to BluetoothPenManager.setOriginalXY and checks the dots that the
 * manager hands to its connection listener. A dynamic proxy plays the IConnectionDevice listener:
 * it records each onReceiveDot call as one text line and returns null for every method.
 */
package com.zalnonor.blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnonor.blesdk.bean.Dot;
import com.zalnonor.blesdk.interfaces.IConnectionDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The pen SDK's live path: a notification frame from the pen becomes a dot for the app. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPenManagerTest {

    /**
     * Filled by the proxy listener. JUnit 4 builds a new test instance for each test method, so
     * every test starts with an empty list.
     */
    private final List<String> dots = new ArrayList<>();

    private BluetoothPenManager managerWithListener() {
        BluetoothPenManager manager = new BluetoothPenManager();
        manager.setOnConnectionListener((IConnectionDevice) Proxy.newProxyInstance(
                IConnectionDevice.class.getClassLoader(), new Class<?>[]{IConnectionDevice.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onReceiveDot")) {
                        Dot dot = (Dot) args[0];
                        // Each dot becomes one comparable line of type, page, force and x,y
                        // rounded to three decimals, for example "PEN_DOWN page 1 force 128 at
                        // 204.216,102.108".
                        dots.add(dot.getType() + " page " + dot.getPageID() + " force " + dot.getForce()
                                + String.format(" at %.3f,%.3f", dot.get_x(), dot.get_y()));
                    }
                    return null;
                }));
        return manager;
    }

    @Test
    public void framesBecomeDotsWithPaperCoordinates() {
        BluetoothPenManager manager = managerWithListener();
        // type d8 (down), page 0001, x 0x64 + 8/16, y 0x32 + 4/16, force 0x80
        manager.setOriginalXY("aa00d8000164328480");
        // This is the same frame with only the type byte changed (f8, then 38). The assertions
        // below expect it to come out as PEN_MOVE and then PEN_UP.
        manager.setOriginalXY("aa00f8000164328480");
        manager.setOriginalXY("aa0038000164328480");
        assertEquals(3, dots.size());
        assertEquals("PEN_DOWN page 1 force 128 at 204.216,102.108", dots.get(0));
        assertTrue(dots.get(1).startsWith("PEN_MOVE page 1"));
        assertTrue(dots.get(2).startsWith("PEN_UP page 1"));
    }

    @Test
    public void shortFramesAndUnknownTypesGiveNoDot() {
        BluetoothPenManager manager = managerWithListener();
        // A frame that stops after the page bytes, with no coordinates or force, must not reach
        // onReceiveDot.
        manager.setOriginalXY("aa00d80001");
        // This frame is full length, but its type byte aa is none of the three above, so it must
        // not give a dot either.
        manager.setOriginalXY("aa00aa000164128480");
        assertTrue(dots.isEmpty());
    }
}
