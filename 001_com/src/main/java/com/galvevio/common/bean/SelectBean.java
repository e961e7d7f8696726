/*
 * Base for list items with a selected flag, false by default, and an abstract display title.
 */
package com.galvevio.common.bean;

public abstract class SelectBean {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public abstract String getTitle();
}
