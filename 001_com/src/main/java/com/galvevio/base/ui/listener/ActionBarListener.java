/*
 * Callback for an action button click, with its id and view.
 */
package com.galvevio.base.ui.listener;

import android.view.View;

public interface ActionBarListener {
    void onActionButtonClick(int actionId, View view);
}
