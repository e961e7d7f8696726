/*
 * Routes integer command ids for one activity to its screens, dialogs, popup windows and toast.
 * The constructor builds four factories bound to the activity and this manager. receiveCommand
 * then maps each known id to one of a few actions: pushing or popping a factory screen on the
 * inherited frame view, showing or dismissing a dialog or popup, or forwarding the command with
 * its cargo and result containers. Data arrives in the cargo under integer keys, such as key 33
 * for an anchor view. Ids with no case go to the top screen. Each case returns either a fixed
 * boolean or the answer of the object it forwarded to.
 */
package com.galvevio.student.main.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.Vellavio.mobile.homework.library.service.IMiddleService;
import com.galvevio.base.controler.Controller;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.FrameView;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.util.KeyBoardUtil;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.common.component.BottomOperaSelectPopupWindow;
import com.galvevio.student.main.dialog.WeakKeyPointDialog;
import com.galvevio.student.main.dialog.WrongQuestionTipsDialog;
import com.galvevio.student.main.screen.commonweb.CommonWebScreen;
import com.galvevio.student.main.screen.imageviewer.ImageViewerScreen;
import com.galvevio.student.service.net.bean.ImprovePlan;
import com.galvevio.student.service.net.bean.MedalItemBean;
import com.galvevio.student.util.ViewUtil;
import com.sybelio.service.ServiceCenterManager;

import java.util.List;

/**
 * Relies on fields inherited from UiManager. These are activity; frameView, the screen host that
 * receiveCommand pushes onto and pops from; and floatingView, which the network status commands
 * update.
 */
public class MainUiManager extends UiManager {

    private static final String TAG = "MainUiManager";

    private Context        context;
    /**
     * The four factories are created once in the constructor and never reassigned here.
     * receiveCommand fetches screens, dialogs and popups through them on each command rather than
     * holding those objects itself.
     */
    private MainViewFactory       viewFactory;
    private MainDialogFactory     dialogFactory;
    private MainToastFactory      toastFactory;
    private MainPopupWindowFactory popupWindowFactory;


    /**
     * Builds the factories after the base constructor has run, passing the inherited activity
     * field and this manager to each. The toast factory comes from the static
     * MainToastFactory.init instead of a constructor. The context field keeps the same activity as
     * a plain Context.
     */
    public MainUiManager(Activity activity, Controller controller) {
        super(activity, controller);

        context = activity;
        viewFactory = new MainViewFactory(this.activity, this);
        dialogFactory = new MainDialogFactory(this.activity, this);
        toastFactory = MainToastFactory.init(this.activity, this);
        popupWindowFactory = new MainPopupWindowFactory(this.activity, this);
    }

    /**
     * Passes every message straight to the base class and returns its result, so overriding it
     * here adds no behaviour of its own.
     */
    @Override
    public boolean handleMessage(int commandId, IContainer cargoContainer, IContainer resultContainer) {

        return super.handleMessage(commandId, cargoContainer, resultContainer);
    }

    @Override
    public void initUiFrame() {
        super.initUiFrame();
        // The status bar call comes after super.initUiFrame(), so it acts on an activity whose
        // base frame is already built.
        SystemBarCompat.setPersistInvadeStatusBar(activity, 0);
    }

    /**
     * Returns true when a case reports the command as handled, but not every case that acts does
     * so. Commands 9, 102, 103, 217, 218, 220, 221, 2401 and 2402 change the stack or factory
     * state yet return false. Cases that forward with return give back the receiver's answer
     * instead. Commands without a case reach the default branch. The final false is reached only
     * when that branch finds no frame view or no top screen.
     */
    @Override
    public boolean receiveCommand(int commandId, IContainer cargoContainer, IContainer resultContainer) {

        // Negative ids and their positive counterparts are separate commands. For example, -1600
        // opens the config test screen while 1600 opens the camera screen. The same split holds
        // for -1601, -1800, -1801, -1900 and -1901 against 1601, 1800, 1801, 1900 and 1901.
        switch (commandId) {

            // Closes the image viewer in three steps. The screen is popped first, then receives
            // the command so it can act on the cargo, and only after that is it released from the
            // view factory with clearScreen.
            case -1901: {
                Screen imageViewerScreen = viewFactory.getScreen(ImageViewerScreen.class, false);
                ((FrameView) frameView).popScreen(imageViewerScreen);
                viewFactory.getScreen(ImageViewerScreen.class, false).receiveCommand(commandId, cargoContainer, resultContainer);
                viewFactory.clearScreen(imageViewerScreen, false);
                return true;
            }
            // Opens the image viewer by pushing it and then forwarding the command, so the screen
            // is already on the stack when it reads the cargo. Unlike -1901, it is not cleared
            // from the factory here.
            case -1900:
                ((FrameView) frameView).pushScreen(viewFactory.getScreen(ImageViewerScreen.class, false));
                viewFactory.getScreen(ImageViewerScreen.class, false).receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            // The net log detail and list screens are opened and closed by -1800, -1801, -1700 and
            // -1701. Of these, only opening the detail screen forwards the command and cargo to
            // it.
            case -1801:
                ((FrameView) frameView).popScreen(viewFactory.getNetLogDetailScreen());
                return true;
            case -1800:
                ((FrameView) frameView).pushScreen(viewFactory.getNetLogDetailScreen());
                viewFactory.getNetLogDetailScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case -1701:
                ((FrameView) frameView).popScreen(viewFactory.getNetLogListScreen());
                return true;
            case -1700:
                ((FrameView) frameView).pushScreen(viewFactory.getNetLogListScreen());
                return true;
            case -1601:
                ((FrameView) frameView).popScreen(viewFactory.getConfigTestCreen());
                return true;
            case -1600: {
                // name of the screen that was on top before the config test screen is opened
                String lastScreenName = ((FrameView) frameView).getTopScreen() != null ? ((Screen) frameView.getTopScreen())
                        .getClass().getSimpleName() : "未知";
                ((FrameView) frameView).pushScreen(viewFactory.getConfigTestCreen());
                // The cargo is written and forwarded only when present; with a null cargo the
                // screen is still pushed but never learns which screen preceded it. Otherwise key
                // 189 receives the simple class name of the screen that was on top, or the fixed
                // fallback string when there was none, before the config test screen gets -1600.
                if (cargoContainer != null) {
                    cargoContainer.put(189, lastScreenName);
                    viewFactory.getConfigTestCreen().receiveCommand(-1600, cargoContainer, resultContainer);
                }
                return true;
            }

            // The toast is given the cargo but a null result container, and its own return value
            // becomes this command's result.
            case -2:
                return toastFactory.getCommonToast().receiveCommand(commandId, cargoContainer, null);

            // Returns whatever KeyBoardUtil.hideKeyboard reports for the frame view rather than a
            // fixed true.
            case -1:
                return KeyBoardUtil.hideKeyboard(frameView);

            // Commands 4 and 80 go to whichever screen is currently on top and return its answer.
            // Command 54 does the same but always reports true.
            case 4:
                return frameView.getTopScreen().receiveCommand(commandId, cargoContainer, resultContainer);

            case 6:
                ((FrameView) frameView).pushScreen(viewFactory.getLoginScreen());
                return true;
            case 7:
                ((FrameView) frameView).popScreen(viewFactory.getLoginScreen());
                return true;
            // Calls clearNoLogin on the view factory and then reports false, so the caller sees
            // the command as unhandled even though it acted.
            case 9:
                viewFactory.clearNoLogin();
                return false;
            case 10:
                ((FrameView) frameView).pushScreen(viewFactory.getRegisterScreen());
                return true;
            // Closing the register screen pops it and then calls resetScreen on it. The retrieve
            // password, homework, class, join class and wrong report screens follow the same
            // pop-then-reset order on their close commands.
            case 11:
                ((FrameView) frameView).popScreen(viewFactory.getRegisterScreen());
                viewFactory.getRegisterScreen().resetScreen();
                return true;
            // Commands 12 to 14 are forwarded to the register screen whether or not it is on the
            // stack, and its result is returned.
            case 12:
            case 13:
            case 14:
                return viewFactory.getRegisterScreen().receiveCommand(commandId, cargoContainer, resultContainer);
            // The retrieve password screen is pushed before it receives the command, and this case
            // returns the screen's own answer rather than true.
            case 21:
                ((FrameView) frameView).pushScreen(viewFactory.getRetrievePasswordScreen());
                return viewFactory.getRetrievePasswordScreen().receiveCommand(commandId, cargoContainer, resultContainer);
            case 22:
                ((FrameView) frameView).popScreen(viewFactory.getRetrievePasswordScreen());
                viewFactory.getRetrievePasswordScreen().resetScreen();
                return true;
            case 24:
            case 25:
                return viewFactory.getRetrievePasswordScreen().receiveCommand(commandId, cargoContainer, resultContainer);
            // Same target as 24 and 25, but the result container is replaced by null, so the
            // screen cannot write a result back through it.
            case 26:
                return viewFactory.getRetrievePasswordScreen().receiveCommand(commandId, cargoContainer, null);

            // Calls clearLogin on the view factory and reports true. Command 9, by contrast, calls
            // clearNoLogin and reports false.
            case 28:
                viewFactory.clearLogin();
                return true;
            case 29:
                ((FrameView) frameView).pushScreen(viewFactory.getMainScreen());
                return true;
            case 30:
                ((FrameView) frameView).popScreen(viewFactory.getMainScreen());
                return true;

            // The title is optional: only when the cargo holds key 25 is its value cast to String
            // and set on the homework screen after the push. contains is called on the cargo
            // without a null check, so this command expects a cargo.
            case 31:
                ((FrameView) frameView).pushScreen(viewFactory.getHomeWorkScreen());
                if (cargoContainer.contains(25)) {
                    String title = (String) cargoContainer.get(25);
                    viewFactory.getHomeWorkScreen().setTitle(title);
                }
                return true;
            case 32:
                ((FrameView) frameView).popScreen(viewFactory.getHomeWorkScreen());
                viewFactory.getHomeWorkScreen().resetScreen();
                return true;

            // Opens the paper report screen and forwards the command after the push. Every opening
            // that forwards cargo uses this push-then-forward order, except command 3300.
            case 33:
                ((FrameView) frameView).pushScreen(viewFactory.getPaperReportScreen());
                viewFactory.getPaperReportScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 34:
                ((FrameView) frameView).popScreen(viewFactory.getPaperReportScreen());
                return true;

            // The logout confirm dialog is shown only while the activity is not finishing, and the
            // command reports true either way. Its close command 36 uses hide rather than dismiss
            // and skips that check.
            case 35:
                if (!ViewUtil.isActivityFinishing(activity))
                    dialogFactory.getLogoutConfirmDialog().show();
                return true;
            case 36:
                dialogFactory.getLogoutConfirmDialog().hide();
                return true;

            case 37:
                ((FrameView) frameView).pushScreen(viewFactory.getMeClassScreen());
                return true;
            case 38:
                ((FrameView) frameView).popScreen(viewFactory.getMeClassScreen());
                viewFactory.getMeClassScreen().resetScreen();
                return true;
            case 39:
                ((FrameView) frameView).pushScreen(viewFactory.getJoinNewClassScreen());
                return true;
            case 40:
                ((FrameView) frameView).popScreen(viewFactory.getJoinNewClassScreen());
                viewFactory.getJoinNewClassScreen().resetScreen();
                return true;

            case 43:
                ((FrameView) frameView).pushScreen(viewFactory.getVacationJobScreen());
                viewFactory.getVacationJobScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 44:
                ((FrameView) frameView).popScreen(viewFactory.getVacationJobScreen());
                return true;

            case 45:
                ((FrameView) frameView).pushScreen(viewFactory.getWrongReportScreen());
                return true;
            case 46:
                ((FrameView) frameView).popScreen(viewFactory.getWrongReportScreen());
                viewFactory.getWrongReportScreen().resetScreen();
                return true;

            case 47:
                ((FrameView) frameView).pushScreen(viewFactory.getChildConditionScreen());
                viewFactory.getChildConditionScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 48:
                ((FrameView) frameView).popScreen(viewFactory.getChildConditionScreen());
                return true;

            case 49:
                ((FrameView) frameView).pushScreen(viewFactory.getChallengeReportScreen());
                viewFactory.getChallengeReportScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 50:
                ((FrameView) frameView).popScreen(viewFactory.getChallengeReportScreen());
                return true;

            case 53:
                viewFactory.getMeClassScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 54:
                this.frameView.getTopScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            // Pushes whatever screen getCommonWebScreen supplies. Command 56 later hands the
            // popped instance back through offerCommonWebScreen.
            case 55: {
                ((FrameView) frameView).pushScreen(viewFactory.getCommonWebScreen());
                return true;
            }
            // Closes a web screen only when the top screen is a CommonWebScreen; that exact
            // instance is popped and returned to the view factory. If anything else is on top,
            // nothing changes and false is returned.
            case 56: {
                if (((FrameView) frameView).getTopScreen() instanceof CommonWebScreen) {
                    CommonWebScreen webScreen = (CommonWebScreen) frameView.getTopScreen();
                    ((FrameView) frameView).popScreen(webScreen);
                    viewFactory.offerCommonWebScreen(webScreen);
                    return true;
                }
                return false;
            }
            // Like command 56, these reach a web screen only when one is on top, returning its
            // answer, and they report false otherwise.
            case 57:
            case 58: {
                if (((FrameView) frameView).getTopScreen() instanceof CommonWebScreen) {
                    CommonWebScreen webScreen = (CommonWebScreen) frameView.getTopScreen();
                    return webScreen.receiveCommand(commandId, cargoContainer, resultContainer);
                }
                return false;
            }

            case 62:
                return viewFactory.getHomeWorkScreen().receiveCommand(commandId, cargoContainer, resultContainer);

            case 66:
                ((FrameView) frameView).pushScreen(viewFactory.getCompletedVacationJobScreen());
                viewFactory.getCompletedVacationJobScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 67:
                ((FrameView) frameView).popScreen(viewFactory.getCompletedVacationJobScreen());
                return true;

            // Commands 68, 92, 130, 134, 186 and 207 return the main screen's answer. Commands 70,
            // 71 and 88 forward to it but always report true.
            case 68:
            case 92:
                return viewFactory.getMainScreen().receiveCommand(commandId, cargoContainer, resultContainer);
            case 70:
            case 71:
                viewFactory.getMainScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            // The challenge report (73), vacation job (74, 75), completed vacation job (81, 82)
            // and question history (85, 90) screens receive these commands without being pushed.
            // Each case reports true whatever the screen answers.
            case 73:
                viewFactory.getChallengeReportScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 74:
            case 75:
                viewFactory.getVacationJobScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            case 80:
                return frameView.getTopScreen().receiveCommand(commandId, cargoContainer, resultContainer);

            case 81:
            case 82:
                viewFactory.getCompletedVacationJobScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            case 85:
            case 90: {
                viewFactory.getQuestionHistoryScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            }

            // The mastery type popup is dismissed before the main screen is told, so the screen
            // handles the command after the popup is gone.
            case 86:
                popupWindowFactory.getMasteryTypeSelectorPopupWindow().executeDismiss();
                viewFactory.getMainScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            // Key 33 holds the View the popup drops down from. The popup is shown first, and the
            // main screen is notified afterwards with the same cargo.
            case 87:
                View viewRoot = (View) cargoContainer.get(33);
                popupWindowFactory.getMasteryTypeSelectorPopupWindow().showAsDropDown(viewRoot);
                viewFactory.getMainScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 88:
                viewFactory.getMainScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            // The follow-up dialogs for commands 93 and 97 are shown only while the activity is
            // not finishing. Commands 94 and 98 close them with dismiss and skip that check.
            case 93:
                if (!ViewUtil.isActivityFinishing(activity))
                    dialogFactory.getStudentFollowUpDialog().show();
                return true;
            case 94:
                dialogFactory.getStudentFollowUpDialog().dismiss();
                return true;
            case 97:
                if (!ViewUtil.isActivityFinishing(activity))
                    dialogFactory.getStudentWrongQuestionFollowUpDialog().show();
                return true;
            case 98:
                dialogFactory.getStudentWrongQuestionFollowUpDialog().dismiss();
                return true;

            // Pushes the intro guide screen but reports false, so the caller treats the command as
            // unhandled.
            case 102:
                ((FrameView) frameView).pushScreen(viewFactory.getIntroGuideScreen());
                return false;
            // Pops whatever screen is on top rather than a named one, so it closes the intro guide
            // only when that screen is still on top. It also reports false.
            case 103:
                ((FrameView) frameView).popScreen(((FrameView) frameView).getTopScreen());
                return false;

            case 106:
            case 107:
                viewFactory.getChildConditionScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            // The update dialog receives command 109 with the cargo before show is called, so it
            // is filled before it appears. Command 110 hides it without the finishing check.
            case 109:
                if (!ViewUtil.isActivityFinishing(activity)) {
                    dialogFactory.getUpdateDialog().receiveCommand(109, cargoContainer, resultContainer);
                    dialogFactory.getUpdateDialog().show();
                }
                return true;
            case 110:
                dialogFactory.getUpdateDialog().hide();
                return true;

            case 112:
                ((FrameView) frameView).pushScreen(viewFactory.getEditInfoScreen());
                return true;
            case 113:
                ((FrameView) frameView).popScreen(viewFactory.getEditInfoScreen());
                return true;
            case 114:
                ((FrameView) frameView).pushScreen(viewFactory.getEditNameScreen());
                viewFactory.getEditNameScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 115:
                ((FrameView) frameView).popScreen(viewFactory.getEditNameScreen());
                return true;
            case 116:
                ((FrameView) frameView).pushScreen(viewFactory.getEditStudentNumScreen());
                return true;
            case 117:
                ((FrameView) frameView).popScreen(viewFactory.getEditStudentNumScreen());
                return true;
            case 118:
                ((FrameView) frameView).pushScreen(viewFactory.getEditPhoneScreen());
                return true;
            case 119:
                ((FrameView) frameView).popScreen(viewFactory.getEditPhoneScreen());
                return true;
            case 120:
                ((FrameView) frameView).pushScreen(viewFactory.getModifyPhoneScreen());
                return true;
            case 121:
                ((FrameView) frameView).popScreen(viewFactory.getModifyPhoneScreen());
                return true;
            // Commands 123 to 125 reach the modify phone screen even when it is not on the stack,
            // and they always report true.
            case 123:
            case 124:
            case 125:
                viewFactory.getModifyPhoneScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            case 130:
                return viewFactory.getMainScreen().receiveCommand(commandId, cargoContainer, resultContainer);

            case 132:
                if (!ViewUtil.isActivityFinishing(activity))
                    dialogFactory.getNoUpdateTipDialog().show();
                return true;

            case 134:
                return viewFactory.getMainScreen().receiveCommand(commandId, cargoContainer, resultContainer);
            case 136:
                return viewFactory.getChildConditionScreen().receiveCommand(commandId, cargoContainer, resultContainer);

            case 137:
                ((FrameView) frameView).pushScreen(viewFactory.getStudentsDoingScreen());
                return true;
            case 138:
                ((FrameView) frameView).popScreen(viewFactory.getStudentsDoingScreen());
                return true;
            case 140:
                return viewFactory.getStudentsDoingScreen().receiveCommand(commandId, cargoContainer, resultContainer);

            case 144:
                return viewFactory.getEditInfoScreen().receiveCommand(commandId, cargoContainer, resultContainer);

            case 149:
                ((FrameView) frameView).pushScreen(viewFactory.getMyTeachBookScreen());
                viewFactory.getMyTeachBookScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 150:
                ((FrameView) frameView).popScreen(viewFactory.getMyTeachBookScreen());
                return true;
            // Command 153 only forwards to the teach book popup. Command 154 first shows it below
            // the View at key 33 and then forwards, and 155 dismisses it.
            case 153:
                popupWindowFactory.getTeachBookSelectPopupWindow().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 154:
                popupWindowFactory.getTeachBookSelectPopupWindow().showAsDropDown((View) cargoContainer.get(33));
                popupWindowFactory.getTeachBookSelectPopupWindow().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 155:
                popupWindowFactory.getTeachBookSelectPopupWindow().dismiss();
                return true;

            case 162:
                ((FrameView) frameView).pushScreen(viewFactory.getMyAbilityScreen());
                return true;
            case 163:
                ((FrameView) frameView).popScreen(viewFactory.getMyAbilityScreen());
                return true;
            // The rank screen ids run in the opposite order to the pairs around them: 164 pops the
            // screen, and 165 pushes it and then forwards the cargo.
            case 164:
                ((FrameView) frameView).popScreen(viewFactory.getRankScreen());
                return true;
            case 165:
                ((FrameView) frameView).pushScreen(viewFactory.getRankScreen());
                viewFactory.getRankScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            case 169:
                ((FrameView) frameView).pushScreen(viewFactory.getMessageCenterScreen());
                return true;
            case 170:
                ((FrameView) frameView).popScreen(viewFactory.getMessageCenterScreen());
                return true;

            // This dialog is not shown directly here; it receives the command and cargo, and the
            // finishing check only decides whether it is told at all. Commands 1200, 1300, 1400,
            // 1500, 1501, 2500 and 9001 use the same guarded forwarding.
            case 179:
                if (!ViewUtil.isActivityFinishing(activity))
                    dialogFactory.getSingleContentTipDialog().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            case 180:
                ((FrameView) frameView).pushScreen(viewFactory.getGroupStudentsScreen());
                viewFactory.getGroupStudentsScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 181:
                ((FrameView) frameView).popScreen(viewFactory.getGroupStudentsScreen());
                return true;

            // The notification permission dialog gets the cargo through command 183 before it is
            // shown. Both steps are skipped while the activity is finishing.
            case 183:
                if (!ViewUtil.isActivityFinishing(activity)) {
                    dialogFactory.getNotificationPermissionDialog().receiveCommand(183, cargoContainer, resultContainer);
                    dialogFactory.getNotificationPermissionDialog().show();
                }
                return true;
            // Dismisses the permission dialog only if it is showing, then hands the command to the
            // main screen and returns that screen's answer. The main screen is told even when no
            // dialog was open.
            case 185:
                Dialog tipDialog = dialogFactory.getNotificationPermissionDialog();
                if (tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                return viewFactory.getMainScreen().receiveCommand(commandId, cargoContainer, resultContainer);
            case 186:
                return viewFactory.getMainScreen().receiveCommand(commandId, cargoContainer, resultContainer);

            case 188:
                ((FrameView) frameView).pushScreen(viewFactory.getMedalScreen());
                return true;
            case 189:
                ((FrameView) frameView).popScreen(viewFactory.getMedalScreen());
                return true;
            case 191: {
                // either a list of unread medals or a single medal with its sharing flag
                Object medal = cargoContainer.get(88);
                // A non-empty list is stored on the detail screen with setUnreadMedals before the
                // push. An empty list or a null value pushes nothing, and every path reports true.
                if (medal != null) {
                    if (medal instanceof List) {
                        List<MedalItemBean> envelops = (List<MedalItemBean>) medal;
                        if (envelops.size() > 0) {
                            viewFactory.getMedalDetailScreen().setUnreadMedals(envelops);
                            ((FrameView) frameView).pushScreen(viewFactory.getMedalDetailScreen());
                        }
                        return true;
                    }
                    // For a single medal, key 94 is unboxed to boolean, so it must hold a Boolean;
                    // a missing key there throws NullPointerException. The value at key 88 is then
                    // cast to MedalItemBean and passed with the flag to updateData before the
                    // push.
                    boolean isSharing = (Boolean) cargoContainer.get(94);
                    if (medal != null) {
                        viewFactory.getMedalDetailScreen().updateData(isSharing, (MedalItemBean) medal);
                        ((FrameView) frameView).pushScreen(viewFactory.getMedalDetailScreen());
                    }
                }
                return true;
            }
            case 192:
                ((FrameView) frameView).popScreen(viewFactory.getMedalDetailScreen());
                return true;
            // The share popup is anchored to the bottom of the View at key 33 with zero x and y
            // offsets. With a null cargo nothing is shown, but true is still returned.
            case 193: {
                if (cargoContainer != null) {
                    View parentView = (View) cargoContainer.get(33);
                    popupWindowFactory.geSimpleSharePopupWindow().showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                }
                return true;
            }
            case 194: {
                popupWindowFactory.geSimpleSharePopupWindow().dismiss();
                return true;
            }

            // The handling share data dialog is shown under the usual finishing check, and command
            // 201 closes it with hide.
            case 200:
                if (!ViewUtil.isActivityFinishing(activity))
                    dialogFactory.getHandlingShareDataDialog().show();
                return true;
            case 201:
                dialogFactory.getHandlingShareDataDialog().hide();
                return true;

            case 202:
                ((FrameView) frameView).pushScreen(viewFactory.getOthersMedalWallScreen());
                return true;
            case 203:
                ((FrameView) frameView).popScreen(viewFactory.getOthersMedalWallScreen());
                return true;

            case 207:
                return viewFactory.getMainScreen().receiveCommand(commandId, cargoContainer, resultContainer);

            case 211:
                ((FrameView) frameView).pushScreen(viewFactory.getSolutionProcessAnswerScreen());
                return true;
            case 212:
                ((FrameView) frameView).popScreen(viewFactory.getSolutionProcessAnswerScreen());
                return true;

            // The plan index and plan setting screens are pushed and popped by commands 217 to
            // 221. All four cases report false after changing the stack.
            case 217:
                ((FrameView) frameView).pushScreen(viewFactory.getPlanIndexScreen());
                return false;
            case 218:
                ((FrameView) frameView).popScreen(viewFactory.getPlanIndexScreen());
                return false;
            case 220:
                ((FrameView) frameView).pushScreen(viewFactory.getPlanSettingPlan());
                return false;
            case 221:
                ((FrameView) frameView).popScreen(viewFactory.getPlanSettingPlan());
                return false;

            // Each optional cargo key feeds one part of the tips dialog: 133 the center button
            // text, 131 the title, 132 the content as a CharSequence, and 135 the wrong question
            // info passed to update. An absent key or a null cargo only skips that setter, and the
            // dialog is shown either way.
            case 223:
                if (!ViewUtil.isActivityFinishing(activity)) {
                    WrongQuestionTipsDialog wrongQuestionTipsDialog = dialogFactory.getWrongQuestionTipsDialog();
                    if (cargoContainer != null) {
                        if (cargoContainer.contains(133)) {
                            wrongQuestionTipsDialog.setCenterButtonText((String) cargoContainer.get(133));
                        }
                        if (cargoContainer.contains(131)) {
                            wrongQuestionTipsDialog.setTitleText((String) cargoContainer.get(131));
                        }
                        if (cargoContainer.contains(132)) {
                            wrongQuestionTipsDialog.setContentText((CharSequence) cargoContainer.get(132));
                        }
                        if (cargoContainer.contains(135)) {
                            wrongQuestionTipsDialog.update((ImprovePlan.WrongQuestionInfo) cargoContainer.get(135));
                        }
                    }
                    wrongQuestionTipsDialog.show();
                }
                return true;
            case 224:
                dialogFactory.getWrongQuestionTipsDialog().dismiss();
                return true;
            // Key 134 gates every update. Without it the dialog is shown with neither update nor
            // title applied, even if key 131 is present; a cargo holding only 131 therefore shows
            // the dialog with its title untouched. With key 134, the list is passed to update
            // together with the text at key 21, or an empty string when that key is absent.
            case 225:
                if (!ViewUtil.isActivityFinishing(activity)) {
                    WeakKeyPointDialog weakKeyPointDialog = dialogFactory.getWeakKeyPointDialog();
                    if (cargoContainer != null && cargoContainer.contains(134)) {
                        String text = cargoContainer.contains(21) ? (String) cargoContainer.get(21) : "";
                        weakKeyPointDialog.update((List) cargoContainer.get(134), text);
                        if (cargoContainer.contains(131)) {
                            weakKeyPointDialog.setTitleText((String) cargoContainer.get(131));
                        }
                    }
                    weakKeyPointDialog.show();
                }
                return true;
            case 226:
                dialogFactory.getWeakKeyPointDialog().dismiss();
                return true;

            // Commands 232 and 241 are forwarded to their dialogs without the finishing check, and
            // the dialogs decide what to do with them.
            case 232:
                dialogFactory.getInviteTeachersDayDialog().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            // View.post queues the runnable on the UI thread, so floatingView is updated there
            // after the current work finishes, whichever thread delivered command 233 or 234. The
            // command reports true before the status is actually shown.
            case 233:
                frameView.post(new Runnable() {
                    @Override
                    public void run() {
                        MainUiManager.this.floatingView.showNoNet();
                    }
                });
                return true;
            case 234:
                frameView.post(new Runnable() {
                    @Override
                    public void run() {
                        MainUiManager.this.floatingView.showBadNet();
                    }
                });
                return true;

            case 241:
                dialogFactory.getTeacherCallMeDialog().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            // The phone scan screen receives the command after the push and again after the pop,
            // so it sees both transitions with the cargo. Later pairs such as 1600/1601, 2202/2203
            // and 7200/7201 follow the same pattern.
            case 1000:
                ((FrameView) frameView).pushScreen(viewFactory.getPhoneScanScreen());
                viewFactory.getPhoneScanScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 1001:
                ((FrameView) frameView).popScreen(viewFactory.getPhoneScanScreen());
                viewFactory.getPhoneScanScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 1100: {
                ((FrameView) frameView).pushScreen(viewFactory.getPhoneScanResultCheckScreen());
                viewFactory.getPhoneScanResultCheckScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            }
            case 1101: {
                ((FrameView) frameView).popScreen(viewFactory.getPhoneScanResultCheckScreen());
                viewFactory.getPhoneScanResultCheckScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            }

            case 1200:
                if (!ViewUtil.isActivityFinishing(activity))
                    dialogFactory.getContentWithTitleTipDialog().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 1300:
                if (!ViewUtil.isActivityFinishing(activity))
                    dialogFactory.getContentWithTitleConfirmDialog().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 1400:
                if (!ViewUtil.isActivityFinishing(activity))
                    dialogFactory.getSingleContentConfirmDialog().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 1500:
            case 1501:
                if (!ViewUtil.isActivityFinishing(activity))
                    dialogFactory.getBaseProgressDialog().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            case 1600:
                ((FrameView) frameView).pushScreen(viewFactory.getCameraScreen());
                viewFactory.getCameraScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 1601:
                ((FrameView) frameView).popScreen(viewFactory.getCameraScreen());
                viewFactory.getCameraScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            case 1800:
                ((FrameView) frameView).pushScreen(viewFactory.getAnswerDetailScreen());
                viewFactory.getAnswerDetailScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 1801:
                ((FrameView) frameView).popScreen(viewFactory.getAnswerDetailScreen());
                viewFactory.getAnswerDetailScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            case 1900:
                ((FrameView) frameView).pushScreen(viewFactory.getForcePracticeScreen());
                viewFactory.getForcePracticeScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 1901:
                ((FrameView) frameView).popScreen(viewFactory.getForcePracticeScreen());
                viewFactory.getForcePracticeScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            // The draft script screen is only pushed and popped; it receives neither command nor
            // cargo.
            case 2000: {
                ((FrameView) frameView).pushScreen(viewFactory.getDraftScriptScreen());
                return true;
            }
            case 2001: {
                ((FrameView) frameView).popScreen(viewFactory.getDraftScriptScreen());
                return true;
            }

            case 2100: {
                ((FrameView) frameView).pushScreen(viewFactory.getQuestionHistoryScreen());
                viewFactory.getQuestionHistoryScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            }
            case 2101: {
                ((FrameView) frameView).popScreen(viewFactory.getQuestionHistoryScreen());
                viewFactory.getQuestionHistoryScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            }

            // The holiday tip dialog receives 2200 with its cargo without the finishing check, and
            // 2201 dismisses it directly.
            case 2200:
                dialogFactory.getHolidayTipConfirmDialog().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 2201:
                dialogFactory.getHolidayTipConfirmDialog().dismiss();
                return true;

            case 2202:
                ((FrameView) frameView).pushScreen(viewFactory.getMockExamScreen());
                viewFactory.getMockExamScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 2203:
                ((FrameView) frameView).popScreen(viewFactory.getMockExamScreen());
                viewFactory.getMockExamScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            case 2300: {
                ((FrameView) frameView).pushScreen(viewFactory.getMockExamPaperDetailScreen());
                viewFactory.getMockExamPaperDetailScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            }
            case 2301: {
                ((FrameView) frameView).popScreen(viewFactory.getMockExamPaperDetailScreen());
                viewFactory.getMockExamPaperDetailScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            }

            // The simulation test screen is given the cargo after the push, yet both 2401 and 2402
            // report false.
            case 2401: {
                ((FrameView) frameView).pushScreen(viewFactory.getScreenSimulationTest());
                viewFactory.getScreenSimulationTest().receiveCommand(commandId, cargoContainer, resultContainer);
                return false;
            }
            case 2402: {
                ((FrameView) frameView).popScreen(viewFactory.getScreenSimulationTest());
                return false;
            }

            case 2500: {
                if (!ViewUtil.isActivityFinishing(activity)) {
                    dialogFactory.getJoinExamConfirmDialog().receiveCommand(commandId, cargoContainer, resultContainer);
                }
                // falls through: the double button tip dialog receives the command as well
            }
            // Reached directly by 9001 or by falling through from 2500, so after command 2500 both
            // dialogs have received it. The finishing check is evaluated again here.
            case 9001:
                if (!ViewUtil.isActivityFinishing(activity))
                    dialogFactory.getDoubleBtnTipDialog().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            case 2800:
                ((FrameView) frameView).pushScreen(viewFactory.getPhotoEditScreen());
                viewFactory.getPhotoEditScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 2801:
                ((FrameView) frameView).popScreen(viewFactory.getPhotoEditScreen());
                viewFactory.getPhotoEditScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 2900:
                ((FrameView) frameView).pushScreen(viewFactory.getPhotoOperaSelectScreen());
                viewFactory.getPhotoOperaSelectScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 2901:
                ((FrameView) frameView).popScreen(viewFactory.getPhotoOperaSelectScreen());
                viewFactory.getPhotoOperaSelectScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            case 3000: {
                ((FrameView) frameView).pushScreen(viewFactory.getScreenHeroes());
                viewFactory.getScreenHeroes().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            }
            case 3001: {
                ((FrameView) frameView).popScreen(viewFactory.getScreenHeroes());
                viewFactory.getScreenHeroes().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            }

            // Unlike the other openings, the big profile screen receives the command before it is
            // pushed, so it takes in the cargo while still off the stack.
            case 3300: {
                viewFactory.getBigProfileScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                ((FrameView) frameView).pushScreen(viewFactory.getBigProfileScreen());
                return true;
            }
            case 3301: {
                ((FrameView) frameView).popScreen(viewFactory.getBigProfileScreen());
                return true;
            }

            // All four values come from the cargo by key: 25 the title, 52 the item list, 33 the
            // anchor view and 158 the listener. The listener is set before show, so it is attached
            // when the popup appears. get is called on the cargo directly, so a cargo is expected.
            case 3400: {
                String title = (String) cargoContainer.get(25);
                List items = (List) cargoContainer.get(52);
                View anchorView = (View) cargoContainer.get(33);
                BottomOperaSelectPopupWindow.OnOperaListener listener =
                        (BottomOperaSelectPopupWindow.OnOperaListener) cargoContainer.get(158);
                popupWindowFactory.getBottomOperaSelectPopupWindow().setOnOperaListener(listener);
                popupWindowFactory.getBottomOperaSelectPopupWindow().show(title, items, anchorView);
                return true;
            }
            case 3401:
                popupWindowFactory.getBottomOperaSelectPopupWindow().dismiss();
                return true;

            case 3500:
                ((FrameView) frameView).pushScreen(viewFactory.getNetCheckScreen());
                viewFactory.getNetCheckScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 3501:
                ((FrameView) frameView).popScreen(viewFactory.getNetCheckScreen());
                viewFactory.getNetCheckScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            // The small teacher task, answer list, correct and mark screens from 3600 to 4001 are
            // only pushed and popped. The one exception is 3800, which also forwards and returns
            // the answer list screen's result.
            case 3600:
                ((FrameView) frameView).pushScreen(viewFactory.getScreenSmallTeacherTaskList());
                return true;
            case 3601:
                ((FrameView) frameView).popScreen(viewFactory.getScreenSmallTeacherTaskList());
                return true;
            case 3700:
                ((FrameView) frameView).pushScreen(viewFactory.getScreenSmallTeacherTaskDetail());
                return true;
            case 3701:
                ((FrameView) frameView).popScreen(viewFactory.getScreenSmallTeacherTaskDetail());
                return true;
            case 3800:
                ((FrameView) frameView).pushScreen(viewFactory.getScreenAnswerList());
                return viewFactory.getScreenAnswerList().receiveCommand(commandId, cargoContainer, resultContainer);
            case 3801:
                ((FrameView) frameView).popScreen(viewFactory.getScreenAnswerList());
                return true;
            case 3900:
                ((FrameView) frameView).pushScreen(viewFactory.getScreenSmallTeacherCorrect());
                return true;
            case 3901:
                ((FrameView) frameView).popScreen(viewFactory.getScreenSmallTeacherCorrect());
                return true;
            case 4000:
                ((FrameView) frameView).pushScreen(viewFactory.getScreenSmallTeacherMark());
                return true;
            case 4001:
                ((FrameView) frameView).popScreen(viewFactory.getScreenSmallTeacherMark());
                return true;

            // Both showing and dismissing the app name change and integral receive dialogs are
            // skipped while the activity is finishing, unlike the close commands above.
            case 4500: {
                if (!ViewUtil.isActivityFinishing(activity)) {
                    dialogFactory.getAppNameChangeTipDialog().show();
                }
                return true;
            }
            case 4501: {
                if (!ViewUtil.isActivityFinishing(activity)) {
                    dialogFactory.getAppNameChangeTipDialog().dismiss();
                }
                return true;
            }
            case 4503: {
                if (!ViewUtil.isActivityFinishing(activity)) {
                    dialogFactory.getIntegralReceiveDialog().show();
                }
                return true;
            }
            case 4504: {
                if (!ViewUtil.isActivityFinishing(activity)) {
                    dialogFactory.getIntegralReceiveDialog().dismiss();
                }
                return true;
            }

            // Consumed with no action: returning true keeps 5100 and 5101 from reaching the
            // default branch and the top screen.
            case 5100:
            case 5101:
                return true;

            // Both ids reach the operation activity dialog without a finishing check.
            case 7002:
            case 7003:
                dialogFactory.getOperationActivityDialog().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            case 7100:
                ((FrameView) frameView).pushScreen(viewFactory.getResetPasswordScreen());
                viewFactory.getResetPasswordScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 7101:
                ((FrameView) frameView).popScreen(viewFactory.getResetPasswordScreen());
                viewFactory.getResetPasswordScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            case 7200:
                ((FrameView) frameView).pushScreen(viewFactory.getSingleWebScreen());
                viewFactory.getSingleWebScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;
            case 7201:
                ((FrameView) frameView).popScreen(viewFactory.getSingleWebScreen());
                viewFactory.getSingleWebScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                return true;

            // Acts only when the activity is not finishing and the cargo holds MainCargoId.AD_TYPE_ID. In
            // every other situation the command still reports true.
            case 8000: {
                if (!ViewUtil.isActivityFinishing(activity) && cargoContainer != null
                        && cargoContainer.contains(MainCargoId.AD_TYPE_ID)) {
                    String content = (String) cargoContainer.get(MainCargoId.AD_TYPE_ID);
                    dialogFactory.getMiddleCustomDialog(content);
                }
                return true;
            }
            // Reads the address from cargo key 8003, looks up the service registered as
            // middle_module, casts it to IMiddleService and asks it to open the page with this
            // activity. A cargo is expected here, and the command reports true once goWebPage
            // returns.
            case 8002: {
                String url = (String) cargoContainer.get(8003);
                ((IMiddleService) ServiceCenterManager
                        .getService("middle_module"))
                        .goWebPage(activity, url);
                return true;
            }

            // Ids with no case are offered to the top screen, and its answer is returned. With no
            // frame view or no top screen, control leaves the switch and reaches the final false.
            default:
                if (frameView != null
                        && ((FrameView) frameView).getTopScreen() != null) {
                    return frameView.getTopScreen().receiveCommand(commandId, cargoContainer, resultContainer);
                }
        }
        return false;
    }
}
