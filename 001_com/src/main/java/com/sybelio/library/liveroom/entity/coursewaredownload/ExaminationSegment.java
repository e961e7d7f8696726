/*
 * Gson model for one paper zip entry in a lesson's contentLibraryZipList, with an md5 and a zip
 * url.
 */
package com.sybelio.library.liveroom.entity.coursewaredownload;

import com.google.gson.annotations.SerializedName;

public class ExaminationSegment {


    /**
     * paperId : testpaperid3
     * md5 : d9946ebb0c6f0b34128faa5f5fa1ccce
     * zipUrl : testzipurl3
     */

    @SerializedName("paperId")
    private String examinationId;
    @SerializedName("md5")
    private String md5;
    @SerializedName("zipUrl")
    private String zipUrl;

    public String getExaminationId() {
        return examinationId;
    }

    public void setExaminationId(String examinationId) {
        this.examinationId = examinationId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
