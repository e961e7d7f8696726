/*
 * Reassembles an offline batch from fragments into a 512-byte buffer, acknowledges fragments, and
 * once all have arrived decodes the buffer with BatchPointDecoder and hands the points to
 * BlueDelegate.notifyBatchPointData. Each fragment has a 4-byte header (byte 0 echoed, byte 1 kept
 * as paperType, fragment index, fragment count) and a payload placed at index × 16. The field
 * pageId is a bitmask of the fragment indices received, and a change of byte 1 restarts it.
 * Acknowledgements carry the mask and are sent at once or, in flow mode 1 with several fragments,
 * held until resetBatch(true). A complete batch with the same paper type within 5 s of the last
 * delivery is not reported again.
 */
package com.dalrilor.bpen.packet;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalrilor.bpen.command.PenCommandSender;
import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.PenConstants;
import com.dalrilor.bpen.decoder.BatchPointDecoder;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.PointData;

import java.util.ArrayList;
import java.util.List;

public class BatchPacketHandler {

    BlueDelegate delegate;
    PenCommandSender commandSender;
    /**
     * Bitmask of fragment indices received: bit n is set when fragment n arrives.
     */
    long pageId = 0;
    /**
     * lastIndex is the previous fragment index; tailLength is the payload length of the last
     * acknowledged fragment.
     */
    int paperType = 0, lastIndex = 0, totalLength = 0, tailLength = 0;
    /**
     * -1 means nothing has been delivered yet, so the first complete batch is never suppressed.
     */
    int batchPaperType = -1;
    long lastNotifyTime = 0;
    /**
     * Acknowledgement held back in flow mode 1, sent by resetBatch(true).
     */
    byte[] pendingPacket = null;
    public byte[] pointBuffer = new byte[512];

    public BatchPacketHandler(Context context, PenCommandSender commandSender) {
        this.commandSender = commandSender;
    }

    public void setDelegate(BlueDelegate delegate) {
        this.delegate = delegate;
    }

    public void resetBatch(boolean isNotify) {
        if (isNotify) {
            // In flow mode 1 the stored acknowledgement is sent; with none stored, nothing is
            // sent.
            if (PenConstants.BATCH_FLOW_MODE == 1 && pendingPacket != null) {
                commandSender.sendPacket(pendingPacket);
            }
        } else {
            // Clearing the key lets the next complete batch be delivered even if it matches the
            // previous one within 5 s.
            batchPaperType = -1;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void handlePacket(byte[] packet) {
        PointData pointData;
        if (packet == null || packet.length < 4) {
            return;
        }
        byte[] resp = new byte[6];
        resp[0] = packet[0];
        resp[1] = packet[1];
        int newPaperType = ByteUtils.byteToInt(packet[1]);
        int pageIndex = ByteUtils.byteToInt(packet[2]);
        int pageCount = ByteUtils.byteToInt(packet[3]);
        // The payload must fit inside the buffer: index 31 with 16 bytes ends at 512 and is
        // accepted, while index 32 with any payload is rejected.
        if (pageIndex < 0 || pageIndex * 16 + (packet.length - 4) > pointBuffer.length) {
            return;
        }
        if (newPaperType != paperType) {
            pageId = 0;
            paperType = newPaperType;
            lastIndex = 0;
            totalLength = 0;
        }
        // The response bytes from offset 2 carry this mask as encoded by ByteUtils.toBytes.
        pageId = pageId | (1L << pageIndex);
        ByteUtils.writeBytes(resp, ByteUtils.toBytes(pageId), 2);
        System.arraycopy(packet, 4, pointBuffer, pageIndex * 16, packet.length - 4);
        // 发送应答包
        if (pageIndex > pageCount - 2 || lastIndex + 1 != pageIndex){
            // Stored as the final fragment's length for working out the total when the batch
            // completes.
            tailLength = packet.length - 4;
            if (PenConstants.BATCH_FLOW_MODE == 0 || pageCount == 1) { //即发即处理，或是单包模式直接返回应答
                commandSender.sendPacket(resp);
            } else { // 缓存模式保存最后的应答
                pendingPacket = new byte[6];
                System.arraycopy(resp, 0, pendingPacket, 0, 6);
            }
        } else if (pageCount == 1) { // 直接返回应答
            commandSender.sendPacket(resp);
        }
        // Complete when bits 0..count-1 are all set; for count 3 the mask must equal 7.
        if ((pageId == (1l << pageCount) - 1)  && pageCount > 1){ //收到完整的包
            // Example: count 3 and tail 10 give 2*16 + 10 = 42 bytes, capped at the 512-byte
            // buffer.
            totalLength = Math.min((pageCount - 1) * 16 + tailLength, pointBuffer.length);
            List<PointData> pointList = new ArrayList<>();
            int i = 0;
            long timestamp = System.currentTimeMillis() / 1000;
            // Records are read at offsets 0, 5, ... while a full record fits; 42 bytes give 8
            // records and the last 2 bytes are ignored.
            for (; i <= totalLength - 5; i = i + 5) {
                pointData = BatchPointDecoder.decode(pointBuffer, i);
                PointData batchPoint = new PointData(pointData.getPaper_type(), pointData.getPage_id(),
                        pointData.get_x(), pointData.get_y(), pointData.getPress(), pointData.isStroke_start(), pointData.getTime_stamp(), false);
                // Every kept point gets the last positive time record seen (in seconds), or the
                // current time in seconds if none.
                if (pointData.getTime_stamp() > 0){
                    timestamp = pointData.getTime_stamp();
                }
                String ii = "printHexString### iii  " + i;
                // Only point records are kept; page and time records just update decoder state for
                // the points that follow.
                if (pointData.getPress() >= PenConstants.DATA_CODE_START) {
                    String getPress = "printHexString### iiigetPress   " + pointData.getPress();
                    pointList.add(batchPoint);
                }
            }
            for (i = 0; i < pointList.size(); i++) {
                pointList.get(i).setTime_stamp(timestamp);
            }
            if (batchPaperType == paperType && (System.currentTimeMillis() - lastNotifyTime <= 5000)) {//如果本包和上一包相同且时间在5s以内 则不回调

                String packagerep2 = "packagerep22  " + paperType + "   " + batchPaperType;
            } else {
                batchPaperType = paperType; //处理完成，赋值返回
                lastNotifyTime = System.currentTimeMillis(); //更新收到包的时间
                if (pointList.size() > 0) {
                    delegate.notifyBatchPointData(batchPaperType, pointList); //回调

                } else {
                    // A complete batch with no points gets its acknowledgement sent here, since
                    // there is no callback.
                    commandSender.sendPacket(resp);
                }
                String packagerep1 = "packagerep11  " + paperType + "   " + batchPaperType;
            }
            // The mask is cleared so the next batch starts empty; the paper type and lastIndex are
            // kept.
            pageId = 0;
        }
        lastIndex = pageIndex;
    }
}
