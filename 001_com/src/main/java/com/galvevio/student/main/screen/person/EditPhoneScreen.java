/*
 * Hosts the phone-binding screen, giving the Screen base an EditPhoneScreenContentView, a titled
 * action bar and no bottom bar, and clearing the input when the screen is destroyed.
 */
package com.galvevio.student.main.screen.person;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;

public class EditPhoneScreen extends Screen {

    private EditPhoneScreenContentView contentView;

    public EditPhoneScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();

        // Clears the typed number after the base teardown; this relies on createContentView having
        // already set contentView.
        contentView.reset();
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("user_screen","bind_phone");
    }

    @Override
    protected ViewGroup createContentView() {
        return contentView = new EditPhoneScreenContentView(getContext(), this);
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("绑定手机号");
        return mainActionBar;
    }

    /**
     * Handles no commands: every type returns false.
     */
    @Override
    public boolean receiveCommand(int command, IContainer cargo, IContainer response) {
        return false;
    }
}
