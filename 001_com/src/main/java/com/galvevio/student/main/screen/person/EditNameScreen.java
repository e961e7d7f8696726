/*
 * Hosts the name-editing screen, giving the Screen base an EditNameScreenContentView, a titled
 * action bar and no bottom bar. Command 114 locks the screen so the user cannot leave by swiping
 * or by the action bar's back control. setName pre-fills the input, and destruction clears it.
 */
package com.galvevio.student.main.screen.person;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;

public class EditNameScreen extends Screen {

    private EditNameScreenContentView contentView;

    public EditNameScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    /**
     * Calls the base first, then clears the typed name; contentView must already exist or this
     * throws.
     */
    @Override
    protected void onDestroy2() {
        super.onDestroy2();

        contentView.reset();
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("user_screen","modify_name");
    }

    @Override
    protected ViewGroup createContentView() {
        return contentView = new EditNameScreenContentView(getContext(), this);
    }


    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("编辑姓名");
        return mainActionBar;
    }

    @Override
    public boolean receiveCommand(int type, IContainer container, IContainer response) {

        // Starts false, and only case 114 sets it to true, so any other command is reported as
        // unhandled.
        boolean handled = false;

        switch (type){

            case 114:
                setSwipeBackEnable(false);
                getMainActionBar().disableBack();
                handled = true;
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    /**
     * Forwards to the content view, so it may only be called after createContentView has set
     * contentView.
     */
    public void setName(String nickName) {
        contentView.setName(nickName);
    }
}
