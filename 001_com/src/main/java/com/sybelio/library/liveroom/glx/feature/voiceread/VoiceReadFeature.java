/*
 * Shows and tears down a sentence-reading view in the live room. VoiceReadFeatureObserver drives
 * it from socket messages, and CourseCommonSessionObserver drives it from course status. At most
 * one reading view is held at a time, because startReadSentence cancels the current view before
 * building the next. Stop messages, close clicks, a teacher going offline, a stopped live status
 * and feature dismissal all end in cancelReadSentenceDialog. After a successful submit the view
 * stays up briefly and is then removed.
 */
package com.sybelio.library.liveroom.glx.feature.voiceread;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.entity.meta.LiveTeacherState;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.voiceread.observer.VoiceReadFeatureObserver;
import com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLocalStatusChangeObserver;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;
import com.sybelio.library.liveroom.support.listener.FloatViewListener;

public class VoiceReadFeature extends AbstractFeature implements FloatViewListener, CourseLocalStatusChangeObserver {

    /**
     * The reading view now shown, or null when none is; startReadSentence replaces it and
     * cancelReadSentenceDialog clears it.
     */
    private OpenClassVoiceReadView voiceReadView;

    private AlertDialog readSentenceSubmitOkDialog;

    public VoiceReadFeature(Context context, FeatureEnum enums) {
        super(context, enums);
    }

    /**
     * Dismisses the view's dialog, detaches the view from the parent, releases it and clears the
     * field, in that order; a second call does nothing because of the null check.
     */
    public void cancelReadSentenceDialog() {
        if (voiceReadView != null) {
            voiceReadView.cancelReadSentenceDialog();
            removeView(voiceReadView);
            voiceReadView.releaseView();
            voiceReadView = null;
            System.gc();
        }
    }

    /**
     * Dismisses and clears the submit dialog if one is held; does nothing when it is null.
     */
    public void cancelReadSentenceSubmitOkDialog() {
        if (readSentenceSubmitOkDialog != null) {
            readSentenceSubmitOkDialog.dismiss();
            readSentenceSubmitOkDialog = null;
            System.gc();
        }
    }

    @Override
    public void dismissFeatureView(boolean immediately) {
        cancelReadSentenceDialog();
        cancelReadSentenceSubmitOkDialog();
        super.dismissFeatureView(immediately);
    }

    @Override
    public String feature() {
        return FeatureEnum.VOICE_READ_BOARD.name();
    }

    @Override
    public void initialFeature(ViewGroup parent) {
        super.initialFeature(parent);
        exclusiveFeature(FeatureEnum.VOICE_SCORE_BOARD, FeatureEnum.CONNECT_MIC_BOARD, FeatureEnum.SUBJECTIVE_VOICE_BOARD);
        // Both observers are bound after the base setup in super.initialFeature, each given this
        // feature to call back into.
        bingingObserverHandler(new VoiceReadFeatureObserver(this));
        bingingObserverHandler(new CourseCommonSessionObserver(this));
    }


    @Override
    public void onClose() {
        cancelReadSentenceDialog();
    }


    @Override
    public void onCourseLocalStatusChange() {
        // Either condition alone closes the view; for example, an online teacher with a stopped
        // live status still triggers onClose.
        boolean teacherState = LiveTeacherState.OFFLINE.equals(LiveCourseGlxConfig.LIVE_INFO.teacherState);
        boolean liveStatus = LiveStatus.LIVE_STATUS_STOP.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus);
        if (teacherState || liveStatus) {
            onClose();
        }
    }

    public void showReadSentenceSubmitOk() {
        if (voiceReadView != null) {
            voiceReadView.uploadFinished();
            // The view stays up for 3000 ms after the upload finishes. The delayed call tears down
            // the view only if it is still this one.
            final OpenClassVoiceReadView finishedView = voiceReadView;
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (voiceReadView == finishedView) {
                        cancelReadSentenceDialog();
                    }
                }
            }, 3000);
        }
    }

    public void startReadSentence(ResponseMessage.ReadSentenceStartBroadcast message) {
        // Any earlier view is torn down first, so a repeated start message replaces the view
        // instead of stacking a second one.
        cancelReadSentenceDialog();

        voiceReadView = new OpenClassVoiceReadView(parent.getContext());
        voiceReadView.startReadSentence(message);
        // Registering this feature as the listener routes the view's close action to onClose.
        voiceReadView.setReadViewListener(this);
        addView(voiceReadView);
        voiceReadView.updateViewLayout();
    }


    /**
     * Only forwards to the current view; the call is ignored when no reading view is shown.
     */
    public void stopRecord() {
        if (voiceReadView != null) {
            voiceReadView.stopRecord();
        }
    }
}
