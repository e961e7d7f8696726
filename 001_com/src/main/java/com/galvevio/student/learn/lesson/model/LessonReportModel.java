/*
 * Holds one integer status for a lesson report, set at construction and changeable later through
 * its setter.
 */
package com.galvevio.student.learn.lesson.model;

import com.galvevio.student.learn.base.IModel;

public class LessonReportModel implements IModel {
    /**
     * Package-private, so classes in this package can read or write it directly.
     */
    int status;

    public LessonReportModel(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public interface STATUS {
    }
}
