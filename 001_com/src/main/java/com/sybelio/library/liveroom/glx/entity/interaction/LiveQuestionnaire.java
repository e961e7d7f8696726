/*
 * Holds a questionnaire's id, type and list of answers, and converts those answers into the
 * QuestionnaireAnswer message type from the socket codec package. Each answer is read through
 * LiveQuestionnaireAnswer getters and copied into a freshly built message.
 */
package com.sybelio.library.liveroom.glx.entity.interaction;

import com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷信息
 */

public class LiveQuestionnaire {

    /**
     * Builds a new list on each call, copying id, answer, type and right flag from each stored
     * answer through the message builder; a null answer list gives an empty list, not null. For
     * example, two stored answers give a two-element list in the same order.
     */
    public List<RequestMessage.QuestionnaireAnswer> questionnaireAnswers() {
        List<RequestMessage.QuestionnaireAnswer> questionnaireAnswerList = new ArrayList<>();
        if (null != questionnaire_answer) {
            for (LiveQuestionnaireAnswer answer : questionnaire_answer) {
                RequestMessage.QuestionnaireAnswer questionnaireAnswer = new RequestMessage.QuestionnaireAnswer.Builder()
                        .question_id(answer.getQuestion_id())
                        .question_answer(answer.getQuestion_answer())
                        .question_type(answer.getQuestion_type())
                        .is_right(answer.isIs_right())
                        .build();
                questionnaireAnswerList.add(questionnaireAnswer);
            }
        }
        return questionnaireAnswerList;
    }

    /**
     * Unlike the Gson entities beside it, these fields carry no SerializedName, so any JSON
     * mapping uses the field names as written.
     */
    private List<LiveQuestionnaireAnswer> questionnaire_answer;
    private String questionnaire_id;
    private int questionnaire_type;

    public LiveQuestionnaire() {
    }

    public List<LiveQuestionnaireAnswer> getQuestionnaire_answer() {
        return questionnaire_answer;
    }

    public String getQuestionnaire_id() {
        return questionnaire_id;
    }

    public int getQuestionnaire_type() {
        return questionnaire_type;
    }

    public void setQuestionnaire_answer(List<LiveQuestionnaireAnswer> questionnaire_answer) {
        this.questionnaire_answer = questionnaire_answer;
    }

    public void setQuestionnaire_id(String questionnaire_id) {
        this.questionnaire_id = questionnaire_id;
    }

    public void setQuestionnaire_type(int questionnaire_type) {
        this.questionnaire_type = questionnaire_type;
    }

}
