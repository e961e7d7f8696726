package com.sybelio.library.takephoto.utils;

import android.app.Dialog;
import android.content.Context;

import com.sybelio.library.takephoto.view.StudentLoadingDialog;

/**
 * <p>
 * Title: TakePhotoDialog
 * </p>
 * <p>
 * Description: 自定义弹窗控制类
 * </p>
 */
public final class TakePhotoDialog {

	/**
	 * 获取加载中的自定义对话框
	 * 
	 * @return 加载中的自定义对话框
	 */
	public static synchronized Dialog getLoadingDialog(Context context,
			String title) {
		// Builds a new dialog on every call with no cancel listener. context must be an Activity,
		// because onCreate casts it.
		return new StudentLoadingDialog(context, title, null);
	}
}
