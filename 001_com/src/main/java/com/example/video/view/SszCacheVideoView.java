/*
 * Shows every item the download manager reports for the stored download user name as a row with a
 * title and a status line, and shows a centred placeholder text instead when there are none.
 * refresh() copies the manager's items into the items list that the inner adapter reads, so the
 * rows change only when refresh() runs; the constructor runs it once. A tap goes first to the
 * host's onItemViewClick. For a completed item it then also goes to playCachedVideo, with the
 * local file name or, when that is empty, the remote url. Row titles come from the video info
 * saved under each item's url.
 */
package com.example.video.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.cloud.media.download.DownloadableVideoItem;
import com.baidu.cloud.media.download.VideoDownloadManager;
import com.example.video.info.SharedPrefsStore;
import com.example.video.info.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the videos put into the local cache, with their download state. Tapping a finished one
 * asks the host to play it from the cache.
 */
public class SszCacheVideoView extends LinearLayout {

    /**
     * Host callbacks; neither is called until a listener is set through setItemClick.
     */
    public interface ItemClick {
        void onItemViewClick(int position, View view);

        void playCachedVideo(VideoInfo videoInfo);
    }

    private ItemClick itemClick;
    /**
     * Snapshot read by the adapter and by tap handling; it is filled only in refresh(), so
     * ListView positions index straight into it.
     */
    private final List<DownloadableVideoItem> items = new ArrayList<>();
    private final ListView listView;
    private final TextView emptyView;
    private final CacheAdapter adapter = new CacheAdapter();

    public SszCacheVideoView(Context context) {
        this(context, null);
    }

    public SszCacheVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        // The placeholder and the list both take the whole area; refresh() keeps exactly one of
        // them visible.
        emptyView = new TextView(context);
        emptyView.setText("暂无缓存视频");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.parseColor("#999999"));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected(position, view);
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Fills the list before first display; it needs listView and emptyView, so it must stay
        // after both are built.
        refresh();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Reloads the list from the download manager.
     */
    public void refresh() {
        // The list is replaced, not merged, so items the manager no longer reports drop out of the
        // rows.
        items.clear();
        items.addAll(VideoDownloadManager.getInstance(getContext(), SharedPrefsStore.downloadUserName)
                .getAllDownloadableVideoItems());
        // Notify after the list changes so the ListView rereads the count and rows before the
        // visibility swap below.
        adapter.notifyDataSetChanged();
        boolean empty = items.isEmpty();
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        listView.setVisibility(empty ? GONE : VISIBLE);
    }

    private void onItemSelected(int position, View view) {
        // With no listener the tap is ignored entirely, including playback of a finished item.
        if (itemClick == null) {
            return;
        }
        itemClick.onItemViewClick(position, view);
        DownloadableVideoItem item = items.get(position);
        if (item.getStatus() == DownloadableVideoItem.DownloadStatus.COMPLETED) {
            // For example, a completed item with a local file name plays from that name; if the
            // name is empty it plays from its remote url.
            String url = TextUtils.isEmpty(item.getLocalFileName()) ? item.getUrl() : item.getLocalFileName();
            itemClick.playCachedVideo(new VideoInfo(titleOf(item), url));
        }
    }

    /**
     * Uses the saved VideoInfo title for the item's url when one exists with a title, otherwise
     * the url itself.
     */
    private String titleOf(DownloadableVideoItem item) {
        VideoInfo info = SharedPrefsStore.getVideoInfo(getContext(), item.getUrl());
        return info != null && info.getTitle() != null ? info.getTitle() : item.getUrl();
    }

    private static String statusText(DownloadableVideoItem item) {
        // Progress is cut to an int, so 42.7 shows as 42%; any status not listed gives an empty
        // line.
        switch (item.getStatus()) {
            case COMPLETED:
                return "已缓存";
            case DOWNLOADING:
                return "缓存中 " + (int) item.getProgress() + "%";
            case PAUSED:
                return "已暂停";
            case ERROR:
                return "缓存失败";
            default:
                return "";
        }
    }

    private class CacheAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since items carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            // Every row built below is a LinearLayout whose child 0 is the title and child 1 the
            // status, so a recycled view of that type can be refilled as is.
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
            } else {
                Context context = parent.getContext();
                // 14dp padding converted to pixels for the screen density.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                        context.getResources().getDisplayMetrics());
                row = new LinearLayout(context);
                row.setOrientation(VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                TextView title = new TextView(context);
                title.setTextColor(Color.parseColor("#333333"));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                row.addView(title);
                TextView status = new TextView(context);
                status.setTextColor(Color.parseColor("#999999"));
                status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                row.addView(status);
            }
            // Text is set on new and recycled rows alike so a reused row never keeps an older
            // item's text.
            DownloadableVideoItem item = items.get(position);
            ((TextView) row.getChildAt(0)).setText(titleOf(item));
            ((TextView) row.getChildAt(1)).setText(statusText(item));
            return row;
        }
    }
}
