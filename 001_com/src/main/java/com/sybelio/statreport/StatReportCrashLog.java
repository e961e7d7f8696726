/*
 * Crash-report uploader built on StatReportLogBase. Its formatLog step passes each report's text
 * through unchanged.
 */
package com.sybelio.statreport;

import android.content.Context;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;

/**
 * Uploads stored crash reports; each report file is sent as its text.
 */
public class StatReportCrashLog extends StatReportLogBase {
    private YrLogger logger = new YrLogger("StatReportCrashLog");

    public StatReportCrashLog(Context context, String path, String postfix, IStatReport IStatReport) {
        super(context, path, postfix, IStatReport);
    }

    @Override
    protected String formatLog(String log) {
        // Null or empty text becomes "". Any other report is written to the debug log before it is
        // returned.
        if (Utils.isStringEmpty(log)) {
            return "";
        }
        logger.d(log);
        return log;
    }
}
