package com.sybelio.library.liveroom.socket.manager.client;

import static org.junit.Assert.assertEquals;

import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After the live room's socket reconnects, a late reply from the replaced client leaves the new one in place. */
@RunWith(RobolectricTestRunner.class)
public class BaseSocketClientTest {

    @Test
    public void lateReplyFromTheReplacedClientKeepsTheNewOne() throws Exception {
        LiveSocketClient socket = new LiveSocketClient("session-1");
        socket.buildTcpCLient();
        String oldId = socket.getSocketClientId();
        Thread.sleep(5);
        socket.buildTcpCLient();
        int current = socket.getTcpClientHashcode();

        socket.onResponseByte(new byte[]{1}, oldId);

        assertEquals(current, socket.getTcpClientHashcode());
        socket.releaseAll();
    }
}
