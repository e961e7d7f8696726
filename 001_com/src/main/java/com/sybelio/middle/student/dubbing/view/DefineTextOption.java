/*
 * Holds one underline request for DefineTextLineView. It carries a start and end character offset
 * into the text, a style, a colour, and the point list that setLines computes from the offsets and
 * onDraw reads. Unless a constructor sets them, the style is dotted and the colour is red.
 */
package com.sybelio.middle.student.dubbing.view;

import android.graphics.Color;

import java.util.List;

/**
 *
 * @Title: DefineTextOption.java
 * @Description: 线段选项
 */
public class DefineTextOption {

    public static final int LINE_STYPE_DOT = 1;
    /**
     * Character offsets into the view's text; setLines clamps them to 0 and the text length before
     * measuring.
     */
    private int lineStart;
    private int lineEnd;
    private int lineHeight = -1;
    /**
     * Only LINE_STYPE_DOT (1) draws dashed; any other value draws a solid line.
     */
    private int lineStyle = LINE_STYPE_DOT;
    private int lineColor = Color.RED;
    /**
     * Points taken in pairs as segment start and end, with x at index 0 and line bottom at index
     * 3. It stays null until setLines fills it, and onDraw skips the option while it is null.
     */
    private List<float[]> mList;


    public DefineTextOption(int lineStart, int lineEnd) {
        this.lineStart = lineStart;
        this.lineEnd = lineEnd;
    }

    public DefineTextOption(int lineStart, int lineEnd, int lineColor) {
        this.lineStart = lineStart;
        this.lineEnd = lineEnd;
        this.lineColor = lineColor;

    }

    public DefineTextOption(int lineStart, int lineEnd, int lineStyle, int lineColor) {
        this.lineStart = lineStart;
        this.lineEnd = lineEnd;
        this.lineStyle = lineStyle;
        this.lineColor = lineColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getLineEnd() {
        return lineEnd;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getLineStart() {
        return lineStart;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineEnd(int lineEnd) {
        this.lineEnd = lineEnd;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineStart(int lineStart) {
        this.lineStart = lineStart;
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    public List<float[]> getList() {
        return mList;
    }

    public void setList(List<float[]> list) {
        mList = list;
    }
}
