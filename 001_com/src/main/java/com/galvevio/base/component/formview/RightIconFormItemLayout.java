/*
 * Extends the form row with a right-hand icon and makes the text field non-focusable, so the row
 * behaves like a tappable selector rather than a text input. build wraps the left icon and field
 * in a weighted layout so the right icon keeps its own width at the end. The field still handles
 * its own taps, so setOnClickListener passes the same listener to the field. That field only
 * exists after build.
 */
package com.galvevio.base.component.formview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;

public class RightIconFormItemLayout extends FormItemLayout {

    private static final float rightMarginDp = 16;
    private static final float iconMarginDp2 = 16;

    private int rightIconRes;

    public RightIconFormItemLayout(Context context) {
        super(context);
    }

    private LinearLayout createContentLayout() {
        LinearLayout contentLayout = new LinearLayout(context);
        // Zero width with weight 1 lets this section take all the space left after the right icon.
        LayoutParams lpContent = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        lpContent.gravity = Gravity.CENTER_VERTICAL;
        lpContent.weight = 1;

        contentLayout.setLayoutParams(lpContent);
        contentLayout.setOrientation(HORIZONTAL);

        return contentLayout;
    }

    private ImageView createRightIcon() {
        ImageView imgRight = new ImageView(context);
        LayoutParams lpRight = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpRight.gravity = Gravity.CENTER_VERTICAL;

        int iconMarginPx2 = ResourcesManager.instance().dipToPx(iconMarginDp2);
        int rightMarginPx = ResourcesManager.instance().dipToPx(rightMarginDp);
        // 16 dp on both sides of the icon leaves a gap from the field and from the row's right
        // edge.
        lpRight.setMargins(iconMarginPx2, 0, rightMarginPx, 0);

        imgRight.setLayoutParams(lpRight);
        imgRight.setImageResource(rightIconRes);
        return imgRight;
    }

    @Override
    protected EditText createEditText() {
        EditText editText = super.createEditText();

        // Without focus the field never opens the keyboard, while still showing the hint and any
        // text set in code.
        setEditTextFocusable(false, editText);

        return editText;
    }

    /**
     * Only stored here. It must be set before build, which reads it when the icon is created.
     */
    public RightIconFormItemLayout rightIcon(int resId){
        this.rightIconRes = resId;
        return this;
    }

    @Override
    public void setOnClickListener(final OnClickListener listener){
        super.setOnClickListener(listener);
        // getEditText is null before build, so this must be called after build, with a non-null
        // listener. For taps on the field, the view passed on is the field, not the row.
        getEditText().setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public RightIconFormItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightIconFormItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public RightIconFormItemLayout build() {
        LinearLayout contentLayout = createContentLayout();
        contentLayout.addView(createIconView());
        contentLayout.addView(createEditText());

        addView(contentLayout);
        addView(createRightIcon());
        return this;
    }

    /**
     * Overridden only to return this subtype, so chained calls can reach rightIcon.
     */
    @Override
    public RightIconFormItemLayout icon(int iconRes) {
        super.icon(iconRes);
        return this;
    }

    @Override
    public RightIconFormItemLayout text(int hintRes) {
        super.text(hintRes);
        return this;
    }

    private void setEditTextFocusable(boolean isFocusable, EditText editText) {
        if (isFocusable) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
        } else {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }
}
