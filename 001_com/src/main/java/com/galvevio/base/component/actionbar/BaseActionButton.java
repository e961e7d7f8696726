/*
 * Adds an integer action id to the image-and-text view, which BaseActionBar reads on click and
 * when enabling buttons by id.
 */
package com.galvevio.base.component.actionbar;

import android.content.Context;

import com.galvevio.base.component.BaseImageTextView;

public abstract class BaseActionButton extends BaseImageTextView {

    /**
     * Stays 0 until setActionId is called.
     */
    private int actionId;

    public BaseActionButton(Context context) {
        super(context);
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }
}
