/*
 * Plain holder for the outcome of one upload: a type tag, an id, a recorded time and a JSON
 * string, each exposed through a getter and a setter.
 */
package com.sybelio.expandhomework.bean;

public class EPUploadSuccessMessageData {

    /**
     * These are the intended values for type; nothing in this class checks that type actually
     * holds one of them.
     */
    public static String IMAGE_TYPE = "IMAGE";
    public static String AUDIO_TYPE = "AUDIO";


    private String type;
    private String id;
    private long recordTime;
    private String jsonData;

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
