/*
 * Hosts the profile-editing screen: it gives the Screen base a scrolling content view, a titled
 * action bar, no bottom bar and a statistics bean, and passes two incoming commands on to the
 * content view. Command 80 carries a profile bean that refills the rows. Command 144 carries an
 * upload result whose avatar URL replaces the header image.
 */
package com.galvevio.student.main.screen.person;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.student.service.net.bean.GetProfileBean;
import com.galvevio.student.service.net.bean.GetUploadAvatarResultBean;

public class EditInfoScreen extends Screen {

    /**
     * Set only by createContentView, and receiveCommand dereferences it, so commands must arrive
     * after the content view is built.
     */
    private EditInfoScreenContentView contentView;

    public EditInfoScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("user_screen","edit_info");
    }

    @Override
    protected ViewGroup createContentView() {
        return contentView = new EditInfoScreenContentView(getContext(), this);
    }


    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("编辑个人资料");
        return mainActionBar;
    }

    @Override
    public boolean receiveCommand(int type, IContainer container, IContainer response) {

        // Starts true so both recognized cases count as handled; only the default branch sets it
        // to false.
        boolean handled = true;

        switch (type){
            case 80:
                GetProfileBean.ProfileBean profileBean = (GetProfileBean.ProfileBean) container.get(0x0018);
                contentView.updateProfile(profileBean);
                break;

            case 144:
                GetUploadAvatarResultBean.DataBean dataBean = (GetUploadAvatarResultBean.DataBean) container.get(0x002D);
                contentView.updateHeader(dataBean.getAvatar());
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }
}
