/*
 * Gson-mapped record of one pen device's name, progress, electricity, id and status. The JSON keys
 * match the field names. Every value except status is kept as a string, so the caller must parse
 * progress and electricity before using them as numbers.
 */
package com.sybelio.lattice.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PenDeviceData implements Serializable {


    @SerializedName("name")
    private String name;
    @SerializedName("progress")
    private String progress;
    @SerializedName("electricity")
    private String electricity;
    @SerializedName("id")
    private String id;

    /**
     * Being a primitive int, status reads as 0 when the key is missing from the JSON.
     */
    @SerializedName("status")
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    /**
     * Status is wrapped in quotes here like the string fields, although it is an int.
     */
    @Override
    public String toString() {
        return "PenDeviceData{" +
                "name='" + name + '\'' +
                ", progress='" + progress + '\'' +
                ", electricity='" + electricity + '\'' +
                ", id='" + id + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
