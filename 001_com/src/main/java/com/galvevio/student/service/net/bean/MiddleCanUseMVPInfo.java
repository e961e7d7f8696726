/*
 * Holds the result, message and data of a check on whether MVP features may be used. No field
 * carries SerializedName, so Gson matches JSON keys to the Java field names exactly, and renaming
 * a field here changes which key it reads.
 */
package com.galvevio.student.service.net.bean;

/**
 * 用于检测是否可以使用mvp相关功能
 */
public class MiddleCanUseMVPInfo {

    /**
     * result is kept as a string, not a boolean; this class does not interpret it.
     */
    private String result;
    private DataBean data;
    private String message;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class DataBean {
        /**
         * canUse : 是否开通
         * served : 是否已经购买
         */

        private boolean canUse;
        private boolean served;
        /**
         * productionType and mvpBottomBtnMsg are stored and returned as sent; nothing here derives
         * or checks them.
         */
        private int productionType;
        private String mvpBottomBtnMsg;

        public String getMvpBottomBtnMsg() {
            return mvpBottomBtnMsg;
        }

        public int getProductionType() {
            return productionType;
        }

        public boolean isCanUse() {
            return canUse;
        }

        public boolean isServed() {
            return served;
        }

        public void setCanUse(boolean canUse) {
            this.canUse = canUse;
        }

        public void setMvpBottomBtnMsg(String mvpBottomBtnMsg) {
            this.mvpBottomBtnMsg = mvpBottomBtnMsg;
        }

        public void setProductionType(int productionType) {
            this.productionType = productionType;
        }

        public void setServed(boolean served) {
            this.served = served;
        }
    }
}
