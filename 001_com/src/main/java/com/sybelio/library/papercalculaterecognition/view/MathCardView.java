package com.sybelio.library.papercalculaterecognition.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sybelio.utils.Utils;

/**
 * One card of the math book pager (MathBookPageCardAdapter): a page picture of the book, loaded
 * from its URL. The position it was made for is not kept: the adapter reuses cards for any page.
 */
public class MathCardView extends FrameLayout {

    private final ImageView imageView;

    public MathCardView(Context context, int position) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the page picture at url; an empty url clears the card.
     */
    public void setMathBookImg(String url) {
        if (Utils.isStringEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(getContext()).load(url).into(imageView);
    }
}
