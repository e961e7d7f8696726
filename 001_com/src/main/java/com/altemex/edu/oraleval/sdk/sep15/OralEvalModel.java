/*
 * Plain mutable holder for a display text and a language string; both start null and the setters
 * do no validation.
 */
package com.altemex.edu.oraleval.sdk.sep15;

public class OralEvalModel {
    private String displayText;
    private String language;

    public String getDisplayText() {
        return displayText;
    }

    public String getLanguage() {
        return language;
    }

    public void setDisplayText(String str) {
        displayText = str;
    }

    public void setLanguage(String str) {
        language = str;
    }
}
