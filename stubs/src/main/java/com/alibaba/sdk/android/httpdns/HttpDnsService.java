// Stand-in for Aliyun HTTPDNS (alicloud-android-httpdns, not served by any registry): only the members this app calls.
package com.alibaba.sdk.android.httpdns;

/** Resolves host names over HTTP; the app only keeps a (never set) reference. */
public interface HttpDnsService {
    String getIpByHostAsync(String host);
}
