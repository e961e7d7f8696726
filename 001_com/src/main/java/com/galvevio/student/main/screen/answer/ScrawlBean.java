/*
 * Holds one scrawl mark with its drawn track points, its optional text and audio message, the hit
 * rectangles for its message bubble, its leave-message box and that box's two buttons, and its
 * sequence label, plus its focus and message-state flags. A static counter, shared by every
 * instance, hands out sequence numbers. markSequence takes the current value and then increments
 * it, minusSequence steps the counter back but not below 1, and resetSequence restarts it at 1.
 * Each instance gets a random UUID as its id at construction.
 */
package com.galvevio.student.main.screen.answer;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ScrawlBean {

    /**
     * Next number to hand out; it never drops below 1, and changing it never renumbers beans that
     * already hold a sequence.
     */
    private static int sequenceCounter = 1;

    /**
     * Example: after resetSequence, two markSequence calls give 1 and 2 and leave the counter at
     * 3; one minusSequence sets it to 2, so the next mark reuses 2. At 1 the call does nothing.
     */
    public static final void minusSequence() {
        if (sequenceCounter - 1 >= 1) {
            sequenceCounter--;
        }
    }

    public static final void resetSequence() {
        sequenceCounter = 1;
    }

    /**
     * Zero means the bean has not been numbered yet, which isMarkSequence tests with sequence > 0.
     */
    private int sequence = 0;

    private String text;
    private String audioUri;
    private String audioDuration;
    private boolean hasAudioMessage;
    private boolean canLeaveAMessage;

    private RectF messageBubble;                        //语音消息气泡区域

    private boolean focusState;                         //是否处于聚焦状态
    private boolean leaveMessageState;                  //是否处于留言状态
    private RectF leaveMessageRect;                     //留言框区域
    private RectF leftClickableTextRect;                //留言框上的左侧按钮区域
    private RectF rightClickableTextRect;               //留言框上的右侧按钮区域

    private RectF sequenceClickableRect;                //序号点击的区域

    /**
     * Created once and only appended to by setTrackPoints, so getTrackPoint always returns the
     * same live list.
     */
    private List<TrackPoint> trackPoints = new ArrayList<>();

    private String uuid;                               //此条涂鸦的标识

    private int uploadAnswerMarkId;

    public ScrawlBean() {

        uuid = UUID.randomUUID().toString();

    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public String getAudioUri() {
        return audioUri;
    }

    public String getId() {
        return uuid;
    }

    public RectF getLeaveMessageRect() {
        return leaveMessageRect;
    }

    public RectF getLeftClickableTextRect() {
        return leftClickableTextRect;
    }

    public RectF getMessageBubble() {
        return messageBubble;
    }

    public RectF getRightClickableTextRect() {
        return rightClickableTextRect;
    }

    public int getSequence() {
        return sequence;
    }

    public RectF getSequenceClickableRect() {
        return sequenceClickableRect;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the internal list itself, so changes the caller makes to it change this bean.
     */
    public List<TrackPoint> getTrackPoint() {
        return trackPoints;
    }

    public int getUploadAnswerMarkId() {
        return uploadAnswerMarkId;
    }

    public boolean isCanLeaveAMessage() {
        return canLeaveAMessage;
    }

    public boolean isFocusState() {
        return focusState;
    }

    public boolean isHasAudioMessage() {
        return hasAudioMessage;
    }

    public boolean isLeaveMessageState() {
        return leaveMessageState;
    }

    public boolean isMarkSequence() {
        return sequence > 0;
    }

    /**
     * Calling this again on a bean that is already numbered gives it a new number and uses up
     * another value of the counter.
     */
    public void markSequence() {
        sequence = sequenceCounter++;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioUri(String audioUri) {
        this.audioUri = audioUri;
    }

    public void setCanLeaveAMessage(boolean canLeaveAMessage) {
        this.canLeaveAMessage = canLeaveAMessage;
    }

    public void setFocusState(boolean focusState) {
        this.focusState = focusState;
    }

    public void setHasAudioMessage(boolean hasAudioMessage) {
        this.hasAudioMessage = hasAudioMessage;
    }

    public void setLeaveMessageRect(RectF leaveMessageRect) {
        this.leaveMessageRect = leaveMessageRect;
    }

    public void setLeaveMessageState(boolean leaveMessageState) {
        this.leaveMessageState = leaveMessageState;
    }

    public void setLeftClickableTextRect(RectF leftClickableTextRect) {
        this.leftClickableTextRect = leftClickableTextRect;
    }

    public void setMessageBubble(RectF messageRect) {
        this.messageBubble = messageRect;
    }

    public void setRightClickableTextRect(RectF rightClickableTextRect) {
        this.rightClickableTextRect = rightClickableTextRect;
    }

    public void setSequenceClickableRect(RectF sequenceClickableRect) {
        this.sequenceClickableRect = sequenceClickableRect;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list stores every point
     * twice; a null list is ignored.
     */
    public void setTrackPoints(List<TrackPoint> points) {
        if (points != null) {
            trackPoints.addAll(points);
        }
    }

    public void setUploadAnswerMarkId(int uploadAnswerMarkId) {
        this.uploadAnswerMarkId = uploadAnswerMarkId;
    }

    public static class TrackPoint {

        public float x;
        public float y;

        /**
         * The default (-1, -1) lies outside the unit square, so isIn returns false until a real
         * point is set.
         */
        public TrackPoint() {

            x = -1;
            y = -1;
        }

        /**
         * Both coordinates must lie strictly between 0 and 1, so (0.5, 1.0) returns false; since
         * Float.compare ranks NaN above 1f, a NaN coordinate also returns false.
         */
        public boolean isIn() {

            return Float.compare(x, 0f) > 0 && Float.compare(x, 1f) < 0 && Float.compare(y, 0f) > 0
                    && Float.compare(y, 1f) < 0;
        }

        public void setPoint(float x, float y) {

            this.x = x;
            this.y = y;
        }

        public TrackPoint(float x, float y) {

            this.x = x;
            this.y = y;
        }
    }
}
