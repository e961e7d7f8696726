/*
 * Callback for a bottom bar button click, given an integer id.
 */
package com.galvevio.base.ui.listener;

public interface BottomBarListener {
    void onBottomActionButtonClick(int actionId);
}
