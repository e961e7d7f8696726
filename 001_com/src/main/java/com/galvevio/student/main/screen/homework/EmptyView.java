/*
 * Fills its parent with a single centred message. An optional drawable can sit above the text;
 * setTipText and setDrawable change these after construction. Of the contract methods only
 * initComponent does any work. It runs first in the constructor because both setters rely on
 * tipView existing.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class EmptyView extends FrameLayout implements SszViewContract, SszResetContract {
    private TextView tipView;

    public EmptyView(Context context) {
        super(context);
        initComponent();
        initTheme();
        initListener();
        initLanguage();
    }

    @Override
    public void initLanguage() {

    }

    @Override
    public void sszReset() {

    }

    @Override
    public void initComponent() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        tipView = new TextView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // This gravity centres the text view inside the frame, while setGravity below centres the
        // lines inside the text view.
        params.gravity = Gravity.CENTER;
        tipView.setLayoutParams(params);
        tipView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        // PX units, because spToPx has already scaled the size.
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourcesManager.instance().spToPx(16));
        tipView.setGravity(Gravity.CENTER);
        tipView.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(15));
        // Adds no extra spacing but multiplies normal line height by 1.25 for multi-line tips.
        tipView.setLineSpacing(0, 1.25f);
        addView(tipView);
    }

    public void setDrawable(@DrawableRes int layerDrawable) {
        // The IntrinsicBounds variant sizes the drawable itself, so no setBounds call is needed.
        // It goes in the top slot, above the text, 15dp away from it.
        tipView.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesManager.instance()
                        .getDrawable(layerDrawable),
                null, null);
    }

    public void setTipText(CharSequence text) {
        tipView.setText(text);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initTheme() {

    }
}
