/*
 * Decodes one 5-byte record of a live pen packet into a PointData, keeping page and stroke state
 * in static fields shared across calls and restored by reset(). The first byte is stored as press
 * on every record and then picks the kind: point (at or above DATA_CODE_START), page code, high
 * page code, time, or any other code, which is flagged as last. Point records use strokeBreak and
 * the previous 2-bit stroke tag to flag stroke starts, and page records set strokeBreak when the
 * 64-bit page id changes. Each returned record carries the current paper type and page id.
 */
package com.dalrilor.bpen.decoder;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.PenConstants;
import com.dalrilor.bpen.model.PointData;

public class RealtimePointDecoder {

    static int paperType = 0;
    static long pageId = 0;
    static int lastStroke = -1;
    /**
     * Same roles as in BatchPointDecoder, but separate statics, so live and batch decoding share
     * no page or stroke state.
     */
    static boolean strokeBreak = false;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static PointData decode(byte[] packet, int i) {
        PointData pointData = new PointData();
        int dataCode = ByteUtils.toUnsigned(packet[i + 0]);
        pointData.setPress(dataCode);
        // The point check comes first, so any code at or above DATA_CODE_START is treated as a
        // point.
        if (dataCode >= PenConstants.DATA_CODE_START) {
            // x and y take 15 bits each, laid out as in BatchPointDecoder; the low two bits of
            // byte i+1 are the stroke tag.
            int x = ((ByteUtils.toUnsigned(packet[i + 3]) & 0x1) << 14) | ((ByteUtils.toUnsigned(packet[i + 2])) << 6) | ((ByteUtils.toUnsigned(packet[i + 1])) >> 2); //15 - 2
            int y = ((ByteUtils.toUnsigned(packet[i + 3]) & 0XFE) >> 1) | ((ByteUtils.toUnsigned(packet[i + 4])) << 7);
            pointData.setX(x * 0.021167f);
            pointData.setY(y * 0.021167f);
            pointData.setPress(dataCode);
            int stroke = packet[i + 1] & 3;
            // Stroke start when strokeBreak is set or the tag differs from the previous one; after
            // a -1 tag the first point always starts a stroke.
            pointData.setStroke_start(!(strokeBreak == false && stroke ==lastStroke));
            lastStroke = ByteUtils.toUnsigned(packet[i + 1]) & 3;
            strokeBreak = false;
        } else if (dataCode >= PenConstants.PAGE_CODE_MIN && dataCode <= PenConstants.PAGE_CODE_MAX) { //页面编码
            // Unlike the batch decoder, page records here leave lastStroke alone; only a changed
            // page forces a stroke start.
            paperType = dataCode;
            long tempPageId = 0;
            tempPageId = tempPageId | (long) (packet[i + 4] & 0xff) << 24;
            tempPageId = tempPageId | (long) (packet[i + 3] & 0xff) << 16;
            tempPageId = tempPageId | (long) (packet[i + 2] & 0xff) << 8;
            long temPageCode = tempPageId | (long) (packet[i + 1] & 0xff) << 0;
            if ((int) (pageId & ~0L) != temPageCode) { //跟上一个不同 清空高阶编码 数值高位清零
                // A new low word replaces the whole id, clearing any high word until the next high
                // page code record.
                pageId = temPageCode;
                strokeBreak = true;
            } else {
                strokeBreak = false;
            }
        } else if (PenConstants.PAGE_HIGH_CODE == dataCode) { //更换高阶编码
            long tempPageId = 0;
            tempPageId = tempPageId | (long) (packet[i + 4] & 0xff) << 24;
            tempPageId = tempPageId | (long) (packet[i + 3] & 0xff) << 16;
            tempPageId = tempPageId | (long) (packet[i + 2] & 0xff) << 8;
            long temPageCode = tempPageId | (long) (packet[i + 1] & 0xff) << 0;
            temPageCode = temPageCode << 32;
            if (strokeBreak) { //如果新的一页的高阶编码到的时候，前面data没有收到
                pageId = pageId & ~0L;
                pageId = pageId | temPageCode;
            } else { //前面页面编码已经收到
                if (temPageCode != (pageId & 0XFFFFFFFF00000000l)) { //更换高阶编码
                    // The low word is kept and only the high word swapped.
                    pageId = pageId & 0xFFFFFFFFL;
                    pageId = pageId | temPageCode;
                    strokeBreak = true;
                } else {
                    strokeBreak = false;
                }
            }
            // Normalization applies to the merged id on every path through this branch.
            pageId = com.dalrilor.bpen.common.ByteUtils.normalize(pageId);
        } else if (PenConstants.TIME_CODE == dataCode) {
            // Time is assembled from bytes i+4 (highest) down to i+1, with no offset subtracted,
            // unlike the batch decoder.
            pointData.setTime_stamp(((packet[i + 4] & 0xff) << 24) | ((packet[i + 3] & 0xff) << 16) | ((packet[i + 2] & 0xff) << 8) | ((packet[i + 1] & 0xff) << 0));
            strokeBreak = false;
        } else {
            // Any other code ends the stroke: the tag is cleared so the next point starts a
            // stroke, and press keeps that code.
            lastStroke = -1;
            pointData.setIs_last(true);

        }
        pointData.setPaper_type(paperType);
        pointData.setPage_id(pageId);
        return pointData;
    }

    public static void reset() {
        paperType = 0;
        pageId = 0;
        lastStroke = -1;
        strokeBreak = false;
    }
}
