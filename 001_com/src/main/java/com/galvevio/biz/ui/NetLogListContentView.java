/*
 * A SwipeRefreshLayout that owns a RecyclerView and its adapter, with every row built in code as a
 * vertical LinearLayout holding two TextViews. Data goes in only through update, which copies the
 * logs and host into the adapter and stops the refresh spinner. A pull calls the listener's
 * onRefresh, and the listener is expected to answer with update. A tap hands the row's log and
 * position to the listener.
 */
package com.galvevio.biz.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.biz.bean.INetLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug list of recorded network requests, newest as given. Each row shows the response code,
 * method, time and duration, and the URL with the API host cut off. Pull to refresh asks the
 * listener to reload; a tap opens the request.
 */
public class NetLogListContentView extends SwipeRefreshLayout {

    private final RecyclerView recyclerView;
    private final LogAdapter adapter = new LogAdapter();
    private NetLogListListener listener;

    public NetLogListContentView(Context context) {
        super(context);
        // Sets its own full-size params so it fills the parent even when added without params.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no listener nothing would ever call update, so the spinner is stopped at once
        // instead of running forever.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    public void setListener(NetLogListListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows and ends a running refresh. A null list empties the view.
     */
    public void update(List<? extends INetLog> logs, String apiHost) {
        // Ends the pull-to-refresh spinner that onRefresh left running while the caller reloaded.
        setRefreshing(false);
        adapter.update(logs, apiHost);
    }

    /**
     * Converts dp to pixels with the screen density, truncating: 15 dp at density 2.0 gives 30 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class LogAdapter extends RecyclerView.Adapter<LogViewHolder> {
        private final List<INetLog> logs = new ArrayList<>();
        private String apiHost;

        /**
         * Copies the references into the adapter's own list, so later changes to the caller's list
         * do not show until the next update.
         */
        void update(List<? extends INetLog> newLogs, String host) {
            logs.clear();
            if (newLogs != null) {
                logs.addAll(newLogs);
            }
            apiHost = host;
            // Rebinds every visible row, because the list and the host may both have changed.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is empty here; LogViewHolder adds the summary and URL views to it.
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(15), dp(10), dp(15), dp(10));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new LogViewHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull LogViewHolder holder, int position) {
            holder.bind(logs.get(position), position, apiHost);
        }

        @Override
        public int getItemCount() {
            return logs.size();
        }
    }

    private class LogViewHolder extends RecyclerView.ViewHolder {
        private final TextView summaryView;
        private final TextView urlView;

        LogViewHolder(LinearLayout row) {
            super(row);
            summaryView = new TextView(row.getContext());
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            summaryView.setTextColor(0xFF888888);
            urlView = new TextView(row.getContext());
            urlView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            urlView.setTextColor(0xFF444444);
            row.addView(summaryView);
            row.addView(urlView);
        }

        void bind(final INetLog log, final int position, String apiHost) {
            int code = log.getResponseCode();
            summaryView.setText(code + "  " + log.getRequestMethod() + "  " + log.getTime() + "  " + log.getTimeCost());
            // Only codes 200 to 299 are green; 304, 404 or a code of 0 all show red.
            summaryView.setTextColor(code >= 200 && code < 300 ? 0xFF6DC898 : 0xFFFF5A5A);
            String url = log.getRequestUrl();
            // A URL that starts with the host loses that prefix: host H and URL H + "/v1/user"
            // show "/v1/user". Any other URL is shown whole.
            if (url != null && apiHost != null && !apiHost.isEmpty() && url.startsWith(apiHost)) {
                url = url.substring(apiHost.length());
            }
            urlView.setText(url);
            // A new listener is set on each bind and replaces the one from the row's earlier use,
            // so a recycled row reports its current log and bind-time position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onListItemClick(log, position);
                    }
                    // Runs after the listener, so the click is reported even when no listener is
                    // set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public interface NetLogListListener {
        void onListItemClick(INetLog netLog, int position);

        void onRefresh();
    }
}
