/*
 * Grades a score into four bands from the share of correct answers, and also checks percentage
 * rates for two of the grades.
 */
package com.galvevio.common.utils;

public class ScoreUtil {

    public static boolean isExcellent(int corrNum, int total) {
        // The ratio is computed in float; 9 of 10 gives exactly 0.9f, so it counts as excellent.
        return Float.compare(((float) corrNum / total), 0.9f) >= 0;
    }

    public static boolean isGood(int corrNum, int total) {
        // Good is the range from 0.8 up to but not including 0.9, so 8 of 10 is good and 9 of 10
        // is not.
        return Float.compare(((float) corrNum / total), 0.8f) >= 0 && Float.compare(((float) corrNum / total), 0.9f) < 0;
    }

    public static boolean isPass(int corrNum, int total) {
        // Pass is the range from 0.6 up to but not including 0.8, so failed and the other bands
        // never overlap.
        return Float.compare(((float) corrNum / total), 0.6f) >= 0 && Float.compare(((float) corrNum / total), 0.8f) < 0;
    }

    public static boolean isFailed(int corrNum, int total) {
        return Float.compare(((float) corrNum / total), 0.6f) < 0;
    }

    public static boolean isExcellentByCorrectRate(float correctRate){
        // The rate is a percentage here, and only exactly 100 counts.
        return Float.compare(correctRate, 100f) == 0;
    }

    public static boolean isGoodByCorrectRate(float correctRate){
        // Strictly between 85 and 100, so 85 itself does not count.
        return Float.compare(correctRate, 85f) == 1 && Float.compare(correctRate, 100f) == -1;
    }
}
