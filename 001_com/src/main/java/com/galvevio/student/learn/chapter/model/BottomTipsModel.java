/*
 * Holds the text for the tips row that ends the chapter list. There is no setter, and
 * ChapterDetailAdapter reads it through getText.
 */
package com.galvevio.student.learn.chapter.model;

import com.galvevio.student.learn.base.IModel;

public class BottomTipsModel implements IModel {
    private String text;

    public BottomTipsModel() {
    }

    public String getText() {
        return text;
    }
}
