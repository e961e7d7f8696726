/*
 * Holds one featured student answer for the answer list: on top of the inherited answer id and
 * image URL, it carries an avatar URL, the student's name, a studentWhere label and a medal type
 * that the list adapter turns into a medal icon.
 */
package com.galvevio.student.main.screen.answerlist;

public class GoodAnswerBean extends ScreenAnswerList.AnswerBean {
	/**
	 * The adapter shows the group medal icon only for TYPE_GROUP_MEDAL_GREAT (0) and the ssz icon
	 * for any other value, so a bean whose medalType was never set (int default 0) shows the group
	 * medal.
	 */
	public static final int TYPE_SSZ_MEDAL_GREAT  = 1;
	public static final int TYPE_GROUP_MEDAL_GREAT  = 0;

	private String avatarUrl;
	private String studentName;
	private String studentWhere;

	/**
	 * @see GoodAnswerBean#TYPE_GROUP_MEDAL_GREAT
	 * @see GoodAnswerBean#TYPE_SSZ_MEDAL_GREAT
	 */
	private int medalType;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public int getMedalType() {
		return medalType;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getStudentWhere() {
		return studentWhere;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 *
	 * @see GoodAnswerBean#TYPE_GROUP_MEDAL_GREAT
	 * @see GoodAnswerBean#TYPE_SSZ_MEDAL_GREAT
	 */
	public void setMedalType(int medalType) {
		this.medalType = medalType;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setStudentWhere(String studentWhere) {
		this.studentWhere = studentWhere;
	}
}
