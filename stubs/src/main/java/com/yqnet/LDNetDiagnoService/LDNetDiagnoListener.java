// Stand-in for LDNetDiagnoService_Android (com.yqnet fork, vendor jar, not on any registry): only the members this app calls; the JNI traceroute is replaced by a TCP connect test in Java.
package com.yqnet.LDNetDiagnoService;

public interface LDNetDiagnoListener {
    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(CharSequence log);
}
