/*
 * Screen that shows a homework paper's submission list. It builds an action bar and a
 * HomeWorkScreenContentView, has no bottom bar, and forwards every message from its child views
 * straight to the observer it was created with. Data arrives through receiveCommand. Command 62
 * sets the title from the paper info and hands the bean to the content view. Commands 9200 and
 * 9201 show or hide the loading dialog and are then also passed to the superclass, like every
 * unknown id.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.student.main.controller.MainCargoId;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.service.net.bean.GetHomeWorkBean.HomeWorkBean;

public class HomeWorkScreen extends DefaultScreen {

    private MainActionBar actionBar;
    private HomeWorkScreenContentView contentView;

    public HomeWorkScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean() {
        return new Screen.ScreenStatisticBean("paper_screen", "paper_submit");
    }

    @Override
    protected ViewGroup createContentView() {
        // The content view gets this screen as its observer, so its refresh and submit messages
        // reach handleMessage below and go on to the screen's own observer.
        return contentView = new HomeWorkScreenContentView(getContext(), this);
    }

    @Override
    public boolean handleMessage(int messageId, IContainer requestContainer, IContainer responseContainer) {
        return this.observer.handleMessage(messageId, requestContainer, responseContainer);
    }

    @Override
    protected MainActionBar createMainActionBar() {
        // The action bar is kept in a field because receiveCommand and setTitle write its title.
        // Both depend on createMainActionBar having run first.
        actionBar = new MainActionBar(getContext(), this);
        return actionBar;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    public void onMainActionBackButtonClick() {
        // The back press sends message -2 with AD_TYPE_ID 100010 in a pooled Cargo. The Cargo is
        // released once the observer's call returns.
        Cargo cargo = Cargo.obtain();
        cargo.put(MainCargoId.AD_TYPE_ID, 100010);
        observer.handleMessage(-2, cargo, null);
        cargo.release();
    }


    @Override
    public boolean receiveCommand(int commandId, IContainer requestContainer, IContainer responseContainer) {
        boolean result = true;

        switch (commandId) {
            case 62:
                // homework data arrived
                HomeWorkBean homeWorkBean = (HomeWorkBean) requestContainer.get(12);
                // The title changes only when both the bean and its paper info are present.
                // Otherwise the old title stays.
                if (homeWorkBean != null && homeWorkBean.getPaper_info() != null){
                    actionBar.setTitle(homeWorkBean.getPaper_info().getTitle());
                }

                // update is called even with a null bean, so the content view still stops its
                // refresh spinner.
                contentView.update(homeWorkBean);
                break;
            case 9200:
                showLoadingDialog();
                // Returning false after showing the dialog makes the superclass handle 9200 as
                // well. The same holds for 9201 below.
                result = false;
                break;
            case 9201:
                hideLoadingDialog();
                result = false;
                break;
            default:
                result = false;

        }
        if (!result) {
            result = super.receiveCommand(commandId, requestContainer, responseContainer);
        }
        return result;
    }

    /**
     * Clears the list, scrolls back to the top and restores the submit button. The title is left
     * as it is.
     */
    public void resetScreen() {
        contentView.reset();
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, so the current title remains.
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }
    }
}
