package stubs.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for a Bluetooth smart pen (the pens are devices that can't be had here). It lives behind
 * Robolectric's Bluetooth shadows: each {@link #serve()} answers what the app did since the last one. A
 * running scan hears the pen's advertisement, a GATT connection to it is accepted and offers the pen's
 * service(s), and once notifications are on the pen sends the strokes it "wrote" as notification packets,
 * built the way the app's own decoders read them (a few strokes of dots). Writes to the pen are accepted
 * (Robolectric answers them) and not answered. Used by tests and, with -Dapp.pen=tsd|tql|lattice|gm, by
 * the run-app launcher. Not part of the app.
 */
public class StandInPen {

    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String address;
    public final String name;
    private final byte[] advert;
    private final UUID service;
    private final UUID notify;
    private final UUID write;
    private final boolean descriptor;
    private final List<byte[]> packets;
    private final List<UUID[]> more = new ArrayList<>();
    private final Set<BluetoothGatt> accepted = new HashSet<>();
    private final Set<BluetoothGatt> sent = new HashSet<>();

    public StandInPen(String address, String name, byte[] advert, UUID service, UUID notify, UUID write,
                      boolean descriptor, List<byte[]> packets) {
        this.address = address;
        this.name = name;
        this.advert = advert;
        this.service = service;
        this.notify = notify;
        this.write = write;
        this.descriptor = descriptor;
        this.packets = packets;
    }

    /** The pen of that kind (tsd, lattice, gm), or null for anything else. */
    public static StandInPen of(String kind) {
        switch (kind == null ? "" : kind) {
            case "tsd": return tsd();
            case "tql": return tql();
            case "lattice": return lattice();
            case "gm": return gm();
            default: return null;
        }
    }

    /** A TSD pen ("YDP…", UART fff0: notify fff2, write fff1): one page, two strokes (packets 0x9F). */
    public static StandInPen tsd() {
        List<byte[]> packets = new ArrayList<>();
        packets.add(tsdStroke(0, 7, new int[][]{{1000, 2000}, {1010, 2005}, {1020, 2010}}));
        packets.add(tsdStroke(1, 7, new int[][]{{1100, 2100}, {1110, 2100}}));
        return new StandInPen("0C:61:CF:00:12:34", "YDP20001", new byte[]{2, 1, 6},
                uuid16(0xfff0), uuid16(0xfff2), uuid16(0xfff1), true, packets);
    }

    /**
     * A TQL pen (com.midera.tqlpencomm): advertises service f100; commands on f100 (notify f101, write f102),
     * strokes on fff0 (notify fff1), offline data on f200 (notify f202, write f201). Two strokes in 2D 7x7
     * code (PenData.split/splitFiltration): 10-byte records, one a notification.
     */
    public static StandInPen tql() {
        List<byte[]> packets = new ArrayList<>();
        packets.addAll(tqlStroke(1, new int[][]{{100, 200}, {102, 201}, {104, 202}, {106, 203}, {108, 204}, {110, 205}}));
        packets.addAll(tqlStroke(20, new int[][]{{120, 210}, {121, 213}, {122, 216}, {123, 219}, {124, 222}, {125, 225}}));
        return new StandInPen("9C:1D:58:00:20:01", "TQL-111", new byte[]{2, 1, 6, 3, 3, 0x00, (byte) 0xF1},
                uuid16(0xfff0), uuid16(0xfff1), uuid16(0xfff2), true, packets)
                .also(uuid16(0xf100), uuid16(0xf101), uuid16(0xf102))
                .also(uuid16(0xf200), uuid16(0xf202), uuid16(0xf201));
    }

    /** Offers one more service of that notify and write characteristic. */
    public StandInPen also(UUID service, UUID notify, UUID write) {
        more.add(new UUID[]{service, notify, write});
        return this;
    }

    /** A lattice B2 pen (Nordic UART): realtime frames of page 7, one stroke, then a stroke stored on the pen (batch). */
    public static StandInPen lattice() {
        List<byte[]> packets = new ArrayList<>();
        packets.add(latticeFrame(7, new int[][]{{100, 200}, {120, 210}}));
        packets.add(latticeFrame(7, new int[][]{{130, 220}}));
        packets.addAll(latticeBatch(7, new int[][]{{300, 400}, {310, 405}, {320, 410}}));
        return new StandInPen("D4:36:39:00:AB:01", "B2-0001", new byte[0],
                UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E"), UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E"),
                UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E"), true, packets);
    }

    /** A GM pen of the 002_blesdk SDK: dot frames "aa00" type page x y force of page 1, one stroke. */
    public static StandInPen gm() {
        List<byte[]> packets = new ArrayList<>();
        packets.add(hex("aa00d8000164328480"));
        packets.add(hex("aa00f8000166338480"));
        packets.add(hex("aa0038000166338480"));
        return new StandInPen("C0:00:00:00:6D:01", "GM_HW_SPP", new byte[0],
                UUID.fromString("69400001-b5a3-f393-e0a9-e50e24dcca99"), UUID.fromString("69400002-b5a3-f393-e0a9-e50e24dcca99"),
                UUID.fromString("69400003-b5a3-f393-e0a9-e50e24dcca99"), false, packets);
    }

    public BluetoothDevice device() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName(name);
        return device;
    }

    public List<byte[]> packets() {
        return packets;
    }

    /**
     * Answers the scans (the pen advertises on every call until it accepts a connection, as a pen keeps
     * advertising until then), connections and notification switches the app started since the last call; on a
     * connection accepted by an earlier call whose notifications are on, the pen writes its strokes (once).
     */
    public void serve() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = device();
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(((ShadowBluetoothAdapter) Shadow.extract(adapter)).getLeScanCallbacks())) {
            if (accepted.isEmpty()) {
                callback.onLeScan(device, -48, advert);
            }
        }
        if (accepted.isEmpty() && adapter.getBluetoothLeScanner() != null) {
            for (ScanCallback callback : new ArrayList<>(((ShadowBluetoothLeScanner) Shadow.extract(adapter.getBluetoothLeScanner())).getScanCallbacks())) {
                callback.onScanResult(1, new ScanResult(device, ScanRecord.parseFromBytes(advert), -48, System.nanoTime()));
            }
        }
        for (BluetoothGatt gatt : new ArrayList<>(((ShadowBluetoothDevice) Shadow.extract(device)).getBluetoothGatts())) {
            if (((ShadowBluetoothGatt) Shadow.extract(gatt)).getGattCallback() == null) {
                continue;
            }
            if (accepted.add(gatt)) {
                ShadowBluetoothGatt shadow = Shadow.extract(gatt);
                shadow.addDiscoverableService(gattService(service, notify, write, shadow));
                for (UUID[] s : more) {
                    shadow.addDiscoverableService(gattService(s[0], s[1], s[2], shadow));
                }
                ((ShadowBluetoothDevice) Shadow.extract(device)).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
                continue; // the user writes once the app has shown the connection: from the next call on
            }
            BluetoothGattService offered = gatt.getService(service);
            BluetoothGattCharacteristic tx = offered == null ? null : offered.getCharacteristic(notify);
            if (tx != null && notifying(tx) && sent.add(gatt)) {
                write(gatt, tx);
            }
        }
    }

    /** Sends the pen's packets on that connection (the pen writing). */
    public void write(BluetoothGatt gatt, BluetoothGattCharacteristic tx) {
        for (byte[] packet : packets) {
            tx.setValue(packet);
            ((ShadowBluetoothGatt) Shadow.extract(gatt)).getGattCallback().onCharacteristicChanged(gatt, tx);
        }
    }

    private boolean notifying(BluetoothGattCharacteristic tx) {
        if (!descriptor) {
            return true;
        }
        BluetoothGattDescriptor ccc = tx.getDescriptor(CCC);
        return ccc != null && Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, ccc.getValue());
    }

    private BluetoothGattService gattService(UUID service, UUID notify, UUID write, ShadowBluetoothGatt gatt) {
        BluetoothGattService uart = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(notify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        if (descriptor) {
            tx.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        uart.addCharacteristic(tx);
        gatt.allowCharacteristicNotification(tx);
        uart.addCharacteristic(new BluetoothGattCharacteristic(write,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        return uart;
    }

    /**
     * A TSD coordinate packet (BlePenStreamManager.handleCoordDataV2): 0x00 0x9F, the payload end, then
     * records from byte 3 (whose high bits are the packet number): page address, pen down, one absolute
     * point each (force, x, y little-endian), pen up; the last byte is CRC-8/ITU of the rest.
     */
    public static byte[] tsdStroke(int number, int page, int[][] points) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(0x9F);
        out.write(0);
        out.write((number << 3) | 3);
        out.write(page);
        out.write(new byte[6], 0, 6);
        out.write(1);
        out.write(new byte[]{(byte) (number + 1), 0, 0, 1, 0, 0, 0}, 0, 7);
        for (int[] p : points) {
            out.write((1 << 3) | 4);
            out.write(new byte[]{(byte) 200, 0, (byte) p[0], (byte) (p[0] >> 8), (byte) p[1], (byte) (p[1] >> 8)}, 0, 6);
        }
        out.write(7);
        out.write(new byte[]{1, 0, 0, 0, 0}, 0, 5);
        byte[] records = out.toByteArray();
        byte[] packet = Arrays.copyOf(records, records.length + 4);
        packet[2] = (byte) records.length;
        packet[packet.length - 1] = (byte) crc8(packet, packet.length - 1);
        return packet;
    }

    /**
     * A TQL stroke as the pen sends it (PenData.split): a position record (0xFE, low nibble 1, code 0x60:
     * base x/y), a pen-down record (0xFE, 2: force, counter, seconds), then a move record (0xFC: time step,
     * code 0x60, signed distance from the base, fraction 0, force) for each further point and one of force 0
     * (pen up) at the last. Counters run on from the first given.
     */
    public static List<byte[]> tqlStroke(int counter, int[][] points) {
        List<byte[]> records = new ArrayList<>();
        int bx = points[0][0];
        int by = points[0][1];
        long seconds = System.currentTimeMillis() / 1000 - 1262304000L;
        records.add(new byte[]{(byte) 0xFE, 1, 0x60, 0, (byte) ((bx >> 8) & 0x3F), (byte) bx, 0, 0, (byte) (by >> 6), (byte) ((by & 0x3F) << 2)});
        records.add(new byte[]{(byte) 0xFE, 2, 0, 1, (byte) 200, (byte) counter++,
                (byte) seconds, (byte) (seconds >> 8), (byte) (seconds >> 16), (byte) (seconds >> 24)});
        for (int i = 1; i <= points.length; i++) {
            int[] p = points[Math.min(i, points.length - 1)];
            int force = i == points.length ? 0 : 200;
            int dx = Math.abs(p[0] - bx);
            int dy = Math.abs(p[1] - by);
            records.add(new byte[]{(byte) 0xFC, 10, (byte) (0x60 | (p[0] >= bx ? 4 : 0) | ((dx >> 6) & 3)), (byte) ((dx & 0x3F) << 2),
                    (byte) ((p[1] >= by ? 4 : 0) | ((dy >> 6) & 3)), (byte) ((dy & 0x3F) << 2), 0, (byte) ((force >> 8) & 3),
                    (byte) force, (byte) counter++});
        }
        return records;
    }

    /** A lattice realtime frame (RealtimePointDecoder): header {0, 1}, a page record, then 5 bytes a point. */
    public static byte[] latticeFrame(int page, int[][] points) {
        byte[] frame = new byte[7 + 5 * points.length];
        frame[1] = 1;
        frame[2] = 1;
        frame[3] = (byte) page;
        for (int p = 0; p < points.length; p++) {
            int x = points[p][0];
            int y = points[p][1];
            int o = 7 + 5 * p;
            frame[o] = 40;
            frame[o + 1] = (byte) (((x & 0x3F) << 2) | 1);
            frame[o + 2] = (byte) ((x >> 6) & 0xFF);
            frame[o + 3] = (byte) (((x >> 14) & 1) | ((y & 0x7F) << 1));
            frame[o + 4] = (byte) ((y >> 7) & 0xFF);
        }
        return frame;
    }

    /**
     * A lattice batch upload (BatchPacketHandler, BatchPointDecoder): a page record {paper type 1, page id
     * little-endian} and 5-byte point records as in {@link #latticeFrame}, cut into packets {1, paper type,
     * index, count, up to 16 bytes}.
     */
    public static List<byte[]> latticeBatch(int page, int[][] points) {
        byte[] frame = latticeFrame(page, points);
        byte[] records = Arrays.copyOfRange(frame, 2, frame.length);
        List<byte[]> packets = new ArrayList<>();
        int count = (records.length + 15) / 16;
        for (int i = 0; i < count; i++) {
            byte[] chunk = Arrays.copyOfRange(records, 16 * i, Math.min(records.length, 16 * i + 16));
            byte[] packet = new byte[4 + chunk.length];
            packet[0] = 1;
            packet[1] = 1;
            packet[2] = (byte) i;
            packet[3] = (byte) count;
            System.arraycopy(chunk, 0, packet, 4, chunk.length);
            packets.add(packet);
        }
        return packets;
    }

    static int crc8(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return crc ^ 0x55;
    }

    static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
