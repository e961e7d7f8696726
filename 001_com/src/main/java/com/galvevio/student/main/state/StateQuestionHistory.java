/*
 * Drives the answer-history screen: view commands refresh or page the history for up to two date
 * ranges, or open a chosen paper. Pages come from NetService on an IO thread and go back to the
 * receiver on the main thread, as command 2102 for a refresh or 2103 for load-more. The six range
 * fields hold the last refresh filter. forwardEnter and sendReloadCommand reuse it, command 2100
 * overwrites it, load-more never touches it, and pop restores the defaults. Opening a paper picks
 * one of four next states from the paper's submit status and whether its type is a vacation type.
 */
package com.galvevio.student.main.state;

import androidx.annotation.Nullable;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.TextUtil;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetQuestionHistoryResultBean;
import com.galvevio.student.util.ConfigUtil;
import com.galvevio.student.util.ConstDef;
import com.galvevio.student.util.PaperStateUtil;
import com.galvevio.student.util.PaperTypeUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 答题记录
 */

public class StateQuestionHistory extends DefaultState
{
    /**
     * Range filter of the last refresh. A flag of 1 means that range's start and end are used; the
     * defaults are first range on and second off, with all bounds 0.
     */
    private int firstRangeFlag  = 1;
    private int secondRangeFlag = 0;

    private long firstRangeStart  = 0;
    private long firstRangeEnd    = 0;
    private long secondRangeStart = 0;
    private long secondRangeEnd   = 0;

    /**
     * Puts the fields above back to their defaults. It is called from pop, so the next entry
     * starts with first range on, second off and zero bounds.
     */
    private void resetState()
    {
        firstRangeFlag = 1;
        secondRangeFlag = 0;

        firstRangeStart = 0;
        firstRangeEnd = 0;
        secondRangeStart = 0;
        secondRangeEnd = 0;
    }

    /**
     * Private, so the single shared instance comes only from getInstance.
     */
    private StateQuestionHistory()
    {

    }

    private static State instance;

    /**
     * Creates the one instance on first call, so the stored range fields outlive a single screen
     * visit until pop resets them.
     */
    public static State getInstance()
    {
        if (instance == null)
        {
            instance = new StateQuestionHistory();
        }
        return instance;
    }

    @Override public boolean handleMessage(ICommandReceiver source, StateManager stateManager, int commandId, IContainer in,
            IContainer out)
    {
        boolean handled = false;
        switch (commandId)
        {
            // 按日期范围刷新做题历史
            case 2100:
                // Both ranges read the same keys 28 and 29, so whichever flag is 1 takes those two
                // values. A range whose flag is 0 keeps its earlier stored bounds, and
                // refreshHistory still receives them.
                firstRangeFlag = (int) in.get(128);
                secondRangeFlag = (int) in.get(129);
                if (firstRangeFlag == 1)
                {
                    firstRangeStart = (long) in.get(28);
                    firstRangeEnd = (long) in.get(29);
                }
                if (secondRangeFlag == 1)
                {
                    secondRangeStart = (long) in.get(28);
                    secondRangeEnd = (long) in.get(29);
                }
                // Refreshes with the stored filter; these same fields are later reused by reload
                // and re-entry.
                refreshHistory(firstRangeFlag, secondRangeFlag, firstRangeStart, firstRangeEnd, secondRangeStart, secondRangeEnd);
                handled = true;
                break;
            // 加载更多做题历史
            case 2101:
            {
                // These locals shadow the fields, so paging never replaces the stored refresh
                // filter. Bounds of a range whose flag is 0 stay 0 here rather than keeping old
                // values.
                int firstRangeFlag = (int) in.get(128);
                int secondRangeFlag = (int) in.get(129);
                long firstRangeStart = 0;
                long firstRangeEnd = 0;
                long secondRangeStart = 0;
                long secondRangeEnd = 0;
                if (firstRangeFlag == 1)
                {
                    firstRangeStart = (long) in.get(28);
                    firstRangeEnd = (long) in.get(29);
                }
                if (secondRangeFlag == 1)
                {
                    secondRangeStart = (long) in.get(28);
                    secondRangeEnd = (long) in.get(29);
                }
                loadMoreHistory(firstRangeFlag, secondRangeFlag, firstRangeStart, firstRangeEnd, secondRangeStart, secondRangeEnd);
                handled = true;
                break;
            }
            // 打开某份试卷
            case 2102:
            {
                // A missing paper counts as handled and is ignored, so the command never reaches
                // the base handler.
                GetQuestionHistoryResultBean.DataBean.PapersBean papersBean = (GetQuestionHistoryResultBean.DataBean.PapersBean) in.get(23);
                if (papersBean == null)
                {
                    handled = true;
                    break;
                }

                int paperType = papersBean.getType();

                // There are four targets. A paper not submitted goes to StateVacationJob if it is
                // a vacation type, otherwise to the paper page in StateCommonWeb. A submitted
                // vacation paper goes to StateCompletedVacationJob, and any other submitted paper
                // goes to StatePaperReport.
                if (PaperStateUtil.isNoSubmit(papersBean.getStatus()))
                {
                    if (PaperTypeUtil.isVacationType(paperType))
                    {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(20, papersBean.getPaperId());
                        stateManager.goForward(StateVacationJob.getInstance(), cargo, null);
                        cargo.release();
                    }
                    else
                    {
                        Cargo commonWebCargo = Cargo.obtain();
                        // Fills the placeholders :ID, :HOMEWORK_NAME and :HOMEWORK_TYPE of
                        // ConstDef.paperUrl with the paper's id, title and numeric type;
                        // String.replace swaps every occurrence of each placeholder.
                        commonWebCargo.put(11, ConstDef.paperUrl.replace(":ID", papersBean.getPaperId())
                                .replace(":HOMEWORK_NAME", papersBean.getTitle())
                                .replace(":HOMEWORK_TYPE", "" + papersBean.getType()));
                        stateManager.goForward(StateCommonWeb.getInstance(), commonWebCargo, null);
                        commonWebCargo.release();
                    }
                }
                else
                {
                    if (PaperTypeUtil.isVacationType(paperType))
                    {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(20, papersBean.getPaperId());
                        stateManager.goForward(StateCompletedVacationJob.getInstance(), cargo, null);
                        cargo.release();
                    }
                    else
                    {

                        Cargo reportCargo = Cargo.obtain();
                        reportCargo.put(142, paperType);
                        reportCargo.put(17, papersBean.getPaperId());
                        reportCargo.put(25, papersBean.getTitle());
                        // Tags the report request with its origin under key 261; only this branch
                        // passes out on to the next state.
                        reportCargo.put(261, "questionHistory");
                        stateManager.goForward(StatePaperReport.getInstance(), reportCargo, out);
                        reportCargo.release();
                    }
                }

                handled = true;
                break;
            }
        }

        if (handled)
        {
            return true;
        }
        else
        {
            // Commands not matched above fall through to DefaultState.
            return super.handleMessage(source, stateManager, commandId, in, out);
        }
    }

    /**
     * After the base class's reload work, runs a fresh refresh with the stored filter.
     */
    @Override protected void sendReloadCommand()
    {
        super.sendReloadCommand();
        refreshHistory(firstRangeFlag, secondRangeFlag, firstRangeStart, firstRangeEnd, secondRangeStart, secondRangeEnd);
    }

    @Override public void forwardEnter(ICommandReceiver source, StateManager stateManager, State from, IContainer in, IContainer out)
    {
        // Sends command 2100 to the view with no containers, then loads the first page with the
        // stored filter. On first use that is first range on with zero bounds.
        source.receiveCommand(2100, null, null);

        refreshHistory(firstRangeFlag, secondRangeFlag, firstRangeStart, firstRangeEnd, secondRangeStart, secondRangeEnd);
    }

    @Override public void backEnter(ICommandReceiver source, StateManager stateManager, State from, IContainer in, IContainer out)
    {

    }

    /**
     * Sends 2101 to the view, then clears the stored filter so a later forwardEnter refreshes with
     * the defaults.
     */
    @Override public void pop(ICommandReceiver source, StateManager stateManager, State to, IContainer in, IContainer out)
    {
        source.receiveCommand(2101, null, null);
        resetState();
    }

    @Override public void exit(ICommandReceiver source, StateManager stateManager, State to, IContainer in, IContainer out)
    {

    }



    /**
     * Requests a further page for the given filter. The leading argument is 0 here where
     * refreshHistory passes 1, while the trailing 20 and 1 are the same in both. The request runs
     * on the IO scheduler, its callbacks run on the main thread, and the subscription is handed to
     * addSubscription.
     */
    private void loadMoreHistory(int firstRangeFlag, int secondRangeFlag, long firstRangeStart, long firstRangeEnd, long secondRangeStart,
            long secondRangeEnd)
    {
        Observable<GetQuestionHistoryResultBean> getQuestionHistoryObservable;
        getQuestionHistoryObservable = NetService.getsInstance().getHistoryObservable(0, firstRangeFlag, secondRangeFlag, firstRangeStart,
                firstRangeEnd, secondRangeStart, secondRangeEnd, 20, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(getQuestionHistoryObservable.subscribe(new SszSubscriber<GetQuestionHistoryResultBean>()
        {
            @Override public void onCompleted()
            {
            }

            @Override public void onError(Throwable throwable)
            {
                super.onError(throwable);
                if (ConfigUtil.debugMode)
                {
                    if (throwable != null)
                    {
                        throwable.printStackTrace();
                    }
                }
                // Messages and results go out only while the state is attached. On error the text
                // is shown first, then a null data result is sent on 2103.
                if (StateQuestionHistory.this.isAttached())
                {
                    StateQuestionHistory.this.sendString("\u52a0\u8f7d\u66f4\u591a\u505a\u9898\u5386\u53f2\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01");
                    sendLoadMoreResult(null, firstRangeFlag, secondRangeFlag, firstRangeStart, firstRangeEnd, secondRangeStart, secondRangeEnd);
                }
            }

            @Override public void onNext(GetQuestionHistoryResultBean getTeacherPushResultBean)
            {
                // A reply that is not ok shows the server message, or the fixed text when getText
                // falls back to it, and then sends a null result.
                if (getTeacherPushResultBean.isOk())
                {
                    if (StateQuestionHistory.this.isAttached())
                    {
                        sendLoadMoreResult(getTeacherPushResultBean.getData(), firstRangeFlag, secondRangeFlag, firstRangeStart,
                                firstRangeEnd, secondRangeStart, secondRangeEnd);
                    }
                }
                else
                {
                    if (StateQuestionHistory.this.isAttached())
                    {
                        StateQuestionHistory.this.sendString(TextUtil.getText(getTeacherPushResultBean.getMsg(), "\u52a0\u8f7d\u66f4\u591a\u505a\u9898\u5386\u53f2\u5931\u8d25"));
                        sendLoadMoreResult(null, firstRangeFlag, secondRangeFlag, firstRangeStart, firstRangeEnd, secondRangeStart, secondRangeEnd);
                    }
                }
            }
        }), true);
    }

    /**
     * Fetches the first page with a leading argument of 1. On error it calls handleServerError
     * before sending a null result on 2102, where load-more shows its own fixed text instead.
     */
    private void refreshHistory(int firstRangeFlag, int secondRangeFlag, long firstRangeStart, long firstRangeEnd, long secondRangeStart,
            long secondRangeEnd)
    {
        Observable<GetQuestionHistoryResultBean> getQuestionHistoryObservable;
        getQuestionHistoryObservable = NetService.getsInstance().getHistoryObservable(1, firstRangeFlag, secondRangeFlag, firstRangeStart,
                firstRangeEnd, secondRangeStart, secondRangeEnd, 20, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(getQuestionHistoryObservable.subscribe(new SszSubscriber<GetQuestionHistoryResultBean>()
        {
            @Override public void onCompleted()
            {

            }

            @Override public void onError(Throwable throwable)
            {
                super.onError(throwable);
                if (ConfigUtil.debugMode)
                {
                    if (throwable != null)
                    {
                        throwable.printStackTrace();
                    }
                }
                handleServerError(throwable, true);
                if (StateQuestionHistory.this.isAttached())
                {
                    sendRefreshResult(null, firstRangeFlag, secondRangeFlag, firstRangeStart, firstRangeEnd, secondRangeStart, secondRangeEnd);
                }
            }

            @Override public void onNext(GetQuestionHistoryResultBean getTeacherPushResultBean)
            {
                if (getTeacherPushResultBean.isOk())
                {
                    if (StateQuestionHistory.this.isAttached())
                    {
                        sendRefreshResult(getTeacherPushResultBean.getData(), firstRangeFlag, secondRangeFlag, firstRangeStart,
                                firstRangeEnd, secondRangeStart, secondRangeEnd);
                    }
                }
                else
                {
                    if (StateQuestionHistory.this.isAttached())
                    {
                        StateQuestionHistory.this.sendString(
                                TextUtil.getText(getTeacherPushResultBean.getMsg(), "\u66f4\u65b0\u505a\u9898\u5386\u53f2\u5931\u8d25"));
                        sendRefreshResult(null, firstRangeFlag, secondRangeFlag, firstRangeStart, firstRangeEnd, secondRangeStart, secondRangeEnd);
                    }
                }
            }
        }), true);
    }

    /**
     * Packs one result for the view under command 2103: data under key 52, both flags under 128
     * and 129, and a single date range under 28 and 29. That range is the second range when its
     * flag is 1, else the first range when its flag is 1, else 0 to 0. For example, flags 1 and 0
     * with 100 to 200 send 100 and 200, and flags 0 and 0 send 0 and 0.
     */
    private void sendLoadMoreResult(@Nullable GetQuestionHistoryResultBean.DataBean dataBean, int firstRangeFlag, int secondRangeFlag,
            long firstRangeStart, long firstRangeEnd, long secondRangeStart, long secondRangeEnd)
    {
        long _firstEntryDate, _firstOverDate, _secondEntryDate, _secondOverDate;
        _firstEntryDate = firstRangeFlag == 1 ? firstRangeStart : 0;
        _firstOverDate = firstRangeFlag == 1 ? firstRangeEnd : 0;
        if (secondRangeFlag == 1)
        {
            _secondEntryDate = secondRangeStart;
            _secondOverDate = secondRangeEnd;
        }
        else
        {
            _secondEntryDate = _firstEntryDate;
            _secondOverDate = _firstOverDate;
        }

        Cargo cargo = Cargo.obtain();
        cargo.put(52, dataBean);
        cargo.put(128, firstRangeFlag);
        cargo.put(129, secondRangeFlag);
        cargo.put(28, _secondEntryDate);
        cargo.put(29, _secondOverDate);
        receiver.receiveCommand(2103, cargo, null);
        cargo.release();
    }

    /**
     * Same packing as sendLoadMoreResult, but sent as command 2102, which keeps refresh results
     * apart from load-more results.
     */
    private void sendRefreshResult(@Nullable GetQuestionHistoryResultBean.DataBean dataBean, int firstRangeFlag, int secondRangeFlag,
            long firstRangeStart, long firstRangeEnd, long secondRangeStart, long secondRangeEnd)
    {
        long _firstEntryDate, _firstOverDate, _secondEntryDate, _secondOverDate;
        _firstEntryDate = firstRangeFlag == 1 ? firstRangeStart : 0;
        _firstOverDate = firstRangeFlag == 1 ? firstRangeEnd : 0;
        if (secondRangeFlag == 1)
        {
            _secondEntryDate = secondRangeStart;
            _secondOverDate = secondRangeEnd;
        }
        else
        {
            _secondEntryDate = _firstEntryDate;
            _secondOverDate = _firstOverDate;
        }

        Cargo cargo = Cargo.obtain();
        cargo.put(52, dataBean);
        cargo.put(128, firstRangeFlag);
        cargo.put(129, secondRangeFlag);
        cargo.put(28, _secondEntryDate);
        cargo.put(29, _secondOverDate);
        receiver.receiveCommand(2102, cargo, null);
        cargo.release();
    }
}
