/*
 * Callback fired by AdCustomDialog when its confirm button is tapped, after any doPositive.
 */
package com.Vellavio.mobile.homework.library.advertisement;

/**
 * 针对单一按钮的点击监听器
 */
public interface DialogSingleClickListener {
    void clickConfirm();
}
