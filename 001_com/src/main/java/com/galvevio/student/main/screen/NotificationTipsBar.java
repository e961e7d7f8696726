/*
 * Builds a fixed-height horizontal banner in code, with an icon and a fixed prompt asking the user
 * to turn notifications back on. The constructor runs the checkSelf hook, then lays out the views,
 * and callers attach a click action through setOnTipsBarClickedListener.
 */
package com.galvevio.student.main.screen;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class NotificationTipsBar extends LinearLayout {

    public NotificationTipsBar(Context context) {
        super(context);
        // checkSelf runs before setupViews, so an override of it sees no child views yet.
        checkSelf();
        setupViews();
    }

    private void setupViews() {
        ResourcesManager rm = ResourcesManager.instance();

        ViewGroup.LayoutParams layoutParams;
        layoutParams = new ViewGroup.LayoutParams(LayoutParams
                .MATCH_PARENT, rm.dipToPx(40));
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#ffe583"));

        ImageView image = new ImageView(getContext());
        // The icon is set as a background, so it is stretched to fill the 18 by 18 dip box given
        // below.
        image.setBackgroundResource(R.mipmap.notification_icon);
        int imageWidth = rm.dipToPx(18);
        layoutParams = new LayoutParams(imageWidth, imageWidth);
        ((LayoutParams) layoutParams).leftMargin = rm.dipToPx(13.5f);
        addView(image, layoutParams);

        TextView text = new TextView(getContext());
        text.setText("消息通知已关闭，为防止练习遗漏，请开启>>");
        // The size is converted to pixels first and passed with COMPLEX_UNIT_PX, so the TextView
        // does not scale it a second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, rm.spToPx(14));
        text.setTextColor(Color.parseColor("#ffa754"));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) layoutParams).leftMargin = rm.dipToPx(8.5f);
        addView(text, layoutParams);

    }

    public void checkSelf() {
    }

    public void setOnTipsBarClickedListener(OnClickListener listener) {
        // A null listener is ignored, which leaves any listener set earlier in place.
        if (listener != null) {
            this.setOnClickListener(listener);
        }
    }
}
