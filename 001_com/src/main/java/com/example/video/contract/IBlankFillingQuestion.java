package com.example.video.contract;

import android.view.ViewGroup;

import java.util.List;

/**
 * Host of the blank-filling keyboard: puts the keyboard for one card into the given container.
 */
public interface IBlankFillingQuestion {

    /**
     * @param blankContainer where the keyboard goes
     * @param answers        one entry per blank
     * @param questionId     the card's id
     */
    void showBlankFilling(ViewGroup blankContainer, List<String> answers, String questionId);
}
