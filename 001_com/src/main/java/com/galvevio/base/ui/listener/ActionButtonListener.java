/*
 * Callback for a main action bar button click, with id and view.
 */
package com.galvevio.base.ui.listener;

import android.view.View;

public interface ActionButtonListener {
    void onMainActionButtonClick(int actionId, View view);
}
