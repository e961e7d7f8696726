/*
 * A TextView that swaps its compound drawables between an idle look and a new look as event
 * notifications arrive. Each event registered through addNotificationEventListener gets an entry
 * in eventStatusMap, and this view is added as that event's listener; onDestory removes it from
 * every registered event. onHandleNotification records each event's status, switches to the new
 * look as soon as any event turns new, and returns to idle only when every tracked event is idle.
 * Drawables from setStatusDrawable take priority over resource ids.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import com.sybelio.manager.EventNotificationManager;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * 用于显示新的消息状态的提示图片
 * <p>
 * <li>使用setStatusId指定新的和非新的图片，仅显示图片时使用setLeftStatusId或者直接在布局文件中配置
 * <li>使用addNotificationEventListener监听新的事件通知
 */
public class StudentNotificationTextView extends TextView
        implements EventNotificationManager.OnHandleNotificationListener {

    /** 用于存放监听的事件类型 */
    private final SparseArray<Boolean> eventStatusMap = new SparseArray<Boolean>();

    /** idle状态的图片id */
    private int idleTopStatusId = 0;

    /** new状态的图片id */
    private int newRightStatusId = 0;

    /** idle状态的图片id */
    private int idleLeftStatusId = 0;

    /** new状态的图片id */
    private int newLeftStatusId = 0;

    /** 当前是否为new状态 */
    private boolean isNewStatusShown = false;

    /** idle状态的图片 */
    private Drawable idleStatusDrawable = null;

    /** new状态的图片 */
    private Drawable newStatusDrawable = null;

    public StudentNotificationTextView(Context context) {
        super(context);
    }

    public StudentNotificationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 用于添加额外的事件监听
     * 
     * @param event 事件类型
     */
    public void addNotificationEventListener(int event) {
        // Starts the event as not new; a repeated call for the same event resets its status and
        // calls addNotificationListener again.
        eventStatusMap.put(event, false);
        EventNotificationManager.addNotificationListener(event, StudentNotificationTextView.this);
    }

    /**
     * Unregisters from every event key in the map; the map itself is left as it is.
     */
    public void onDestory() {
        for (int i = 0; i < eventStatusMap.size(); i++) {
            EventNotificationManager.deleteNotificationListener(eventStatusMap.keyAt(i), StudentNotificationTextView.this);
        }
    }
    
    /**
     * 处理事件
     * 
     * @param notification
     */
    @Override
    public void onHandleNotification(EventNotificationManager.EventNotification notification) {

        // Notifications for events never added are ignored, since those events have no entry in
        // the map.
        if (notification != null && eventStatusMap.get(notification.mEvent) != null) {
            boolean isEventNew = notification.mStatus == EventNotificationManager.EventNotificationStatus.New;
            
            // Stores the status of the latest tracked notification, not the combined status of all
            // events.
            SharedPreferencesManager.putBoolean("shared_preferences_set", "jpush_show_red_hot", isEventNew);

            
            eventStatusMap.put(notification.mEvent, isEventNew);

            // isNewStatusShown makes the switch happen once; later new notifications skip the
            // redraw while the new look is showing.
            if (isEventNew && !isNewStatusShown) {
                // 如果有新消息通知,并且当前没有显示new状态，那么显示
                isNewStatusShown = true;
                // new有两种状态：drawable或者id，如果drawable存在，那么就不使用id状态
                if (newStatusDrawable != null) {
                    setCompoundDrawablesWithIntrinsicBounds(null, newStatusDrawable, null, null);
                } else if (newRightStatusId != 0 || newLeftStatusId != 0) {
                    // The id form puts the new icons on the left and right and passes 0 for top,
                    // which clears the top drawable.
                    setCompoundDrawablesWithIntrinsicBounds(newLeftStatusId, 0, newRightStatusId, 0);
                        
                }
            } else if (!isEventNew) {
                // 如果需要由显示变为idle状态，那么就遍历当前事件集，如果全部为idle，那么才能将提示idle掉
                for (int i = 0; i < eventStatusMap.size(); i++) {
                    // Example: events 1 and 2 are both new; when event 1 turns idle, this loop
                    // finds event 2 still true and returns, keeping the new look.
                    if (eventStatusMap.valueAt(i)) {
                        // 如果有一个状态是new，那么直接return
                        return;
                    }
                }
                // Reset even when no idle drawable or id is set, so the next new notification
                // redraws again.
                isNewStatusShown = false;

                if (idleStatusDrawable != null) {
                    setCompoundDrawablesWithIntrinsicBounds(null, idleStatusDrawable, null, null);
                } else if (idleTopStatusId != 0 || idleLeftStatusId != 0) {
                    // The idle id form uses left and top and passes 0 for right, which clears the
                    // right icon used in the new state.
                    setCompoundDrawablesWithIntrinsicBounds(idleLeftStatusId, idleTopStatusId, 0, 0);
                }
            }
        }
    }

    /**
     * 设置其他icon资源id<br>
     * 仅显示图片时使用此方法，在布局中直接设置drawable可以不使用此方法
     * 
     * @param idle idle状态(隐藏)id
     * @param newStatus new状态(显示)id
     */
    public void setLeftStatusId(int idle, int newStatus) {
        // Left ids are used together with the ids from setStatusId, and only when no status
        // drawable has been set.
        idleLeftStatusId = idle;
        newLeftStatusId = newStatus;
    }

    /**
     * 设置需要显示的idle和new状态的图片
     * 
     * @param idle idle状态(隐藏)drawable
     * @param newStatus new状态(显示)drawable
     */
    public void setStatusDrawable(Drawable idle, Drawable newStatus) {
        idleStatusDrawable = idle;
        newStatusDrawable = newStatus;
    }

    /**
     * 设置其他icon资源id<br>
     * 向上显示和向右显示是两种状态，或者只显示其中一种状态
     * 
     * @param idle idle状态(隐藏)id
     * @param newStatus new状态(显示)id
     */
    public void setStatusId(int idle, int newStatus) {
        // The idle id goes to the top position and the new id to the right.
        idleTopStatusId = idle;
        newRightStatusId = newStatus;
    }
}
