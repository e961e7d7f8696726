/*
 * Singleton state that maps pairs of action codes onto one receiver command each and opens two
 * other states, logging a click statistic first. Forward entry sends commands 66, 81 and 83 in
 * that order, and pop sends 67. Actions 52/72, 53/73 and 54/74 resend commands 81, 82 and 83.
 * Action 200 copies only the key-17 string into a new cargo for StateHeroes, while action 75
 * passes param and extra unchanged to StatePaperReport.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.statistics.Click;

public class StateCompletedVacationJob extends State {

    private static StateCompletedVacationJob instance;

    /**
     * Protected, so subclasses and classes in this package can construct it directly instead of
     * using the shared instance from getInstance.
     */
    protected StateCompletedVacationJob(){

    }

    public static State getInstance(){
        if(instance==null){
            instance=new StateCompletedVacationJob();
        }
        return instance;
    }


    @Override
    public boolean handleMessage(ICommandReceiver commandReceiver, StateManager stateManager, int action, IContainer param, IContainer extra) {

        boolean Consume=false;

        switch (action){
            case 53:
            case 73:
                commandReceiver.receiveCommand(82,param,extra);
                Consume=true;
                break;
            case 200:

                // 统计点击事件
                Click.statisticMessage(commandReceiver,"u_holiday_table_rank");

                // Only the string under key 17 is carried forward, so this case expects a non-null
                // param.
                String options =(String)param.get(17);

                Cargo cargo=Cargo.obtain();
                cargo.put(17,options);
                // The new cargo is released as soon as goForward returns, while extra is passed
                // through unchanged.
                stateManager.goForward(StateHeroes.getsInstance(),cargo,extra);
                cargo.release();
                Consume=true;
                break;
            case 52:
            case 72:

                commandReceiver.receiveCommand(81,param,extra);
                Consume=true;
                break;
            case 54:
            case 74:

                commandReceiver.receiveCommand(83,param,extra);
                Consume=true;
                break;
            case 75:

                // 统计点击事件
                Click.statisticMessage(commandReceiver,"u_holiday_table");

                stateManager.goForward(StatePaperReport.getInstance(),param,extra);
                Consume=true;
                break;
        }




        if(Consume)return true;
        return super.handleMessage(commandReceiver, stateManager, action, param, extra);
    }



    @Override
    public void forwardEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        // Commands 81 and 83 are the same ones actions 52/72 and 54/74 resend later.
        commandReceiver.receiveCommand(66,param,extra);
        commandReceiver.receiveCommand(81,param,extra);
        commandReceiver.receiveCommand(83,param,extra);
    }



    @Override
    public void pop(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        commandReceiver.receiveCommand(67,param,extra);
    }

    @Override
    public void backEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {

    }

    @Override
    public void exit(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {

    }
}
