/*
 * Mutable holder for one IP's check outcome, an extra text field and a result type. The type is
 * meant to be RESULT_TYPE_PRIMARY or RESULT_TYPE_SECONDARY, but the setter accepts any int and an
 * unset type reads 0.
 */
package com.sybelio.library.checknetwork;

/**
 * 描述:IP检测结果信息
 */
public class IPCheckResultInfo {


    // 检测结果类型
    public static final int RESULT_TYPE_PRIMARY = 1;
    public static final int RESULT_TYPE_SECONDARY = 2;

    // IP
    private String ip;

    // 检测结果
    private boolean checkResult;

    private String etc;

    private int checkResultType;

    public int getmCheckResultType() {
        return checkResultType;
    }

    public String getmEtc() {
        return etc;
    }

    public String getmIp() {
        return ip;
    }

    public boolean ismCheckResult() {
        return checkResult;
    }


    public void setmCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }

    public void setmCheckResultType(int checkResultType) {
        this.checkResultType = checkResultType;
    }

    public void setmEtc(String etc) {
        this.etc = etc;
    }

    public void setmIp(String ip) {
        this.ip = ip;
    }
}
