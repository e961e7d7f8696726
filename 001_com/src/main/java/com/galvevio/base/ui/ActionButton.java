/*
 * Action button whose label is a single-line, white, centered text view at 14sp, and which stores
 * an integer action id for the base class.
 */
package com.galvevio.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvevio.base.component.actionbar.BaseActionButton;
import com.galvevio.base.ui.helper.ResourcesManager;

public class ActionButton extends BaseActionButton {
    private int actionId;

    public ActionButton(Context context) {
        super(context);
    }

    @Override
    protected View createTextView() {
        // The view is stored in the inherited textView field and also returned. Its size is set
        // with COMPLEX_UNIT_PX because spToPx has already turned 14sp into pixels.
        this.textView = new TextView(getContext());
        ((TextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14.0F));
        ((TextView) textView).setTextColor(Color.WHITE);
        ((TextView) textView).setGravity(Gravity.CENTER);
        ((TextView) textView).setSingleLine();
        ((TextView) textView).setEllipsize(TextUtils.TruncateAt.END);
        // Wrap-content with center gravity keeps the label centered in the button's frame, and
        // single-line text that is too long ends in an ellipsis.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        textView.setLayoutParams(params);
        return textView;
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

}
