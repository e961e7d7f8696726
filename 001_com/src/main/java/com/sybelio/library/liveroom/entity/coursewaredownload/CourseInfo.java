/*
 * Gson model for one course: a numeric id plus the list of lesson segments, each carrying
 * courseware and paper zip descriptors. It is the element type of ResultData's courseList.
 */
package com.sybelio.library.liveroom.entity.coursewaredownload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseInfo {

    /**
     * courseId : 2287428
     * lessonSegment : [{"contentLibraryZipList":[{"paperId":"testpaperid3","md5":"d9946ebb0c6f0b34128faa5f5fa1ccce","zipUrl":"testzipurl3"}],"coursewareList":[{"md5":"coursewaremd5","webUrl":"testweburl","zipUrl":"testzipurl"},{"md5":"coursewaremd51","webUrl":"testweburl1","zipUrl":"testzipurl1"}],"endTime":1590152699000,"liveId":"livested","startTime":1590152699000},{"contentLibraryZipList":[{"paperId":"testpaperid2","md5":"d9946ebb0c6f0b34228faa5f5faccce","zipUrl":"testzipurl2"}],"coursewareList":[{"md5":"coursewaremd52","webUrl":"testweburl2","zipUrl":"testzipurl2"},{"md5":"coursewaremd53","webUrl":"testweburl3","zipUrl":"testzipurl3"}],"endTime":1590153712000,"liveId":"livetest1","startTime":1590153012000},{"contentLibraryZipList":[{"paperId":"testpaperid5","md5":"d9946us0b349fvkf1178f2a5f5fa1ccm","zipUrl":"testzipurl5"}],"coursewareList":[{"md5":"coursewaremd54","webUrl":"testweburl4","zipUrl":"testzipurl4"},{"md5":"coursewaremd55","webUrl":"testweburl5","zipUrl":"testzipurl5"}],"endTime":1596172572000,"liveId":"livetest2","startTime":1596171173000}]
     */

    @SerializedName("courseId")
    private long courseId;
    /**
     * Stays null when the JSON lacks lessonSegment, since the field has no initializer and Gson
     * leaves absent fields untouched.
     */
    @SerializedName("lessonSegment")
    private List<LessonSegment> lessonSegment;

    /**
     * courseId is read as a long; a missing key leaves it 0.
     */
    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    /**
     * Returns the held list itself, so changes made by a caller show up in this object.
     */
    public List<LessonSegment> getLessonSegment() {
        return lessonSegment;
    }

    public void setLessonSegment(List<LessonSegment> lessonSegment) {
        this.lessonSegment = lessonSegment;
    }
}
