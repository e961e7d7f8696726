package com.galvevio.student.main;

/**
 * Intent extra names that other modules use to open pages of the math module's MainActivity.
 */
public class SszRtConstant {

    /** Index of the first task to open in a homework (int). */
    public static final String PARAM_FIRST_TASK_INDEX = "first_task_index";
    /** The homework is a mock launch that starts a fresh task (boolean). */
    public static final String PARAM_IS_MOCK = "is_mock";
    /** Paper of an answer detail page (String). */
    public static final String PARAM_ANSWER_PAPER_ID = "answer_paper_id";
    /** Key of the answer shown by an answer detail page (String). */
    public static final String PARAM_ANSWER_PAPER_KEY = "answer_paper_key";
}
