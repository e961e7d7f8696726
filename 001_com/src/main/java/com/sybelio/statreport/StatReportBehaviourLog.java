/*
 * Report uploader for behaviour logs, where each line of a file is one JSON array. formatLog nests
 * all the lines into a single JSON array string before upload.
 */
package com.sybelio.statreport;

import android.content.Context;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;

import org.json.JSONArray;

public class StatReportBehaviourLog extends StatReportLogBase {
    private YrLogger logger = new YrLogger("StatReportBehaviourLog");

    public StatReportBehaviourLog(Context context, String path, String postfix, IStatReport IStatReport) {
        super(context, path, postfix, IStatReport);
    }

    @Override
    protected String formatLog(String log) {
        if (Utils.isStringEmpty(log)) {
            return "";
        }
        // For "[1,2]\r\n[3]" the output is "[[1,2],[3]]". A line that is not a valid JSON array is
        // printed and left out.
        String[] array = log.split("\r\n");
        String result = "";
        result = toJsonArray(array);
        return result;
    }

    private String toJsonArray(String[] lineString) {
        // An empty array gives null rather than "[]".
        if (Utils.isArrayEmpty(lineString)) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < lineString.length; i++) {
            try {
                // 每一行解析为一个jsonarray
                JSONArray tempJsonArray = new JSONArray(lineString[i]);
                // add入新的jsonarray
                jsonArray.put(tempJsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return jsonArray.toString();
    }
}
