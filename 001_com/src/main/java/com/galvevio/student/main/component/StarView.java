/*
 * Shows a row of five star images spaced 8 dp apart, and fills the first given number of them with
 * the lit drawable and the rest with the disabled one. The images have no drawable until
 * setStarCount is first called.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

import java.util.ArrayList;
import java.util.List;

public class StarView extends LinearLayout {
    private List<ImageView> stars = new ArrayList<>(STAR_COUNT);
    public static final int STAR_COUNT = 5;
    public StarView(Context context) {
        super(context);

        this.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView imageView = createStar(i);
            addView(imageView);
            stars.add(imageView);
        }
    }

    private ImageView createStar(int index){
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        if (index != 0) {
            // The first star has no left margin, so spacing appears only between stars.
            params.leftMargin = ResourcesManager.instance().dipToPx(8);
        }
        params.gravity = Gravity.CENTER_VERTICAL;
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(params);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        return imageView;
    }

    /**
     * Each call reloads all five drawables; a count of 0 or less greys every star and a count
     * above five lights all five.
     */
    public void setStarCount(@IntRange(from = 0, to = 5) int starCount) {
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView imageView = stars.get(i);
            if (i < starCount) {
                imageView.setImageDrawable(ResourcesManager.instance().getDrawable(R.drawable.ic_star));
            } else {
                imageView.setImageDrawable(ResourcesManager.instance().getDrawable(R.drawable.ic_star_disabled));
            }
        }
    }
}
