/*
 * Lists logged network requests and turns list and toolbar actions into observer commands. Command
 * -1702 delivers the list under key 52, which is shown along with ConstDef.apiHost. Tapping an
 * item sends that log under the same key with -1307, pulling to refresh sends -1306, and the clear
 * button (action id 1) sends -1308. All other commands go to DefaultScreen.
 */
package com.galvevio.student.main.screen.debug;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.biz.bean.INetLog;
import com.galvevio.biz.ui.NetLogListContentView;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.util.ConstDef;

import java.util.List;

public class NetLogListScreen extends DefaultScreen implements NetLogListContentView.NetLogListListener {


    private NetLogListContentView contentView;

    public NetLogListScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new NetLogListContentView(getContext());
        contentView.setListener(this);
        return contentView;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext());
        mainActionBar.setTitle("网络请求情况");

        ActionButton actionButton = new ActionButton(getContext());
        actionButton.setText("清空");
        // Action id 1 is the value onMainActionButtonClick checks before sending the clear
        // command.
        actionButton.setActionId(1);
        mainActionBar.setActionButton(actionButton);
        mainActionBar.setMainActionBarListener(this);

        return mainActionBar;
    }

    @Override
    public boolean receiveCommand(int command, IContainer in, IContainer out) {
        boolean ret = false;
        switch (command) {
            case -1702:
                // Counts as handled even when the container or list is missing; in that case the
                // view keeps its current rows.
                ret = true;

                if (in != null && in.contains(52)) {
                    List list = (List) in.get(52);

                    contentView.update(list, ConstDef.apiHost);
                }
                break;
            default:
                ret = super.receiveCommand(command, in, out);
                break;
        }

        return ret;
    }

    @Override
    public void onListItemClick(INetLog netLog, int position) {
        Cargo cargo = Cargo.obtain();
        // Key 52 carries a single log here, while -1702 uses the same key for the whole list.
        cargo.put(52, netLog);

        observer.handleMessage(-1307, cargo, null);

        cargo.release();
    }

    @Override
    public void onRefresh() {
        observer.handleMessage(-1306, null, null);
    }

    @Override
    public void onMainActionButtonClick(int actionId, View view) {
        // The parent handler runs first for every action id; only id 1 adds the clear command.
        super.onMainActionButtonClick(actionId, view);
        if (actionId == 1) {
            observer.handleMessage(-1308, null, null);
        }
    }
}
