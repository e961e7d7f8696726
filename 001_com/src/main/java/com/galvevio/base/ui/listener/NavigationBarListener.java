/*
 * Callback for a navigation bar back button click.
 */
package com.galvevio.base.ui.listener;

public interface NavigationBarListener {
    void onBackButonClick();
}
