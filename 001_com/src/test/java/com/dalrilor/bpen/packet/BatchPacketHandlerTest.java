package com.dalrilor.bpen.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.PointData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A complete batch without a time record stamps its points with the current time in seconds, like a time record. */
@RunWith(RobolectricTestRunner.class)
public class BatchPacketHandlerTest {

    @Test
    public void batchWithoutTimeRecordGetsTheCurrentTime() {
        List<PointData> points = new ArrayList<>();
        BatchPacketHandler handler = new BatchPacketHandler(null, packet -> { });
        handler.setDelegate((BlueDelegate) Proxy.newProxyInstance(BlueDelegate.class.getClassLoader(), new Class<?>[]{BlueDelegate.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("notifyBatchPointData")) {
                        points.addAll((List<PointData>) args[1]);
                    }
                    return null;
                }));
        long before = System.currentTimeMillis() / 1000;

        // Two packets of paper type 1: three point records (code 0x20), then a 4-byte tail.
        handler.handlePacket(new byte[]{0, 1, 0, 2, 0x20, 0, 0, 0, 0, 0x20, 0, 0, 0, 0, 0x20, 0, 0, 0, 0, 0});
        handler.handlePacket(new byte[]{0, 1, 1, 2, 0, 0, 0, 0});

        assertEquals(3, points.size());
        long stamp = points.get(0).getTime_stamp();
        assertTrue("timestamp " + stamp, stamp >= before && stamp <= System.currentTimeMillis() / 1000);
    }
}
