/*
 * Deprecated singleton state for a message list that reads stored MessageBean items from
 * StorageService and sends them to the receiver as command 171. It also acts as the listener of a
 * bottom option popup. Event 202 builds that popup's options, remembers the chosen message and
 * asks the receiver to show it, while event 203 asks for a confirm dialog about clearing all
 * messages. Unread status comes from the receiver through command 187. exit and pop both call
 * reset, which clears the subscriptions and drops the loaded list.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.bean.OperaSelectBean;
import com.galvevio.common.component.BottomOperaSelectPopupWindow;
import com.galvevio.student.service.net.bean.MessageBean;
import com.galvevio.student.service.storage.StorageService;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

@Deprecated
public class StateMessageCenter extends State implements BottomOperaSelectPopupWindow.OnOperaListener {

    /**
     * Null until loadMessages runs and set back to null by reset.
     */
    private List<MessageBean> messages;

    private final static int OPTION_NONE = 0;
    private final static int OPTION_LIMIT = 100;
    /**
     * optionIds and optionTexts are parallel arrays read by the same index, so they must keep the
     * same length; the one entry is id 0 with the text "删除" (delete).
     */
    private static int[] optionIds = {0};
    private static String[] optionTexts = {"删除"};

    private static State instance;

    public static State getInstance() {
        if (instance == null) {
            instance = new StateMessageCenter();
        }
        return instance;
    }

    private StateMessageCenter() {

    }

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private void loadMessages(ICommandReceiver receiver) {
        // The list is read from storage each time and then pushed to the receiver.
        messages = StorageService.getsInstance().getMessageBeanList();
        sendMessageList(receiver);
    }

    private void sendMessageList(ICommandReceiver receiver) {
        Cargo cargo = Cargo.obtain();
        cargo.put(59, messages);
        receiver.receiveCommand(171, cargo, null);
        cargo.release();
    }

    /**
     * Uses the inherited receiver field and returns its answer to command 187 as a boolean.
     */
    private boolean hasUnread() {
        return receiver.receiveCommand(187, null, null);
    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager manager, int event, IContainer params, IContainer backParams) {
        boolean handled = false;

        switch (event) {
            case 160:
                receiver.receiveCommand(184, params, backParams);
                handled = true;
                break;
            case 137:
                receiver.receiveCommand(172, params, backParams);
                handled = true;
                break;
            case 161:
                // The receiver's answer becomes the handled flag, so a false answer passes event
                // 161 on to State.
                handled = hasUnread();
                break;
            case 202:
                // 显示选择器
                if (params != null && params.get(33) != null) {
                    List<OperaSelectBean> list = new ArrayList<>();
                    for (int i = 0; i < optionIds.length; i++) {
                        OperaSelectBean bean = new OperaSelectBean();
                        bean.setId(optionIds[i]);
                        bean.setText(optionTexts[i]);
                        list.add(bean);
                    }
                    // Options go under key 52 and this listener under key 158; the message to act
                    // on is read from key 60.
                    params.put(52, list);
                    params.put(158, this);
                    selectedMessage = (MessageBean) params.get(60);
                    receiver.receiveCommand(3400, params, null);
                    // The caller's params container is released here after the popup command, so
                    // the caller must not use it afterwards.
                    params.release();
                    handled = true;
                }
                break;
            case 203:
                // Needs the same key-33 check as 202; the pooled confirm Cargo is released after
                // command 1400 returns.
                if (params != null && params.get(33) != null) {
                    Cargo cargo = Cargo.obtain();
                    cargo.put(68, "是否清空所有消息");
                    cargo.put(82, "取消");
                    cargo.put(81, "确定");
                    receiver.receiveCommand(1400, cargo, null);
                    cargo.release();
                    handled = true;
                }
                break;
            case 1301:
                // Event 1301 is consumed with no action, so State never sees it.
                handled = true;
                break;
        }
        return handled || super.handleMessage(receiver, manager, event, params, backParams);
    }

    /**
     * Set when the popup opens on event 202 and cleared to null by onCancel.
     */
    private MessageBean selectedMessage;

    @Override
    public void onCancel() {
        this.selectedMessage = null;
    }

    @Override
    public void onSelect(Object o) {
        // The selection must be an OperaSelectBean, or the cast throws ClassCastException.
        OperaSelectBean bean = (OperaSelectBean) o;
        bean.getId();
    }

    @Override
    public void exit(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {
        reset();
    }

    @Override
    public void forwardEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {
        // Order: show command 169, then query unread status (the result is not kept), then load
        // and send the list.
        receiver.receiveCommand(169, params, backParams);
        hasUnread();
        loadMessages(receiver);
    }

    @Override
    public void pop(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {
        reset();
        receiver.receiveCommand(170, params, backParams);
    }

    private void reset() {
        // Clearing the CompositeSubscription unsubscribes everything it holds and keeps it usable
        // for the next visit.
        subscriptions.clear();
        messages = null;
    }

    @Override
    public void backEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {

    }
}
