/*
 * Mutable holder pairing an id string with a region string, with plain getters and setters and no
 * validation.
 */
package com.galvevio.student.manager.bean;

public class SchoolSelectBean {
    private String id;
    private String region;

    public String getId() {
        return id;
    }

    public String getRegion() {
        return region;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
