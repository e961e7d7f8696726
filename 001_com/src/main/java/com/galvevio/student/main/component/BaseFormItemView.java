/*
 * Builds a form row in code. The constructor runs initViews, applyTheme and bindListeners in that
 * order, because the last two use the child views the first creates. A text watcher calls
 * updateClearButton after every edit. Tapping the clear button empties the field, which fires the
 * watcher again and hides the button. Callers reach the field through getEditText and add trailing
 * controls through addRightView.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;

/**
 * One 56dp row of a form: a left icon, a single-line text field, a clear button (only when turned
 * on and the field has text), an optional view on the right such as a verify-code button, and a
 * 1px line along the bottom.
 */
public class BaseFormItemView extends FrameLayout {

    /**
     * The child views are created once in initViews and are never replaced, so the getters always
     * return the same instances.
     */
    private ImageView iconView;
    private EditText editText;
    private ImageView clearButton;
    private LinearLayout rightContainer;
    private View bottomLine;
    /**
     * Off by default, so the clear button stays hidden until setShowClearIcon(true) is called,
     * even when there is text.
     */
    private boolean showClearIcon = false;

    public BaseFormItemView(Context context) {
        super(context);
        initViews();
        applyTheme();
        bindListeners();
    }

    private void initViews() {
        // The row sets its own 56dp height; a parent that replaces these layout params overrides
        // it.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResourcesManager.instance().dipToPx(56)));

        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The horizontal row fills the frame, and the bottom line is laid over it.
        rowLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        iconView = new ImageView(getContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.leftMargin = ScreenUtil.dp2px(getContext(), 15);
        iconView.setLayoutParams(iconParams);

        editText = new EditText(getContext());
        // A zero width with weight 1 lets the field take all space left by the icon, clear button
        // and right container.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.weight = 1;
        editText.setLayoutParams(editParams);
        int padding = ScreenUtil.dp2px(getContext(), 15);
        // Vertical padding is zeroed so the single line stays centred in the 56dp row.
        editText.setPadding(padding, 0, padding, 0);
        // sp2px already returns pixels, so the unit is PX.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), 16));
        editText.setSingleLine();
        // Removing the background drops the default underline and padding drawable; the bottomLine
        // view draws the separator instead.
        editText.setBackgroundDrawable(null);

        clearButton = new ImageView(getContext());
        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clearParams.rightMargin = ScreenUtil.dp2px(getContext(), 15);
        clearButton.setLayoutParams(clearParams);
        // The button starts hidden; updateClearButton decides when it shows.
        clearButton.setVisibility(GONE);

        rightContainer = new LinearLayout(getContext());
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.rightMargin = ScreenUtil.dp2px(getContext(), 15);
        rightContainer.setLayoutParams(rightParams);
        // The container takes no space until addRightView puts something in it.
        rightContainer.setVisibility(GONE);

        rowLayout.addView(iconView);
        rowLayout.addView(editText);
        rowLayout.addView(clearButton);
        rowLayout.addView(rightContainer);

        bottomLine = new View(getContext());
        // A fixed height of 1 is one physical pixel, so the line is equally thin on every screen
        // density.
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Bottom gravity pins the line to the frame's lower edge on top of the row, so it adds no
        // height.
        lineParams.gravity = Gravity.BOTTOM;
        bottomLine.setLayoutParams(lineParams);

        addView(rowLayout);
        // Added after the row, so the line is drawn above it.
        addView(bottomLine);
    }

    private void applyTheme() {
        setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorWhite));
        editText.setHintTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
        editText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        clearButton.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_edit_delete_all));
        // The line color is a literal rather than a resource, so theme changes do not affect it.
        bottomLine.setBackgroundColor(0xFFE9E9E9);
    }

    private void bindListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit, typed or set in code, recomputes whether the clear button shows.
                updateClearButton();
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Setting empty text triggers afterTextChanged, which hides the clear button.
                editText.setText("");
                // Reports the click to the analytics library's tracking helper after the field is
                // cleared.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void updateClearButton() {
        // Both the flag and non-empty text are needed; turning the flag off hides the button even
        // while text remains.
        if (showClearIcon && !TextUtils.isEmpty(editText.getText().toString())) {
            clearButton.setVisibility(VISIBLE);
        } else {
            clearButton.setVisibility(GONE);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getIcon() {
        return iconView;
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setShowClearIcon(boolean showClearIcon) {
        this.showClearIcon = showClearIcon;
        // Applies the new setting at once, so text that is already in the field shows the button
        // without waiting for an edit.
        updateClearButton();
    }

    public void addRightView(View view) {
        rightContainer.addView(view);
        // Views accumulate in add order; the container is made visible on the first call and the
        // shown code never hides it again.
        rightContainer.setVisibility(VISIBLE);
    }
}
