package com.Vellavio.mobile.homework.middle.constant;

/**
 * Kinds of the custom-layout MiddleNormalDialog (邀请加入、奖品、权限). The value picks the section
 * MiddleNormalDialog fills in its custom layout.
 */
public class DialogType {
	public static final String INVITATION = "dt_invitation";// 邀请
	public static final String AWARD = "dt_award";// 奖励
	public static final String PERMISSION = "dt_permission";// 权限

	public static final String invitationDialogType = INVITATION;
	public static final String awardDialogType = AWARD;
	public static final String permissionDialogType = PERMISSION;
}
