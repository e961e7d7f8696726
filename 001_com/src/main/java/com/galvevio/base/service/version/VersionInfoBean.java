/*
 * Gson-mapped version record carrying the product name, version code, download URL and release
 * note, read and written through plain getters and setters.
 */
package com.galvevio.base.service.version;

import com.google.gson.annotations.SerializedName;

public class VersionInfoBean {

    @SerializedName("product_name")
    private String productName;

    /**
     * A boxed Integer, so a missing version_code stays null rather than 0; anyone comparing or
     * unboxing it must check for null first.
     */
    @SerializedName("version_code")
    private Integer versionCode;

    @SerializedName("download_url")
    private String downloadUrl;

    @SerializedName("release_note")
    private String releaseNote;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }
}
