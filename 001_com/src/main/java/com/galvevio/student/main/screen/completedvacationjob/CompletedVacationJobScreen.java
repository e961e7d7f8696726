/*
 * Shows a finished holiday-practice paper and routes its messages by paper id. Command 66 sets the
 * id and empties the list. Commands 81 and 82 apply only when their key-20 id matches the stored
 * id: 81 fills the list and title from the paper under key 19, and 82 stops the refresh spinner.
 * Every outgoing message that has a container gets the id stamped in before it reaches the
 * observer, so the content view's requests carry it as well.
 */
package com.galvevio.student.main.screen.completedvacationjob;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.student.service.net.bean.GetSummerPapersBean;

public class CompletedVacationJobScreen extends Screen {
    private CompletedVacationJobScreenContentView contentView;
    private MainActionBar actionBar;
    private String paperId;

    public CompletedVacationJobScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("holiday_table");
    }

    @Override
    protected void onExit() {
        // Restores the default title, since a paper loaded through command 81 may have replaced it
        // with its own.
        actionBar.setTitle("假期练习已完成");
    }

    @Override
    protected ViewGroup createContentView() {
        // The content view gets this screen as its observer, so its refresh request (74) passes
        // through handleMessage below and picks up the paper id.
        contentView = new CompletedVacationJobScreenContentView(getContext(), this);
        return contentView;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    public boolean handleMessage(int command, IContainer in, IContainer out) {
        if (in != null) {
            // key 20: paper id
            in.put(20, paperId);
        }
        // Messages with no container, such as the back action's -2, are forwarded without an id.
        return observer.handleMessage(command, in, out);
    }

    @Override
    protected MainActionBar createMainActionBar() {
        actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("假期练习已完成");
        return actionBar;
    }

    @Override
    public void onMainActionBackButtonClick() {
        observer.handleMessage(-2, null, null);
    }

    @Override
    public boolean receiveCommand(int command, IContainer in, IContainer out) {
        boolean ret = false;
        switch (command) {
            case 66:
                // The container must be non-null here, but the id may be null; TextUtils.equals
                // then matches only replies whose id is also null.
                paperId = (String) in.get(20);
                // Clears the list until the paper for the new id arrives with command 81;
                // updateData also stops any refresh spinner.
                contentView.updateData(null);
                ret = true;
                break;
            case 82:
                if (!TextUtils.equals((String) in.get(20), paperId)) {
                    // A reply for another paper leaves ret false, so the command counts as
                    // unhandled.
                    break;
                }
                contentView.setRefreshing(false);
                ret = true;
                break;
            case 81:
                if (!TextUtils.equals((String) in.get(20), paperId)) {
                    break;
                }
                GetSummerPapersBean.SummerPapersBean paper = (GetSummerPapersBean.SummerPapersBean) in
                        .get(19);
                contentView.updateData(paper);

                if (paper != null) {
                    GetSummerPapersBean.PaperInfo paperInfo = paper.getPaperInfo();
                    if (paperInfo != null) {
                        // A missing title keeps the current one; a title "Math" becomes "Math已完成".
                        if (paperInfo.getTitle() != null) {
                            actionBar.setTitle(paperInfo.getTitle() + "已完成");
                        }
                    }

                }
                ret = true;
                break;
            default:
                break;
        }
        return ret;
    }
}
