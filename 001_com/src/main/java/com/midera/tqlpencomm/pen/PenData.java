package com.midera.tqlpencomm.pen;

import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.ControllerPoint1;
import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.DotFilter;

import java.text.SimpleDateFormat;

public class PenData {

    private static final String LOG_TAG = "PenData";
    /**
     * Static, so every PenData instance shares it. processDot sets it on the first positive-force
     * dot of a stroke and clears it on the following zero-force dot. emitPacket reads it to decide
     * when the angle offset is recomputed.
     */
    private static boolean inStroke;
    /**
     * Event string of the last packet splitFiltration emitted, or of the latest pen down. While it
     * reads "Pen Up", the 160-type branch throws away packets with positive force until a new pen
     * down resets it.
     */
    private String lastEvent;
    /**
     * Bit fields taken from a 160-type page packet. The section and owner values choose how
     * bookLow/bookHigh and pageLow/pageHigh are cut out of the bytes before they are joined into
     * bookId and pageId.
     */
    private int xSid;
    private int xOid;
    private int bookLow;
    private int pageLow;
    private int ySid;
    private int yOid;
    private int bookHigh;
    private int pageHigh;
    /**
     * Base position captured from the first 160-type move after a page packet. A later pen down
     * compares baseX/baseY with it to decide whether the previous stroke needs a synthetic pen up.
     */
    private int startX;
    /**
     * Section (0..3) and, with ownerId, owner (0..255) of the current page. Both are packed
     * together with bookId into bytes 1 to 3 of each outgoing packet.
     */
    private int sectionId;
    private int startY;
    private int ownerId;
    private int bookId;                              // 坐标本号
    private int pageId;                              // 坐标页码
    private int reservedInt;
    /**
     * Number of valid entries at the front of xPoints/yPoints. It is 1 after a pen down and
     * reaches 4 when a new move has just been appended to a three-point window.
     */
    private int pointCount;
    /**
     * Fields of a move that the filter held back instead of emitting. They are packed and sent
     * ahead of the current packet on a call where hasPendingMove is true.
     */
    private int pendingX;
    private int pendingY;
    private int pendingFx;
    private int pendingFy;
    /**
     * Receives every reported dot; it must be set through setPensignal before the first dot
     * reaches notifyDot.
     */
    private TQLPenSignal signalListener;
    private int pendingForce;
    private ControllerPoint1 controlPoint1;
    private int pendingAngle;
    private ControllerPoint1 controlPoint2;
    private byte pendingCounter;                     // 待发送的点的点号
    private int penColor;
    private long pendingTime;
    private int offsetX;                             // x方向偏移的整数位
    private float unusedFloat1;
    private int offsetFracX;                         // x方向偏移的小数位
    private ControllerPoint1 controlPoint3;
    private int offsetY;                             // y方向偏移的整数位
    private float unusedFloat2;
    private int offsetFracY;                         // y方向偏移的小数位
    private int turnAngle;
    private int baseX;                               // 页的起始x坐标
    private int baseY;                               // 页的起始y坐标
    private int penFx;                               // 笔尖亚x坐标
    private int penFy;                               // 笔尖亚y坐标
    /**
     * lastCounter and lastRawCounter hold the unsigned counter of the latest down or move, and
     * prevCounter holds the one before it.
     */
    private int lastCounter;
    private float prevX;                             // 上两个坐标点的x坐标
    private int upCounter;
    private float lastX;                             // 上一个坐标点的x坐标
    private double offsetXExact;                     // x方向坐标偏移
    private float newX;                              // 新的坐标点的x坐标
    private double offsetYExact;                     // y方向坐标偏移
    private float prevY;                             // 上两个坐标点的y坐标
    private float lastY;                             // 上一个坐标点的y坐标
    private int prevCounter;
    private float newY;                              // 新的坐标点的y坐标
    private int lastRawCounter;
    private int penX;                                // 笔尖x坐标
    /**
     * Divisor applied to the newest segment length before it is compared with the previous
     * segment, both in the move filter and in updateThreeSamples.
     */
    private int counterStep;
    private int penY;                                // 笔尖y坐标
    private int reservedCount;
    private int reservedIndex;
    /**
     * Pen-up position chosen by extrapolation or fallback, kept as whole units with fraction
     * before it is split into penX/penFx and penY/penFy.
     */
    private float lastAvgX;
    /**
     * Last good move position, with raw 1/128 fractions. The 160-type branch substitutes it when
     * an offset from the base would give a negative coordinate.
     */
    private int savedX;
    private float lastAvgY;
    private int savedY;
    private int savedFx;
    private int savedFy;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Angle at which the current offset was computed. emitPacket recomputes the offset once the
     * pen angle has drifted more than 45 from it while staying steady.
     */
    private int referenceAngle;
    /**
     * Angle that follows the pen while successive readings change by less than 10; it separates a
     * steady new angle from a passing swing.
     */
    private int trackedAngle;
    /**
     * Set by the first zero-force packet after a pen down so that later zero-force packets are not
     * reported as further ups. Each pen down clears it.
     */
    private boolean penUpSeen;
    /**
     * Counts zero-force packets since the pen down. In split, the third zero-force 176-type packet
     * in a row triggers the extrapolated up. In splitFiltration it decides how pen types 8 to 11
     * treat zero force.
     */
    private int upCount;
    /**
     * Outgoing packet layout, bytes 0 to 20 only: [0] counter; [1] and [3] high and low byte of
     * section*1024+book; [2] owner; [4] page; [5..6] x low/high; [7] fx in 1/128; [8..9] y; [10]
     * fy; [11..12] force; [13..16] little-endian seconds; [17..18] milliseconds; [19..20] angle.
     */
    private byte[] packetBuffer;
    private float[] xPoints;                         // 临时存储的时间序列采样点X坐标
    private float[] yPoints;                         // 临时存储的时间序列采样点Y坐标
    /**
     * Slot [0] is the turn at xPoints[1] of a three-point window. Slot [1] is the turn at
     * xPoints[2] when a fourth point is present.
     */
    private int[] angleHistory;                      // 角度列表
    /**
     * When true, splitFiltration sends the pending* move before the current packet and then clears
     * the flag.
     */
    private boolean hasPendingMove;
    /**
     * Reset on every move to 30, 45 or 60 according to the move length.
     */
    private int angleThreshold;                      // 角度阈值
    /**
     * Ratio limit (6) and segment-length limit (10). Together with angleThreshold they decide
     * whether a new segment counts as a jump compared with the previous one.
     */
    private int distThreshold;
    private int minDistance;
    private int strokePointCount;                    // 一笔笔画点数总数
    /**
     * Positions of the buffered dotBuffer entries in whole units (x + fx/128), rebuilt on each
     * sampler call.
     */
    private float[] sampleX;
    private float[] sampleY;
    /**
     * penDownActive is true from a pen down until the next pen up, and penUpHandled records that
     * the up was processed. A pen down that finds the first true and the second false treats the
     * old stroke as unclosed.
     */
    private boolean penUpHandled;
    private boolean penDownActive;
    /**
     * Set to 1 when the four-point move check sees a large jump with a turn. It returns to 0 on
     * other outcomes of that check and at pen up.
     */
    private int filterMode;                          // 该dot所处过滤模式
    /**
     * Book and page of the stroke's first dot. processDot drops later positive-force dots that
     * carry a different book or page.
     */
    private int startPage;
    private int startBook;
    /**
     * Raw copies of the pen down and the first three moves of a stroke. fx/fy stay in 1/128 units
     * so the samplers can rebuild exact positions.
     */
    private Dot[] dotBuffer;
    /**
     * One flag per dotBuffer slot; a flagged slot is skipped when the buffer is flushed.
     */
    private boolean[] dropFlags;
    /**
     * Number of dotBuffer slots filled in the current stroke: 1 after a pen down and at most 4.
     */
    private int bufferCount;
    /**
     * 0 while a stroke is still buffering, when nothing is emitted; 1 when the buffer should be
     * flushed at the end of the call; 2 once flushed, after which packets go out directly.
     */
    private int flushState;
    /**
     * True only on the pen-up path of a short stroke, where the last buffered dot is the up. It
     * tells the samplers to fill newX/newY and, in updateFourSamples, to re-place the up.
     */
    private boolean fullWindow;
    /**
     * Corner angle (65) at or above which the up point is pinned to the previous point. ratioLimit
     * (8) is the gap ratio that marks two separate pairs in updateFourSamples.
     */
    private int sharpAngle;
    private double ratioLimit;
    private float penDownX;                          // 记录下笔时笔尖x坐标
    private float penDownY;                          // 记录下笔时笔尖y坐标
    /**
     * Set when updateFourSamples finds two tight pairs of dots; the next move or pen up decides
     * which pair survives.
     */
    private boolean pendingCorrection;
    /**
     * False after a 160-type page packet, so that the next 160-type move records startX/startY.
     */
    private boolean startRecorded;
    /**
     * 1 leaves coordinates as decoded; 0 and 2 make emitPacket remap book, page and position.
     */
    private int coordinateMode;
    /**
     * Time of the current packet in milliseconds. A pen down sets it from its seconds field, and
     * each 252 packet then advances it by a signed step.
     */
    private long timestamp;
    private long offlineTime;
    /**
     * Timestamp of the latest 252 packet, used to keep a following pen-down time after it.
     */
    private long lastTime;
    /**
     * Set by the code-type branches (true for the 128, 160, 176 and 224 kinds, false for 96, 112
     * and 64) and passed with each packet to emitPacket.
     */
    private boolean oid4Mode;
    /**
     * Bit 3 of byte 2 of a 160-type packet, as decoded by split.
     */
    boolean flagR;
    /**
     * Added to every pen-down time, in milliseconds.
     */
    private long timeOffset;
    /**
     * Previous dot classified by processDot, used to measure the step to the next one.
     */
    private Dot lastDot;
    /**
     * strokeScale is 1 plus the larger axis step between the last two move dots. lastDistance is
     * the same measure for the pen-up step.
     */
    private double strokeScale;
    private double lastDistance;
    private int reservedOffset;
    /**
     * Dots that passed through emitPacket since dispatchDot last reset the count; the dot types
     * 18, 2 and -1 drop the dot that brings it to 1.
     */
    private int packetCount;
    private boolean enabled;
    /**
     * Smoothing queues for x and y, used only by dispatchDot when PenUtils.penDotType is 18.
     */
    public DotFilter filterX;
    public DotFilter filterY;
    private PenCommAgent penCommAgent;

    /**
     * Fills dotBuffer with Dot objects up front because the buffering and sampler code writes into
     * their fields directly. It also sets the thresholds: turn 30, ratio 6, distance 10, sharp
     * corner 65 and pair ratio 8.
     */
    public PenData(PenCommAgent agent) {
        referenceAngle = 0;
        trackedAngle = 0;
        penUpSeen = false;
        upCount = 0;
        packetBuffer = new byte[62];
        xPoints = new float[4];
        yPoints = new float[4];
        angleHistory = new int[2];
        hasPendingMove = false;
        angleThreshold = 30;
        distThreshold = 6;
        minDistance = 10;
        strokePointCount = 0;
        sampleX = new float[5];
        sampleY = new float[5];
        penUpHandled = false;
        penDownActive = false;
        filterMode = 0;
        startPage = -1;
        startBook = -1;
        dotBuffer = new Dot[5];
        dropFlags = new boolean[5];
        bufferCount = 0;
        flushState = 0;
        fullWindow = false;
        sharpAngle = 65;
        ratioLimit = 8.0;
        penDownX = 0.0F;
        penDownY = 0.0F;
        pendingCorrection = false;
        startRecorded = false;
        coordinateMode = 1;
        timestamp = 0L;
        offlineTime = 0L;
        lastTime = 0L;
        oid4Mode = false;
        flagR = false;
        timeOffset = 0L;
        lastDot = null;
        strokeScale = 1.0;
        lastDistance = 1.0;
        reservedOffset = 0;
        packetCount = 0;
        enabled = true;
        filterX = new DotFilter();
        filterY = new DotFilter();
        penCommAgent = agent;
        for (int i = 0; i < 5; i++) {
            dotBuffer[i] = new Dot();
        }
    }

    /**
     * Vets a stroke made of a pen down, one move and a pen up; its one call site is the pen-up
     * branch of splitFiltration when bufferCount reaches 3. It reads dotBuffer[0..2], flags stray
     * slots, may pull dotBuffer[0] onto the line through the other two, and shortens
     * xPoints/yPoints to match.
     */
    private void updateThreeSamples() {
        int[] angles = new int[3];
        dropFlags[3] = true;

        // 每次更新3个点的采样点
        for (int i = 0; i < 3; i++) {
            // Example: x 10 and fx 64 give 10.5.
            sampleX[i] = dotBuffer[i].x + dotBuffer[i].fx / 128.0F;
            sampleY[i] = dotBuffer[i].y + dotBuffer[i].fy / 128.0F;
            angles[i] = dotBuffer[i].angle;
            dropFlags[i] = false;
        }

        // Turn between the directions from dot 0 to dot 1 and from dot 1 to dot 2, as reported by
        // AngleUtil.AngleDifferent.
        int firstAngle = AngleUtil.PointsAngle(sampleX[0], sampleY[0], sampleX[1], sampleY[1]);
        turnAngle = AngleUtil.AngleDifferent(firstAngle,
                AngleUtil.PointsAngle(sampleX[1], sampleY[1], sampleX[2], sampleY[2]));
        // 计算相邻两点间的计数器差
        int counterDiff = (dotBuffer[1].Counter + 247 - dotBuffer[0].Counter) % 247;

        // 计算相邻两点间的距离
        double dist01 = Math.sqrt((sampleX[1] - sampleX[0]) * (sampleX[1] - sampleX[0])
                + (sampleY[1] - sampleY[0]) * (sampleY[1] - sampleY[0]));
        double dist12 = Math.sqrt((sampleX[2] - sampleX[1]) * (sampleX[2] - sampleX[1])
                + (sampleY[2] - sampleY[1]) * (sampleY[2] - sampleY[1]));
        double dist02 = Math.sqrt((sampleX[2] - sampleX[0]) * (sampleX[2] - sampleX[0])
                + (sampleY[2] - sampleY[0]) * (sampleY[2] - sampleY[0]));

        // Zero lengths become 1e-6 so that the ratios below never divide by zero; a zero segment
        // then makes its ratios very large.
        if (dist01 == 0.0) {
            dist01 = 1e-06;
        }

        if (dist12 == 0.0) {
            dist12 = 1e-06;
        }

        if (dist02 == 0.0) {
            dist02 = 1e-06;
        }

        // step is 1, so avgDist equals dist01.
        double step = 1;
        double avgDist = dist01 / step;

        // 计算距离比值
        double ratio01 = avgDist / dist12;
        // ratio01 and ratio21 compare the two spans from dot 0 with the 1-to-2 gap. ratio02 and
        // ratio12 compare the two spans meeting at dot 1 with the direct 0-to-2 span.
        double ratio21 = dist02 / dist12;
        double ratio02 = avgDist / dist02;
        double ratio12 = dist12 / dist02;

        // Dot 0 looks stray when dots 1 and 2 are more than 0.08 apart and both of its distances
        // to them are over 3 times their gap with a turn above 45, or over 15 times regardless of
        // the turn. Example: (0,0), (10,0), (10,1) gives ratios 10 and about 10.05 with a 90 turn,
        // so it qualifies.
        if (ratio01 > 3.0 && ratio21 > 3.0 && turnAngle > 45 && dist12 > 0.08
                || ratio01 > 15.0 && ratio21 > 15.0 && dist12 > 0.08) {
            // Projection needs the three points not all on one vertical or horizontal line, dots 1
            // and 2 distinct, and a turn from 20 to 160. Otherwise dot 0 is only flagged.
            if ((sampleX[0] != sampleX[1] || sampleX[1] != sampleX[2])
                    && (sampleY[0] != sampleY[1] || sampleY[1] != sampleY[2])
                    && (sampleX[1] != sampleX[2] || sampleY[1] != sampleY[2])
                    && turnAngle >= 20 && turnAngle <= 160) {
                // 将第一个点投影到后两个点所在的直线上
                double slope;

                // A vertical 1-to-2 line gets a very large slope instead of a division by zero. In
                // the example the slope is 1e6 and the intercept is -1e7.
                if (sampleX[1] == sampleX[2]) {
                    slope = (sampleY[2] - sampleY[1]) / 1e-06;
                } else {
                    slope = (sampleY[2] - sampleY[1]) / (sampleX[2] - sampleX[1]);
                }

                // projectedY is the line's y at dot 0's x, and projectedX is its x at dot 0's y.
                // In the example projectedX is 10 and projectedY is -1e7, so dot 0 becomes (10,0).
                double intercept = sampleY[1] - sampleX[1] * slope;
                double projectedY = sampleX[0] * slope + intercept;
                double projectedX = (sampleY[0] - intercept) / slope;

                // y is moved when the horizontal gap is larger, so the point always moves along
                // the shorter way to the line; the fraction is stored back in 1/128 units.
                if (Math.abs(sampleX[0] - projectedX) > Math.abs(sampleY[0] - projectedY)) {
                    int whole = (int) projectedY;
                    dotBuffer[0].y = whole;
                    dotBuffer[0].fy = (int) ((projectedY - (float) whole) * 128.0);
                } else {
                    int whole = (int) projectedX;
                    dotBuffer[0].x = whole;
                    dotBuffer[0].fx = (int) ((projectedX - (float) whole) * 128.0);
                }

                float correctedX = dotBuffer[0].x + dotBuffer[0].fx / 128.0F;
                float correctedY = dotBuffer[0].y + dotBuffer[0].fy / 128.0F;

                // Even after the shift, dot 0 is flagged if it still lies more than 3 times dist12
                // from dot 1; in the example the gap becomes 0 and the dot stays. The return skips
                // the middle-dot and last-dot checks and leaves xPoints untouched.
                if (Math.sqrt((sampleX[1] - correctedX) * (sampleX[1] - correctedX)
                        + (sampleY[1] - correctedY) * (sampleY[1] - correctedY)) / dist12 > 3.0) {
                    dropFlags[0] = true;
                }
                return;
            }
            // Dot 0 could not be projected, so it is flagged and the remaining checks still run.
            dropFlags[0] = true;
        }

        double ratio1Avg = dist12 / avgDist;
        double ratio2Avg = dist02 / avgDist;

        // Dot 1 looks stray when both spans meeting at it are over 3 times the direct 0-to-2 span
        // with a turn above 45, or over 15 times. Example: (0,0), (5,5), (0.5,0) gives spans of
        // about 7.1 and 6.7 against 0.5.
        if (ratio12 > 3.0 && ratio02 > 3.0 && turnAngle > 45 || ratio12 > 15.0 && ratio02 > 15.0) {
            dropFlags[1] = true;
        }

        // With neither flagged, a turn over 135 drops dot 0 when 0-1 is over 3 times 1-2 and 1-2
        // is over 3 times 0-2. Otherwise it drops dot 1 when both spans at dot 1 exceed 3 times a
        // 0-to-2 span above 0.08.
        if (!dropFlags[0] && !dropFlags[1]) {
            int angle01 = AngleUtil.PointsAngle(sampleX[0], sampleY[0], sampleX[1], sampleY[1]);
            turnAngle = AngleUtil.AngleDifferent(angle01,
                    AngleUtil.PointsAngle(sampleX[1], sampleY[1], sampleX[2], sampleY[2]));

            if (turnAngle > 135) {
                if (ratio01 > 3.0 && ratio12 > 3.0) {
                    dropFlags[0] = true;
                } else if (ratio12 > 3.0 && ratio02 > 3.0 && dist02 > 0.08) {
                    dropFlags[1] = true;
                }
            }
        }

        // Dot 2, the up at the one call site, is flagged when both of its spans are over 3 times a
        // short 0-1 segment with a turn above 45, or over 15 times.
        if ((ratio1Avg > 3.0 && ratio2Avg > 3.0 && turnAngle > 45 || ratio1Avg > 15.0 && ratio2Avg > 15.0)
                && fullWindow) {
            dropFlags[2] = true;
        }

        // A flagged entry is removed from the window by shifting the later entries forward, which
        // leaves two points.
        if (dropFlags[0]) {
            xPoints[0] = xPoints[1];
            yPoints[0] = yPoints[1];
            xPoints[1] = xPoints[2];
            yPoints[1] = yPoints[2];
            pointCount = 2;
        }

        if (dropFlags[1]) {
            xPoints[1] = xPoints[2];
            yPoints[1] = yPoints[2];
            pointCount = 2;
        }

        if (dropFlags[2] && fullWindow) {
            pointCount = 2;
        }

        // With nothing flagged, the window's own turn and the ratio of its newest segment (divided
        // by counterStep) to the previous segment decide whether slot 2 is still dropped.
        if (!dropFlags[0] && !dropFlags[1] && !dropFlags[2] && fullWindow) {
            pointCount = 3;
            int pointsAngle = AngleUtil.PointsAngle(xPoints[0], yPoints[0], xPoints[1], yPoints[1]);
            angleHistory[0] = AngleUtil.AngleDifferent(pointsAngle,
                    AngleUtil.PointsAngle(xPoints[1], yPoints[1], xPoints[2], yPoints[2]));
            double pointDist01 = Math.sqrt((xPoints[1] - xPoints[0]) * (xPoints[1] - xPoints[0])
                    + (yPoints[1] - yPoints[0]) * (yPoints[1] - yPoints[0]));

            if (pointDist01 == 0.0) {
                pointDist01 = 1e-06;
            }

            double pointDist12 = Math.sqrt((xPoints[2] - xPoints[1]) * (xPoints[2] - xPoints[1])
                    + (yPoints[2] - yPoints[1]) * (yPoints[2] - yPoints[1]));
            double stepDist = pointDist12 / counterStep;

            if (stepDist == 0.0) {
                stepDist = 1e-06;
            }

            double speedRatio = stepDist / pointDist01;

            // Below the turn threshold, slot 2 is dropped when the newest segment is at least
            // distThreshold times the previous one and at least minDistance long, or over twice
            // distThreshold times after a segment above 0.1. A turn at or above the threshold
            // drops it outright.
            if (angleHistory[0] < angleThreshold) {
                if (!(speedRatio < distThreshold) && !(stepDist < minDistance)) {
                    dropFlags[2] = true;
                    pointCount = 2;
                    return;
                }

                if (speedRatio > distThreshold * 2 && pointDist01 > 0.1) {
                    dropFlags[2] = true;
                    pointCount = 2;
                    return;
                }

                dropFlags[2] = false;
                pointCount = 3;
            } else {
                dropFlags[2] = true;
                pointCount = 2;
            }
        }
    }

    private void updateFourSamples() {
        int[] angles = new int[4];

        // 每次更新4个点的采样点
        for (int i = 0; i < 4; i++) {
            sampleX[i] = dotBuffer[i].x + dotBuffer[i].fx / 128.0F;
            sampleY[i] = dotBuffer[i].y + dotBuffer[i].fy / 128.0F;
            angles[i] = dotBuffer[i].angle;
            dropFlags[i] = false;
        }

        // Turn angles: at dot 1 toward dot 2, at dot 1 toward dot 3, from the 0-to-2 direction
        // toward dot 3, and at dot 2 along 1-2-3.
        int cross012 = AngleUtil.AngleDifferent(
                AngleUtil.PointsAngle(sampleX[0], sampleY[0], sampleX[1], sampleY[1]),
                AngleUtil.PointsAngle(sampleX[1], sampleY[1], sampleX[2], sampleY[2]));
        int cross013 = AngleUtil.AngleDifferent(
                AngleUtil.PointsAngle(sampleX[0], sampleY[0], sampleX[1], sampleY[1]),
                AngleUtil.PointsAngle(sampleX[1], sampleY[1], sampleX[3], sampleY[3]));
        int cross023 = AngleUtil.AngleDifferent(
                AngleUtil.PointsAngle(sampleX[0], sampleY[0], sampleX[2], sampleY[2]),
                AngleUtil.PointsAngle(sampleX[2], sampleY[2], sampleX[3], sampleY[3]));
        int cross123 = AngleUtil.AngleDifferent(
                AngleUtil.PointsAngle(sampleX[1], sampleY[1], sampleX[2], sampleY[2]),
                AngleUtil.PointsAngle(sampleX[2], sampleY[2], sampleX[3], sampleY[3]));

        // All six pairwise distances are computed, each raised to 1e-6 when zero so that the
        // ratios stay finite.
        double dist01 = Math.sqrt((sampleX[1] - sampleX[0]) * (sampleX[1] - sampleX[0])
                + (sampleY[1] - sampleY[0]) * (sampleY[1] - sampleY[0]));

        if (dist01 == 0.0) {
            dist01 = 1e-06;
        }

        double dist02 = Math.sqrt((sampleX[2] - sampleX[0]) * (sampleX[2] - sampleX[0])
                + (sampleY[2] - sampleY[0]) * (sampleY[2] - sampleY[0]));

        if (dist02 == 0.0) {
            dist02 = 1e-06;
        }

        double dist03 = Math.sqrt((sampleX[3] - sampleX[0]) * (sampleX[3] - sampleX[0])
                + (sampleY[3] - sampleY[0]) * (sampleY[3] - sampleY[0]));

        if (dist03 == 0.0) {
            dist03 = 1e-06;
        }

        double dist12 = Math.sqrt((sampleX[2] - sampleX[1]) * (sampleX[2] - sampleX[1])
                + (sampleY[2] - sampleY[1]) * (sampleY[2] - sampleY[1]));

        if (dist12 == 0.0) {
            dist12 = 1e-06;
        }

        double dist13 = Math.sqrt((sampleX[3] - sampleX[1]) * (sampleX[3] - sampleX[1])
                + (sampleY[3] - sampleY[1]) * (sampleY[3] - sampleY[1]));

        if (dist13 == 0.0) {
            dist13 = 1e-06;
        }

        double dist23 = Math.sqrt((sampleX[3] - sampleX[2]) * (sampleX[3] - sampleX[2])
                + (sampleY[3] - sampleY[2]) * (sampleY[3] - sampleY[2]));

        if (dist23 == 0.0) {
            dist23 = 1e-06;
        }

        // Dots 1 and 2 form a detour when the path turns back by more than 135 toward dot 3, dot 3
        // lies nearer dot 0 than either of them does, and dot 3 is at least 3 times as far from
        // each of them as they are from each other, with all gaps above 0.1. Both are flagged, and
        // the window keeps only the points of dots 0 and 3.
        if (cross013 > 135 && cross023 > 135 && dist03 < dist01 && dist03 < dist02 && dist23 / dist12 >= 3.0
                && dist13 / dist12 >= 3.0 && dist12 > 0.1 && dist13 > 0.1 && dist23 > 0.1) {
            dropFlags[1] = true;
            dropFlags[2] = true;
            xPoints[1] = xPoints[3];
            yPoints[1] = yPoints[3];
            pointCount = 2;
            prevX = xPoints[0];
            prevY = yPoints[0];
            lastX = xPoints[3];
            lastY = yPoints[3];
            return;
        }

        double ratio0201 = dist02 / dist01;
        double ratio1201 = dist12 / dist01;
        double ratio1223 = dist12 / dist23;
        double limit = ratioLimit;

        // When dist01 and dist23 are each more than ratioLimit times smaller than every cross gap
        // and dots 1 and 2 are over 3 apart, the dots form two tight pairs, 0-1 and 2-3.
        // pendingCorrection defers the choice to the next packet, and no flag is set now.
        if (ratio0201 > limit && dist03 / dist01 > limit && ratio1201 > limit && dist13 / dist01 > limit
                && dist02 / dist23 > limit && dist03 / dist23 > limit && ratio1223 > limit
                && dist13 / dist23 > limit && dist01 > 0.001 && dist23 > 0.001 && dist12 > 3.0) {
            pendingCorrection = true;
            return;
        }

        // A reversal like the detour rule, but with dots 1 and 2 not clearly apart from dot 3 and
        // dot 0 more than 1.5 from dot 1, singles out dot 0.
        if (cross013 > 135 && cross023 > 135 && dist03 < dist01 && dist03 < dist02 && dist23 / dist12 < 3.0
                && dist13 / dist12 < 3.0 && dist12 / dist02 < 3.0 && dist01 > 1.5) {
            // The labelled block lets the projection path skip the flag-and-shift code through
            // break; both paths then reach the shared window shift below it.
            correction:
            {
                // Same projection of dot 0 onto the line through dots 1 and 2 as in
                // updateThreeSamples, allowed only for a turn at dot 1 from 20 to 160.
                if ((sampleX[0] != sampleX[1] || sampleX[1] != sampleX[2])
                        && (sampleY[0] != sampleY[1] || sampleY[1] != sampleY[2])
                        && (sampleX[1] != sampleX[2] || sampleY[1] != sampleY[2])
                        && cross012 >= 20 && cross012 <= 160) {
                    double slope;

                    if (sampleX[1] == sampleX[2]) {
                        slope = (sampleY[2] - sampleY[1]) / 1e-06;
                    } else {
                        slope = (sampleY[2] - sampleY[1]) / (sampleX[2] - sampleX[1]);
                    }

                    double intercept = sampleY[1] - sampleX[1] * slope;
                    double projectedY = sampleX[0] * slope + intercept;
                    double projectedX = (sampleY[0] - intercept) / slope;

                    if (Math.abs(sampleX[0] - projectedX) > Math.abs(sampleY[0] - projectedY)) {
                        int whole = (int) projectedY;
                        dotBuffer[0].y = whole;
                        dotBuffer[0].fy = (int) ((projectedY - (float) whole) * 128.0);
                    } else {
                        int whole = (int) projectedX;
                        dotBuffer[0].x = whole;
                        dotBuffer[0].fx = (int) ((projectedX - (float) whole) * 128.0);
                    }

                    float correctedX = dotBuffer[0].x + dotBuffer[0].fx / 128.0F;
                    float correctedY = dotBuffer[0].y + dotBuffer[0].fy / 128.0F;

                    if (Math.sqrt((sampleX[1] - correctedX) * (sampleX[1] - correctedX)
                            + (sampleY[1] - correctedY) * (sampleY[1] - correctedY)) / dist12 > 3.0) {
                        dropFlags[0] = true;
                    }
                    break correction;
                }

                // Not projectable: dot 0 is flagged, the window shifts forward by one, and
                // prev/last/new are taken from the shifted window.
                dropFlags[0] = true;
                xPoints[0] = xPoints[1];
                yPoints[0] = yPoints[1];
                xPoints[1] = xPoints[2];
                yPoints[1] = yPoints[2];
                xPoints[2] = xPoints[3];
                yPoints[2] = yPoints[3];
                pointCount = 3;

                if (fullWindow) {
                    prevX = xPoints[0];
                    prevY = yPoints[0];
                    lastX = xPoints[1];
                    lastY = yPoints[1];
                    newX = xPoints[2];
                    newY = yPoints[2];
                } else {
                    prevX = xPoints[1];
                    prevY = yPoints[1];
                    lastX = xPoints[2];
                    lastY = yPoints[2];
                }
            }

            // Window shift shared by both paths. On the pen-up path newX/newY become the up point,
            // otherwise prev and last are the two newest points. The method then returns without
            // the later checks.
            pointCount = 3;

            if (fullWindow) {
                prevX = xPoints[1];
                prevY = yPoints[1];
                lastX = xPoints[2];
                lastY = yPoints[2];
                newX = xPoints[3];
                newY = yPoints[3];
            } else {
                prevX = xPoints[2];
                prevY = yPoints[2];
                lastX = xPoints[3];
                lastY = yPoints[3];
            }

            xPoints[0] = xPoints[1];
            yPoints[0] = yPoints[1];
            xPoints[1] = xPoints[2];
            yPoints[1] = yPoints[2];
            xPoints[2] = xPoints[3];
            yPoints[2] = yPoints[3];
            return;
        }

        AngleUtil.AngleDifferent(angles[0], angles[1]);
        AngleUtil.AngleDifferent(angles[1], angles[2]);
        AngleUtil.AngleDifferent(angles[2], angles[0]);
        // The remaining tests look only at dots 0 to 2, as updateThreeSamples does, but with extra
        // patterns for a stray dot 0.
        int angle01 = AngleUtil.PointsAngle(sampleX[0], sampleY[0], sampleX[1], sampleY[1]);
        turnAngle = AngleUtil.AngleDifferent(angle01,
                AngleUtil.PointsAngle(sampleX[1], sampleY[1], sampleX[2], sampleY[2]));
        double near01 = Math.sqrt((sampleX[1] - sampleX[0]) * (sampleX[1] - sampleX[0])
                + (sampleY[1] - sampleY[0]) * (sampleY[1] - sampleY[0]));
        double near12 = Math.sqrt((sampleX[2] - sampleX[1]) * (sampleX[2] - sampleX[1])
                + (sampleY[2] - sampleY[1]) * (sampleY[2] - sampleY[1]));
        double near02 = Math.sqrt((sampleX[2] - sampleX[0]) * (sampleX[2] - sampleX[0])
                + (sampleY[2] - sampleY[0]) * (sampleY[2] - sampleY[0]));

        if (near01 == 0.0) {
            near01 = 1e-06;
        }

        if (near12 == 0.0) {
            near12 = 1e-06;
        }

        if (near02 == 0.0) {
            near02 = 1e-06;
        }

        // avgDist equals near01 because step is 1. ratioA and ratioB compare dot 0's distances to
        // dots 1 and 2 with their gap. ratioC and ratioD compare the spans at dot 1 with the
        // direct 0-to-2 span.
        double step = 1;
        double avgDist = near01 / step;
        double ratioA = avgDist / near12;
        double ratioB = near02 / near12;
        double ratioC = avgDist / near02;
        double ratioD = near12 / near02;

        // Each pattern marks dot 0 as far from a close 1-2 pair, trading ratio against turn and
        // gap size. The last pattern also requires the 0-to-1 gap to be over 3 times the 2-to-3
        // gap, with a 1-2 gap under 0.6.
        if (ratioA > 3.0 && ratioB > 3.0 && turnAngle > 45 && near12 > 0.08
                || ratioA > 5.0 && ratioB > 5.0 && turnAngle > 30 && near12 > 0.1
                || ratioA > 15.0 && ratioB > 15.0 && near12 > 0.08
                || ratioA > 10.0 && ratioB > 10.0 && near12 > 0.6
                || ratioA > 3.0 && ratioB > 3.0 && dist01 / dist23 > 3.0 && avgDist > 1.5 && near12 < 0.6) {
            if ((sampleX[0] != sampleX[1] || sampleX[1] != sampleX[2])
                    && (sampleY[0] != sampleY[1] || sampleY[1] != sampleY[2])
                    && (sampleX[1] != sampleX[2] || sampleY[1] != sampleY[2])
                    && turnAngle >= 20 && turnAngle <= 160) {
                double slope;

                if (sampleX[1] == sampleX[2]) {
                    slope = (sampleY[2] - sampleY[1]) / 1e-06;
                } else {
                    slope = (sampleY[2] - sampleY[1]) / (sampleX[2] - sampleX[1]);
                }

                double intercept = sampleY[1] - sampleX[1] * slope;
                double projectedY = sampleX[0] * slope + intercept;
                double projectedX = (sampleY[0] - intercept) / slope;

                if (Math.abs(sampleX[0] - projectedX) > Math.abs(sampleY[0] - projectedY)) {
                    int whole = (int) projectedY;
                    dotBuffer[0].y = whole;
                    dotBuffer[0].fy = (int) ((projectedY - (float) whole) * 128.0);
                } else {
                    int whole = (int) projectedX;
                    dotBuffer[0].x = whole;
                    dotBuffer[0].fx = (int) ((projectedX - (float) whole) * 128.0);
                }

                float correctedX = dotBuffer[0].x + dotBuffer[0].fx / 128.0F;
                float correctedY = dotBuffer[0].y + dotBuffer[0].fy / 128.0F;

                if (Math.sqrt((sampleX[1] - correctedX) * (sampleX[1] - correctedX)
                        + (sampleY[1] - correctedY) * (sampleY[1] - correctedY)) / dist12 > 3.0) {
                    dropFlags[0] = true;
                }

                pointCount = 3;

                if (fullWindow) {
                    prevX = xPoints[1];
                    prevY = yPoints[1];
                    lastX = xPoints[2];
                    lastY = yPoints[2];
                    newX = xPoints[3];
                    newY = yPoints[3];
                } else {
                    prevX = xPoints[2];
                    prevY = yPoints[2];
                    lastX = xPoints[3];
                    lastY = yPoints[3];
                }

                xPoints[0] = xPoints[1];
                yPoints[0] = yPoints[1];
                xPoints[1] = xPoints[2];
                yPoints[1] = yPoints[2];
                xPoints[2] = xPoints[3];
                yPoints[2] = yPoints[3];
                return;
            }

            // Not projectable: dot 0 is flagged and the window slides, but the checks on dots 1
            // and 2 below still run.
            dropFlags[0] = true;

            if (fullWindow) {
                prevX = xPoints[1];
                prevY = yPoints[1];
                lastX = xPoints[2];
                lastY = yPoints[2];
                newX = xPoints[3];
                newY = yPoints[3];
            } else {
                prevX = xPoints[2];
                prevY = yPoints[2];
                lastX = xPoints[3];
                lastY = yPoints[3];
            }

            xPoints[0] = xPoints[1];
            yPoints[0] = yPoints[1];
            xPoints[1] = xPoints[2];
            yPoints[1] = yPoints[2];
            xPoints[2] = xPoints[3];
            yPoints[2] = yPoints[3];
            pointCount = 3;
        }

        // Dot 1 is flagged when the spans meeting at it dwarf the direct 0-to-2 span, or when dot
        // 2 comes back nearer dot 0 than to dot 1 after a turn over 150. The product patterns flag
        // it when the larger ratio times the direct span crosses 3.5 or 6 under the listed gap
        // limits.
        if (ratioD > 3.0 && ratioC > 3.0 && turnAngle > 45 && near02 > 0.08
                || ratioD > 15.0 && ratioC > 15.0 && near02 > 0.06
                || ratioD > 100.0 && ratioC > 100.0 && near02 > 0.03
                || avgDist > 1.0 && near02 < near12 && turnAngle > 150
                || Math.max(ratioD, ratioC) * near02 > 3.5 && near02 > 2.0 && turnAngle > 45
                || Math.max(ratioD, ratioC) * near02 > 6.0 && near02 <= 0.03 && avgDist > 3.0 && near12 > 3.0) {
            dropFlags[1] = true;
        }

        // With neither flagged, a turn over 135 drops dot 0 when 0-1 is over 3 times 1-2 and 1-2
        // is over 3 times 0-2. Otherwise it drops dot 1 when both spans at dot 1 exceed 3 times
        // 0-2.
        if (!dropFlags[0] && !dropFlags[1]) {
            int firstAngle = AngleUtil.PointsAngle(sampleX[0], sampleY[0], sampleX[1], sampleY[1]);
            turnAngle = AngleUtil.AngleDifferent(firstAngle,
                    AngleUtil.PointsAngle(sampleX[1], sampleY[1], sampleX[2], sampleY[2]));

            if (turnAngle > 135) {
                if (ratioA > 3.0 && ratioD > 3.0 && near12 > 0.08) {
                    dropFlags[0] = true;
                } else if (ratioD > 3.0 && ratioC > 3.0 && near02 > 0.08) {
                    dropFlags[1] = true;
                }
            }
        }

        // Dot 2 is flagged when it lies far from a short 0-1 segment with dist12 over 1.5. The
        // exception is when segments 1-2 and 2-3 have a length ratio between 0.66 and 1.5 and turn
        // by less than 20, since dot 2 then lies on a steady line. The window replaces xPoints[2]
        // with xPoints[3].
        if ((ratio1201 > 3.0 && ratio0201 > 3.0 && cross012 > 45 && dist12 > 1.5
                || ratio1201 > 15.0 && ratio0201 > 15.0 && dist12 > 1.5)
                && (!(ratio1223 > 0.66) || !(ratio1223 < 1.5) || cross123 >= 20)) {
            dropFlags[2] = true;
            pointCount = 3;

            if (fullWindow) {
                prevX = xPoints[0];
                prevY = yPoints[0];
                lastX = xPoints[1];
                lastY = yPoints[1];
                newX = xPoints[3];
                newY = yPoints[3];
            } else {
                prevX = xPoints[1];
                prevY = yPoints[1];
                lastX = xPoints[3];
                lastY = yPoints[3];
            }

            xPoints[2] = xPoints[3];
            yPoints[2] = yPoints[3];
        }

        // Each flag removes its entry from the window and refreshes prev/last/new; with fullWindow
        // set, the newest kept point becomes newX/newY.
        if (dropFlags[0]) {
            xPoints[0] = xPoints[1];
            yPoints[0] = yPoints[1];
            xPoints[1] = xPoints[2];
            yPoints[1] = yPoints[2];
            xPoints[2] = xPoints[3];
            yPoints[2] = yPoints[3];
            pointCount = 3;

            if (fullWindow) {
                prevX = xPoints[0];
                prevY = yPoints[0];
                lastX = xPoints[1];
                lastY = yPoints[1];
                newX = xPoints[2];
                newY = yPoints[2];
            } else {
                prevX = xPoints[1];
                prevY = yPoints[1];
                lastX = xPoints[2];
                lastY = yPoints[2];
            }
        }

        if (dropFlags[1]) {
            xPoints[1] = xPoints[2];
            yPoints[1] = yPoints[2];
            xPoints[2] = xPoints[3];
            yPoints[2] = yPoints[3];

            if (fullWindow) {
                prevX = xPoints[0];
                prevY = yPoints[0];
                lastX = xPoints[1];
                lastY = yPoints[1];
                newX = xPoints[2];
                newY = yPoints[2];
            } else {
                prevX = xPoints[1];
                prevY = yPoints[1];
                lastX = xPoints[2];
                lastY = yPoints[2];
            }

            pointCount = 3;
        }

        if (dropFlags[2]) {
            xPoints[2] = xPoints[3];
            yPoints[2] = yPoints[3];
            pointCount = 3;

            if (fullWindow) {
                prevX = xPoints[0];
                prevY = yPoints[0];
                lastX = xPoints[1];
                lastY = yPoints[1];
                newX = xPoints[2];
                newY = yPoints[2];
            } else {
                prevX = xPoints[1];
                prevY = yPoints[1];
                lastX = xPoints[2];
                lastY = yPoints[2];
            }
        }

        // Nothing flagged: the window slides by one and keeps the three newest points.
        if (!dropFlags[0] && !dropFlags[1] && !dropFlags[2]) {
            pointCount = 3;
            xPoints[0] = xPoints[1];
            yPoints[0] = yPoints[1];
            xPoints[1] = xPoints[2];
            yPoints[1] = yPoints[2];
            xPoints[2] = xPoints[3];
            yPoints[2] = yPoints[3];

            if (fullWindow) {
                prevX = xPoints[0];
                prevY = yPoints[0];
                lastX = xPoints[1];
                lastY = yPoints[1];
                newX = xPoints[2];
                newY = yPoints[2];
            } else {
                prevX = xPoints[1];
                prevY = yPoints[1];
                lastX = xPoints[2];
                lastY = yPoints[2];
            }
        }

        // Pen-up path only. The up point (dot 3) is checked against the last two kept dots,
        // skipping a flagged dot 1 or 2, and its position may be replaced before the up packet is
        // emitted.
        if (fullWindow) {
            float fromX = sampleX[1];
            float fromY = sampleY[1];
            float midX = sampleX[2];
            float midY = sampleY[2];
            float toX = sampleX[3];
            float toY = sampleY[3];
            int endCounter = dotBuffer[3].Counter;
            int startCounter = dotBuffer[2].Counter;

            if (dropFlags[2]) {
                fromX = sampleX[0];
                fromY = sampleY[0];
                midX = sampleX[1];
                midY = sampleY[1];
                toX = sampleX[3];
                toY = sampleY[3];
                startCounter = dotBuffer[1].Counter;
            } else if (dropFlags[1]) {
                fromX = sampleX[0];
                fromY = sampleY[0];
                midX = sampleX[2];
                midY = sampleY[2];
                toX = sampleX[3];
                toY = sampleY[3];
                startCounter = dotBuffer[2].Counter;
            }

            // cornerAngle is the angle at the from point between the direction to mid and the
            // direction to the up. speedRatio compares the last gap with the one before it.
            int cornerAngle = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(fromX, fromY, midX, midY),
                    AngleUtil.PointsAngle(fromX, fromY, toX, toY));
            float dx1 = midX - fromX;
            float dy1 = midY - fromY;
            double segment1 = Math.sqrt(dx1 * dx1 + dy1 * dy1);

            if (segment1 == 0.0) {
                segment1 = 1e-06;
            }

            float dx2 = toX - midX;
            float dy2 = toY - midY;
            double segment2 = Math.sqrt(dx2 * dx2 + dy2 * dy2);

            if (segment2 == 0.0) {
                segment2 = 1e-06;
            }

            double speedRatio = segment2 / step / segment1;

            // A last gap over 15 times the previous with a small corner, or over 6 times and
            // longer than 3, counts as an overshoot. The up is placed as far past mid as mid is
            // past from, or at mid if that goes negative. Example: 12.34 gives scaledX 1234, penX
            // 12 and penFx 34*128/100 = 43.
            if (speedRatio > 15.0 && cornerAngle < 30 && segment1 > 0.1
                    || speedRatio > 6.0 && cornerAngle < 30 && segment2 > 3.0) {
                // 按直线外推预测点
                float predictedX = 2.0F * midX - fromX;
                float predictedY = 2.0F * midY - fromY;

                if (predictedX < 0.0F || predictedY < 0.0F) {
                    predictedX = midX;
                    predictedY = midY;
                }

                int scaledX = (int) (predictedX * 100.0F);
                penX = scaledX / 100;
                penFx = scaledX % 100 * 128 / 100;
                int scaledY = (int) (predictedY * 100.0F);
                penY = scaledY / 100;
                penFy = scaledY % 100 * 128 / 100;
            }

            // A corner of sharpAngle or more pins the up to mid; this runs after the extrapolation
            // and so overrides it.
            if (cornerAngle >= sharpAngle) {
                int scaledX = (int) (midX * 100.0F);
                penX = scaledX / 100;
                penFx = scaledX % 100 * 128 / 100;
                int scaledY = (int) (midY * 100.0F);
                penY = scaledY / 100;
                penFy = scaledY % 100 * 128 / 100;
            }
        }
    }

    /**
     * Hands a finished dot to the listener: online dots go to onReceiveDot, the others to
     * onReceiveOfflineStrokes.
     */
    private void notifyDot(Dot dot, boolean bIsOnline) {
        String str = "\u6700\u7ec8\u53d1\u9001\u7684\u6570\u636e :" + dot.toString() + ",bIsOnline:" + bIsOnline;

        if (bIsOnline) {
            signalListener.onReceiveDot(dot);
        } else {
            signalListener.onReceiveOfflineStrokes(dot);
        }
    }

    /**
     * Joins a whole part and a hundredths part into one float, for example 12 and 34 give about
     * 12.34. point2 is expected in 0..99, as emitPacket produces it.
     */
    public static float joiningTogether(int point1, int point2) {
        double point2Dec = (float) point2;
        return (float) (point2Dec / 100.0) + point1;
    }

    public void setPensignal(TQLPenSignal signalListener) {
        this.signalListener = signalListener;
    }

    /**
     * Unfiltered decoder: each packet it accepts (bValidate) is packed and emitted at once, with
     * no buffering or outlier checks. It is synchronized on the instance, like splitFiltration, so
     * the two paths never update the shared position fields at the same time.
     */
    public synchronized void split(byte[] lpData, boolean bOnline) {
        BLELogUtil.d(LOG_TAG, "split: " + BLEByteUtil.bytesToHexString(lpData));
        String eventType = "";
        short angle = 0;
        short force = 0;
        byte counter = 0;
        boolean bValidate = false;
        // The first byte selects the packet family: 252 for per-point updates, 254 for a pen down
        // (subtype 2) or a page/base position (subtype 1).
        int packintcode = lpData[0] & 0xff;

        if (packintcode == 252) {
            // The cast keeps the sign, so byte values from 128 up move the clock backwards: 0x08
            // adds 8 ms and 0xF8 subtracts 8.
            byte delta = (byte) (lpData[1] & 0xff);
            timestamp += delta;           // 刷新时间
            // lastTime keeps the newest step time so that a following pen down can be kept later
            // than it.
            lastTime = timestamp;
            // The high nibble of byte 2 is the code type, which fixes the byte layout of the rest
            // of the packet.
            int codeType = lpData[2] & 0xf0;

            if (codeType == 96) {
                oid4Mode = false;

                // Bit 2 of byte 2 is the sign of the x offset, and its 8-bit magnitude spans bytes
                // 2 and 3, so x lands within 255 of baseX. Example: byte 2 0x65 and byte 3 0x28
                // give (1<<6)+10 = 74, so penX = baseX + 74.
                if ((lpData[2] & 4) == 4) {
                    penX = baseX + ((lpData[2] & 3) << 6) + ((lpData[3] & 0xfc) >> 2);
                } else if ((lpData[2] & 4) == 0) {
                    penX = baseX - (((lpData[2] & 3) << 6) + ((lpData[3] & 0xfc) >> 2));
                }

                // The fraction is 7 bits (0..127) in 1/128 units, two from byte 3 and five from
                // byte 4.
                penFx = ((lpData[3] & 3) << 5) + ((lpData[4] & 0xf8) >> 3);

                if ((lpData[4] & 4) == 4) {
                    penY = baseY + ((lpData[4] & 3) << 6) + ((lpData[5] & 0xfc) >> 2);
                } else if ((lpData[4] & 4) == 0) {
                    penY = baseY - (((lpData[4] & 3) << 6) + ((lpData[5] & 0xfc) >> 2));
                }

                penFy = ((lpData[5] & 3) << 5) + ((lpData[6] & 0xf8) >> 3);
                // Angle is 9 bits (0..511) and force 10 bits (0..1023). Byte 9 is the counter,
                // kept as a signed byte until it is stored.
                angle = (short) (((lpData[6] & 7) << 6) + ((lpData[7] & 0xfc) >> 2));
                force = (short) (((lpData[7] & 3) << 8) + (lpData[8] & 0xff));
                counter = lpData[9];

                // Only the first zero-force packet after a pen down is named Pen Up. Later ones
                // keep an empty event but are still emitted, because the branch always sets
                // bValidate.
                if (force == 0) {
                    if (!penUpSeen) {
                        penUpSeen = true;
                        eventType = "Pen Up";
                    }
                } else {
                    eventType = "Pen Move";
                }
                bValidate = true;
            } else if (codeType == 112) {
                oid4Mode = false;
                counter = lpData[9];
                angle = (short) (((lpData[6] & 7) << 6) + ((0xfc & lpData[7]) >> 2));
                force = (short) (((lpData[7] & 3) << 8) + (lpData[8] & 0xff));
                bValidate = true;
            } else if (codeType == 64) {
                oid4Mode = false;
                bValidate = true;
            } else if (codeType == 128) { // OID4
                oid4Mode = true;
                bValidate = true;
            } else if (codeType == 160) { // OID4
                oid4Mode = true;

                if ((lpData[2] & 8) == 8) {
                    flagR = true;
                } else {
                    flagR = false;
                }

                if ((lpData[2] & 4) == 4) {
                    penX = baseX + ((lpData[2] & 3) << 6) + ((lpData[3] & 0xfc) >> 2);
                } else if ((lpData[2] & 4) == 0) {
                    penX = baseX - (((lpData[2] & 3) << 6) + ((lpData[3] & 0xfc) >> 2));
                }

                penFx = ((lpData[3] & 3) << 5) + ((lpData[4] & 0xf8) >> 3);

                if ((lpData[4] & 4) == 4) {
                    penY = baseY + ((lpData[4] & 3) << 6) + ((lpData[5] & 0xfc) >> 2);
                } else if ((lpData[4] & 4) == 0) {
                    penY = baseY - (((lpData[4] & 3) << 6) + ((lpData[5] & 0xfc) >> 2));
                }

                penFy = ((lpData[5] & 3) << 5) + ((lpData[6] & 0xf8) >> 3);
                angle = (short) (((lpData[6] & 7) << 6) + ((lpData[7] & 0xfc) >> 2));
                force = (short) (((lpData[7] & 3) << 8) + (lpData[8] & 0xff));
                counter = lpData[9];
                BLELogUtil.d(LOG_TAG,
                        "-------1111 bValidate-------true=====Force=====" + (int) force + ",gbPenUpGot=========" + penUpSeen);

                if (force == 0) {
                    penUpSeen = true;
                    upCount++;
                    eventType = "Pen Up";
                } else {
                    eventType = "Pen Move";
                }
                bValidate = true;
            } else if (codeType == 176) {
                oid4Mode = true;
                counter = lpData[9];
                angle = (short) (((lpData[6] & 7) << 6) + ((0xfc & lpData[7]) >> 2));
                force = (short) (((lpData[7] & 3) << 8) + (lpData[8] & 0xff));
                BLELogUtil.d(LOG_TAG,
                        "-------2222 bValidate-------false=====Force=====" + (int) force + ",gbPenUpGot=========" + penUpSeen);

                if (force == 0) {
                    if (!penUpSeen && upCount == 2) {
                        penUpSeen = true;
                        eventType = "Pen Up";
                        // 按直线外推抬笔点
                        float tmpx = lastAvgX = lastX * 2.0F - prevX;
                        float tmpy = lastAvgY = lastY * 2.0F - prevY;
                        int tempX2 = (int) (tmpx * 100.0F);
                        penX = tempX2 / 100;
                        penFx = tempX2 % 100 * 128 / 100;
                        int tmpY2 = (int) (tmpy * 100.0F);
                        penY = tmpY2 / 100;
                        penFy = tmpY2 % 100 * 128 / 100;
                        bValidate = true;
                    } else {
                        upCount++;
                        bValidate = false;
                    }
                } else {
                    bValidate = false;
                }
            } else {
                bValidate = true;
            }
        } else if (packintcode == 254) {
            // The low nibble of byte 1 is the subtype; in page packets the high nibble is the pen
            // colour.
            int subType = lpData[1] & 0xf;

            if (subType == 2) {
                // Adds the low 5 bits of fy to the top 2 bits that the page packet stored, so the
                // page packet must come first. Example: page byte 9 & 3 = 2 gives 64, and byte 2
                // 0x58 adds 11, so fy is 75.
                penFy += (lpData[2] & 0xf8) >> 3;
                angle = (short) (((lpData[2] & 7) << 6) + ((lpData[3] & 0xfc) >> 2));
                force = (short) (((lpData[3] & 3) << 8) + (lpData[4] & 0xff));
                counter = lpData[5];
                // A pen down resets the up tracking for the new stroke.
                penUpSeen = false;
                upCount = 0;
                // Bytes 6 to 9 are little-endian seconds, turned into milliseconds plus
                // timeOffset; bytes 16, 0, 0, 0 give 16000.
                timestamp = ((lpData[6] & 0xff) + (lpData[7] << 8 & 0xff00) + (lpData[8] << 16 & 0xff0000)
                        + (lpData[9] << 24 & ~0xffffff)) * 1000L + timeOffset;

                // Keeps time moving forward: a pen down that is not after the last step time is
                // placed 8 ms after it.
                if (timestamp <= lastTime) {
                    timestamp = lastTime + 8L;
                }

                eventType = "Pen Down";
                bValidate = true;
            } else if (subType == 1) {
                // Page packet: stores the colour and decodes the base position. For code types 96
                // and 160, bValidate stays false, so nothing is emitted and the values only feed
                // later packets.
                penColor = (lpData[1] & 0xf0) >> 4;
                BLELogUtil.d(LOG_TAG, "lpDcata[1]=" + (int) lpData[1] + ",color=" + penColor);
                int codeType = lpData[2] & 0xf0;

                // 96 layout: a 14-bit baseX from bytes 4 and 5, a 14-bit baseY from bytes 8 and 9,
                // a 7-bit fx from byte 6, and the top two bits of fy from byte 9.
                if (codeType == 96) {   // 2D码:7x7
                    oid4Mode = false;
                    baseX = ((lpData[4] & 0x3f) << 8) + (lpData[5] & 0xff);
                    penFx = (lpData[6] & 0xfe) >> 1;
                    baseY = ((lpData[8] & 0xff) << 6) + ((0xfc & lpData[9]) >> 2);
                    penFy = (lpData[9] & 3) << 5;
                    penX = baseX;
                    penY = baseY;
                } else if (codeType == 64) {
                    oid4Mode = false;
                    bValidate = true;
                } else if (codeType == 128) {
                    oid4Mode = true;
                    bValidate = true;
                } else if (codeType != 160) {
                    bValidate = true;
                } else {
                    oid4Mode = true;

                    if ((lpData[2] & 8) == 8) {
                        flagR = true;
                    } else {
                        flagR = false;
                    }

                    // Section (0..3) is built from one x bit and one y bit, and owner (0..255)
                    // from two 4-bit halves; together they select the bit layout used below.
                    xSid = (lpData[3] & 0x40) >> 6;
                    ySid = lpData[6] & 1;
                    xOid = (lpData[3] & 0x3c) >> 2;
                    yOid = (lpData[7] & 0xf0) >> 4;
                    ownerId = yOid * 16 + xOid;
                    sectionId = ySid * 2 + xSid;

                    // Section 3, and section 2 with owner 200 or more, use a 4-bit book and 12-bit
                    // base coordinates. Section 1 with owner 200 or more uses a 6-bit book and
                    // 11-bit coordinates. Every other case uses a 10-bit book and 9-bit
                    // coordinates, and the page is 8 bits in all of them.
                    if (sectionId != 0 && sectionId != 1 && sectionId != 2) {
                        if (sectionId == 3) {
                            bookLow = lpData[3] & 3;
                            bookHigh = (lpData[7] & 0xc) >> 2;
                            pageLow = (lpData[4] & 0xf0) >> 4;
                            pageHigh = ((lpData[7] & 3) << 2) + ((lpData[8] & 0xc0) >> 6);
                            bookId = bookHigh * 4 + bookLow;
                            pageId = pageHigh * 16 + pageLow;
                            baseX = ((lpData[4] & 0xf) << 8) + (lpData[5] & 0xff);
                            baseY = ((lpData[8] & 0x3f) << 6) + ((lpData[9] & 0xfc) >> 2);
                        }
                    } else {
                        if (sectionId == 1 && ownerId >= 200) {
                            bookLow = ((lpData[3] & 3) << 1) + ((lpData[4] & 0x80) >> 7);
                            bookHigh = (lpData[7] & 0xe) >> 1;
                            pageLow = (lpData[4] & 0x78) >> 3;
                            pageHigh = ((lpData[7] & 1) << 3) + ((lpData[8] & 0xe0) >> 5);
                            bookId = bookHigh * 8 + bookLow;
                            pageId = pageHigh * 16 + pageLow;
                            baseX = ((lpData[4] & 7) << 8) + (lpData[5] & 0xff);
                            baseY = ((lpData[8] & 0x1f) << 6) + ((lpData[9] & 0xfc) >> 2);
                        } else if (sectionId == 2 && ownerId >= 200) {
                            bookLow = lpData[3] & 3;
                            bookHigh = (lpData[7] & 0xc) >> 2;
                            pageLow = (lpData[4] & 0xf0) >> 4;
                            pageHigh = ((lpData[7] & 3) << 2) + ((lpData[8] & 0xc0) >> 6);
                            bookId = bookHigh * 4 + bookLow;
                            pageId = pageHigh * 16 + pageLow;
                            baseX = ((lpData[4] & 0xf) << 8) + (lpData[5] & 0xff);
                            baseY = ((lpData[8] & 0x3f) << 6) + ((lpData[9] & 0xfc) >> 2);
                        } else {
                            bookLow = ((lpData[3] & 3) << 3) + ((lpData[4] & 0xe0) >> 5);
                            bookHigh = ((lpData[7] & 0xf) << 1) + ((0x80 & lpData[8]) >> 7);
                            pageLow = (lpData[4] & 0x1e) >> 1;
                            pageHigh = (lpData[8] & 0x78) >> 3;
                            bookId = bookHigh * 32 + bookLow;
                            pageId = pageHigh * 16 + pageLow;
                            baseX = ((lpData[4] & 1) << 8) + (lpData[5] & 0xff);
                            baseY = ((lpData[8] & 7) << 6) + ((lpData[9] & 0xfc) >> 2);
                        }
                        String str = "split: gBID=" + bookId + ",gPID=" + pageId;
                    }

                    // The fraction bits follow the 96 layout, and the pen sits at the base
                    // position until steps arrive.
                    penFx = (lpData[6] & 0xfe) >> 1;
                    penFy = (lpData[9] & 3) << 5;
                    penX = baseX;
                    penY = baseY;
                }
            }
        }

        BLELogUtil.d(LOG_TAG, "-------bValidate-------" + bValidate + "=====Force=====" + (int) force
                + ",bOID4=========" + oid4Mode);

        // Accepted packets update the prev/last/new trail used for extrapolation, then are packed
        // and emitted.
        if (bValidate) {
            switch (eventType) {
                case "Pen Down":
                    // A pen down starts the trail with both points at the down position.
                    lastX = penX + penFx / 128.0F;
                    lastY = penY + penFy / 128.0F;
                    prevX = lastX;
                    prevY = lastY;
                    break;
                case "Pen Move":
                    prevX = lastX;
                    prevY = lastY;
                    lastX = penX + penFx / 128.0F;
                    lastY = penY + penFy / 128.0F;
                    break;
                case "Pen Up":
                    BLELogUtil.d(LOG_TAG, "pen up is " + penX + ", " + penFx + ", " + penY + ", " + penFy);

                    // newX/newY keep their old values when the up carries position 0,0.
                    if (penX != 0 || penY != 0) {
                        newX = penX + penFx / 128.0F;
                        newY = penY + penFy / 128.0F;
                    }
                    break;
                default:
                    break;
            }

            // Builds the 21-byte layout that emitPacket reads back.
            int msec = (int) (timestamp % 1000L);
            long sec = timestamp / 1000L;
            // The section sits above the 10-bit book: section 2 with book 37 gives 2085, sent as
            // bytes 8 and 37, which emitPacket splits back into 2 and 37.
            int tmpX = sectionId * 1024 + bookId;
            packetBuffer[0] = counter;
            packetBuffer[1] = (byte) (tmpX / 256);
            packetBuffer[2] = (byte) ownerId;
            packetBuffer[3] = (byte) (tmpX % 256);
            packetBuffer[4] = (byte) pageId;
            packetBuffer[5] = (byte) (penX % 256);
            packetBuffer[6] = (byte) (penX / 256);
            packetBuffer[7] = (byte) penFx;
            packetBuffer[8] = (byte) (penY % 256);
            packetBuffer[9] = (byte) (penY / 256);
            packetBuffer[10] = (byte) penFy;
            packetBuffer[11] = (byte) (force % 256);
            packetBuffer[12] = (byte) (force / 256);
            // Seconds go out as four little-endian bytes and milliseconds as two.
            packetBuffer[13] = (byte) (int) (sec % 256L);
            sec = sec / 256L;
            packetBuffer[14] = (byte) (int) (sec % 256L);
            sec = sec / 256L;
            packetBuffer[15] = (byte) (int) (sec % 256L);
            packetBuffer[16] = (byte) (int) (sec / 256L);
            packetBuffer[17] = (byte) (msec % 256);
            packetBuffer[18] = (byte) (msec / 256);
            packetBuffer[19] = (byte) (angle % 256);
            packetBuffer[20] = (byte) (angle / 256);
            BLELogUtil.d(LOG_TAG, "pen up is " + penX + ", " + penFx + ", " + penY + ", " + penFy);
            emitPacket(packetBuffer, Boolean.valueOf(bOnline), Boolean.valueOf(oid4Mode));
        }
    }

    /**
     * Filtered decoder with mostly the same parsing as split, but repeated zero-force packets are
     * not re-emitted and negative positions are replaced. In each stroke, the pen down and the
     * first three moves wait in dotBuffer until the samplers have flagged strays. After that, each
     * move is checked against the xPoints/yPoints window and is emitted, held in the pending
     * fields, replaced by a prediction, or dropped.
     */
    public void splitFiltration(byte[] lpData, Boolean bOnline) {
        synchronized (this) {
            BLELogUtil.d(LOG_TAG, "splitFiltration: " + BLEByteUtil.bytesToHexString(lpData));
            String eventType = "";
            Dot dot = new Dot();
            short force = 0;
            short angle = 0;
            boolean bValidate = false;
            byte counter = 0;
            int packintcode = lpData[0] & 0xff;

            if (packintcode == 252) {
                byte delta = (byte) (lpData[1] & 0xff);
                timestamp += delta;           // 刷新时间
                lastTime = timestamp;
                int codeType = lpData[2] & 0xf0;

                if (codeType == 96) {
                    oid4Mode = false;

                    if ((lpData[2] & 4) == 4) {
                        penX = baseX + ((lpData[2] & 3) << 6) + ((lpData[3] & 0xfc) >> 2);
                    } else if ((lpData[2] & 4) == 0) {
                        penX = baseX - (((lpData[2] & 3) << 6) + ((lpData[3] & 0xfc) >> 2));
                    }

                    penFx = ((lpData[3] & 3) << 5) + ((lpData[4] & 0xf8) >> 3);

                    if ((lpData[4] & 4) == 4) {
                        penY = baseY + ((lpData[4] & 3) << 6) + ((lpData[5] & 0xfc) >> 2);
                    } else if ((lpData[4] & 4) == 0) {
                        penY = baseY - (((lpData[4] & 3) << 6) + ((lpData[5] & 0xfc) >> 2));
                    }

                    penFy = ((lpData[5] & 3) << 5) + ((lpData[6] & 0xf8) >> 3);
                    angle = (short) (((lpData[6] & 7) << 6) + ((0xfc & lpData[7]) >> 2));
                    force = (short) (((lpData[7] & 3) << 8) + (lpData[8] & 0xff));
                    counter = lpData[9];

                    // Moves save their position as the fallback for negative positions. The first
                    // zero-force packet becomes the Pen Up with upCount 3, and later ones are not
                    // emitted.
                    if (force != 0) {
                        savedX = penX;
                        savedY = penY;
                        savedFx = penFx;
                        savedFy = penFy;
                        eventType = "Pen Move";
                        bValidate = true;
                    } else if (!penUpSeen) {
                        penUpSeen = true;
                        upCount = 3;
                        eventType = "Pen Up";
                        bValidate = true;
                    } else {
                        eventType = "";
                        bValidate = false;
                    }
                } else if (codeType == 112) {
                    oid4Mode = false;
                    counter = lpData[9];
                    angle = (short) (((lpData[6] & 7) << 6) + ((0xfc & lpData[7]) >> 2));
                    force = (short) (((lpData[7] & 3) << 8) + (lpData[8] & 0xff));
                    bValidate = false;

                    if (force <= 0) {
                        if (force != 0) {
                            bValidate = true;
                        } else {
                            eventType = "Pen Up 000";

                            if (!penUpSeen) {
                                penUpSeen = true;
                                upCount = 3;
                                eventType = "Pen Up";
                                // 按直线外推抬笔点
                                float tmpx = lastAvgX = lastX * 2.0F - prevX;
                                float tmpy = lastAvgY = lastY * 2.0F - prevY;
                                int tempX2 = (int) (tmpx * 100.0F);
                                penX = tempX2 / 100;
                                penFx = tempX2 % 100 * 128 / 100;
                                int tmpY2 = (int) (tmpy * 100.0F);
                                penY = tmpY2 / 100;
                                penFy = tmpY2 % 100 * 128 / 100;
                                bValidate = true;
                            }
                        }
                    }
                } else if (codeType == 64) {
                    oid4Mode = false;
                    bValidate = true;
                } else if (codeType == 128) { // OID4
                    oid4Mode = true;
                    bValidate = true;
                } else if (codeType == 160) { // OID4
                    oid4Mode = true;

                    if ((lpData[2] & 4) == 4) {
                        penX = baseX + ((lpData[2] & 3) << 6) + ((lpData[3] & 0xfc) >> 2);
                    } else if ((lpData[2] & 4) == 0) {
                        penX = baseX - (((lpData[2] & 3) << 6) + ((lpData[3] & 0xfc) >> 2));
                    }

                    penFx = ((lpData[3] & 3) << 5) + ((lpData[4] & 0xf8) >> 3);

                    if ((lpData[4] & 4) == 4) {
                        penY = baseY + ((lpData[4] & 3) << 6) + ((lpData[5] & 0xfc) >> 2);
                    } else if ((lpData[4] & 4) == 0) {
                        penY = baseY - (((lpData[4] & 3) << 6) + ((lpData[5] & 0xfc) >> 2));
                    }

                    penFy = ((lpData[5] & 3) << 5) + ((lpData[6] & 0xf8) >> 3);
                    angle = (short) (((lpData[6] & 7) << 6) + ((lpData[7] & 0xfc) >> 2));
                    force = (short) (((lpData[7] & 3) << 8) + (lpData[8] & 0xff));
                    counter = lpData[9];

                    // The first 160-type move after a page packet records the base as the stroke
                    // start.
                    if (!startRecorded) {
                        startX = baseX;
                        startY = baseY;
                        startRecorded = true;
                    }

                    // Right after an emitted pen up, positive-force packets are ignored until the
                    // next pen down.
                    if ("Pen Up".equals(lastEvent) && force > 0) {
                        return;
                    }

                    // Packets of this type are emitted only inside a stroke, because penDownActive
                    // runs from pen down to pen up.
                    bValidate = penDownActive;

                    if (force == 0) {
                        // A negative position means the signed offset went past the base, so the
                        // last good move is used instead.
                        if (penX < 0 || penY < 0) {
                            penX = savedX;
                            penY = savedY;
                            penFx = savedFx;
                            penFy = savedFy;
                        }

                        penUpSeen = true;
                        upCount++;

                        // For PenUtils.penType 8 to 11, the first two zero-force packets are
                        // reported as moves with force 1. For other pen types, each zero-force
                        // packet is a Pen Up.
                        if (PenUtils.penType != 8 && PenUtils.penType != 9 && PenUtils.penType != 10
                                && PenUtils.penType != 11) {
                            eventType = "Pen Up";
                        } else if (upCount == 1 || upCount == 2) {
                            eventType = "Pen Move";
                            force = 1;
                        }
                    } else {
                        if (penX < 0 || penY < 0) {
                            penX = savedX;
                            penY = savedY;
                            penFx = savedFx;
                            penFy = savedFy;
                        }

                        // Each accepted move refreshes the fallback position.
                        savedX = penX;
                        savedY = penY;
                        savedFx = penFx;
                        savedFy = penFy;
                        eventType = "Pen Move";
                    }
                } else if (codeType == 176 || codeType == 224) {
                    oid4Mode = true;
                    counter = lpData[9];
                    angle = (short) (((lpData[6] & 7) << 6) + ((0xfc & lpData[7]) >> 2));
                    force = (short) (((lpData[7] & 3) << 8) + (lpData[8] & 0xff));

                    if (force <= 0) {
                        if (force == 0) {
                            penUpSeen = true;
                            upCount++;
                            eventType = "Pen Up";
                            float tmpx = lastAvgX = lastX;
                            float tmpy = lastAvgY = lastY;
                            int tempX2 = (int) (tmpx * 100.0F);
                            penX = tempX2 / 100;
                            penFx = tempX2 % 100 * 128 / 100;
                            int tmpY2 = (int) (tmpy * 100.0F);
                            penY = tmpY2 / 100;
                            penFy = tmpY2 % 100 * 128 / 100;
                        }
                        bValidate = true;
                    } else {
                        bValidate = false;
                    }
                } else {
                    bValidate = true;
                }
            } else if (packintcode == 254) {
                int subType = lpData[1] & 0xf;

                if (subType == 2) {
                    penFy += (lpData[2] & 0xf8) >> 3;
                    angle = (short) (((lpData[2] & 7) << 6) + ((lpData[3] & 0xfc) >> 2));
                    force = (short) (((lpData[3] & 3) << 8) + (lpData[4] & 0xff));
                    counter = lpData[5];
                    eventType = "Pen Down";
                    lastEvent = "Pen Down";
                    penUpSeen = false;
                    upCount = 0;
                    long time = ((lpData[6] & 0xff) + (lpData[7] << 8 & 0xff00) + (lpData[8] << 16 & 0xff0000)
                            + (lpData[9] << 24 & ~0xffffff)) * 1000L + timeOffset;
                    timestamp = time;

                    // Unlike split, the time is pushed past lastTime only when it lags by less
                    // than a second; a larger lag keeps the decoded time.
                    if (time <= lastTime && lastTime - time < 1000L) {
                        timestamp = lastTime + 8L;
                    }

                    bValidate = true;
                } else if (subType == 1) {
                    penColor = (lpData[1] & 0xf0) >> 4;
                    int codeType = lpData[2] & 0xf0;

                    if (codeType == 96) {   // 2D码:7x7
                        oid4Mode = false;
                        baseX = ((lpData[4] & 0x3f) << 8) + (lpData[5] & 0xff);
                        penFx = (lpData[6] & 0xfe) >> 1;
                        baseY = ((lpData[8] & 0xff) << 6) + ((0xfc & lpData[9]) >> 2);
                        penFy = (lpData[9] & 3) << 5;
                        penX = baseX;
                        penY = baseY;
                    } else if (codeType == 64) {
                        oid4Mode = false;
                        bValidate = true;
                    } else if (codeType == 128) {
                        oid4Mode = true;
                        bValidate = true;
                    } else if (codeType != 160) {
                        bValidate = true;
                    } else {
                        oid4Mode = true;
                        xSid = (lpData[3] & 0x40) >> 6;
                        ySid = lpData[6] & 1;
                        xOid = (lpData[3] & 0x3c) >> 2;
                        yOid = (lpData[7] & 0xf0) >> 4;
                        ownerId = yOid * 16 + xOid;
                        sectionId = ySid * 2 + xSid;
                        BLELogUtil.d(LOG_TAG, "split: gxSID=" + xSid + ",gySID=" + ySid);
                        BLELogUtil.d(LOG_TAG, "split: gxOID=" + xOid + ",gyOID=" + yOid);
                        BLELogUtil.d(LOG_TAG, "split: gSID=" + sectionId + ",gOID=" + ownerId);

                        if (sectionId != 0 && sectionId != 1 && sectionId != 2) {
                            if (sectionId == 3) {
                                bookLow = lpData[3] & 3;
                                bookHigh = (lpData[7] & 0xc) >> 2;
                                pageLow = (lpData[4] & 0xf0) >> 4;
                                pageHigh = ((lpData[7] & 3) << 2) + ((lpData[8] & 0xc0) >> 6);
                                bookId = bookHigh * 4 + bookLow;
                                pageId = pageHigh * 16 + pageLow;
                                baseX = ((lpData[4] & 0xf) << 8) + (lpData[5] & 0xff);
                                baseY = ((lpData[8] & 0x3f) << 6) + ((lpData[9] & 0xfc) >> 2);
                            }
                        } else if (sectionId == 1 && ownerId >= 200) {
                            bookLow = ((lpData[3] & 3) << 1) + ((lpData[4] & 0x80) >> 7);
                            bookHigh = (lpData[7] & 0xe) >> 1;
                            pageLow = (lpData[4] & 0x78) >> 3;
                            pageHigh = ((lpData[7] & 1) << 3) + ((lpData[8] & 0xe0) >> 5);
                            bookId = bookHigh * 8 + bookLow;
                            pageId = pageHigh * 16 + pageLow;
                            baseX = ((lpData[4] & 7) << 8) + (lpData[5] & 0xff);
                            baseY = ((lpData[8] & 0x1f) << 6) + ((lpData[9] & 0xfc) >> 2);
                        } else if (sectionId == 2 && ownerId >= 200) {
                            bookLow = lpData[3] & 3;
                            bookHigh = (lpData[7] & 0xc) >> 2;
                            pageLow = (lpData[4] & 0xf0) >> 4;
                            pageHigh = ((lpData[7] & 3) << 2) + ((lpData[8] & 0xc0) >> 6);
                            bookId = bookHigh * 4 + bookLow;
                            pageId = pageHigh * 16 + pageLow;
                            baseX = ((lpData[4] & 0xf) << 8) + (lpData[5] & 0xff);
                            baseY = ((lpData[8] & 0x3f) << 6) + ((lpData[9] & 0xfc) >> 2);
                        } else {
                            bookLow = ((lpData[3] & 3) << 3) + ((lpData[4] & 0xe0) >> 5);
                            bookHigh = ((lpData[7] & 0xf) << 1) + ((lpData[8] & 0x80) >> 7);
                            pageLow = (lpData[4] & 0x1e) >> 1;
                            pageHigh = (lpData[8] & 0x78) >> 3;
                            bookId = bookHigh * 32 + bookLow;
                            pageId = pageHigh * 16 + pageLow;
                            baseX = ((lpData[4] & 1) << 8) + (lpData[5] & 0xff);
                            baseY = ((lpData[8] & 7) << 6) + ((lpData[9] & 0xfc) >> 2);
                        }

                        penFx = (lpData[6] & 0xfe) >> 1;
                        penFy = (lpData[9] & 3) << 5;
                        penX = baseX;
                        penY = baseY;
                        // A new page means the next 160-type move records a new stroke start.
                        startRecorded = false;
                    }
                }
            }

            BLELogUtil.d(LOG_TAG, "-------bValidate-------" + bValidate + "=====Force=====" + (int) force
                    + ",bOID4=========" + oid4Mode);

            if (bValidate) {
                // Counter as an unsigned value, 0..255.
                int tmpCounter = counter & 0xff;
                dot.Counter = tmpCounter;
                dot.SectionID = sectionId;
                dot.OwnerID = ownerId;
                dot.BookID = bookId;
                dot.PageID = pageId;
                dot.x = penX;
                dot.fx = penFx * 100 / 128;
                dot.y = penY;
                dot.fy = penFy * 100 / 128;
                dot.force = force;
                dot.angle = angle;

                switch (eventType) {
                    case "Pen Down": {
                        // Resets the per-stroke counts and the counter trail for the new stroke.
                        strokePointCount = 0;
                        prevCounter = -1;
                        lastRawCounter = tmpCounter;
                        lastCounter = tmpCounter;

                        // If the previous stroke never got an up and the new base is within 127 of
                        // where that stroke started, the last packet sent is re-sent with zero
                        // force and the next counter, so the listener sees the stroke end. The
                        // counter wraps after 246: 246 becomes 247, which is reset to 0.
                        if (penDownActive && !penUpHandled && Math.abs(baseX - startX) < 127
                                && Math.abs(baseY - startY) < 127) {
                            // 上一笔未收到抬笔，补发一个压力为0的点
                            packetBuffer[11] = 0;
                            packetBuffer[12] = 0;
                            packetBuffer[0]++;

                            if ((packetBuffer[0] & 0xff) > 246) {
                                packetBuffer[0] = 0;
                            }

                            emitPacket(packetBuffer, bOnline, Boolean.valueOf(oid4Mode));
                        }

                        // Starts a fresh buffering phase: nothing is emitted until flushState
                        // turns 1. dotBuffer[0] holds the down dot with fx/fy still in 1/128
                        // units.
                        bufferCount = 0;
                        flushState = 0;
                        fullWindow = false;

                        for (int i = 0; i < 5; i++) {
                            dropFlags[i] = false;
                        }

                        dotBuffer[0].Counter = tmpCounter;
                        dotBuffer[0].x = penX;
                        dotBuffer[0].fx = penFx;
                        dotBuffer[0].y = penY;
                        dotBuffer[0].fy = penFy;
                        dotBuffer[0].force = force;
                        dotBuffer[0].angle = angle;
                        dotBuffer[0].timelong = timestamp;
                        bufferCount++;
                        penDownActive = true;
                        penUpHandled = false;
                        // The down position seeds prev/last, the first window entry and
                        // penDownX/penDownY.
                        float downX = penX + penFx / 128.0F;
                        lastX = downX;
                        float downY = penY + penFy / 128.0F;
                        lastY = downY;
                        prevX = downX;
                        prevY = downY;
                        penDownX = downX;
                        penDownY = downY;
                        pointCount = 1;
                        hasPendingMove = false;
                        xPoints[0] = downX;
                        yPoints[0] = downY;
                        lastEvent = "Pen Down";
                        pendingCorrection = false;
                        break;
                    }
                    case "Pen Move": {
                        // The new move shifts last into prev; moveDist is its distance from the
                        // previous point.
                        float oldX = lastX;
                        prevX = oldX;
                        float oldY = lastY;
                        prevY = oldY;
                        float moveX = penX + penFx / 128.0F;
                        lastX = moveX;
                        float moveY = penY + penFy / 128.0F;
                        lastY = moveY;
                        double moveDist = Math.sqrt((moveX - oldX) * (moveX - oldX) + (moveY - oldY) * (moveY - oldY));
                        strokePointCount++;
                        lastCounter = tmpCounter;
                        int previousRaw = lastRawCounter;
                        prevCounter = previousRaw;
                        lastRawCounter = tmpCounter;

                        if (tmpCounter > previousRaw) {
                            counterStep = tmpCounter - previousRaw;
                        } else {
                            counterStep = tmpCounter + 247 - previousRaw;
                        }

                        counterStep = 1;

                        if (moveDist == 0.0) {
                            moveDist = 1e-06;
                        }

                        // The turn threshold grows with the move length: 60 above 3.2, 45 above
                        // 1.6, otherwise 30, so a move of 2.0 gets 45.
                        if (moveDist > 3.2) {
                            angleThreshold = 60;
                        } else if (moveDist > 1.6) {
                            angleThreshold = 45;
                        } else {
                            angleThreshold = 30;
                        }

                        // Resolves the two-pair case from updateFourSamples. If the new point is
                        // farther from the previous point than from xPoints[1], slots 2 and 3 are
                        // flagged and the 0-1 pair stays; otherwise slots 0 and 1 are flagged and
                        // the 2-3 pair moves to the front.
                        if (pendingCorrection) {
                            // 最后两个点修正
                            pendingCorrection = false;
                            float x2 = xPoints[1];
                            float y2 = yPoints[1];

                            if (moveDist > Math.sqrt((lastX - x2) * (lastX - x2) + (lastY - y2) * (lastY - y2))) {
                                dropFlags[2] = true;
                                dropFlags[3] = true;
                                pointCount = 3;
                                prevX = xPoints[0];
                                prevY = yPoints[0];
                                lastX = xPoints[1];
                                lastY = yPoints[1];
                            } else {
                                dropFlags[0] = true;
                                dropFlags[1] = true;
                                xPoints[0] = xPoints[2];
                                yPoints[0] = yPoints[2];
                                xPoints[1] = xPoints[3];
                                yPoints[1] = yPoints[3];
                                pointCount = 3;
                                prevX = xPoints[0];
                                prevY = yPoints[0];
                                lastX = xPoints[1];
                                lastY = yPoints[1];
                            }
                        }

                        // The new point is appended to the window, so pointCount can reach 4 here.
                        pointCount++;
                        xPoints[pointCount - 1] = lastX;
                        yPoints[pointCount - 1] = lastY;

                        // The first three moves go into dotBuffer[1..3], and the call returns
                        // without emitting until the fourth buffered dot arrives.
                        if (strokePointCount <= 3) {
                            dotBuffer[strokePointCount].Counter = tmpCounter;
                            dotBuffer[strokePointCount].x = penX;
                            dotBuffer[strokePointCount].fx = penFx;
                            dotBuffer[strokePointCount].y = penY;
                            dotBuffer[strokePointCount].fy = penFy;
                            dotBuffer[strokePointCount].force = force;
                            dotBuffer[strokePointCount].angle = angle;
                            dotBuffer[strokePointCount].timelong = timestamp;

                            if (++bufferCount != 4) {
                                return;
                            }

                            // With four dots buffered, updateFourSamples flags strays, and
                            // flushState 1 releases the survivors when the call reaches the flush,
                            // unless an early return below delays it. Slot 3 is the current move,
                            // which the final block emits itself, so it is flagged to avoid
                            // sending it twice.
                            fullWindow = false;
                            flushState = 1;
                            updateFourSamples();
                            dropFlags[3] = true;

                            // When the four dots split into two pairs, nothing is sent until the
                            // next packet picks a pair.
                            if (pendingCorrection) {
                                return;
                            }
                        }

                        // From here each move is judged against the window by four values: the
                        // turn at xPoints[1], the previous segment dist0, the newest segment dist1
                        // divided by counterStep, and their ratio thetaDist.
                        angleHistory[0] = AngleUtil.AngleDifferent(
                                AngleUtil.PointsAngle(xPoints[0], yPoints[0], xPoints[1], yPoints[1]),
                                AngleUtil.PointsAngle(xPoints[1], yPoints[1], xPoints[2], yPoints[2]));
                        double dist0 = Math.sqrt((xPoints[1] - xPoints[0]) * (xPoints[1] - xPoints[0])
                                + (yPoints[1] - yPoints[0]) * (yPoints[1] - yPoints[0]));

                        if (dist0 == 0.0) {
                            dist0 = 1e-06;
                        }

                        double dist1 = Math.sqrt((xPoints[2] - xPoints[1]) * (xPoints[2] - xPoints[1])
                                + (yPoints[2] - yPoints[1]) * (yPoints[2] - yPoints[1]));
                        double dist2 = Math.sqrt((xPoints[2] - xPoints[0]) * (xPoints[2] - xPoints[0])
                                + (yPoints[2] - yPoints[0]) * (yPoints[2] - yPoints[0]));
                        double avgDist = dist1 / counterStep;

                        if (avgDist == 0.0) {
                            avgDist = 1e-06;
                        }

                        double thetaDist = avgDist / dist0;

                        // A window is examined only if it has four points, or three points with a
                        // clear span: 0-to-2 above 1.4, or above 0.4 with the newest segment over
                        // 1.4 times the previous. Any other three-point window just slides below.
                        if (pointCount > 2 && strokePointCount >= 3 && dist2 > 1.4
                                || pointCount > 2 && strokePointCount >= 3 && thetaDist > 1.4 && dist2 > 0.4
                                || pointCount == 4) {
                            // Each early return in this branch leaves the current packet unsent.
                            if (pointCount == 3) {
                                // A newest segment over 60 times the previous with a turn of 20 or
                                // more, or over 2e6 times, counts as a jump. lastX/lastY fall back
                                // to the point before it, the window slides to its last two
                                // entries, and the packet is not emitted.
                                if (thetaDist > 60.0 && dist0 > 1e-06 && angleHistory[0] >= 20
                                        || thetaDist > 2E06 && dist0 >= 1e-06) {
                                    // keep last point
                                    prevX = xPoints[0];
                                    prevY = yPoints[0];
                                    lastX = xPoints[1];
                                    lastY = yPoints[1];
                                    xPoints[0] = xPoints[1];
                                    yPoints[0] = yPoints[1];
                                    xPoints[1] = xPoints[2];
                                    yPoints[1] = yPoints[2];
                                    pointCount = 2;
                                    return;
                                }

                                // A reversal of 150 or more with a jump of 15 times (gap above
                                // 0.1) or 30 times (gap above 0.05) is handled the same way.
                                if (thetaDist > 15.0 && dist0 > 0.1 && angleHistory[0] >= 150
                                        || thetaDist > 30.0 && dist0 > 0.05 && angleHistory[0] >= 150) {
                                    prevX = xPoints[0];
                                    prevY = yPoints[0];
                                    lastX = xPoints[1];
                                    lastY = yPoints[1];
                                    xPoints[0] = xPoints[1];
                                    yPoints[0] = yPoints[1];
                                    xPoints[1] = xPoints[2];
                                    yPoints[1] = yPoints[2];
                                    pointCount = 2;
                                    return;
                                }

                                // Jumps of 20 times (gap above 0.1) or 40 times (gap above 0.05)
                                // are handled the same way even without a turn.
                                if (thetaDist > 20.0 && dist0 > 0.1 || thetaDist > 40.0 && dist0 > 0.05) {
                                    // keep last point
                                    prevX = xPoints[0];
                                    prevY = yPoints[0];
                                    lastX = xPoints[1];
                                    lastY = yPoints[1];
                                    xPoints[0] = xPoints[1];
                                    yPoints[0] = yPoints[1];
                                    xPoints[1] = xPoints[2];
                                    yPoints[1] = yPoints[2];
                                    pointCount = 2;
                                    return;
                                }

                                // At a turn of angleThreshold or more, two cases send nothing and
                                // keep three points: a jump at least distThreshold times the
                                // previous segment and at least minDistance long, or a zero newest
                                // segment. A smaller step is stored in the pending fields, and it
                                // also sends nothing now.
                                if (angleHistory[0] >= angleThreshold) {
                                    if (!(thetaDist * counterStep < distThreshold) && !(avgDist < minDistance)
                                            || avgDist == 1e-06) {
                                        pointCount = 2;
                                        return;
                                    }

                                    // 需要延时到下一个点处理时才能确认此点
                                    pendingCounter = counter;
                                    pendingX = penX;
                                    pendingFx = penFx;
                                    pendingY = penY;
                                    pendingFy = penFy;
                                    pendingForce = force;
                                    pendingAngle = angle;
                                    pendingTime = timestamp;
                                    return;
                                }

                                // Below the turn threshold, a long jump is replaced by the
                                // straight-line prediction 2*p1 - p0, or by p1 if that goes
                                // negative, and the window becomes p1 and the prediction. Example:
                                // p0 10 and p1 11 predict 12.
                                if (!(thetaDist < distThreshold) && !(avgDist < minDistance)) {
                                    pointCount = 2;
                                    // 对未来点进行预测
                                    xPoints[2] = xPoints[1] * 2.0F - xPoints[0];
                                    yPoints[2] = yPoints[1] * 2.0F - yPoints[0];

                                    if (xPoints[2] < 0.0F || yPoints[2] < 0.0F) {
                                        xPoints[2] = xPoints[1];
                                        yPoints[2] = yPoints[1];
                                    }

                                    xPoints[0] = xPoints[1];
                                    yPoints[0] = yPoints[1];
                                    xPoints[1] = xPoints[2];
                                    yPoints[1] = yPoints[2];
                                    lastX = xPoints[1];
                                    lastY = yPoints[1];
                                    return;
                                }

                                // A jump over twice distThreshold after a previous segment above
                                // 0.3 is predicted the same way.
                                if (thetaDist > distThreshold * 2 && dist0 > 0.3) {
                                    pointCount = 2;
                                    xPoints[2] = xPoints[1] * 2.0F - xPoints[0];
                                    yPoints[2] = yPoints[1] * 2.0F - yPoints[0];

                                    if (xPoints[2] < 0.0F || yPoints[2] < 0.0F) {
                                        xPoints[2] = xPoints[1];
                                        yPoints[2] = yPoints[1];
                                    }

                                    xPoints[0] = xPoints[1];
                                    yPoints[0] = yPoints[1];
                                    xPoints[1] = xPoints[2];
                                    yPoints[1] = yPoints[2];
                                    lastX = xPoints[1];
                                    lastY = yPoints[1];
                                    return;
                                }

                                // A step between 3 and distThreshold times after a segment above
                                // 0.5, or one above distThreshold, is held in the pending fields.
                                if (thetaDist <= distThreshold && thetaDist >= 3.0 && dist0 > 0.5
                                        || thetaDist > distThreshold) {
                                    // 需要延时到下一个点处理时才能确认此点
                                    pendingCounter = counter;
                                    pendingX = penX;
                                    pendingFx = penFx;
                                    pendingY = penY;
                                    pendingFy = penFy;
                                    pendingForce = force;
                                    pendingAngle = angle;
                                    pendingTime = timestamp;
                                    return;
                                }

                                // Otherwise the move is accepted: the window slides to its last
                                // two points and the packet is emitted at the end.
                                xPoints[0] = xPoints[1];
                                yPoints[0] = yPoints[1];
                                xPoints[1] = xPoints[2];
                                yPoints[1] = yPoints[2];
                                pointCount = 2;
                            } else if (pointCount == 4) {
                                // With four points, the test moves to the turn at xPoints[2] and
                                // the segments dist0Pn, dist1Pn and the newest stepDist; distTheta
                                // compares the newest segment with the one before.
                                double dist0Pn = Math.sqrt((xPoints[1] - xPoints[0]) * (xPoints[1] - xPoints[0])
                                        + (yPoints[1] - yPoints[0]) * (yPoints[1] - yPoints[0]));

                                if (dist0Pn == 0.0) {
                                    dist0Pn = 1e-06;
                                }

                                angleHistory[1] = AngleUtil.AngleDifferent(
                                        AngleUtil.PointsAngle(xPoints[1], yPoints[1], xPoints[2], yPoints[2]),
                                        AngleUtil.PointsAngle(xPoints[2], yPoints[2], xPoints[3], yPoints[3]));
                                double dist1Pn = Math.sqrt((xPoints[2] - xPoints[1]) * (xPoints[2] - xPoints[1])
                                        + (yPoints[2] - yPoints[1]) * (yPoints[2] - yPoints[1]));

                                if (dist1Pn == 0.0) {
                                    dist1Pn = 1e-06;
                                }

                                double dist2Pn = Math.sqrt((xPoints[3] - xPoints[2]) * (xPoints[3] - xPoints[2])
                                        + (yPoints[3] - yPoints[2]) * (yPoints[3] - yPoints[2]));
                                double stepDist = dist2Pn / counterStep;

                                if (stepDist == 0.0) {
                                    stepDist = 1e-06;
                                }

                                double distTheta = stepDist / dist1Pn;

                                // A repeated point (zero newest segment) right after a segment
                                // over 4 times its predecessor and above 0.5 keeps three points
                                // and sends nothing.
                                if (dist1Pn / dist0Pn > 4.0 && dist1Pn > 0.5 && stepDist == 1e-06) {
                                    pointCount = 3;
                                    return;
                                }

                                // A large jump with a turn keeps three points, sends nothing and
                                // sets filterMode to 1.
                                if (distTheta > 60.0 && dist1Pn > 1e-06 && angleHistory[1] >= 20
                                        || distTheta > 2E06 && dist1Pn >= 1e-06
                                        || distTheta > 12.0 && dist1Pn >= 0.1 && angleHistory[1] >= 56) {
                                    pointCount = 3;
                                    // 开启滤波功能
                                    filterMode = 1;
                                    return;
                                }

                                filterMode = 0;

                                if (distTheta > 15.0 && dist1Pn > 0.1 && angleHistory[1] >= 150
                                        || distTheta > 30.0 && dist1Pn > 0.05 && angleHistory[1] >= 150) {
                                    pointCount = 3;
                                    return;
                                }

                                if (distTheta > 20.0 && dist1Pn > 0.1 || distTheta > 40.0 && dist1Pn > 0.05) {
                                    pointCount = 3;
                                    return;
                                }

                                // At a turn of angleThreshold or more, jumps by the listed
                                // measures keep three points and send nothing. Otherwise
                                // xPoints[2] is replaced by the prediction from xPoints[0..1], the
                                // window becomes the prediction and the newest point, and the
                                // packet is emitted.
                                if (angleHistory[1] >= angleThreshold) {
                                    double scaledTheta = distTheta * counterStep;

                                    if (!(scaledTheta < distThreshold) && !(stepDist < minDistance)) {
                                        pointCount = 3;
                                        return;
                                    }

                                    if (scaledTheta > 3.0 && stepDist > 1.5) {
                                        pointCount = 3;
                                        return;
                                    }

                                    if (scaledTheta > distThreshold * 2 && dist1Pn > 0.1) {
                                        pointCount = 3;
                                        return;
                                    }

                                    hasPendingMove = false;
                                    xPoints[2] = xPoints[1] * 2.0F - xPoints[0];
                                    yPoints[2] = yPoints[1] * 2.0F - yPoints[0];

                                    if (xPoints[2] < 0.0F || yPoints[2] < 0.0F) {
                                        xPoints[2] = xPoints[1];
                                        yPoints[2] = yPoints[1];
                                    }

                                    xPoints[0] = xPoints[2];
                                    yPoints[0] = yPoints[2];
                                    xPoints[1] = xPoints[3];
                                    yPoints[1] = yPoints[3];
                                    pointCount = 2;
                                } else {
                                    // Below the threshold, a long jump keeps three points and
                                    // sends nothing. Otherwise the window becomes its last two
                                    // points, and hasPendingMove makes the held pending move go
                                    // out before this packet.
                                    if (!(distTheta < distThreshold) && !(stepDist < minDistance)) {
                                        pointCount = 3;
                                        return;
                                    }

                                    xPoints[0] = xPoints[2];
                                    yPoints[0] = yPoints[2];
                                    xPoints[1] = xPoints[3];
                                    yPoints[1] = yPoints[3];
                                    hasPendingMove = true;
                                    pointCount = 2;
                                }
                            }
                        } else if (pointCount == 3) {
                            xPoints[0] = xPoints[1];
                            yPoints[0] = yPoints[1];
                            xPoints[1] = xPoints[2];
                            yPoints[1] = yPoints[2];
                            pointCount = 2;
                        }
                        break;
                    }
                    // A pen up ends the stroke, and how it is handled depends on how many moves
                    // came before it.
                    case "Pen Up": {
                        penDownActive = false;
                        strokePointCount++;

                        // No moves: the buffered down dot is released together with this up, and
                        // slots 2 and 3 are flagged as empty.
                        if (strokePointCount == 1) {
                            penUpHandled = true;
                            flushState = 1;
                            dropFlags[2] = true;
                            dropFlags[3] = true;
                        } else if (strokePointCount <= 3) {
                            penUpHandled = true;
                            dotBuffer[strokePointCount].Counter = tmpCounter;
                            dotBuffer[strokePointCount].x = penX;
                            dotBuffer[strokePointCount].fx = penFx;
                            dotBuffer[strokePointCount].y = penY;
                            dotBuffer[strokePointCount].fy = penFy;
                            dotBuffer[strokePointCount].force = force;
                            dotBuffer[strokePointCount].angle = angle;
                            dotBuffer[strokePointCount].timelong = timestamp;
                            flushState = 1;
                            fullWindow = true;
                            bufferCount++;

                            if (bufferCount == 3) {
                                updateThreeSamples();
                            } else if (bufferCount == 4) {
                                updateFourSamples();
                            }

                            dropFlags[3] = true;
                        } else {
                            penUpHandled = true;
                            upCounter = tmpCounter;
                            float upX = penX + penFx / 128.0F;
                            newX = upX;
                            float upY = penY + penFy / 128.0F;
                            newY = upY;
                            double upDist = Math.sqrt((upX - lastX) * (upX - lastX) + (upY - lastY) * (upY - lastY));

                            if (pendingCorrection) {
                                // 最后两个点修正
                                pendingCorrection = false;
                                float x2 = xPoints[1];
                                float y2 = yPoints[1];

                                if (upDist > Math.sqrt((lastX - x2) * (lastX - x2) + (lastY - y2) * (lastY - y2))) {
                                    dropFlags[2] = true;
                                    dropFlags[3] = true;
                                    pointCount = 3;
                                    prevX = xPoints[0];
                                    prevY = yPoints[0];
                                    lastX = xPoints[1];
                                    lastY = yPoints[1];
                                } else {
                                    dropFlags[0] = true;
                                    dropFlags[1] = true;
                                    xPoints[0] = xPoints[2];
                                    yPoints[0] = yPoints[2];
                                    xPoints[1] = xPoints[3];
                                    yPoints[1] = yPoints[3];
                                    pointCount = 3;
                                    prevX = xPoints[0];
                                    prevY = yPoints[0];
                                    lastX = xPoints[1];
                                    lastY = yPoints[1];
                                }
                            }

                            // For an up more than 1.5 from the last point with a three-point
                            // window: at a turn of angleThreshold or more, the window becomes
                            // xPoints[1] and the up, and lastX/lastY move back one point. A
                            // gentler turn gives xPoints[2] and the up and sets hasPendingMove, so
                            // the held move is sent before the up.
                            if (pointCount == 3 && upDist > 1.5) {
                                xPoints[3] = newX;
                                yPoints[3] = newY;
                                angleHistory[1] = AngleUtil.AngleDifferent(
                                        AngleUtil.PointsAngle(xPoints[1], yPoints[1], xPoints[2], yPoints[2]),
                                        AngleUtil.PointsAngle(xPoints[2], yPoints[2], xPoints[3], yPoints[3]));

                                if (angleHistory[1] >= angleThreshold) {
                                    // keep last point
                                    prevX = xPoints[0];
                                    prevY = yPoints[0];
                                    lastX = xPoints[1];
                                    lastY = yPoints[1];
                                    hasPendingMove = false;
                                    xPoints[0] = xPoints[1];
                                    yPoints[0] = yPoints[1];
                                    xPoints[1] = xPoints[3];
                                    yPoints[1] = yPoints[3];
                                } else {
                                    // 滤除第3个点
                                    xPoints[0] = xPoints[2];
                                    yPoints[0] = yPoints[2];
                                    xPoints[1] = xPoints[3];
                                    yPoints[1] = yPoints[3];
                                    hasPendingMove = true;
                                }
                            }

                            // filterMode always ends at 0 after this step.
                            if (pointCount == 3 && !hasPendingMove || filterMode == 1) {
                                filterMode = 0;
                            }

                            // cornerAngle is the angle at prevX/prevY between the directions to
                            // the last point and to the up; speedRatio compares the up gap with
                            // the previous gap.
                            int cornerAngle = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(prevX, prevY, lastX, lastY),
                                    AngleUtil.PointsAngle(prevX, prevY, newX, newY));
                            double prevDist = Math.sqrt((lastX - prevX) * (lastX - prevX) + (lastY - prevY) * (lastY - prevY));

                            if (prevDist == 0.0) {
                                prevDist = 1e-06;
                            }

                            double nextDist = Math.sqrt((newX - lastX) * (newX - lastX) + (newY - lastY) * (newY - lastY));

                            if (nextDist == 0.0) {
                                nextDist = 1e-06;
                            }

                            int upCounterValue = upCounter;
                            int lastCounterValue = lastCounter;
                            double step = 1;
                            double speedRatio = nextDist / step / prevDist;

                            // If prev, last and up coincide, the up is placed at xPoints[1].
                            if (prevDist == 1e-06 && nextDist == 1e-06) {
                                float tmpx = lastAvgX = xPoints[1];
                                float tmpy = lastAvgY = yPoints[1];
                                int tempX2 = (int) (tmpx * 100.0F);
                                penX = tempX2 / 100;
                                penFx = tempX2 % 100 * 128 / 100;
                                int tmpY2 = (int) (tmpy * 100.0F);
                                penY = tmpY2 / 100;
                                penFy = tmpY2 % 100 * 128 / 100;
                            }

                            // An up gap far larger than the previous one, in any of the four
                            // listed patterns, is treated as an overshoot. The up is extrapolated
                            // from prev through last, or set to last if that goes negative.
                            if (speedRatio > 15.0 && cornerAngle < 30 && prevDist > 0.1 && nextDist > 1.5
                                    || speedRatio > 6.0 && cornerAngle < angleThreshold && nextDist > 3.0
                                    || speedRatio > 15.0 && prevDist > 0.1 && nextDist > 3.0
                                    || speedRatio > 100.0 && prevDist > 0.01 && prevDist < 0.1 && nextDist > 3.0) {
                                // 按直线外推抬笔点
                                float tmpx = lastAvgX = lastX * 2.0F - prevX;
                                float tmpy = lastAvgY = 2.0F * lastY - prevY;

                                if (tmpx < 0.0F || tmpy < 0.0F) {
                                    lastAvgX = lastX;
                                    lastAvgY = lastY;
                                }

                                int tempX2 = (int) (lastAvgX * 100.0F);
                                penX = tempX2 / 100;
                                penFx = tempX2 % 100 * 128 / 100;
                                int tmpY2 = (int) (lastAvgY * 100.0F);
                                penY = tmpY2 / 100;
                                penFy = tmpY2 % 100 * 128 / 100;
                            }

                            // A corner of sharpAngle or more with an up gap above 1.5 puts the up
                            // at the last point; it runs second and so overrides the
                            // extrapolation.
                            if (cornerAngle >= sharpAngle && nextDist > 1.5) {
                                float tmpx = lastAvgX = lastX;
                                float tmpy = lastAvgY = lastY;
                                int tempX2 = (int) (tmpx * 100.0F);
                                penX = tempX2 / 100;
                                penFx = tempX2 % 100 * 128 / 100;
                                int tmpY2 = (int) (tmpy * 100.0F);
                                penY = tmpY2 / 100;
                                penFy = tmpY2 % 100 * 128 / 100;
                            }

                            if (pendingCorrection) {
                                pendingCorrection = false;
                                float x2 = xPoints[1];
                                float y2 = yPoints[1];

                                if (upDist > Math.sqrt((lastX - x2) * (lastX - x2) + (lastY - y2) * (lastY - y2))) {
                                    dropFlags[2] = true;
                                    dropFlags[3] = true;
                                    pointCount = 3;
                                    prevX = xPoints[0];
                                    prevY = yPoints[0];
                                    lastX = xPoints[1];
                                    lastY = yPoints[1];
                                } else {
                                    dropFlags[0] = true;
                                    dropFlags[1] = true;
                                    xPoints[0] = xPoints[2];
                                    yPoints[0] = yPoints[2];
                                    xPoints[1] = xPoints[3];
                                    yPoints[1] = yPoints[3];
                                    pointCount = 3;
                                    prevX = xPoints[0];
                                    prevY = yPoints[0];
                                    lastX = xPoints[1];
                                    lastY = yPoints[1];
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }

                // flushState 0 means the stroke is still buffering, so nothing is sent. This
                // includes the pen-down packet itself, which goes out later from dotBuffer.
                if (flushState == 0) {
                    return;
                }

                // Releases the unflagged buffered dots in stroke order, each with its own counter,
                // time and 1/128 fractions but the current page fields. flushState 2 then lets
                // later packets go out directly.
                if (flushState == 1) {
                    // 发送缓存的点
                    for (int i = 0; i < bufferCount; i++) {
                        if (!dropFlags[i]) {
                            int msec = (int) (dotBuffer[i].timelong % 1000L);
                            long sec = dotBuffer[i].timelong / 1000L;
                            int tmpX = sectionId * 1024 + bookId;
                            packetBuffer[0] = (byte) dotBuffer[i].Counter;
                            packetBuffer[1] = (byte) (tmpX / 256);
                            packetBuffer[2] = (byte) ownerId;
                            packetBuffer[3] = (byte) (tmpX % 256);
                            packetBuffer[4] = (byte) pageId;
                            packetBuffer[5] = (byte) (dotBuffer[i].x % 256);
                            packetBuffer[6] = (byte) (dotBuffer[i].x / 256);
                            packetBuffer[7] = (byte) dotBuffer[i].fx;
                            packetBuffer[8] = (byte) (dotBuffer[i].y % 256);
                            packetBuffer[9] = (byte) (dotBuffer[i].y / 256);
                            packetBuffer[10] = (byte) dotBuffer[i].fy;
                            packetBuffer[11] = (byte) (dotBuffer[i].force % 256);
                            packetBuffer[12] = (byte) (dotBuffer[i].force / 256);
                            packetBuffer[13] = (byte) (int) (sec % 256L);
                            sec = sec / 256L;
                            packetBuffer[14] = (byte) (int) (sec % 256L);
                            sec = sec / 256L;
                            packetBuffer[15] = (byte) (int) (sec % 256L);
                            packetBuffer[16] = (byte) (int) (sec / 256L);
                            packetBuffer[17] = (byte) (msec % 256);
                            packetBuffer[18] = (byte) (msec / 256);
                            packetBuffer[19] = (byte) (dotBuffer[i].angle % 256);
                            packetBuffer[20] = (byte) (dotBuffer[i].angle / 256);
                            lastEvent = eventType;
                            emitPacket(packetBuffer, bOnline, Boolean.valueOf(oid4Mode));
                        }
                    }
                    flushState = 2;
                }

                // A held move goes out before the current packet, which keeps the counters in
                // order.
                if (hasPendingMove) {
                    int msec = (int) (pendingTime % 1000L);
                    long sec = pendingTime / 1000L;
                    int tmpX = sectionId * 1024 + bookId;
                    packetBuffer[0] = pendingCounter;
                    packetBuffer[1] = (byte) (tmpX / 256);
                    packetBuffer[2] = (byte) ownerId;
                    packetBuffer[3] = (byte) (tmpX % 256);
                    packetBuffer[4] = (byte) pageId;
                    packetBuffer[5] = (byte) (pendingX % 256);
                    packetBuffer[6] = (byte) (pendingX / 256);
                    packetBuffer[7] = (byte) pendingFx;
                    packetBuffer[8] = (byte) (pendingY % 256);
                    packetBuffer[9] = (byte) (pendingY / 256);
                    packetBuffer[10] = (byte) pendingFy;
                    packetBuffer[11] = (byte) (pendingForce % 256);
                    packetBuffer[12] = (byte) (pendingForce / 256);
                    packetBuffer[13] = (byte) (int) (sec % 256L);
                    sec = sec / 256L;
                    packetBuffer[14] = (byte) (int) (sec % 256L);
                    sec = sec / 256L;
                    packetBuffer[15] = (byte) (int) (sec % 256L);
                    packetBuffer[16] = (byte) (int) (sec / 256L);
                    packetBuffer[17] = (byte) (msec % 256);
                    packetBuffer[18] = (byte) (msec / 256);
                    packetBuffer[19] = (byte) (pendingAngle % 256);
                    packetBuffer[20] = (byte) (pendingAngle / 256);
                    lastEvent = "Pen Move";
                    emitPacket(packetBuffer, bOnline, Boolean.valueOf(oid4Mode));
                    hasPendingMove = false;
                }

                // Finally the current packet goes out with the position and time the filter left
                // in the fields.
                int msec = (int) (timestamp % 1000L);
                long sec = timestamp / 1000L;
                int tmpX = sectionId * 1024 + bookId;
                packetBuffer[0] = counter;
                packetBuffer[1] = (byte) (tmpX / 256);
                packetBuffer[2] = (byte) ownerId;
                packetBuffer[3] = (byte) (tmpX % 256);
                packetBuffer[4] = (byte) pageId;
                packetBuffer[5] = (byte) (penX % 256);
                packetBuffer[6] = (byte) (penX / 256);
                packetBuffer[7] = (byte) penFx;
                packetBuffer[8] = (byte) (penY % 256);
                packetBuffer[9] = (byte) (penY / 256);
                packetBuffer[10] = (byte) penFy;
                packetBuffer[11] = (byte) (force % 256);
                packetBuffer[12] = (byte) (force / 256);
                packetBuffer[13] = (byte) (int) (sec % 256L);
                sec = sec / 256L;
                packetBuffer[14] = (byte) (int) (sec % 256L);
                sec = sec / 256L;
                packetBuffer[15] = (byte) (int) (sec % 256L);
                packetBuffer[16] = (byte) (int) (sec / 256L);
                packetBuffer[17] = (byte) (msec % 256);
                packetBuffer[18] = (byte) (msec / 256);
                packetBuffer[19] = (byte) (angle % 256);
                packetBuffer[20] = (byte) (angle / 256);
                // lastEvent records what was sent, which the 160-type branch checks after a pen
                // up.
                lastEvent = eventType;
                emitPacket(packetBuffer, bOnline, Boolean.valueOf(oid4Mode));
            }
        }
    }

    /**
     * Reads the 21-byte layout back into a Dot and converts 1/128 fractions to hundredths, so 64
     * becomes 50. It may remap page and position, subtracts the angle-dependent offset, and passes
     * on to processDot only dots with non-zero x and y.
     */
    private void emitPacket(byte[] packet, Boolean isOnline, Boolean isOId4) {
        Dot dot = new Dot();                  // 当前数据点
        // Section and book come back from bytes 1 and 3 as high byte times 256 plus low byte, then
        // /1024 and %1024.
        int sectionBook = (packet[1] & 0xff) * 256 + (packet[3] & 0xff);
        dot.SectionID = sectionBook / 1024;                  // 点区域ID
        dot.OwnerID = packet[2] & 0xff;
        dot.BookID = sectionBook % 1024;
        dot.Counter = packet[0] & 0xff;                      // 点数据包计数器
        dot.PageID = packet[4] & 0xff;
        dot.x = (packet[5] & 0xff) + (packet[6] & 0xff) * 256;          // 点横坐标
        dot.fx = (packet[7] & 0xff) * 100 / 128;                       // 点横坐标小数点后的值
        dot.y = (packet[8] & 0xff) + (packet[9] & 0xff) * 256;          // 点纵坐标
        dot.fy = (packet[10] & 0xff) * 100 / 128;                      // 点纵坐标小数点后的值
        dot.force = ((packet[12] & 0xff) << 8) + (packet[11] & 0xff);
        // The angle is the low byte plus the high byte shifted into bits 8 to 15.
        int degree = packet[19] & 0xff | packet[20] << 8 & 0xff00; // 点所在偏转角度
        dot.angle = degree;

        if (dot.PageID >= 0 && dot.BookID >= 0) {
            // Modes 0 and 2 lay book*256+page on a grid 74 pages wide, adding 221 to x per column
            // and 217 to y per row. Mode 2 then cuts the result into 315 by 309 tiles, 52 per row,
            // and stores the tile number as book*256+page. Example: book 0, page 75, x 100, y 50
            // gives x 321, y 267, then tile 1, so page 1 with x 6 and y 267.
            if (coordinateMode == 0 || coordinateMode == 2) {
                int bgn = dot.BookID * 256 + dot.PageID;
                int row = bgn / 74;
                int column = bgn % 74;
                int x = dot.x + column * 221;
                dot.x = x;
                int y = dot.y + row * 217;
                dot.y = y;
                dot.BookID = 0;
                dot.PageID = 0;

                if (coordinateMode == 2) {
                    int idx = y / 309 * 52 + x / 315;
                    dot.BookID = idx / 256;
                    dot.PageID = idx % 256;
                    dot.x = x % 315;
                    dot.y = y % 309;
                }
            }

            // Time is rebuilt as seconds times 1000 plus milliseconds.
            dot.timelong = ((long) (packet[13] & 0xff) + ((packet[14] & 0xff) << 8) + ((packet[15] & 0xff) << 16)
                    + ((packet[16] & 0xff) << 24)) * 1000L + (packet[17] & 0xff) + ((packet[18] & 0xff) << 8);
            // Force is mapped through PenUtils.outputForce using the current force mode;
            // packetCount counts dots since dispatchDot last reset it.
            int outputForce = dot.force = PenUtils.outputForce(PenUtils.forceMode, dot.force);
            packetCount++;

            // At the first positive-force dot outside a stroke, the offset is recomputed from the
            // current angle, with the formula chosen by PenUtils.penDotType. For dot types 18, 2
            // and -1, the first dot after a count reset is dropped instead.
            if (!inStroke && outputForce > 0) {
                int dotType = PenUtils.penDotType;

                if (dotType != 18 && dotType != 2 && dotType != -1) {
                    offsetXExact = AngleUtil.AngleToOffsetX(degree);
                    offsetYExact = AngleUtil.AngleToOffsetY(degree);
                } else {
                    if (packetCount == 1) {
                        return;
                    }

                    if (PenUtils.penDotType != 2 && PenUtils.penDotType != -1) {
                        offsetXExact = AngleUtil.AngleToOffsetNewX(degree);
                        offsetYExact = AngleUtil.AngleToOffsetNewY(degree);
                    } else {
                        offsetXExact = AngleUtil.AngleToOffsetX(degree);
                        offsetYExact = AngleUtil.AngleToOffsetY(degree);
                    }
                }

                referenceAngle = degree;
                trackedAngle = degree;
            } else {
                // Inside a stroke, or for zero force, the offset is recomputed only when the angle
                // is more than 45 from referenceAngle while within 5 of trackedAngle, meaning the
                // pen has settled at a new angle. trackedAngle follows readings that differ from
                // it by less than 10.
                int angleDiff = AngleUtil.AngleDifferent(degree, referenceAngle);
                int dtheta = AngleUtil.AngleDifferent(degree, trackedAngle);

                if (angleDiff > 45 && dtheta < 5) {
                    int dotType = PenUtils.penDotType;

                    if (dotType != 18 && dotType != -1 && dotType != 2) {
                        offsetXExact = AngleUtil.AngleToOffsetX(degree);
                        offsetYExact = AngleUtil.AngleToOffsetY(degree);
                    } else {
                        if (packetCount == 1) {
                            return;
                        }

                        if (PenUtils.penDotType != 2 && PenUtils.penDotType != -1) {
                            offsetXExact = AngleUtil.AngleToOffsetNewX(degree);
                            offsetYExact = AngleUtil.AngleToOffsetNewY(degree);
                        } else {
                            offsetXExact = AngleUtil.AngleToOffsetX(degree);
                            offsetYExact = AngleUtil.AngleToOffsetY(degree);
                        }
                    }

                    referenceAngle = degree;
                }

                if (dtheta < 10) {
                    trackedAngle = degree;
                }
            }

            // The offset is split into a whole part and hundredths and subtracted with borrow and
            // carry. Example: x 100, fx 20 and offset 3.5 give 97 and -30, which is borrowed to x
            // 96 and fx 70.
            double exactX = offsetXExact;
            int wholeX = (int) exactX;
            offsetX = wholeX;
            int fracX = offsetFracX = (int) ((exactX - (float) wholeX) * 100.0);
            double exactY = offsetYExact;
            offsetY = (int) exactY;
            offsetFracY = (int) ((exactY - (float) offsetY) * 100.0);

            int shiftedX = dot.x - wholeX;
            dot.x = shiftedX;
            int shiftedFx = dot.fx - fracX;
            dot.fx = shiftedFx;

            if (shiftedFx < 0) {
                dot.fx = shiftedFx + 100;
                dot.x = shiftedX - 1;

                // A borrow that would go below zero is clamped to 0.
                if (dot.x < 0) {
                    dot.x = 0;
                }
            } else if (shiftedFx >= 100) {
                dot.fx = shiftedFx - 100;
                dot.x = shiftedX + 1;
            }

            int shiftedY = dot.y - offsetY;
            dot.y = shiftedY;
            int shiftedFy = dot.fy - offsetFracY;
            dot.fy = shiftedFy;

            if (shiftedFy < 0) {
                dot.fy = shiftedFy + 100;
                dot.y = shiftedY - 1;

                if (dot.y < 0) {
                    dot.y = 0;
                }
            } else if (shiftedFy >= 100) {
                dot.fy = shiftedFy - 100;
                dot.y = shiftedY + 1;
            }

            BLELogUtil.i(LOG_TAG, "penDotType://// " + PenUtils.penDotType);

            // Only dots whose x and y both end up non-zero reach processDot.
            if (dot.x != 0 && dot.y != 0) {
                processDot(dot, isOnline.booleanValue());
            }
        }
    }

    /**
     * Used when PenUtils.penDotType is 18 to smooth positions with the DotFilter queues. A pen
     * down restarts both queues. Moves with force other than 1 or 2 are added, and their x/fx and
     * y/fy are rewritten from the filtered means. Ups, and other dots with force 0, 1 or 2, pass
     * through raw and reset packetCount; any remaining dot is dropped.
     */
    private void dispatchDot(Dot dot, boolean bIsOnline) {
        float dupDotX = joiningTogether(dot.x, dot.fx);
        float dupDotY = joiningTogether(dot.y, dot.fy);
        Dot.DotType type = dot.type;

        if (type == Dot.DotType.PEN_DOWN) {
            filterX.Init_Queue();
            filterY.Init_Queue();
            filterX.Add_Queue(dupDotX);
            filterY.Add_Queue(dupDotY);
            dot.ab_x = filterX.Smoothing_arithmetic_mean_FILTER();
            dot.ab_y = filterY.Smoothing_arithmetic_mean_FILTER();
            notifyDot(dot, bIsOnline);
        } else {
            if (type == Dot.DotType.PEN_MOVE) {
                int force = dot.force;

                if (force != 1 && force != 2) {
                    filterX.Add_Queue(dupDotX);
                    filterY.Add_Queue(dupDotY);
                    dot.ab_x = filterX.Smoothing_arithmetic_mean_FILTER();
                    dot.ab_y = filterY.Smoothing_arithmetic_mean_FILTER();
                    String fx = String.valueOf(filterX.Smoothing_arithmetic_mean_FILTER());
                    String fy = String.valueOf(filterY.Smoothing_arithmetic_mean_FILTER());
                    // The filtered mean is split at its decimal point into whole units and two
                    // hundredths digits, padding a single digit with 0: "12.3" gives 12 and 30,
                    // and "12.345" gives 12 and 34.
                    String[] listfx = fx.split("\\."); // 注意：此处的"."需要转义
                    String fxint = listfx[0];
                    String fxdecimal = listfx[1];
                    String fxdouble = (fxdecimal + "0").substring(0, 2);
                    dot.x = Integer.parseInt(fxint);
                    dot.fx = Integer.parseInt(fxdouble);
                    String[] listfy = fy.split("\\."); // 注意：此处的"."需要转义
                    String fyint = listfy[0];
                    String fydecimal = listfy[1];
                    String fydouble = (fydecimal + "0").substring(0, 2);
                    dot.y = Integer.parseInt(fyint);
                    dot.fy = Integer.parseInt(fydouble);
                    notifyDot(dot, bIsOnline);
                    return;
                }
            }

            if (dot.type != Dot.DotType.PEN_UP) {
                int force = dot.force;

                if (force != 2 && force != 1 && force != 0) {
                    return;
                }
            }

            dot.ab_x = dupDotX;
            dot.ab_y = dupDotY;
            // Resetting packetCount makes emitPacket treat the next dot as the first again, which
            // matters for dot types 18, 2 and -1.
            packetCount = 0;
            notifyDot(dot, bIsOnline);
        }
    }

    // 处理解码后的笔点
    private void processDot(Dot dot, boolean bIsOnline) {
        // Negative coordinates are clamped to 0 before classification.
        if (dot.x < 0) {
            dot.x = 0;
        }

        if (dot.y < 0) {
            dot.y = 0;
        }

        // Positive force: the first such dot opens a stroke as PEN_DOWN and records its book and
        // page. Later ones become PEN_MOVE only if they stay on that book and page.
        if (dot.force > 0) {
            if (inStroke) {
                // 检查码点是否属于同一页，若不是，则直接抛弃
                int page = dot.PageID;

                if (startPage != page) {
                    return;
                }

                int book = dot.BookID;

                if (startBook != book) {
                    return;
                }

                startBook = book;
                startPage = page;
                dot.type = Dot.DotType.PEN_MOVE;
                // strokeScale is 1 plus the larger whole-unit step from the previous dot; fx/100
                // adds nothing for fractions below 100. Example: (10,20) to (13,21) gives 4.
                int currentX = dot.x + dot.fx / 100;
                int dx = Math.abs(currentX - lastDot.x - lastDot.fx / 100);
                int currentY = dot.y + dot.fy / 100;
                strokeScale = Math.max(dx, Math.abs(currentY - lastDot.y - lastDot.fy / 100)) + 1;
                lastDot = dot;
            } else {
                inStroke = true;
                startBook = dot.BookID;
                startPage = dot.PageID;
                dot.type = Dot.DotType.PEN_DOWN;
                lastDot = dot;
                strokeScale = 1.0;
            }
        } else if (inStroke) {
            // Zero force inside a stroke closes it as PEN_UP, and the up step is measured the same
            // way.
            int currentX = dot.x + dot.fx / 100;
            int dx = Math.abs(currentX - lastDot.x - lastDot.fx / 100);
            int currentY = dot.y + dot.fy / 100;
            double upScale = Math.max(dx, Math.abs(currentY - lastDot.y - lastDot.fy / 100)) + 1;
            lastDistance = upScale;
            double scale = strokeScale;

            // 抬笔点跳动过大时沿用上一个点
            if (upScale / scale > 5.0 && scale < 40.0) {
                dot.x = lastDot.x;
                dot.fx = lastDot.fx;
                dot.y = lastDot.y;
                dot.fy = lastDot.fy;
            }

            inStroke = false;
            dot.type = Dot.DotType.PEN_UP;
            lastDot = dot;
        }

        // A zero-force dot that received no type above is not reported.
        if (dot.type == null && dot.force == 0) {
            return;
        }

        // Dot type 18 goes through the smoothing in dispatchDot; other types report ab_x/ab_y as
        // whole plus hundredths directly.
        if (PenUtils.penDotType == 18) {
            dispatchDot(dot, bIsOnline);
        } else {
            float dotX = joiningTogether(dot.x, dot.fx);
            float dotY = joiningTogether(dot.y, dot.fy);
            dot.ab_x = dotX;
            dot.ab_y = dotY;
            notifyDot(dot, bIsOnline);
        }
    }
}
