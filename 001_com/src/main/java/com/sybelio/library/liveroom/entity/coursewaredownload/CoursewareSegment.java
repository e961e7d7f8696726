/*
 * Gson model for one courseware entry: an md5 together with a web url and a zip url, read from
 * keys of the same names.
 */
package com.sybelio.library.liveroom.entity.coursewaredownload;

import com.google.gson.annotations.SerializedName;

public class CoursewareSegment {

    /**
     * md5 : coursewaremd5
     * webUrl : testweburl
     * zipUrl : testzipurl
     */

    @SerializedName("md5")
    private String md5;
    @SerializedName("webUrl")
    private String webUrl;
    @SerializedName("zipUrl")
    private String zipUrl;

    /**
     * The md5 is held only as a string; nothing here checks it against a downloaded zip.
     */
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
