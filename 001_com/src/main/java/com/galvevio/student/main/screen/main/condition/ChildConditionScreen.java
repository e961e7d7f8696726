/*
 * Hosts the mastery detail page: an action bar with a back button, no bottom bar, and a content
 * view built once. receiveCommand takes the MasteryBean from commands 47 or 106 (key 16) and
 * ranking data from command 136 (key 43) and pushes each into the title and the content view. It
 * needs createMainActionBar and createContentView to have run first. Outgoing messages pass
 * through handleMessage, which tags them with the current mastery id.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.student.service.net.bean.GetFollowUpRankingSummaryBean;
import com.galvevio.student.service.net.bean.MasteryBean;

public class ChildConditionScreen extends Screen {

    private ChildConditionContentView contentView;
    private MainActionBar actionBar;

    private MasteryBean masteryBean;

    public ChildConditionScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        // Hides the ranking bar; this needs contentView to exist already.
        contentView.reset();

    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("mastery_screen", "user_mastery_detail");
    }

    @Override
    protected ViewGroup createContentView() {
        // The content view is built only once, and masteryBean may still be null at this point if
        // no command has delivered it yet.
        if (null == contentView) {
            contentView = new ChildConditionContentView(getContext(), this);
            contentView.setMasteryBean(masteryBean);
        }
        return contentView;
    }

    // Attaches the current mastery id to outgoing messages that lack one
    @Override
    public boolean handleMessage(int commandCode, IContainer data, IContainer reply) {
        // Only non-null payloads that lack key 31 are filled, so the id a row click puts in keeps
        // priority over the page's id.
        if (data != null && masteryBean != null && !data.contains(31)) {
            data.put(31, masteryBean.getId());
        }
        return observer.handleMessage(commandCode, data, reply);
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        actionBar = new MainActionBar(getContext(), this);
        return actionBar;
    }

    @Override
    public void onMainActionBackButtonClick() {
        // The back button is passed up as command -2 with no data.
        observer.handleMessage(-2, null, null);
    }

    @Override
    public boolean receiveCommand(int command, IContainer data, IContainer container) {
        switch (command) {
            case 47:
            case 106:
                // Commands 47 and 106 are handled the same way: the bean from key 16 sets the
                // action-bar title and reloads the list.
                masteryBean = (MasteryBean) data.get(16);
                actionBar.setTitle(masteryBean.getTitle());
                contentView.setMasteryBean(masteryBean);
                return true;
            case 107:
                // Command 107 is acknowledged with no action.
                return true;
            case 136:
                GetFollowUpRankingSummaryBean.DataBean rankingData =
                        (GetFollowUpRankingSummaryBean.DataBean) data.get(43);
                contentView.updateRanking(rankingData);
                return true;
        }
        return false;
    }
}
