/*
 * String keys naming three dialog kinds: award, permission and invitation.
 */
package com.sybelio.middle.student.dubbing.core.config;

public class DialogType {
	public static String DT_AWARD = "dt_award";// 奖励
	public static String DT_PERMISSION = "dt_permission";// 权限
	public static String DT_INVITATION = "dt_invitation";// 邀请
}
