package com.galvevio.student.util;

/**
 * Paper types as the server sends them: 1 to 3 homework, 4 vacation work, 5 and 7 continued
 * practice, 6 similar practice, 9 mock exam.
 */
public class PaperTypeUtil {

    public static final int TYPE_VACATION = 4;
    public static final int TYPE_CONTINUE_PRACTICE = 5;
    public static final int TYPE_SIMILAR_PRACTICE = 6;
    public static final int TYPE_CONTINUE_PRACTICE_2 = 7;
    public static final int TYPE_MOCK_EXAM = 9;

    public static boolean isVacationType(int paperType) {
        return paperType == TYPE_VACATION;
    }

    public static boolean isMockExamType(int paperType) {
        return paperType == TYPE_MOCK_EXAM;
    }

    /**
     * Practice the student started alone rather than work a teacher set.
     */
    public static boolean isSelfExerciseType(int paperType) {
        return paperType == TYPE_CONTINUE_PRACTICE
                || paperType == TYPE_SIMILAR_PRACTICE
                || paperType == TYPE_CONTINUE_PRACTICE_2;
    }
}
