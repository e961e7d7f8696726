/*
 * A guide screen that hosts IntroGuideContentView with no bottom bar or action bar, a black custom
 * status bar, and swipe-back turned off. The screen passes itself to the content view as its
 * observer. Messages from the view, such as the start button's 100, therefore pass through this
 * handleMessage, which leaves them to Screen. It consumes no commands itself.
 */
package com.galvevio.student.main.screen.intro;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.util.SystemBarCompat;

public class IntroGuideScreen extends Screen
{
    private IntroGuideContentView contentView;

    public IntroGuideScreen(Context context, IObserver observer)
    {
        super(context, observer);

        // Swipe-back is off, so the guide cannot be dismissed by an edge swipe.
        setSwipeBackEnable(false);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean()
    {
        return new ScreenStatisticBean("IntroGuideScreen");
    }

    @Override
    protected BottomBar createBottomBar()
    {
        return null;
    }

    @Override
    protected ViewGroup createContentView()
    {
        // The content view is created once and reused, so repeated calls return the same instance.
        ViewGroup contentView = this.contentView;
        if (contentView == null)
        {
            contentView = this.contentView = new IntroGuideContentView(
                getContext(),
                this
            );
        }

        return contentView;
    }

    @Override
    protected MainActionBar createMainActionBar()
    {
        return null;
    }

    @Override
    public boolean receiveCommand(int command, IContainer param, IContainer ext)
    {
        // Every command is left unhandled here.
        return false;
    }

    @Override
    public boolean handleMessage(int command, IContainer params, IContainer result)
    {
        return super.handleMessage(command, params, result);
    }

    @Override
    protected View createStatusBarView()
    {
        return SystemBarCompat.getCustomStatusBarView(getContext(), Color.BLACK);
    }
}
