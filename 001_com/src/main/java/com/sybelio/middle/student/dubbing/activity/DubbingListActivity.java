/*
 * Shows the dubbing tasks of one homework as a horizontal, snapping row of cards with a row of
 * page dots beneath it. initDataForFont reads the intent extras and builds the presenter, initView
 * wires the list and its snap helper, and loadData asks the presenter for items, which come back
 * through the contract callbacks showView, refreshData and showErrorView. currentPoint is shared
 * by the scroll listener, the dots and refreshData, so a reload keeps the selected card. Card taps
 * are routed by item status to the preview screen, a merge request or the result screen.
 * Event-center messages change item statuses in place and re-bind the adapter.
 */
package com.sybelio.middle.student.dubbing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.middle.student.dubbing.adapter.DubbingListAdapter;
import com.sybelio.middle.student.dubbing.bean.DubbingInfo;
import com.sybelio.middle.student.dubbing.config.DubbingEventMessageData;
import com.sybelio.middle.student.dubbing.core.activity.MyBaseFragmentActivity;
import com.sybelio.middle.student.dubbing.core.utils.ScreenUtil;
import com.sybelio.middle.student.dubbing.core.view.CommonHeaderView;
import com.sybelio.middle.student.dubbing.core.view.CustomErrorView;
import com.sybelio.middle.student.dubbing.core.view.MiddleDialog;
import com.sybelio.middle.student.dubbing.core.view.MiddleImageTextDialog;
import com.sybelio.middle.student.dubbing.mutual.OpenAssist;
import com.sybelio.middle.student.dubbing.mvp.contract.DubbingListContract;
import com.sybelio.middle.student.dubbing.mvp.presenter.DubbingListPresenter;
import com.sybelio.middle.student.dubbing.utils.ScaleHelper;
import com.sybelio.middle.student.dubbing.utils.SensorUtil;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.view.toast.YQZYToast;

import java.util.Iterator;
import java.util.List;

/**
 * Acts as the contract View; the presenter it drives is created here rather than injected through
 * setPresenter.
 */
public class DubbingListActivity extends MyBaseFragmentActivity implements DubbingListContract.View {

    private CommonHeaderView chvHeader;
    private LinearLayout llPoint;
    private RecyclerView rvList;
    private CustomErrorView errorView;

    private DubbingListContract.Presenter mPresenter;

    private DubbingListAdapter mAdapter;
    private ScaleHelper mCardScaleHelper;
    /**
     * Index of the selected card and dot; changePoint writes it and refreshData reuses it to
     * restore the position after new data.
     */
    private int currentPoint = 0;
    private String homeworkId;
    private String actId;
    /**
     * True when an act_id extra is present; it switches the adapter mode and makes a successful
     * preview close this list.
     */
    private boolean isActive;
    private int section;

    private MiddleImageTextDialog mMergeDialog;

    /**
     * Used for a one-second tap debounce; onResume resets it so a tap within one second of
     * returning to the screen is ignored.
     */
    private long lastClickTime;

    private final int REQUEST_CODE_OPEN_PREVIEW = 1000;
    private Dialog loadDialog;

    @Override
    protected void initDataForFont(Intent intent) {
        super.initDataForFont(intent);
        homeworkId = intent.getStringExtra("homework_id");
        actId = intent.getStringExtra("act_id");
        // Falls back to -1 when the extra is absent.
        section = intent.getIntExtra("section_num", -1);
        isActive = !TextUtils.isEmpty(actId);
        // 如果是活动关卡新增homeworkId
        if (!TextUtils.isEmpty(actId)) {
            // The section number is appended as text, e.g. actId "a1" with section 3 gives "a13",
            // and with no section extra "a1-1".
            homeworkId = actId + section;
        }
        // mPresenter exists only after this runs, so loadData, the click handler and the retry
        // button depend on it having been called first.
        mPresenter = new DubbingListPresenter(this, actId, section);
    }

    protected void initPoint(int count, int point) {
        // Old dots are removed first so repeated calls do not stack them.
        llPoint.removeAllViews();
        // Zero or one item leaves the dot row empty.
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(
                    R.drawable.dubbing_shape_point_selector);
            imageView.setEnabled(false);
            llPoint.addView(imageView);
        }
        changePoint(point);
    }

    /**
     * Re-applies layout to every dot: a 10dp left margin on all but the first, centred. The
     * selected dot is disabled and the rest enabled, so the selector drawable's disabled state
     * marks the current card; e.g. position 2 of 4 disables only the third dot.
     */
    private void changePoint(int position) {
        currentPoint = position;
        for (int i = 0; i < llPoint.getChildCount(); i++) {
            ImageView imageView = (ImageView) llPoint.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                layoutParams.leftMargin = ScreenUtil.dp2px(getApplicationContext(), 10);
            }
            layoutParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams);
            imageView.setEnabled(i == position ? false : true);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void dismissLoadingView() {
        errorView.hide();
    }

    @Override
    public String fillReportTitle() {
        return DubbingListActivity.class.getSimpleName();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_dubbing_list);
        chvHeader = findViewById(R.id.chv_dubbing_list_header);
        chvHeader.setCenterText(getResources().getString(R.string.dubbing_title));
        llPoint = findViewById(R.id.ll_dubbing_point);
        rvList = findViewById(R.id.rv_dubbing_list);
        errorView = findViewById(R.id.cev_dubbing_list);
        rvList.setHasFixedSize(true);
        // Horizontal scrolling; ScaleHelper is attached after the adapter is set and supplies
        // findSnapView for the scroll listener.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvList.setLayoutManager(layoutManager);
        mAdapter = new DubbingListAdapter(this, isActive);
        rvList.setAdapter(mAdapter);
        mCardScaleHelper = new ScaleHelper();
        mCardScaleHelper.attachToRecyclerView(rvList);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Tracks the last settled position separately from currentPoint, starting at 0, so the
            // dots change only when the settled card actually differs.
            private int currentIndex = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                View snapView = mCardScaleHelper.findSnapView(lm);
                // Falls back to position 0 when no snapped view is found.
                int position = 0;
                if (snapView != null) {
                    position = lm.getPosition(snapView);
                }
                // Only the idle state counts, so the dots move once per settled fling instead of
                // on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (currentIndex != position) {
                        currentIndex = position;
                        changePoint(position);
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        mPresenter.loadData(homeworkId, true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the preview screen has an effect, and only in activity mode,
        // where it closes the list.
        if (requestCode == REQUEST_CODE_OPEN_PREVIEW && resultCode == RESULT_OK) {
            if (isActive) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        // The dialog is dismissed and dropped before both listeners registered in setListener are
        // removed.
        if (mMergeDialog != null && mMergeDialog.isShowing()) {
            mMergeDialog.dismiss();
        }
        mMergeDialog = null;
        EventCenterManager.deleteEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_COMPLETE, this);
        EventCenterManager.deleteEventListener(88089, this);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage event) {
        // The completion message replaces any visible dialog with a non-cancelable success dialog
        // that is dismissed on the UI thread after 2000 ms.
        if (event.mEvent == DubbingEventMessageData.EVENT_MESSAGE_DUB_COMPLETE) {//合成成功
            if (mMergeDialog != null && mMergeDialog.isShowing()) {
                mMergeDialog.dismiss();
                mMergeDialog = null;
            }
            mMergeDialog = MiddleDialog.getImageTextDialog(this, getString(R.string.dubbing_commit_success), R.drawable.icon_dubbing_answer_complete);
            mMergeDialog.setCancelable(false);
            mMergeDialog.show();
            TaskHelperEx.runUIRunableDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMergeDialog != null && mMergeDialog.isShowing()) {
                        mMergeDialog.dismiss();
                    }
                }
            }, 2000);
            // The event payload is the finished item's id; only the first item with an equal id is
            // set to status 2, the state the click handler treats as done.
            String id = (String) event.mObject;
            if (!TextUtils.isEmpty(id) && mAdapter != null) {
                List<DubbingInfo> data = mAdapter.getData();
                Iterator<DubbingInfo> iterator = data.iterator();
                while (iterator.hasNext()) {
                    DubbingInfo next = iterator.next();
                    if (TextUtils.equals(id, next.id)) {
                        next.status = 2;
                        mAdapter.replaceData(data);
                        break;
                    }
                }
            }
        } else if (event.mEvent == 88089) {//首个待配音项改为继续状态
            List<DubbingInfo> dubbingList = mAdapter.getData();
            Iterator<DubbingInfo> iterator = dubbingList.iterator();
            while (iterator.hasNext()) {
                DubbingInfo dubbingInfo = iterator.next();
                if (dubbingInfo.status == -1) {
                    dubbingInfo.status = 1;
                    mAdapter.replaceData(dubbingList);
                    break;
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras are re-read and the presenter rebuilt; the reload runs only when a homework id
        // resulted.
        initDataForFont(intent);
        if (!TextUtils.isEmpty(homeworkId) && mPresenter != null) {
            mPresenter.loadData(homeworkId, true, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    public void refreshData(List<DubbingInfo> data) {
        mAdapter.replaceData(data);
        // Unlike showView, the previously selected position is kept. With null data the dots are
        // left as they were.
        mCardScaleHelper.setCurrentItemPos(currentPoint);
        if (data != null) {
            initPoint(data.size(), currentPoint);
        }
        // Position 0 needs no scroll; other positions scroll after 200 ms, once the new data has
        // been laid out.
        if (currentPoint != 0) {
            rvList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvList.smoothScrollToPosition(currentPoint);
                }
            }, 200);
        }
    }

    @Override
    protected void setListener() {
        EventCenterManager.addEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_COMPLETE, this);
        EventCenterManager.addEventListener(88089, this);

        // Taps within 1000 ms of the last accepted one are dropped; e.g. with lastClickTime 10000,
        // a tap at 10800 is ignored and one at 11001 is accepted and becomes the new reference.
        mAdapter.setClickListener((v, dubbingInfo) -> {
            long cur = System.currentTimeMillis();
            if (cur - lastClickTime <= 1000) {
                return;
            }
            lastClickTime = cur;
            // Statuses -1 and 1 open the preview for a result, 2 handles the merged video, and any
            // other status is ignored.
            switch (dubbingInfo.status) {
                case -1:
                case 1:
                    if (dubbingInfo.status == -1) {//我要配音
                        SensorUtil.onlineEn_Dubbing_dubbingProcess("去配音", !dubbingInfo.isFeeSelfStudy ? "非自学" : "自学", actId);
                    } else {//继续
                        SensorUtil.onlineEn_Dubbing_dubbingProcess("继续", !dubbingInfo.isFeeSelfStudy ? "非自学" : "自学", actId);
                    }
                    new OpenAssist().openDubbingPreviewActivity(this, dubbingInfo, actId, section, REQUEST_CODE_OPEN_PREVIEW);
                    break;
                case 2:
                    SensorUtil.onlineEn_Dubbing_ClickFunction("查看或分享配音", !dubbingInfo.isFeeSelfStudy ? "非自学" : "自学", actId);
                    // 未合成，请求合成
                    if (dubbingInfo.video.mergeStatus != 1
                            && dubbingInfo.video.mergeStatus != 2) {
                        // Merge statuses other than 1 and 2 ask the presenter to merge this item's
                        // video.
                        mPresenter.loadVideoMerge(homeworkId, dubbingInfo.id);
                    } else {
                        if (dubbingInfo.video.mergeStatus == 2) {//合并失败，不调数据
                            showToast(R.string.dubbing_merge_fail);
                            SensorUtil.onlineEn_Dubbing_Technology("列表配音合成失败");
                        } else {
                            // Merge status 1 opens the result screen directly.
                            new OpenAssist().openDubbingResultActivity(this, dubbingInfo, actId, section);
                        }
                    }
                    break;
                default:
                    break;
            }
        });
        // Tapping back closes the screen and reports the click to the analytics helper.
        chvHeader.setOnClickBackListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Intentionally empty: the presenter is built in initDataForFont.
     */
    @Override
    public void setPresenter(DubbingListContract.Presenter presenter) {
    }

    @Override
    public void showErrorView(int errorType, String errorInfo, String homeworkId) {
        errorView.show(errorType, errorInfo);
        // Each error display installs a new retry listener, and the reload uses the id passed
        // here, which shadows the field of the same name.
        errorView.setRetryBtnOnClickListen(v -> {
            mPresenter.loadData(homeworkId, false, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void showLoadingDialog() {
        // Each call creates a new dialog and stores it, so dismissLoadingDialog closes the latest
        // one.
        loadDialog = MiddleDialog.getLoadingDialog(this, getResources().getString(R.string.dubbing_list_load_data));
        loadDialog.show();
    }

    @Override
    public void showLoadingView() {
        // Type 1 is used as the loading state of the error view; dismissLoadingView hides it
        // again.
        errorView.show(1);
    }

    @Override
    public void showToast(String toast) {
        YQZYToast.getCustomToast(toast).show();
    }

    /**
     * @param scrollNum     进入时候使用的位置
     * @param isScrollDelay 是否延时滚动
     */
    @Override
    public void showView(List<DubbingInfo> data, final int scrollNum, boolean isScrollDelay) {
        // The dots are rebuilt for the list size, and null data clears them. A non-zero scrollNum
        // scrolls after 2000 ms when isScrollDelay is set and after 200 ms otherwise.
        mAdapter.replaceData(data);
        mCardScaleHelper.setCurrentItemPos(scrollNum);
        if (data != null) {
            initPoint(data.size(), scrollNum);
        } else {
            initPoint(0, scrollNum);
        }
        if (scrollNum != 0) {
            rvList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvList.smoothScrollToPosition(scrollNum);
                }
            }, isScrollDelay ? 2000 : 200);
        }
    }

    @Override
    public void showToast(int resId) {
        YQZYToast.getCustomToast(resId).show();
    }
}
