/*
 * Base for selectable items, each supplying the text shown for it.
 */
package com.galvevio.base.bean;

public abstract class SelectBean {
    /**
     * 获取显示文字内容
     */
    public abstract String getTitle();
}
