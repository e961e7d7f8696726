/*
 * A screen that hosts ChallengeReportContentView and acts as its observer, adding its own source
 * id to each outgoing message before passing it up. Commands coming down from above drive the
 * view: 49 stores the source id and shows the pending state, and 73 shows the loaded report.
 * receiveCommand uses actionBar and contentView, so it relies on both having been created first.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.student.service.net.bean.GetPaperReportBean;

public class ChallengeReportScreen extends Screen {

    /**
     * Set by command 49; it stays null until then, and a null value is what gets added to outgoing
     * messages.
     */
    private String sourceId;

    private MainActionBar                       actionBar;
    private ChallengeReportContentView contentView;

    public ChallengeReportScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("paper_screen", "conquer_keypoint_report");
    }

    @Override
    protected ViewGroup createContentView() {
        // Created only once, so repeated calls return the same view and it keeps its state.
        if (contentView == null) {
            contentView = new ChallengeReportContentView(getContext(), this);
        }
        return contentView;
    }

    @Override
    public boolean handleMessage(int id, IContainer in, IContainer out) {
        // every outgoing message carries the screen's source id
        if (in != null) {
            in.put(17, sourceId);
        }
        return observer.handleMessage(id, in, out);
    }

    @Override
    protected MainActionBar createMainActionBar() {
        actionBar = new MainActionBar(getContext(), this);
        return actionBar;
    }

    @Override
    public void onMainActionBackButtonClick() {
        observer.handleMessage(-2, null, null);
    }

    @Override
    public boolean receiveCommand(int id, IContainer in, IContainer out) {
        switch (id) {
            case 49:
                actionBar.setTitle("挑战报告");
                // Clearing the report puts the view into its pending state while the real report
                // loads.
                sourceId = (String) in.get(17);
                contentView.updateReportBean(null);
                return true;
            case 73:
                // The report is read from key 14. A null report keeps the current title but still
                // reaches updateReportBean, which shows the pending state.
                GetPaperReportBean.PaperReportBean reportBean = (GetPaperReportBean.PaperReportBean) in.get(14);
                if (reportBean != null) {
                    actionBar.setTitle(reportBean.getPaper().getTitle());
                }
                contentView.updateReportBean(reportBean);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected BottomBar createBottomBar() {
        // This screen has no bottom bar.
        return null;
    }
}
