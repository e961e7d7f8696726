/*
 * Shows an SVGA animation for a consecutive-correct count in a full-height panel placed left of a
 * right-hand strip. Counts 3 to 9 play continuity_right.svga with a digit bitmap injected. Counts
 * of 10 or more play mvp_legendary.svga. Five seconds after playback starts, the animation stops,
 * the view is hidden and MVP_CONTINUE_DISMISS_BROADCASR is posted, which ContinueObserver turns
 * into feature dismissal.
 */
package com.sybelio.library.liveroom.glx.feature.continueright;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.manager.feature.base.BaseObserverView;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.image.CourseImageLoader;
import com.sybelio.library.liveroom.support.svga.SVGAParserUtil;

public class ContinueRightView extends BaseObserverView {

    private SVGAImageView ivMvp;
    private SVGAImageView ivContinueRight;
    /**
     * number1 holds a single-digit count or the tens digit, and number2 holds -1 for single digits
     * or the units digit. Example: 23 gives 2 and 3, and 7 gives 7 and -1.
     */
    public int number1;
    public int number2;
    private Context mCtx;
    private ViewGroup parent;

    public ContinueRightView(ViewGroup parent, Context context) {
        super(context);
        this.parent = parent;
    }

    /**
     * This only stops and clears the animation; removing the view from its parent is left to the
     * feature.
     */
    public void dismissView() {
        if (ivContinueRight != null) {
            ivContinueRight.stopAnimation();
            ivContinueRight.setImageDrawable(null);
        }
    }

    @Override
    public void releaseView() {

    }

    /**
     * Maps 0 to 9 to the matching digit drawable; any other value returns null. The cast requires
     * those drawables to be bitmap-backed.
     */
    public BitmapDrawable getBitmapWithNumber(int num) {
        BitmapDrawable bitmapDrawable = null;
        switch (num) {
            case 0:
                bitmapDrawable = (BitmapDrawable) CourseImageLoader.getDrawableCompat(getActivity(), R.drawable.liveroom_glx_emoji_number0);
                break;
            case 1:
                bitmapDrawable = (BitmapDrawable) CourseImageLoader.getDrawableCompat(getActivity(), R.drawable.liveroom_glx_emoji_number1);
                break;
            case 2:
                bitmapDrawable = (BitmapDrawable) CourseImageLoader.getDrawableCompat(getActivity(), R.drawable.liveroom_glx_emoji_number2);
                break;
            case 3:
                bitmapDrawable = (BitmapDrawable) CourseImageLoader.getDrawableCompat(getActivity(), R.drawable.liveroom_glx_emoji_number3);
                break;
            case 4:
                bitmapDrawable = (BitmapDrawable) CourseImageLoader.getDrawableCompat(getActivity(), R.drawable.liveroom_glx_emoji_number4);
                break;
            case 5:
                bitmapDrawable = (BitmapDrawable) CourseImageLoader.getDrawableCompat(getActivity(), R.drawable.liveroom_glx_emoji_number5);
                break;
            case 6:
                bitmapDrawable = (BitmapDrawable) CourseImageLoader.getDrawableCompat(getActivity(), R.drawable.liveroom_glx_emoji_number6);
                break;
            case 7:
                bitmapDrawable = (BitmapDrawable) CourseImageLoader.getDrawableCompat(getActivity(), R.drawable.liveroom_glx_emoji_number7);
                break;
            case 8:
                bitmapDrawable = (BitmapDrawable) CourseImageLoader.getDrawableCompat(getActivity(), R.drawable.liveroom_glx_emoji_number8);
                break;
            case 9:
                bitmapDrawable = (BitmapDrawable) CourseImageLoader.getDrawableCompat(getActivity(), R.drawable.liveroom_glx_emoji_number9);
                break;
        }

        return bitmapDrawable;

    }

    @Override
    public void init(Context context) {
        super.init(context);
        // With attachToRoot true, inflate returns this view, so the lookups below search this
        // view's children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.liveroom_glx_mvp_continue_right, this, true);
        mCtx = context;

        ivMvp = rootView.findViewById(R.id.iv_mvp);
        ivMvp.setVisibility(View.GONE);
        ivContinueRight = rootView.findViewById(R.id.iv_constinue_right);
    }

    public void onReleaseAll() {
        dismissView();

    }


    @Override
    public void updateViewLayout() {
        // Example: if getLandscapeSecondWidth is 300, the view is 300 wide and full height, with a
        // 300 right margin. It therefore covers the band from 300 to 600 px off the right edge.
        CourseActivityLayoutData layout = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA;
        int homeworkCourseWareWidth = layout.getLandscapeSecondWidth();
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(homeworkCourseWareWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutParams.setMargins(0, 0, layout.getLandscapeSecondWidth(), 0);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(relativeLayoutParams);
    }

    @Override
    public boolean isShowInModel() {
        return true;
    }

    public void showContinueRightAnim(int continueRightNum) {
        // Layout is recomputed on every show so that current layout data applies.
        updateViewLayout();
        LiveCourseGlxConfig.LIVE_INFO.setContinueRightNumber(continueRightNum);
        // Below 3 no animation plays, though the layout and stored count have already been
        // updated.
        if (continueRightNum < 3) {
            return;
        }
        String fileName;
        // Example: 7 picks continuity_right.svga with number1 7 and number2 -1. 23 picks
        // mvp_legendary.svga with number1 2 and number2 3.
        if (continueRightNum > 0 && continueRightNum < 10) {
            fileName = "continuity_right.svga";
            number1 = continueRightNum;
            number2 = -1;
        } else {
            fileName = "mvp_legendary.svga";
            number1 = continueRightNum / 10;
            number2 = continueRightNum - 10 * number1;
        }
        SVGAParserUtil.getDefault().decodeFromAssets(fileName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                ivContinueRight.setVisibility(View.VISIBLE);
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                // Only single-digit counts inject a bitmap, under the image key "plain". Two-digit
                // counts play with an empty dynamic entity.
                if (number2 < 0) {
                    BitmapDrawable bitmapDrawable = getBitmapWithNumber(number1);
                    dynamicEntity.setDynamicImage(bitmapDrawable.getBitmap(), "plain");
                }
                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                ivContinueRight.setImageDrawable(drawable);
                ivContinueRight.startAnimation();
                // With clearsAfterStop false, the last frame stays drawn after stopAnimation
                // instead of being cleared.
                ivContinueRight.setClearsAfterStop(false);
                // After 5000 ms the view becomes INVISIBLE, keeping its layout space. The dismiss
                // event is posted asynchronously, and the feature then removes this view and drops
                // its reference.
                ivContinueRight.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivContinueRight.stopAnimation();
                        ivContinueRight.setVisibility(View.INVISIBLE);

                        CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.MVP_CONTINUE_DISMISS_BROADCASR);

                    }
                }, 5000);
            }

            @Override
            public void onError() {

            }
        });

    }
}
