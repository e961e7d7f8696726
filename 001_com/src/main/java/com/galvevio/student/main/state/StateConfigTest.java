/*
 * Singleton debug-configuration state. On entry it reports the class name of the previous state,
 * plus its load URL when that state is a StateCommonWeb. It then pushes the phone number and the
 * stored debug API and website URLs. Its actions save new URLs and go back, clear login data, log
 * out, save a bundle flag, or open StateNetLogList. pushDebugUrls sends through the inherited
 * receiver field, not the receiver passed to forwardEnter.
 */
package com.galvevio.student.main.state;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.manager.UserManager;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.util.ConstDef;

public class StateConfigTest extends State {

    private static StateConfigTest instance;

    private StateConfigTest() {
    }

    /**
     * Sends command -1602 with the logged-in user's phone under key 0, or an empty string when
     * logged out, and the stored debug URLs under keys 103 and 104, the same keys action -1303
     * reads.
     */
    private void pushDebugUrls() {
        Cargo args = Cargo.obtain();

        // The profile is read only when the user is logged in.
        if (UserManager.getInstance().isLogin()) {
            args.put(0, PersonManager.getInstance().getProfile().getPhone());
        } else {
            args.put(0, "");
        }

        args.put(103, StorageService.getsInstance().getApiUrlDebug());
        args.put(104, StorageService.getsInstance().getWebSiteDebug());
        receiver.receiveCommand(-1602,args,null);

        args.release();
    }

    public static State getInstance() {
        if (instance == null) {
            instance = new StateConfigTest();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver commandReceiver, StateManager stateManager, int action, IContainer param, IContainer extra) {
        boolean Consume = false;
        switch (action) {
            // Consumed with no effect, so this code never reaches the base handler.
            case -1309:
                Consume = true;
                break;
            case -1305:
                stateManager.goForward(StateNetLogList.getInstance(),null,null);
                Consume = true;
                break;
            // Both URLs are stored before ConstDef.update and NetService.clearState, then shown
            // and followed by goBack; a null param is still consumed but changes nothing.
            case -1303:
                if (param != null) {
                    String apiUrl = (String) param.get(103);
                    String websiteUrl = (String) param.get(104);
                    StorageService.getsInstance().saveApiUrlDebug(apiUrl);
                    StorageService.getsInstance().saveWebSiteDebug(websiteUrl);
                    ConstDef.update(apiUrl, websiteUrl);
                    NetService.getsInstance().clearState();

                    sendString("API：" + apiUrl + "\nWEB：" + websiteUrl);
                    stateManager.goBack(null, null);
                }
                Consume = true;
                break;
            case -1302:
                if (param != null) {
                    // Runs only when both key 0 and key 3 are present, and is otherwise consumed
                    // silently. It clears login, puts a fixed string under key 1, sends command 8
                    // with the same param and shows the key-3 string.
                    if (param.contains(0)
                            && param.contains(3)) {
                        // 清除登录信息
                        PersonManager.getInstance().clearLogin();
                        // 更新登录页账号密码
                        param.put(1, "111111");
                        commandReceiver.receiveCommand(8, param, extra);
                        sendString((String) param.get(3));
                    }
                }
                Consume = true;
                break;
            // Logs out through UserInfoManager before command 9 is sent.
            case 4:
                UserInfoManager.logout();
                commandReceiver.receiveCommand(9, param, extra);
                Consume = true;
                break;
            case -1304:
                // The cast unboxes the key-188 value, so it must be a Boolean; after it is saved,
                // command -11 goes out through sendCommand.
                if(param != null && param.contains(188)) {
                    boolean isBundle = (boolean)param.get(188);
                    StorageService.getsInstance().saveServiceBundle(isBundle);
                    sendCommand(-11, null,null);
                }
                Consume = true;
                break;
        }
        if (Consume) return true;
        return super.handleMessage(commandReceiver, stateManager, action, param, extra);
    }

    @Override
    protected void forwardEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        Cargo args = Cargo.obtain();

        // 加载当前Url
        if (preState instanceof StateCommonWeb) {
            // Only a StateCommonWeb adds a URL under key 118; preState must be non-null because
            // its class name is always read next.
            args.put(118, ((StateCommonWeb) preState).getLoadUrl());
        }

        // 加载当前页面
        args.put(190, preState.getClass().getSimpleName());
        // 开始加载
        commandReceiver.receiveCommand(-1600, args, extra);
        args.release();

        // Runs after args is released, because pushDebugUrls obtains and releases its own cargo.
        pushDebugUrls();
    }

    @Override
    protected void pop(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {
        commandReceiver.receiveCommand(-1601, param, extra);
    }

    @Override
    protected void backEnter(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {

    }

    @Override
    protected void exit(ICommandReceiver commandReceiver, StateManager stateManager, State preState, IContainer param, IContainer extra) {

    }
}
