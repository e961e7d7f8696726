/*
 * Builds the dialogs of the student main screen and hands them out on request. Most getters create
 * their dialog on the first call and return that same object on every later call, so a caller gets
 * back the dialog it set up before. Each dialog is built from the context and UiManager given to
 * the constructor, so buttons inside it can report back through uiManager.handleMessage. Two
 * getters attach their own listeners that forward clicks as fixed message codes. The ad method
 * shows a dialog through ShowAdDialogManager and returns nothing.
 */
package com.galvevio.student.main.controller;

import android.app.ProgressDialog;
import android.content.Context;

import com.Vellavio.mobile.homework.library.advertisement.AdCustomDialog;
import com.Vellavio.mobile.homework.library.advertisement.AdRequestManager;
import com.Vellavio.mobile.homework.library.advertisement.AdvertisementItem;
import com.Vellavio.mobile.homework.library.advertisement.DialogOnClickListener;
import com.Vellavio.mobile.homework.library.advertisement.ShowAdDialogManager;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.common.ui.dialog.AppNameChangeTipDialog;
import com.galvevio.common.ui.dialog.IntegralReceiveDialog;
import com.galvevio.student.main.dialog.DoubleBtnTipDialog;
import com.galvevio.student.main.dialog.HolidayTipConfirmDialog;
import com.galvevio.student.main.dialog.InviteTeachersDayDialog;
import com.galvevio.student.main.dialog.LogoutConfirmDialog;
import com.galvevio.student.main.dialog.NoUpdateTipDialog;
import com.galvevio.student.main.dialog.NotificationPermissionDialog;
import com.galvevio.student.main.dialog.OperationActivityDialog;
import com.galvevio.student.main.dialog.TeacherCallMeDialog;
import com.galvevio.student.main.dialog.UpdateDialog;
import com.galvevio.student.main.dialog.WeakKeyPointDialog;
import com.galvevio.student.main.dialog.WrongQuestionTipsDialog;
import com.galvevio.student.main.dialog.base.BaseProgressDialog;
import com.galvevio.student.main.dialog.base.ContentWithTitleConfirmDialog;
import com.galvevio.student.main.dialog.base.ContentWithTitleTipDialog;
import com.galvevio.student.main.dialog.base.JoinExamConfirmDialog;
import com.galvevio.student.main.dialog.base.SingleContentConfirmDialog;
import com.galvevio.student.main.dialog.base.SingleContentTipDialog;

/**
 * Dialog生成工厂
 *
 */
public class MainDialogFactory {
    /**
     * Context every dialog is built with; it is kept for the factory's lifetime and read each time
     * a dialog is first created.
     */
    private Context context;

    /**
     * Target for message codes: it is passed to most dialog constructors and called directly by
     * the listeners set up below.
     */
    private UiManager uiManager;

    /**
     * Cached instances: each field stays null until its getter first runs, then holds the one
     * object that getter returns from then on.
     */
    private NotificationPermissionDialog notificationPermissionDialog;
    private UpdateDialog updateDialog;
    private ProgressDialog handlingShareDataDialog;
    private ProgressDialog studentFollowUpDialog;
    private LogoutConfirmDialog logoutConfirmDialog;
    private ContentWithTitleTipDialog contentWithTitleTipDialog;
    private SingleContentTipDialog singleContentTipDialog;
    private NoUpdateTipDialog noUpdateTipDialog;
    private ContentWithTitleConfirmDialog contentWithTitleConfirmDialog;
    private SingleContentConfirmDialog singleContentConfirmDialog;
    private JoinExamConfirmDialog joinExamConfirmDialog;
    private HolidayTipConfirmDialog holidayTipConfirmDialog;
    private ProgressDialog studentWrongQuestionFollowUpDialog;
    private BaseProgressDialog baseProgressDialog;
    private WrongQuestionTipsDialog wrongQuestionTipsDialog;
    private WeakKeyPointDialog weakKeyPointDialog;
    private AppNameChangeTipDialog appNameChangeTipDialog;
    private IntegralReceiveDialog integralReceiveDialog;
    private TeacherCallMeDialog teacherCallMeDialog;
    private DoubleBtnTipDialog doubleBtnTipDialog;

    /**
     * Only stores the two references and builds no dialog, so nothing is created until a getter is
     * called.
     */
    public MainDialogFactory(Context context, UiManager uiManager) {
        this.context = context;
        this.uiManager = uiManager;
    }

    public NotificationPermissionDialog getNotificationPermissionDialog() {
        // First call constructs the dialog, and later calls skip this block and return the stored
        // one; the same pattern is used by every cached getter below.
        if (notificationPermissionDialog == null) {
            notificationPermissionDialog = new NotificationPermissionDialog(context, uiManager);
        }
        return notificationPermissionDialog;
    }

    public UpdateDialog getUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(context, uiManager);
        }
        return updateDialog;
    }

    public ProgressDialog getHandlingShareDataDialog() {
        if (handlingShareDataDialog == null) {
            // Setup runs once, inside the null check: an indeterminate spinner that neither the
            // back key nor a touch outside can cancel, so it stays up until code dismisses it.
            handlingShareDataDialog = new ProgressDialog(context);
            handlingShareDataDialog.setIndeterminate(true);
            handlingShareDataDialog.setCancelable(false);
            handlingShareDataDialog.setCanceledOnTouchOutside(false);
            handlingShareDataDialog.setMessage("正在获取分享数据...");
        }
        return handlingShareDataDialog;
    }

    public ProgressDialog getStudentFollowUpDialog() {
        if (studentFollowUpDialog == null) {
            // Same kind of back-key-proof spinner as above, but touch-outside cancelling is not
            // set here.
            studentFollowUpDialog = new ProgressDialog(context);
            studentFollowUpDialog.setIndeterminate(true);
            studentFollowUpDialog.setCancelable(false);
            studentFollowUpDialog.setMessage("正在出题...");
        }
        return studentFollowUpDialog;
    }

    public LogoutConfirmDialog getLogoutConfirmDialog() {
        if (logoutConfirmDialog == null) {
            logoutConfirmDialog = new LogoutConfirmDialog(context, uiManager);
        }
        return logoutConfirmDialog;
    }

    public ContentWithTitleTipDialog getContentWithTitleTipDialog() {
        if (contentWithTitleTipDialog == null) {
            contentWithTitleTipDialog = new ContentWithTitleTipDialog(context, uiManager);
        }
        return contentWithTitleTipDialog;
    }

    public SingleContentTipDialog getSingleContentTipDialog() {
        if (singleContentTipDialog == null) {
            singleContentTipDialog = new SingleContentTipDialog(context, uiManager);
        }
        return singleContentTipDialog;
    }

    public NoUpdateTipDialog getNoUpdateTipDialog() {
        if (noUpdateTipDialog == null) {
            noUpdateTipDialog = new NoUpdateTipDialog(context, uiManager);
        }
        return noUpdateTipDialog;
    }

    public ContentWithTitleConfirmDialog getContentWithTitleConfirmDialog() {
        if (contentWithTitleConfirmDialog == null) {
            contentWithTitleConfirmDialog = new ContentWithTitleConfirmDialog(context, uiManager);
        }
        return contentWithTitleConfirmDialog;
    }

    public SingleContentConfirmDialog getSingleContentConfirmDialog() {
        if (singleContentConfirmDialog == null) {
            singleContentConfirmDialog = new SingleContentConfirmDialog(context, uiManager);
        }
        return singleContentConfirmDialog;
    }

    public JoinExamConfirmDialog getJoinExamConfirmDialog() {
        if (joinExamConfirmDialog == null) {
            joinExamConfirmDialog = new JoinExamConfirmDialog(context, uiManager);
        }
        return joinExamConfirmDialog;
    }

    public HolidayTipConfirmDialog getHolidayTipConfirmDialog() {
        if (holidayTipConfirmDialog == null) {
            holidayTipConfirmDialog = new HolidayTipConfirmDialog(context, uiManager);
        }
        return holidayTipConfirmDialog;
    }

    public ProgressDialog getStudentWrongQuestionFollowUpDialog() {
        if (studentWrongQuestionFollowUpDialog == null) {
            // Same settings and message as the follow-up dialog, yet a separate object, so showing
            // or dismissing one leaves the other alone.
            studentWrongQuestionFollowUpDialog = new ProgressDialog(context);
            studentWrongQuestionFollowUpDialog.setIndeterminate(true);
            studentWrongQuestionFollowUpDialog.setCancelable(false);
            studentWrongQuestionFollowUpDialog.setMessage("正在出题...");
        }
        return studentWrongQuestionFollowUpDialog;
    }

    public BaseProgressDialog getBaseProgressDialog() {
        if (baseProgressDialog == null) {
            // Built from the context only; unlike most dialogs here it is not given the UiManager.
            baseProgressDialog = new BaseProgressDialog(context);
        }
        return baseProgressDialog;
    }

    public WrongQuestionTipsDialog getWrongQuestionTipsDialog() {
        if (wrongQuestionTipsDialog == null) {
            wrongQuestionTipsDialog = new WrongQuestionTipsDialog(context, uiManager);
        }
        return wrongQuestionTipsDialog;
    }

    public WeakKeyPointDialog getWeakKeyPointDialog() {
        if (weakKeyPointDialog == null) {
            weakKeyPointDialog = new WeakKeyPointDialog(context, uiManager);
        }
        return weakKeyPointDialog;
    }

    public AppNameChangeTipDialog getAppNameChangeTipDialog() {
        if (appNameChangeTipDialog == null) {
            appNameChangeTipDialog = new AppNameChangeTipDialog(context);
            // The listener is attached once, when the dialog is created, and is never replaced on
            // later calls. The close click is sent as code 4300 and the detail click as 4301, both
            // with null arguments.
            appNameChangeTipDialog.setOnOperaListener(new AppNameChangeTipDialog.OnOperaListener() {
                @Override
                public void onCloseClick() {
                    uiManager.handleMessage(4300, null, null);
                }

                @Override
                public void onSeeDetailBtnClick() {
                    uiManager.handleMessage(4301, null, null);
                }
            });
        }
        return appNameChangeTipDialog;
    }

    public IntegralReceiveDialog getIntegralReceiveDialog() {
        if (integralReceiveDialog == null) {
            integralReceiveDialog = new IntegralReceiveDialog(context);
            // Set once at creation; the close click is sent as code 4302 with null arguments.
            integralReceiveDialog.setOnOperaListener(new IntegralReceiveDialog.OnOperaListener() {
                @Override
                public void onCloseClick() {
                    uiManager.handleMessage(4302, null, null);
                }
            });
        }
        return integralReceiveDialog;
    }

    public InviteTeachersDayDialog getInviteTeachersDayDialog() {
        // Not cached: each call constructs a new dialog, so two calls give two distinct objects
        // and no field keeps a reference.
        return new InviteTeachersDayDialog(context, uiManager);
    }

    public TeacherCallMeDialog getTeacherCallMeDialog() {
        if (teacherCallMeDialog == null) {
            teacherCallMeDialog = new TeacherCallMeDialog(context, uiManager);
        }
        return teacherCallMeDialog;
    }

    public DoubleBtnTipDialog getDoubleBtnTipDialog() {
        if (doubleBtnTipDialog == null) {
            doubleBtnTipDialog = new DoubleBtnTipDialog(context, uiManager);
        }
        return doubleBtnTipDialog;
    }

    public OperationActivityDialog getOperationActivityDialog() {
        // Also not cached; every call returns a fresh instance that only the caller holds.
        return new OperationActivityDialog(context, uiManager);
    }

    /**
     * Returns nothing: it asks ShowAdDialogManager to show the middle ad for adPosition and
     * handles that dialog's buttons through the listener passed here.
     */
    public void getMiddleCustomDialog(String adPosition) {
        ShowAdDialogManager.getInstance().showMiddleAdDialog(context, adPosition, new DialogOnClickListener() {
            @Override
            public void doNegative(AdCustomDialog dialog) {
                // Dismiss before reporting, so the ad dialog is already closing when code 7700 is
                // sent with no cargo.
                dialog.dismiss();
                uiManager.handleMessage(7700,null,null);
            }

            @Override
            public void doPositive(AdCustomDialog dialog, AdvertisementItem advertisementItem) {
                // Dismiss first, then record this ad's id with "1" through AdRequestManager before
                // forwarding its URL under key 8003 with code 7701.
                dialog.dismiss();
                Cargo cargo = Cargo.obtain();
                String ad_id = advertisementItem.getAd_id();
                String ad_url = advertisementItem.getAd_url();
                AdRequestManager.getInstance().handleMiddleAdIncuserview(ad_id,"1");
                cargo.put(8003,ad_url);
                uiManager.handleMessage(7701,cargo,null);
                // Released only after handleMessage returns, so the URL is in the cargo for the
                // whole call; the cargo is not touched after this line.
                cargo.release();
            }
        });
    }
}
