/*
 * Hosts the student-number screen, giving the Screen base an EditStudentNumScreenContentView, a
 * titled action bar and no bottom bar. It reports statistics under the user_screen group and
 * resets the content view when destroyed.
 */
package com.galvevio.student.main.screen.person;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;

public class EditStudentNumScreen extends Screen {

    private EditStudentNumScreenContentView contentView;

    public EditStudentNumScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();

        // Runs after the base teardown and requires contentView, which createContentView sets.
        contentView.reset();
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("user_screen","add_sno");
    }

    @Override
    protected ViewGroup createContentView() {
        return contentView = new EditStudentNumScreenContentView(getContext(), this);
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("填写学号");
        return mainActionBar;
    }

    @Override
    public boolean receiveCommand(int command, IContainer cargo, IContainer response) {
        // Returns false for every command, so this screen handles none itself.
        return false;
    }
}
