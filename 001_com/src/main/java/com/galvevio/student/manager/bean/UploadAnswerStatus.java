/*
 * Gson-serializable record of one answer upload: question id, progress, a status code, the local
 * path, the uploaded image URL, a redo flag, a start time and an info text. The constructor fills
 * every field except info, which only setInfo changes. Every field also has a public setter, and
 * nothing here enforces which status may follow which, so callers decide how a record moves
 * between waiting, uploading, success and failed.
 */
package com.galvevio.student.manager.bean;

import com.google.gson.annotations.SerializedName;

public class UploadAnswerStatus {
    /**
     * Codes meant for the status field; the class itself never checks that status holds one of
     * them.
     */
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_UPLOADING = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_FAILED = 4;
    /**
     * Each serialized name repeats the field name, so the JSON keys stay fixed even if a field is
     * renamed.
     */
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("info")
    private String info;
    @SerializedName("isRedoAnswer")
    private boolean isRedoAnswer;
    @SerializedName("path")
    private String path;
    @SerializedName("progress")
    private float progress;
    @SerializedName("questionId")
    private String questionId;
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("status")
    private int status;

    /**
     * Leaves info null; call setInfo afterwards when a message is needed.
     */
    public UploadAnswerStatus(String questionId, float progress, int status, String imgUrl, boolean isRedoAnswer, long startTime, String path) {
        this.questionId = questionId;
        this.progress = progress;
        this.status = status;
        this.imgUrl = imgUrl;
        this.isRedoAnswer = isRedoAnswer;
        this.startTime = startTime;
        this.path = path;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getInfo() {
        return this.info;
    }

    public String getPath() {
        return this.path;
    }

    public float getProgress() {
        return this.progress;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean isIsRedoAnswer() {
        return this.isRedoAnswer;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIsRedoAnswer(boolean isRedoAnswer) {
        this.isRedoAnswer = isRedoAnswer;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reports only question id and progress, e.g. "question id is q7 ==== progress is 0.5".
     */
    @Override
    public String toString() {
        return "question id is " + this.questionId + " ==== progress is " + this.progress;
    }
}
