package com.Vellavio.mobile.homework.middle.constant;

/**
 * 金刚区按钮的数据类型（MiddleLearnHeaderInfo.DiamondButtonsBean.d_type）。
 */
public class DiamonDataType {
	/** 完善信息：点击时先弹出填写信息对话框 */
	public static final String FULL_FILLING = "full_filling";
}
