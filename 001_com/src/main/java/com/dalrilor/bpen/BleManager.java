/*
 * Runs one Bluetooth LE link to a pen device. Bytes arriving through pushData are decoded with the
 * sender's address and queued. A background thread, started in the constructor, then takes frames
 * off the queue one at a time, routing point frames to the realtime or batch packet handler and
 * status frames to the BlueDelegate. Outbound bytes from those handlers and from CommandHelper all
 * pass through sendCallback into senddata, which encodes them for the connected device and writes
 * them to the write characteristic of the GATT set by Connected. The delegate must be set before
 * status frames arrive, since the thread calls it without a null check.
 */
package com.dalrilor.bpen;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalrilor.bpen.callback.PenCommandSender;
import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.HexPrinter;
import com.dalrilor.bpen.decoder.BatchPointDecoder;
import com.dalrilor.bpen.decoder.RealtimePointDecoder;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.packet.BatchPacketHandler;
import com.dalrilor.bpen.packet.RealtimePacketHandler;

import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BleManager {

    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    // 服务UUID
    public static final UUID SERVICE_UUID = UUID
            .fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    // 蓝牙写入数据的特征码值
    public static final UUID WRITE_CHAR_UUID = UUID
            .fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    // 蓝牙接收数据的特征码值
    public static final UUID NOTIFY_CHAR_UUID = UUID
            .fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");


    private static volatile BleManager instance;
    Context context;
    BlueDelegate delegate;
    Context appContext;
    private BluetoothGatt gatt;
    /**
     * Shared between pushData, which produces frames, and the single CommandThread, which consumes
     * them.
     */
    PacketQueue packetQueue = new PacketQueue();
    BatchPacketHandler ackSender;
    RealtimePacketHandler dataSender;
    /**
     * This bridge is handed to both packet handlers and to CommandHelper, so every outbound frame
     * goes through senddata, which drops it while no GATT device is set.
     */
    PenCommandSender sendCallback = new PenCommandSender() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void send(Object o) {
            senddata((byte[]) o);
        }
    };

    /**
     * Matches substrings anywhere in the name, so both "B2-1234" and "XBBB" return true, while
     * null returns false.
     */
    public static boolean checkBlename(String name) {
        if (name != null) {
            if (name.contains("B2-") || name.contains("BBB")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the consumer thread at once; it blocks on the empty queue until pushData supplies a
     * frame.
     */
    private BleManager(Context context) {
        appContext = context;
        new CommandThread(context, packetQueue).start();
        ackSender = new BatchPacketHandler(context, sendCallback);
        dataSender = new RealtimePacketHandler(context, sendCallback);
    }

    /**
     * Only the first caller's context is kept, and later calls return the same instance whatever
     * context they pass.
     */
    public static BleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Shares the delegate with both packet handlers so that all three report to the same listener.
     */
    public void setBlueDelegate(BlueDelegate delegate) {
        this.delegate = delegate;
        ackSender.setDelegate(delegate);
        dataSender.setDelegate(delegate);
    }

    public void ACKnextPack(boolean IsOk) {
        ackSender.resetBatch(IsOk);
    }

    /**
     * Keeps the GATT for every later write; on API 21 and above it immediately sends the ack frame
     * built by CommandHelper from the application context.
     */
    public void Connected(BluetoothGatt gatt) {
        this.gatt = gatt;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sendAck();
        }
    }

    /**
     * Resets both point decoders through their static reset methods, while the stored GATT is left
     * as it is.
     */
    public void DisConnected() {
        RealtimePointDecoder.reset();
        BatchPointDecoder.reset();
    }

    @RequiresApi(api = 21)
    private void sendAck() {
        byte[] str_send = com.dalrilor.bpen.common.CommandHelper.buildAck(appContext);
        String tag = "getbluedata";
        String outputMessage = "sendACK str_send  " + ByteUtils.toHexString(str_send, 0, str_send.length);
        senddata(str_send);
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Decodes the data with the sender's address before queuing it; an empty decoded array makes
     * enqueue throw IllegalArgumentException in the caller's thread.
     */
    public void pushData(String mac, byte sdata[]) {
        byte cmd[] = ByteUtils.decodeReceived(mac, sdata);
        packetQueue.enqueue(cmd);
    }


    public void senddata(byte[] value) {
        // Locking on this serialises every caller, so one characteristic value is set and written
        // at a time.
        synchronized (this) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (gatt != null && gatt.getDevice() != null) {
                    // Encodes the frame with the connected device's address, just as pushData
                    // decodes with the sender's address.
                    byte[] value_send = ByteUtils.encodeForSend(gatt.getDevice().getAddress(), value);
                    writeToGatt(value_send);
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void writeToGatt(byte[] cmd) {
        if (gatt == null)
            return;
        boolean btemp = false;
        // High connection priority is requested before every write on API 21 and above, and its
        // result is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btemp = gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        }
        System.out.println("High Conn3:" + btemp);

        if (gatt == null)
            return;
        // A missing service or write characteristic turns the write into a silent no-op.
        BluetoothGattService ddservice = gatt.getService(SERVICE_UUID);
        if (ddservice == null)
            return;
        BluetoothGattCharacteristic bdchar = ddservice
                .getCharacteristic(WRITE_CHAR_UUID);
        if (bdchar == null)
            return;
        bdchar.setValue(cmd);
        gatt.writeCharacteristic(bdchar);
    }

    private class CommandThread extends Thread {
        private PacketQueue packetQueue;
        Context context;

        public CommandThread(Context context, PacketQueue packetQueue) {
            this.packetQueue = packetQueue;
            this.context = context;
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void run() {
            while (true) {
                String outputMessage;
                byte sdata[] = packetQueue.dequeue();
                // dequeue can return null after a wake-up that left the queue empty, so such turns
                // are skipped.
                if (sdata == null || sdata.length == 0)
                    continue;

                outputMessage = System.currentTimeMillis() + "  " + "conver2HexStr send ";
                HexPrinter.print(sdata);

                // A first byte of 0 followed by a second byte marks a command frame: a second byte
                // of 0x01 carries realtime points, and other values are status codes handled
                // below. A first byte of 1 goes to the batch handler, and frames with any other
                // first byte are dropped.
                if (sdata[0] == 0 && sdata.length > 1) {
                    // Frame type
                    if (sdata[1] == 0x01) {
                        dataSender.handlePacket(sdata);
                    } else {
                        switch (sdata[1]) {
                            case (byte) 0x07:
                                if (sdata.length < 3)
                                    break;
                                // Frames 00 07 01 and 00 07 03 send a continue-to-use command and
                                // then report success, while 00 07 02 and 00 07 04 report failure;
                                // any other third byte does nothing.
                                switch (sdata[2]) {
                                    case (byte) 0x01:
                                    case (byte) 0x03: {
                                        com.dalrilor.bpen.common.CommandHelper.sendContinueToUse(context, sendCallback);

                                        delegate.notifyContinueToUseSuccess();
                                    }
                                    break;
                                    case (byte) 0x02:
                                    case (byte) 0x04:
                                        delegate.notifyContinueToUseFail();
                                        break;
                                }
                                break;
                            case (byte) 0x09:
                                // Takes every byte after the two header bytes, so for the frame 00
                                // 09 AA BB it reads 2 bytes from offset 2.
                                String boundMobile = ByteUtils.toHexString(sdata, 2, sdata.length - 2);
                                delegate.notifyBoundMobile(boundMobile);
                                break;
                            case (byte) 0x14:
                                delegate.notifySyncComplete();
                                break;
                            case (byte) 0x11:
                                if (sdata.length < 3)
                                    break;

                                // The third byte goes through ByteUtils.toUnsigned before the mode
                                // is reported, and frames shorter than three bytes are ignored.
                                int mode = ByteUtils.toUnsigned(sdata[2]);
                                delegate.notifyDataSynchronizationMode(mode);
                                break;
                            case (byte) 0x05:
                                String version = ByteUtils.toHexString(sdata, 2, sdata.length - 2);
                                String str = " 固件版本  " + version;
                                // Reports the version bytes that follow the header and then a
                                // fixed model name of B2.
                                delegate.notifyFirmwareWithNewVersion(version);
                                delegate.notifyModel("B2");
                                break;
                            case (byte) 0x03: {
                                if (sdata.length < 3)
                                    break;
                                int battery = ByteUtils.toUnsigned(sdata[2]);
                                delegate.notifyBattery(battery);
                            }
                            break;
                            case (byte) 0x04: {
                                // Status 0x04 is answered with a command that CommandHelper builds
                                // from an empty string.
                                com.dalrilor.bpen.common.CommandHelper.sendCommand(context, "", sendCallback);
                            }
                            break;
                            case (byte) 0x06: {
                                // The whole frame, header included, goes to parseUnsyncData.
                                float value = ByteUtils.parseUnsyncData(sdata);
                                delegate.unsynchronizedDataWithPercentage(value);
                            }
                            break;
                        }
                    }
                } else if (sdata[0] == 1) {
                    outputMessage = "get 1 " + sdata[0];
                    HexPrinter.print(sdata, "COMMAND_BASED");
                    ackSender.handlePacket(sdata);
                }
            }
        }
    }

    /**
     * Passes byte frames from producers to the single command thread, waking it on each enqueue.
     */
    private class PacketQueue<T> {
        private ConcurrentLinkedQueue<byte[]> queue = null;

        public PacketQueue() {
            queue = new ConcurrentLinkedQueue<>();
        }

        public synchronized void enqueue(byte a[]) {
            // Empty arrays are rejected, so the consumer never receives a zero-length frame from
            // here.
            if (a.length > 0) {
                queue.offer(a);
                notify();
            } else {
                throw new IllegalArgumentException();
            }
        }

        public synchronized byte[] dequeue() {
            // Waits at most once and only when the queue is empty; an interrupt is printed and
            // swallowed, and poll then returns null if nothing arrived.
            if (queue.isEmpty())
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            return queue.poll();
        }
    }
}
