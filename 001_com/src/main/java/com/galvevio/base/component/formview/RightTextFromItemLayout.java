/*
 * Extends the form row with a vertical divider and a fixed-width text label at the right end.
 * build places the icon and field in a weighted section that takes the leftover width, then
 * appends the divider and the label. rightText and rightTextColor store the label's text and
 * colour, which are applied only when build creates the label. getRightTextView returns null until
 * then and afterwards gives access to the label.
 */
package com.galvevio.base.component.formview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class RightTextFromItemLayout extends FormItemLayout{

    /**
     * Divider and label sizes are in dp and the label text size is in sp; each is converted when
     * build creates the view.
     */
    private static final float dividerWidthDp = 0.66f;
    private static final float dividerHeightDp = 30;
    private static final float rightTextWidthDp = 108;
    private static final float textPaddingDp = 6;
    private static final float textSizeSp2 = 16;

    private int rightTextRes;
    private TextView rightTextView;
    private int rightTextColorRes;

    public RightTextFromItemLayout(Context context) {
        super(context);
    }

    private LinearLayout createContentLayout() {
        LinearLayout contentLayout = new LinearLayout(context);
        // Zero width with weight 1 gives the icon and field whatever width the divider and the 108
        // dp label leave over.
        LayoutParams lpContent = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        lpContent.gravity = Gravity.CENTER_VERTICAL;
        lpContent.weight = 1;

        contentLayout.setLayoutParams(lpContent);
        contentLayout.setOrientation(HORIZONTAL);

        return contentLayout;
    }

    private View createDivider() {
        View divider = new View(context);
        int dividerWidthPx = ResourcesManager.instance().dipToPx(dividerWidthDp);
        int dividerHeightPx = ResourcesManager.instance().dipToPx(dividerHeightDp);

        LayoutParams lpDivider = new LayoutParams(
                dividerWidthPx, dividerHeightPx);
        // The line is 30 dp tall and centred vertically, so it does not span the full row height.
        lpDivider.gravity = Gravity.CENTER_VERTICAL;
        divider.setLayoutParams(lpDivider);

        divider.setBackgroundColor(context.getResources().getColor(R.color.form_item_divide_line_color));
        return divider;
    }

    private TextView createRightText() {
        rightTextView = new TextView(context);
        int rightTextWidthPx = ResourcesManager.instance().dipToPx(rightTextWidthDp);
        LayoutParams lpRightText = new LayoutParams(rightTextWidthPx,
                LayoutParams.WRAP_CONTENT);
        lpRightText.gravity = Gravity.CENTER_VERTICAL;
        rightTextView.setLayoutParams(lpRightText);
        rightTextView.setGravity(Gravity.CENTER);
        // Dropping font padding, with equal 6 dp padding on every side, keeps the text centred in
        // its 108 dp box.
        rightTextView.setIncludeFontPadding(false);
        int textPaddingPx = ResourcesManager.instance().dipToPx(textPaddingDp);
        rightTextView.setPadding(textPaddingPx, textPaddingPx, textPaddingPx, textPaddingPx);
        float textSizePx = ResourcesManager.instance().spToPx(textSizeSp2);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        // The stored value is passed to setTextColor as a colour integer, not looked up as a
        // resource.
        rightTextView.setTextColor(rightTextColorRes);

        // The stored value is looked up as a string resource id.
        rightTextView.setText(rightTextRes);
        return rightTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public RightTextFromItemLayout rightText(int rightTextRes) {
        this.rightTextRes = rightTextRes;
        return this;
    }

    /**
     * Must be called before build; later calls do not change an existing label.
     */
    public RightTextFromItemLayout rightTextColor(int rightTextColorRes) {
        this.rightTextColorRes = rightTextColorRes;
        return this;
    }

    public RightTextFromItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightTextFromItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public RightTextFromItemLayout build() {
        LinearLayout contentLayout = createContentLayout();
        contentLayout.addView(createIconView());
        contentLayout.addView(createEditText());

        addView(contentLayout);
        addView(createDivider());
        addView(createRightText());
        return this;
    }

    /**
     * Overridden only to return this subtype, so chained calls can reach rightText and
     * rightTextColor.
     */
    @Override
    public RightTextFromItemLayout icon(int iconRes) {
        super.icon(iconRes);
        return this;
    }

    @Override
    public RightTextFromItemLayout text(int hintRes) {
        super.text(hintRes);
        return this;
    }
}
