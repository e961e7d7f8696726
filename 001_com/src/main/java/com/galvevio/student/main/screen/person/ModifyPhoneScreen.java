/*
 * Screen for changing the user's phone number, with a titled action bar, no bottom bar and a
 * ModifyPhoneScreenContentView as its body. receiveCommand routes commands 123, 124 and 125 to the
 * content view: re-enable the get-code button, start the resend countdown, or fill in a received
 * code. Any other command is reported as unhandled. When the screen is destroyed, the content view
 * is reset.
 */
package com.galvevio.student.main.screen.person;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;

public class ModifyPhoneScreen extends Screen {

    private ModifyPhoneScreenContentView contentView;

    public ModifyPhoneScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        // contentView is assigned in createContentView. reset() clears both fields and stops the
        // countdown, so a reopened screen starts blank.
        contentView.reset();
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean()
    {
        return new ScreenStatisticBean("user_screen", "modify_phone");
    }

    @Override
    protected ViewGroup createContentView() {

        contentView = new ModifyPhoneScreenContentView(getContext(), this);
        return contentView;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {

        MainActionBar  mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("修改手机号");
        return mainActionBar;
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer cargo, IContainer result ) {

        // Starts as true and is cleared only in the default branch, so each of the three listed
        // commands counts as handled.
        boolean handled = true;

        switch (commandId)
        {
            case 123:
                contentView.enableVerifyCodeGetBtn(true);
                break;

            case 124:
                contentView.startCountDownTimer();
                break;

            case 125:

                // Key 2 is the same key the content view uses for the verify code when it submits.
                String verifyCode = (String) cargo.get(2);

                contentView.fillVerifyCode(verifyCode);
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }
}
