/*
 * Returns the given text as a SpannableString in which every non-overlapping occurrence of one
 * keyword, or of each word in a list, gets the same foreground color. Matching is case-sensitive
 * and scans left to right.
 */
package com.sybelio.expandhomework.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.sybelio.utils.Utils;

import java.util.List;

public class StringUtils {
    public static SpannableString getSpannableStr(String text, String keyword) {
        // An empty keyword has to return early: indexOf with "" matches at the current position,
        // so the loop below would never move past it.
        if (keyword == null || keyword.length() == 0) {
            return new SpannableString(text);
        }
        SpannableString spannableString = new SpannableString(text);
        if (!Utils.isStringEmpty(text) && !Utils.isStringEmpty(keyword)) {
            int index = 0;
            while (text.indexOf(keyword, index) >= 0) {
                index = text.indexOf(keyword, index);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFF493E);
                spannableString.setSpan(foregroundColorSpan, index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Searching resumes after the end of the match, so "aaa" with keyword "aa" colors
                // only positions 0 to 2.
                index = index + keyword.length();
            }
        }
        return spannableString;
    }

    public static SpannableString getSpannableStrList(String text, List<String> value) {
        if (value == null || value.size() == 0) {
            return new SpannableString(text);
        }
        SpannableString spannableString = new SpannableString(text);
        // Spans are added only if at least one list item occurs in the text; this flag records the
        // first such match.
        boolean hasMandarinPlug = false;
        for (String item : value) {
            if (text.contains(item)) {
                hasMandarinPlug = true;
                break;
            }
        }
        if (!Utils.isStringEmpty(text) && hasMandarinPlug) {
            for (String textValue : value) {
                // Empty items are skipped for the same reason as the empty keyword: the search
                // loop would never advance.
                if (textValue.length() == 0) {
                    continue;
                }
                int index = 0;
                while (text.indexOf(textValue, index) >= 0) {
                    index = text.indexOf(textValue, index);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFF493E);
                    // Spans from different items may overlap, and each one is added separately.
                    spannableString.setSpan(foregroundColorSpan, index, index + textValue.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    index = index + textValue.length();
                }
            }
        }
        return spannableString;
    }

}
