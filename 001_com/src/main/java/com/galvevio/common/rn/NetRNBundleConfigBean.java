package com.galvevio.common.rn;

import com.google.gson.annotations.SerializedName;

/**
 * The newest RN bundle on the server: its version and patch version, where to download the zip and
 * the zip's MD5 (hex) to check it against.
 */
public class NetRNBundleConfigBean {

    @SerializedName("version")
    private int version;
    @SerializedName("patch_version")
    private int patchVersion;
    @SerializedName("url")
    private String url;
    @SerializedName("md5")
    private String md5;

    public int getVersion() {
        return version;
    }

    public int getPatchVersion() {
        return patchVersion;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
