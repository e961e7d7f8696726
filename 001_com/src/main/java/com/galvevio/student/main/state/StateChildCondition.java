/*
 * Singleton screen state that caches a MasteryBean and turns incoming actions into receiver
 * commands or navigation. On forward entry it takes the bean from key 16, sends command 47, then
 * sends command 135 with the bean's id under key 31. Action 102 replaces the cached bean. Action
 * 123 and backEnter both reuse the cached bean's id. Unmatched actions fall through to the base
 * State handler.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.net.bean.MasteryBean;

public class StateChildCondition extends State {

    private static StateChildCondition instance;
    /**
     * Set by forwardEnter and by action 102, and read for its id by action 123 and backEnter; pop
     * does not clear it, so it outlives the screen.
     */
    private MasteryBean mastery;

    public static State getInstance(){
        if(instance==null){
            instance=new StateChildCondition();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver commandReceiver, StateManager stateManager, int action, IContainer param, IContainer extra) {
        // Set by each handled case so that only unmatched actions reach the base implementation.
        boolean Consume=false;
        switch (action){
            case 32:
                stateManager.goForward(StateStudentFollowUp.getInstance(),param,null);
                Consume=true;
                break;
            case 102:

                // The cached bean is replaced before command 106 goes out, so a later action 123
                // uses this newer bean's id.
                mastery=(MasteryBean)param.get(16);

                commandReceiver.receiveCommand(106,param,extra);

                Consume=true;
                break;
            case 101:
                commandReceiver.receiveCommand(108,param,extra);
                Consume=true;
                break;
            case 103:

                // A toast saying chapter data failed to load is sent under key -1 with command -2
                // first, and its cargo is released once that call returns; command 107 then gets
                // the original param.
                Cargo toastCargo=Cargo.obtain();
                toastCargo.put(-1,"加载章节数据失败, 请检查网络后重试");
                commandReceiver.receiveCommand(-2,toastCargo,extra);
                toastCargo.release();

                commandReceiver.receiveCommand(107,param,extra);
                Consume=true;
                break;
            case 122:
                commandReceiver.receiveCommand(136,param,extra);
                Consume=true;
                break;
            case 123:

                // A fresh cargo holds only the cached bean's id under key 31, the same key
                // forwardEnter uses for command 135; it is released as soon as goForward returns.
                Cargo cargo=Cargo.obtain();
                cargo.put(31,mastery.getId());
                stateManager.goForward(StateStudentsDoing.getsInstance(),cargo,null);
                cargo.release();

                Consume=true;
                break;

        }
        if (Consume)return true;
        return  super.handleMessage(commandReceiver, stateManager, action, param, extra);
    }

    @Override
    public void backEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        // Command 108 is resent only after a bean has been cached; when no container came back, a
        // new one is built with the cached id under key 31.
        if(mastery!=null){
       if(param==null){
           param=Cargo.obtain();
           param.put(31,mastery.getId());
       }

          commandReceiver.receiveCommand(108,param,extra);

        }
    }

    @Override
    public void forwardEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        mastery =(MasteryBean) param.get(16);

        commandReceiver.receiveCommand(47,param,extra);

        Cargo cargo=Cargo.obtain();
        cargo.put(31,mastery.getId());
        commandReceiver.receiveCommand(135,cargo,extra);
        cargo.release();

    }


    @Override
    public void pop(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        commandReceiver.receiveCommand(48,param,extra);

    }



    @Override
    public void exit(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {

    }
}
