/*
 * Adds a back button callback to the main action button callback.
 */
package com.galvevio.base.ui.listener;

public interface MainActionBarListener extends ActionButtonListener {
    void onMainActionBackButtonClick();
}
