/*
 * Gson-mapped response whose DataBean holds two strings, the server time, integer flags and a
 * BundleBean describing a bundle. isUseRN and isUploadNetLog turn two of the flags into booleans,
 * and for both a value of 0 means the feature is on; the payment flags are read only as raw ints.
 * BundleBean pairs server fields with one local file path.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 客户端首页配置
 */

public class ClientMainConfigResultBean extends ResultBean {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        @SerializedName("invite_student_video")
        private String inviteStudentVideo;
        @SerializedName("qq_group")
        private String qqGroup;
        @SerializedName("server_time")
        private long serverTime;
        @SerializedName("bundle")
        private BundleBean bundle;
        /**
         * isUseRN returns true only when this is 0, so any non-zero value, not just 1, switches RN
         * off.
         */
        @SerializedName("disable_rn")
        private int disableRN;
        /**
         * Mapped from a "disable" key, so isUploadNetLog returns true when the value is 0 and
         * false for any other value; getUploadNetLog gives the raw number.
         */
        @SerializedName("disable_upload_net_log")
        private int uploadNetLog;
        /**
         * Whether the Alipay / WeChat app payment may be offered (1) or not (0); read by the RN
         * bridge constants.
         */
        @SerializedName("alipay_app")
        private int alipayApp;
        /**
         * Like alipayApp it has a getter but no setter, so within this class only Gson
         * deserialization fills it.
         */
        @SerializedName("wxpay_app")
        private int wxpayApp;

        public BundleBean getBundle() {
            return bundle;
        }

        public int getAlipayApp() {
            return alipayApp;
        }

        public int getWxpayApp() {
            return wxpayApp;
        }

        public int getDisableRN() {
            return disableRN;
        }

        public String getInviteStudentVideo() {
            return inviteStudentVideo;
        }

        public String getQqGroup() {
            return qqGroup;
        }

        public long getServerTime() {
            return serverTime;
        }

        public int getUploadNetLog() {
            return uploadNetLog;
        }

        public boolean isUploadNetLog() {
            return uploadNetLog == 0;
        }

        public boolean isUseRN() {
            return (disableRN == 0);
        }

        public void setBundle(BundleBean bundle) {
            this.bundle = bundle;
        }

        public void setDisableRN(int disableRN) {
            this.disableRN = disableRN;
        }

        public void setInviteStudentVideo(String inviteStudentVideo) {
            this.inviteStudentVideo = inviteStudentVideo;
        }

        public void setQqGroup(String qqGroup) {
            this.qqGroup = qqGroup;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public void setUploadNetLog(int uploadNetLog) {
            this.uploadNetLog = uploadNetLog;
        }

        /**
         * Holds version and min_upgrade_version as ints and the url and sha1 as strings, plus a
         * locally set file path.
         */
        public static class BundleBean {

            @SerializedName("version")
            private int version;
            @SerializedName("min_upgrade_version")
            private int minUpgradeVersion;
            @SerializedName("url")
            private String url;
            @SerializedName("sha1")
            private String sha1;

            private String bundleZipFilePath;

            public String getBundleZipFilePath() {
                return bundleZipFilePath;
            }

            public int getMinUpgradeVersion() {
                return minUpgradeVersion;
            }

            public String getSha1() {
                return sha1;
            }

            public String getUrl() {
                return url;
            }

            public int getVersion() {
                return version;
            }

            public void setBundleZipFilePath(String bundleZipFilePath) {
                this.bundleZipFilePath = bundleZipFilePath;
            }

            public void setMinUpgradeVersion(int minUpgradeVersion) {
                this.minUpgradeVersion = minUpgradeVersion;
            }

            public void setSha1(String sha1) {
                this.sha1 = sha1;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVersion(int version) {
                this.version = version;
            }
        }
    }
}
