package com.sybelio.library.liveroom.glx.feature.connectmic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.glx.http.LiveLogReportManager;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.manager.countdown.CountDownManager;
import com.sybelio.library.liveroom.manager.feature.base.BaseObserverView;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.image.ImageSupport;
import com.sybelio.library.liveroom.support.permission.OpenClassPermissionState;
import com.sybelio.library.liveroom.support.permission.OpenClassPermissionsDispatcher;
import com.sybelio.library.liveroom.support.widget.GifImageView;
import com.sybelio.library.liveroom.support.widget.common.LiveCommonDialog;

/**
 * Invitation panel for going on stage. connectMicrophone records its state: init sets
 * WAIT_CONFITM, waitingForTheTeacherInvitation moves it to WAIT_INVITATION, and unCheckedUser
 * moves that to NOT_INVITATION. Confirm and close clicks, plus a permission dialog, feed events
 * back through CourseMessageDispatch or the close listener. A short countdown closes the panel
 * automatically once the teacher has not chosen the user. releaseView stops the countdown and
 * detaches click handlers so a released view fires nothing.
 */
public class ConnectMicrophoneView extends BaseObserverView {

    private GifImageView connectMicImg;
    private ImageButton btnConnectMicClose;
    private TextView btnConnectMicConfirm;
    /**
     * Public so the owning feature can read the state after showing the view.
     */
    public ConnectMicrophone connectMicrophone;
    private OpenClassConnectMirophoneViewListener openClassConnectMirophoneViewListener;
    private TextView tvConnecMic;
    private TextView tvLinkMicTip;
    private CountDownManager countDownManager;
    /**
     * Public because the owning feature reads it when sending the give-auth request and its log.
     */
    public String stageId;


    public interface OpenClassConnectMirophoneViewListener {


        /**
         * 关闭连麦窗口
         */
        void close();

    }

    public enum ConnectMicrophone {
        NONE,
        WAIT_CONFITM, //等待确认（用户接受上台邀请前）
        WAIT_INVITATION,  //等待邀请中
        NOT_INVITATION,  //老师未邀请
        FINISHED
    }

    public ConnectMicrophoneView(Context context, String stageId) {
        super(context);
        this.stageId = stageId;
    }

    public void setOpenClassConnectMirophoneViewListener(OpenClassConnectMirophoneViewListener listener) {
        openClassConnectMirophoneViewListener = listener;
    }


    /**
     * 检查上台所需的麦克风和相机权限
     */
    public void checkPermission() {
        // Skipped entirely for an invalid activity, so neither a dialog nor an event is produced.
        final Activity activity = getActivity();
        if(SystemUtil.isActivityInviladate(activity))
            return;
        if (!OpenClassPermissionsDispatcher.hasSelfPermissions(activity, OpenClassPermissionState.ALL_IN_SMALL_STOVE_CLASS_CHECK)) {
            LiveCommonDialog liveCommonDialog = getMicAndCameraPermssionDialog(OpenClassPermissionState.ALL_IN_SMALL_STOVE_CLASS_CHECK);
            liveCommonDialog.show();
        } else {
            // Permissions present: the feature picks up this event and sends the give-auth
            // request.
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.SMALL_STOVE_GIVE_AUTH);
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        final Activity activity = getActivity();
        // Inflates without a parent, so the layout params of the inflated root are not applied;
        // addView later uses default params.
        View currentView = LayoutInflater.from(activity).inflate(R.layout.liveroom_glx_link_mic, null, false);
        connectMicImg = (GifImageView) currentView.findViewById(R.id.link_mic_icon);
        tvConnecMic = (TextView) currentView.findViewById(R.id.tv_link_mic_text);
        tvLinkMicTip = (TextView) currentView.findViewById(R.id.tv_link_mic_tip);
        btnConnectMicConfirm = (TextView) currentView.findViewById(R.id.btn_link_mic_confirm);
        ImageSupport.setBackgroundBitmapResource(btnConnectMicConfirm, R.drawable.liveroom_glx_link_mic_confirm);

        btnConnectMicConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The stage-up log is sent on every click, before permissions are checked.
                LiveLogReportManager.reportReportLog(LiveLogReportType.PUBLIC_CLASS_STAGE_USER_STAGE_UP, stageId);
                if (activity != null && !activity.isFinishing()) {
                    //检查录音和相机权限
                    if (!OpenClassPermissionsDispatcher.hasSelfPermissions(activity, OpenClassPermissionState.ALL_IN_ACCEPT_STAGE)) {
                        LiveCommonDialog liveCommonDialog = getMicAndCameraPermssionDialog(OpenClassPermissionState.ALL_IN_ACCEPT_STAGE);
                        liveCommonDialog.show();
                    } else {
                        CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.PUBLIC_CLASS_START_STAGE_UP_ACCEPT_BROADCAST);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnConnectMicClose = (ImageButton) currentView.findViewById(R.id.btn_connect_mic_close);
        btnConnectMicClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                LiveLogReportManager.reportReportLog(LiveLogReportType.PUBLIC_CLASS_STAGE_USER_CLICK_CLOSE, stageId);
                if (openClassConnectMirophoneViewListener != null) {
                    // In practice the listener is the feature, whose close() tears down this view
                    // and any running stream.
                    openClassConnectMirophoneViewListener.close();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        addView(currentView);

        // Starting state; confirmStageUp relies on it to switch to the waiting display.
        connectMicrophone = ConnectMicrophone.WAIT_CONFITM;
        ImageSupport.setBackgroundBitmapResource(connectMicImg, R.drawable.liveroom_glx_link_mic_accept_notify_status_icon);
    }

    @Override
    public void updateViewLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Full screen: centred on the whole parent. Otherwise the view is measured unconstrained
        // and centred across the screen minus the second panel's width. For example, screen 1920,
        // second width 480 and measured width 400 give a left margin of (1920 − 480 − 400) / 2 =
        // 520.
        if (openClassLayoutData.isFullscrean()) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            params.leftMargin = (SystemUtil.getScreenWidth(getActivity()) - openClassLayoutData.getLandscapeSecondWidth() - getMeasuredWidth()) / 2;
        }
        setLayoutParams(params);
    }


    @Override
    public boolean isShowInModel() {
        return true;
    }

    public void unCheckedUser() {
        // Acts only while waiting for an invitation, so a refusal that arrives in another state
        // changes nothing and starts no countdown.
        if (ConnectMicrophone.WAIT_INVITATION.equals(connectMicrophone)) {
            connectMicrophone = ConnectMicrophone.NOT_INVITATION;
            connectMicImg.setGifResource(R.drawable.liveroom_glx_link_mic_out_icon);
            connectMicImg.setImageDrawable(getResources().getDrawable(R.drawable.liveroom_glx_link_mic_out_icon));
            tvConnecMic.setText(R.string.liveroom_glx_sorry_for_user);
            btnConnectMicConfirm.setVisibility(View.INVISIBLE);
            tvLinkMicTip.setVisibility(View.INVISIBLE);
            startCountDown();
        }
    }

    public void waitingForTheTeacherInvitation() {
        connectMicrophone = ConnectMicrophone.WAIT_INVITATION;
        // Clears the static background set in init so the waiting GIF is not drawn over it.
        connectMicImg.setBackground(null);
        connectMicImg.setGifResource(R.drawable.liveroom_glx_link_mic_waiting_icon);
        tvConnecMic.setText(R.string.liveroom_glx_waiting_for_the_teacher_invitation);
        btnConnectMicConfirm.setVisibility(View.INVISIBLE);
        tvLinkMicTip.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a single-button dialog. Any click, confirm or not, requests the permissions for the
     * given state, closes the dialog and logs the media check.
     */
    private LiveCommonDialog getMicAndCameraPermssionDialog(final OpenClassPermissionState state) {
        final Activity activity = getActivity();
        LiveCommonDialog liveCommonDialog = new LiveCommonDialog(activity, R.style.dialog, activity.getResources().getString(R.string.liveroom_glx_mic_camera_permissions_text), new LiveCommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                OpenClassPermissionsDispatcher.checkWithPermission(activity, state);
                dialog.dismiss();
                LiveLogReportManager.reportReportLog(LiveLogReportType.PUBLIC_CLASS_STAGE_CHECK_MEDIA, stageId);
            }
        });
        liveCommonDialog.setPositiveButton("好的");
        liveCommonDialog.setIsSingleBtn(true);
        liveCommonDialog.setBtnVisiable(View.VISIBLE, View.GONE);
        return liveCommonDialog;
    }


    public void startCountDown() {

        // A new manager replaces any earlier reference without destroying it; 2000 is its
        // duration. When it finishes, the panel closes through the listener.
        countDownManager = new CountDownManager(2000);
        countDownManager.setOnFinishListener(new CountDownManager.OnFinishListener() {
            @Override
            public void onFinish() {
                if (openClassConnectMirophoneViewListener != null) {
                    openClassConnectMirophoneViewListener.close();
                }
            }
        });
        countDownManager.startCountDown();
    }

    @Override
    public void releaseView() {
        onDestroy();
        // Destroying the countdown keeps a pending finish from calling close on a view that is
        // already released.
        if (countDownManager != null) {
            countDownManager.onDestroy();
            countDownManager = null;
        }
        if (connectMicImg != null) {
            connectMicImg.setBackground(null);
        }
        if(btnConnectMicConfirm != null){
            btnConnectMicConfirm.setBackground(null);
            btnConnectMicConfirm.setOnClickListener(null);
        }
        if(btnConnectMicClose != null){
            btnConnectMicClose.setOnClickListener(null);
            btnConnectMicClose = null;
        }
    }

}
