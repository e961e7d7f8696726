/*
 * Draws a share button: a text label followed by a small icon in a horizontal row, styled green by
 * default. The constructor runs initComponent, initTheme and initListener in that order, so the
 * theme can style the label and icon that initComponent created. updateTheme swaps background,
 * text color and icon between the green and the white look. The setters let a caller resize or
 * re-lay the parts, each returning the button for chaining.
 */
package com.galvevio.student.main.screen.medal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class ShareButton extends LinearLayout implements SszViewContract {

    private IObserver observer;

    /**
     * Values accepted by updateTheme; any other value leaves the current look unchanged.
     */
    public static final int THEME_GREEN = 1;
    public static final int THEME_WHITE = 2;

    private TextView label;

    private ImageView icon;

    private View rootView;

    public ShareButton(Context context, IObserver observer) {
        super(context);
        this.observer = observer;

        initComponent();
        initTheme();
        initListener();
    }

    @Override
    public void initComponent() {

        label = new TextView(getContext());
        label.setText("炫耀一下");

        icon = new ImageView(getContext());

        LayoutParams iconParams = new LayoutParams(
                ResourcesManager.instance().dipToPx(14),
                ResourcesManager.instance().dipToPx(13)
        );
        iconParams.gravity = Gravity.CENTER;

        // The icon is 14 by 13dp, 9.5dp to the right of the label, centered in the row.
        iconParams.leftMargin = ResourcesManager.instance().dipToPx(9.5f);
        // Label first, then icon; LinearLayout's default horizontal orientation puts them side by
        // side.
        addView(label);
        addView(icon, iconParams);
    }

    @Override
    public void initTheme() {
        // Default look matches THEME_GREEN in updateTheme.
        setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.drawable.style_medal_share_button_bg));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
        label.setTextColor(Color.parseColor("#6DC898"));
        icon.setImageResource(R.mipmap.ic_share_green);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initLanguage() {

    }

    public ShareButton setIconLayoutParams(LayoutParams layoutParams) {
        icon.setLayoutParams(layoutParams);

        return this;
    }

    public ShareButton setIconSize(int width, int height) {
        // Reuses the icon's existing LinearLayout params, so margins and gravity are kept; width
        // and height are in pixels.
        LayoutParams params = (LayoutParams) icon.getLayoutParams();
        params.height = height;
        params.width = width;
        icon.setLayoutParams(params);
        return this;
    }

    public ShareButton setTextLayoutParams(LayoutParams layoutParams) {
        label.setLayoutParams(layoutParams);
        return this;
    }

    public ShareButton setTextSize(int size){
        // size is in pixels, unlike the 16sp default, which is converted with spToPx first.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public void updateTheme(int theme) {
        if (theme == THEME_GREEN) {
            setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.drawable.style_medal_share_button_bg));
            label.setTextColor(Color.parseColor("#6DC898"));
            icon.setImageResource(R.mipmap.ic_share_green);
        } else if (theme == THEME_WHITE){
            setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.drawable.white_medal_share_button_bg));
            label.setTextColor(Color.WHITE);
            icon.setImageResource(R.mipmap.ic_share_white);
        }
    }
}
