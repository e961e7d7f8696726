/*
 * Counts failed requests and, on each third failure, asks CheckNetUtils to check and open a proxy
 * when that failure's error code is 30001 or 30002. getInstance lazily creates one shared
 * instance; release drops it so the next getInstance starts again with zeroed counters.
 */
package com.Vellavio.mobile.homework.main.manager;

import android.app.AlertDialog;
import android.content.Context;

import com.sybelio.library.checknetwork.CheckNetUtils;

/**
 * 网络错误监测工具类
 * 当请求失败三次后进行处理
 * 包括：特定错误码时自动打开代理工具
 *
 */
public class MainCheckNetWorkUtil {
	private static MainCheckNetWorkUtil instance;
	private AlertDialog noNetDialog;    //没网提示框

	private int currentFailNum = 0;              //当前请求失败的次数
	private boolean isShowNoNetDialog = false;     //是否弹出过没网提示框
	private static final int FAIL_THRESHOLD = 3;  //失败阀值，达到此数量则会触发处理

	public synchronized static MainCheckNetWorkUtil getInstance() {
		if (instance == null) {
			instance = new MainCheckNetWorkUtil();
		}
		return instance;
	}

	public MainCheckNetWorkUtil() {
		reSetCurrentFailNum();
		reSetIsShowNoNetDialog();
	}

	public void requestFailedHandle(Context context, int errorCode) {
		currentFailNum++;
		// Failures one and two only count; on the third the code is checked and the counter
		// returns to 0 whatever the code, so only the code of each third failure matters.
		if (currentFailNum == FAIL_THRESHOLD) { //失败次数达到阀值
			if (errorCode == 30001 || errorCode == 30002) {
				CheckNetUtils checkNetUtils = new CheckNetUtils(context);
				checkNetUtils.checkAndOpenProxy();
			}
			currentFailNum = 0;                 //重置currentFailNum重新开始计数 
		}
	}

	/**
	 * Clears only the static reference; callers still holding this object keep its counter.
	 */
	public void release() {
		if(instance != null){
			instance = null;
		}
	}

	/**
	 * 重新将当前的失败次数设为0
	 */
	public void reSetCurrentFailNum() {
		currentFailNum = 0;
	}

	/**
	 * 重新将是否显示对话框的标记设为false
	 */
	public void reSetIsShowNoNetDialog() {
		isShowNoNetDialog = false;
	}


}
