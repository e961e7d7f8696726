/*
 * Panel that lists the playback lines from LiveCourseGlxConfig.PAYBACK_INFO and switches between
 * them, either on a user tap or when an automatic switch is notified. init inflates the layout and
 * registers this view with ConcreteAutomaticSwitchLineWatched; onDestroy removes it.
 * showSwitchLineView builds the StreamCheckStateItem list once, marking the manager's current
 * index, and hands it to PlayBackSwitchLineAdapter. The adapter's tap callback calls updateLine,
 * which copies the line type into PAYBACK_INFO.CDN and posts a change event. notification performs
 * automatic switches, and notifyLine re-syncs the selected flags with the manager's current index.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.palybackline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.entity.course.PaybackCourseInfo;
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

public class PlayBackSwitchLineView extends CourseRelativeLayout implements AutomaticSwitchLineWatcher {
    private final static String TAG = "PlayBackSwitchLineView";

    /**
     * The outer container; showSwitchLineView makes it visible once the list has been set up.
     */
    private RelativeLayout mRlwitchline;

    private PlayBackSwitchLineAdapter mAdapter;
    private RecyclerView mRecycleView;
    private LiveLineCheckListener checkListener;
    /**
     * Nothing in this class clears it, so once it is non-empty showSwitchLineView treats the list
     * as built. The same list object is shared with the adapter.
     */
    private List<StreamCheckStateItem> stream_items = new ArrayList<>();

    public PlayBackSwitchLineView(Context context) {
        super(context);
    }

    public PlayBackSwitchLineView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public PlayBackSwitchLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheckListener(LiveLineCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Registers as a watcher as soon as the layout is inflated; the matching removal is in
     * onDestroy.
     */
    @Override
    public void init(Context context) {
        View contentView = View.inflate(context, R.layout.liveroom_glx_triple_screen_switch_line, this);
        mRlwitchline = contentView.findViewById(R.id.rl_switchline);
        mRecycleView = contentView.findViewById(R.id.listview);
        ConcreteAutomaticSwitchLineWatched.getInstance().addAutomaticSwitchLineWatcher(this);
    }

    public void showSwitchLineView() {
        PaybackCourseInfo paybackCourseInfo = LiveCourseGlxConfig.PAYBACK_INFO;
        // With no playback info or no lines, nothing is built and the panel stays as it was.
        if (paybackCourseInfo == null) return;
        List<StreamItem> playbackLineInfoList = paybackCourseInfo.playbackLineInfoList;
        if (playbackLineInfoList == null || playbackLineInfoList.size() == 0) return;
        // Once the list is built, later calls stop here, so the adapter and the layout manager are
        // set up only once.
        if (stream_items.size() > 0) return;
        for (int i = 0; i < paybackCourseInfo.playbackLineInfoList.size(); i++) {
            StreamCheckStateItem item = new StreamCheckStateItem();
            // With three lines and current index 1, the flags come out false, true, false.
            if (i == AutomaticSwitchLineManager.getInstance().getCurrentIndex()) {
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
            item.streamItem = paybackCourseInfo.playbackLineInfoList.get(i);
            stream_items.add(item);
        }
        if (stream_items.size() == 0) return;
        mAdapter = new PlayBackSwitchLineAdapter(getActivity());
        mAdapter.setList(stream_items);
        // Taps arrive with isReSelectLine false, so updateLine posts the manual-change event with
        // no reason.
        mAdapter.setCheckListener(new PlayBackSwitchLineAdapter.ClickListener<StreamItem>() {
            @Override
            public void onClickItem(int position, StreamItem object) {
                updateLine(position,false, null);
            }
        });
        LinearLayoutManager layoutManager = new com.sybelio.library.liveroom.support.widget.LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);

        mRlwitchline.setVisibility(VISIBLE);
    }

    /**
     * An index at or past the list size returns silently; with three lines, index 3 does nothing.
     * An empty line_type keeps the previous CDN value. When isReSelectLine is true, the
     * auto-change event carries the given reason; otherwise an empty manual-change event is sent.
     */
    public void updateLine(int index, boolean isReSelectLine, SwitchLineReason goodNetPlayUrlRateSwitchLine){
        PaybackCourseInfo paybackCourseInfo = LiveCourseGlxConfig.PAYBACK_INFO;
        if(paybackCourseInfo.playbackLineInfoList.size() <= index) return;
        StreamItem streamItem = paybackCourseInfo.playbackLineInfoList.get(index);
        if (StringUtil.isNotEmpty(streamItem.line_type)) {
            LiveCourseGlxConfig.PAYBACK_INFO.CDN = streamItem.line_type;
        }
        if(isReSelectLine){
            CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.NOTICE_AUTO_CHANGE_VIDEO_LINE, goodNetPlayUrlRateSwitchLine);
        } else{
            CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.NOTICE_CHANGE_VIDEO_LINE);
        }
    }

    /**
     * Does nothing until showSwitchLineView has created the adapter. Otherwise it marks only the
     * manager's current index as selected and redraws all rows.
     */
    public void notifyLine() {
        if (mAdapter != null) {
            int currentIndex = AutomaticSwitchLineManager.getInstance().getCurrentIndex();
            for (int i = 0; i < stream_items.size(); i++) {
                StreamCheckStateItem item = stream_items.get(i);
                if (i == currentIndex) {
                    item.isSelected = true;
                } else {
                    item.isSelected = false;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this view from the watched singleton, undoing the registration made in init.
        ConcreteAutomaticSwitchLineWatched.getInstance().removeAutomaticoSwitchLineWatcher(this);
    }

    /**
     * When automatic switching is supported, the manager first advances its index and the
     * auto-change event is posted with the reason. Only after that are the new line's type copied
     * into CDN and the list redrawn. When it is not supported, the index stays unchanged but the
     * same event is still posted with the reason.
     */
    @Override
    public void notification(SwitchLineReason reason) {
        try {
            if (AutomaticSwitchLineManager.getInstance().isSupportAutoSwitch()) {
                LiveLog.d(TAG, "线路自动切换，当前线路: " + AutomaticSwitchLineManager.getInstance().getCurrentIndex());
                AutomaticSwitchLineManager.getInstance().autoSwitchLineIndex();
                LiveLog.d(TAG, "线路自动切换完成，当前线路: " + AutomaticSwitchLineManager.getInstance().getCurrentIndex());
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.NOTICE_AUTO_CHANGE_VIDEO_LINE, reason);
                int currentIndex = AutomaticSwitchLineManager.getInstance().getCurrentIndex();
                StreamItem streamItem = LiveCourseGlxConfig.PAYBACK_INFO.playbackLineInfoList.get(currentIndex);
                if (StringUtil.isNotEmpty(streamItem.line_type)) {
                    LiveCourseGlxConfig.PAYBACK_INFO.CDN = streamItem.line_type;
                }
                notifyLine();
            } else {
                LiveLog.d(TAG, "线路不支持自动切换，原线路重新刷新: " + AutomaticSwitchLineManager.getInstance().getCurrentIndex());
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.NOTICE_AUTO_CHANGE_VIDEO_LINE, reason);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LiveLog.d(TAG, "线路自动切换失败: " + e.getMessage());
        }
    }

    /**
     * Same shape as the adapter's ClickListener; it is the type of the checkListener field set
     * through setCheckListener.
     */
    public interface LiveLineCheckListener<T> {
        void onClickItem(int position, T object);
    }
}
