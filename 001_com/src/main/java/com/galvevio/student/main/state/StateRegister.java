/*
 * Handles the registration screen's commands. Entry and exit are announced to the view as 10 and
 * 11, and command 12 is forwarded to the view as 20 with the same containers. Command 15 returns
 * to StateLogin. On pop, the verify-code observer in UserManager is unregistered before the view
 * is told.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.manager.UserManager;

public class StateRegister extends State
{
    /**
     * Wraps the phone under key 2 and sends it to the receiver as command 14.
     */
    private void sendVerifyCode(String phone)
    {
        Cargo cargo = Cargo.obtain();
        cargo.put(2, phone);
        receiver.receiveCommand(14, cargo, null);
        cargo.release();
    }

    private void forwardRegisterRequest()
    {
        receiver.receiveCommand(12, null, null);
    }

    private void notifyRegisterFailed()
    {
        receiver.receiveCommand(13, null, null);
    }

    private void unregisterVerifyObserver()
    {
        UserManager.getInstance().unregisterVCodeObserver();
    }

    /**
     * Private, so the shared instance comes only from getInstance.
     */
    private StateRegister()
    {

    }

    private static State instance;

    public static State getInstance()
    {
        if (instance == null)
        {
            instance = new StateRegister();
        }
        return instance;
    }

    @Override public boolean handleMessage(ICommandReceiver source, StateManager stateManager, int commandId, IContainer in,
            IContainer out)
    {
        boolean handled = false;

        switch (commandId)
        {
            // Reads the phone under key 0 and consumes the command without further action.
            case 7:
                String phone = (String) in.get(0);
                handled = true;
                break;

            case 12:
                source.receiveCommand(20, in, out);
                handled = true;
                break;

            case 15:
                // Goes back to the login state, passing no data.
                stateManager.goBack(StateLogin.getInstance(), null, null);
                handled = true;
                break;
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

    @Override public void forwardEnter(ICommandReceiver source, StateManager stateManager, State from, IContainer in, IContainer out)
    {
        source.receiveCommand(10, in, out);
    }

    @Override public void backEnter(ICommandReceiver source, StateManager stateManager, State from, IContainer in, IContainer out)
    {

    }

    @Override public void pop(ICommandReceiver source, StateManager stateManager, State to, IContainer in, IContainer out)
    {
        // The verify-code observer is unregistered before the view hears that the screen is
        // closing.
        unregisterVerifyObserver();
        source.receiveCommand(11, in, out);
    }

    @Override public void exit(ICommandReceiver source, StateManager stateManager, State to, IContainer in, IContainer out)
    {

    }
    private void resetView()
    {

    }
}
