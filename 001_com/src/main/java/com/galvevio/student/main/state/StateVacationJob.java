/*
 * Controls the vacation homework list. On forward entry it keeps the entry tag from key 20 and
 * sends commands 43, 74 and 76. Later reloads, and returns from the web, report or completed-job
 * screens, resend 76 with that tag. Commands 57 and 58 open StateHomeWork with the job id, name
 * and answer count, 56 opens the completed jobs, and 200 opens StateHeroes for the ranking.
 * Releasing the back key may show an ad dialog instead of going back. Because one instance is
 * reused, pop clears hasResult and entryTag so the next visit starts fresh.
 */
package com.galvevio.student.main.state;

import android.view.KeyEvent;

import com.Vellavio.mobile.homework.library.advertisement.AdRequestManager;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.controller.MainCargoId;
import com.galvevio.student.service.net.SszThrowable;
import com.galvevio.student.service.statistics.Click;

public class StateVacationJob extends DefaultState {
    private static StateVacationJob instance;

    /**
     * Set when a return from a web, report or completed-job screen carried params. While it is
     * set, backParams hands a new cargo to the previous state instead of the default value.
     */
    private boolean hasResult = false;
    private String entryTag;

    private StateVacationJob() {
    }

    public static State getInstance() {
        if (instance == null) {
            instance = new StateVacationJob();
        }
        return instance;
    }

    @Override
    public IContainer backParams() {
        if (hasResult) {
            return Cargo.obtain();
        } else {
            return super.backParams();
        }
    }

    @Override
    protected void sendReloadCommand(){
        super.sendReloadCommand();
        // The receiver is used only while the state is attached, so a reload after detaching does
        // nothing beyond the base behaviour.
        if(isAttached()){
            final Cargo cargo = Cargo.obtain();
            cargo.put(20, entryTag);
            receiver.receiveCommand(76, cargo, null);
            cargo.release();
        }
    }

    @Override
    public boolean handleMessage(ICommandReceiver a, StateManager manager, int commandId, IContainer params,
            IContainer callbacks) {
        boolean hasHandle = false;
        switch (commandId) {
            case 52: {
                a.receiveCommand(74, params,
                        callbacks);
                hasHandle = true;
            }
                break;
            case 53: {
                // Reports a generic server error first (second argument true), then passes the
                // command on as 75.
                handleServerError(new SszThrowable(), true);
                a.receiveCommand(75, params,
                        callbacks);
                hasHandle = true;
            }
                break;
            case 54: {
                a.receiveCommand(76, params,
                        callbacks);
                hasHandle = true;
            }
                break;
            case 56: {
                manager.goForward(StateCompletedVacationJob.getInstance(), params, callbacks);
                hasHandle = true;
            }
                break;
            case 57: {
                // Copies exactly the job id, name and answer count into a fresh cargo instead of
                // passing params on, so StateHomeWork receives only these three keys.
                String jobId = (String) params.get(17);
                String jobName = (String) params.get(25);
                Integer answerCount = (Integer) params.get(142);
                Click.statisticMessage(a,"u_holiday_table");
                Cargo cargo = Cargo.obtain();
                cargo.put(17, jobId);
                cargo.put(25, jobName);
                cargo.put(142, answerCount);
                manager.goForward(StateHomeWork.getInstance(), cargo, callbacks);
                cargo.release();
                hasHandle = true;
            }
                break;
            case 58: {
                String jobId = (String) params.get(17);
                String jobName = (String) params.get(25);
                Integer answerCount = (Integer) params.get(142);
                Click.statisticMessage(a,"u_holiday_table");
                Cargo cargo = Cargo.obtain();
                cargo.put(17, jobId);
                cargo.put(25, jobName);
                cargo.put(142, answerCount);
                manager.goForward(StateHomeWork.getInstance(), cargo, callbacks);
                cargo.release();
                hasHandle = true;
            }
                break;

            case 200: {

                // Records the ranking click, then opens StateHeroes with only the vacation id
                // under key 17.
                Click.statisticMessage(a,"u_holiday_table_rank");
                String vacationId = (String) params.get(17);
                Cargo cargo = Cargo.obtain();
                cargo.put(17, vacationId);
                manager.goForward(StateHeroes.getsInstance(), cargo, callbacks);
                cargo.release();
                hasHandle = true;
            }

        }

        return hasHandle || super.handleMessage(a, manager, commandId, params, callbacks);
    }

    @Override
    public void backEnter(ICommandReceiver a, StateManager manager, State lastState, IContainer params,
            IContainer callbacks) {

        // Only returns from these three screens refresh the list; coming back from any other state
        // changes nothing here.
        if(lastState instanceof StateCommonWeb ||
                lastState instanceof StatePaperReport ||
                lastState instanceof StateCompletedVacationJob){
            Cargo cargo = Cargo.obtain();
            cargo.put(20, entryTag);
            a.receiveCommand(76, cargo, callbacks);
            cargo.release();
            if(params != null){
                hasResult = true;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(ICommandReceiver a, StateManager sm, KeyEvent ev) {

        // Acts only when the back key is released. If the ad manager wants the middle dialog for
        // this slot, command 8000 shows it, and returning true consumes the key so the base class
        // never navigates back.
        if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK && ev.getAction() == KeyEvent.ACTION_UP) {
            if(AdRequestManager.getInstance().isShowMiddleDialog("350201")){
                Cargo cargo = Cargo.obtain();
                cargo.put(MainCargoId.AD_TYPE_ID, "350201");
                a.receiveCommand(8000, cargo, null);
                cargo.release();
                return true;
            }
        }


        return super.dispatchKeyEvent(a, sm, ev);
    }

    @Override
    public void forwardEnter(ICommandReceiver a, StateManager manager, State lastState, IContainer params,
            IContainer callbacks) {
        // params must be non-null here. The tag is kept for later reloads and returns.
        entryTag = (String)params.get(20);
        a.receiveCommand(43, params, callbacks);
        a.receiveCommand(74, params, callbacks);
        a.receiveCommand(76, params, callbacks);
    }

    @Override
    public void pop(ICommandReceiver a, StateManager manager, State nextState, IContainer params, IContainer callbacks) {
        // Sends 44 to the receiver, then resets the fields of the shared instance.
        a.receiveCommand(44, null, null);
        hasResult = false;
        entryTag = null;
    }

    @Override
    public void exit(ICommandReceiver a, StateManager manager, State nextState, IContainer params, IContainer callbacks) {
    }
}
