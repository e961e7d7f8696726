/*
 * Log-file uploader built on StatReportLogBase. Its formatLog step turns CRLF line breaks into LF.
 */
package com.sybelio.statreport;

import android.content.Context;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;

/**
 * Uploads the file logger's files; lines are joined with "\n".
 */
public class StatReportFileLog extends StatReportLogBase {
    private YrLogger logger = new YrLogger("StatReportFileLog");

    public StatReportFileLog(Context context, String path, String postfix, IStatReport IStatReport) {
        super(context, path, postfix, IStatReport);
    }

    @Override
    protected String formatLog(String log) {
        if (Utils.isStringEmpty(log)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // Every piece, including the last, gets a "\n", so "a\r\nb" becomes "a\nb\n". split drops
        // trailing empty pieces, so "a\r\n" gives "a\n". A lone "\r" or "\n" is kept as it is.
        String[] array = log.split("\r\n");
        for (String line : array) {
            result.append(line).append("\n");
        }
        return result.toString();
    }
}
