/*
 * Input filter that trims inserted text to the room left under maxLength.
 */
package com.sybelio.library.papercalculaterecognition.manager;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框最多可输入的字数，超出部分截掉
 */
public class MaxTextLengthFilter implements InputFilter {

    private final int maxLength;

    public MaxTextLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the room left after the replaced range is removed. With a maximum of 10, 8
        // characters in the box and nothing selected, pasting 5 keeps only 2.
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        }
        if (keep >= end - start) {
            return null;
        }
        keep += start;
        // A high surrogate at the cut would split a pair, so one character fewer is kept.
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            --keep;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }
}
