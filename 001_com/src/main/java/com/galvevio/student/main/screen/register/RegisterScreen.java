/*
 * Registration screen that wraps RegisterScreenContentView and routes messages between it and the
 * observer. Message types 7, 11 and 12 raised by the content view are passed up to the observer.
 * Command types 4, 12, 13 and 14 coming down are handed to the content view. The content view is
 * created in createContentView, and receiveCommand and resetScreen rely on it existing.
 */
package com.galvevio.student.main.screen.register;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;

public class RegisterScreen extends Screen {

    private RegisterScreenContentView contentView;

    public RegisterScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        // Statistic bean with the group "login_screen" and the page name "register".
        return new ScreenStatisticBean("login_screen", "register");
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new RegisterScreenContentView(getContext(), this);
        return contentView;
    }

    @Override
    public boolean handleMessage(int type, IContainer container, IContainer persistentContainer) {
        // The content view raises 7 when requesting a code and 12 on submit; these types are
        // forwarded and reported as handled, and any other type returns false.
        if (type == 7 ||
                type == 11 ||
                type == 12) {
            observer.handleMessage(type, container, persistentContainer);
            return true;
        }
        return false;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("注册");
        return actionBar;
    }

    @Override
    public void onMainActionBackButtonClick() {
        // The back button sends -2 to the observer with no payload.
        observer.handleMessage(-2, null, null);
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    public boolean receiveCommand(int type, IContainer container, IContainer persistentContainer) {
        boolean isDone = false;
        // All four accepted types delegate in the same way, and the content view's result is
        // returned; any other type is reported as not handled.
        switch (type) {
            case 4:
                isDone = contentView.receiveCommand(type, container, persistentContainer);
                break;
            case 12:
                isDone = contentView.receiveCommand(type, container, persistentContainer);
                break;
            case 13:
                isDone = contentView.receiveCommand(type, container, persistentContainer);
                break;
            case 14:
                isDone = contentView.receiveCommand(type, container, persistentContainer);
                break;
            default:
                break;
        }
        return isDone;
    }

    public void resetScreen() {
        contentView.reset();
    }
}
