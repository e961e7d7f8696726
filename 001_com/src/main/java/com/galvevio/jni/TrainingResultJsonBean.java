/*
 * Gson model of a training-result JSON record: a file name, a version location, a phone string and
 * lists of locations for phone digits, chooses and fills.
 */
package com.galvevio.jni;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainingResultJsonBean {

    @SerializedName("file_name")
    private String fileName;
    @SerializedName("version")
    private Location version;
    @SerializedName("phone")
    private String phone;
    /**
     * phone holds the text, and this list holds the location records under phone_numbers.
     */
    @SerializedName("phone_numbers")
    private List<Location> phoneNumbers;
    @SerializedName("chooses")
    private List<Location> chooses;
    @SerializedName("fills")
    private List<Location> fills;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Location getVersion() {
        return version;
    }

    public void setVersion(Location version) {
        this.version = version;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The list getters and setters return and store the list reference as given, so changes made
     * through them change this bean.
     */
    public List<Location> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(List<Location> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public List<Location> getChooses() {
        return chooses;
    }

    public void setChooses(List<Location> chooses) {
        this.chooses = chooses;
    }

    public List<Location> getFills() {
        return fills;
    }

    public void setFills(List<Location> fills) {
        this.fills = fills;
    }

    /**
     * Rectangle read from the JSON keys x, y, w and h into positionX, positionY, width and height.
     */
    public class Location {
        @SerializedName("x")
        private int positionX;
        @SerializedName("y")
        private int positionY;
        @SerializedName("w")
        private int width;
        @SerializedName("h")
        private int height;
    }

}
