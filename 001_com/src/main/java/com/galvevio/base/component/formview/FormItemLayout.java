/*
 * Builds one form row, an icon followed by a text field, using a fluent builder. Callers set icon
 * and hint resources with icon() and text(), then call build(), which creates both views from
 * those stored values. Values set after build have no effect, and getEditText returns null until
 * build has run. Sizes are kept as dp and sp constants and converted to pixels through
 * ResourcesManager each time a view is made.
 */
package com.galvevio.base.component.formview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

/**
 * 表单的一行(由左侧图标/输入框构成)
 */
public class FormItemLayout extends LinearLayout {

    /**
     * Sizes are in dp and sp and are converted when each view is created, not once.
     */
    private static final float minHeightDp = 50;
    private static final float iconMarginDp = 15;
    private static final float paddingDp = 10;
    private static final float textSizeSp = 18;

    protected Context context;

    private EditText editText;

    private int hintRes;

    private int iconRes;

    public FormItemLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        setOrientation(HORIZONTAL);

        int minHeightPx = ResourcesManager.instance().dipToPx(minHeightDp);

        // 宽度铺满父容器
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The row is at least 50 dp high even when the field is shorter.
        setMinimumHeight(minHeightPx);
    }

    protected ImageView createIconView() {
        ImageView imgIcon = new ImageView(context);

        int iconMarginPx = ResourcesManager.instance().dipToPx(iconMarginDp);

        LayoutParams lpIcon = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpIcon.setMargins(iconMarginPx, 0, 0, 0);
        lpIcon.gravity = Gravity.CENTER_VERTICAL;
        imgIcon.setLayoutParams(lpIcon);
        imgIcon.setImageResource(iconRes);
        return imgIcon;
    }

    /**
     * Calling build twice adds a second icon and field, and getEditText then refers to the newer
     * field.
     */
    public FormItemLayout build() {
        addView(createIconView());
        addView(createEditText());

        return this;
    }

    public EditText getEditText() {
        return editText;
    }

    public FormItemLayout icon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public FormItemLayout text(int hintRes) {
        this.hintRes = hintRes;
        return this;
    }

    public FormItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FormItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected EditText createEditText() {
        editText = new EditText(context);

        // Uses the same left margin as the icon, so the field starts 15 dp after it.
        int iconMarginPx = ResourcesManager.instance().dipToPx(iconMarginDp);

        LayoutParams lpEdit = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpEdit.setMargins(iconMarginPx, 0, 0, 0);
        lpEdit.gravity = Gravity.CENTER_VERTICAL;

        editText.setLayoutParams(lpEdit);
        editText.setHint(hintRes);

        int paddingPx = ResourcesManager.instance().dipToPx(paddingDp);
        // Left padding is zero because the margin already spaces the text from the icon.
        editText.setPadding(0, paddingPx, paddingPx, paddingPx);
        editText.setHintTextColor(context.getResources().getColor(R.color.common_edit_hint_text_color));
        editText.setTextColor(context.getResources().getColor(R.color.common_edit_text_color));

        float textSizePx = ResourcesManager.instance().spToPx(textSizeSp);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        // Removing the background drops the default field underline, so any border must come from
        // the row's parent.
        editText.setBackgroundDrawable(null);

        return editText;
    }
}
