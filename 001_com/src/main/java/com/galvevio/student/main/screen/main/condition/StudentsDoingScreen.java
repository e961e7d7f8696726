/*
 * Presents a full screen titled 小伙伴们都在做 ("what classmates are doing") with no bottom bar, whose
 * content is a ranking list view. Message 140 carries the ranking detail under key 44 and is
 * passed straight to the content view. onDestroy2 clears that list. contentView is assigned in
 * createContentView, and the other methods that use it assume it has already been created.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.student.service.net.bean.GetFollowUpRankingDetailBean;

public class StudentsDoingScreen extends Screen {


    private StudentsDoingScreenContentView contentView;

    public StudentsDoingScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        contentView.reset();
    }

    /**
     * Supplies the screen and page names used for statistics.
     */
    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("mastery_screen", "mastery_doing_rank");
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new StudentsDoingScreenContentView(getContext(), this);
        return contentView;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar actionBar = new MainActionBar(getContext(), this);

        actionBar.setTitle("小伙伴们都在做");

        return actionBar;
    }

    @Override
    public boolean receiveCommand(int what, IContainer s, IContainer f) {
        boolean consumed = true;

        switch (what) {

            // ranking detail arrived
            case 140:


                GetFollowUpRankingDetailBean.DataBean bean = (GetFollowUpRankingDetailBean.DataBean) s.get(44);

                // A null bean is ignored by the content view, so the list keeps its previous rows.
                contentView.update(bean);


                break;

            default:
                consumed = false;
        }


        return consumed;
    }

}
