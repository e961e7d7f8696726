/*
 * Keeps an immersive flag in LiveRoomLibraryConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA and announces
 * each change with a STATE_SWITCH_IMMERSIVE message. An ASK_IMMERSIVE message is posted on a
 * five-second delay, and the schedule methods cancel or restart it. switchModel reads a view
 * group's current touch listener through reflection on View. It then wraps or restores that
 * listener, depending on whether any child reports isShowInModel.
 */
package com.sybelio.library.liveroom.support.touch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.CollectionsUtil;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CourseTouchSupport {
	private static final String TAG = "TouchSupport";

	public static Object getPrivateField(Object object, String target) {
		// Reads a field declared on the object's own class, not an inherited one, bypassing access
		// checks; any failure, such as a missing field, prints the trace and returns null.
		try {
			Class clazz = object.getClass();
			Field f = clazz.getDeclaredField(target); //获取指定字段名称的Field对象
			f.setAccessible(true); //设置通过反射访问该成员变量时取消Java的权限检查
			return f.get(object); //获取该变量值
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Class getViewClass(Class view) {
		// Walks up the superclass chain to the class named android.view.View; callers must pass
		// View or a subclass of it.
		if (view.getName().equals(View.class.getName())) {
			return view;
		}
		return getViewClass(view.getSuperclass());
	}

	public static Object invokePrivateMethodNoArgs(Object object, String target) {
		try {
			// The method is looked up on View itself, so View's private methods are reachable from
			// any subclass instance; failures return null.
			Class clazz = getViewClass(object.getClass());
			Method f = clazz.getDeclaredMethod(target); //获取View中指定名称的无参方法
			f.setAccessible(true); //设置通过反射调用该方法时取消Java的权限检查
			Object result = f.invoke(object); //调用该方法并返回结果
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void printTouchLog(final ViewGroup viewGroup, boolean add) {
		if (viewGroup instanceof CourseModelTouch) {
			CourseModelTouch courseModelTouch = (CourseModelTouch) viewGroup;
			if (courseModelTouch.isShowInModel()) {
				if (add) {
					LiveLog.d(TAG, viewGroup.getParent().getClass().getSimpleName() + " add model view:" + viewGroup.getClass().getSimpleName());
				} else {
					LiveLog.d(TAG, viewGroup.getParent().getClass().getSimpleName() + " remove model view:" + viewGroup.getClass().getSimpleName());
				}
			}
		}
	}

	public static void scheduleDelayedTouch() {
		// Removing first makes repeated calls restart the five-second wait instead of queuing
		// several messages.
		CourseMessageDispatch.withEvent().removeMessages(CourseMessageCommonEvent.ASK_IMMERSIVE);
		CourseMessageDispatch.withEvent().sendEmptyMessageDelayed(CourseMessageCommonEvent.ASK_IMMERSIVE, 5000);
	}

	public static void scheduleImmersiveTouch(final Activity container) {
		if (SystemUtil.isActivityInviladate(container))
			return;
		// Does nothing if already immersive; otherwise it cancels any pending ASK_IMMERSIVE before
		// turning immersive on.
		if (!LiveRoomLibraryConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.isImmersive()) {
			unschedulerDelayedTouch();
			switchImmersive(true);
		}
	}

	public static void scheduleSwitchTouch(final Activity container) {
		if (SystemUtil.isActivityInviladate(container))
			return;
		// 切换沉浸模式；退出沉浸时延迟固定时间后再次进入
		if (!LiveRoomLibraryConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.isImmersive()) {
			unschedulerDelayedTouch();
			switchImmersive(true);
		} else {
			switchImmersive(false);
			scheduleDelayedTouch();
		}
	}

	public static void scheduleUnImmersiveTouch(final Activity container) {
		if (SystemUtil.isActivityInviladate(container))
			return;
		// The pending message is cancelled even when the flag is already off.
		unschedulerDelayedTouch();
		if (LiveRoomLibraryConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.isImmersive()) {
			switchImmersive(false);
		}
	}

	public static void switchImmersive(boolean immersive) {
		// The flag is written before the message is sent, so whoever handles
		// STATE_SWITCH_IMMERSIVE reads the new value.
		LiveRoomLibraryConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.immersive = immersive;
		CourseMessageDispatch.withEventIfNotNull().sendAsyncEmptyMessage(CourseMessageCommonEvent.STATE_SWITCH_IMMERSIVE);
	}

	public static void switchModel(ViewGroup viewGroup) {
		if (viewGroup == null) {
			return;
		}
		List<String> names = new ArrayList<>();
		for (int index = 0; index < viewGroup.getChildCount(); index++) {
			View subView = viewGroup.getChildAt(index);
			if (subView instanceof CourseModelTouch) {
				if (((CourseModelTouch) subView).isShowInModel()) {
					names.add(subView.getClass().getSimpleName());
				}
			}
		}

		Object listenerInfo = CourseTouchSupport.invokePrivateMethodNoArgs(viewGroup, "getListenerInfo");
		// Null means the reflective call failed, and the listener is left as it is.
		if (listenerInfo == null) {
			return;
		}
		View.OnTouchListener onTouchListener = (View.OnTouchListener) CourseTouchSupport.getPrivateField(listenerInfo, "mOnTouchListener");
		// Example: child A shows in model, child B does not, and listener L is set, so names is
		// [A] and a new CourseTouchListener holding L replaces L; once no child shows, names is
		// empty and L is set back.
		if (names.size() > 0) {
			LiveLog.d(TAG, viewGroup.getClass().getSimpleName() + " subViews:" + CollectionsUtil.join(names, "、"));
			CourseTouchListener courseTouchListener = new CourseTouchListener();
			if (onTouchListener != null) {
				// An installed CourseTouchListener is kept as is, so its stored delegate is never
				// replaced by a wrapper.
				if (!(onTouchListener instanceof CourseTouchListener)) {
					LiveLog.d(TAG, "setOnTouchListener && store setDelegateLietener: " + viewGroup.getClass().getSimpleName());
					courseTouchListener.setDelegateLietener(onTouchListener);
					viewGroup.setOnTouchListener(courseTouchListener);
				} else {
					LiveLog.d(TAG, "skip CourseTouchListener: " + viewGroup.getClass().getSimpleName());
				}
			} else {
				LiveLog.d(TAG, "only setOnTouchListener: " + viewGroup.getClass().getSimpleName());
				viewGroup.setOnTouchListener(courseTouchListener);
			}
		} else {
			if (onTouchListener != null && onTouchListener instanceof CourseTouchListener) {
				CourseTouchListener courseTouchListener = (CourseTouchListener) onTouchListener;
				LiveLog.d(TAG, "restore setDelegateLietener: " + viewGroup.getClass().getSimpleName());
				// The stored delegate is null when there was no listener before, which leaves the
				// view with none.
				viewGroup.setOnTouchListener(courseTouchListener.getDelegateLietener());
			}
		}
	}

	public static void unschedulerDelayedTouch() {
		CourseMessageDispatch.withEvent().removeMessages(CourseMessageCommonEvent.ASK_IMMERSIVE);
	}

}
