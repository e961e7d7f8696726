/*
 * Shows a pop-up for experience gained. update() stores a base value, a gain and a fraction, then
 * plays two animations together: the board drops in and the background fades in. When the
 * animation starts, the view becomes visible and shows the base value and a percentage line. When
 * it ends, the NumberView counts up from base to base plus gain. Tapping the background or the
 * close image hides the view, the enter image goes to the listener, and taps on the board itself
 * are swallowed.
 */
package com.galvevio.student.main.screen.report;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;

public class ExperienceImproveView extends RelativeLayout {

    /**
     * Length in milliseconds of the count-up that NumberView runs after the entrance animation
     * ends.
     */
    private static final int NUMBER_DURATION = 380;

    /**
     * Shared by the board translation and the background fade, so both finish at the same moment.
     */
    private static final int ANIMATION_DURATION = 760;

    private ImageView closeImage;

    private ImageView enterImage;

    private NumberView expNumberView;

    private TextView overText;

    private View backgroundView;

    private RelativeLayout boardView;

    /**
     * Built only in onFinishInflate, so it stays null for a view created in code without
     * inflation, and then update() just stores the values.
     */
    private AnimatorSet animatorSet;

    private ObjectAnimator translationAnimator;

    private ObjectAnimator alphaAnimator;

    private int baseExp = 0;

    private int gainedExp = 0;

    /**
     * Fraction expected in 0..1; it is multiplied by 100 and truncated for display, e.g. 0.456
     * shows as 45.
     */
    private float percent = 0;

    public interface ExpImproveViewListener {
        void onEnterClick();
    }

    private ExpImproveViewListener listener;

    public ExperienceImproveView(Context context) {
        super(context);
    }

    public ExperienceImproveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExperienceImproveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initAnimators() builds animators on boardView and backgroundView, which initViews() looks
        // up, so initViews() must run first.
        initViews();
        initAnimators();
    }

    /**
     * Hides the view but keeps the stored values; the next update() makes it visible again through
     * the animation start listener.
     */
    public void reset() {
        setVisibility(GONE);
    }

    public void setListener(ExpImproveViewListener listener) {
        this.listener = listener;
    }

    /**
     * The values must be stored before start() because the listener's onAnimationStart and
     * onAnimationEnd read these fields rather than taking parameters.
     */
    public void update(int baseExp, int gainedExp, float percent) {
        this.baseExp = baseExp;
        this.gainedExp = gainedExp;

        this.percent = percent;

        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    private void initAnimators() {
        alphaAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", 0, 1);
        alphaAnimator.setDuration(ANIMATION_DURATION);

        // The board's start offset is half the usable height, meaning the screen height minus the
        // status bar, halved.
        Point centerPoint = new Point();

        centerPoint.x = ScreenUtil.getScreenW(getContext()) / 2;
        centerPoint.y = (ScreenUtil.getScreenH(getContext()) - ScreenUtil.getStatusBarHeight(getContext())) / 2;

        // Keyframes give a damped bounce. The board starts above its place, overshoots down 40dp,
        // then swings back by shrinking amounts (-20, 10, -5, 2dp) and settles at 0. E.g. a 1920px
        // screen with a 60px status bar gives y0 = -(1860/2) = -930px.
        int y0 = -centerPoint.y;
        int y1 = ResourcesManager.instance().dipToPx(40);
        int y2 = -ResourcesManager.instance().dipToPx(20);
        int y3 = ResourcesManager.instance().dipToPx(10);
        int y4 = -ResourcesManager.instance().dipToPx(5);
        int y5 = ResourcesManager.instance().dipToPx(2);
        int y6 = 0;
        translationAnimator = ObjectAnimator.ofFloat(boardView, "translationY", y0, y1, y2, y3, y4, y5, y6);
        translationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        translationAnimator.setDuration(ANIMATION_DURATION);

        animatorSet = new AnimatorSet();
        animatorSet.play(translationAnimator).with(alphaAnimator);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // Visibility is switched on here and not in update(), so nothing appears until the
                // animation really begins, and the number is reset to the base value the count-up
                // starts from.
                setVisibility(VISIBLE);
                boardView.setVisibility(VISIBLE);
                expNumberView.setText(String.valueOf(baseExp));

                // Percentage is truncated to an int, e.g. percent 0.8 puts 80 into the fixed
                // sentence.
                overText.setText("超过榜上" + (int)(percent * 100) + "%的同班同学");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The count starts only after the board has landed; NumberView ignores it if an
                // earlier count is still running.
                expNumberView.start(baseExp, baseExp + gainedExp, NUMBER_DURATION);
            }
        });
    }

    private void initViews() {
        backgroundView = findViewById(R.id.view_bg);
        boardView = findViewById(R.id.view_board);
        closeImage = findViewById(R.id.image_close);
        enterImage = findViewById(R.id.image_enter);
        expNumberView = findViewById(R.id.text_exp);
        overText = findViewById(R.id.text_over);

        // Tapping the dimmed area outside the board closes the pop-up.
        backgroundView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // This button does not hide the view itself; with no listener set, the tap is only
        // tracked.
        enterImage.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEnterClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // consumes clicks on the board so they do not close the view
        boardView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Only changes visibility; the animator and listener are left untouched.
     */
    private void hide() {
        setVisibility(GONE);
    }
}
