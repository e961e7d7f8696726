/*
 * Selectable entry with an integer id and a text, and the text doubles as the title SelectBean
 * requires. The no-argument constructor leaves text null, so getTitle then returns null.
 */
package com.galvevio.common.bean;

public class OperaSelectBean extends SelectBean {

    private int    id;
    private String text;

    public OperaSelectBean(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getTitle() {
        return text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public OperaSelectBean() {
    }
}
