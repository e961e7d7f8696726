/*
 * Screen for joining a new class by code: it shows a JoinNewClassScreenContentView, titles its
 * action bar and forwards that view's messages straight to its own observer. A back-button click
 * goes to the observer as message -2, command 54 clears the typed code, and the screen has no
 * bottom bar.
 */
package com.galvevio.student.main.screen.group;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;

public class JoinNewClassScreen extends Screen
{
    private JoinNewClassScreenContentView contentView;

    public JoinNewClassScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("user_screen", "add_group");
    }

    @Override
    protected ViewGroup createContentView()
    {
        contentView = new JoinNewClassScreenContentView(getContext(), this);
        return contentView;
    }

    /**
     * Passes the content view's messages on unchanged and returns the observer's result.
     */
    @Override
    public boolean handleMessage(int messageId, IContainer inParam, IContainer outParams)
    {
        return observer.handleMessage(messageId, inParam, outParams);
    }

    @Override
    protected MainActionBar createMainActionBar()
    {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("加入新班级");
        return mainActionBar;
    }

    @Override
    public void onMainActionBackButtonClick()
    {
        observer.handleMessage(-2, null, null);
    }

    /**
     * Only command 54 is handled; it clears the input and returns true, while any other command
     * returns false.
     */
    @Override
    public boolean receiveCommand(int commandId, IContainer cargo, IContainer response)
    {
        boolean executeOk = true;
        switch (commandId) {
            case 54:
                contentView.clearInput();
                break;
            default:
                executeOk = false;
        }
        return executeOk;
    }
    /**
     * Has the same effect as command 54 and clears the code field.
     */
    public void resetScreen(){
        contentView.reset();
    }

    @Override
    protected BottomBar createBottomBar()
    {
        return null;
    }
}
