/*
 * Recording screen built on HomeWorkRecordingFragment. It inflates its own layout, binds the base
 * class's widget fields, and maps numeric record states to button images and a spinning ring.
 * onCreateView, onViewCreated and onClick each build a JoinPoint and pass a closure to
 * SafeAspectJ, so the real work sits in the static methods inflateRecordingView, afterViewCreated
 * and handleClickAdvice, reached through the closure classes. The finish and restart prompts use
 * MiddleDialog with the $1 and $2 listeners, which share the alertDialog field. A missing record
 * permission shows a dialog wired to $3.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.record.HomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.manager.RemindDialogManager;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.views.CustomAnimationList;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleHomeWorkRecordingFragment extends HomeWorkRecordingFragment {
    // Join point descriptors for the woven onCreateView, onViewCreated and onClick
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    private static JoinPoint.StaticPart onViewCreatedStaticPart = null;
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleHomeWorkRecordingFragment.java", MiddleHomeWorkRecordingFragment.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.Vellavio.mobile.homework.middle.fragment.MiddleHomeWorkRecordingFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 36);
        onViewCreatedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated",
                "com.Vellavio.mobile.homework.middle.fragment.MiddleHomeWorkRecordingFragment",
                "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 41);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.fragment.MiddleHomeWorkRecordingFragment", "android.view.View",
                "v", "", "void"), 82);
    }

    @Override
    protected void onNoRecordPermission() {
        super.onNoRecordPermission();
        // The dialog is shown only while the fragment is attached and its activity is not
        // finishing. Otherwise the handling in super is all that happens.
        if(getActivity()!= null && !getActivity().isFinishing()){
            // $3 handles this dialog: cancel dismisses it, and confirm opens the recording help
            // page.
            RemindDialogManager.getInstance().showRecordDeviceDialog(getActivity(), new MiddleHomeWorkRecordingFragment$3(this));
        }
    }

    /**
     * Ring image around the record button, which setRecordState shows, hides and spins.
     */
    private ImageView recordAnimView;

    @Override
    protected void showPlayingState() {
        super.showPlayingState();
    }

    @Override
    protected void showRecordingState() {
        super.showRecordingState();
    }

    @Override
    public void skipToHelp() {
        Intent intent = new Intent(getActivity(), StudentCommonWebViewActivity.class);
        // helpLoadUrl comes from the base class and is sent under the same "load_url" extra that
        // the permission dialog uses.
        intent.putExtra("load_url", helpLoadUrl);
        startActivity(intent);
    }

    @Override
    protected void updatePlayUi(boolean isPlaying) {
        super.updatePlayUi(isPlaying);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, inflater, container, savedInstanceState, joinPoint};
            // The inflated view comes back as the result of aroundJoinPoint, by way of
            // OnCreateViewClosure.run and inflateRecordingView. The cast expects that result to be
            // a View or null.
            return (View) aspect.aroundJoinPoint(new OnCreateViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final View inflateRecordingView(MiddleHomeWorkRecordingFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here would add it twice.
        return inflater.inflate(R.layout.middle_homework_record_fragmnet, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, view, joinPoint};
            // Packed as fragment, view and JoinPoint to match the indices 0 to 2 that
            // OnClickClosure.run reads.
            aspect.aroundJoinPoint(new OnClickClosure(args).linkClosureAndJoinPoint(69648));
            // Runs after the advice returns. If the click handler throws, the click is not
            // reported to Sensors Data auto-tracking.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewCreatedStaticPart, this, this, view, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, view, savedInstanceState, joinPoint};
            aspect.aroundJoinPoint(new OnViewCreatedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void afterViewCreated(MiddleHomeWorkRecordingFragment fragment, View view,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        // Every widget field that setRecordState and handleClickAdvice use is assigned here, so
        // this must run before either of them is called.
        fragment.initViews(view);
    }

    private void initViews(View view) {
        playAnimation = (CustomAnimationList) view.findViewById(R.id.middle_record_play_btn);
        statusText = (TextView) view.findViewById(R.id.middle_record_state_tips);
        sizeTipText = (TextView) view.findViewById(R.id.middle_record_tips);
        timeText = (TextView) view.findViewById(R.id.middle_text_record_time);
        playButton = (TextView) view.findViewById(R.id.middle_close_btn);
        recordButton = (ImageView) view.findViewById(R.id.middle_restart_record_upload_btn);
        hintView = (TextView) view.findViewById(R.id.middle_restart_record_upload_txt);
        submitButton = (TextView) view.findViewById(R.id.middle_ok_record_upload_btn);
        recordAnimView = (ImageView) view.findViewById(R.id.middle_record_btn_anim);
        submitButton.setEnabled(false);

        // All four clickable views share this fragment as their listener, so onClick tells them
        // apart only by view id in handleClickAdvice.
        playAnimation.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // Picks one of three tip formats. For 180 the minutes-only tip gets "3". For 90 the
        // minutes-and-seconds tip gets "1" and "30". For exactly 60, or anything lower, the
        // seconds tip gets the raw value, such as "60".
        if (maxRecordSeconds > 60) {
            if (maxRecordSeconds % 60 == 0) {// 如果是整分钟就只显示整分钟.
                sizeTipText.setText(getString(R.string.student_record_tip11_text,
                        String.valueOf(maxRecordSeconds / 60)));
            } else {
                sizeTipText.setText(getString(R.string.student_record_tip1_text,
                        String.valueOf(maxRecordSeconds / 60),
                        String.valueOf(maxRecordSeconds % 60)));
            }
        } else {
            sizeTipText.setText(getString(R.string.student_record_tip111_text,
                    String.valueOf(maxRecordSeconds)));
        }
        sizeTipText.setTextColor(getResources().getColor(R.color.student_record_size_tip_color));
    }

    @Override
    protected void handleCancelConfirm(boolean finishRecord) {
        // Example: true selects the finish tip and false the restart tip. The same flag goes to
        // $1, so confirming finishes or restarts to match the message.
        String messageString = finishRecord ? this
                .getString(R.string.student_finish_record_tip) : this
                .getString(R.string.student_restart_record_tip);

        // A new dialog is built on each call with an empty title, $1 on the OK button and $2 on
        // cancel. It is stored in alertDialog before it is shown because both listeners dismiss it
        // through that field.
        alertDialog = MiddleDialog.getMiddleAlertDialog(
                this.getActivity(),
                "",
                messageString,
                new MiddleHomeWorkRecordingFragment$1(this, finishRecord),
                new MiddleHomeWorkRecordingFragment$2(this), true, getString(R.string.student_ok_btn_text),
                getString(R.string.student_cancel_btn_text));

        if (alertDialog.isShowing()) {
            return;
        }
        alertDialog.show();
    }

    /**
     * 设置按钮的状态
     *
     * @param state
     */
    @Override
    protected void setRecordState(int state) {
        // Only states 1 to 4 change the UI; any other value leaves it as it is.
        switch (state) {
            // States 1 and 2 stop the ring and hide it, differing only in the button image.
            case 1:
                playAnimation.setImageResource(R.drawable.middle_start_record_btn_selector);
                recordAnimView.clearAnimation();
                recordAnimView.setVisibility(View.GONE);
                break;
            case 2:
                playAnimation.setImageResource(R.drawable.middle_click_play_default);
                recordAnimView.clearAnimation();
                recordAnimView.setVisibility(View.GONE);
                break;

            // State 4 starts the spin without changing visibility, so the ring shows only if it is
            // already visible, for example after state 3.
            case 4:
                playAnimation.setImageResource(R.drawable.middle_click_stop_default);
                // One full turn, 0 to 359 degrees about the view's centre, every 2000 ms at
                // constant speed, repeating until clearAnimation is called.
                RotateAnimation ra1 = new RotateAnimation(0, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra1.setInterpolator(new LinearInterpolator());
                ra1.setDuration(2000);
                ra1.setRepeatCount(Animation.INFINITE);
                ra1.setFillAfter(true);
                recordAnimView.startAnimation(ra1);
                break;
            // State 3 shows the ring and spins it with the same animation as state 4, but keeps
            // the start-record image.
            case 3:
                playAnimation.setImageResource(R.drawable.middle_start_record_btn_selector);
                recordAnimView.setVisibility(View.VISIBLE);
                RotateAnimation ra = new RotateAnimation(0, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setInterpolator(new LinearInterpolator());
                ra.setDuration(2000);
                ra.setRepeatCount(Animation.INFINITE);
                ra.setFillAfter(true);
                recordAnimView.startAnimation(ra);
                break;
            default:
                break;
        }

    }

    /**
     * Does nothing, so failure dialogs requested by the base class are not shown by this screen.
     */
    @Override
    public void showFailedDailog(String message, int dailogItemType) {

    }

    /**
     * Does nothing here.
     */
    @Override
    public void reSetCurrentFailNum() {

    }

    /**
     * 按钮点击事件
     *
     * @param view
     */
    static final void handleClickAdvice(MiddleHomeWorkRecordingFragment fragment, View view, JoinPoint joinPoint) {
       // Maps each of the four listened ids to a base-class action. Any other id, such as the hint
       // text, falls through with no action.
       int id = view.getId();
        if (id == R.id.middle_record_play_btn) {
            fragment.onRecordButtonClick();
        } else if (id == R.id.middle_restart_record_upload_btn) {
            // Restart button: false makes handleCancelConfirm ask about restarting rather than
            // finishing.
            fragment.handleCancelConfirm(false);
        } else if (id == R.id.middle_ok_record_upload_btn) {
            fragment.uploadRecording();
        } else if (id == R.id.middle_close_btn) {
            fragment.onCancelClicked();
        }
    }

    /**
     * Declaring T as the thrown type lets a checked Throwable escape without a throws clause. The
     * return type is never reached; it only lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
