/*
 * Mutable point holding float x and y coordinates plus the identifier of its page.
 */
package com.sybelio.library.yqpensdk.bean;

public class FDot {
    public float x;
    public float y;
    public String pageId;

    public FDot() {
    }
}
