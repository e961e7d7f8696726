/*
 * Checks a JSON endpoint for newer firmware, then downloads the image and cuts it into checksummed
 * hex-string frames, grouped into blocks, for sending. Both network calls run inside Runnables
 * handed to ThreadManager, and results are delivered through the callbacks. In downloadAndUnzip,
 * the image passes from HttpUrlConnect.getByte to processFirmware. processFirmware sends one small
 * slice through buildBlockPackets and the rest through splitIntoPackets, and both append blocks to
 * firmwarePackets. The static fields packetSeq and firmwarePackets are shared by every call.
 * packetSeq must be reset to 0 before processFirmware runs, and the list must exist before any
 * block is appended.
 */
package com.minobex.blepenlib.update;

import android.text.TextUtils;
import android.util.SparseArray;

import com.minobex.blepenlib.callback.BleCheckVersionCallback;
import com.minobex.blepenlib.callback.BleDownLoadCallback;
import com.minobex.blepenlib.crccalc.Crc8;
import com.minobex.blepenlib.crccalc.CrcCalculator;
import com.minobex.blepenlib.utils.BleLog;
import com.minobex.blepenlib.utils.HexUtil;
import com.minobex.blepenlib.utils.ThreadManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Updater {

    private static final String logTag = "Updater_tag";
    /**
     * Number of data bytes between the starts of consecutive blocks in splitIntoPackets; each
     * block also carries a leading marker byte.
     */
    private static int chunkSize = 1912;
    /**
     * Payload bytes in each full frame. The length field of a full frame is packetSize + 1 = 16,
     * written by Integer.toHexString as "10".
     */
    private static int packetSize = 15;
    /**
     * One SparseArray per block, in send order. Each is keyed by frame index from 0, and each
     * value is a hex frame ending in its two-digit checksum.
     */
    private static ArrayList<SparseArray<String>> firmwarePackets;
    /**
     * Running frame number that continues across all blocks of one download. As a byte, it wraps
     * from 127 to -128.
     */
    private static byte packetSeq;
    private static String firmwareUrl;

    public static void check(String url, BleCheckVersionCallback callback) {
        // Reports code 1 with the Site URL and the version when State and NewFir are both "0" and
        // Site is not empty. Reports code 0 ("already the latest version") when State is "0" and
        // NewFir is anything else. Reports 400 ("check the phone's network") for a null reply, any
        // other State, or JSON that fails to parse. If Site is empty, no callback is made.
        BleLog.d("check update: URL--->" + url);
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                String res = HttpUrlConnect.getString(url);
                if (res != null) {
                    try {
                        JSONObject data = new JSONObject(res);
                        String state = data.optString("State");
                        String newFir = data.optString("NewFir");
                        if (TextUtils.equals(state, "0")) {
                            if (TextUtils.equals(newFir, "0")) {
                                String dataStr = data.optString("Data");
                                // Data is a JSON object stored as a string, so it is parsed a
                                // second time. optString yields "" for a missing key, and new
                                // JSONObject("") throws JSONException, which leads to the 400
                                // branch.
                                JSONObject dataJson = new JSONObject(dataStr);
                                Updater.firmwareUrl = dataJson.optString("Site");
                                String version = dataJson.optString("Version");
                                if (!TextUtils.isEmpty(Updater.firmwareUrl)) {
                                    callback.onCheckVersion(1, Updater.firmwareUrl, "有最新版本发布，版本号:" + version);
                                    BleLog.d("checked update: URL--->" + Updater.firmwareUrl);
                                }
                            } else {
                                callback.onCheckVersion(0, null, "当前已经是最新版本");
                                BleLog.d("checked update: 当前已经是最新版本");
                            }
                        } else {
                            callback.onCheckVersion(400, null, "请检查手机网络状态");
                            BleLog.d("checked update: 请检查手机网络状态");
                        }
                    } catch (JSONException e) {
                        callback.onCheckVersion(400, null, "请检查手机网络状态");
                        BleLog.d("checked update: 请检查手机网络状态");
                    }
                } else {
                    callback.onCheckVersion(400, null, "请检查手机网络状态");
                }

            }
        });
    }

    /**
     * Cuts segment into 15-byte payloads and appends them to firmwarePackets as a single block.
     * Each frame starts with "0202" for a middle frame or "0242" for the last one. Then come a
     * length byte of payload size + 1, the next packetSeq, the payload, and a checksum. For the
     * 73-byte slice from processFirmware, 73 % 15 = 13, giving four frames of 15 bytes with length
     * 16 and a last frame of 13 bytes with length 14.
     */
    private static void buildBlockPackets(byte[] segment) {
        int remainder = 0;
        int needPackets = 0;
        //计算需要分包的数量
        int srcLen = segment.length;
        if (srcLen % packetSize == 0) {
            needPackets = srcLen / packetSize;
        } else {
            needPackets = (srcLen / packetSize) + 1;
            remainder = srcLen % packetSize;
        }
        SparseArray<String> blockPackets = new SparseArray<>();
        //开始循环分包
        for (int j = 0; j < needPackets; j++) {
            String tempPacket = "";
            byte[] tempSegment;
            if (j == needPackets - 1) {//若已经是余包
                //重新赋值给需要分包的段
                tempSegment = HexUtil.subBytes(segment, j * packetSize, remainder);
                tempPacket = "0242" + HexUtil.formatHexString(remainder + 1) + HexUtil.formatHexString(packetSeq++) + HexUtil.formatHexString(tempSegment);
            } else {
                //重新赋值给需要分包的段
                tempSegment = HexUtil.subBytes(segment, j * packetSize, packetSize);
                tempPacket = "0202" + Integer.toHexString(packetSize + 1) + HexUtil.formatHexString(packetSeq++) + HexUtil.formatHexString(tempSegment);
            }
            // The checksum covers the header, sequence and payload, decoded back from the hex
            // text. Long.toHexString drops leading zeros, so a value such as 0x7 is padded to "07"
            // and every frame ends in two hex digits.
            byte[] bytes = HexUtil.hexStringToBytes(tempPacket);
            CrcCalculator calculator = new CrcCalculator(Crc8.g);
            String crc = Long.toHexString(calculator.Calc(bytes, 0, bytes.length));
            if (crc.length() == 1) {
                crc = "0" + crc;
            }
            blockPackets.put(j, tempPacket + crc);
        }
        firmwarePackets.add(blockPackets);
    }

    /**
     * Starts a block every 1912 bytes and frames each block the same way buildBlockPackets does. A
     * non-final block reads 1913 bytes, so it ends on the byte that opens the next block. Byte 0
     * of every block is then replaced by the marker 0x06. For example, 4000 bytes gives blocks
     * starting at 0, 1912 and 3824, and the last block holds the remaining 176 bytes.
     */
    private static void splitIntoPackets(byte[] segment) {
        int remainder = 0;
        int needPackets = 0;
        //计算需要分包的数量
        int srcLen = segment.length;
        if (srcLen % chunkSize == 0) {
            needPackets = srcLen / chunkSize;
        } else {
            needPackets = srcLen / chunkSize + 1;
            remainder = srcLen % chunkSize;
        }

        //开始循环分包
        for (int i = 0; i < needPackets; i++) {
            if (i == needPackets - 1) {//若已经是余包
                // The final block takes everything that is left, with no extra overlapping byte.
                byte[] tempSegment = HexUtil.subBytes(segment, i * chunkSize, srcLen - i * chunkSize);

                byte[] tempPacket = tempSegment;
                tempPacket[0] = 0x06;
                int len = tempPacket.length;
                int needPackets1 = 0;
                int remainder2 = len % packetSize;
                //计算需要分包的数量，末块总是多算一个包
                needPackets1 = len / packetSize + 1;

                SparseArray<String> blockPackets = new SparseArray<>();
                //开始循环分包
                for (int j = 0; j < needPackets1; j++) {
                    String tempPacket1 = "";
                    byte[] tempSegment1;
                    if (j == needPackets1 - 1) {
                        //重新赋值给需要分包的段
                        tempSegment1 = HexUtil.subBytes(tempPacket, j * packetSize, remainder2);

                        // When len is a multiple of 15, remainder2 is 0 and the extra frame has no
                        // payload. It is then a header-only "0242" frame with length 1; len 30
                        // gives frames of 15, 15 and 0 bytes.
                        if (tempSegment1.length < 1) {
                            tempPacket1 = "0242" + HexUtil.formatHexString(remainder2 + 1) + HexUtil.formatHexString(packetSeq++);
                        } else {
                            tempPacket1 = "0242" + HexUtil.formatHexString(remainder2 + 1) + HexUtil.formatHexString(packetSeq++) + HexUtil.formatHexString(tempSegment1);
                        }

                    } else {
                        //重新赋值给需要分包的段
                        tempSegment1 = HexUtil.subBytes(tempPacket, j * packetSize, packetSize);
                        tempPacket1 = "0202" + Integer.toHexString(packetSize + 1) + HexUtil.formatHexString(packetSeq++) + HexUtil.formatHexString(tempSegment1);
                    }
                    byte[] bytes = HexUtil.hexStringToBytes(tempPacket1);
                    CrcCalculator calculator = new CrcCalculator(Crc8.g);
                    String crc = Long.toHexString(calculator.Calc(bytes, 0, bytes.length));
                    if (crc.length() == 1) {
                        crc = "0" + crc;
                    }
                    blockPackets.put(j, tempPacket1 + crc);
                }
                firmwarePackets.add(blockPackets);

            } else {
                byte[] tempSegment = HexUtil.subBytes(segment, i * chunkSize, chunkSize + 1);
                byte[] tempPacket = tempSegment;
                tempPacket[0] = 0x06;
                // A full block is 1913 bytes, so 1913 % 15 = 8: it becomes 127 frames of 15 bytes
                // and a last frame of 8 bytes with length 9. That moves packetSeq on by 128 for
                // each full block.
                int len = tempPacket.length;
                int needPackets1 = 0;
                int remainder2 = 0;
                //计算需要分包的数量
                if (len % packetSize == 0) {
                    needPackets1 = len / packetSize;
                } else {
                    remainder2 = len % packetSize;
                    needPackets1 = len / packetSize + 1;
                }
                SparseArray<String> blockPackets = new SparseArray<>();
                //开始循环分包
                for (int k = 0; k < needPackets1; k++) {
                    String tempPacket1 = "";
                    byte[] tempSegment1;
                    if (k == needPackets1 - 1) {
                        //重新赋值给需要分包的段
                        tempSegment1 = HexUtil.subBytes(tempPacket, k * packetSize, remainder2);
                        tempPacket1 = "0242" + HexUtil.formatHexString(remainder2 + 1) + HexUtil.formatHexString(packetSeq++) + HexUtil.formatHexString(tempSegment1);
                    } else {
                        //重新赋值给需要分包的段
                        tempSegment1 = HexUtil.subBytes(tempPacket, k * packetSize, packetSize);
                        tempPacket1 = "0202" + Integer.toHexString(packetSize + 1) + HexUtil.formatHexString(packetSeq++) + HexUtil.formatHexString(tempSegment1);
                    }
                    byte[] bytes = HexUtil.hexStringToBytes(tempPacket1);
                    CrcCalculator calculator = new CrcCalculator(Crc8.g);
                    String crc = Long.toHexString(calculator.Calc(bytes, 0, bytes.length));
                    if (crc.length() == 1) {
                        crc = "0" + crc;
                    }
                    blockPackets.put(k, tempPacket1 + crc);
                }
                firmwarePackets.add(blockPackets);
            }
        }

    }

    /**
     * Expects an image longer than 351 bytes. From the first 352 bytes, only indexes 0x117 to
     * 0x15F (279 to 351, 73 bytes) are framed, as the first block, with byte 0 replaced by marker
     * 0x05. The remainder starts at index 351, so it shares that slice's last byte, which
     * splitIntoPackets then overwrites with 0x06.
     */
    private static void processFirmware(byte[] firmwareBytes) {
        //0--351
        //第一块起始为0，尺寸是352
        byte[] firmware352Bytes = HexUtil.subBytes(firmwareBytes, 0, 352);
        String hexoutput352 = HexUtil.formatHexString(firmware352Bytes, true);

        //351--firmwareBytes.length-1
        //第二块截取起始为351和352割接处，共用割接处的那个字节，所以要多截取一个字节
        byte[] firmwareNextBytes = HexUtil.subBytes(firmwareBytes, 351, firmwareBytes.length - 352 + 1);

        //在第一部分的352字节中获取 0x117--->0x15F 长度 0x49=73
        byte[] partByte = HexUtil.subBytes(firmware352Bytes, 0x117, 0x49);
        partByte[0] = 0x05;

        buildBlockPackets(partByte);

        //对剩余部分分包
        splitIntoPackets(firmwareNextBytes);
    }

    public static void uploadUpdateLog(String url, String log) {

    }

    /**
     * Replaces firmwarePackets with a new empty list on the calling thread, then downloads and
     * frames the image inside the pooled task. The callback receives the filled list, or the empty
     * list when the download returns null or no bytes. An empty url produces no callback at all.
     */
    public static void downloadAndUnzip(String url, BleDownLoadCallback callback) {
        String downUrl = "downloadAndUnzip: mDownloadUrl--->" + url;
        firmwarePackets = new ArrayList<>();
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(url)) {
                    byte[] srcByte = HttpUrlConnect.getByte(url);
                    if (srcByte != null && srcByte.length > 0) {
                        // Every frame built in processFirmware takes the next value, so resetting
                        // here numbers each download from 0.
                        packetSeq = 0x00;
                        processFirmware(srcByte);
                        String msg = "download: bytes.length: " + srcByte.length;
                        callback.onDownLoadFirmware(firmwarePackets);
                    } else {
                        callback.onDownLoadFirmware(firmwarePackets);
                    }
                }
            }
        });
    }

}
