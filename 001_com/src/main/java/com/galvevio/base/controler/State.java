/*
 * Base for app states that handle shared messages and the back key. Messages -1 and -2, and a
 * back-key release that the current view does not handle, all lead to exit2. When debugging is
 * enabled, two debug-only messages move forward to other states through the state manager.
 */
package com.galvevio.base.controler;

import android.view.KeyEvent;

import androidx.annotation.CallSuper;

import com.galvevio.base.constant.DebugConstant;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.state.StateCommonWeb;
import com.galvevio.student.main.state.StateConfigTest;

public abstract class State extends BaseState<State, StateManager> {

    /**
     * With no manager this does nothing. When manager.isOnlyOne() is true, command 240 goes to the
     * receiver instead of the base exit.
     */
    @Override
    protected void exit2() {
        if (manager == null) return;
        if (manager.isOnlyOne()) {
            receiver.receiveCommand(240, null, null);
        } else {
            super.exit2();
        }
    }

    @CallSuper
    public boolean handleMessage(ICommandReceiver currentCommandReceiver, StateManager stateManager, int message, IContainer params, IContainer result) {
        boolean ret = true;
        switch (message) {
            case -1://退出
            case -2://退出
                exit2();
                break;
            // The cargo is released right after goForward returns; release clears its entries, so
            // a later read from this cargo finds key 11 missing.
            case -1301: {
                if (DebugConstant.debugEnabled) {
                    Cargo cargo = Cargo.obtain();
                    cargo.put(11, "http://debugx5.qq.com/");
                    this.manager.goForward(StateCommonWeb.getInstance(), cargo, null);
                    cargo.release();
                }
                break;
            }
            case -1300: {
                if (DebugConstant.debugEnabled) {
                    this.manager.goForward(StateConfigTest.getInstance(), null, null);
                }
                break;
            }
            default:
                ret = false;
                break;
        }
        return ret;
    }


    @Override
    public boolean dispatchKeyEvent(ICommandReceiver currentCommandReceiver, StateManager stateManager, KeyEvent keyEvent) {


        // Only the release of the back key is handled. The current view gets the first chance
        // through command -1, and exit2 runs only when the view reports it unprocessed. A back-key
        // down and any other key return false, so other handlers still see them.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            boolean dealByView = currentCommandReceiver.receiveCommand(-1, null, null);
            if (!dealByView) {
                exit2();
            }
            return true;
        }
        return false;
    }

}
