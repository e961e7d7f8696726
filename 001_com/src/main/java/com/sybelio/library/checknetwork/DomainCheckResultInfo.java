/*
 * Mutable holder for one domain's check outcome, an extra text field and its per-IP results. The
 * ips list starts empty, and the getter returns that same list so callers can add to it; setmIps
 * replaces it with whatever list is given.
 */
package com.sybelio.library.checknetwork;

import java.util.ArrayList;
import java.util.List;

public class DomainCheckResultInfo {

    // 域名
    private String domain;

    // 检测结果
    private boolean checkResult;


    private String etc;


    // 域名对应的IP检测结果
    private List<IPCheckResultInfo> ips = new ArrayList<>();

    public String getmDomain() {
        return domain;
    }

    public String getmEtc() {
        return etc;
    }

    public List<IPCheckResultInfo> getmIps() {
        return ips;
    }

    public boolean ismCheckResult() {
        return checkResult;
    }

    public void setmCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }

    public void setmDomain(String domain) {
        this.domain = domain;
    }

    public void setmEtc(String etc) {
        this.etc = etc;
    }

    public void setmIps(List<IPCheckResultInfo> ips) {
        this.ips = ips;
    }
}
