/*
 * Shows a single MedalWallShareView as the screen's content, built on the first createContentView
 * call and handed back again on later calls. It reports the statistic name
 * "SingleMedalShareScreen", supplies neither a bottom bar nor an action bar, and answers every
 * command with false.
 */
package com.galvevio.student.main.screen.medal;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;

public class SingleMedalShareScreen extends Screen {
    MedalWallShareView medalWallShareView;

    public SingleMedalShareScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("SingleMedalShareScreen");
    }

    @Override
    protected ViewGroup createContentView() {
        // Reusing the view already built keeps repeated content-view requests from creating a
        // second share view.
        if (medalWallShareView == null) {
            medalWallShareView = new MedalWallShareView(getContext());
        }

        return medalWallShareView;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    public boolean receiveCommand(int command, IContainer cargo, IContainer result) {
        return false;
    }
}
