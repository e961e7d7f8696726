/*
 * Splits an integer paper state into three disjoint ranges: up to 2 is not submitted, 3 and 4 are
 * being graded, and 5 and above are graded.
 */
package com.galvevio.student.util;

public class PaperStateUtil {

    public static final int STATE_SUBMITTED = 2;
    public static final int STATE_GRADED = 5;
    public static boolean isNoSubmit(int state){
        return state <= STATE_SUBMITTED;
    }
    public static boolean isGrading(int state){
        return state > STATE_SUBMITTED && state < STATE_GRADED;
    }
    public static boolean isGradeFinish(int state){
        return state >= STATE_GRADED;
    }
}
