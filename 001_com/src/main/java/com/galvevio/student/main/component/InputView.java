/*
 * A 56dp white input row: a borderless single-line EditText filling the width, with a clear button
 * at the right that shows only while the field has text and empties it when tapped. The
 * constructor builds the child views first, then colours them and wires listeners, since the later
 * two steps use the views the first one creates. Callers reach the field through getEditText.
 */
package com.galvevio.student.main.component;

import android.content.Context;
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;

public class InputView extends FrameLayout {

    private EditText editText;
    private ImageView clearButton;

    public InputView(Context context) {
        super(context);
        // This order is needed: applyTheme and bindListeners dereference editText and clearButton,
        // which initViews creates.
        initViews();
        applyTheme();
        bindListeners();
    }

    private void applyTheme() {
        setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorWhite));
        editText.setHintTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
        editText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        clearButton.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_edit_delete_all));
    }

    public EditText getEditText() {
        return editText;
    }

    private void initViews() {
        // These layout params are set on the view itself; a parent that adds it with its own
        // params replaces them.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResourcesManager.instance().dipToPx(56)));

        editText = new EditText(getContext());

        LayoutParams editParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.gravity = Gravity.CENTER_VERTICAL;
        editText.setLayoutParams(editParams);

        int padding = ScreenUtil.dp2px(getContext(), 15);
        editText.setPadding(padding, 0, padding, 0);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), 16));
        editText.setSingleLine();
        // A null background removes the EditText's default underline so only the white row
        // background shows.
        editText.setBackgroundDrawable(null);
        clearButton = new ImageView(getContext());
        LayoutParams imageParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        imageParams.rightMargin = ScreenUtil.dp2px(getContext(), 15);
        clearButton.setLayoutParams(imageParams);
        // Hidden at start because the field starts empty; the text watcher switches it afterwards.
        clearButton.setVisibility(GONE);

        addView(editText);
        addView(clearButton);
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
                // Runs after every change, including setText from code, so text set
                // programmatically also shows the button.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    clearButton.setVisibility(GONE);
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Clearing the text fires the watcher, which hides the button again.
                editText.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
