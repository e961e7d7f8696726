/*
 * Holds one note paper's width, height and type code, where width and height are read from
 * BijiListType.paperSizes by that type.
 */
package com.dalrilor.bpen.model;

import com.dalrilor.bpen.common.BijiListType;

/**
 * @描述: 笔记纸的宽高和种类
 */
public class Paper {
   float width;
   float height;
   int papertype; //笔记纸种类编码，对应纸的宽高

    public Paper(int type) {
        // type must be a valid index into paperSizes, and the row it selects needs at least two
        // values. Otherwise the constructor throws ArrayIndexOutOfBoundsException.
        float   co[]= BijiListType.paperSizes[type];
        width=co[0];
        height=co[1];
        papertype=type;
    }

    public float getHeight() {
        return height;
    }

    public int getPapertype() {
        return papertype;
    }

    public float getWidth() {
        return width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Changes only the code. width and height keep their current values.
     */
    public void setPapertype(int papertype) {
        this.papertype = papertype;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
