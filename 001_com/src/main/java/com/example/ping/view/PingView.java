package com.example.ping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.ping.service.LDNetDiagnoListener;
import com.example.ping.service.LDNetDiagnoService;

/**
 * Runs a network diagnosis of a domain and shows its log as it comes. The listener gets every log
 * line and the results.
 */
public class PingView extends TextView implements LDNetDiagnoListener {

    private LDNetDiagnoListener diagnoListener;
    private LDNetDiagnoService diagnoService;
    private final StringBuilder log = new StringBuilder();

    public PingView(Context context) {
        this(context, null);
    }

    public PingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDiagnoListener(LDNetDiagnoListener listener) {
        diagnoListener = listener;
    }

    /**
     * Starts diagnosing domain; id comes back unchanged in the results.
     */
    public void startDiagno(String domain, long id) {
        log.setLength(0);
        setText("");
        diagnoService = new LDNetDiagnoService(getContext().getApplicationContext(), "", "", "", "",
                domain, this, id);
        diagnoService.execute();
    }

    @Override
    public void onDiagnoLog(String line) {
        log.append(line);
        setText(log);
        if (diagnoListener != null) {
            diagnoListener.onDiagnoLog(line);
        }
    }

    @Override
    public void onDiagnoFinished(String log, int errorCode, boolean finished, long id, int netStatus,
                                 int pingBaidu, int pingDomain, String domainDns, String startTimeStamp,
                                 String baiduDns) {
        if (diagnoListener != null) {
            diagnoListener.onDiagnoFinished(log, errorCode, finished, id, netStatus, pingBaidu,
                    pingDomain, domainDns, startTimeStamp, baiduDns);
        }
    }
}
