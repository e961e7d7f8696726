/*
 * Hosts the main tabbed content as a screen with no bottom bar, action bar or status bar view of
 * its own. It builds a MainScreenContentView in createContentView and sends lifecycle, title and
 * command calls to it. On resume the view is started. On pause it is reset and then stopped.
 * Messages coming up from the view pass through handleMessage to this screen's observer, and
 * swipe-back is turned off at construction.
 */
package com.galvevio.student.main.screen.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.student.main.screen.DefaultScreen;

public class MainScreen extends DefaultScreen {


    /**
     * Assigned only in createContentView, and onResume2, onPause2, fillTitle and receiveCommand
     * all dereference it, so the base class must create the content view before any of them runs.
     */
    private MainScreenContentView contentView22;

    public MainScreen(Context context, IObserver observer) {
        super(context, observer);
        setSwipeBackEnable(false);
    }

    @Override
    protected void onResume2() {
        // The base resume runs before the pager's improve page is started.
        super.onResume2();
        contentView22.onStart();
    }

    @Override
    protected void onPause2() {
        // Reset comes before stop, so the improve and wrong-book pages are cleared while the
        // improve page is still running.
        contentView22.reset();
        contentView22.onStop();
    }

    @Override
    public String fillTitle() {
        // The title follows the content view's current tab and can be null, for example on the
        // personal tab.
        return contentView22.fillTitle();
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean() {
        return new Screen.ScreenStatisticBean("MainScreen");
    }


    /**
     * Each of these three factory hooks returns null instead of building a bar or status view for
     * this screen.
     */
    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    protected View createStatusBarView() {
        return null;
    }


    @Override
    protected ViewGroup createContentView() {
        contentView22 = new MainScreenContentView(getContext(), this);
        return contentView22;
    }

    @Override
    public boolean handleMessage(int commandId, IContainer param, IContainer ext) {

        // Hiding the guide is a side effect only; command 99 is still forwarded to the observer
        // like every other message, and the observer's answer is returned.
        if (commandId == 99) {
            hideGuide();
        }
        return observer.handleMessage(commandId, param, ext);
    }


    @Override
    public boolean receiveCommand(int commandId, IContainer param, IContainer ext) {
        boolean result;
        // Command 185 always counts as handled and reaches the content view without its
        // parameters. Any other id goes to the content view first, and the base class is asked
        // only when the view returns false. For example, 92 switches the pager and returns true,
        // so super never sees it.
        if (commandId != 185) {
            result = contentView22.receiveCommand(commandId, param, ext);
            if (!result) {
                result = super.receiveCommand(commandId, param, ext);
            }

        } else {
            contentView22.receiveCommand(commandId, null, null);
            result = true;
        }
        return result;
    }


}
