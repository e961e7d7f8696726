/*
 * Decodes one 5-byte record of an offline batch buffer into a PointData. The record's first byte
 * picks its kind: page code, high page code, time, or a pen point when it is at or above
 * DATA_CODE_START. Page and stroke state live in static fields shared by every call, so records
 * must be fed in buffer order, and reset() restores the start state. Page records build a 64-bit
 * page id from two 32-bit halves and raise strokeBreak when it changes. Point records use that
 * flag and the previous 2-bit stroke tag to mark stroke starts, and each returned record carries
 * the current paper type and page id.
 */
package com.dalrilor.bpen.decoder;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.PenConstants;
import com.dalrilor.bpen.model.PointData;

public class BatchPointDecoder {
    /**
     * Last page code seen; copied into every returned record.
     */
    static int paperType = 0;
    /**
     * Low 32 bits come from a page code record, high 32 bits from a high page code record.
     */
    static long pageId = 0;
    /**
     * Two-bit stroke tag of the previous point; -1 means none, so the next point is marked as a
     * stroke start.
     */
    static int lastStroke = -1;
    /**
     * Set when the page id changes so the next point starts a stroke; time and point records clear
     * it.
     */
    static boolean strokeBreak = false;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static PointData decode(byte[] packet, int i) {
        PointData pointData = new PointData();
        int dataCode = ByteUtils.toUnsigned(packet[i + 0]);

        if (dataCode < PenConstants.DATA_CODE_START) {
            if (dataCode >= PenConstants.PAGE_CODE_MIN && dataCode <= PenConstants.PAGE_CODE_MAX) { //页面编码
                paperType = dataCode;
                long tempPageId = 0;
                // Low word is little-endian: byte i+1 is lowest and byte i+4 highest, so bytes 01
                // 00 00 00 give 1.
                tempPageId = tempPageId | (long) (packet[i + 4] & 0xff) << 24;
                tempPageId = tempPageId | (long) (packet[i + 3] & 0xff) << 16;
                tempPageId = tempPageId | (long) (packet[i + 2] & 0xff) << 8;
                tempPageId = tempPageId | (long) (packet[i + 1] & 0xff) << 0;
                strokeBreak = true;
                // A low word equal to the stored one (cast to int) means the same page and no
                // break; otherwise the id is replaced by the 32-bit value, dropping any high word
                // until a high page code record arrives.
                if ((int) (pageId & ~0L) == tempPageId) { //跟上一个相同
                    strokeBreak = false;
                } else {
                    pageId = tempPageId;
                    strokeBreak = true;
                }
                // Any page record resets the stroke tag, so the next point starts a new stroke.
                lastStroke = -1;
            } else if (PenConstants.PAGE_HIGH_CODE == dataCode) {//页面高阶编码
                long tempPageId = 0;
                tempPageId = tempPageId | (long) (packet[i + 4] & 0xff) << 24;
                tempPageId = tempPageId | (long) (packet[i + 3] & 0xff) << 16;
                tempPageId = tempPageId | (long) (packet[i + 2] & 0xff) << 8;
                long temPageCode = tempPageId | (long) (packet[i + 1] & 0xff) << 0;
                // The high page code value moves into the upper 32 bits of the id.
                temPageCode = temPageCode << 32;
                if (strokeBreak) { //如果新的一页的高阶编码到的时候，前面data没有收到
                    // A page code has just changed the id, so the high word is OR-ed onto the
                    // fresh low word without counting as a further change.
                    pageId = pageId & ~0L;
                    pageId = pageId | temPageCode;
                } else {
                    // Otherwise only a different high word counts as a page change: the low word
                    // is kept and the high word replaced.
                    if (temPageCode != (pageId & 0XFFFFFFFF00000000l)) {
                        //p直接更换高阶编码
                        pageId = pageId & 0xFFFFFFFFL;
                        pageId = pageId | temPageCode;
                        strokeBreak = true;
                    } else {
                        strokeBreak = false;
                    }
                }
                lastStroke = -1;
            } else if (PenConstants.TIME_CODE == dataCode) {
                // 28800秒 = 8小时
                pointData.setTime_stamp(ByteUtils.combineBytes(packet[i + 4], packet[i + 3], packet[i + 2], packet[i + 1]) - 28800);
                // Because a time record clears strokeBreak, a page change followed by a time
                // record no longer forces the next point to start a stroke.
                strokeBreak = false;
            }
        } else {
            //点编码
            if (i + 3 > 512) {
                // Prints the packet as hex when the offset passes 512, then decodes the record
                // anyway.
                ByteUtils.printHex(packet, " errordata ");
            }
            // Example: bytes i+1..i+4 = 0D 02 03 01 give x = (1<<14) | (2<<6) | (13>>2) = 16515;
            // the low two bits of byte i+1 are the stroke tag, not part of x.
            int x = ((ByteUtils.toUnsigned(packet[i + 3]) & 0x1) << 14) | ((ByteUtils.toUnsigned(packet[i + 2])) << 6) | ((ByteUtils.toUnsigned(packet[i + 1])) >> 2);  //15 - 2
            // Same bytes give y = (3&0xFE)>>1 | (1<<7) = 129.
            int y = ((ByteUtils.toUnsigned(packet[i + 3]) & 0XFE) >> 1) | ((ByteUtils.toUnsigned(packet[i + 4])) << 7);
            pointData.setX(x * 0.021167f);
            pointData.setY(y * 0.021167f);
            // A point's pressure is its first byte, the same value that marked it as a point.
            pointData.setPress(dataCode);
            int stroke = packet[i + 1] & 3;
            // A point starts a stroke when strokeBreak is set or its tag differs from lastStroke;
            // tags 1, 1, 2 after a reset give start, continue, start.
            pointData.setStroke_start(!(strokeBreak == false && stroke ==lastStroke));
            lastStroke = ByteUtils.toUnsigned(packet[i + 1]) & 3;
            strokeBreak = false;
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
