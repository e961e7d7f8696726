/*
 * Singleton state that turns an image Uri into a file path and sends that path back to the screen
 * that opened the camera flow. On forward entry it sends command 2800 to the receiver, and on pop
 * it sends 2801. When command 2800 reaches handleMessage, it reads the Uri under key 64 and asks
 * the sender for a Context with command 216. It resolves the path and passes it to
 * handleImagePath, which checks previousState to choose where to go back.
 */
package com.galvevio.student.main.state;

import android.content.Context;
import android.net.Uri;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.screen.scan.StatePhoneScan;
import com.galvevio.student.util.FileUtil;

public class StatePhotoEdit extends State {
    /**
     * Created on the first call to getsInstance, with no locking.
     */
    private static StatePhotoEdit sInstance;

    /**
     * Picks the goBack target from the camera's own origin, checking the origins in order, so the
     * first match wins. Each known target gets the path under its own key (111, 112 or 113), and
     * an unknown origin falls back to a plain goBack with the path under key 124.
     */
    private void returnImagePath(StateCamera stateCamera, String path){
        if (stateCamera.isComeFromStateCommonWeb()) {
            Cargo cargo = Cargo.obtain();
            cargo.put(111, path);
            manager.goBack(StateCommonWeb.class, cargo, null);
            cargo.release();
        } else if (stateCamera.isComeFromStateEditInfo()) {
            Cargo cargo = Cargo.obtain();
            cargo.put(112, path);
            ((StateManager) manager).goBack(StateEditInfo.getsInstance(), cargo, null);
            cargo.release();
        } else if (stateCamera.isComeFromStatePhoneScan()) {
            Cargo cargo = Cargo.obtain();
            cargo.put(113, path);
            ((StateManager) manager).goBack(StatePhoneScan.getsInstance(), cargo, null);
            cargo.release();
        } else {
            Cargo cargo = Cargo.obtain();
            cargo.put(124, path);
            manager.goBack(cargo, null);
        }
    }

    /**
     * Two chains are accepted. One is StateCamera directly before this state; the other is
     * StatePhotoOperaSelect whose own previous state is StateCamera, reached through getLastState.
     * Any other chain leaves through exit2 and returns no path.
     */
    private void handleImagePath(String path) {
        if (isComeFromStateCamera()) {
            StateCamera stateCamera = (StateCamera) previousState;
            returnImagePath(stateCamera, path);
        }else if (isComeFromStatePhotoOperaSelect()) {
            StatePhotoOperaSelect statePhotoOperaSelect = (StatePhotoOperaSelect) previousState;
            if (statePhotoOperaSelect.isComeFromStateCamera()) {
                // The cast holds because isComeFromStateCamera on the select state has just
                // confirmed the type.
                StateCamera stateCamera = (StateCamera) statePhotoOperaSelect.getLastState();
                returnImagePath(stateCamera, path);
            } else {
                exit2();
            }
        }else {
            exit2();
        }
    }

    private boolean isComeFromStatePhotoOperaSelect() {
        return previousState instanceof StatePhotoOperaSelect;
    }

    public static StatePhotoEdit getsInstance() {
        if (sInstance == null) {
            sInstance = new StatePhotoEdit();
        }
        return sInstance;
    }

    private boolean isComeFromStateCamera() {
        return previousState instanceof StateCamera;
    }

    @Override
    public boolean handleMessage(ICommandReceiver sender, StateManager manager, int commandId, IContainer require, IContainer response) {
        boolean isHandled = false;
        switch (commandId) {
            case 2800:
                Uri uri = (Uri) require.get(64);
                Cargo cargo = Cargo.obtain();
                // asks the receiver for a Context, returned under key 127
                sender.receiveCommand(216, null, cargo);
                // The Context the sender put under key 127 is needed to resolve the Uri into a
                // real file path.
                String path = FileUtil.getRealFilePath((Context) cargo.get(127), uri);
                handleImagePath(path);
                // The cargo is released only after resolving, because the Context is read out of
                // it.
                cargo.release();
                isHandled = true;
                break;
        }
        // Commands other than 2800 go on to the base handler.
        return isHandled || super.handleMessage(sender, manager, commandId, require, response);
    }

    @Override
    protected void exit(ICommandReceiver innSender, StateManager stateManager, State nextState, IContainer requireArgs, IContainer responseArgs) {

    }

    @Override
    protected void forwardEnter(ICommandReceiver innSender, StateManager stateManager, State lastState, IContainer requireArgs, IContainer responseArgs) {
        // The entry arguments are forwarded unchanged with command 2800.
        innSender.receiveCommand(2800, requireArgs, responseArgs);
    }

    @Override
    protected void pop(ICommandReceiver innSender, StateManager stateManager, State nextState, IContainer requireArgs, IContainer responseArgs) {
        // Popping sends command 2801 with the pop arguments.
        innSender.receiveCommand(2801, requireArgs, responseArgs);
    }

    @Override
    protected void backEnter(ICommandReceiver innSender, StateManager stateManager, State lastState, IContainer requireArgs, IContainer responseArgs) {

    }
}
