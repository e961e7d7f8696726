/*
 * Mutable holder for one uploaded item: its id, a JSON payload string, a record time and a type
 * tag. The setters store values unchecked, so type can hold any string, not only the two constants
 * declared here.
 */
package com.Vellavio.mobile.homework.library.takeimage;

/**
 * @Description uploadSuccessMessage数据
 */
public class UploadSuccessMessageData {
    /**
     * Tag values for type; compare them with equals, because setType accepts any string.
     */
    public static String AUDIO_TYPE = "AUDIO";
    public static String IMAGE_TYPE = "IMAGE";
    private String id;
    private String jsonData;
    private long recordTime;
    private String type;

    public String getId() {
        return id;
    }

    public String getJsonData() {
        return jsonData;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
