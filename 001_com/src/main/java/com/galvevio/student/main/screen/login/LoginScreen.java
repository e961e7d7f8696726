/*
 * Hosts the login form as a full screen with no bottom bar, no main action bar, a black custom
 * status bar and swipe-back turned off. It sits between a LoginScreenContentView and the observer
 * it was built with. Messages 1, 2, 3 and 174 coming up from the content view go on to that
 * observer, and command 4 coming down goes to the content view. contentView21 is only assigned in
 * createContentView, so receiveCommand and resetScreen depend on that having run first.
 */
package com.galvevio.student.main.screen.login;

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

public class LoginScreen extends Screen implements IObserver {

    private LoginScreenContentView contentView21;


    public LoginScreen(Context context, IObserver observer) {
        super(context, observer);

        setSwipeBackEnable(false);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("login_screen", "login");
    }

    @Override
    protected ViewGroup createContentView() {

        contentView21 = new LoginScreenContentView(getContext(), this);
        return contentView21;
    }


    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        return null;
    }

    /**
     * Unlisted ids return false without reaching the observer, so a new message id sent by the
     * content view also needs a case here.
     */
    @Override
    public boolean handleMessage(int commandId, IContainer cargo, IContainer result) {
        switch (commandId) {
            case 1:
            case 2:
            case 3:
            case 174:
                return observer.handleMessage(commandId, cargo, result);
            default:
                return false;
        }
    }

    @Override
    protected View createStatusBarView() {
        return SystemBarCompat.getCustomStatusBarView(getContext(), Color.BLACK);
    }

    /**
     * Only command 4 is handed to the content view; it answers true for it, and every other
     * command is reported as unhandled.
     */
    @Override
    public boolean receiveCommand(int command, IContainer requestCargo, IContainer outCargo) {
        switch (command) {
            case 4:
                return contentView21.receiveCommand(command, requestCargo, outCargo);
            default:
                return false;
        }
    }

    /**
     * Clears both input fields of the content view.
     */
    public void resetScreen() {
        contentView21.reset();
    }


}
