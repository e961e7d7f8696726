package com.Vellavio.mobile.homework.middle.constant;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared constants of the middle-school module: the eye-protection time slots (minutes of
 * continuous use) and the share channel names reported back to H5 and to event 1046.
 */
public class BaseConstant {

	/** 护眼提醒开始时间（分钟），与第 0 档相同：显示可关闭提示 */
	public static final int eyeProtectBeginTime = 20;
	/** 第 0 档：20 分钟，提示可直接关闭 */
	public static final int eyeProtectSlotZero = 20;
	/** 第 1 档：30 分钟，5 秒倒计时 */
	public static final int eyeProtectSlotOne = 30;
	/** 第 2 档：40 分钟，10 秒倒计时，之后每 10 分钟提醒一次 */
	public static final int eyeProtectSlotTwo = 40;
	/** 第 3 档：50 分钟，20 秒倒计时 */
	public static final int eyeProtectSlotThree = 50;
	/** 第 4 档：60 分钟及以上，休息 20 分钟 */
	public static final int eyeProtectSlotFour = 60;

	/**
	 * 分享渠道名称，key 为 MiddleShareActivity 的 TYPE_* 渠道值
	 */
	@SuppressLint("UseSparseArrays")
	public static final Map<Integer, String> shareChannelNames = new HashMap<Integer, String>();

	static {
		shareChannelNames.put(0, "微信好友");
		shareChannelNames.put(1, "朋友圈");
		shareChannelNames.put(2, "QQ 空间");
		shareChannelNames.put(3, "QQ 好友");
		shareChannelNames.put(4, "复制链接");
		shareChannelNames.put(6, "短信");
	}
}
