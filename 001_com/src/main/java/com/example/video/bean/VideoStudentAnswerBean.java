package com.example.video.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A student's answer to a question card of a video, handed from the play screen to its state,
 * which sends it. The choice popup fills studentAnswer; the blank-filling keyboard fills data; the
 * state reads answer.
 */
public class VideoStudentAnswerBean implements Serializable {

    public StudentAnswer studentAnswer;

    public Data data = new Data();

    public Answer answer = new Answer();

    /** Answer chosen on a choice card. */
    public static class StudentAnswer implements Serializable {
        public String videoId;
        public String sourceId;
        public String cardId;
        public List<String> answers;
    }

    /** Answers typed into the blanks of a card. */
    public static class Data implements Serializable {
        public String lessonId;
        public String videoId;
        public String questionId;
        public List<String> answers;
    }

    /** What the state sends: lesson, user, video and the answered questions. */
    public static class Answer implements Serializable {
        public String lessonId;
        public String userId;
        public String videoId;
        public List<Object> questions;
    }
}
