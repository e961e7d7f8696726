/*
 * Opens an image viewer: forwardEnter sends -1900 and registers the back command. It then passes
 * the request cargo on as -1902 only if the cargo contains key -12, and leaves at once otherwise.
 * pop sends -1901, and every exit2 first dispatches the close command.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;

public class StateImageViewer extends DefaultState {
    private static StateImageViewer instance;

    public static StateImageViewer getInstance() {
        if (instance == null) {
            instance = new StateImageViewer();
        }
        return instance;
    }

    /**
     * Sends the close command to the receiver before the inherited exit, so the early exit in
     * forwardEnter dispatches it too.
     */
    @Override
    protected void exit2() {
        dispatchCloseCommand(receiver);
        super.exit2();
    }

    @Override
    protected void backEnter(ICommandReceiver commandReceiver, StateManager stateManager,
                             State preState, IContainer requestCargo, IContainer responseCargo) {
    }

    @Override
    protected void forwardEnter(ICommandReceiver commandReceiver, StateManager stateManager,
                                State preState, IContainer requestCargo, IContainer responseCargo) {
        commandReceiver.receiveCommand(-1900, requestCargo,
                responseCargo);

        dispatchBackCommand(commandReceiver);

        //图片数据有效性判断
        if (requestCargo == null || !requestCargo.contains(-12)) {
            // A null cargo, or one without key -12, leaves before -1902 is sent.
            exit2();
            return;
        }

        // sendCommand is used here, while -1900 above goes straight to commandReceiver.
        sendCommand(-1902, requestCargo, responseCargo);
    }

    @Override
    protected void pop(ICommandReceiver commandReceiver, StateManager stateManager,
                       State curState, IContainer requestCargo, IContainer responseCargo) {
        commandReceiver.receiveCommand(-1901, requestCargo,
                responseCargo);
    }

    @Override
    protected void exit(ICommandReceiver commandReceiver, StateManager stateManager,
                        State curState, IContainer requestCargo, IContainer responseCargo) {

    }

}
