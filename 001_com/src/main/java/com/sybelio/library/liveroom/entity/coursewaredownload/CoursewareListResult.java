/*
 * Top of the Gson model for the courseware list response: a success flag and a data object whose
 * courseList nests CourseInfo, LessonSegment and the courseware and paper segment types.
 * ResultData also carries a resource md5 and url pair.
 */
package com.sybelio.library.liveroom.entity.coursewaredownload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoursewareListResult {


    /**
     * data : {"courseList":[{"courseId":2287428,"lessonSegment":[{"contentLibraryZipList":[{"paperId":"testpaperid3","md5":"d9946ebb0c6f0b34128faa5f5fa1ccce","zipUrl":"testzipurl3"}],"coursewareList":[{"md5":"coursewaremd5","webUrl":"testweburl","zipUrl":"testzipurl"},{"md5":"coursewaremd51","webUrl":"testweburl1","zipUrl":"testzipurl1"}],"endTime":1590152699000,"liveId":"livested","startTime":1590152699000},{"contentLibraryZipList":[{"paperId":"testpaperid2","md5":"d9946ebb0c6f0b34228faa5f5faccce","zipUrl":"testzipurl2"}],"coursewareList":[{"md5":"coursewaremd52","webUrl":"testweburl2","zipUrl":"testzipurl2"},{"md5":"coursewaremd53","webUrl":"testweburl3","zipUrl":"testzipurl3"}],"endTime":1590153712000,"liveId":"livetest1","startTime":1590153012000},{"contentLibraryZipList":[{"paperId":"testpaperid5","md5":"d9946us0b349fvkf1178f2a5f5fa1ccm","zipUrl":"testzipurl5"}],"coursewareList":[{"md5":"coursewaremd54","webUrl":"testweburl4","zipUrl":"testzipurl4"},{"md5":"coursewaremd55","webUrl":"testweburl5","zipUrl":"testzipurl5"}],"endTime":1596172572000,"liveId":"livetest2","startTime":1596171173000}]}]}
     * success : true
     */
    @SerializedName("data")
    private ResultData data;
    /**
     * A missing success key leaves the flag false, the primitive default.
     */
    @SerializedName("success")
    private boolean success;

    /**
     * Returns null when the response has no data object, so a caller must check it before calling
     * getCourseList.
     */
    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Being static, it needs no outer CoursewareListResult instance to be created.
     */
    public static class ResultData {
        /**
         * venus_resource_md5 ; "22222222222"
         * venus_resource_url : ; "http://www.baidu.com"
         */
        private String venus_resource_md5;
        private String venus_resource_url;

        public List<CourseInfo> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseInfo> courseList) {
            this.courseList = courseList;
        }

        /**
         * courseList is null when the key is absent, as it has no initializer.
         */
        @SerializedName("courseList")
        private List<CourseInfo> courseList;

        public String getVenus_resource_md5() {
            return venus_resource_md5;
        }

        public void setVenus_resource_md5(String venus_resource_md5) {
            this.venus_resource_md5 = venus_resource_md5;
        }

        public String getVenus_resource_url() {
            return venus_resource_url;
        }

        public void setVenus_resource_url(String venus_resource_url) {
            this.venus_resource_url = venus_resource_url;
        }
    }
}
