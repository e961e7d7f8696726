/*
 * Group chat list panel: a pull-to-refresh recycler showing messages from an
 * OpenClassChatPresenter that gets this view as its IChatRefreshList. init builds the presenter,
 * adapter and layout manager, wires refresh, flip and touch gestures, subscribes to events and
 * binds a session observer; onDestroy unregisters and releases them. Each updateListView swaps in
 * the new list, records how many items were added, and schedules a debounced scroll message that
 * CustomizeHandler turns into a scroll. isFromStart and lastPostion are shared by the refresh
 * path, onStartChat and the handler, and the handler clears isFromStart after each scroll.
 */
package com.sybelio.library.liveroom.glx.feature.chat.fragment;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.meta.ChatType;
import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.library.liveroom.entity.meta.FlipEvent;
import com.sybelio.library.liveroom.entity.meta.FlipEventSource;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.chat.adapter.OpenClassChatAdapter;
import com.sybelio.library.liveroom.glx.feature.chat.callback.IChatRefreshList;
import com.sybelio.library.liveroom.glx.feature.chat.presenter.OpenClassChatPresenter;
import com.sybelio.library.liveroom.glx.support.CourseFlipSupport;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseRefreshLayoutObserver;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.handler.AbstractWeakReferenceHandler;
import com.sybelio.library.liveroom.support.touch.CourseTouchSupport;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;
import com.sybelio.library.liveroom.support.widget.LinearLayoutManager;
import com.sybelio.library.liveroom.support.widget.recycleview.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiChatFragment extends CourseRelativeLayout implements IChatRefreshList, CourseRefreshLayoutObserver {

    private static final int MSG_SET_LIST_POS                      = 1125;                             // 滚动到最后一条消息

    public static final String FROM_OPEN = "fm_open";
    public static final String FROM_GREEN = "fm_green";

    /**
     * Set by onStartChat and pull-to-refresh so the next scroll goes to lastPostion instead of the
     * end; the handler clears it after every scroll message.
     */
    private boolean                  isFromStart                     = false;

    /**
     * Replaced with a fresh instance whenever onRefreshLayout rebinds the list.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * 没有更多数据时，下拉刷新不再出现
     */
    private boolean                  mNotAnyMore                     = false;
    /**
     * 新增数据条数，用于滚动定位
     */
    private int                      lastPostion                     = 0;


    private PullRefreshRecyclerView mRecycleView;

    private RelativeLayout rlRv;
    private RelativeLayout root;
    
    private OpenClassChatAdapter mAdapter;
    private OpenClassChatPresenter   mPresenter;
    /**
     * Starts as an empty synchronized list, but updateListView swaps in the list it receives, so
     * the emptiness check in onStartChat reflects the last delivered list.
     */
    private List mChatList = Collections.synchronizedList(new ArrayList());

    public CustomizeHandler handler = new CustomizeHandler(this);
    /**
     * Posted with a delay by setListSelectionPos; it only forwards MSG_SET_LIST_POS, so the scroll
     * decision runs in CustomizeHandler.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            Message msg = handler.obtainMessage(MSG_SET_LIST_POS);
            handler.sendMessage(msg);
        }
    };
    private String mFrom;

    /**
     * mFrom is stored before onStartChat(true); the live branch of onStartChat acts only once
     * mPresenter exists, and only init creates it.
     */
    public MultiChatFragment(Context context, String from) {
        super(context);
        mFrom = from;
        onStartChat(true);
    }

    private void addEventListener() {
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportEventListenerLog()) {
            LiveLog.d(MultiChatFragment.class.getSimpleName(), "addEventListener");
        }
        mPresenter.addEventListener(true);
    }

    private void delEventListener() {
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportEventListenerLog()) {
            LiveLog.d(MultiChatFragment.class.getSimpleName(), "deleteEventListener");
        }
        if (mPresenter != null) {
            mPresenter.delEventListener();
        }
        // Besides the presenter's listeners, this view is also unsubscribed from the course
        // message dispatcher.
        CourseMessageDispatch.withIfNull().unsubscribe(this);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        View view = LayoutInflater.from(context).inflate(R.layout.liveroom_glx_group_chat_fm, this, true);
        mPresenter = new OpenClassChatPresenter(this, ChatType.GROUP_CHAT, mFrom);
        root = (RelativeLayout) view.findViewById(R.id.root);
        mRecycleView = (PullRefreshRecyclerView) view.findViewById(R.id.live_pull_to_refresh_listview);
        rlRv = (RelativeLayout) view.findViewById(R.id.rl_rv);
        // 初始化适配器
        mAdapter = new OpenClassChatAdapter(getActivity());

        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        // Starts with more history assumed; onRefresh switches this off once
        // setPullToRefreshEnable(false) has set mNotAnyMore.
        mRecycleView.setIfHasData(true);
        mRecycleView.setOnRefreshListener(new PullRefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onFlipRight() {
                CourseFlipSupport.scheduleSwitchFlip(FlipEventSource.MULTICHAT, FlipEvent.RIGHT);
            }

            @Override
            public void onFlipLeft() {
                LiveCourseGlxConfig.LIVE_INFO.greenChatShowLock = true;
            }

            @Override
            public void onClick() {
                LiveLog.d("multiChat onTouchEvent");
                CourseTouchSupport.scheduleSwitchTouch(getActivity());
            }

            @Override
            public void onRefresh() {

                // setPullToRefreshEnable(false) takes effect only here, on the next pull, by
                // marking that no more data is available.
                if (mNotAnyMore) {
                    mRecycleView.setIfHasData(false);
                }
                // Marks the coming list update as a history load, so the scroll handler jumps to
                // lastPostion rather than the end.
                isFromStart = true;

                mPresenter.requestChatList();

                mAdapter.notifyDataSetChanged();

                // The refresh indicator stops after a fixed 1000 ms whether or not the requested
                // list has arrived.
                mRecycleView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (mRecycleView != null) {
                            mRecycleView.stopRefresh();
                        }
                    }
                }, 1000);
            }
        });
        addEventListener();
        bingingObserverHandler(new CourseCommonSessionObserver(this));
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before super.onDestroy and before the presenter is destroyed and
        // cleared.
        delEventListener();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }

        if (mAdapter != null) {
            mAdapter.onDestroy();
            mAdapter = null;
        }
        // removeCallbacksAndMessages(null) also drops a pending mRunnable, so no scroll fires
        // after teardown; the handler is then set to null.
        if (handler != null) {
            if (handler.hasMessages(MSG_SET_LIST_POS)) {
                handler.removeMessages(MSG_SET_LIST_POS);
            }
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onRefreshLayout(CourseActivityLayoutData activityLayoutData, boolean needRefresh) {
        // Rebinds only when asked to and when the adapter still holds items; an empty copy returns
        // without touching the recycler.
        if (mAdapter != null && needRefresh) {
            List<Long> chatList = new ArrayList<>();
            if (mAdapter != null && mAdapter.getDataList() != null) {
                chatList.addAll(mAdapter.getDataList());
            }

            if (chatList.size() == 0) {
                return;
            }

            // Clears child views and installs a new layout manager before rebinding the same
            // adapter to its copied data, then passes getItemCount() as the scroll target to move
            // toward the end.
            mRecycleView.removeAllViews();

            linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecycleView.setLayoutManager(linearLayoutManager);
            mRecycleView.setAdapter(mAdapter);
            mRecycleView.setIfHasData(true);
            mAdapter.setList(chatList);
            mAdapter.notifyDataSetChanged();
            mRecycleView.smoothScrollToPosition(mAdapter.getItemCount());
        }
    }

    /**
     * 开始直播
     */
    public void onStartChat(boolean f) {
        // Playback courses only disable the recycler; live courses reset and reload chat state,
        // and only while the held list is empty.
        if (!CourseVideoType.OPEN_CLASS_PLAYBACK.equals(LiveCourseGlxConfig.getCourseVideoType())) {
            if (mPresenter != null && mChatList.size() == 0) {
                mPresenter.resetChatStatus();
                // The reload needs both the caller's flag and a true socket check; isFromStart is
                // set even when no request is made.
                if (f && LiveCourseGlxConfig.LIVE_INFO.checkSocketCollection(5)) {
                    mPresenter.requestChatList();
                }
                isFromStart = true;

            }
        } else {
            mRecycleView.setEnabled(false);
        }
    }

    public void setFilterOtherStudentChat(boolean f){
        mPresenter.setFilterOtherStudentChat(f);
    }

    /**
     * Debounces scrolling: each call cancels the pending runnable and re-posts it 400 ms later, so
     * updates arriving less than 400 ms apart yield one scroll.
     */
    public void setListSelectionPos() {
        handler.removeCallbacks(mRunnable);
        handler.postDelayed(mRunnable, 400);
    }

    @Override
    public void setPullToRefreshEnable(boolean enable) {
        // Stores the inverse; nothing changes until the next onRefresh reads it.
        mNotAnyMore = !enable;
    }

    @Override
    public void updateListView(List chatList) {
        if (mAdapter == null || mChatList == null) {
            return;
        }
        mChatList.clear();
        this.mChatList = chatList;
        // Growth since the previous update: an adapter holding 20 items and a new list of 30 gives
        // 10; a shorter list gives a negative value.
        lastPostion = mChatList.size() - mAdapter.getItemCount();
        mAdapter.setList(mChatList);
        mAdapter.notifyDataSetChanged();
        setListSelectionPos();
        mRecycleView.notifyDataSetChanged();
    }

    /**
     * Empty body: the count is ignored by this view.
     */
    @Override
    public void updateChatNumber(int count) {

    }

    /**
     * Handles MSG_SET_LIST_POS, the message mRunnable sends, to choose where the list scrolls.
     */
    public class CustomizeHandler extends AbstractWeakReferenceHandler<MultiChatFragment> {

        public CustomizeHandler(MultiChatFragment view) {
            super(view);
        }

        @Override
        public void handleMessage(Message msg, MultiChatFragment view) {

            switch (msg.what) {
                case MSG_SET_LIST_POS:
                    // After a start or refresh that added items, scrolls to index lastPostion,
                    // e.g. 10 when ten items were added; otherwise, with more than one item and
                    // any change in size, scrolls to getItemCount(), the end. One item or an
                    // unchanged size means no scroll.
                    if (isFromStart && lastPostion > 0) {
                        mRecycleView.smoothScrollToPosition(lastPostion);
                    } else if (mAdapter.getItemCount() > 1 && lastPostion != 0) {
                        mRecycleView.smoothScrollToPosition(mAdapter.getItemCount());
                    }
                    // Cleared whichever branch ran, so only the first scroll after a start or
                    // refresh uses lastPostion.
                    isFromStart = false;
                    break;
            }
        }

    }
}
