/*
 * Models one item in a dialog list: a name, a colour int, an arbitrary data payload, and a
 * selected flag with its drawable resource id, all bound to JSON keys through JSONField. The
 * setters for colour, data, selection and drawable id return this so calls can be chained, while
 * setName returns nothing.
 */
package com.Vellavio.mobile.homework.middle.bean;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * <br>类说明：默认含有name的Dialog item
 * <p>
 */
public class DialogBean {
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "color")
    private int color;
    @JSONField(name = "data")
    private Object data;

    @JSONField(name = "isSelect")
    private boolean select;
    @JSONField(name = "selectDrawableId")
    private int selectDrawableId;

    public DialogBean(String name) {
        this.name = name;
    }

    public DialogBean(String name, @ColorInt int color) {
        this.name = name;
        this.color = color;
    }

    public DialogBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public DialogBean setColor(@ColorInt int color) {
        this.color = color;
        return this;
    }

    /**
     * The type parameter applies only at the call site, because the value is stored as Object, so
     * callers must cast getData's result back.
     */
    public <T> DialogBean setData(T data) {
        this.data = data;
        return this;
    }

    public Object getData() {
        return data;
    }

    public boolean isSelect() {
        return select;
    }

    public DialogBean setSelect(boolean select) {
        this.select = select;
        return this;
    }

    public int getSelectDrawableId() {
        return selectDrawableId;
    }

    public DialogBean setSelectDrawableId(@DrawableRes int selectDrawableId) {
        this.selectDrawableId = selectDrawableId;
        return this;
    }
}
