package com.sybelio.statreport;

import com.sybelio.network.api.ApiListener;

/**
 * Sends one batch of stored log text; the listener is told the outcome so the files can be
 * removed after a successful upload. An empty text with a null listener means nothing is left.
 */
public interface IStatReport {
    void StatReportLog(ApiListener listener, String jsonStr);
}
