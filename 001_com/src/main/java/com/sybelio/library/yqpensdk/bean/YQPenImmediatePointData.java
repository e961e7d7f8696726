/*
 * Holds one list of real-time points together with the page and brand it belongs to, and turns it
 * into a YQPenPointData for sending. The constructor copies the caller's points into this object's
 * own list, so later changes to the caller's list do not reach it. setLine, by contrast, stores
 * the given reference as is. getBBPenPointSubmitData wraps the single line as a one-element list
 * of lines on the given page.
 */
package com.sybelio.library.yqpensdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时点
 */
public class YQPenImmediatePointData {
    private boolean isUserPage;
    private boolean isRealTimeModeDot;
    private List<YQPenPointDataBean> line = new ArrayList<>();
    private long p;
    private String page;
    private String brandName;
    private int t;
    private int writingType;

    public YQPenImmediatePointData(List<YQPenPointDataBean> lines, String page, String brandName) {
        // A null lines argument throws NullPointerException here, before brand or page are stored.
        for (YQPenPointDataBean data : lines) {
            line.add(data);
        }
        this.brandName = brandName;
        this.page = page;
    }

    /**
     * 解析即时点，用来发送
     *
     * @return
     */
    public YQPenPointData getBBPenPointSubmitData() {
        YQPenPointData pointData = new YQPenPointData();
        pointData.setPage(page);
        // setLine can store null, hence the null check; for a null or empty line the result
        // carries only the page, and its point list stays at its default null.
        if (line != null && line.size() != 0) {
            List<List<YQPenPointDataBean>> linesList = new ArrayList<>();
            // The line itself is added, not a copy, so the returned data and this object share the
            // same point list.
            linesList.add(line);
            pointData.setPointDataList(linesList);
        }
        return pointData;
    }

    public String getBrandName() {
        return brandName;
    }

    public List<YQPenPointDataBean> getLine() {
        return line;
    }

    public long getP() {
        return p;
    }

    public String getPage() {
        return page;
    }

    public int getT() {
        return t;
    }

    public int getWritingType() {
        return writingType;
    }

    public boolean isUserPage() {
        return isUserPage;
    }

    public void setLine(List<YQPenPointDataBean> line) {
        this.line = line;
    }

    public void setP(long p) {
        this.p = p;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setRealTimeModeDot(boolean realTimeModeDot) {
        isRealTimeModeDot = realTimeModeDot;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setUserPage(boolean userPage) {
        isUserPage = userPage;
    }

    public void setWritingType(int writingType) {
        this.writingType = writingType;
    }
}
