/*
 * Keeps one message-dispatch manager per Context, keyed by the context's hashCode in a static
 * SparseArray, and hands out its message and event subscriptions. init tears down managers already
 * registered, then builds and registers one for the given context. with, withMsg and withEvent
 * find the manager for the current activity, or for the application context in ONE_AND_SIX_LIVE
 * mode. onDestroy removes a manager and releases it. A failed lookup returns a shared empty
 * manager whose subscriptions are null, so withMsg and withEvent hand back fresh null-object
 * subscriptions rather than null. A manager's two subscriptions share one
 * CourseMessageQueueSupport.
 */
package com.sybelio.library.liveroom.manager.message;

import android.content.Context;
import android.util.SparseArray;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.ExceptionExecute;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.library.liveroom.kvo.message.MessageObserver;
import com.sybelio.library.liveroom.kvo.message.MessageObserverEventSubscribe;
import com.sybelio.library.liveroom.kvo.message.MessageObserverSubscribe;
import com.sybelio.library.liveroom.kvo.message.MessageObserverSubscribeHandler;
import com.sybelio.library.liveroom.kvo.queue.CourseMessageQueueSupport;
import com.sybelio.library.liveroom.kvo.subscribe.CourseEventObserverSubscribe;
import com.sybelio.library.liveroom.kvo.subscribe.CourseMsgObserverSubscribe;
import com.sybelio.library.liveroom.kvo.subscribe.CourseNullObserverEventSubscribe;
import com.sybelio.library.liveroom.kvo.subscribe.CourseNullObserverSubscribe;
import com.sybelio.utils.ContextProvider;

public class CourseMessageDispatch {


    /**
     * Registers both subscriptions. It is created in initDispatch and set to null by onDestroy, so
     * null here means the manager was never initialised or has been destroyed.
     */
    private MessageObserverSubscribeHandler messageObserverSubscribeHandler;
    /**
     * Supplied through init. It receives the shared queue support before it is registered with the
     * handler.
     */
    private CourseMsgObserverSubscribe courseMsgObserverSubscribe;
    private CourseEventObserverSubscribe courseTagObserverSubscribe;
    private CourseMessageQueueSupport courseMessageQueueSupport;
    /**
     * Live managers keyed by Context.hashCode(). The capacity of 2 only sizes the array. init adds
     * entries and the destroy paths remove them.
     */
    private static final SparseArray<CourseMessageDispatch> COURSE_MESSAGE_DISPATCH_MAP = new SparseArray<CourseMessageDispatch>(2);

    /**
     * Returned by every lookup that finds no manager. initDispatch never runs on it, so its fields
     * stay null and callers get null-object subscriptions.
     */
    private static final CourseMessageDispatch COURSE_MESSAGE_DISPATCH_NULL = new CourseMessageDispatch();

    /**
     * 初始化课程接受分发通知管理器
     *
     * @param activity
     * @param courseMsgObserverSubscribe
     * @return 新建或已有的管理器，activity 为空或已存在时返回 null
     */
    public static CourseMessageDispatch init(Context activity, CourseMsgObserverSubscribe courseMsgObserverSubscribe) {
        // A null context registers nothing. In test configuration an exception is built only to be
        // reported through ExceptionExecute, and the caller still receives null.
        if (activity == null) {
            if (LiveRoomLibraryConfig.isTest()){
                try {
                    throw new Exception("奔溃啦！！！~~~~~~");
                }catch (Exception e){
                    ExceptionExecute.process(e);
                }
            }
            return null;
        }
        // Tears down managers that are already registered before this context is looked up and
        // registered.
        onDestroyAll();
        // First lookup is unsynchronised. It is repeated inside the lock so two callers cannot
        // both create a manager for the same key.
        CourseMessageDispatch messageDispatch = COURSE_MESSAGE_DISPATCH_MAP.get(activity.hashCode());
        if (messageDispatch == null) {
            synchronized (CourseMessageDispatch.class) {
                messageDispatch = COURSE_MESSAGE_DISPATCH_MAP.get(activity.hashCode());
                if (messageDispatch == null) {
                    messageDispatch = new CourseMessageDispatch();
                    COURSE_MESSAGE_DISPATCH_MAP.put(activity.hashCode(), messageDispatch);
                    // courseMsgObserverSubscribe must be non-null, because initDispatch calls
                    // setMessageQueueSupport on it.
                    messageDispatch.initDispatch(courseMsgObserverSubscribe);
                } else {
                    messageDispatch = COURSE_MESSAGE_DISPATCH_MAP.get(activity.hashCode());
                }
                // Second teardown pass over entries whose array index differs from this context's
                // index.
                onDestroyNotThis(activity);
                return messageDispatch;
            }
        }
        return null;
    }

    /**
     * 销毁接受分发通知管理器
     *
     * @param activity
     */
    public static void onDestroy(Context activity) {
        if (activity == null) {
            if (LiveRoomLibraryConfig.isTest()){
                try {
                    throw new Exception("奔溃啦！！！~~~~~~");
                }catch (Exception e){
                    ExceptionExecute.process(e);
                }
            }
            return;
        }
        // Uses the same double-checked lookup as init. The entry leaves the map before its
        // teardown runs, so a lookup made during teardown already gets the empty manager.
        CourseMessageDispatch messageDispatch = COURSE_MESSAGE_DISPATCH_MAP.get(activity.hashCode());
        if (messageDispatch != null) {
            synchronized (CourseMessageDispatch.class) {
                messageDispatch = COURSE_MESSAGE_DISPATCH_MAP.get(activity.hashCode());
                if (messageDispatch != null) {
                    CourseMessageDispatch messeageDispatch = COURSE_MESSAGE_DISPATCH_MAP.get(activity.hashCode());
                    COURSE_MESSAGE_DISPATCH_MAP.remove(activity.hashCode());
                    messeageDispatch.onDestroy();
                }
            }
        }
    }

    /**
     * 只允许存在一个 Activity 管理器，避免造成 在Activity已经销毁，但是通知还有残留的BUG
     */
    private static void onDestroyAll() {
        // Each entry is removed from the map first, and then its handler, subscriptions and queue
        // are released.
        for (int i = 0; i < COURSE_MESSAGE_DISPATCH_MAP.size(); i++) {
            CourseMessageDispatch messageDispatch = COURSE_MESSAGE_DISPATCH_MAP.valueAt(i);
            COURSE_MESSAGE_DISPATCH_MAP.removeAt(i);
            messageDispatch.onDestroy();
        }
    }

    /**
     * 只允许存在一个 Activity 管理器，避免造成 在Activity已经销毁，但是通知还有残留的BUG
     *
     * @param activity
     */
    private static void onDestroyNotThis(Context activity) {
        if (activity == null) {
            return;
        }
        // Index of this context's entry in the array, negative when it is absent. The loop
        // compares it with the iteration index.
        int activityKey = COURSE_MESSAGE_DISPATCH_MAP.indexOfKey(activity.hashCode());
        for (int i = 0; i < COURSE_MESSAGE_DISPATCH_MAP.size(); i++) {
            if (activityKey != i) {
                CourseMessageDispatch messageDispatch = COURSE_MESSAGE_DISPATCH_MAP.valueAt(i);
                COURSE_MESSAGE_DISPATCH_MAP.removeAt(i);
                messageDispatch.onDestroy();
            }
        }
    }

    /**
     * 获取分发通知管理器
     *
     * @param ifNull true时候 获取 IfNull的器，并且 IfNull不会自动进行内存回收释放
     * @return
     */
    private static CourseMessageDispatch with(boolean ifNull) {
        // true takes the silent lookup. false goes through the current-context lookup, which
        // reports a null context only in test configuration.
        if (ifNull) {
            return withIfNull();
        } else {
            return with();
        }
    }

    /**
     * 获取分发通知管理器
     *
     * @return
     */
    public static CourseMessageDispatch with() {
        // In ONE_AND_SIX_LIVE mode the lookup key is the application context; otherwise it is the
        // activity held by LiveRoomLibraryConfig. init must have been called with the matching
        // context for the lookup to find a manager.
        if (CourseVideoType.ONE_AND_SIX_LIVE.equals(LiveRoomLibraryConfig.courseVideoType)) {
            return with(ContextProvider.getApplicationContext());
        } else {
            return with(LiveRoomLibraryConfig.getActivity());
        }
    }

    /**
     * 获取分发通知管理器，测试环境下 activity 为空时上报异常
     *
     * @param activity
     * @return
     */
    private static CourseMessageDispatch with(Context activity) {
        // Test configuration asks for a null context to be reported; other builds look up
        // silently. In both cases a missing manager yields the empty manager.
        if (LiveRoomLibraryConfig.isTest()) {
            return with(activity, false);
        } else {
            return with(activity, true);
        }
    }

    /**
     * 获取一个 分发通知管理器 不正确提供将会提前进行报错信息提供,并且IfNull不会自动进行内存回收释放
     *
     * @param activity
     * @return
     */
    private static CourseMessageDispatch with(Context activity, boolean ifNull) {
        // A null context never throws to the caller. At most an exception is reported, and then
        // the empty manager is returned.
        if (activity == null) {
            if (!ifNull) {// 在这里触发异常
                try {
                    throw new Exception("奔溃啦！！！~~~~~~");
                }catch (Exception e){
                    ExceptionExecute.process(e);
                }
            }
            return COURSE_MESSAGE_DISPATCH_NULL;
        }

        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportMessageDispatchLog()) {
            LiveLog.d("CommonMessageObserver", "==CourseMessageDispatch with  context:" + activity);
        }

        // A context never passed to init, or one already destroyed, also falls back to the empty
        // manager.
        CourseMessageDispatch messageDispatch = COURSE_MESSAGE_DISPATCH_MAP.get(activity.hashCode());
        if (messageDispatch == null) {
            return COURSE_MESSAGE_DISPATCH_NULL;
        }
        return messageDispatch;
    }

    /**
     * 获取Event Observe 自动进行内存回收释放
     *
     * @return
     */
    public static MessageObserverEventSubscribe withEvent() {
        return withEvent(false);
    }

    /**
     * 获取Event Observe IfNull 不会自动进行内存回收释放
     *
     * @return
     */
    public static MessageObserverEventSubscribe withEventIfNotNull() {
        return withEvent(true);
    }

    private static MessageObserverEventSubscribe withEvent(boolean ifNull) {
        // The empty manager and a destroyed manager both hold a null event subscription, so a new
        // CourseNullObserverEventSubscribe is returned in its place.
        MessageObserverEventSubscribe messageObserverEventSubscribe = with(ifNull).courseTagObserverSubscribe;
        if (messageObserverEventSubscribe != null) {
            return messageObserverEventSubscribe;
        }
        return new CourseNullObserverEventSubscribe();
    }

    /**
     * 获取Msg Observe 自动进行内存回收释放
     *
     * @return
     */
    public static MessageObserverSubscribe<Object> withMsg() {
        return withMsg(false);
    }

    /**
     * 获取Msg Observe IfNull 不会自动进行内存回收释放
     *
     * @return
     */
    public static MessageObserverSubscribe<Object> withMsgIfNotNull() {
        return withMsg(true);
    }

    public static MessageObserverSubscribe<Object> withMsg(boolean ifNull) {
        // Same fallback as withEvent: a missing message subscription is replaced by a new
        // CourseNullObserverSubscribe, so callers never receive null.
        MessageObserverSubscribe<Object> messageObserverSubscribe = with(ifNull).courseMsgObserverSubscribe;
        if (messageObserverSubscribe != null) {
            return messageObserverSubscribe;
        }
        return new CourseNullObserverSubscribe<>();
    }

    /**
     * 获取IfNull分发通知管理器
     *
     * @return
     */
    public static CourseMessageDispatch withIfNull() {
        // Same context choice as with(), but ifNull is true, so a null context is never reported.
        if (CourseVideoType.ONE_AND_SIX_LIVE.equals(LiveRoomLibraryConfig.courseVideoType)) {
            return with(ContextProvider.getApplicationContext(), true);
        } else {
            return with(LiveRoomLibraryConfig.getActivity(), true);
        }
    }

    /**
     * 获取Event Observe
     *
     * @param activity
     * @return
     */
    public static MessageObserverEventSubscribe withEvent(Context activity) {
        // Looks up by the given context instead of the current one, and reports a null context in
        // test configuration.
        MessageObserverEventSubscribe messageObserverEventSubscribe = with(activity).courseTagObserverSubscribe;
        if (messageObserverEventSubscribe != null) {
            return messageObserverEventSubscribe;
        }
        return new CourseNullObserverEventSubscribe();
    }

    /**
     * 获取Msg Observe
     *
     * @param activity
     * @return
     */
    public static MessageObserverSubscribe<Object> withMsg(Context activity) {
        MessageObserverSubscribe<Object> messageObserverSubscribe = with(activity).courseMsgObserverSubscribe;
        if (messageObserverSubscribe != null) {
            return messageObserverSubscribe;
        }
        return new CourseNullObserverSubscribe<>();
    }

    /**
     * 初始化管理器
     *
     * @param courseMsgObserverSubscribe
     */
    public void initDispatch(CourseMsgObserverSubscribe courseMsgObserverSubscribe) {
        // The handler is built before either subscription so both can be registered with it. Its
        // unsubscribeAll and onDestroySelf later release them together.
        messageObserverSubscribeHandler = new MessageObserverSubscribeHandler(true);
        courseMessageQueueSupport = new CourseMessageQueueSupport();
        // The queue support is attached before registration, so the message subscription already
        // has its queue when the handler receives it.
        courseMsgObserverSubscribe.setMessageQueueSupport(courseMessageQueueSupport);
        this.courseMsgObserverSubscribe = courseMsgObserverSubscribe;
        messageObserverSubscribeHandler.registerMessageObsercerSubscribe(this.courseMsgObserverSubscribe);
        // Built on the same queue support, so messages and events share one queue and are torn
        // down together.
        this.courseTagObserverSubscribe = new CourseEventObserverSubscribe(courseMessageQueueSupport);
        messageObserverSubscribeHandler.registerMessageObsercerSubscribe(this.courseTagObserverSubscribe);
    }

    /**
     * 单独取消当前对象的注解绑定
     *
     * @param messageobserverUnSubscribe
     */
    public void unsubscribe(MessageObserver messageobserverUnSubscribe) {
        // Each subscription is null-checked, so on the empty manager or a destroyed one this does
        // nothing.
        if (courseMsgObserverSubscribe != null) {
            courseMsgObserverSubscribe.unsubscribe(messageobserverUnSubscribe);
        }
        if (courseTagObserverSubscribe != null) {
            courseTagObserverSubscribe.unsubscribe(messageobserverUnSubscribe);
        }
    }

    /**
     * 取消当前Activity绑定的所有通知
     */
    public void unsubscribeAll() {
        // Drops registrations only. Unlike onDestroy, it leaves the handler, the subscriptions and
        // the queue in place.
        if (this.messageObserverSubscribeHandler != null) {
            this.messageObserverSubscribeHandler.unsubscribeAll();
        }
    }

    /**
     * 内部-关闭销毁管理器,可通过onDestroy调用
     */
    private void onDestroy() {
        // Unsubscribes before destroying the handler, and then sets each field to null. Because of
        // the null checks, a second call does nothing.
        if (messageObserverSubscribeHandler != null) {
            messageObserverSubscribeHandler.unsubscribeAll();
            messageObserverSubscribeHandler.onDestroySelf();
            messageObserverSubscribeHandler = null;
        }
        if (courseMsgObserverSubscribe != null) {
            courseMsgObserverSubscribe = null;
        }
        if (courseTagObserverSubscribe != null) {
            courseTagObserverSubscribe = null;
        }
        // The queue is destroyed last, after both subscriptions that used it have been dropped.
        if (courseMessageQueueSupport != null) {
            courseMessageQueueSupport.onDestroy();
            courseMessageQueueSupport = null;
        }
    }

}
