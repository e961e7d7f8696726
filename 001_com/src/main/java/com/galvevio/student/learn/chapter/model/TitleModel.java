/*
 * Holds the heading text of a section row. It is fixed at construction because there is no setter.
 */
package com.galvevio.student.learn.chapter.model;

import com.galvevio.student.learn.base.IModel;

public class TitleModel implements IModel {
    private String text;

    public TitleModel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
