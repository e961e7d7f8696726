/*
 * Carries one page's handwriting as a list of lines, each line a list of YQPenPointDataBean
 * points, plus an optional student id and name. The two-argument constructor stores the given list
 * without copying. The no-argument constructor leaves every field null until a setter fills it.
 */
package com.sybelio.library.yqpensdk.bean;

import java.io.Serializable;
import java.util.List;

public class YQPenPointData implements Serializable {


    /**
     * The outer list holds the lines in order, and each inner list holds the points of one line.
     */
    private List<List<YQPenPointDataBean>> pointDataList;

    private String page;
    private String studentId;
    private String studentName;

    public YQPenPointData() {

    }

    public YQPenPointData(String page, List<List<YQPenPointDataBean>> lines) {
        this.page = page;
        this.pointDataList = lines;
    }


    public String getPage() {
        return page;
    }

    public List<List<YQPenPointDataBean>> getPointDataList() {
        return pointDataList;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPointDataList(List<List<YQPenPointDataBean>> pointDataList) {
        this.pointDataList = pointDataList;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
