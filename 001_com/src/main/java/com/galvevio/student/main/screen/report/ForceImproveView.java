/*
 * Shows a full-screen overlay that animates a card describing how mastery changed in a paper
 * report. The card has the total score and a progress bar on top and one line per sub-mastery item
 * below, framed by a badge, a stars image and a rotating aureole, depending on whether the total
 * rose, stayed level or fell. update sorts the total difference into one of three states, reshapes
 * the nested views for that state, sizes the item list and the result duration, then posts
 * startEntrance. The entrance drops the card from above the screen with a damped bounce while the
 * dim mask fades in; when the drop ends, the nested views start the score sweep, the item fade-in
 * and, in the improve state, the star frames and the aureole spin. The inner classes read the
 * outer layoutState and resultDuration, so update must set both before any animation runs.
 */
package com.galvevio.student.main.screen.report;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.base.util.TextFontUtil;
import com.galvevio.student.R;
import com.galvevio.student.main.component.progressbar.StarProgressBar;
import com.galvevio.student.service.net.bean.GetPaperReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds three children stacked in add order: a dim mask, the star burst frames and the card. The
 * card therefore draws above the frames, and the frames draw above the mask.
 */
public class ForceImproveView extends FrameLayout implements SszViewContract
{
    private static final String TAG = ForceImproveView.class.getSimpleName();

    /**
     * Length in ms of the card's drop. It runs alongside the mask fade, so with equal values both
     * end together at 760 ms.
     */
    private static final int FALL_DURATION = 760;
    /**
     * Shared by the mask fade and the 18-frame star burst. With the linear interpolator over
     * indices 0 to 17, each frame shows for about 760 / 17 ≈ 45 ms.
     */
    private static final int BASE_DURATION = 760;
    /**
     * Fade-in length of each sub-mastery line. Together with ITEM_DELAY_STEP it also sets
     * resultDuration in update.
     */
    private static final int ITEM_DURATION = 600;
    /**
     * Start offset between consecutive lines: line i starts i × 300 ms after the combined set
     * starts.
     */
    private static final int ITEM_DELAY_STEP = 300;
    /**
     * Score sweep length used when the report has no sub-mastery items.
     */
    private static final int DEFAULT_RESULT_DURATION = 400;

    /**
     * Possible values of layoutState. 0 is also the field's default, so before any update with a
     * total bean the view behaves as in the improve state.
     */
    private static final int STATE_IMPROVE = 0;
    private static final int STATE_INVARIANT = 1;
    private static final int STATE_DECLINE = 2;

    /**
     * Filled by getLayoutCenter on first use and never recomputed afterwards.
     */
    private Point layoutCenter = null;
    /**
     * Length in ms of the header's score sweep. update sets it so the sweep ends together with the
     * last sub-mastery line.
     */
    private int resultDuration = DEFAULT_RESULT_DURATION;

    private View maskView;
    private ImageView starImageView;
    private AureoleForceView aureoleView;

    /**
     * Written only by update. The nested views read it when they pick badges, colours and margins,
     * and when they decide whether to spin the aureole.
     */
    private int layoutState;

    /**
     * Built once by startEntrance and reused on later entrances. hideIfIdle reads whether it is
     * running.
     */
    private AnimatorSet entranceAnimator;
    /**
     * Built lazily and reused. It is started only from the drop's end callback, and only in the
     * improve state.
     */
    private ValueAnimator starsDisperseAnimator;
    private ObjectAnimator maskAlphaAnimator;
    private ObjectAnimator forceFallAnimator;

    /**
     * Frames of the star burst in playing order. Index 0 is the still image set in initTheme.
     * getStarsDisperseAnimator maps its animated value straight onto these indices.
     */
    private int[] STAR_DRAWABLES = new int[] {
            R.mipmap.ic_star_disperse_1,
            R.mipmap.ic_star_disperse_2,
            R.mipmap.ic_star_disperse_3,
            R.mipmap.ic_star_disperse_4,
            R.mipmap.ic_star_disperse_5,
            R.mipmap.ic_star_disperse_6,
            R.mipmap.ic_star_disperse_7,
            R.mipmap.ic_star_disperse_8,
            R.mipmap.ic_star_disperse_9,
            R.mipmap.ic_star_disperse_10,
            R.mipmap.ic_star_disperse_11,
            R.mipmap.ic_star_disperse_12,
            R.mipmap.ic_star_disperse_13,
            R.mipmap.ic_star_disperse_14,
            R.mipmap.ic_star_disperse_15,
            R.mipmap.ic_star_disperse_16,
            R.mipmap.ic_star_disperse_17,
            R.mipmap.ic_star_disperse_18
    };

    /**
     * Runs the four SszViewContract setup steps in order. The components must exist before the
     * theme and the listeners touch them.
     */
    public ForceImproveView(Context context)
    {
        super(context);
        initComponent();
        initTheme();
        initListener();
        initLanguage();
    }

    //Init
    @Override
    public void initComponent()
    {
        // Fills the parent so the mask can cover the whole area and the card can be centred.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The star burst area is 375 × 250 dp. Only horizontal centring is set here; its vertical
        // place comes from the top margin that update computes.
        int wh = ResourcesManager.instance().dipToPx(250);
        int sw = ResourcesManager.instance().dipToPx(375);
        starImageView = new ImageView(getContext());
        FrameLayout.LayoutParams slp = new FrameLayout.LayoutParams(sw, wh);
        slp.gravity = Gravity.CENTER_HORIZONTAL;
        starImageView.setLayoutParams(slp);
        starImageView.setVisibility(GONE);

        // Centred both ways. getForceViewFallAnimator moves it with translationY, measured from
        // this centred spot.
        aureoleView = new AureoleForceView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        aureoleView.setLayoutParams(lp);

        // Add order sets drawing order: the mask at the bottom, then the star frames, then the
        // card on top.
        addView(maskView);
        addView(starImageView);
        addView(aureoleView);

        // Stays hidden until the entrance set starts and calls setVisibility(VISIBLE).
        setVisibility(GONE);
    }

    @Override
    public void initTheme()
    {
        // Half-transparent black. The mask fade then animates the view's own alpha from 0 to 1 on
        // top of this colour.
        maskView.setBackgroundColor(Color.parseColor("#80000000"));
        starImageView.setImageDrawable(ResourcesManager.instance().getDrawable(STAR_DRAWABLES[0]));
    }

    @Override
    public void initListener()
    {
        // The mask and the card both dismiss on tap through hideIfIdle. A tap during the entrance
        // or the item animations is therefore ignored rather than cutting them short.
        maskView.setOnClickListener(new OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                hideIfIdle();
                // Click tracking runs after the dismiss check, whether or not the overlay was
                // hidden.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        aureoleView.setOnClickListener(new OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                hideIfIdle();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initLanguage()
    {

    }

    //Public interface
    public void reset()
    {
        // Hides at once. Of the running animators only the endless aureole rotation is cancelled.
        setVisibility(GONE);
        cancelAureoleRotation();
    }

    /**
     * Entry point that fills the overlay from a mastery diff and plays it. A null bean does
     * nothing, not even the entrance.
     */
    public void update(GetPaperReportBean.PaperReportBean.MasteryDiffBean diffBean)
    {
        if (diffBean != null) {
            GetPaperReportBean.PaperReportBean.MasteryDiffBean.TotalMasteryBean totalBean = diffBean.getTotalMastery();
            if (totalBean != null) {
                // Double.compare gives the sign of the total diff. Zero means invariant and
                // negative means decline; both remove the aureole and the stars. Positive, or any
                // other result, means improve and shows both. If the total bean is null,
                // layoutState keeps its previous value.
                switch (Double.compare(totalBean.getDiff(), 0))
                {
                    case 0:
                        layoutState = STATE_INVARIANT;
                        aureoleView.collapseAureole();
                        break;
                    case -1:
                        layoutState = STATE_DECLINE;
                        aureoleView.hideAureole();
                        break;
                    case 1:
                    default:
                        layoutState = STATE_IMPROVE;
                        aureoleView.showAureole();
                        break;
                }
            }

            // resultDuration matches the moment the last item line finishes. With 3 items it is
            // 600 + 2 × 300 = 1200 ms: the delay of the last line plus its fade length. A null or
            // empty list falls back to 400 ms.
            List<GetPaperReportBean.PaperReportBean.MasteryDiffBean.SubMasteryBean> subBeans = diffBean.getSubMastery();
            int subSize = 0;
            if (subBeans == null || subBeans.isEmpty()) {
                resultDuration = DEFAULT_RESULT_DURATION;
            } else {
                subSize = subBeans.size();
                resultDuration = ITEM_DURATION + (subSize - 1) * ITEM_DELAY_STEP;
            }

            // Only the improve state plays the star burst, so only then is its image placed.
            if (isImproveState()) {
                //Update star image view top margin
                FrameLayout.LayoutParams flp = (LayoutParams) starImageView.getLayoutParams();
                Point lc = getLayoutCenter();
                // Uses the height estimated from the item count, because the new item lines are
                // added only by the aureoleView.update call further down.
                int h = aureoleView.getBoardHeight(subSize);
                // Places the 250 dp burst image so that its bottom lies 45 dp below a point half a
                // board height above the centre. Example at density 1 with lc.y = 400 and a board
                // of 300: 400 − 150 − 250 + 45 = 45.
                int topMargin = lc.y - h / 2 - ResourcesManager.instance().dipToPx(250) + ResourcesManager.instance().dipToPx(45);
                flp.topMargin = topMargin;
                starImageView.setLayoutParams(flp);
            }

            // Pushes the bean down to the badge, the score header and the item list. It must
            // follow the state switch above because those views read layoutState.
            aureoleView.update(diffBean);

            // Posted, so the entrance starts on a later main-thread pass instead of inside this
            // call.
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    startEntrance();
                }
            });
        }
    }

    //Animator
    //  1.ForceViewFallAnimator
    //  2.BgAlphaAnimator
    //  3.StarsDisperseAnimator
    private ObjectAnimator getBgAlphaAnimator()
    {
        // Fades the mask in over 760 ms. It is built once and reused by the entrance set.
        if (maskAlphaAnimator == null) {
            maskAlphaAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0, 1);
            maskAlphaAnimator.setDuration(BASE_DURATION);
        }
        return maskAlphaAnimator;
    }

    private ObjectAnimator getForceViewFallAnimator()
    {
        // Builds the card's drop. It starts above the visible area and settles at its centred spot
        // through shrinking overshoots.
        Point lc = getLayoutCenter();
        // Reads the board's height from its last layout, unlike update, which estimates the height
        // from the item count.
        int aureoleHeight = aureoleView.getBoardHeight();
        // The 33 dp and 35 dp equal BOARD_TOP_OFFSET and STAR_MARGIN in value. topY moves the
        // card's centre up by the half-height of the area, plus half a board, plus 68 dp. Example
        // at density 1 with lc.y = 400 and board height 300: topMargin = −(150 + 33 + 35) = −218,
        // and topY = −218 − 400 = −618.
        int topMargin = -(aureoleHeight / 2 + ResourcesManager.instance().dipToPx(33) + ResourcesManager.instance().dipToPx(35));
        int topY = topMargin - lc.y;
        // After the start, the keyframes swing around rest with halving amplitude: +40, −20, +10,
        // −5, +2, then 0 dp. Positive translationY is downward, so the card first passes its spot
        // and then swings back, giving a damped landing.
        int targetY0 = ResourcesManager.instance().dipToPx(40);
        int targetY1 = -ResourcesManager.instance().dipToPx(20);
        int targetY2 = ResourcesManager.instance().dipToPx(10);
        int targetY3 = -ResourcesManager.instance().dipToPx(5);
        int targetY4 = ResourcesManager.instance().dipToPx(2);
        int targetY5 = 0;
        forceFallAnimator = ObjectAnimator.ofFloat(aureoleView, "translationY",
                new float[]{
                        topY,
                        targetY0,
                        targetY1,
                        targetY2,
                        targetY3,
                        targetY4,
                        targetY5
                });
        // The interpolator applies across the whole keyframe run, easing the start and end of the
        // 760 ms drop.
        forceFallAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        forceFallAnimator.setDuration(FALL_DURATION);
        forceFallAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                // Once the card has landed, the star burst plays in the improve state. The nested
                // views then start the score sweep, the spin (improve only) and the item fade-in.
                if (isImproveState()) {
                    getStarsDisperseAnimator().start();
                }
                aureoleView.startAnim();
            }
        });
        return forceFallAnimator;
    }

    /**
     * Computes the centre of the area below the status bar once and caches it. Example: a 1080 ×
     * 1920 screen with a 60 px status bar gives (540, 930).
     */
    private Point getLayoutCenter()
    {
        if (layoutCenter == null) {
            layoutCenter = new Point();
            int screenW = ScreenUtil.getScreenW(getContext());
            int screenH = ScreenUtil.getScreenH(getContext());
            int statusBarH = ScreenUtil.getStatusBarHeight(getContext());
            layoutCenter.x = screenW / 2;
            layoutCenter.y = (screenH - statusBarH) / 2;
        }
        return layoutCenter;
    }

    private ValueAnimator getStarsDisperseAnimator()
    {
        if (starsDisperseAnimator == null) {
            // Animates the frame index linearly from 0 to the last index, and each update swaps in
            // the drawable at that index. The image is visible only while the burst runs, so it
            // disappears after the last frame.
            starsDisperseAnimator = ValueAnimator.ofInt(0, STAR_DRAWABLES.length - 1);
            starsDisperseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    int value = (int) animation.getAnimatedValue();
                    starImageView.setImageDrawable(ResourcesManager.instance().getDrawable(STAR_DRAWABLES[value]));
                }
            });
            starsDisperseAnimator.setInterpolator(new LinearInterpolator());
            starsDisperseAnimator.setDuration(BASE_DURATION);
            starsDisperseAnimator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    super.onAnimationStart(animation);
                    starImageView.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    starImageView.setVisibility(GONE);
                }
            });
        }
        return starsDisperseAnimator;
    }

    /**
     * Stops the endless aureole spin; cancel leaves the image at its current angle. It is called
     * on dismiss, on reset and when the item fade-in set ends.
     */
    private void cancelAureoleRotation()
    {
        ObjectAnimator rotationAnimator = aureoleView.getAureoleRotationAnimator();
        rotationAnimator.cancel();
    }

    //Internal api
    private boolean isDeclineState()
    {
        return layoutState == STATE_DECLINE;
    }

    private boolean isImproveState()
    {
        return layoutState == STATE_IMPROVE;
    }

    private boolean isInvariantState()
    {
        return layoutState == STATE_INVARIANT;
    }

    /**
     * Hides the overlay and stops the spin only when neither the entrance set nor the item fade-in
     * is running. The score sweep and the star burst are not checked, so a tap while only those
     * run still hides the overlay.
     */
    private void hideIfIdle()
    {
        // A null entranceAnimator means no entrance has ever started, which counts as idle.
        if ((entranceAnimator == null || !entranceAnimator.isRunning()) &&
                !aureoleView.isSubMasteryAnimRunning()) {
            setVisibility(GONE);
            cancelAureoleRotation();
        }
    }

    /**
     * Builds the entrance set on the first call. The drop and the mask fade start together, and
     * the overlay turns visible when the set starts.
     */
    private void startEntrance()
    {
        if (entranceAnimator == null) {
            entranceAnimator = new AnimatorSet();
            entranceAnimator.play(getForceViewFallAnimator()).with(getBgAlphaAnimator());
            entranceAnimator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    super.onAnimationStart(animation);
                    setVisibility(VISIBLE);
                }
            });
        }
        // Starting an existing set again replays the same child animators from the beginning.
        entranceAnimator.start();
    }

    /**
     * AureoleForceView
     * <p>
     * <ol>
     * <li>aureole image</li>
     * <li>starForceView</li>
     * </ol>
     */
    class AureoleForceView extends FrameLayout implements SszViewContract
    {
        /**
         * Card wrapper: a 340 dp aureole image behind a StarForceView. In the improve state the
         * StarForceView is pushed down by computeStarsMargin; in the other states it sits with no
         * margin.
         */
        private static final float AUREOLE_SIZE = 340;

        private ImageView aureoleImage;
        private ObjectAnimator rotationAnimator;
        private StarForceView starForceView;

        public AureoleForceView(Context context)
        {
            super(context);
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        //Animator
        public ObjectAnimator getAureoleRotationAnimator()
        {
            // One full turn every 2 s, linear and repeating without end. In this class it is
            // stopped only through cancelAureoleRotation.
            if (rotationAnimator == null) {
                rotationAnimator = ObjectAnimator.ofFloat(aureoleImage, "rotation", 0, 360);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.setDuration(2000);
                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            }
            return rotationAnimator;
        }

        /**
         * Estimated board height for a given item count. It passes through StarForceView and
         * CommonForceView down to BoardView.getHeight(int).
         */
        public int getBoardHeight(int subCount)
        {
            return starForceView.getBoardHeight(subCount);
        }

        @Override
        public void initComponent()
        {
            // The aureole image is a square of AUREOLE_SIZE dp, centred horizontally at the top of
            // this frame.
            int wh = ResourcesManager.instance().dipToPx(AUREOLE_SIZE);
            aureoleImage = new ImageView(getContext());
            FrameLayout.LayoutParams alp = new FrameLayout.LayoutParams(wh, wh);
            alp.gravity = Gravity.CENTER_HORIZONTAL;
            aureoleImage.setLayoutParams(alp);
            aureoleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            starForceView = new StarForceView(getContext());
            FrameLayout.LayoutParams slp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The initial margins match the improve layout. collapseAureole and hideAureole later
            // set them to 0.
            int starsMargin = computeStarsMargin();
            slp.topMargin = slp.bottomMargin = starsMargin;
            slp.gravity = Gravity.CENTER_HORIZONTAL;
            starForceView.setLayoutParams(slp);

            // The aureole is added first, so the stars and the board draw on top of it.
            addView(aureoleImage);
            addView(starForceView);
        }

        /**
         * Half the aureole size minus 68 dp. At density 1 this is 170 − 68 = 102, used as both the
         * top and the bottom margin of the stars view.
         */
        private int computeStarsMargin()
        {
            int aureoleSize = ResourcesManager.instance().dipToPx(AUREOLE_SIZE);
            return aureoleSize / 2 - ResourcesManager.instance().dipToPx(68);
        }

        @Override
        public void initTheme()
        {
            aureoleImage.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_mastery_aureole));
        }

        @Override
        public void initListener()
        {

        }

        @Override
        public void initLanguage()
        {

        }

        public boolean isSubMasteryAnimRunning()
        {
            return starForceView.isSubMasteryAnimRunning();
        }

        /**
         * Called from the drop's end callback. The spin starts only in the improve state, while
         * the board animation starts in every state.
         */
        public void startAnim()
        {
            if (isImproveState()) {
                getAureoleRotationAnimator().start();
            }
            starForceView.startAnim();
        }

        /**
         * Used for the invariant state. It hides the aureole, removes the stars view's margins and
         * hides the stars image inside it.
         */
        private void collapseAureole()
        {
            aureoleImage.setVisibility(GONE);
            FrameLayout.LayoutParams flp = (LayoutParams) starForceView.getLayoutParams();
            flp.bottomMargin = flp.topMargin = 0;
            starForceView.setLayoutParams(flp);
            starForceView.collapseStars();
        }

        /**
         * Used for the decline state. At this level it changes the same views as collapseAureole
         * and differs only in calling hideStars.
         */
        private void hideAureole()
        {
            aureoleImage.setVisibility(GONE);
            FrameLayout.LayoutParams flp = (LayoutParams) starForceView.getLayoutParams();
            flp.bottomMargin = flp.topMargin = 0;
            starForceView.setLayoutParams(flp);
            starForceView.hideStars();
        }

        /**
         * Used for the improve state. It restores the margins that the other two remove, so a
         * later update can switch the layout back.
         */
        private void showAureole()
        {
            aureoleImage.setVisibility(VISIBLE);
            FrameLayout.LayoutParams flp = (LayoutParams) starForceView.getLayoutParams();
            int starsMargin = computeStarsMargin();
            flp.topMargin = flp.bottomMargin = starsMargin;
            starForceView.setLayoutParams(flp);
            starForceView.showStars();
        }

        /**
         * Forwards the bean unchanged. The outer update has already set the state-dependent
         * layout.
         */
        public void update(GetPaperReportBean.PaperReportBean.MasteryDiffBean diffBean)
        {
            starForceView.update(diffBean);
        }

        /**
         * Returns the board's height from its last layout. getForceViewFallAnimator uses it for
         * the start offset.
         */
        public int getBoardHeight()
        {
            return starForceView.getBoardHeight();
        }
    }

    /**
     * StarForceView
     *
     * <ol>
     * <li>starsImage</li>
     * <li>commonForceView</li>
     * </ol>
     */
    class StarForceView extends FrameLayout implements SszViewContract
    {
        /**
         * A 155 × 56 dp stars image sits at the top, and the badge-and-board view sits below it
         * with this margin in dp above and below. The margin is removed when the stars are hidden.
         */
        public static final float STAR_MARGIN = 35;

        private ImageView starsImage;
        private CommonForceView commonForceView;

        public StarForceView(Context context)
        {
            super(context);
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        //Public interface
        public boolean isSubMasteryAnimRunning()
        {
            return commonForceView.isSubMasteryAnimRunning();
        }

        public void startAnim()
        {
            commonForceView.startAnim();
        }

        public void update(GetPaperReportBean.PaperReportBean.MasteryDiffBean diffBean)
        {
            commonForceView.update(diffBean);
        }

        /**
         * Invariant state: the stars are hidden and the badge-and-board view moves up to the top
         * with no margins.
         */
        private void collapseStars()
        {
            starsImage.setVisibility(GONE);
            FrameLayout.LayoutParams flp = (LayoutParams) commonForceView.getLayoutParams();
            flp.bottomMargin = flp.topMargin = 0;
            commonForceView.setLayoutParams(flp);
        }

        /**
         * Decline state: same effect on the image and the margins as collapseStars.
         */
        private void hideStars()
        {
            starsImage.setVisibility(GONE);
            FrameLayout.LayoutParams flp = (LayoutParams) commonForceView.getLayoutParams();
            flp.bottomMargin = flp.topMargin = 0;
            commonForceView.setLayoutParams(flp);
        }

        /**
         * Improve state: the stars are shown and the STAR_MARGIN margins are restored.
         */
        private void showStars()
        {
            starsImage.setVisibility(VISIBLE);
            FrameLayout.LayoutParams flp = (LayoutParams) commonForceView.getLayoutParams();
            flp.topMargin = flp.bottomMargin = ResourcesManager.instance().dipToPx(STAR_MARGIN);
            commonForceView.setLayoutParams(flp);
        }

        public int getBoardHeight(int subCount)
        {
            return commonForceView.getBoardHeight(subCount);
        }

        public int getBoardHeight()
        {
            return commonForceView.getBoardHeight();
        }

        @Override
        public void initComponent()
        {
            // FIT_XY stretches the stars drawable to exactly 155 × 56 dp.
            int w = ResourcesManager.instance().dipToPx(155);
            int h = ResourcesManager.instance().dipToPx(56);
            starsImage = new ImageView(getContext());
            FrameLayout.LayoutParams slp = new FrameLayout.LayoutParams(w, h);
            slp.gravity = Gravity.CENTER_HORIZONTAL;
            starsImage.setLayoutParams(slp);
            starsImage.setScaleType(ImageView.ScaleType.FIT_XY);

            commonForceView = new CommonForceView(getContext());
            FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Starts with the improve layout's margins; collapseStars and hideStars set them to 0.
            clp.topMargin = clp.bottomMargin = ResourcesManager.instance().dipToPx(STAR_MARGIN);
            clp.gravity = Gravity.CENTER_HORIZONTAL;
            commonForceView.setLayoutParams(clp);

            // The stars image is added first, so where the two overlap it draws beneath the
            // badge-and-board view.
            addView(starsImage);
            addView(commonForceView);
        }

        @Override
        public void initTheme()
        {
            starsImage.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_force_improve_stars));
        }

        @Override
        public void initListener()
        {

        }

        @Override
        public void initLanguage()
        {

        }
    }

    /**
     * CommonForceView
     * <p>
     * <ol>
     * <li>badgeView</li>
     * <li>boardView
     * <ol>
     * <li>TopView</li>
     * <li>BottomView</li>
     * </ol>
     * </ol>
     */
    class CommonForceView extends FrameLayout implements SszViewContract
    {
        /**
         * Holds a 253 × 80 dp badge over a 300 dp wide board whose top sits this many dp down. At
         * density 1 the badge therefore overlaps the board's first 47 dp.
         */
        public static final float BOARD_TOP_OFFSET = 33;

        private ImageView badgeView;
        private BoardView boardView;

        public CommonForceView(Context context)
        {
            super(context);
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        //Public interface
        public boolean isSubMasteryAnimRunning()
        {
            return boardView.isSubMasteryAnimRunning();
        }

        public void startAnim()
        {
            boardView.startAnim();
        }

        /**
         * Picks one of six badge drawables: whole-paper or section, crossed with invariant,
         * improve, or any other state (decline). The board is updated whenever the bean is
         * non-null, even if its total bean is null.
         */
        public void update(GetPaperReportBean.PaperReportBean.MasteryDiffBean diffBean)
        {
            if (diffBean != null) {
                GetPaperReportBean.PaperReportBean.MasteryDiffBean.TotalMasteryBean totalBean = diffBean.getTotalMastery();
                if (totalBean != null) {
                    if (totalBean.isTotalMastery()) {
                        if (isInvariantState()) {
                            badgeView.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_total_mastery_invariant));
                        } else if (isImproveState()) {
                            badgeView.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_total_mastery_improve));
                        } else {
                            badgeView.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_total_mastery_decline));
                        }
                    } else {
                        if (isInvariantState()) {
                            badgeView.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_section_mastery_invariant));
                        } else if (isImproveState()) {
                            badgeView.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_section_mastery_improve));
                        } else {
                            badgeView.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_section_mastery_decline));
                        }
                    }
                }
                boardView.update(diffBean);
            }
        }

        /**
         * Delegates to the count-based estimate in BoardView.getHeight(int), not to the View
         * height.
         */
        public int getBoardHeight(int subCount)
        {
            return boardView.getHeight(subCount);
        }

        /**
         * Delegates to the board's View height from its last layout.
         */
        public int getBoardHeight()
        {
            return boardView.getHeight();
        }

        @Override
        public void initComponent()
        {
            // Wraps its content, so the frame takes the size of the board plus its 33 dp offset
            // and the badge.
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            int w = ResourcesManager.instance().dipToPx(253);
            int h = ResourcesManager.instance().dipToPx(80);
            badgeView = new ImageView(getContext());
            FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams(w, h);
            blp.gravity = Gravity.CENTER_HORIZONTAL;
            badgeView.setLayoutParams(blp);
            badgeView.setScaleType(ImageView.ScaleType.FIT_XY);

            boardView = new BoardView(getContext());
            FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ResourcesManager.instance().dipToPx(300),
                    LayoutParams.WRAP_CONTENT);
            llp.topMargin = ResourcesManager.instance().dipToPx(BOARD_TOP_OFFSET);
            boardView.setLayoutParams(llp);

            // The board is added before the badge, so the badge draws over the board's top edge.
            addView(boardView);
            addView(badgeView);
        }

        @Override
        public void initTheme()
        {

        }

        @Override
        public void initListener()
        {

        }

        @Override
        public void initLanguage()
        {

        }

        /**
         * BoardView
         *
         * <ol>
         * <li>TopView</li>
         * <li>BottomView</li>
         * </ol>
         */
        class BoardView extends LinearLayout implements SszViewContract
        {
            /**
             * Stacks a fixed 125 dp score header above the item list in a vertical LinearLayout.
             * This constant is both the header's layout height and part of the height estimate.
             */
            public static final float HEADER_HEIGHT = 125;

            private TopView topView;
            private BottomView bottomView;

            public BoardView(Context context)
            {
                super(context);
                initComponent();
                initTheme();
                initListener();
                initLanguage();
            }

            //Public interface
            public boolean isSubMasteryAnimRunning()
            {
                // Reports only the item fade-in; the header's score sweep is not tracked.
                return bottomView.isSubMasteryAnimRunning();
            }

            /**
             * Starts the score sweep and the item fade-in together, so with resultDuration set in
             * update both end at the same moment. Example with 3 items: both last 1200 ms.
             */
            public void startAnim()
            {
                topView.startAnim();
                bottomView.startAnim();
            }

            /**
             * Expects a non-null bean; CommonForceView calls this only inside its null check. The
             * item count tells the header whether to round all of its corners or only the top
             * ones.
             */
            public void update(GetPaperReportBean.PaperReportBean.MasteryDiffBean diffBean)
            {
                GetPaperReportBean.PaperReportBean.MasteryDiffBean.TotalMasteryBean totalBean = diffBean.getTotalMastery();
                List<GetPaperReportBean.PaperReportBean.MasteryDiffBean.SubMasteryBean> subBeans = diffBean.getSubMastery();
                topView.update(totalBean, subBeans == null ? 0 : subBeans.size());
                bottomView.update(subBeans);
            }

            /**
             * Header height plus the item list estimate. With 0 items this is just the 125 dp
             * header.
             */
            public int getHeight(int subCount)
            {
                return ResourcesManager.instance().dipToPx(HEADER_HEIGHT) + bottomView.getHeight(subCount);
            }

            @Override
            public void initComponent()
            {
                setOrientation(LinearLayout.VERTICAL);

                int width = LinearLayout.LayoutParams.MATCH_PARENT;
                int height = ResourcesManager.instance().dipToPx(HEADER_HEIGHT);
                topView = new TopView(getContext());
                LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(width, height);
                topView.setLayoutParams(hlp);

                width = LinearLayout.LayoutParams.MATCH_PARENT;
                height = LinearLayout.LayoutParams.WRAP_CONTENT;
                bottomView = new BottomView(getContext());
                LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(width, height);
                bottomView.setLayoutParams(flp);

                addView(topView);
                addView(bottomView);
            }

            @Override
            public void initTheme()
            {

            }

            @Override
            public void initListener()
            {

            }

            @Override
            public void initLanguage()
            {

            }

            /**
             * TopView
             *
             * <ol>
             * <li>scoreText</li>
             * <li>progressBar</li>
             * </ol>
             */
            class TopView extends FrameLayout implements SszViewContract
            {
                /**
                 * Shows the total mastery as a large percentage text above a star progress bar,
                 * both centred in a vertical container.
                 */
                private LinearLayout container;
                private TextView scoreText;
                private StarProgressBar progressBar;

                /**
                 * Start and end of the score sweep. The defaults 0 and 100 hold only until an
                 * update with a total bean replaces them.
                 */
                private float currentProgress = 0;
                private float targetProgress = 100;

                public TopView(Context context)
                {
                    super(context);
                    initComponent();
                    initTheme();
                    initListener();
                    initLanguage();
                }

                //Public interface
                public void startAnim()
                {
                    // Each call builds a new animator from currentProgress to targetProgress over
                    // resultDuration, updating the text and the bar together on every frame. The
                    // values are read at call time, so update must run first.
                    ValueAnimator animator = ValueAnimator.ofFloat(currentProgress, targetProgress);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                    {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation)
                        {
                            float value = (float) animation.getAnimatedValue();
                            setScoreText(value);
                            progressBar.setProgress(value);
                        }
                    });
                    animator.setDuration(resultDuration);
                    animator.start();
                }

                /**
                 * Colours follow the state: decline has its own set with #FF8A8A text, while
                 * invariant and improve share the set with the primary colour. An itemSize of 0
                 * rounds all four corners; otherwise only the top corners are rounded, leaving the
                 * bottom to the item list's own background.
                 */
                public void update(GetPaperReportBean.PaperReportBean.MasteryDiffBean.TotalMasteryBean totalBean,
                        int itemSize)
                {
                    if (totalBean != null) {
                        int color;

                        if (isDeclineState()) {
                            if (itemSize == 0) {
                                setBackgroundDrawable(createRoundedDrawable(Color.parseColor("#F7F7F7")));
                            } else {
                                setBackgroundDrawable(createTopCornerDrawable(Color.parseColor("#F7F7F7")));
                            }

                            color = Color.parseColor("#FF8A8A");
                            scoreText.setTextColor(color);

                            progressBar.setBgColor(Color.parseColor("#F4EDE5"));
                            progressBar.setProgressColor(Color.parseColor("#FFAFAF"));
                            progressBar.setStarColor(Color.parseColor("#E5CCCB"));
                        } else {
                            if (itemSize == 0) {
                                setBackgroundDrawable(createRoundedDrawable(Color.parseColor("#EEFFF6")));
                            } else {
                                setBackgroundDrawable(createTopCornerDrawable(Color.parseColor("#EEFFF6")));
                            }

                            color = ResourcesManager.instance().getColor(R.color.colorPrimary);
                            scoreText.setTextColor(color);

                            progressBar.setBgColor(Color.parseColor("#E5F4EC"));
                            progressBar.setProgressColor(Color.parseColor("#80DCAC"));
                            progressBar.setStarColor(Color.parseColor("#CBE5D7"));
                        }

                        // The sweep runs from the previous score to the current one, that is from
                        // current − diff to current. Example: current 72.5 and diff −5 sweep from
                        // 77.5 down to 72.5. The text and the bar are set to the start value at
                        // once, so nothing jumps when the sweep begins.
                        double current = totalBean.getCurrent();
                        double target = totalBean.getDiff();
                        currentProgress = (float) (current - target);
                        targetProgress = (float) current;
                        setScoreText(currentProgress);
                        progressBar.setProgress(currentProgress);
                    }
                }

                @Override
                public void initComponent()
                {
                    container = new LinearLayout(getContext());
                    FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    clp.gravity = Gravity.CENTER;
                    container.setLayoutParams(clp);
                    container.setOrientation(LinearLayout.VERTICAL);

                    scoreText = new TextView(getContext());
                    LinearLayout.LayoutParams stlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    stlp.gravity = Gravity.CENTER_HORIZONTAL;
                    scoreText.setLayoutParams(stlp);
                    scoreText.setSingleLine();
                    scoreText.setEllipsize(TextUtils.TruncateAt.END);
                    // The size is passed in pixels after converting 40 sp, so setTextSize does not
                    // scale it again.
                    scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(40));
                    scoreText.setTypeface(Typeface.DEFAULT_BOLD);

                    int w = ResourcesManager.instance().dipToPx(183);
                    int h = ResourcesManager.instance().dipToPx(18);
                    progressBar = new StarProgressBar(getContext());
                    LinearLayout.LayoutParams splp = new LinearLayout.LayoutParams(w, h);
                    splp.topMargin = ResourcesManager.instance().dipToPx(6);
                    progressBar.setLayoutParams(splp);

                    container.addView(scoreText);
                    container.addView(progressBar);

                    addView(container);
                }

                @Override
                public void initTheme()
                {
                    // Default background, later replaced by update according to the state and the
                    // item count.
                    setBackgroundDrawable(createTopCornerDrawable(Color.parseColor("#EEFFF6")));
                    scoreText.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                    // Progress values are percentages, so the bar's maximum is 100.
                    progressBar.setMaxProgress(100);
                }

                @Override
                public void initListener()
                {

                }

                @Override
                public void initLanguage()
                {

                }

                private GradientDrawable createRoundedDrawable(int color)
                {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(color);
                    int radius = ResourcesManager.instance().dipToPx(20);
                    drawable.setCornerRadius(radius);
                    return drawable;
                }

                private GradientDrawable createTopCornerDrawable(int color)
                {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(color);
                    int radius = ResourcesManager.instance().dipToPx(20);
                    // GradientDrawable radii come as x,y pairs in the order top-left, top-right,
                    // bottom-right, bottom-left. Only the first two corners get the 20 dp radius.
                    drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                    return drawable;
                }

                /**
                 * Formats the score with two decimals and appends a smaller 16 sp percent sign.
                 * Example: 67.456 becomes "67.46%", with the "%" smaller than the 40 sp digits.
                 */
                private void setScoreText(float score)
                {
                    //Make score text
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    SpannableString scoreStr = new SpannableString(String.format("%.2f", score));
                    builder.append(scoreStr);

                    SpannableString percentStr = new SpannableString("%");
                    percentStr.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(16)),
                            0, percentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(percentStr);

                    scoreText.setText(builder);
                }
            }

            /**
             * BottomView
             * <p>
             * <ol>
             * <li>itemContainer</li>
             * </ol>
             */
            class BottomView extends FrameLayout implements SszViewContract
            {
                /**
                 * Lists one line per sub-mastery item with this much vertical padding in dp, on a
                 * white background whose bottom corners alone are rounded.
                 */
                private static final float PADDING_DP = 22;

                private LinearLayout itemContainer;

                /**
                 * The combined item fade-in. It stays null until the first startAnim that has at
                 * least one line, and isSubMasteryAnimRunning treats null as idle.
                 */
                private AnimatorSet itemAnimator;

                public BottomView(Context context)
                {
                    super(context);
                    initComponent();
                    initTheme();
                    initListener();
                    initLanguage();
                }

                private TextView createItemLabel(int topMargin)
                {
                    TextView itemText = new TextView(getContext());
                    LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    itemLp.gravity = Gravity.CENTER_HORIZONTAL;
                    itemLp.topMargin = topMargin;
                    itemText.setLayoutParams(itemLp);
                    itemText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                    itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                    itemText.setSingleLine();
                    itemText.setEllipsize(TextUtils.TruncateAt.END);
                    return itemText;
                }

                /**
                 * Estimates the list height from the item count instead of measuring: n text
                 * lines, 22 dp of padding top and bottom, and 10 dp between lines. Example at
                 * density 1 with a 20 px text height and 3 items: 60 + 44 + 20 = 124.
                 */
                public int getHeight(int subCount)
                {
                    if (subCount <= 0) {
                        return 0;
                    }

                    float textH = TextFontUtil.getTextHeight(ResourcesManager.instance().spToPx(14));
                    int marginTop = ResourcesManager.instance().dipToPx(10);
                    return (int) (textH * subCount
                            + ResourcesManager.instance().dipToPx(PADDING_DP) * 2
                            + (subCount - 1) * marginTop);
                }

                @Override
                public void initComponent()
                {
                    itemContainer = new LinearLayout(getContext());
                    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    itemContainer.setLayoutParams(lp);
                    itemContainer.setOrientation(LinearLayout.VERTICAL);
                    itemContainer.setGravity(Gravity.CENTER);
                    addView(itemContainer);
                }

                @Override
                public void initTheme()
                {
                    // Only the bottom corners are rounded, matching the header's top-corner shape
                    // when items exist.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.WHITE);
                    int radius = ResourcesManager.instance().dipToPx(20);
                    drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
                    setBackgroundDrawable(drawable);
                }

                @Override
                public void initListener()
                {

                }

                @Override
                public void initLanguage()
                {

                }

                //Public interface
                public boolean isSubMasteryAnimRunning()
                {
                    return (itemAnimator != null && itemAnimator.isRunning());
                }

                /**
                 * Builds one fade-and-slide set per line and plays them all together with
                 * staggered start delays. Line i rises 20 dp and fades in from i × 300 ms to i ×
                 * 300 + 600 ms. With no lines the method returns before building anything, so the
                 * spin is not stopped here.
                 */
                public void startAnim()
                {
                    int childCount = itemContainer.getChildCount();
                    if (childCount == 0) {
                        return;
                    }

                    List<AnimatorSet> mAnimatorSets = new ArrayList<>();
                    for (int i = 0; i < childCount; i++) {
                        View item = itemContainer.getChildAt(i);
                        ObjectAnimator testAlphaAnimator = ObjectAnimator.ofFloat(item, "alpha", 0, 1);
                        float translationY = ResourcesManager.instance().dipToPx(20);
                        ObjectAnimator transYAnimator = ObjectAnimator.ofFloat(item, "translationY", translationY, 0);

                        // This local shadows the itemAnimator field inside the loop; the field
                        // itself is assigned after the loop.
                        AnimatorSet itemAnimator = new AnimatorSet();
                        itemAnimator.play(testAlphaAnimator).with(transYAnimator);
                        itemAnimator.setDuration(ITEM_DURATION);
                        itemAnimator.setStartDelay(i * ITEM_DELAY_STEP);
                        itemAnimator.addListener(new AnimatorListenerAdapter()
                        {
                            @Override
                            public void onAnimationStart(Animator animation)
                            {
                                super.onAnimationStart(animation);
                                // update leaves the lines INVISIBLE; each becomes visible only
                                // when its own delayed set starts.
                                item.setVisibility(VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation)
                            {
                                super.onAnimationEnd(animation);

                            }
                        });

                        mAnimatorSets.add(itemAnimator);
                    }

                    // The per-line sets are joined with play().with(), so they all start together
                    // and only their start delays space them out. The whole set lasts 600 + (n −
                    // 1) × 300 ms, the same as resultDuration.
                    itemAnimator = new AnimatorSet();
                    AnimatorSet.Builder builder = null;
                    if (mAnimatorSets.size() > 0) {
                        builder = itemAnimator.play(mAnimatorSets.get(0));
                    }
                    if (builder != null) {
                        for (int i = 1; i < mAnimatorSets.size(); i++) {
                            builder.with(mAnimatorSets.get(i));
                        }
                    }
                    itemAnimator.addListener(new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationStart(Animator animation)
                        {
                            super.onAnimationStart(animation);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            super.onAnimationEnd(animation);
                            // Once the last line has faded in, the aureole spin is stopped, which
                            // ends the improve animation.
                            cancelAureoleRotation();
                        }
                    });
                    itemAnimator.start();
                }

                /**
                 * Rebuilds the lines from scratch on every call. The container height is set to
                 * the getHeight estimate, so the board has its final size before the lines fade
                 * in.
                 */
                public void update(List<GetPaperReportBean.PaperReportBean.MasteryDiffBean.SubMasteryBean> subBeans)
                {
                    itemContainer.removeAllViews();

                    // A null list sets the height to 0; an empty list reaches the same height
                    // through getHeight(0).
                    if (subBeans == null) {
                        LayoutParams emptyLp = (LayoutParams) itemContainer.getLayoutParams();
                        emptyLp.height = getHeight(0);
                        itemContainer.setLayoutParams(emptyLp);
                    }

                    if (subBeans != null) {
                        int size = subBeans.size();

                        int marginTop = ResourcesManager.instance().dipToPx(10);
                        int height = getHeight(size);
                        LayoutParams lp = (LayoutParams) itemContainer.getLayoutParams();
                        lp.height = height;
                        itemContainer.setLayoutParams(lp);

                        for (int i = 0; i < size; i++) {
                            GetPaperReportBean.PaperReportBean.MasteryDiffBean.SubMasteryBean bean = subBeans.get(i);
                            int topMargin = i == 0 ? 0 : marginTop;
                            TextView itemText = createItemLabel(topMargin);

                            //Normal text
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            // Each line shows the chapter name, a colon and a space, followed by
                            // the signed change.
                            SpannableString normalStr = new SpannableString(String.format("%s： ", bean.getChapterName()));
                            builder.append(normalStr);

                            //Color text
                            SpannableString spannableString;
                            // The sign picks the text and the colour. Zero shows an uncoloured +0.
                            // A negative diff shows its magnitude after a minus sign in #FF8A8A. A
                            // positive diff, or any other result, shows a plus sign in the primary
                            // colour. Example: a diff of −3.456 becomes "-3.46%".
                            switch (Double.compare(bean.getDiff(), 0))
                            {
                                case 0:
                                    spannableString = new SpannableString(String.format("+0"));
                                    break;
                                case -1:
                                    spannableString = new SpannableString(String.format("-%.2f%%", -bean.getDiff()));
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8A8A")),
                                            0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    break;
                                case 1:
                                default:
                                    spannableString = new SpannableString(String.format("+%.2f%%", bean.getDiff()));
                                    spannableString.setSpan(new ForegroundColorSpan(ResourcesManager.instance().getColor(R.color.colorPrimary)),
                                            0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    break;
                            }
                            builder.append(spannableString);

                            itemText.setText(builder);
                            // The line stays hidden until its fade-in set starts in startAnim.
                            itemText.setVisibility(INVISIBLE);
                            itemContainer.addView(itemText);
                        }
                    }
                }
            }
        }
    }
}
