/*
 * Runs the in-class vote board. It shows a question view from a start broadcast, grades the
 * learner's picks locally against the options marked right, and submits them through
 * LiveSocketManager. It later shows ranking, error, success or reward views as needed.
 * VoteFeatureObserver and CourseCommonSessionObserver call into it, and the question views call
 * back through the listener interfaces. rightOptions and myOptions carry state from question to
 * reward: showVoteView fills rightOptions, a live onVoteSubmit stores myOptions, and
 * showVoteScoreRewardView reads both, so it shows nothing unless a graded question came first.
 */
package com.sybelio.library.liveroom.glx.feature.vote;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.entity.LiveVoteOption;
import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.entity.meta.LiveTeacherState;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.newreward.NewRewardViewListener;
import com.sybelio.library.liveroom.glx.feature.newreward.OpenClassNewRewardView;
import com.sybelio.library.liveroom.glx.feature.vote.oberver.VoteFeatureObserver;
import com.sybelio.library.liveroom.glx.feature.vote.view.OpenClassBaseVoteView;
import com.sybelio.library.liveroom.glx.feature.vote.view.OpenClassStarOfAnswerView;
import com.sybelio.library.liveroom.glx.feature.vote.view.OpenClassVoteErrorView;
import com.sybelio.library.liveroom.glx.feature.vote.view.OpenClassVoteInvestigationView;
import com.sybelio.library.liveroom.glx.feature.vote.view.OpenClassVoteSuccessView;
import com.sybelio.library.liveroom.glx.feature.vote.view.OpenClassVoteView;
import com.sybelio.library.liveroom.glx.http.LiveLogReportManager;
import com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.glx.socket.kodec.VoteOption;
import com.sybelio.library.liveroom.glx.socket.kodec.VoteType;
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager;
import com.sybelio.library.liveroom.kvo.LiveStatisticsManager;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLocalStatusChangeObserver;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;

import java.util.ArrayList;
import java.util.List;

public class VoteFeature extends AbstractFeature implements OpenClassVoteView.OnVoteSubmitListener, OpenClassVoteInvestigationView.OnVoteInvestigationListener, OpenClassStarOfAnswerView.OpenClassStarOfAnswerViewListener, CourseLocalStatusChangeObserver, NewRewardViewListener {

    /**
     * The active question or survey view; showVoteScoreRewardView also stores the reward view
     * here, so removeVoteView then detaches and releases that reward view as well.
     */
    private OpenClassBaseVoteView voteView;
    private OpenClassStarOfAnswerView voteResultView;
    private OpenClassVoteSuccessView voteSuccessView;
    private OpenClassVoteErrorView voteErrorView;
    private OpenClassNewRewardView voiceRewardResultView;

    /**
     * Right answers of the current question as set by showVoteView; an empty list makes
     * showVoteScoreRewardView skip the reward.
     */
    private List<String> rightOptions = new ArrayList<String>();
    /**
     * The learner's picks, stored only by a live, non-playback onVoteSubmit.
     */
    private List<String> myOptions = new ArrayList<String>();

    /**
     * Local grading result of the last live submit.
     */
    private boolean voteIsRight;

    /**
     * Id of the last graded question; it keeps the previous value when a broadcast carries an
     * empty id, and showVoteScoreRewardView uses it as a preference key.
     */
    private String questionId = "";

    public VoteFeature(Context context, FeatureEnum enums) {
        super(context, enums);
    }

    @Override
    public void dismissFeatureView(boolean immediately) {
        removeVoteView();
        dismissStarOfAnswerView();
        dismissVoteErrorView();
        dismissVoteSuccessView();
        dismissVoteScoreRewardView();
        super.dismissFeatureView(immediately);
        // After dismissal both option lists are empty until a submit replaces them.
        rightOptions = new ArrayList<String>();
        myOptions = new ArrayList<String>();
    }

    @Override
    public void dismissStarOfAnswerView() {
        if (voteResultView != null) {
            voteResultView.onDestroy();
            removeView(voteResultView);
            voteResultView = null;
            System.gc();
        }
    }

    public void dismissVoteErrorView() {

        if (voteErrorView != null) {
            voteErrorView.onDestroy();
            removeView(voteErrorView);
            voteErrorView = null;
        }
    }

    /**
     * Same teardown order as the other dismiss methods: onDestroy, then removeView, then clearing
     * the field.
     */
    public void dismissVoteScoreRewardView() {

        if (voiceRewardResultView != null) {
            voiceRewardResultView.onDestroy();
            removeView(voiceRewardResultView);
            voiceRewardResultView = null;
        }
    }

    public void dismissVoteSuccessView() {

        if (voteSuccessView != null) {
            voteSuccessView.onDestroy();
            removeView(voteSuccessView);
            voteSuccessView = null;
            System.gc();
        }
    }

    @Override
    public String feature() {
        return FeatureEnum.VOTE_BOARD.name();
    }

    public String getQuestionId() {
        return questionId;
    }

    /**
     * Collects option_name of every option whose is_right is true; a null is_right counts as not
     * right, and a null list gives an empty list. Example: A(true), B(null), C(false), D(true)
     * give [A, D].
     */
    public List<String> getRightOptionsArray(List<VoteOption> options) {
        List<String> results = new ArrayList<String>();
        if (options != null) {
            List<String> temp = new ArrayList<String>();
            for (VoteOption op : options) {
                if (op.is_right != null && op.is_right) {
                    temp.add(op.option_name);
                }
            }
            results = temp;
        }
        return results;
    }

    @Override
    public void initialFeature(ViewGroup parent) {
        super.initialFeature(parent);

        bingingObserverHandler(new VoteFeatureObserver(this));
        bingingObserverHandler(new CourseCommonSessionObserver(this));

        exclusiveFeature(FeatureEnum.SPEECH_RECOGNIZER, FeatureEnum.STAR_ANSWER_LINE_BOARD);
    }


    @Override
    public void onCloseClick() {
        dismissVoteScoreRewardView();
    }

    @Override
    public void onCourseLocalStatusChange() {
        boolean teacherState = LiveTeacherState.OFFLINE.equals(LiveCourseGlxConfig.LIVE_INFO.teacherState);
        boolean liveStatus = LiveStatus.LIVE_STATUS_STOP.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus);
        if (teacherState || liveStatus) {
            removeVoteView();
        }
    }

    @Override
    public void onVoteClose() {
        removeVoteView();
    }

    @Override
    public void onVoteSubmit(VoteType type, List<String> voteList, String teacherId, String questionId) {
        LiveSocketManager.INSTANCE.submitVote(questionId, type, true, voteList, teacherId);
    }

    @Override
    public void onVoteSubmit(List<LiveVoteOption> options, VoteType type, List<String> rightOptionsList, String teacherId, String questionId) {
        // The question view is removed before grading, so it is gone whether the result goes to
        // the server or to the playback views.
        removeVoteView();
        List<String> voteList = new ArrayList<String>();
        boolean voteIsRight = false;

        // Only options flagged as selected count as picks, kept in option order.
        for (LiveVoteOption op : options) {
            if (op.isSelected()) {
                voteList.add(op.getOption());
            }
        }

        // Types without a right answer are never right; otherwise the picks must match the right
        // list in size and contain each right option. Example: right [A, C] with picks [C, A] is
        // right; picks [A, B] fail because C is missing; picks [A] fail on size.
        if (type == VoteType.NO_RIGHT_CHOICE_MULTI || type == VoteType.NO_RIGHT_CHOICE) {
            voteIsRight = false;
        } else if (voteList.size() == rightOptionsList.size()) {
            voteIsRight = true;
            for (String right : rightOptionsList) {
                if (!voteList.contains(right)) {
                    voteIsRight = false;
                }
            }
        }

        // In open-class playback the result is shown locally and a log is reported, but nothing is
        // submitted and the stored option lists stay unchanged.
        if (CourseVideoType.OPEN_CLASS_PLAYBACK.equals(LiveCourseGlxConfig.getCourseVideoType())) {
            if (voteIsRight) {
                showPlaybackVoteSuccessView();
            } else {
                showVoteErrorView();
            }
            LiveLogReportManager.reportReportLog(LiveLogReportType.PLAYBACK_QUES_SUBMIT, questionId);
            return;
        }
        // The old lists are cleared, then the fields take the new lists, so from here on myOptions
        // is voteList and rightOptions is the caller's rightOptionsList.
        rightOptions.clear();
        myOptions.clear();
        myOptions = voteList;
        rightOptions = rightOptionsList;
        this.voteIsRight = voteIsRight;
        // The server receives the locally computed flag together with the picks.
        LiveSocketManager.INSTANCE.submitVote(questionId, type, voteIsRight, voteList, teacherId);
        LiveStatisticsManager.onEventInfo("m_tPaX5lQp", "o_Jcixk9wC", LiveCourseGlxConfig.COURSE_DATA.liveId);
        LiveLogReportManager.reportReportLog(LiveLogReportType.CHOICE_QUES_SUBMIT, questionId);
    }

    public void removeVoteView() {
        // The view is detached before releaseView; the null check makes repeat calls do nothing.
        if (voteView != null) {
            removeView(voteView);
            voteView.releaseView();
            voteView = null;
        }
    }

    /**
     * Any earlier success view is dismissed first so only one exists; the new one removes itself
     * after 3000 ms.
     */
    public void showPlaybackVoteSuccessView() {
        dismissVoteSuccessView();
        voteSuccessView = new OpenClassVoteSuccessView(parent.getContext());
        addView(voteSuccessView);
        voteSuccessView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissVoteSuccessView();
            }
        }, 3000);
    }

    public void showStarOfAnswerView(List<ResponseMessage.VoteUserRank> voteUserRankList) {
        // Replaces any earlier ranking view with one built from the given ranking list, with this
        // feature as its listener.
        dismissStarOfAnswerView();
        voteResultView = new OpenClassStarOfAnswerView(parent.getContext(), voteUserRankList, this);
        addView(voteResultView);
        voteResultView.updateViewLayout();
    }

    public void showSurvyView(ResponseMessage.VoteStartBroadcast voteData) {

        // Builds the questionnaire from the broadcast, converting its type with
        // VoteType.fromValue; unlike showVoteView it leaves rightOptions, myOptions and questionId
        // unchanged.
        removeVoteView();
        OpenClassVoteInvestigationView questionaire = new OpenClassVoteInvestigationView(parent.getContext());
        questionaire.setInvestigationListener(this);
        questionaire.build(voteData.question_id, voteData.teacher_id, VoteType.fromValue(voteData.type), voteData.vote_description, voteData.options_array);
        voteView = questionaire;
        addView(voteView);
        voteView.updateViewLayout();
    }

    public void showVoteErrorView() {
        // Same replace-then-auto-dismiss pattern as the playback success view, with a 3000 ms
        // timeout.
        dismissVoteErrorView();
        voteErrorView = new OpenClassVoteErrorView(parent.getContext());
        addView(voteErrorView);
        voteErrorView.updateViewLayout();

        voteErrorView.postDelayed(new Runnable() {
@Override
public void run() {

dismissVoteErrorView();
}
                }, 3000);
    }

    public void showVoteScoreRewardView() {
        // Skipped entirely in playback; otherwise it runs only when the current question has at
        // least one right option.
        if (LiveCourseGlxConfig.isPlayback()) {
            return;
        }
        if (rightOptions != null && rightOptions.size() > 0) {
            dismissVoteScoreRewardView();
            voiceRewardResultView = new OpenClassNewRewardView(parent.getContext());
            voiceRewardResultView.showVoteReward(this.myOptions, this.rightOptions);
            // Stores true under the question id in the shared preferences once the reward view is
            // built.
            LiveCourseGlxConfig.SHARED_REFERENCES.putBoolean(questionId, true);
            voiceRewardResultView.updateViewLayout();
            voiceRewardResultView.setListener(this);
            addView(voiceRewardResultView, 0);
            voteView = voiceRewardResultView;

        }
    }

    public void showVoteView(ResponseMessage.VoteStartBroadcast voteData) {
        removeVoteView();
        // State of the previous question is cleared first, so a new broadcast never reuses old
        // right answers.
        rightOptions.clear();
        myOptions.clear();
        // For the survey type this overload builds no view, so voteView stays null after
        // removeVoteView and questionId keeps its previous value.
        if (VoteType.NO_RIGHT_SURVEY.equals(voteData.type)) {
        } else {
            OpenClassVoteView view = new OpenClassVoteView(parent.getContext());
            view.setSubmitListener(this);
            view.build(voteData);
            addView(view);
            view.updateViewLayout();
            voteView = view;
            // Kept for showVoteScoreRewardView; grading in onVoteSubmit uses the list the view
            // passes back instead.
            rightOptions = getRightOptionsArray(voteData.options_array);
            if (!TextUtils.isEmpty(voteData.question_id)) {
                questionId = voteData.question_id;
            }
        }
    }

    public void showVoteView(ResponseMessage.VoteStartNewBroadcast message) {

        removeVoteView();
        rightOptions.clear();
        myOptions.clear();

        // Unlike the older broadcast overload, survey questions get a questionnaire view here;
        // both branches set voteView, so it is non-null when it is added below.
        if (VoteType.NO_RIGHT_SURVEY.equals(message.type)) {
            OpenClassVoteInvestigationView questionaire = new OpenClassVoteInvestigationView(parent.getContext());
            questionaire.setInvestigationListener(this);
            questionaire.build(message.question_id, message.teacher_id, message.type, message.vote_description, message.options_array);
            voteView = questionaire;
        } else {
            OpenClassVoteView view = new OpenClassVoteView(parent.getContext());
            view.setSubmitListener(this);
            view.build(message);
            voteView = view;
            rightOptions = getRightOptionsArray(message.options_array);
            // An empty id keeps the previous questionId.
            if (!TextUtils.isEmpty(message.question_id)) {
                questionId = message.question_id;
            }
        }
        addView(voteView);
        voteView.updateViewLayout();
    }
}
