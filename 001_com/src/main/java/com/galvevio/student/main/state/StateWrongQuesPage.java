/*
 * A StateCommonWeb variant that remembers the URL it was opened with (key 11). Each time the user
 * comes back to it, it asks the receiver to load that URL again with command 57.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;

public class StateWrongQuesPage extends StateCommonWeb {
    private static State instance;
    private String url;

    protected StateWrongQuesPage() {
        // singleton
    }

    public static State getInstance() {
        if (instance == null) {
            instance = new StateWrongQuesPage();
        }
        return instance;
    }

    @Override
    public void backEnter(ICommandReceiver a, StateManager manager, State lastState, IContainer params,
            IContainer callbacks) {
        // Base handling runs first, then the stored url is sent again. url holds whatever the last
        // forward entry stored.
        super.backEnter(a, manager, lastState, params, callbacks);

        Cargo cargo = Cargo.obtain();
        cargo.put(11, url);
        a.receiveCommand(57, cargo, callbacks);
        cargo.release();
    }

    @Override
    public void forwardEnter(ICommandReceiver a, StateManager manager, State lastState, IContainer params,
            IContainer callbacks) {
        super.forwardEnter(a, manager, lastState, params, callbacks);

        // Stored after the base entry has run and reused by backEnter.
        this.url = (String)params.get(11);
    }
}
