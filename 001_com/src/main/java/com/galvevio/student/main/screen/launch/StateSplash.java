/*
 * A singleton navigation state for the splash screen. On entering, it shows the splash and records
 * one more showing of it. It then waits for one of three commands. 4200 follows the splash's route
 * to a web page or to a main tab, while 4201 and 4202 go straight to StateMain. Coming back from
 * the web page also leads on to StateMain, and the back key sends command 105, falling back to 77
 * when 105 is not accepted.
 */
package com.galvevio.student.main.screen.launch;

import android.view.KeyEvent;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.state.DefaultState;
import com.galvevio.student.main.state.StateCommonWeb;
import com.galvevio.student.main.state.StateMain;
import com.galvevio.student.service.net.bean.SplashScreenResultBean;
import com.galvevio.student.service.storage.StorageService;

public class StateSplash extends DefaultState
{
    /**
     * Created on the first getsInstance call and shared afterwards.
     */
    private static StateSplash sInstance;

    public static StateSplash getsInstance()
    {
        if (sInstance == null)
        {
            sInstance = new StateSplash();
        }
        return sInstance;
    }

    @Override
    public boolean handleMessage(
        ICommandReceiver receiver,
        StateManager manager,
        int command,
        IContainer params,
        IContainer result)
    {
        boolean processed = false;

        switch (command)
        {
            case 4200:
                processed = true;
                // Key 52 must hold a DataBean. A web route forwards its URL under key 11 to
                // StateCommonWeb. A tab route forwards its tab key under key 56 to StateMain, with
                // the extra true argument. When the route has no params, nothing navigates, yet
                // the command still counts as processed.
                SplashScreenResultBean.DataBean dataBean =
                    (SplashScreenResultBean.DataBean) params.get(52);
                if (dataBean.isRouteTypeWeb())
                {
                    if (dataBean.getRoute().getParams() != null)
                    {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(11, dataBean.getRoute().getParams().getUrl());
                        manager.goForward(StateCommonWeb.getInstance(), cargo, result);
                        // The cargo is released only after goForward has returned.
                        cargo.release();
                    }
                }
                else if (dataBean.isRouteTypeTab())
                {
                    if (dataBean.getRoute().getParams() != null)
                    {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(56, dataBean.getRoute().getParams().getTabKey());
                        manager.goForward(StateMain.getInstance(), cargo, result, true);
                        cargo.release();
                    }
                }
                break;
            case 4201:
                navigateToMain();
                processed = true;
                break;
            case 4202:
                navigateToMain();
                processed = true;
                break;
            default:
                break;
        }

        // Commands handled above never reach super. Any other command is left to DefaultState.
        return processed || super.handleMessage(receiver, manager, command, params, result);
    }

    private void navigateToMain()
    {
        // Navigation happens only while this state is attached. The receiver field is then cast to
        // StateManager and used to move forward.
        if (isAttached())
        {
            ((StateManager) receiver).goForward(StateMain.getInstance(), null, null, true);
        }
    }

    @Override
    protected void backEnter(
        ICommandReceiver receiver,
        StateManager manager,
        State from,
        IContainer params,
        IContainer result)
    {
        // Returning from the web page opened by a web route skips the splash and goes on to
        // StateMain.
        if (from instanceof StateCommonWeb)
        {
            navigateToMain();
        }
    }

    @Override
    public boolean dispatchKeyEvent(
        ICommandReceiver receiver, StateManager manager, KeyEvent event)
    {
        // Only the key-up of back is consumed. Key-down and other keys return false and are
        // handled elsewhere.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
            && event.getAction() == KeyEvent.ACTION_UP)
        {
            // Command 105 is tried first, and command 77 is sent only when 105 is not accepted.
            if (!receiver.receiveCommand(105, null, null))
            {
                receiver.receiveCommand(77, null, null);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void forwardEnter(
        ICommandReceiver receiver,
        StateManager manager,
        State from,
        IContainer params,
        IContainer result)
    {
        // params must hold the DataBean under key 52. On entry the splash is shown, the back
        // command is sent, and one more showing of this splash id is counted for today.
        receiver.receiveCommand(4100, params, result);
        dispatchBackCommand(receiver);
        SplashScreenResultBean.DataBean dataBean =
            (SplashScreenResultBean.DataBean) params.get(52);
        StorageService.getsInstance().addSplashScreenTodayShowedTime(dataBean.getId());
    }

    @Override
    protected void exit(
        ICommandReceiver receiver,
        StateManager manager,
        State to,
        IContainer params,
        IContainer result)
    {
    }

    @Override
    protected void pop(
        ICommandReceiver receiver,
        StateManager manager,
        State from,
        IContainer params,
        IContainer result)
    {
        // When the state is popped, the close command goes out first, then 4101 with the same
        // params.
        dispatchCloseCommand(receiver);
        receiver.receiveCommand(4101, params, result);
    }

}
