/*
 * Handles the password-retrieval screen. On entry it sends 21 to the view and then 229 with the
 * current user's phone. Command 21 from the view acts according to the state this screen was
 * entered from, while 17 and 20 read their values and are consumed. On pop, the verify-code
 * observer in UserManager is unregistered and the view is told with 22.
 */
package com.galvevio.student.main.state;

import android.text.TextUtils;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.manager.UserManager;
import com.galvevio.student.service.net.bean.GetProfileBean;

/**
 * 找回密码
 */

public class StateRetrievePassword extends State
{
    /**
     * Wraps the phone under key 2 and sends it to the receiver as command 26.
     */
    private void sendPhoneNumber(String phone)
    {
        Cargo cargo = Cargo.obtain();
        cargo.put(2, phone);
        receiver.receiveCommand(26, cargo, null);
        cargo.release();
    }

    private void notifyResetStarted()
    {
        receiver.receiveCommand(24, null, null);
    }

    private void notifyResetFailed()
    {
        receiver.receiveCommand(25, null, null);
    }

    private void unregisterVerifyObserver()
    {
        UserManager.getInstance().unregisterVCodeObserver();
    }

    /**
     * Private, so the shared instance comes only from getInstance.
     */
    private StateRetrievePassword()
    {

    }

    private static State instance;

    public static State getInstance()
    {
        if (instance == null)
        {
            instance = new StateRetrievePassword();
        }
        return instance;
    }

    @Override public boolean handleMessage(ICommandReceiver source, StateManager stateManager, int commandId, IContainer in,
            IContainer out)
    {
        boolean handled = false;

        switch (commandId)
        {
            case 21:
            {
                // The previous state decides the action: from StateEditInfo it calls exit2, from
                // StateLogin it logs out through UserInfoManager, and from any other state it does
                // nothing. The command is consumed in every case.
                if (isComeFromStateEditInfo())
                {
                    // 从 StateEditInfo 进入
                    exit2();
                }
                else if (isComeFromStateLogin())
                {
                    // 从 StateLogin 进入
                    UserInfoManager.logout();
                }
                handled = true;
                break;
            }

            case 17:
            {
                // Reads the phone under key 0 and consumes the command without further action.
                String phone = (String) in.get(0);
                handled = true;
                break;
            }

            case 20:
            {
                // Reads the phone, verify code and password from keys 0, 1 and 2 and consumes the
                // command.
                String phone = (String) in.get(0);
                String password = (String) in.get(2);
                String verifyCode = (String) in.get(1);
                handled = true;
                break;
            }
        }

        if (handled)
        {
            return true;
        }
        else
        {
            return super.handleMessage(source, stateManager, commandId, in, out);
        }
    }

    public boolean isComeFromStateEditInfo()
    {
        // True only when previousState is a StateEditInfo; a null previousState gives false,
        // because instanceof is false for null.
        if (previousState instanceof StateEditInfo)
        {
            return true;
        }
        return false;
    }

    public boolean isComeFromStateLogin()
    {
        // True only when previousState is a StateLogin, and false for null.
        if (previousState instanceof StateLogin)
        {
            return true;
        }
        return false;
    }

    @Override public void forwardEnter(ICommandReceiver source, StateManager stateManager, State from, IContainer in, IContainer out)
    {
        source.receiveCommand(21, in, out);

        // Key 0 is put on every path. It holds the phone only when the user is logged in and the
        // profile has a non-empty phone; otherwise it holds null.
        Cargo cargo = Cargo.obtain();
        if (UserManager.getInstance().isLogin())
        {
            GetProfileBean.ProfileBean profileBean = PersonManager.getInstance().getProfile();
            if (profileBean != null && !TextUtils.isEmpty(profileBean.getPhone()))
            {
                cargo.put(0, profileBean.getPhone());
            }
            else
            {
                cargo.put(0, null);
            }
        }
        else
        {
            cargo.put(0, null);
        }

        source.receiveCommand(229, cargo, null);
    }

    @Override public void backEnter(ICommandReceiver source, StateManager stateManager, State from, IContainer in, IContainer out)
    {

    }

    @Override public void pop(ICommandReceiver source, StateManager stateManager, State to, IContainer in, IContainer out)
    {
        unregisterVerifyObserver();
        source.receiveCommand(22, in, out);
    }

    @Override public void exit(ICommandReceiver source, StateManager stateManager, State to, IContainer in, IContainer out)
    {

    }
    private void resetView()
    {

    }
}
