/*
 * Specializes the base action bar to ActionButton items and passes the context and listener
 * straight to it.
 */
package com.galvevio.base.ui;

import android.content.Context;

import com.galvevio.base.component.actionbar.BaseActionBar;
import com.galvevio.base.ui.listener.ActionBarListener;

public class ActionBar extends BaseActionBar<ActionButton> {


    public ActionBar(Context context, ActionBarListener actionBarListener) {
        super(context, actionBarListener);
    }
}
