/*
 * Draws a white strip 80dp tall with four children layered in add order, so each later one draws
 * over the earlier ones. From bottom to top they are a primary-coloured block, a centre-cropped
 * background image, an icon anchored at bottom centre and a centred line of white text. Everything
 * is built once in the constructor and nothing changes afterwards.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class ConditionDetailEmptyView extends FrameLayout {
    private View divider;
    private ImageView backgroundImage;
    private ImageView iconImage;
    private TextView emptyText;

    public ConditionDetailEmptyView(Context context) {
        super(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,ResourcesManager.instance().dipToPx(80));
        setBackgroundColor(Color.WHITE);
        setLayoutParams(layoutParams);
        initViews();
    }

    private void initViews(){
        divider = new View(getContext());
        divider.setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        LayoutParams dividerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // This 4dp bottom margin, also used by the background image, leaves a thin band of the
        // frame's white background below the coloured block.
        dividerLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(4);
        divider.setLayoutParams(dividerLayoutParams);

        backgroundImage = new ImageView(getContext());
        // The height follows the image content, limited by the space above the 4dp margin; centre
        // crop fills the width and trims any overflow.
        LayoutParams backgroundImageParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        backgroundImageParams.bottomMargin = ResourcesManager.instance().dipToPx(4);
        backgroundImage.setLayoutParams(backgroundImageParams);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundImage.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ssz_condition_bg));

        iconImage = new ImageView(getContext());
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        iconImage.setLayoutParams(iconParams);

        emptyText = new TextView(getContext());
        LayoutParams emptyTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        emptyTextLayoutParams.gravity = Gravity.CENTER;
        emptyText.setText("开始你的学习之旅吧！");
        emptyText.setTextColor(getResources().getColor(R.color.colorWhite));
        emptyText.setLayoutParams(emptyTextLayoutParams);


        addView(divider);
        addView(backgroundImage);
        addView(iconImage);
        addView(emptyText);
    }


}
