/*
 * Holds a single text value; only a getter is defined, so nothing here assigns it.
 */
package com.galvevio.student.learn.lesson.model;

import com.galvevio.student.learn.base.IModel;

public class ItemTipsModel implements IModel {
    private String text;

    public String getText() {
        return text;
    }
}
