/*
 * Result bean whose JSON data field Gson maps onto a VersionInfoBean, exposed through a getter and
 * a setter.
 */
package com.galvevio.base.service.version;

import com.google.gson.annotations.SerializedName;
import com.galvevio.student.service.net.bean.ResultBean;

public class GetVersionInfoResultBean extends ResultBean {

    @SerializedName("data")
    private VersionInfoBean versionInfo;

    public VersionInfoBean getVersionInfoBean() {
        return versionInfo;
    }

    public void setVersionInfoBean(VersionInfoBean versionInfo) {
        this.versionInfo = versionInfo;
    }
}
