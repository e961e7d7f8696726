/*
 * Static factory for the module's dialogs: loading and uploading dialogs, two-button
 * MiddleNormalDialog in plain and custom-layout forms, and the single-button
 * MiddleSingleAlertDialog. Each method either calls a constructor directly or forwards to another
 * factory method, so each older-named method builds exactly what its target builds. All methods
 * are static synchronized on the MiddleDialog class, so two factory calls never run at the same
 * time.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * Factory for the middle-school dialogs. Every call builds a new instance; nothing is cached.
 */
public final class MiddleDialog {

	/**
	 * A private constructor; the class is used only through its static methods.
	 */
	private MiddleDialog() {
	}

	/**
	 * 加载对话框（旋转图片 + 文字），点击外部不取消。
	 */
	public static synchronized Dialog getLoadingDialog(Context context, String content) {
		// Built with the same arguments as getMiddleUpLoadingDialog; the two differ only in
		// declared return type. The trailing false is passed through unchanged.
		return new MiddleNormalLoadingDialog(context, R.style.base_loading_dialog, content, false);
	}

	/**
	 * 上传中对话框。
	 */
	public static synchronized MiddleNormalLoadingDialog getMiddleUpLoadingDialog(Context context, String content) {
		return new MiddleNormalLoadingDialog(context, R.style.base_loading_dialog, content, false);
	}

	/**
	 * 加载对话框（旧接口）。
	 */
	public static synchronized Dialog createLoadingDialog(Context context, String content) {
		// Forwards to getLoadingDialog, so the result is the same MiddleNormalLoadingDialog.
		return getLoadingDialog(context, content);
	}

	/**
	 * 创建一个新的双按钮对话框。
	 *
	 * @param context           上下文，不可为null
	 * @param title             标题，为空时不显示
	 * @param content           内容，为空时不显示
	 * @param leftListener      确定按钮监听器
	 * @param rightListener     取消按钮监听器，为null时不显示取消按钮
	 * @param cancelable        是否可以取消
	 * @param leftButtonStrDis  确定按钮文字
	 * @param rightButtonStrDis 取消按钮文字
	 */
	public static synchronized MiddleNormalDialog getMiddleAlertDialog(Context context, String title, String content,
			DialogFactory.DialogOnClickListener leftListener, DialogFactory.DialogOnClickListener rightListener,
			boolean cancelable, String leftButtonStrDis, String rightButtonStrDis) {
		// All eight arguments pass through in order to the MiddleNormalDialog constructor.
		return new MiddleNormalDialog(context, title, content, leftListener, rightListener, cancelable,
				leftButtonStrDis, rightButtonStrDis);
	}

	/**
	 * 双按钮对话框，按钮监听为 View.OnClickListener（收到的 View 为 null）。
	 */
	public static synchronized MiddleNormalDialog getMiddleAlertDialog(Context context, String title, String content,
			final View.OnClickListener leftListener, final View.OnClickListener rightListener,
			boolean cancelable, String leftButtonStrDis, String rightButtonStrDis) {
		// Each View.OnClickListener is adapted to the no-argument DialogOnClickListener, and a
		// null listener stays null so the dialog sees the same null as with the other overload.
		DialogFactory.DialogOnClickListener left = leftListener == null ? null : new DialogFactory.DialogOnClickListener() {
			@Override
			public void onClick() {
				leftListener.onClick(null);
			}
		};
		DialogFactory.DialogOnClickListener right = rightListener == null ? null : new DialogFactory.DialogOnClickListener() {
			@Override
			public void onClick() {
				rightListener.onClick(null);
			}
		};
		// Because left and right are typed as DialogFactory.DialogOnClickListener, this call
		// resolves to the eight-argument DialogFactory overload and does not call itself again.
		return getMiddleAlertDialog(context, title, content, left, right, cancelable, leftButtonStrDis, rightButtonStrDis);
	}

	/**
	 * 自定义布局的邀请对话框（DialogType.INVITATION）。
	 */
	public static synchronized MiddleNormalDialog getMiddleAlertDialog(Context context, String title, String content,
			DialogFactory.DialogOnClickListener leftListener, DialogFactory.DialogOnClickListener rightListener,
			boolean cancelable, String leftButtonStrDis, String rightButtonStrDis, int styleId, int layoutResId,
			String invitaterName, String invitaterNameValue, String teamMemberName, String teamMemberNameValue,
			String coverUrl, String rewardComment, String dialogType) {
		// Priority is fixed at DialogPriority.LOW. Java tells this overload apart from the award
		// one by its six strings before dialogType, against four there.
		return new MiddleNormalDialog(context, title, content, leftListener, rightListener, cancelable,
				leftButtonStrDis, rightButtonStrDis, DialogPriority.LOW, styleId, layoutResId, invitaterName,
				invitaterNameValue, teamMemberName, teamMemberNameValue, coverUrl, rewardComment, dialogType);
	}

	/**
	 * 自定义布局的奖品对话框（DialogType.AWARD）。
	 */
	public static synchronized MiddleNormalDialog getMiddleAlertDialog(Context context, String title, String content,
			DialogFactory.DialogOnClickListener leftListener, DialogFactory.DialogOnClickListener rightListener,
			boolean cancelable, String leftButtonStrDis, String rightButtonStrDis, int styleId, int layoutResId,
			String awardCoverUrl, String awardDescribe, String awardWechat, String awardSubmitText, String dialogType) {
		// Also fixed at DialogPriority.LOW. Its four award strings go where the invitation
		// overload passes six.
		return new MiddleNormalDialog(context, title, content, leftListener, rightListener, cancelable,
				leftButtonStrDis, rightButtonStrDis, DialogPriority.LOW, styleId, layoutResId, awardCoverUrl,
				awardDescribe, awardWechat, awardSubmitText, dialogType);
	}

	/**
	 * 双按钮对话框（旧接口）。
	 */
	public static synchronized MiddleNormalDialog createDialog(Context context, String title, String content,
			DialogFactory.DialogOnClickListener leftListener, DialogFactory.DialogOnClickListener rightListener,
			boolean cancelable, String leftButtonStrDis, String rightButtonStrDis) {
		// Forwards to the eight-argument DialogFactory overload, so it builds the same dialog as
		// getMiddleAlertDialog.
		return getMiddleAlertDialog(context, title, content, leftListener, rightListener, cancelable, leftButtonStrDis,
				rightButtonStrDis);
	}

	/**
	 * 双按钮对话框（旧接口）。
	 */
	public static synchronized MiddleNormalDialog createNormalDialog(Context context, String title, String content,
			DialogFactory.DialogOnClickListener leftListener, DialogFactory.DialogOnClickListener rightListener,
			boolean cancelable, String leftButtonStrDis, String rightButtonStrDis) {
		// Same forwarding as createDialog.
		return getMiddleAlertDialog(context, title, content, leftListener, rightListener, cancelable, leftButtonStrDis,
				rightButtonStrDis);
	}

	/**
	 * 双按钮对话框（旧接口）。
	 */
	public static synchronized MiddleNormalDialog getNormalDialog(Context context, String title, String content,
			DialogFactory.DialogOnClickListener leftListener, DialogFactory.DialogOnClickListener rightListener,
			boolean cancelable, String leftButtonStrDis, String rightButtonStrDis) {
		// Same forwarding as createDialog.
		return getMiddleAlertDialog(context, title, content, leftListener, rightListener, cancelable, leftButtonStrDis,
				rightButtonStrDis);
	}

	/**
	 * 创建一个新的单按钮对话框。
	 *
	 * @param context         上下文，不可为null
	 * @param title           标题
	 * @param content         内容
	 * @param listener        按钮监听器
	 * @param dismissListener 关闭监听器
	 * @param cancelable      是否可以取消
	 */
	public static synchronized MiddleSingleAlertDialog getSingleAlertDialog(Context context, String title, String content,
			DialogFactory.DialogOnClickListener listener, DialogFactory.DialogOnClickListener dismissListener,
			boolean cancelable) {
		// dismissListener goes to the constructor as the fifth argument and uses the same
		// DialogOnClickListener type as the button listener.
		return new MiddleSingleAlertDialog(context, title, content, listener, dismissListener, cancelable);
	}

	/**
	 * 单按钮对话框（旧接口）。
	 */
	public static synchronized MiddleSingleAlertDialog createSingleAlertDialog(Context context, String title,
			String content, DialogFactory.DialogOnClickListener listener,
			DialogFactory.DialogOnClickListener dismissListener, boolean cancelable) {
		// Forwards unchanged to getSingleAlertDialog.
		return getSingleAlertDialog(context, title, content, listener, dismissListener, cancelable);
	}
}
