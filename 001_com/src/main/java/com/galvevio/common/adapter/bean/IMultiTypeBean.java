/*
 * A clickable item contract that also reports a layout resource id.
 */
package com.galvevio.common.adapter.bean;

public interface IMultiTypeBean extends ClickableBean {
    int getLayoutId();
}
