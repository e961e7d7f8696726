/*
 * Forwards a caught exception to Bugly's crash reporting as a handled exception.
 */
package com.galvevio.student.service.common;

import com.tencent.bugly.crashreport.CrashReport;

public class SszExceptionHandler {
    public static void reportException(Exception e) {
        CrashReport.postCatchedException(e);
    }

}
