package com.sybelio.library.liveroom.glx.feature.chat.presenter;

import android.text.TextUtils;

import com.squareup.wire.Message;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport;
import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.entity.chat.ChatMsgInfo;
import com.sybelio.library.liveroom.entity.meta.ChatType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.entity.course.LiveCourseInfo;
import com.sybelio.library.liveroom.glx.feature.chat.ChatSendManager;
import com.sybelio.library.liveroom.glx.feature.chat.callback.IBaseChat;
import com.sybelio.library.liveroom.glx.feature.chat.callback.IChatDisableMsg;
import com.sybelio.library.liveroom.glx.feature.chat.callback.IChatRefreshList;
import com.sybelio.library.liveroom.glx.feature.chat.model.OpenClassChatModel;
import com.sybelio.library.liveroom.glx.kvo.observer.CourseMsgObserver;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.SocketSupport;
import com.sybelio.library.liveroom.glx.socket.kodec.Chat;
import com.sybelio.library.liveroom.glx.socket.kodec.ChatControl;
import com.sybelio.library.liveroom.glx.socket.kodec.ForbidChat;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.CourseEventObserver;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.handler.AbstractWeakReferenceHandler;
import com.sybelio.library.liveroom.support.widget.recycleview.BasePresenter;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上课聊天室逻辑实现
 */

public class OpenClassChatPresenter extends BasePresenter implements CourseMsgObserver, CourseEventObserver {

    /**
     * 只看老师
     */
    private boolean mOnlySeeTeacher = false;
    private boolean isFilterOtherStudentChat = false;
    private ChatType from = ChatType.GROUP_CHAT;
    private IChatRefreshList mChatView;// view层回调
    private IChatDisableMsg mDisableChatView;

    private OpenClassChatModel mModel;

    private String lastChatForbidStr = "";// 上次的禁言文案
    private static final int MSG_CHAT_TIME = 1122;// 禁言到期
    public ChatTimerHandler handler = new ChatTimerHandler(this);// 禁言计时器
    /**
     * Source tag from the constructor; when LiveCourseGlxConfig.isThreeScreen() is true and this
     * equals "fm_green", the socket-message handleMessage ignores every message.
     */
    private String mFrom;

    /**
     * The view callback is chosen by instanceof, so at most one of mChatView and mDisableChatView
     * is set. A view that implements both interfaces is kept only as IChatRefreshList and then
     * never gets the disabled-state callbacks. The model created here lives until onDestroy sets
     * it to null.
     */
    public OpenClassChatPresenter(IBaseChat presenter, ChatType from, String mFrom) {
        if (presenter instanceof IChatRefreshList) {
            this.mChatView = (IChatRefreshList) presenter;
        } else if (presenter instanceof IChatDisableMsg) {
            this.mDisableChatView = (IChatDisableMsg) presenter;
        }
        this.from = from;
        this.mFrom = mFrom;
        this.mModel = new OpenClassChatModel();
    }

    /**
     * Handles socket messages. Each branch decodes its payload with SocketSupport.fixedValue and
     * returns quietly if decoding gives null. Branches that change the model end with setListData
     * so the view gets a fresh list.
     */
    @Override
    public void handleMessage(MsgType msgType, Message message, MessageData<Object> intentData) {
        if (LiveCourseGlxConfig.isThreeScreen()&&TextUtils.equals("fm_green",mFrom)){
            return;
        }
        switch (msgType) {
            case STUDENT_CHAT_RES:
            case CHAT_RES: {
                ResponseMessage.ChatRes chatRes = SocketSupport.fixedValue(message, ResponseMessage.ChatRes.class);
                if (chatRes == null) {
                    return;
                }
                // The model uses the acknowledged chat_id to mark its matching pending message as
                // sent.
                this.mModel.chatSendSuccess(chatRes.chat_id);
                setListData();
                break;
            }
            case CHAT_BROADCAST:
            case STUDENT_CHAT_BROADCAST: {
                Chat chat = SocketSupport.fixedValue(message, Chat.class);
                if (chat == null) {
                    return;
                }
                // Chat broadcasts from either chat type go into the same model list.
                this.mModel.addChatMsg(chat);
                setListData();
                break;
            }
            case FORBID_CHAT_BROADCAST:
                //禁言
                ForbidChat forbidChat = SocketSupport.fixedValue(message, ForbidChat.class);
                if (forbidChat == null || forbidChat.operation == null) {
                    return;
                }
                // Four branches, split on whether user_id is the current user and whether
                // operation is 1 (forbid) or 0 (lift). Any other operation value matches no branch
                // and changes nothing.
                if (Utils.isStringEquals(forbidChat.user_id, LiveCourseGlxConfig.COURSE_DATA.userId) && forbidChat.operation == 1) {
                    // 自己被禁言
                    handler.removeMessages(MSG_CHAT_TIME);
                    // The timeout is passed to getForbidStr as milliseconds. Any pending expiry
                    // message is removed just before this, so only the newest forbid can lift
                    // itself.
                    int timer = CourseToolSupport.changeIntegerToInt(forbidChat.timeout);
                    // The LIVE_INFO flags are shared state read by updateForbidState, by the send
                    // path and by the timer handler. They are set before updateForbidState so the
                    // UI reads the new values.
                    LiveCourseGlxConfig.LIVE_INFO.sIsForBidden = true;
                    LiveCourseGlxConfig.LIVE_INFO.sForBiddenTip = getForbidStr(timer);
                    updateForbidState(true, "您已被禁言");
                } else if (!Utils.isStringEquals(forbidChat.user_id, LiveCourseGlxConfig.COURSE_DATA.userId) && forbidChat.operation == 1) {
                    // 他人被禁言
                    mModel.setForBidByUserId(forbidChat.user_id);
                    updateForbidState(false, forbidChat.nickname + "被禁言");
                } else if (Utils.isStringEquals(forbidChat.user_id, LiveCourseGlxConfig.COURSE_DATA.userId) && forbidChat.operation == 0) {
                    // 自己被解除禁言
                    handler.removeMessages(MSG_CHAT_TIME);
                    LiveCourseGlxConfig.LIVE_INFO.sIsForBidden = false;
                    LiveCourseGlxConfig.LIVE_INFO.sForBiddenTip = "";
                    updateForbidState(true, "您已被解除禁言");
                } else if (!Utils.isStringEquals(forbidChat.user_id, LiveCourseGlxConfig.COURSE_DATA.userId) && forbidChat.operation == 0) {
                    // 他人已被解除禁言
                    updateForbidState(false, forbidChat.nickname + "已被解除禁言");
                }
                break;
            case CHAT_CONTROL_BROADCAST:
                // 全体禁言
                ChatControl chatControl = SocketSupport.fixedValue(message, ChatControl.class);
                if (chatControl == null || chatControl.operation == null) {
                    return;
                }
                // An operation of 1 closes chat for everyone, and any other non-null value opens
                // it.
                LiveCourseGlxConfig.LIVE_INFO.sChatDisabled = chatControl.operation == 1;
                if (LiveCourseGlxConfig.LIVE_INFO.sChatDisabled) {
                    // On close the list is emptied. The tip that updateForbidState would add is
                    // then skipped, because sChatDisabled is already true.
                    mModel.clearChatList();
                    setListData();
                }
                updateForbidState(true, LiveCourseGlxConfig.LIVE_INFO.sChatDisabled ? "老师已关闭聊天" : "老师已开启聊天");
                break;
            case GET_CHAT_RECORD_RES:
                // Chat history is applied only when a list view exists.
                if(mChatView == null){
                    return;
                }
                //设置所有历史记录
                ResponseMessage.ChatRecord chatRecord = SocketSupport.fixedValue(message, ResponseMessage.ChatRecord.class);
                if (chatRecord == null) {
                    return;
                }
                mModel.setChatRecord(chatRecord);
                mChatView.setPullToRefreshEnable(mModel.canPullToRefresh());
                setListData();
                break;
            case GET_FORBID_LIST_WITH_INFO_RES:
                //禁言列表，从中获取自己的禁言状态
                ResponseMessage.GetForbidListWithInfoRes getForbidListWithInfoRes = SocketSupport.fixedValue(message, ResponseMessage.GetForbidListWithInfoRes.class);
                if (getForbidListWithInfoRes == null) {
                    return;
                }
                List<ForbidChat> forbidChatList = getForbidListWithInfoRes.forbid_list;
                // Own forbidden state is rebuilt from scratch: the timer is cancelled and the
                // flags cleared before the scan. A user missing from the list therefore ends up
                // not forbidden.
                handler.removeMessages(MSG_CHAT_TIME);
                LiveCourseGlxConfig.LIVE_INFO.sIsForBidden = false;
                LiveCourseGlxConfig.LIVE_INFO.sForBiddenTip = "";
                for (ForbidChat f : forbidChatList) {
                    if (f.user_id.equals(LiveCourseGlxConfig.COURSE_DATA.userId)) {
                        long expire = CourseToolSupport.changeLongTolong(f.expired);
                        long now = System.currentTimeMillis();
                        // Remaining forbid time in milliseconds. For example, an expiry 90,000 ms
                        // ahead gives r=90000, and getForbidStr then shows "禁言2分钟" and schedules
                        // the expiry. When r<=0 the flags stay cleared.
                        long r = expire - now;
                        if (r > 0) {
                            LiveCourseGlxConfig.LIVE_INFO.sIsForBidden = true;
                            LiveCourseGlxConfig.LIVE_INFO.sForBiddenTip = getForbidStr((int) r);
                        }
                    }
                }
                // An empty text refreshes only the input state and adds no tip to the list.
                updateForbidState(true, "");
                break;
            default:
                break;
        }
    }

    /**
     * Pending handler messages are removed and listeners unsubscribed before the fields are
     * nulled. After this, methods that use mModel or handler must not be called again.
     */
    @Override
    public void onDestroy() {
        if (handler.hasMessages(MSG_CHAT_TIME)) {
            handler.removeMessages(MSG_CHAT_TIME);
        }
        delEventListener();
        handler.removeCallbacksAndMessages(null);
        // 释放引用
        handler = null;
        mChatView = null;
        mModel = null;
        mDisableChatView = null;
    }

    /**
     * 注册更新事件
     */
    public void addEventListener(boolean sendMsgListener) {
        // Subscribes on two dispatchers. sendMsgListener decides whether send-chat events reach
        // the event handleMessage, which is the only path that sends chats. The MsgType list must
        // match the cases in the socket handleMessage, or those cases never run. Call
        // delEventListener, or onDestroy, to undo this.
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportEventListenerLog()) {
            LiveLog.d(OpenClassChatPresenter.class.getSimpleName(), "addEventListener");
        }
        if (sendMsgListener) {
            //发消息监听
            CourseMessageDispatch.withEventIfNotNull().subscribe(this, CourseMessageEvent.SEND_CHAT);
        }

        //清空聊天、锁定消息、过滤其他学生聊天
        CourseMessageDispatch.withEventIfNotNull().subscribe(this,
                CourseMessageEvent.RESET_CHAT,
                CourseMessageEvent.LOCAL_CHAT_BROADCAST,
                CourseMessageEvent.GREEN_CHAT_ONLY_TEACHER);

        CourseMessageDispatch.withMsgIfNotNull().subscribe(this
                , MsgType.STUDENT_CHAT_RES
                , MsgType.CHAT_RES
                , MsgType.CHAT_BROADCAST
                , MsgType.STUDENT_CHAT_BROADCAST
                , MsgType.FORBID_CHAT_BROADCAST
                , MsgType.CHAT_CONTROL_BROADCAST
                , MsgType.GET_CHAT_RECORD_RES
                , MsgType.GET_FORBID_LIST_WITH_INFO_RES);
    }

    /**
     * 取消更新事件
     */
    public void delEventListener() {
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportEventListenerLog()) {
            LiveLog.d(OpenClassChatPresenter.class.getSimpleName(), "deleteEventListener");
        }
        // One unsubscribe call removes this presenter from the dispatcher.
        CourseMessageDispatch.withIfNull().unsubscribe(this);

    }

    /**
     * 请求聊天列表
     */
    public void requestChatList() {
        // The history arrives later as GET_CHAT_RECORD_RES and is handled only while subscribed.
        this.mModel.requestChaRecord();
    }

    /**
     * 重置聊天状态
     */
    public void resetChatStatus() {
        // Clears the list without refreshing the view, then asks the server for the forbid list.
        // The reply, GET_FORBID_LIST_WITH_INFO_RES, rebuilds the user's own forbid state.
        mModel.clearChatList();
        LiveSocketManager.INSTANCE.getForbidListWithInfo();
    }

    /**
     * 设置是否过滤掉其他学生的聊天消息
     *
     * @param is 是否过滤
     */
    public void setFilterOtherStudentChat(boolean is) {
        this.isFilterOtherStudentChat = is;
        // The view is refreshed at once with the new filter.
        setListData();
    }

    /**
     * 设置聊天列表数据
     */
    private void setListData() {
        if(mChatView == null){
            return;
        }
        // Precedence: the teacher-only list comes first, then the filtered list, then the full
        // list.
        if (mOnlySeeTeacher) {
            mChatView.updateListView(mModel.getOnlySeeTeacher());
        } else if (isFilterOtherStudentChat) {
            mChatView.updateListView(mModel.getFilterOtherStudents());
        } else {
            // The full list is copied into a new ArrayList, so the view never holds the model's
            // own list object.
            mChatView.updateListView(new ArrayList<>(mModel.getChatList()));
        }
    }

    /**
     * 更新禁言状态
     *
     * @param abled 是否刷新UI的禁言状态
     * @param str   禁言提示文案
     */
    public void updateForbidState(boolean abled, String str) {
        // abled=true refreshes the input state. Private chat is never disabled. Group chat checks
        // the class-wide close first and then the personal forbid. Any other chat type leaves the
        // input untouched.
        if (abled && mDisableChatView != null) {
            if (LiveCourseGlxConfig.getChatType() == ChatType.PRIVATE_CHAT) {
                //私聊不禁言
                mDisableChatView.disabledMsg(false, "");
            } else if (LiveCourseGlxConfig.getChatType() == ChatType.GROUP_CHAT) {
                if (LiveCourseGlxConfig.LIVE_INFO.sChatDisabled) {
                    //课上老师禁言
                    mDisableChatView.disabledMsg(true, "老师已关闭聊天");
                } else if (LiveCourseGlxConfig.LIVE_INFO.sIsForBidden) {
                    //课上个人禁言
                    mDisableChatView.disabledMsg(true, LiveCourseGlxConfig.LIVE_INFO.sForBiddenTip);
                } else {
                    //未禁言
                    mDisableChatView.disabledMsg(false, "");
                }
            }

        }
        // A tip is shown only when it is non-empty and differs from the previous one, so a
        // repeated notice appears once. While chat is closed, the text is still stored as the last
        // tip but is not shown.
        if (!StringUtil.isEmpty(str) && !str.equals(lastChatForbidStr)) {
            lastChatForbidStr = str;
            if (!LiveCourseGlxConfig.LIVE_INFO.sChatDisabled) {
                mModel.setChatTip(str);
                setListData();
            }
        }
    }


    /**
     * 禁言解除
     */
    public class ChatTimerHandler extends AbstractWeakReferenceHandler<OpenClassChatPresenter> {

        public ChatTimerHandler(OpenClassChatPresenter reference) {
            super(reference);
        }

        @Override
        public void handleMessage(android.os.Message msg, OpenClassChatPresenter reference) {
            // Runs when a timed forbid expires. It clears the flags, refreshes the input with a
            // tip, and sends an async empty event so other subscribers learn the countdown ended.
            if (msg.what == MSG_CHAT_TIME) {
                LiveCourseGlxConfig.LIVE_INFO.sIsForBidden = false;
                LiveCourseGlxConfig.LIVE_INFO.sForBiddenTip = "";
                updateForbidState(true, "你已被解除禁言");
                CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.ASISTAN_TEACHER_FORBID_COUNDDOWN);
            }
        }
    }


    /**
     * 获得禁言文案，限时禁言时启动到期计时
     *
     * @param timer 禁言时长（毫秒）
     * @return 禁言文案
     */
    private String getForbidStr(int timer) {
        String forbidStr = "您已被禁言";
        // Zero or more than one hour (3,600,000 ms) gives the plain text and schedules no expiry,
        // so such forbids end only through a lift broadcast or a new forbid list.
        if (timer == 0 || timer > 60 * 60 * 1000) {
            forbidStr = "您已被禁言";
        } else {
            // As a side effect, every call within range schedules the expiry message.
            handler.sendEmptyMessageDelayed(MSG_CHAT_TIME, timer);
            int t = timer / 60 / 1000;
            // Rounds up to whole minutes using whole seconds. 150,000 ms gives 2, plus 1 for the
            // 30 s remainder, so "禁言3分钟". 120,500 ms gives 2 with no whole-second remainder, so
            // "禁言2分钟".
            if ((timer / 1000) % 60 != 0) {
                t += 1;
            }
            forbidStr = "禁言" + t + "分钟";
        }
        return forbidStr;
    }

    /**
     * 处理课程事件
     */
    @Override
    public void handleMessage(int msgType, Object intentData, MessageData<Integer> intentDataType) {
        // 发送聊天消息
        if(msgType == 60000 && intentData instanceof ChatMsgInfo){
            //聊天室界面需要把聊天消息更新到本地
            if(LiveCourseGlxConfig.getChatType() == ChatType.PRIVATE_CHAT){
                //私聊不在此处理
                return;
            }
            // Sending applies only outside private chat. While chat is closed or the user is
            // forbidden, the message is dropped without notice. The lock flag is worked out by
            // ChatSendManager from the message text.
            ChatMsgInfo msgInfo = (ChatMsgInfo) intentData;
            if (!LiveCourseGlxConfig.LIVE_INFO.sChatDisabled && !LiveCourseGlxConfig.LIVE_INFO.sIsForBidden) {
                //老师没有关闭全体禁言 && 以及自己没有被禁言
                mModel.sendChatMsg(msgInfo.chatId, msgInfo.msg, ChatSendManager.getDEFAULT().isChatLock(msgInfo.msg));
            }
        }

        // 清空聊天列表
        if (msgType == 60143) {
            // Clears the model and shows the empty list.
            this.mModel.clearChatList();
            setListData();
        }

        // 锁定消息
        if(msgType == 60144
                && intentData instanceof Long){
            Long id = (Long) intentData;
            // The model records this id, and the list is redrawn to reflect it.
            this.mModel.addChatDbId(id);
            setListData();
        }

        // 过滤其他学生聊天
        if (msgType == 60193) {
            // intentData is cast to Boolean and sets the other-students filter, which also
            // refreshes the view.
            setFilterOtherStudentChat((Boolean) intentData);
        }
    }

}
