/*
 * Screen that shows the student's classes in a MeClassScreenContentView under an action bar with a
 * join button, and with no bottom bar. The controller pushes the class list through receiveCommand
 * event 53. The screen then titles the action bar by whether the list is empty and passes the list
 * to the content view. Messages from the content view and from the join button go up through the
 * observer.
 */
package com.galvevio.student.main.screen.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.service.net.bean.GetClassesBean;

import java.util.List;

public class MeClassScreen extends DefaultScreen {

    private MeClassScreenContentView contentView;

    private MainActionBar actionBar;

    public MeClassScreen(Context context, IObserver controller) {
        super(context, controller);
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean() {
        return new Screen.ScreenStatisticBean("user_screen", "group_list");
    }

    @Override
    protected ViewGroup createContentView() {
        // The reference is kept because receiveCommand and resetScreen use it later.
        return contentView = new MeClassScreenContentView(getContext(), this);
    }

    @Override
    public boolean handleMessage(int action, IContainer argv, IContainer resultCallback) {
        // The content view gets this screen as its observer, so its messages reach the controller
        // unchanged through here.
        return observer.handleMessage(action, argv, resultCallback);
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        // Starts with the empty-list title, which stays until the first class list arrives.
        actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("加入新班级");

        ActionButton actionButton = new ActionButton(getContext());
        actionButton.setText("加入班级");
        int dp14 = ResourcesManager.instance().dipToPx(14);
        actionButton.setPadding(dp14, 0, dp14, 0);
        // onMainActionButtonClick matches this id.
        actionButton.setActionId(3);
        actionBar.setActionButton(actionButton);
        return actionBar;
    }

    @Override
    public void onMainActionButtonClick(int action, View renderView) {
        if (action == 3) {
            // Sends no arguments and no callback.
            observer.handleMessage(28, null, null);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean receiveCommand(int event, IContainer argv, IContainer resultCallback) {
        boolean result = false;
        switch (event) {

            case 53: {
                // Key 10 is cast to a list without a check. Null and empty both give the join
                // title and still go to the content view, which then shows its single join row.
                List<GetClassesBean.ClassBean> classList = (List<GetClassesBean.ClassBean>) argv.get(10);
                if (classList == null || classList.isEmpty()) {
                    actionBar.setTitle("加入新班级");
                } else {
                    actionBar.setTitle("我的班级");
                }
                contentView.updateClasses(classList);
                result = true;
                break;
            }
        }

        // Events not handled here fall through to DefaultScreen.
        if (!result) {
            result = super.receiveCommand(event, argv, resultCallback);
        }
        return result;
    }

    /**
     * Scrolls the list back to the top and empties it.
     */
    public void resetScreen() {
        contentView.reset();
    }
}
