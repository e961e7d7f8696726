/*
 * Row model carrying only the tip text, shown as a plain text row.
 */
package com.galvevio.student.main.screen.answerlist;

public class TopTipsBean extends ScreenAnswerList.AnswerBean {

	private String tips;

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}
}
