/*
 * Builds the answer panel for a vote-start broadcast and hands the choice back through a listener.
 * init inflates the layout, wires the hide toggle, the submit button and the click-catching
 * background, and creates the lists. It must run before build, which appends to those lists. build
 * stores the question id, teacher id and type, collects the correct option names and one
 * unselected option per entry, then buildView logs the show event and inflates one item per
 * option. Option clicks change the selection by single or multiple mode, and updateSubmitView
 * repaints every item and enables submit only while something is selected.
 */
package com.sybelio.library.liveroom.glx.feature.vote.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport;
import com.sybelio.library.liveroom.entity.LiveVoteOption;
import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.http.LiveLogReportManager;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.glx.socket.kodec.VoteOption;
import com.sybelio.library.liveroom.glx.socket.kodec.VoteType;
import com.sybelio.library.liveroom.kvo.LiveStatisticsManager;
import com.sybelio.library.liveroom.support.image.ImageSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动课堂 直播投票
 */
public class OpenClassVoteView extends OpenClassBaseVoteView {

    private LinearLayout voteContainer;//回答选项
    private TextView submitVote;//提交投票
    private RelativeLayout liveLlVoteLayout;//布局
    private RelativeLayout livevote;//布局
    private List<String> rightOptions;//答案
    private List<LiveVoteOption> optionList;//回答选项内容
    private List<View> voteView;//选项视图列表
    private ImageView btnHide;//收起
    private boolean isShow = true;
    private OnVoteSubmitListener submitListener;//回答监听
    private VoteType voteType;
    private LiveVoteType liveVoteType;
    private String voteQuestionId;
    private String voteTeacherId;
    private LiveVoteOption singleSelected;//已选内容

    public OpenClassVoteView(Context context) {
        super(context);
    }

    /**
     * 拼接内容
     */
    public void build(ResponseMessage.VoteStartNewBroadcast message) {
        // Each call appends to the same lists, so the options of a second broadcast would be added
        // after the first.
        voteQuestionId = message.question_id;
        voteTeacherId = message.teacher_id;
        voteType = message.type;
        // A null type falls back to single choice.
        liveVoteType = getLiveVoteType(voteType);
        for (VoteOption option : message.options_array) {
            if (option.is_right != null && option.is_right) {
                rightOptions.add(option.option_name);
            }
            optionList.add(new LiveVoteOption(option.option_name, false));
        }
        //拼接整个View
        buildView();
    }

    /**
     * 拼接内容
     */
    public void build(ResponseMessage.VoteStartBroadcast message) {
        voteQuestionId = message.question_id;
        voteTeacherId = message.teacher_id;
        // This message carries the type as an Integer, so it is turned into an int before being
        // mapped to a VoteType.
        voteType = VoteType.fromValue(CourseToolSupport.changeIntegerToInt(message.type));
        liveVoteType = getLiveVoteType(voteType);
        for (VoteOption option : message.options_array) {
            if (option.is_right != null && option.is_right) {
                rightOptions.add(option.option_name);
            }
            optionList.add(new LiveVoteOption(option.option_name, false));
        }
        //拼接整个View
        buildView();
    }

    /**
     * 拼接整个View
     */
    private void buildView() {
        // Playback and live sessions report the show under different log types, both keyed by the
        // question id.
        if(CourseVideoType.OPEN_CLASS_PLAYBACK.equals(LiveCourseGlxConfig.getCourseVideoType())){ // 回放发起投票
            LiveLogReportManager.reportReportLog(LiveLogReportType.PLAYBACK_QUES_SHOW, voteQuestionId);
        }else{
            LiveLogReportManager.reportReportLog(LiveLogReportType.CHOICE_QUES_SHOW, voteQuestionId);
        }

        LiveStatisticsManager.onEventInfo("m_tPaX5lQp", "o_ATJgJ2SH",
                LiveCourseGlxConfig.COURSE_DATA.liveId);

        if (optionList.size() > 0) {
            // Each item is laid out w + p wide and w high, leaving a small gap between square
            // buttons.
            int w = (int) getResources().getDimension(R.dimen.liveroom_glx_vote_item_landscape_width_height);
            int p = (int) getResources().getDimension(R.dimen.liveroom_glx_vote_view_landscape_margin_small_padding);

            for (int i = 0; i < optionList.size(); i++) {
                LiveVoteOption option = optionList.get(i);
                View voteItem = View.inflate(getContext(), R.layout.liveroom_glx_vote_item, null);
                TextView tv_option = voteItem.findViewById(R.id.tv_option);
                tv_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // In single mode a tap on an unselected option selects it and deselects
                        // the previous one. Tapping the selected option does nothing, so once
                        // chosen the answer can change but never go back to none. Example: tap A,
                        // then B: B is selected, A is cleared, singleSelected is B.
                        if (isSingleChoose()) {
                            if (!option.isSelected()) {
                                option.setSelected(true);
                                tv_option.setSelected(option.isSelected());
                                if (singleSelected != null) {
                                    singleSelected.setSelected(false);
                                }
                                singleSelected = option;
                            }
                        } else if (isMutipleChoose()) {
                            // In multiple mode each tap toggles only this option.
                            option.setSelected(!option.isSelected());
                            tv_option.setSelected(option.isSelected());
                        }
                        // Repaints all items, because a single-mode tap also changes the
                        // previously selected option.
                        updateSubmitView();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The stored item view lets updateSubmitView find each option's text view later.
                option.setView(voteItem);
                TextView optionName = (TextView) voteItem.findViewById(R.id.tv_option);
                if (option.isSelected()) {
                    optionName.setTextColor(Color.parseColor("#592D13"));
                    ImageSupport.setBackgroundBitmapResource(optionName, R.drawable.liveroom_glx_vote_btn_press);
                } else {
                    optionName.setTextColor(Color.parseColor("#999999"));
                    ImageSupport.setBackgroundBitmapResource(optionName, R.drawable.liveroom_glx_vote_btn_unpress);
                }
                optionName.setText(option.getOption());
                voteContainer.addView(voteItem, new LinearLayout.LayoutParams(w + p, w));
                voteView.add(voteItem);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void updateSubmitView() {
        // Colour and background come from each option's selected flag, not from the view's own
        // state.
        for (LiveVoteOption option : optionList) {
            TextView optionName = option.getView().findViewById(R.id.tv_option);
            if (option.isSelected()) {
                optionName.setTextColor(Color.parseColor("#592D13"));
                ImageSupport.setBackgroundBitmapResource(optionName, R.drawable.liveroom_glx_vote_btn_press);
            } else {
                optionName.setTextColor(Color.parseColor("#999999"));
                ImageSupport.setBackgroundBitmapResource(optionName, R.drawable.liveroom_glx_vote_btn_unpress);
            }
        }
        // Example: in multiple mode, select A then tap A again; no option is selected, so submit
        // is disabled.
        boolean b = false;
        for (LiveVoteOption option : optionList) {
            if (option.isSelected()) {
                b = true;
                break;
            }
        }
        submitVote.setEnabled(b);
        ImageSupport.setBackgroundResource(submitVote, R.drawable.liveroom_glx_vote_submit_horizontal_selector);
        // Returning false lets the touch continue, so the submit click listener still fires.
        submitVote.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //不拦截触摸事件
                return false;
            }
        });
        submitVote.setPadding(0, 0, 0, 0);
    }

    /**
     * MULTIPLE_CHOICE and NO_RIGHT_CHOICE_MULTI give MULTIPLE; null and every other type give
     * SINGLE.
     */
    public LiveVoteType getLiveVoteType(VoteType voteType) {
        if(voteType == null) {
            return LiveVoteType.SINGLE;
        }
        switch (voteType) {
            case MULTIPLE_CHOICE:
            case NO_RIGHT_CHOICE_MULTI:
                return LiveVoteType.MULTIPLE;
            default:
                return LiveVoteType.SINGLE;
        }
    }

    /**
     * 初始化布局
     */
    @Override
    public void init(Context context) {
        super.init(context);
        LayoutInflater.from(context).inflate(R.layout.liveroom_glx_vote_view, this, true);

        liveLlVoteLayout = findViewById(R.id.live_ll_vote_layout);
        livevote = findViewById(R.id.live_ll_vote);

        voteContainer = findViewById(R.id.vote_container);
        submitVote = findViewById(R.id.live_tx_submit_vote);

        btnHide = (ImageView) findViewById(R.id.iv_btn_hide);
        isShow = false;
        // 点击隐藏
        btnHide.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each tap flips isShow and swaps between the expand and close icons while hiding
                // or showing the option area.
                if (isShow) {
                    ImageSupport.setBackgroundBitmapResource(btnHide, R.drawable.liveroom_glx_vote_btn_expand);
                    livevote.setVisibility(View.GONE);
                } else {
                    ImageSupport.setBackgroundBitmapResource(btnHide, R.drawable.liveroom_glx_vote_btn_close);
                    livevote.setVisibility(View.VISIBLE);
                }
                isShow = !isShow;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 投票提交
        submitVote.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is cleared after its first call, so the answer is sent once. Later
                // taps do nothing unless setSubmitListener is called again.
                if (submitListener != null) {
                    submitListener.onVoteSubmit(optionList, voteType, rightOptions, voteTeacherId, voteQuestionId);
                    submitListener = null;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 消费点击事件
        liveLlVoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The lists exist only from this point, so build before init would fail on null lists.
        voteView = new ArrayList<>();
        optionList = new ArrayList<>();
        rightOptions = new ArrayList<>();
    }

    protected boolean isMutipleChoose() {
        return LiveVoteType.MULTIPLE.equals(liveVoteType);
    }

    protected boolean isSingleChoose() {
        return LiveVoteType.SINGLE.equals(liveVoteType);
    }

    @Override
    public void releaseView() {
        super.releaseView();
        // Also drops the submit button's background after the base release.
        if (submitVote != null) {
            submitVote.setBackgroundResource(0);
        }

    }

    // 设置回调监听
    public void setSubmitListener(OnVoteSubmitListener submitListener) {
        // Setting a listener again re-arms submit after a previous submission cleared it.
        this.submitListener = submitListener;
    }

    // 提交监听
    public interface OnVoteSubmitListener {
        /**
         * Receives the option list itself, with each option's selected flag, plus the type, the
         * correct option names and the ids taken from the broadcast.
         */
        void onVoteSubmit(List<LiveVoteOption> optionList, VoteType type, List<String> rightOptions, String voteTeacherId, String voteQuestionId);
    }

    // 多选和单选
    public enum LiveVoteType {
        SINGLE, MULTIPLE
    }

    @Override
    public void updateViewLayout() {
        // A layout update only repaints the options and the submit state; the panel size and
        // position are left as they are.
        updateSubmitView();
    }
}
