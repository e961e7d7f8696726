/*
 * Hosts the line-switch list and reacts to line switching, whether a user picked a line or an
 * automatic switch was triggered. init inflates the layout and registers this view as an
 * AutomaticSwitchLineWatcher, and onDestroy unregisters it. showSwitchLineView wires a
 * SwitchLineAdapter whose taps lead to a manual line-change event. updateLineInfo rebuilds the
 * rows from the live config, marking the manager's current index. notification handles automatic
 * switch triggers during live sessions, either advancing the line or re-announcing the current
 * one, and both paths depend on checkLine confirming that the current index exists in the active
 * line list.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.switchline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.triplescreen.bean.StreamCheckStateItem;
import com.sybelio.library.liveroom.glx.manager.autoswitchline.AutomaticSwitchLineManager;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.kodec.StreamItem;
import com.sybelio.library.liveroom.manager.autoswitchline.AutomaticSwitchLineWatcher;
import com.sybelio.library.liveroom.manager.autoswitchline.ConcreteAutomaticSwitchLineWatched;
import com.sybelio.library.liveroom.manager.autoswitchline.SwitchLineReason;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;
import com.sybelio.library.liveroom.support.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SwitchLineView extends CourseRelativeLayout implements AutomaticSwitchLineWatcher {

    private static final String TAG = "SwitchLineView";

    private RelativeLayout mRlwitchline;

    private SwitchLineAdapter mAdapter;
    private RecyclerView      mRecycleView;

    /**
     * Rebuilt by updateLineInfo and copied by the adapter; the items themselves are shared with
     * the adapter.
     */
    private List<StreamCheckStateItem> stream_items = new ArrayList<>();

    private LiveLineCheckListener checkListener;

    /**
     * Only this constructor builds the list; it relies on init having set mRecycleView and
     * mRlwitchline.
     */
    public SwitchLineView(Context context) {
        super(context);
        showSwitchLineView();
    }

    public SwitchLineView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SwitchLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Chooses the live stream list while living and the playback line list otherwise. It returns
     * true only when that list exists and its size exceeds the manager's current index, for
     * example an index of 2 needs at least 3 entries.
     */
    private boolean checkLine() {
        int currentIndex = AutomaticSwitchLineManager.getInstance().getCurrentIndex();
        if (LiveCourseGlxConfig.isLiving()) {
            if (LiveCourseGlxConfig.LIVE_INFO.liveConfig != null &&
                    LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items != null &&
                    LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items.size() > currentIndex) {
                return true;
            }
        } else {
            if (LiveCourseGlxConfig.PAYBACK_INFO.playbackLineInfoList != null &&
                    LiveCourseGlxConfig.PAYBACK_INFO.playbackLineInfoList.size() > currentIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * Announces a line change only when the current index is within the active line list.
     */
    private void refreshLineInfo(boolean isAutoSwitch, SwitchLineReason switchLineReason) {
        if (!checkLine()) {
            return;
        }
        changeVideoLine(isAutoSwitch, switchLineReason);
    }

    /**
     * Automatic changes post NOTICE_AUTO_CHANGE_VIDEO_LINE carrying the reason; manual ones post
     * an empty NOTICE_CHANGE_VIDEO_LINE, so receivers can tell the two apart.
     */
    public void changeVideoLine(boolean isAutoSwitch, SwitchLineReason switchLineReason) {
        if (isAutoSwitch) {
            CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.NOTICE_AUTO_CHANGE_VIDEO_LINE, switchLineReason);
        } else {
            CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.NOTICE_CHANGE_VIDEO_LINE);
        }
    }

    @Override
    public void init(Context context) {
        View mView = View.inflate(context, R.layout.liveroom_glx_triple_screen_switch_line, this);
        mRlwitchline = mView.findViewById(R.id.rl_switchline);
        mRecycleView = mView.findViewById(R.id.listview);
        // Registering here pairs with the removal in onDestroy.
        ConcreteAutomaticSwitchLineWatched.getInstance().addAutomaticSwitchLineWatcher(this);
    }

    /**
     * Automatic switching is handled only outside playback, and any exception is caught and logged
     * so the trigger cannot break the caller.
     */
    @Override
    public void notification(SwitchLineReason switchLineReason) {
        try {
            if (LiveCourseGlxConfig.isPlayback()) {
                return;
            }
            // 支持自动切换时自动换线
            if (AutomaticSwitchLineManager.getInstance().isSupportAutoSwitch()) {
                // The manager picks the next index first; refreshLineInfo then checks that index
                // against the line list before posting the event.
                AutomaticSwitchLineManager.getInstance().autoSwitchLineIndex();
                LiveLog.d(TAG, "线路自动切换，当前线路: " + AutomaticSwitchLineManager.getInstance().getCurrentIndex());
                refreshLineInfo(true, switchLineReason);
                LiveLog.d(TAG, "线路自动切换完成，当前线路: " + AutomaticSwitchLineManager.getInstance().getCurrentIndex());
            } else {
                // Without auto-switch support the index stays put, but the same event is re-posted
                // with the reason so the current line is reloaded.
                if (!checkLine()) {
                    return;
                }
                LiveLog.d(TAG, "线路不支持自动切换，原线路重新刷新: " + AutomaticSwitchLineManager.getInstance().getCurrentIndex());
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.NOTICE_AUTO_CHANGE_VIDEO_LINE, switchLineReason);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LiveLog.d(TAG, "线路自动切换失败: " + e.getMessage());
        }
    }

    /**
     * 线路点击回调
     */
    public interface LiveLineCheckListener<T> {

        void onClickItem(int position, T data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the watched subject from calling back into a destroyed view.
        ConcreteAutomaticSwitchLineWatched.getInstance().removeAutomaticoSwitchLineWatcher(this);
    }

    public void setCheckListener(LiveLineCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Manual taps reach here after the adapter has already updated the manager's index, so
     * refreshLineInfo checks the new line.
     */
    public void showSwitchLineView() {

        mAdapter = new SwitchLineAdapter(getActivity());
        mAdapter.setCheckListener(new SwitchLineAdapter.ClickListener<StreamItem>() {
            @Override
            public void onClickItem(int position, StreamItem data) {
                // Manual switch: there is no reason to pass, and the plain change event is posted.
                refreshLineInfo(false, null);
            }
        });
        LinearLayoutManager manager = new com.sybelio.library.liveroom.support.widget.LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mAdapter);
        mRlwitchline.setVisibility(VISIBLE);
    }

    /**
     * Returns early, keeping the old rows, when the live config has no streams; this reads
     * LIVE_INFO even during playback. mAdapter must exist, which only the one-argument constructor
     * ensures.
     */
    public void updateLineInfo() {
        if (LiveCourseGlxConfig.LIVE_INFO.liveConfig == null ||
                LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items == null ||
                LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items.size() == 0) {
            return;
        }
        if (stream_items != null) {
            stream_items.clear();
        }
        for (int index = 0; index < LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items.size(); index++) {
            StreamCheckStateItem item = new StreamCheckStateItem();
            // Marks the row matching the manager's index. With 3 streams and index 1, the flags
            // become false, true, false.
            if (index == AutomaticSwitchLineManager.getInstance().getCurrentIndex()) {
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
            item.streamItem = LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items.get(index);
            stream_items.add(item);
        }
        // The adapter copies this list and redraws, so later edits to stream_items need another
        // setList.
        mAdapter.setList(stream_items);
    }
}
