/*
 * Lists stored network logs from the default Realm, newest first by timeMillis. Entry and message
 * -1306 both reload the list and send it as an ArrayList under key 52 with command -1702. Message
 * -1308 deletes every log and then reloads, so the receiver gets an empty list. Message -1307
 * moves forward to the detail state and passes its data and extra through unchanged.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.storage.bean.NetLogBean;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class StateNetLogList extends DefaultState {
    private static StateNetLogList instance;

    public static StateNetLogList getInstance() {
        if (instance == null) {
            instance = new StateNetLogList();
        }
        return instance;
    }

    public StateNetLogList() {

    }

    @Override
    public boolean handleMessage(ICommandReceiver r, StateManager s, int msg, IContainer data, IContainer extra) {
        boolean handled = false;
        switch (msg) {
            case -1307: {
                NetLogBean cur = (NetLogBean) data.get(52);
                // The detail state reads the log from this same data under key 52 when it enters.
                s.goForward(StateNetLogDetail.getInstance(), data, extra);
                handled = true;
            }
            break;
            case -1308: {
                deleteAllLogs();
                getData();
                handled = true;
            }
            break;
            case -1306: {
                getData();
                handled = true;
            }
            break;

        }
        return handled || super.handleMessage(r, s, msg, data, extra);
    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager s, State pre, IContainer data, IContainer extra) {
        // -1700 goes out before getData, so the list command always arrives after it.
        receiver.receiveCommand(-1700, null, null);
        getData();
    }

    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager s, State pre, IContainer data, IContainer extra) {

    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager s, State cur, IContainer data, IContainer extra) {
        receiver.receiveCommand(-1701, null, null);
    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager s, State pre, IContainer data, IContainer extra) {

    }

    private void getData() {//在这里直接发数据回去了
        Realm r = Realm.getDefaultInstance();
        RealmResults<NetLogBean> results = r.where(NetLogBean.class)
                .findAllSorted("timeMillis", Sort.DESCENDING);
        // Copies the query results into an ArrayList, so the receiver gets a plain List; the
        // elements are still the Realm objects themselves.
        List<NetLogBean> list = new ArrayList<>();
        for (NetLogBean netLogBean : results) {
            list.add(netLogBean);
        }
        Cargo cargo = Cargo.obtain();
        cargo.put(52, list);
        this.receiver.receiveCommand(-1702, cargo, null);
        cargo.release();
    }

    private void deleteAllLogs() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<NetLogBean> results = realm.where(NetLogBean.class).findAll();
        // Realm accepts changes only inside a write transaction, so the delete is wrapped in begin
        // and commit.
        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.commitTransaction();
    }
}
