/*
 * Uploads log files with one suffix, one by one on a background task, from a folder under the
 * app's external files directory. The constructor lists the files, and StatReport drains that
 * list. Each file is read, passed through the overridable formatLog and handed to IStatReport with
 * a listener that deletes the file once its upload completes. While the network is down the loop
 * sleeps with growing delays. When the list is empty it makes a final call with a null listener
 * and empty content.
 */
package com.sybelio.statreport;

import android.content.Context;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class StatReportLogBase {

    // 上传延迟时间（单位：毫秒）
    private static final int BASE_DELAY_MS = 1 * 60 * 1000;
    /**
     * Backoff delays of 1, 2, 4 and 8 minutes, stepped through by retryIndex in nextDelay.
     */
    private static final int[] RETRY_DELAYS = new int[] { BASE_DELAY_MS, 2 * BASE_DELAY_MS, 4 * BASE_DELAY_MS,
            8 * BASE_DELAY_MS };
    private int retryIndex = 0;

    private YrLogger logger = new YrLogger("StatReportBase");
    private Context context = null;
    private IStatReport IStatReport = null;
    /**
     * Pending file paths. The worker takes them from the front, so list order is upload order.
     */
    private List<String> logFiles;

    private boolean reporting = false;
    private String suffix;

    public StatReportLogBase(Context context, String filePath, String postfix, IStatReport IStatReport) {
        this.context = context;
        this.IStatReport = IStatReport;
        suffix = postfix;
        logFiles = FileUtils.getFileList(ContextProvider.getApplicationContext().getExternalFilesDir(null) + filePath,
                suffix);
    }

    public void StatReport() {
        boolean flag = (context != null & IStatReport != null);
        // The task starts only when no report is marked as running, both context and reporter are
        // set, and at least one file is listed.
        if (reporting == false && flag && logFiles.size() > 0) {
            // 有日志文件列表 有上报接口 并且没有任务
            TaskHelperEx.exec(new Runnable() {
                @Override
                public void run() {

                    boolean jump = false;
                    while (!jump) {

                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // A reachable network resets the backoff, so the next outage starts
                            // again at one minute.
                            retryIndex = 0;
                            if (logFiles != null && logFiles.size() > 0) {
                                final String logPath = logFiles.get(0);
                                try {
                                    // The path leaves the list before upload, so a failed upload
                                    // is not retried in this run. The file stays on disk, because
                                    // only the completion listener deletes it.
                                    logFiles.remove(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                YrLogger.d("ReportLogPath", "log_path:" + logPath);
                                String log = FileUtils.read(logPath);
                                // An empty file is deleted without being uploaded, and the loop
                                // moves on to the next file.
                                if (Utils.isStringEmpty(log)) {
                                    try {
                                        FileUtils.forceDelete(new File(logPath));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    continue;
                                }
                                if (IStatReport != null) {
                                    IStatReport.StatReportLog(saveLogListener(logPath), formatLog(log));
                                }
                                logger.d(StatReportLogBase.this.getClass() + " : path = " + logPath);
                                try {
                                    Thread.sleep(100);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                logger.d(StatReportLogBase.this.getClass() + " : no logs to report");
                                if (IStatReport != null) {
                                    // With no files left, the reporter gets a null listener and
                                    // empty content as the last call of the run.
                                    IStatReport.StatReportLog(null, "");
                                }
                                return;
                            }
                        } else {
                            try {
                                // Without a network the worker sleeps for the next backoff delay
                                // and then checks again, waiting until a connection appears.
                                int delay = nextDelay();
                                logger.d(StatReportLogBase.this.getClass() + " : delay " + delay + "ms");
                                Thread.sleep(delay);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                    }
                }
            });
        }
    }

    /**
     * The file is deleted only on completion; on error it is kept.
     */
    private ApiListener saveLogListener(final String logPath) {
        return new ApiListener() {
            @Override
            public void onApiError(int nErrorCode) {
                //nothing to do
            }

            @Override
            public void onApiCompleted(ApiResponseData responseData) {
                try {
                    YrLogger.d("ReportLogPath", "del_path:" + logPath);
                    FileUtils.forceDelete(new File(logPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }

    public String getSubSuffix() {
        return suffix;
    }

    /**
     * Replaces the suffix and rebuilds the file list. The worker reads the field on each pass, so
     * a running loop continues with the new list.
     */
    public void setFileAndSuffix(String filePath, String postfix) {
        suffix = postfix;
        logFiles = FileUtils.getFileList(ContextProvider.getApplicationContext().getExternalFilesDir(null) + filePath,
                suffix);
    }

    public void setIStatReport(IStatReport IStatReport) {
        this.IStatReport = IStatReport;
    }

    /**
     * Returns 1, 2, 4 and 8 minutes in turn, then wraps back to 1 minute through the modulo.
     */
    private int nextDelay() {
        if (retryIndex < 0 || retryIndex > RETRY_DELAYS.length) {
            retryIndex = 0;
        }
        int retryValue = RETRY_DELAYS[retryIndex];
        retryIndex = (retryIndex + 1) % RETRY_DELAYS.length;
        return retryValue;
    }

    @SuppressWarnings("unused")
    private void removeFirstAndReport() {
        if (logFiles == null || logFiles.isEmpty()) {
            return;
        }
        logFiles.remove(0);
        reporting = false;
        StatReport();
    }

    /**
     * Hook for subclasses to reshape file content before upload; the base version returns it
     * unchanged.
     */
    protected String formatLog(String log) {
        return log;
    }
}
