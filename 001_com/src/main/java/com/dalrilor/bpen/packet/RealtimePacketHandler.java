/*
 * Turns one live pen packet into points for BlueDelegate.notifyRealTimePointData. Records start at
 * offset 2 in 5-byte steps and each is decoded by RealtimePointDecoder, whose static state carries
 * across packets. When the first record is a page record, the stored page id and paper type are
 * updated, the page records are dropped, and an acknowledgement echoing them is sent only on a
 * change or after more than 500 ms. The remaining records are filtered by pressure, keeping end
 * markers, and the list is delivered even when empty.
 */
package com.dalrilor.bpen.packet;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalrilor.bpen.command.PenCommandSender;
import com.dalrilor.bpen.common.PenConstants;
import com.dalrilor.bpen.decoder.RealtimePointDecoder;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.PointData;

import java.util.ArrayList;
import java.util.List;

public class RealtimePacketHandler {

    BlueDelegate delegate;
    PenCommandSender commandSender;
    /**
     * -1 makes the first elapsed-time check exceed 500 ms, so the first page record is
     * acknowledged.
     */
    long lastNotifyTime = -1;
    /**
     * Page id and paper type from the last page record that decoded with a page id above zero.
     */
    long pageId;
    int paperType;

    public RealtimePacketHandler(Context context, PenCommandSender commandSender) {
        this.commandSender = commandSender;
    }

    public void setDelegate(BlueDelegate delegate) {
        this.delegate = delegate;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void handlePacket(byte[] packet) {
        PointData pointData;//点数据及相关数据缓存

        List<PointData> pagePointData = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        long nowTime = currentTime / 1000;
        // A 17-byte packet yields records at offsets 2, 7 and 12; trailing bytes short of a full
        // record are ignored.
        for (int i = 2; i <= packet.length - 5; i = i + 5) {
            pointData = RealtimePointDecoder.decode(packet, i);
            pagePointData.add(pointData);
        }
        // The first record decides the handling; its press holds the raw data code.
        long dataCode = pagePointData.get(0).getPress();
        if (PenConstants.PAGE_HIGH_CODE == dataCode) {
            long oldPageId = pageId;
            long oldPapeType = paperType;
            // The second record, expected to be the page code, carries the id merged from both
            // page records; a zero id leaves the stored values unchanged.
            if (pagePointData.get(1).getPage_id() > 0) {
                pageId = pagePointData.get(1).getPage_id();
                paperType = pagePointData.get(1).getPaper_type();
            }
            pagePointData.remove(0);//页面高阶编码 不用输出
            pagePointData.remove(0);//页面编码
            if (pageId != oldPageId || paperType != oldPapeType || (System.currentTimeMillis() - lastNotifyTime) > 500) {
                lastNotifyTime = System.currentTimeMillis();
                // Acknowledgement: byte 0 echoed, byte 1 set to 14, bytes 2..11 the two raw page
                // records.
                byte[] resp = new byte[12];
                resp[0] = packet[0];
                resp[1] = 14;
                System.arraycopy(packet, 2, resp, 2, 10);
                //发送应答
                commandSender.sendPacket(resp);
            }
        } else if (dataCode >= PenConstants.PAGE_CODE_MIN && dataCode <= PenConstants.PAGE_CODE_MAX) {
            long oldPageId = pageId;
            long oldPapeType = paperType;
            if (pagePointData.get(0).getPage_id() > 0) {
                pageId = pagePointData.get(0).getPage_id();
                paperType = pagePointData.get(0).getPaper_type();
            }
            pagePointData.remove(0);//去除页面编码
            if (pageId != oldPageId || paperType != oldPapeType || (System.currentTimeMillis() - lastNotifyTime) > 500) {
                lastNotifyTime = System.currentTimeMillis();
                // Same layout with a single 5-byte page record, 7 bytes in all.
                byte[] resp = new byte[7];
                resp[0] = packet[0];
                resp[1] = 14;
                System.arraycopy(packet, 2, resp, 2, 5);
                //发送应答
                commandSender.sendPacket(resp);
            }
        }

        List<PointData> realtimeData = new ArrayList<>();
        for (int i = 0; i < pagePointData.size(); i++) {
            PointData realTimePoint;
            // Records below MIN_NOTIFY_PRESS are dropped unless flagged last, and those are
            // reduced to a bare marker built only from that flag.
            if (pagePointData.get(i).getPress() >= PenConstants.MIN_NOTIFY_PRESS) {
                realTimePoint = new PointData(pagePointData.get(i).getPaper_type(), pagePointData.get(i).getPage_id(),
                        pagePointData.get(i).get_x(), pagePointData.get(i).get_y(), pagePointData.get(i).getPress(), pagePointData.get(i).isStroke_start()
                        , pagePointData.get(i).getTime_stamp(), pagePointData.get(i).isIs_last());
                realtimeData.add(realTimePoint);
            } else if (pagePointData.get(i).isIs_last()) {
                realTimePoint = new PointData(pagePointData.get(i).isIs_last());
                realtimeData.add(realTimePoint);
            }
        }
        // Called for every packet, with an empty list when nothing passed the filter.
        delegate.notifyRealTimePointData(realtimeData);
    }
}
