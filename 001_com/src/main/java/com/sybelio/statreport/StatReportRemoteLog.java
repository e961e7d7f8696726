/*
 * Report uploader for remote logs that rewrites CRLF line breaks to LF before upload and logs the
 * result.
 */
package com.sybelio.statreport;

import android.content.Context;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;

public class StatReportRemoteLog extends StatReportLogBase {
    private YrLogger logger = new YrLogger("StatReportRemoteLog");

    public StatReportRemoteLog(Context context, String path, String postfix, IStatReport IStatReport) {
        super(context, path, postfix, IStatReport);
    }

    @Override
    protected String formatLog(String log) {
        if (Utils.isStringEmpty(log)) {
            return "";
        }
        String result = "";
        String[] array = log.split("\r\n");
        // Every line gets a "\n", including the last, so "a\r\nb" becomes "a\nb\n".
        for (int i = 0; i < array.length; i++) {
            result += array[i] + "\n";
        }
        logger.d(result);
        return result;
    }

}
