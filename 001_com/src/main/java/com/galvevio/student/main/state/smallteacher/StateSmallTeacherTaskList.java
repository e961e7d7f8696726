/*
 * Shows the paged list of small-teacher correction tasks and routes the screen's commands: loading
 * the first or next page, opening a task's detail state, opening an intro web page, and going
 * back. getData asks NetService for PAGE_SIZE items starting from mPageCursor. It maps each item
 * into a ScreenSmallTeacherTaskList.TaskItem and sends the items with command 3602, together with
 * whether they extend the current list. Each successful page moves mPageCursor to the creation
 * time of its last item, so appends depend on the cursor left by the refresh or append before
 * them.
 */
package com.galvevio.student.main.state.smallteacher;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.TimeUtil;
import com.galvevio.student.main.screen.smallteacher.ScreenSmallTeacherTaskList;
import com.galvevio.student.main.state.DefaultState;
import com.galvevio.student.main.state.StateCommonWeb;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetCorrectPaperTaskListBean;
import com.galvevio.student.util.ConstDef;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description :小老师指定任务列表
 */
public class StateSmallTeacherTaskList extends DefaultState {

    /**
     * Sent to the server as the string "20".
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Single instance returned by getInstance, so mPageCursor survives between visits.
     */
    private static State sInstance;

    /**
     * Paging cursor, held as epoch milliseconds in string form. It is empty after a page came back
     * with no items, or whose last item had no readable creation time.
     */
    private String mPageCursor = "";

    public static State getInstance() {
        if (sInstance == null) {
            sInstance = new StateSmallTeacherTaskList();
        }
        return sInstance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager manager, int command, IContainer inData, IContainer outData) {
        boolean success = true;
        switch (command) {
            // Handled the same way as a back-key release: command -1 is tried first, and 240 is
            // sent only when the receiver returns false.
            case -2:
                if (!receiver.receiveCommand(-1, null, null)) {
                    receiver.receiveCommand(240, null, null);
                }
                break;

            case 3400:
                getData(false);
                break;

            case 3401:
                getData(true);
                break;

            case 3402:
                // Forwards the screen's containers unchanged. The detail state reads its ids from
                // keys 54, 166 and 17 of inData and keeps earlier values for absent keys.
                manager.goForward(StateSmallTeacherTaskDetail.getInstance(), inData, outData);
                break;

            case 3403:
                // The detail web state receives the intro URL from ConstDef under key 11.
                String url = ConstDef.smallTeacherIntroUrl;
                Cargo cargo = Cargo.obtain();
                cargo.put(11, url);
                manager.goForward(StateCommonWeb.getInstance(), cargo, null);
                cargo.release();
                break;

            default:
                success = false;
                break;
        }

        return success || super.handleMessage(receiver, manager, command, inData, outData);
    }

    @Override
    public boolean dispatchKeyEvent(ICommandReceiver receiver, StateManager manager, KeyEvent event) {
        // Only the release of the back key is consumed. Its press and all other keys return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (!receiver.receiveCommand(-1, null, null)) {
                receiver.receiveCommand(240, null, null);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer inData, IContainer outData) {
        // Entering forward always starts from a fresh first page.
        receiver.receiveCommand(3600, inData, outData);
        getData(false);
    }

    /**
     * Left empty, so the list is not reloaded when coming back from the detail or web state.
     */
    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer inData, IContainer outData) {

    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager manager, State to, IContainer inData, IContainer outData) {

    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager manager, State from, IContainer inData, IContainer outData) {
        receiver.receiveCommand(3601, inData, outData);
    }

    public void getData(boolean append) {
        if (!append) {
            // A refresh restarts the cursor at the current time in epoch milliseconds. An append
            // reuses the last page's cursor, so an append after an empty page sends an empty
            // cursor.
            mPageCursor = String.valueOf(System.currentTimeMillis());
        }
        NetService.getsInstance().getCorrectPaperTaskListObservable(mPageCursor, String.valueOf(PAGE_SIZE)).subscribe(new SszSubscriber<GetCorrectPaperTaskListBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                handleServerError(e, false);
                if (!isAttached()) {
                    return;
                }
                receiver.receiveCommand(3602, null, null);
            }

            @Override
            public void onNext(GetCorrectPaperTaskListBean value) {
                if (!isAttached()) {
                    return;
                }

                // A null, not-ok or data-less response shows the server's message when it has one,
                // or a fixed text otherwise. Both cases send 3602 without data.
                if (value == null || !value.isOk() || value.getData() == null) {
                    if (value != null && value.getMsg() != null) {
                        sendString(value.getMsg());
                        receiver.receiveCommand(3602, null, null);
                    } else {
                        sendString("\u670d\u52a1\u5668\u5f02\u5e38");
                        receiver.receiveCommand(3602, null, null);
                    }
                    return;
                }

                if (value.getData().getList().size() > 0) {
                    // The next cursor is the creation time, in epoch milliseconds, of the last
                    // item on this page; a missing or unparseable time leaves it empty.
                    Date lastCreateTime = TimeUtil.parseUtc(
                            value.getData().getList().get(
                                    value.getData().getList().size() - 1
                            ).getCreateTime()
                    );
                    mPageCursor = lastCreateTime == null ? "" : String.valueOf(lastCreateTime.getTime());
                } else {
                    mPageCursor = "";
                }


                List<ScreenSmallTeacherTaskList.TaskItem> taskItems = new ArrayList<>();
                for (GetCorrectPaperTaskListBean.DataBean.ListBean b : value.getData().getList()) {
                    ScreenSmallTeacherTaskList.TaskItem taskItem = new ScreenSmallTeacherTaskList.TaskItem();

                    taskItem.completed = b.isFinish();
                    // The count field holds the teacher's username, not a number.
                    taskItem.count = b.getTeacher().getUsername();
                    taskItem.title = b.getPaper().getTitle();
                    // The team name is added only when the team exists and has a non-empty name. A
                    // title "Unit 3" with team "A" becomes "Unit 3_A".
                    if (b.getTeam() != null && !TextUtils.isEmpty(b.getTeam().getTeamName())) {
                        taskItem.title += "_" + b.getTeam().getTeamName();
                    }
                    taskItem.date = formatCreateTime(b.getCreateTime());
                    // The task screens send these under keys 17, 54 and 166, which become the
                    // paper_id, group_id and team_id of the correction requests.
                    taskItem.taskId = b.getPaperId();
                    taskItem.paperId = String.valueOf(b.getGroupId());
                    taskItem.taskType = String.valueOf(b.getTeamId());
                    taskItems.add(taskItem);
                }

                Cargo cargo = Cargo.obtain();
                cargo.put(52, taskItems);
                // Key 165 is false for a refresh and true for command 3401, telling the receiver
                // whether these items replace or extend the list.
                cargo.put(165, append);
                receiver.receiveCommand(3602, cargo, null);
                cargo.release();
            }
        });

    }

    /**
     * Returns the fixed fallback text when the time is null or TimeUtil.parseUtc cannot read it.
     * Otherwise it returns TimeUtil's span between that moment and now.
     */
    private String formatCreateTime(String timeUtc) {
        if (timeUtc == null) {
            return "\u672a\u77e5";
        }
        Date date = TimeUtil.parseUtc(timeUtc);
        if (date == null) {
            return "\u672a\u77e5";
        }
        return TimeUtil.getFriendlyTimeSpanByNow(date.getTime());
    }
}
