/*
 * Report data: a latest-report indicator and a link, kept Serializable so instances can be passed
 * through Java serialization.
 */
package com.Vellavio.mobile.homework.middle.bean;

import java.io.Serializable;

/**
 * 报告数据
 */
public class MiddleO2OReportInfo implements Serializable{
    
    private int has_latest_reports;
    
    private String link;

    public int getHas_latest_reports() {
        return has_latest_reports;
    }

    public String getLink() {
        return link;
    }

    public void setHas_latest_reports(int has_latest_reports) {
        this.has_latest_reports = has_latest_reports;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
