package com.galvevio.student.util.business;

/**
 * Converts an answer-sheet choice between the recogniser's bit mask (A = 1, B = 2, C = 4, ...)
 * and the letters the server uses ("AC" for 5). No mark is 0 and "".
 */
public class ScanUtil {

    private static final int MAX_OPTIONS = 26;

    public static String getChoiceStr(Integer choice) {
        StringBuilder builder = new StringBuilder();
        if (choice == null) {
            return "";
        }
        int value = choice;
        for (int i = 0; i < MAX_OPTIONS; i++) {
            if ((value & (1 << i)) != 0) {
                builder.append((char) ('A' + i));
            }
        }
        return builder.toString();
    }

    public static int getChoiceInt(String choice) {
        int value = 0;
        if (choice == null) {
            return value;
        }
        String upper = choice.toUpperCase();
        for (int i = 0; i < upper.length(); i++) {
            char c = upper.charAt(i);
            if (c >= 'A' && c < 'A' + MAX_OPTIONS) {
                value |= 1 << (c - 'A');
            }
        }
        return value;
    }
}
