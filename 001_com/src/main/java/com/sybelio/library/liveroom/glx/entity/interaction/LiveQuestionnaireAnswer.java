/*
 * One answer in a questionnaire: question id, answer text, question type and whether it was right,
 * read by LiveQuestionnaire when it builds outgoing message entries.
 */
package com.sybelio.library.liveroom.glx.entity.interaction;

public class LiveQuestionnaireAnswer {

    private String question_answer;
    private String question_id;
    private int question_type;
    private boolean is_right;

    public LiveQuestionnaireAnswer() {
    }

    public String getQuestion_answer() {
        return question_answer;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public int getQuestion_type() {
        return question_type;
    }

    /**
     * The getter name isIs_right follows the field name is_right; LiveQuestionnaire calls it by
     * this name, so renaming it means updating that caller too.
     */
    public boolean isIs_right() {
        return is_right;
    }

    public void setIs_right(boolean is_right) {
        this.is_right = is_right;
    }

    public void setQuestion_answer(String question_answer) {
        this.question_answer = question_answer;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }
}
