/*
 * Carries the settings of an operation dialog: title and bottom text with their colors, a list of
 * entries, and whether it may be cancelled. fastjson reads and writes it using the key fixed in
 * each JSONField annotation.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class OperateDialogBean {

    @JSONField(name = "bottomStr")
    private String bottomStr;                // 底部文字
    /**
     * Colors are plain ints, so a JSON document without bottomStrColor or titleColor leaves them
     * at 0.
     */
    @JSONField(name = "bottomStrColor")
    private int bottomStrColor;            // 底部文字颜色
    @JSONField(name = "listStr")
    private List<DialogBean> listStr;            // 列表文字
    /**
     * The key is fixed as isNotCancel, while the accessors isNotCancel and setNotCancel follow the
     * bean form of a property named notCancel; the flag is false when the key is absent.
     */
    @JSONField(name = "isNotCancel")
    private boolean isNotCancel;                // 是否不可取消
    @JSONField(name = "title")
    private String title;                // 标题
    @JSONField(name = "titleColor")
    private int titleColor;                // 标题颜色

    public String getBottomStr() {
        return bottomStr;
    }

    public int getBottomStrColor() {
        return bottomStrColor;
    }

    public List<DialogBean> getListStr() {
        return listStr;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public boolean isNotCancel() {
        return isNotCancel;
    }

    public void setBottomStr(String bottomStr) {
        this.bottomStr = bottomStr;
    }

    public void setBottomStrColor(int bottomStrColor) {
        this.bottomStrColor = bottomStrColor;
    }

    public void setListStr(List<DialogBean> listStr) {
        this.listStr = listStr;
    }

    public void setNotCancel(boolean notCancel) {
        isNotCancel = notCancel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
