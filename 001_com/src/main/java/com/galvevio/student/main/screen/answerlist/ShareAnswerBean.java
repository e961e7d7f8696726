/*
 * Row model for a shared answer. correct decides whether the row shows studentScore/totalScore as
 * a score or shows the ungraded text, so the two scores matter only when correct is true.
 */
package com.galvevio.student.main.screen.answerlist;

public class ShareAnswerBean extends ScreenAnswerList.AnswerBean {

	private boolean correct;
	private int studentScore;
	private int totalScore;

	public int getStudentScore() {
		return studentScore;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public boolean isCorrect() {
		return correct;
	}

	public void setCorrect(boolean correct) {
		this.correct = correct;
	}

	public void setStudentScore(int studentScore) {
		this.studentScore = studentScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}
}
