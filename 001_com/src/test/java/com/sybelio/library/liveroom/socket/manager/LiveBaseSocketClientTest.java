/*
 * Drives a LiveBaseSocketClient through two rebuilds of its TCP client and then delivers a reply
 * tagged with the first build's id. The anonymous subclass gives each build a new client id before
 * creating a NettyTcpClientImpl that carries it. Its room and heartbeat hooks are left empty so
 * that only the client swap is tested.
 */
package com.sybelio.library.liveroom.socket.manager;

import static org.junit.Assert.assertEquals;

import com.sybelio.library.liveroom.glx.socket.manager.NettyTcpClientImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After a reconnect, a late reply from the replaced client leaves the new client in place. */
@RunWith(RobolectricTestRunner.class)
public class LiveBaseSocketClientTest {

    @Test
    public void lateReplyFromTheReplacedClientKeepsTheNewOne() throws Exception {
        LiveBaseSocketClient socket = new LiveBaseSocketClient("session-1") {
            @Override
            public void buildTcpCLient() {
                // The id is changed before the new client is made, so each client carries the id
                // current at its creation.
                flushSocketClientId();
                setTcpClient(new NettyTcpClientImpl(this, getSocketClientId()));
            }

            @Override public void joinRoom() { }
            @Override public void leaveRoom() { }
            @Override public void reJoinRoom() { }
            @Override public void sendHeartbeat() { }
            @Override public void onOutClearAll() { }
        };
        socket.buildTcpCLient();
        String oldId = socket.getSocketClientId();
        // A 5 ms pause separates the two builds; the test assumes the second flush yields an id
        // different from oldId.
        Thread.sleep(5);
        socket.buildTcpCLient();
        // The hash code of the live client is recorded so that any replacement made by the late
        // reply would show up.
        int current = socket.getTcpClientHashcode();

        socket.onResponseByte(new byte[]{1}, oldId);

        assertEquals(current, socket.getTcpClientHashcode());
        // Releases the clients built here.
        socket.releaseAll();
    }
}
