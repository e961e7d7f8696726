/*
 * Decodes raw pen packets of at least ten bytes into absolute positions, pressure and page data,
 * and turns each accepted point into display text. getText hands each incoming array to
 * decodePacket, which keeps all decoder state in instance fields. 0xfe/0x01 packets set the base
 * position and the page and counter fields, 0xfe/0x02 marks a pen down, and 0xfc packets carry
 * signed 8-bit offsets from that base. Accepted points are written into a shared 62-byte record,
 * which getText unpacks into a float list and a string. Offsets and fractions build on earlier
 * packets, so one instance must see one pen's packets in arrival order.
 */
package com.midera.tqlpencomm.util;

import android.util.Log;

import java.util.ArrayList;

public class SplitUtil {

    private final String logTag = "splitUtil";
    /* 笔当前状态标志 */
    private int upFlag,
            bit6Flag,
            mode;
    /* 当前 笔序列号 和 码序列号 */
    private int counter,
            pageId;
    /*
     * 当前笔坐标相关信息
     */
    private int penX, penY,
            fracX, fracY;
    /*
     * 笔坐标相关内部使用变量
     */
    private int colIndex,
            rowIndex,
            blockLow,
            pageSlot,
            pageHigh,
            pageLow,
            subIndex,
            savedX,
            savedY,
            savedFracX,
            savedFracY;

    /**
     * Set once a pen-up point has been accepted for the current stroke and cleared only by a pen
     * down; while set, the 0x60, 0x70 and 0xb0 pen-up packets are rejected.
     */
    private boolean penUpSeen = false;
    /**
     * Counts zero-pressure 0x70 packets seen before one is accepted; a pen down resets it to 0 and
     * the 0x60 pen-up path sets it to 3.
     */
    private int penUpCount = 0;

    private int timeStamp, timeStampHigh;/*时间戳*/
    /*
     * 过滤坐标相关变量
     */
    private float prevX, prevY, curX, curY, upX, upY;
    /**
     * Absolute origin set by 0xfe/0x01 packets; every 0xfc position is this base plus or minus an
     * 8-bit offset, so a base packet has to come first.
     */
    private int baseX, baseY;

    /**
     * Output record reused on every call and returned by reference; only bytes 0 to 20 are
     * written, and a rejected packet leaves the previous point's bytes in place.
     */
    byte[] packet = new byte[62];
    /**
     * Refilled on every getText call with counter, X, Y and force, in that order.
     */
    private ArrayList<Float> dataList = new ArrayList<>();
    private Boolean disabled = false;
    /**
     * When true, getText wraps X and Y into a 221 by 217 cell and rounds them to two decimals.
     */
    private Boolean roundCoords = false;

    /**
     * Result of the latest decodePacket call; getText returns text only when it is true.
     */
    boolean validPoint = false;

    /**
     * Updates decoder state from one packet and, when the packet yields an acceptable point,
     * filters it and writes it into this.packet; the buffer is returned in every case, so callers
     * must check validPoint.
     */
    private byte[] decodePacket(byte[] packet) {
        // Byte 0 selects the family: 0xfc for offset points, 0xfe for base and pen-down packets;
        // any other value is rejected.
        int flag = (0x00FF & packet[0]);
        byte data0 = 0;
        byte data1 = 0;
        String penMode = "";
        boolean isValidBuf = true;
        short xDown = 0;
        short yDown = 0;
        switch (flag) {
            case 0xfc:
                // Byte 1 of an 0xfc packet is copied unchanged into output byte 13; the other
                // families leave it 0.
                data0 = (byte) (0x00ff & packet[1]);
                // The high nibble of byte 2 picks the subtype: 0x60 and 0xa0 carry a position,
                // 0x70 and 0xb0 are pen-up markers, and 0x40 and 0x80 keep the initial true
                // validity, so the last decoded position is written out again with zero pressure.
                if ((0xf0 & packet[2]) == 0x60) {
                    if ((4 & packet[2]) == 0x04) {
                        // The offset magnitude is 8 bits: the low two bits of byte 2 above the top
                        // six bits of byte 3, with bit 2 of byte 2 as the sign. For example, byte
                        // 2 = 0x65 and byte 3 = 0x08 give 64 + 2 = 66, so penX = baseX + 66.
                        penX = baseX + ((3 & packet[2]) << 6) + ((packet[3] & 0xfc) >> 2);
                    } else if ((4 & packet[2]) == 0x00) {
                        penX = baseX - (((3 & packet[2]) << 6) + ((packet[3] & 0xfc) >> 2));
                    }
                    // Seven-bit fraction (0 to 127) from the low two bits of byte 3 and the top
                    // five bits of byte 4; Y repeats the same layout one byte later.
                    fracX = ((3 & packet[3]) << 5) + ((packet[4] & 0xf8) >> 3);
                    if ((4 & packet[4]) == 0x04) {
                        penY = baseY + ((3 & packet[4]) << 6) + ((packet[5] & 0xfc) >> 2);
                    } else if ((4 & packet[4]) == 0x00) {
                        penY = baseY - (((3 & packet[4]) << 6) + ((packet[5] & 0xfc) >> 2));
                    }
                    fracY = ((3 & packet[5]) << 5) + ((packet[6] & 0xf8) >> 3);
                    // xDown takes 9 bits (0 to 511) and yDown takes 10 bits (0 to 1023); getText
                    // reports yDown as force, and zero means the pen is lifted.
                    xDown = (short) (((7 & packet[6]) << 6) + ((packet[7] & 0xfc) >> 2));
                    yDown = (short) (((3 & packet[7]) << 8) + (0x00ff & packet[8]));
                    data1 = packet[9];
                    // A point with pressure is stored in the saved fields so the pen-up filter can
                    // fall back to it.
                    if (yDown != 0) {
                        savedX = penX;
                        savedY = penY;
                        savedFracX = fracX;
                        savedFracY = fracY;
                        penMode = "Pen Move";
                        isValidBuf = true;
                    } else if (!penUpSeen) {
                        penUpSeen = true;
                        penUpCount = 3;
                        penMode = "Pen Up";
                        isValidBuf = true;
                    } else {
                        isValidBuf = false;
                    }

                } else if ((0xf0 & packet[2]) == 0x70) {
                    data1 = packet[9];
                    xDown = (short) (((7 & packet[6]) << 6) + ((packet[7] & 0xfc) >> 2));
                    yDown = (short) (((3 & packet[7]) << 8) + (0x00ff & packet[8]));
                    if (yDown == 0) {
                        /*
                         * 这里第一个抬笔包只可以接受3个或3个以上，等于3时，pen_up有效，否则pen_up无效
                         */
                        penMode = "Pen Up 000";
                        // After a pen down, the first two zero-pressure 0x70 packets are rejected
                        // while penUpCount goes from 0 to 1 to 2. The third finds it at 2 and is
                        // accepted. penMode "Pen Up 000" matches no case in the filter switch, so
                        // that filter is skipped.
                        if (!penUpSeen) {
                            if (penUpCount >= 2) {
                                penUpSeen = true;
                                isValidBuf = true;
                            } else {
                                isValidBuf = false;
                                penUpCount++;
                            }
                        } else {
                            isValidBuf = false;
                        }
                    } else if (yDown > 0) {
                        /*
                         * 在抬笔包中，给出坐标和压力值不是0，不认为是有效包，也不滤波
                         */
                        isValidBuf = false;
                    }

                } else if ((0xf0 & packet[2]) == 0xb0) {
                    data1 = packet[9];
                    xDown = (short) (((7 & packet[6]) << 6) + ((packet[7] & 0xfc) >> 2));
                    yDown = (short) (((3 & packet[7]) << 8) + (0x00ff & packet[8]));
                    if (yDown > 0) {
                        isValidBuf = false;
                        /*
                         * 在抬笔包中，给出坐标和压力值不是0，不认为是有效包，也不滤波
                         */
                    } else if (yDown == 0) {
                        /*
                         * 这里第2、3、4个抬笔包只以接受一个，只要满足这个条件，就应当是一个有效包
                         */
                        Log.e(logTag, "=============pen_up2=====" + penUpSeen + ", " + penUpCount);
                        penMode = "Pen Up 000";
                        // Accepted only while no pen-up has been taken, but this path leaves
                        // penUpSeen unchanged, so several such packets in a row can each be
                        // accepted.
                        if ((!penUpSeen)) {
                            isValidBuf = true;
                        } else {
                            isValidBuf = false;
                        }
                    }
                } else if ((0xf0 & packet[2]) == 0x40) {
                } else if ((0xf0 & packet[2]) == 0x80) {
                } else if ((0xf0 & packet[2]) == 0xa0) {
                    // Same offset layout as 0x60, but the packet is always accepted and the pen-up
                    // state fields are neither read nor changed.
                    if ((4 & packet[2]) == 0x04) {
                        penX = baseX + ((3 & packet[2]) << 6) + ((packet[3] & 0xfc) >> 2);
                    } else if ((4 & packet[2]) == 0x00) {
                        penX = baseX - (((3 & packet[2]) << 6) + ((packet[3] & 0xfc) >> 2));
                    }
                    fracX = ((3 & packet[3]) << 5) + ((packet[4] & 0xf8) >> 3);
                    if ((4 & packet[4]) == 0x04) {
                        penY = baseY + ((3 & packet[4]) << 6) + ((packet[5] & 0xfc) >> 2);
                    } else if ((4 & packet[4]) == 0x00) {
                        penY = baseY - (((3 & packet[4]) << 6) + ((packet[5] & 0xfc) >> 2));
                    }
                    fracY = ((3 & packet[5]) << 5) + ((packet[6] & 0xf8) >> 3);
                    xDown = (short) (((7 & packet[6]) << 6) + ((packet[7] & 0xfc) >> 2));
                    yDown = (short) (((3 & packet[7]) << 8) + (0x00ff & packet[8]));
                    data1 = packet[9];
                    if (yDown == 0) {
                        Log.e(logTag, "=============pen_up1===========" + penUpSeen + ", " + penUpCount);
                        penMode = "Pen Up";
                    } else {
                        savedX = penX;
                        savedY = penY;
                        savedFracX = fracX;
                        savedFracY = fracY;
                        penMode = "Pen Move";
                    }
                    isValidBuf = true;
                }
                break;

            case 0xfe:
                // The low nibble of byte 1 selects a base packet (0x01) or a pen-down packet
                // (0x02); anything else is rejected.
                switch (packet[1] & 0x0f) {
                    case 0x01:
                        if ((0xf0 & packet[2]) == 0x60) {
                            // Absolute 14-bit base coordinates (0 to 16383). Only the top two of
                            // fracY's seven bits are here; the pen-down packet adds the other
                            // five.
                            baseX = ((0x3f & packet[4]) << 8) + (0x00ff & packet[5]);
                            fracX = ((0xfe & packet[6]) >> 1);//分辨率是100，取值时要乘以100，128乘以x
                            baseY = ((0x00ff & packet[8]) << 6) + ((0xfc & packet[9]) >> 2);
                            fracY = ((0x03 & packet[9]) << 5);//分辨率是100，取值时要乘以100，128乘以y
                            penX = baseX;
                            penY = baseY;
                            // Base packets only set state and produce no point.
                            isValidBuf = false;
                        } else if ((0xf0 & packet[2]) == 0x40) {
                        } else if ((0xf0 & packet[2]) == 0x80) {
                        } else if ((0xf0 & packet[2]) == 0xa0) {
                            timeStamp = ((0x7f & packet[3]) << 16) + ((0xff & packet[4]) << 8) + (0xff & packet[5]);
                            timeStampHigh = ((0x01 & packet[6]) << 22) + ((0xff & packet[7]) << 14) + ((0xff & packet[8]) << 6) + ((0xfc & packet[9]) >> 2);
                            upFlag = ((0x40 & packet[3]) >> 6);
                            bit6Flag = (0x01 & packet[6]);
                            subIndex = ((0x3c & packet[3]) >> 2);
                            rowIndex = (0x0f0 & packet[7]) >> 4;
                            // pageLow packs two 4-bit fields as subIndex + 16 * rowIndex, giving 0
                            // to 255.
                            pageLow = (subIndex & 0x0f) + (rowIndex & 0x0f) * 16;
                            // Both flags are single bits, so mode is 0 to 3, and it chooses the
                            // bit layout of the page, counter and base fields that follow.
                            mode = upFlag + 2 * bit6Flag;
                            if ((mode == 0x000) || (mode == 0x001) || (mode == 0x002)) {
                                // Modes 0 to 2: 5-bit blockLow and colIndex give a counter of 0 to
                                // 1023, 4-bit pageSlot and pageHigh give a pageId of 0 to 255, and
                                // base X and Y are 9 bits. For example, blockLow 3 and colIndex 2
                                // give counter 67.
                                blockLow = ((0x03 & packet[3]) << 3) + ((0xe0 & packet[4]) >> 5);
                                colIndex = ((0x0f & packet[7]) << 1) + ((0x80 & packet[8]) >> 7);
                                pageSlot = ((0x1e & packet[4]) >> 1);
                                pageHigh = ((0x78 & packet[8]) >> 3);
                                counter = blockLow + colIndex * 32;
                                pageId = pageSlot + pageHigh * 16;
                                baseX = ((0x01 & packet[4]) << 8) + (0x00ff & packet[5]);
                                baseY = ((0x07 & packet[8]) << 6) + ((0xfc & packet[9]) >> 2);
                            } else if ((mode == 0x003)) {
                                // Mode 3 gives up counter width for position: the counter is 0 to
                                // 15 from two 2-bit fields, while base X and Y get 12 bits each.
                                blockLow = (0x03 & packet[3]);
                                colIndex = (0x0c & packet[7]) >> 2;
                                pageSlot = (0xf0 & packet[4]) >> 4;
                                pageHigh = ((0x03 & packet[7]) << 2) + ((0xc0 & packet[8]) >> 6);
                                counter = (blockLow & 0x03) + colIndex * 4;
                                pageId = pageHigh * 16 + pageSlot;
                                baseX = ((0x0f & packet[4]) << 8) + (0x00ff & packet[5]);
                                baseY = ((0x3f & packet[8]) << 6) + ((0xfc & packet[9]) >> 2);
                            }
                            // Whichever layout was used, the fractions and the pen position are
                            // reset to the new base.
                            fracX = ((0xfe & packet[6]) >> 1);
                            fracY = ((0x03 & packet[9]) << 5);
                            penX = baseX;
                            penY = baseY;
                            isValidBuf = false;
                        }
                        break;
                    case 0x02:
                        // Completes the 7-bit fracY by adding the five low bits to the two high
                        // bits left by the preceding base packet, so it depends on that packet
                        // having just reset fracY.
                        fracY += (0xf8 & packet[2]) >> 3;
                        xDown = (short) (((7 & packet[2]) << 6) + ((packet[3] & 0xfc) >> 2));
                        yDown = (short) (((3 & packet[3]) << 8) + (0x00ff & packet[4]));
                        data1 = packet[5];
                        int timelong;
                        // Little-endian 32-bit value from bytes 6 to 9; each byte is masked after
                        // shifting, so sign extension of the byte cannot spill into the other
                        // bytes.
                        timelong = ((packet[6] & 0x000000FF))
                                | ((packet[7] << 8) & 0x0000FF00)
                                | ((packet[8] << 16) & 0x00FF0000)
                                | ((packet[9] << 24) & 0xFF000000);
                        Log.e(logTag, "timelong is " + timelong);
                        penMode = "Pen Down";
                        isValidBuf = true;
                        // A pen down starts a new stroke and re-arms pen-up detection.
                        penUpSeen = false;
                        penUpCount = 0;
                        break;
                    default:
                        isValidBuf = false;
                        break;
                }
                break;

            default:
                isValidBuf = false;
                break;
        }
        validPoint = isValidBuf;
        if (validPoint) {
            switch (penMode) {
                case "Pen Down":
                    // Positions are whole units plus the fraction divided by 100. A pen down sets
                    // previous and current to the same point, so the first move is measured from
                    // it.
                    curX = penX + (fracX / 100.0f);
                    curY = penY + (fracY / 100.0f);
                    prevX = curX;
                    prevY = curY;
                    break;
                case "Pen Move": {
                    // Shifts the window so that prev and cur always hold the last two accepted
                    // points.
                    prevX = curX;
                    prevY = curY;
                    curX = penX + (fracX / 100.0f);
                    curY = penY + (fracY / 100.0f);
                    break;
                }
                case "Pen Up": {
                    upX = penX + (fracX / 100.0f);
                    upY = penY + (fracY / 100.0f);

                    /*
                     * 用当前点计算 方向角 和 下一点的 方向角， 阀值设定为 30
                     */
                    int curDirAngle = directionAngle(prevX, prevY, curX, curY);
                    // Direction angles in degrees from prev to cur and from prev to the candidate
                    // up point. If they differ by more than 30, the output falls back to the last
                    // pressured point and the distance test is skipped.
                    int upDirAngle = directionAngle(prevX, prevY, upX, upY);
                    int angleDiff = angleDelta(curDirAngle, upDirAngle);
                    if (angleDiff > 30) {
                        penX = savedX;
                        penY = savedY;
                        fracX = savedFracX;
                        fracY = savedFracY;
                        break;
                    }

                    /*
                     * 计算前一段 跟 本段 的 位移 比 ， 阀值设定为 3
                     */
                    double lastDis = Math.sqrt((prevX - curX) * (prevX - curX)
                            + (prevY - curY) * (prevY - curY));

                    double curDis = Math.sqrt((curX - upX) * (curX - upX)
                            + (curY - upY) * (curY - upY));

                    // Length of the final segment over the last move's length; above 3 the up
                    // point is replaced by the saved one (lastDis 1, curDis 4 gives 4). If lastDis
                    // is 0, a nonzero curDis gives Infinity and triggers the fallback, while both
                    // 0 give NaN, which fails the test. Neither test changes curX or curY.
                    double disRatio = curDis / lastDis;
                    if (disRatio > 3) {
                        penX = savedX;
                        penY = savedY;
                        fracX = savedFracX;
                        fracY = savedFracY;
                    }
                    break;
                }
            }
            String string = "---split---" + data1;
            this.packet[0] = data1;
            // mode * 1024 + counter is at most 3 * 1024 + 1023 = 4095 and is split high byte first
            // across bytes 1 and 3. For example, mode 1 with counter 67 gives 1091, stored as 4
            // and 67.
            int combCounter = mode * 1024 + counter;
            this.packet[0] = data1;
            this.packet[1] = (byte) (combCounter / 256);
            this.packet[2] = (byte) (pageLow);
            this.packet[3] = (byte) (combCounter % 256);
            this.packet[4] = (byte) (pageId);
            String pageText = "pageID is " + pageId;
            // Positions and pressure are stored low byte first, so penX 300 becomes 44 then 1;
            // bytes 14 to 18 are zeroed.
            this.packet[5] = (byte) (penX % 256);
            this.packet[6] = (byte) (penX / 256);
            this.packet[7] = (byte) (fracX);
            this.packet[8] = (byte) (penY % 256);
            this.packet[9] = (byte) (penY / 256);
            this.packet[10] = (byte) (fracY);
            this.packet[11] = (byte) (yDown % 256);
            this.packet[12] = (byte) (yDown / 256);
            this.packet[13] = data0;
            this.packet[14] = 0;
            this.packet[15] = 0;
            this.packet[16] = 0;
            this.packet[17] = 0;
            this.packet[18] = 0;
            this.packet[19] = (byte) (xDown % 256);
            this.packet[20] = (byte) (xDown / 256);
        }
        return this.packet;
    }

    /**
     * Returns the list instance itself, which the next getText call clears and refills.
     */
    public ArrayList<Float> getData() {
        return dataList;
    }

    /**
     * Declares a void return type, so it is an ordinary empty method rather than a constructor.
     */
    public void splitUtil() {
    }

    /**
     * Decodes one packet and turns the record into text and dataList. decodePacket runs before the
     * disabled check, so decoder state keeps advancing even when "1" is returned.
     */
    public String getText(byte[] data) {
        String showText;
        byte[] dot = decodePacket(data);
        if (disabled) {
            return "1";
        }
        String counterText = "------" + (0x00ff & dot[0]);
        int counter;
        int pageID, prePageID;
        float visualX, visualY;
        int x, y;

        // Byte 0 holds data1 from the packet, not the mode and counter value, which sits in bytes
        // 1 and 3.
        counter = (0x00ff & dot[0]);
        // For a record written with 1091, this gives pageID 1091, so prePageID is 1 and im2Counter
        // is 67.
        pageID = (0x00ff & dot[1]) * 256 + (0x00ff & dot[3]);
        // 高位为模式：mode * 1024 + counter
        prePageID = pageID / 1024;
        byte pageLowByte = dot[2];

        int im2Counter = pageID % 1024;
        int pageNum = (0x00ff & dot[4]);
        x = (0x00ff & dot[5]) + (0x00ff & dot[6]) * 256;
        // Turns the 7-bit fraction into hundredths with integer division: 64 gives 50 and 127
        // gives 99.
        int fracXPercent = (0x00ff & dot[7]) * 100 / 128;
        y = (0x00ff & dot[8]) + (0x00ff & dot[9]) * 256;
        int fracYPercent = (0x00ff & dot[10]) * 100 / 128;
        // force and angle are rebuilt low byte first from the yDown and xDown bytes of the record.
        int force = ((0x00ff & dot[12]) << 8) + (0x00ff & dot[11]);
        int angle = (0x00ff & dot[19]) + (0x00ff & dot[20]) * 256;

        visualX = x + (fracXPercent / 100f);
        visualY = y + (fracYPercent / 100f);
        gridIndex(visualX, visualY);
        String offlineText = "ACTION_OFFLINE_AVAILABLE---2---" + x + ", " + fracXPercent + ", " + y + ", " + fracYPercent + ", " + im2Counter + ", " + pageNum;
        if (roundCoords) {
            // Wraps into a 221 by 217 cell and rounds to hundredths; for example, X 450.37 becomes
            // 8.37.
            visualX = Math.round(visualX % 221.00f * 100) / 100f;
            visualY = Math.round(visualY % 217.00f * 100) / 100f;
        }
        String originText = "origin data->" + counter + ", " + x + ", " + y + ", " + force;
        // The list is refilled even when the point was rejected, using the record left by the last
        // accepted point.
        dataList.clear();
        dataList.add((float) counter);
        dataList.add(visualX);
        dataList.add(visualY);
        dataList.add((float) force);
        showText = " Counter=" + counter + ", X=" + visualX + ", Y=" + visualY +
                ", Force=" + force + ", Angle=" + angle;

        String showTextLog = "----showText----" + showText;
        if (validPoint) {
            return showText;
        } else {
            return "";
        }
    }

    /**
     * Smallest difference between two directions in degrees, from 0 to 180; 170 and -170 give 340,
     * which folds to 20.
     */
    private int angleDelta(int ang1, int ang2) {
        int diff = Math.abs(ang1 - ang2);
        if (diff > 180) {
            diff = 360 - diff;
        }
        return diff;
    }

    /**
     * Direction from the first point to the second in degrees, from -180 to 180, truncated toward
     * zero by the int cast.
     */
    private int directionAngle(float x1, float y1, float x2, float y2) {
        return (int) (Math.atan2(y2 - y1, x2 - x1) / Math.PI * 180);
    }

    /**
     * Cell number on a grid of 221 by 217 cells with 74 cells per row; x 450 and y 300 give 2 + 74
     * * 1 = 76.
     */
    private int gridIndex(float x, float y) {
        int ix = (int) (x / 221.0f), iy = (int) (y / 217.0f);
        return ix + 74 * iy;
    }
}
