/*
 * Gson model for one lesson of a course: a live id, a start and end time, and the courseware
 * entries and paper zip entries belonging to it. Both lists stay null when their keys are absent.
 */
package com.sybelio.library.liveroom.entity.coursewaredownload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonSegment {

    /**
     * contentLibraryZipList : [{"paperId":"testpaperid3","md5":"d9946ebb0c6f0b34128faa5f5fa1ccce","zipUrl":"testzipurl3"}]
     * coursewareList : [{"md5":"coursewaremd5","webUrl":"testweburl","zipUrl":"testzipurl"},{"md5":"coursewaremd51","webUrl":"testweburl1","zipUrl":"testzipurl1"}]
     * endTime : 1590152699000
     * liveId : livested
     * startTime : 1590152699000
     */

    @SerializedName("contentLibraryZipList")
    private List<ExaminationSegment> contentLibraryZipList;
    /**
     * contentLibraryZipList above holds ExaminationSegment entries and coursewareList holds
     * CoursewareSegment entries.
     */
    @SerializedName("coursewareList")
    private List<CoursewareSegment> coursewareList;
    /**
     * Both times are parsed as long and default to 0 when missing; nothing here checks that
     * endTime is not earlier than startTime.
     */
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("liveId")
    private String liveId;
    @SerializedName("startTime")
    private long startTime;

    /**
     * Returns the list itself, or null if the key was absent.
     */
    public List<ExaminationSegment> getContentLibraryZipList() {
        return contentLibraryZipList;
    }

    public void setContentLibraryZipList(List<ExaminationSegment> contentLibraryZipList) {
        this.contentLibraryZipList = contentLibraryZipList;
    }

    public List<CoursewareSegment> getCoursewareList() {
        return coursewareList;
    }

    public void setCoursewareList(List<CoursewareSegment> coursewareList) {
        this.coursewareList = coursewareList;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
