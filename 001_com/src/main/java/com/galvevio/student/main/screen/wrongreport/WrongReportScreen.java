/*
 * Hosts the wrong-question report screen, with an action bar, no bottom bar and a content view
 * that receives this screen as its observer. Messages from the content view are passed straight up
 * to the screen's own observer. Command 65 carries a report bean under cargo key 14, which sets
 * the title and refreshes the content; the back button sends -2 upward.
 */
package com.galvevio.student.main.screen.wrongreport;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.student.service.net.bean.GetPaperReportBean;

public class WrongReportScreen extends Screen {
    private MainActionBar actionBar;

    private WrongReportScreenContentView contentView;

    public WrongReportScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("paper_screen", "conquer_question_report");
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new WrongReportScreenContentView(getContext(), this);
        return contentView;
    }


    @Override
    public boolean handleMessage(int what, IContainer cargo, IContainer response) {
        return observer.handleMessage(what, cargo, response);
    }


    /**
     * Handles only command 65 and claims it; all other commands return false so they are not
     * intercepted.
     */
    @Override
    public boolean receiveCommand(int what, IContainer cargo, IContainer extra) {
        boolean interceptEvent = false;
        switch (what) {
            case 65: {
                GetPaperReportBean.PaperReportBean bean = (GetPaperReportBean.PaperReportBean) cargo.get(14);
                if (bean != null) {
                    actionBar.setTitle(bean.getPaper().getTitle());
                }
                // The update runs even when the bean is null, so the content view receives null
                // while the title stays unchanged.
                contentView.update(bean);
                interceptEvent = true;
            }
            break;
        }
        return interceptEvent;
    }

    /**
     * Keeps the bar so receiveCommand can set its title later; it must be created before command
     * 65 arrives.
     */
    @Override
    protected MainActionBar createMainActionBar() {
        actionBar = new MainActionBar(getContext(), this);
        return actionBar;
    }

    @Override
    public void onMainActionBackButtonClick() {
        observer.handleMessage(-2, null, null);
    }

    public void resetScreen() {
        contentView.reset();
    }
}
