/*
 * Card-style list item that inflates a card layout and fills its title, subtitle and star icon
 * from a BaseModel. The star is a tinted drawable inside a ClipDrawable whose level shows a
 * left-side share of it matching the model's progress. Locked models also play a chained scale
 * bounce on the star. initViews runs from the constructor and looks up the child views that
 * bindModel and subclasses use, through protected fields or getters, to add their own content.
 */
package com.galvevio.student.learn.section.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.utils.SkxDrawableHelper;
import com.galvevio.student.R;
import com.galvevio.student.learn.section.model.BaseModel;

/**
 * Implementing the update listener lets all four animators in startStarAnimation drive the star's
 * scale through one callback.
 */
public class BaseItemView<T extends BaseModel> extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    protected LinearLayout layoutContainer;
    protected RelativeLayout cardContainer;
    protected ImageView starImage;
    protected TextView titleText;
    protected TextView tipsText;
    protected CardView cardView;

    public BaseItemView(Context context) {
        super(context);
        initViews();
    }

    public void bindModel(T model) {
        titleText.setText(model.getTitle());
        tipsText.setText(model.getSubtitle());

        Drawable rightCorner = ResourcesManager.instance().getDrawable(R.drawable.ic_right_bg);
        // tintDrawable receives the model's getTotal() value as its tint argument; the result is
        // then wrapped for clipping.
        Drawable drawable = SkxDrawableHelper.tintDrawable(rightCorner, model.getTotal());
        // reveal the star from the left in proportion to the progress
        ClipDrawable clipDrawable = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // ClipDrawable levels run from 0 to 10000, so a progress of 0.5 gives level 5000 and shows
        // the left half of the star; 0 hides it and 1 shows it all.
        int level = (int) (10000 * model.getProgress());
        clipDrawable.setLevel(level);
        starImage.setImageDrawable(clipDrawable);
        ((ClipDrawable) starImage.getDrawable()).setLevel(level);

        // Only locked models animate; other items keep the star at its current scale.
        if (model.isLocked()) {
            startStarAnimation();
        }
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own field
     * initializers have executed.
     */
    protected void initViews() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp);

        // Inflated without a parent, so the card's margins are set here in code: 15dp on each
        // side, 12dp above and 3dp below.
        cardView = (CardView) LayoutInflater.from(getContext()).inflate(R.layout.learn_section_base_item_view, null);
        LayoutParams cardViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cardViewLp.setMargins(
                ResourcesManager.instance().dipToPx(15.0F),
                ResourcesManager.instance().dipToPx(12.0F),
                ResourcesManager.instance().dipToPx(15.0F),
                ResourcesManager.instance().dipToPx(3.0F));
        cardView.setLayoutParams(cardViewLp);
        this.addView(cardView);

        // These lookups search this view's children, so they find the inflated views only because
        // the card was added on the line before.
        starImage = (ImageView) findViewById(R.id.image_star);
        titleText = (TextView) findViewById(R.id.text_title);
        tipsText = (TextView) findViewById(R.id.text_tips);

        layoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        cardContainer = (RelativeLayout) findViewById(R.id.card_container);
    }

    public LinearLayout getLayoutContainer() {
        return layoutContainer;
    }

    public RelativeLayout getCardContainer() {
        return cardContainer;
    }

    public ImageView getImageStar() {
        return starImage;
    }

    /**
     * Four animators play one after another: scale 0 to 1.3 in 250ms, down to 0.9 in 160ms, up to
     * 1.15 in 190ms, then settle at 1.0 in 220ms, for 820ms in total, ending at normal size.
     */
    private void startStarAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.3f);
        valueAnimator.addUpdateListener(this);
        valueAnimator.setDuration(250);

        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(1.3f, 0.9f);
        valueAnimator2.addUpdateListener(this);
        valueAnimator2.setDuration(160);

        ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(0.9f, 1.15f);
        valueAnimator3.addUpdateListener(this);
        valueAnimator3.setDuration(190);

        ValueAnimator valueAnimator4 = ValueAnimator.ofFloat(1.15f, 1.0f);
        valueAnimator4.addUpdateListener(this);
        valueAnimator4.setDuration(220);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(valueAnimator).before(valueAnimator2);
        animatorSet.play(valueAnimator2).before(valueAnimator3);
        animatorSet.play(valueAnimator3).before(valueAnimator4);
        animatorSet.play(valueAnimator4);
        animatorSet.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The same factor goes to both axes so the star keeps its proportions while it grows and
        // shrinks.
        float value = (float) animation.getAnimatedValue();
        starImage.setScaleX(value);
        starImage.setScaleY(value);
    }
}
