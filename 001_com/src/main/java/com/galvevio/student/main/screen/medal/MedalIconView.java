/*
 * Shows a medal image in a 90dp square, loaded through a Fresco drawee hierarchy, with a small
 * white bold caption placed near the bottom of the frame for a week count. The constructor builds
 * both children and then styles them, so initComponent must run before initTheme, which
 * dereferences them. Callers pick an image size through setImageURI, which appends a thumbnail
 * suffix to the given address. They can also overlay the caption with setKeepTimeOnText and play a
 * springy grow-in with bornAnimation. updateTheme hides or shows only the image and leaves the
 * caption as it is.
 */
package com.galvevio.student.main.screen.medal;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.fresco.DraweeImageView;

public class MedalIconView extends FrameLayout implements SszViewContract {

    private DraweeImageView iconView;
    private TextView keepTimeText;

    /**
     * Size choices for setImageURI; any other value leaves the current image unchanged.
     */
    public static final int TYPE_ORIGINAL = 1;
    public static final int TYPE_THUMBNAIL_180 = 2;
    public static final int TYPE_THUMBNAIL_80 = 3;
    public static final int TYPE_LOW_RES = 4;

    /**
     * Appended as is to the image address; for example "m.png" with TYPE_THUMBNAIL_80 becomes
     * "m.png!medal_thumbnail_80".
     */
    public static final String THUMBNAIL_180_SUFFIX = "!medal_thumbnail_180";
    public static final String THUMBNAIL_80_SUFFIX = "!medal_thumbnail_80";

    /**
     * Values accepted by updateTheme; ItemView passes its own constants of the same values
     * straight through.
     */
    public static final int STATE_HIDDEN = 1;
    public static final int STATE_SHOWN = 2;

    public MedalIconView(Context context) {
        super(context);
        initComponent();
        initTheme();
    }

    @Override
    public void initComponent() {
        iconView = new DraweeImageView(getContext());
        // The image sits 18dp below the frame top, while the caption is anchored 15dp above the
        // frame bottom, so in a frame just tall enough for the image the caption lies over the
        // image's lower part.
        FrameLayout.LayoutParams iconViewParames = new FrameLayout.LayoutParams(ResourcesManager.instance()
                .dipToPx(90), ResourcesManager.instance().dipToPx(90));
        iconViewParames.topMargin = ResourcesManager.instance().dipToPx(18);
        addView(iconView, iconViewParames);

        keepTimeText = new TextView(getContext());
        FrameLayout.LayoutParams keepTimeTextParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        keepTimeTextParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        keepTimeTextParams.bottomMargin = ResourcesManager.instance().dipToPx(15);
        addView(keepTimeText, keepTimeTextParams);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initTheme() {
        // 11.1sp is converted to pixels first, so the size is passed as COMPLEX_UNIT_PX to avoid
        // scaling it twice.
        keepTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(11.1f));
        keepTimeText.getPaint().setFakeBoldText(true);
        keepTimeText.setTextColor(0xffffffff);

        // Placeholder and failure share one drawable, so a slow load and a failed load look the
        // same; all three layers fit inside the square without cropping.
        GenericDraweeHierarchy mHierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(ResourcesManager.instance().getDrawable(R.drawable.medal_loading_placeholder))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFailureImage(ResourcesManager.instance().getDrawable(R.drawable.medal_loading_placeholder))
                .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build();


        iconView.setDraweeHolder(mHierarchy);
    }

    @Override
    public void initLanguage() {

    }

    /**
     * Clears only the caption; the image and its visibility are kept, so a reused view keeps
     * showing its old image until a new one is set.
     */
    public void resetView() {
        keepTimeText.setText("");
    }

    /**
     * Null is ignored, keeping the 90dp default; returns this so calls can be chained.
     */
    public MedalIconView setIconLayoutParams(LayoutParams iconViewParams) {
        if (iconViewParams != null) {
            iconView.setLayoutParams(iconViewParams);
        }
        return this;
    }

    /**
     * @param imageUriStr 勋章url
     * @param type        勋章类型
     */
    public void setImageURI(String imageUriStr, int type) {
        // An empty or null address returns early, leaving whatever image was shown before.
        if (TextUtils.isEmpty(imageUriStr)) {
            return;
        }

        switch (type) {
            case TYPE_ORIGINAL:
                iconView.setImageUri(imageUriStr);
                break;
            case TYPE_THUMBNAIL_180:
                iconView.setImageUri(imageUriStr + THUMBNAIL_180_SUFFIX);
                break;
            case TYPE_THUMBNAIL_80:
                iconView.setImageUri(imageUriStr + THUMBNAIL_80_SUFFIX);
                break;
            case TYPE_LOW_RES:
                // Handled apart because it requests two addresses rather than one.
                setMedalURIWithLowRes(imageUriStr);
                break;
        }
    }

    public MedalIconView setKeepTimeOnText(String keepTime) {
        // A space and the week unit are appended, so "5" shows as "5 周".
        keepTimeText.setText(keepTime + " 周");
        return this;
    }

    /**
     * The size is taken in pixels, not sp.
     */
    public MedalIconView setKeepTimeSize(int textSize) {
        keepTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return this;
    }

    public MedalIconView setKeetTimeLayoutParams(LayoutParams keepTextParams) {
        keepTimeText.setLayoutParams(keepTextParams);
        return this;
    }

    /**
     * 首先加载有损压缩的图片 同时加载原图，原图加载完成后，再替换
     */
    private void setMedalURIWithLowRes(String uriStr) {
        if (TextUtils.isEmpty(uriStr)) {
            return;
        }
        // The 180 thumbnail serves as the lossy first image while the full one loads.
        String medalLowResURIStr = uriStr + THUMBNAIL_180_SUFFIX;
        iconView.setImageUriWithLowRes(uriStr, medalLowResURIStr);
    }

    public void bornAnimation() {
        if (this.iconView != null) {
            // Scales from zero to full size around a pivot at half the width and 60% of the
            // height, so the icon grows from slightly below its center.
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    0f,
                    1f,
                    0f,
                    1f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.6f);
            // 600 ms, shaped by the elastic curve below.
            scaleAnimation.setDuration(600);
            MyInterpolator interpolator = new MyInterpolator();
            scaleAnimation.setInterpolator(interpolator);
            iconView.startAnimation(scaleAnimation);
        }
    }

    class MyInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float x) {
            // A decaying sine: at x=0 it gives sin(-π/2)+1 = 0, at x=0.3 it gives 0.125·sin(π/6)+1
            // = 1.0625, overshooting by about 6%, and at x=1 about 0.999, so the icon springs past
            // full size and settles.
            return (float) (Math.pow(2, -10 * x) * Math.sin((x - 0.9f / 4) * (2 * Math.PI) / 0.9f) + 1);
        }

        float accelerate(float x) {
            return 8 * x * x;
        }
    }

    /**
     * Values other than the two states are ignored; GONE also frees the image's space in the
     * frame.
     */
    public void updateTheme(int newState) {
        if (newState == STATE_HIDDEN) {
            this.iconView.setVisibility(GONE);
        } else if (newState == STATE_SHOWN) {
            this.iconView.setVisibility(VISIBLE);
        }
    }

}
