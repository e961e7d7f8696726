/*
 * Singleton profile-editing state that routes actions either to other states or to receiver
 * commands. Forward entry sends commands 112, 79 and 78, back entry resends 78, and pop sends 113.
 * uploadAvatarSuccess can be called from outside. It wraps the bean under key 45 and sends
 * commands 144 and 78 through the inherited receiver field, the same pair action 131 sends with
 * its own param. Unmatched actions go to the base State.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.screen.resetpassword.StateResetPassword;
import com.galvevio.student.service.net.bean.GetUploadAvatarResultBean;
import com.galvevio.student.service.statistics.Click;

public class StateEditInfo extends State{

    private static StateEditInfo instance;

    public static StateEditInfo getsInstance() {
        if (instance == null) {
            instance = new StateEditInfo();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver commandReceiver, StateManager stateManager, int action, IContainer param, IContainer extra) {

        boolean Consume=false;

        switch (action){

            // Only shows a fixed message through sendString.
            case 6501:

                sendString("请登录学生pc端修改或联系老师修改");
                Consume=true;
                break;
            case 108:
                // Key 39 must hold a non-null Boolean. When true, StateEditName opens with the
                // same param and a click is logged. When false, a toast under key -1 goes out with
                // command -2 and the method returns true at once.
                if((Boolean)param.get(39)) {
                    stateManager.goForward(StateEditName.getsInstance(), param, null);
                    //统计点击事件
                    Click.statisticMessage(commandReceiver,"m_profile_name");
                }else{
                    Cargo toastCargo =Cargo.obtain();
                    toastCargo.put(-1,"姓名已经修改过,不能再修改!");
                    commandReceiver.receiveCommand(-2,toastCargo,null);
                    toastCargo.release();
                    return true;
                }

                Consume=true;
                break;
            case 109:
                // Opens StateModifyPhone with no containers, then logs the click.
                stateManager.goForward(StateModifyPhone.getsInstance(),null,null);
                //统计点击事件
                Click.statisticMessage(commandReceiver,"m_profile_phone");
                Consume=true;
                break;
            case 110:
                // Passes param on to StateResetPassword, but no extra.
                stateManager.goForward(StateResetPassword.getsInstance(),param,null);
                Consume=true;
                break;
            case 111:
                stateManager.goForward(StateEditStudentNum.getsInstance(),null,null);
                Consume=true;
                break;

            case 134:
                stateManager.goForward(StateMyTeachBook.getsInstance(),param,extra);
                Consume=true;
                break;
            case 1600:
                stateManager.goForward(StateCamera.getsInstance(),param,extra);
                Consume=true;
                break;
            case 1601:
                commandReceiver.receiveCommand(142,param,null);
                Consume=true;
                break;
            case 1602:
                commandReceiver.receiveCommand(143,param,null);
                Consume=true;
                break;
            case 131:
                // Commands 144 and 78 get the same param, but 144 gets a null extra while 78 keeps
                // extra.
                commandReceiver.receiveCommand(144,param,null);
                commandReceiver.receiveCommand(78,param,extra);
                Consume=true;
                break;

            case 71:
                commandReceiver.receiveCommand(80,param,extra);
                Consume=true;
                break;

            case 3300:
                stateManager.goForward(StateBigPicture.getInstance(),param,extra);
                Consume=true;
                break;

            case 6500:
                commandReceiver.receiveCommand(240,null,null);
                Consume=true;
                break;


        }

        if(Consume)return true;
        return super.handleMessage(commandReceiver, stateManager, action, param, extra);
    }

    /**
     * Runs outside handleMessage, so it uses the inherited receiver field; the cargo is released
     * only after both commands return.
     */
    public void uploadAvatarSuccess(GetUploadAvatarResultBean.DataBean avatarBean) {
        Cargo cargo=Cargo.obtain();
        cargo.put(45,avatarBean);
        receiver.receiveCommand(144,cargo,null);
        receiver.receiveCommand(78,cargo,null);
        cargo.release();
    }

    @Override
    public void forwardEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        // Command 112 is sent first without containers, then 79 and 78 get param and extra.
        commandReceiver.receiveCommand(112,null,null);
        commandReceiver.receiveCommand(79,param,extra);
        commandReceiver.receiveCommand(78,param,extra);
    }

    @Override
    public void backEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        // Command 78 is resent on every back entry, whatever param the returning state passed.
        commandReceiver.receiveCommand(78,param,extra);
        if (param != null && param.contains(112)) {
            String url = (String) param.get(112);
        }
    }

    @Override
    public void pop(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        commandReceiver.receiveCommand(113,null,null);
    }

    @Override
    public void exit(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {

    }
}
