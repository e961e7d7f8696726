/*
 * Bottom marking bar with three result buttons (full marks, partial marks and zero), a mark
 * button, and a next-question strip stacked over the same area. Choosing a result stores
 * selectedScore, sets marking and currentState, and starts one of three "to" animations. Each of
 * these slides markLayout, and for partial or zero marks also slides the chosen button left; its
 * start callback hides the other buttons and shows the strip. Choosing the same button again,
 * goUnMarkState or sszReset starts the matching "from" animation. That animation shows all buttons
 * again and keeps the score as a label on the chosen one. The constructor's call order is
 * required.
 */
package com.galvevio.student.main.screen.smallteacher.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.screen.smallteacher.adapter.MarkPlaneListAdapter;
import com.galvevio.student.main.screen.smallteacher.popupwindow.PartRightPopupWindow;

public class MarkStyleSolutionProcessBottomView extends FrameLayout implements
        SszResetContract {
    /**
     * Null means unmarked; the restore methods use this to choose between plain icons and a score
     * label.
     */
    private Integer selectedScore;
    private int questionScore;
    private int screenWidth;
    /**
     * Negative x offset equal to one third of the width left after the divider and mark button.
     * The partial button moves one step, and the all-wrong button moves two.
     */
    private float stepDistance;
    /**
     * Offset markLayout slides to while a result is shown; it is set once in
     * computeAnimationDistances.
     */
    private float resultSlideDistance;
    private float slideRemainder;
    private int markTextWidth;

    private enum MarkState {
        ALL_WRONG, ALL_RIGHT, PART_RIGHT, NONE
    }

    private PartRightPopupWindow partRightPopup;

    private FrameLayout allRightItem;
    private ImageView allRightImage;
    private TextView allRightText;

    private FrameLayout allWrongItem;
    private TextView allWrongText;
    private ImageView allWrongImage;

    private FrameLayout partRightItem;
    private TextView partRightText;
    private ImageView partRightImage;

    private LinearLayout contentLayout;
    private LinearLayout switchLayout;
    private TextView nextQuestionText;
    private TextView markText;
    private LinearLayout markLayout;
    private View bottomDivider;

    /**
     * markSlideOut is shared by all three "to" sets, and markSlideBack by all three "from" sets.
     */
    private ObjectAnimator markSlideOut;
    private ObjectAnimator markSlideBack;
    private AnimatorSet toAllRightAnimator;
    private AnimatorSet fromAllRightAnimator;
    private AnimatorSet toAllWrongAnimator;
    private AnimatorSet fromAllWrongAnimator;
    private AnimatorSet toPartRightAnimator;
    private AnimatorSet fromPartRightAnimator;

    private MarkPlanePopupwindow markPlanePopup;

    /**
     * Result currently shown. It becomes NONE as soon as a "from" animation is started, and
     * goUnMarkState reads it to pick which animation to reverse.
     */
    private MarkState currentState;

    /**
     * True while a result is shown. The play methods do nothing while it is set, and the mark
     * methods use it to toggle back instead of notifying the listener.
     */
    private boolean marking = false;

    private OnBottomItemClickListener bottomItemClickListener;

    /**
     * Order matters here. initListener needs the views and popup built by initComponent.
     * computeAnimationDistances reads the widths of those views. initAnimators fixes the computed
     * distances into its animators, so later changes to the distance fields do not reach them.
     */
    public MarkStyleSolutionProcessBottomView(Context context) {
        super(context);
        initComponent();
        initListener();
        computeAnimationDistances();
        initAnimators();
        initTheme();
    }

    private GradientDrawable getAllRightItemActivateBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#6DC898"));
        drawable.setCornerRadius(ResourcesManager.instance().dipToPx(90.0F));
        return drawable;
    }

    private GradientDrawable getAllWrongItemActivateBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#FF8999"));
        drawable.setCornerRadius(ResourcesManager.instance().dipToPx(90.0F));
        return drawable;
    }

    /**
     * Background for the mark button while a result is shown; see activateMarkText.
     */
    private GradientDrawable getDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#6DC898"));
        drawable.setCornerRadius(ResourcesManager.instance().dipToPx(4.0F));
        return drawable;
    }

    private GradientDrawable getPartRightItemActivateBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#FF9D2C"));
        drawable.setCornerRadius(ResourcesManager.instance().dipToPx(90.0F));
        return drawable;
    }

    /**
     * Built lazily, once. Options 1 to 3 give 25, 50 or 75 percent of questionScore rounded up,
     * and option 4 opens the score grid.
     */
    private PartRightPopupWindow getPartRightPopupWindow() {
        if (partRightPopup == null) {
            partRightPopup = new PartRightPopupWindow(getContext());
            partRightPopup.setOnItemSelectListener(new PartRightPopupWindow.OnItemSelectListener() {
                @Override
                public void onItemSelect(int which) {
                    if (which == 1) {
                        // With questionScore 10: option 1 gives ceil(2.5) = 3, option 2 gives 5,
                        // and option 3 gives ceil(7.5) = 8.
                        markPartRight((int) Math.ceil(questionScore * 25d / 100));
                    } else if (which == 2) {
                        markPartRight((int) Math.ceil(questionScore * 50d / 100));
                    } else if (which == 3) {
                        markPartRight((int) Math.ceil(questionScore * 75d / 100));
                    } else if (which == 4) {
                        showMarkPlanePopup();
                    }
                }
            });
        }

        return partRightPopup;
    }

    /**
     * Runs at the start of the "from" animation. It shows all three buttons and hides the strip.
     * It then either returns every button to its icon or, if a score is held, keeps it as a label
     * on the all-right button.
     */
    private void restoreUnmarkedFromAllRight() {
        setAllItemVisibility(View.VISIBLE);
        bottomDivider.setVisibility(View.VISIBLE);
        switchLayout.setVisibility(View.GONE);
        resetMarkTextStyle();
        if (selectedScore == null) {
            showUnmarkedState();
        } else {
            showAllRightScoreLabel();
        }
    }

    /**
     * Runs at the start of the "to" animation. The other buttons become INVISIBLE rather than
     * GONE, so they keep their space and the row does not reflow under the sliding views.
     */
    private void showAllRightResult() {
        allRightItem.setVisibility(VISIBLE);
        partRightItem.setVisibility(INVISIBLE);
        allWrongItem.setVisibility(INVISIBLE);
        bottomDivider.setVisibility(INVISIBLE);
        switchLayout.setVisibility(VISIBLE);
        activateMarkText();
        showAllRightScoreLabel();
    }

    /**
     * Same as restoreUnmarkedFromAllRight, but a held score is labelled on the all-wrong button.
     */
    private void restoreUnmarkedFromAllWrong() {
        setAllItemVisibility(View.VISIBLE);
        bottomDivider.setVisibility(View.VISIBLE);
        switchLayout.setVisibility(GONE);
        resetMarkTextStyle();
        if (selectedScore == null) {
            showUnmarkedState();
        } else {
            showAllWrongScoreLabel();
        }
    }

    private void showAllWrongResult() {
        partRightItem.setVisibility(View.INVISIBLE);
        allRightItem.setVisibility(View.INVISIBLE);
        allWrongItem.setVisibility(View.VISIBLE);
        bottomDivider.setVisibility(INVISIBLE);
        switchLayout.setVisibility(VISIBLE);
        activateMarkText();
        showAllWrongScoreLabel();
    }

    /**
     * Same as restoreUnmarkedFromAllRight, but a held score is labelled on the partial button.
     */
    private void restoreUnmarkedFromPartRight() {
        setAllItemVisibility(View.VISIBLE);
        bottomDivider.setVisibility(View.VISIBLE);
        switchLayout.setVisibility(View.GONE);
        resetMarkTextStyle();
        if (selectedScore == null) {
            showUnmarkedState();
        } else {
            showPartRightScoreLabel();
        }
    }

    private void showPartRightResult() {
        allRightItem.setVisibility(View.INVISIBLE);
        partRightItem.setVisibility(View.VISIBLE);
        allWrongItem.setVisibility(View.INVISIBLE);
        bottomDivider.setVisibility(INVISIBLE);
        switchLayout.setVisibility(VISIBLE);
        activateMarkText();
        showPartRightScoreLabel();
    }

    private void setAllItemVisibility(int visibility) {
        allRightItem.setVisibility(visibility);
        partRightItem.setVisibility(visibility);
        allWrongItem.setVisibility(visibility);
    }

    /**
     * Disabled buttons ignore clicks, which is how markTeacherBest locks the result until sszReset
     * enables them again.
     */
    private void setOperaEnable(boolean enable) {
        allRightItem.setEnabled(enable);
        partRightItem.setEnabled(enable);
        allWrongItem.setEnabled(enable);
    }

    private boolean isFullScore(int score) {
        return score == questionScore;
    }

    private boolean isZeroScore(int score) {
        return score == 0;
    }

    /**
     * A score equal to questionScore is checked first as full, so for a question worth 0 points a
     * score of 0 counts as full, not zero.
     */
    private boolean isPartialScore(int score) {
        return score > 0 && score < questionScore;
    }


    /**
     * Refills the grid from questionScore each time, then shows it at the bottom of the window
     * that holds partRightItem.
     */
    private void showMarkPlanePopup() {
        markPlanePopup.setQuestionScore(questionScore);
        markPlanePopup.showAtLocation(partRightItem, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns every button to its icon with empty text and makes all three visible.
     */
    private void showUnmarkedState() {
        resetAllRightItem();
        resetAllWrongItem();
        resetPartRightItem();
        setAllItemVisibility(View.VISIBLE);
    }

    private void resetAllRightItem() {
        allRightText.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.drawable.all_right_bg));
        allRightText.setText("");
        allRightImage.setVisibility(VISIBLE);
    }

    private void resetAllWrongItem() {
        allWrongText.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.drawable.all_wrong_bg));
        allWrongText.setText("");
        allWrongImage.setVisibility(VISIBLE);
    }

    private void resetPartRightItem() {
        partRightText.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.drawable.part_right_bg));
        partRightText.setText("");
        partRightImage.setVisibility(View.VISIBLE);
    }

    /**
     * The bar is 64dp tall. switchLayout is added after contentLayout, so it draws over it when
     * visible.
     */
    public void initComponent() {
        markPlanePopup = new MarkPlanePopupwindow(getContext());
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                ResourcesManager.instance().dipToPx(64.0F)));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        contentLayout = (LinearLayout) inflater.inflate(R.layout.mark_style_bottom_layout, null);
        allRightItem = (FrameLayout) contentLayout.findViewById(R.id.all_right_item);
        allRightImage = (ImageView) contentLayout.findViewById(R.id.all_right_image);
        allRightText = (TextView) contentLayout.findViewById(R.id.all_right_text);

        allWrongItem = (FrameLayout) contentLayout.findViewById(R.id.all_wrong_item);
        allWrongText = (TextView) contentLayout.findViewById(R.id.all_wrong_text);
        allWrongImage = (ImageView) contentLayout.findViewById(R.id.all_wrong_image);

        partRightItem = (FrameLayout) contentLayout.findViewById(R.id.part_right_item);
        partRightText = (TextView) contentLayout.findViewById(R.id.part_right_text);
        partRightImage = (ImageView) contentLayout.findViewById(R.id.part_right_image);

        switchLayout = (LinearLayout) inflater.inflate(R.layout.mark_style_bottom_switch_layout, this, false);
        nextQuestionText = (TextView) switchLayout.findViewById(R.id.next_question);

        markText = (TextView) contentLayout.findViewById(R.id.mark_text);
        bottomDivider = contentLayout.findViewById(R.id.bottom_divider);
        markLayout = (LinearLayout)contentLayout.findViewById(R.id.mark_layout);

        addView(contentLayout);
        addView(switchLayout);
    }

    /**
     * Marks full score without calling the listener, and disables the three buttons so the result
     * cannot be changed until sszReset.
     */
    public void markTeacherBest() {
        setOperaEnable(false);
        selectedScore = questionScore;
        playAllRightAnimation();
    }

    /**
     * Shows a result for a known score without notifying the listener. A negative score, or one
     * above questionScore, matches no branch and leaves the view unchanged. If a result is already
     * shown, the play methods do nothing and only selectedScore changes.
     */
    public void setMarkStateByScore(@Nullable Integer score) {
        selectedScore = score;
        if (score == null) {
            goUnMarkState();
        } else if (isFullScore(score)) {
            playAllRightAnimation();
        } else if (isZeroScore(score)) {
            playAllWrongAnimation();
        } else if (isPartialScore(score)) {
            playPartRightAnimation();
        }
    }

    /**
     * Clears marking, then reverses whichever result is shown. Setting currentState to NONE keeps
     * a second call from starting the reverse animation again. With no result shown, it only
     * resets the icons, and only when no score is held.
     */
    public void goUnMarkState() {
        marking = false;
        if (isAllRight()) {
            currentState = MarkState.NONE;
            fromAllRightAnimator.start();
        } else if (isAllWrong()) {
            currentState = MarkState.NONE;
            fromAllWrongAnimator.start();
        } else if (isPartRight()) {
            currentState = MarkState.NONE;
            fromPartRightAnimator.start();
        } else {
            if (selectedScore == null) {
                showUnmarkedState();
            }
        }
    }

    public void setNextQuesText(CharSequence text) {
        nextQuestionText.setText(text);
    }

    public void setOnBottomItemClickListener(OnBottomItemClickListener listener) {
        bottomItemClickListener = listener;
    }

    public void setQuestionScore(int score) {
        questionScore = score;
    }

    public void initListener() {
        allRightItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                markAllRight(questionScore);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        partRightItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // While a result is shown, a tap toggles back through markPartRight with the held
                // score; otherwise it opens the percentage popup.
                if (!marking) {
                    showPartRightPopup(partRightItem);
                } else {
                    markPartRight(selectedScore);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A score picked in the grid is handled like any other partial mark.
        markPlanePopup.setOnScoreSelectListener(new MarkPlaneListAdapter.OnScoreSelectListener() {
            @Override
            public void onSelect(int score) {
                markPartRight(score);
            }
        });

        allWrongItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                markAllWrong(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        markText.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(bottomItemClickListener != null) {
                    bottomItemClickListener.onMarkButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        switchLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(bottomItemClickListener != null) {
                    bottomItemClickListener.onNextClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void sszReset() {
        // The buttons are re-enabled and the score cleared before reversing, so the restore
        // callback shows plain icons instead of a score label.
        setOperaEnable(true);
        selectedScore = null;
        goUnMarkState();
    }

    /**
     * On a first choice this notifies the listener with the score and plays the partial animation.
     * When a result is already shown, it reverses instead and does not call the listener, and the
     * stored score then appears as a label. The grid popup is dismissed in both cases.
     */
    private void markPartRight(int score) {
        selectedScore = score;
        markPlanePopup.dismiss();
        if (!marking) {
            if (bottomItemClickListener != null) {
                bottomItemClickListener.onPartRightButtonClick(score);
            }
            playPartRightAnimation();
        } else {
            marking = false;
            currentState = MarkState.NONE;
            fromPartRightAnimator.start();
        }
    }

    /**
     * Same toggle as markPartRight for zero points; the listener callback carries no score.
     */
    private void markAllWrong(int score) {
        selectedScore = score;
        if (!marking) {
            if (bottomItemClickListener != null) {
                bottomItemClickListener.onAllWrongButtonClick();
            }
            playAllWrongAnimation();
        } else {
            marking = false;
            currentState = MarkState.NONE;
            fromAllWrongAnimator.start();
        }
    }

    /**
     * Same toggle as markPartRight for full marks; the listener callback carries no score.
     */
    private void markAllRight(int score) {
        selectedScore = score;
        if (!marking) {
            if (bottomItemClickListener != null) {
                bottomItemClickListener.onAllRightButtonClick();
            }
            playAllRightAnimation();
        } else {
            marking = false;
            currentState = MarkState.NONE;
            fromAllRightAnimator.start();
        }
    }

    private void playAllRightAnimation() {
        // Ignored while a result is shown, so only one "to" animation runs at a time and the
        // shared markSlideOut is not restarted by another set.
        if (!marking) {
            marking = true;
            currentState = MarkState.ALL_RIGHT;
            toAllRightAnimator.start();
        }
    }

    private void playPartRightAnimation() {
        if (!marking) {
            marking = true;
            currentState = MarkState.PART_RIGHT;
            toPartRightAnimator.start();
        }
    }

    private void playAllWrongAnimation() {
        if (!marking) {
            marking = true;
            currentState = MarkState.ALL_WRONG;
            toAllWrongAnimator.start();
        }
    }

    private void activateMarkText() {
        markText.setBackgroundDrawable(getDrawable());
        markText.setTextColor(Color.WHITE);
    }

    private void resetMarkTextStyle() {
        markText.setBackgroundColor(Color.WHITE);
        markText.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
    }

    private boolean isAllRight() {
        return currentState == MarkState.ALL_RIGHT;
    }

    private boolean isAllWrong() {
        return currentState == MarkState.ALL_WRONG;
    }

    private boolean isPartRight() {
        return currentState == MarkState.PART_RIGHT;
    }


    /**
     * Centres the popup horizontally over view and puts its bottom edge at this bar's top.
     * Example: a view at x 300 and 200 wide, with a popup 400 wide, gives x = 100 - 200 + 300 =
     * 200; a bar top at 1800 with popup height 300 gives y = 1500.
     */
    private void showPartRightPopup(View view) {
        PopupWindow partRightPopup = getPartRightPopupWindow();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int[] selfLocation = new int[2];
        getLocationOnScreen(selfLocation);
        int width = partRightPopup.getWidth();
        int height = partRightPopup.getHeight();
        int x = view.getWidth() / 2 - width / 2 + location[0];
        int y = selfLocation[1] - height;
        partRightPopup.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Gives the all-right button its active background and the score followed by 分, hides its
     * icon, and resets the other two buttons.
     */
    private void showAllRightScoreLabel() {
        allRightText.setBackgroundDrawable(getAllRightItemActivateBg());
        allRightText.setText(selectedScore + "分");
        allRightImage.setVisibility(View.INVISIBLE);
        resetPartRightItem();
        resetAllWrongItem();
    }

    private void showPartRightScoreLabel() {
        partRightText.setBackgroundDrawable(getPartRightItemActivateBg());
        partRightText.setText(selectedScore + "分");
        partRightImage.setVisibility(View.INVISIBLE);
        resetAllRightItem();
        resetAllWrongItem();
    }

    private void showAllWrongScoreLabel() {
        allWrongText.setBackgroundDrawable(getAllWrongItemActivateBg());
        allWrongText.setText(selectedScore + "分");
        allWrongImage.setVisibility(INVISIBLE);
        resetAllRightItem();
        resetPartRightItem();
    }

    // 由屏幕宽度、分隔线宽度和打分按钮宽度算出各选项与打分区的平移距离
    private void computeAnimationDistances() {
        // Widths come from layout params, not measured sizes. Example: screen 1080, divider 2 and
        // mark button 200 give slideRemainder 878, stepDistance about -292.7, and
        // resultSlideDistance = -1080 + 200 + 439 = -441.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int dividerWidth = bottomDivider.getLayoutParams().width;
        markTextWidth = markText.getLayoutParams().width;
        slideRemainder = screenWidth - dividerWidth - markTextWidth;
        stepDistance = -slideRemainder / 3;
        resultSlideDistance = -screenWidth + markTextWidth - 3 * stepDistance / 2;
    }

    private void initAnimators() {
        // Every slide animator takes the appearing duration of this layout transition, so the
        // slides last as long as its default animations.
        LayoutTransition layoutTransition = new LayoutTransition();
        contentLayout.setLayoutTransition(layoutTransition);
        markSlideOut = ObjectAnimator.ofFloat(markLayout, "translationX", 0F, resultSlideDistance).setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
        markSlideOut.addUpdateListener(animatorUpdateListener);
        toAllRightAnimator = new AnimatorSet();
        toAllRightAnimator.play(markSlideOut);
        // The result view is set up when the slide starts, so the other buttons hide and the strip
        // appears at once rather than after the slide ends.
        toAllRightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                showAllRightResult();
            }
        });

        // Partial result: the partial button slides one step left together with markLayout.
        ObjectAnimator slideOut1 = ObjectAnimator.ofFloat(partRightItem, "translationX", 0, stepDistance).setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
        toPartRightAnimator = new AnimatorSet();
        toPartRightAnimator.playTogether(slideOut1, markSlideOut);
        toPartRightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                showPartRightResult();
            }
        });

        toAllWrongAnimator = new AnimatorSet();
        // Zero result: the all-wrong button slides two steps left together with markLayout.
        ObjectAnimator slideOut2 = ObjectAnimator.ofFloat(allWrongItem, "translationX", 0, 2 * stepDistance).setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));

        toAllWrongAnimator.playTogether(slideOut2, markSlideOut);
        toAllWrongAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                showAllWrongResult();
            }
        });

        // Mirrors markSlideOut, from resultSlideDistance back to 0. Each "from" set also returns
        // its button from the same offset its "to" set moved it to.
        markSlideBack = ObjectAnimator.ofFloat(markLayout, "translationX", resultSlideDistance, 0).setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
        markSlideBack.addUpdateListener(animatorUpdateListener);

        fromAllRightAnimator = new AnimatorSet();
        fromAllRightAnimator.play(markSlideBack);
        fromAllRightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                restoreUnmarkedFromAllRight();
            }
        });

        ObjectAnimator slideBack1 = ObjectAnimator.ofFloat(partRightItem, "translationX", stepDistance, 0).setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));

        fromPartRightAnimator = new AnimatorSet();
        fromPartRightAnimator.playTogether(slideBack1, markSlideBack);
        fromPartRightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                restoreUnmarkedFromPartRight();
            }
        });

        fromAllWrongAnimator = new AnimatorSet();
        ObjectAnimator slideBack2 = ObjectAnimator.ofFloat(allWrongItem, "translationX", 2 * stepDistance, 0).setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
        fromAllWrongAnimator.playTogether(slideBack2, markSlideBack);

        fromAllWrongAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                restoreUnmarkedFromAllWrong();
            }
        });
    }

    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float transX = (float) animation.getAnimatedValue();
            int width = screenWidth;
        }
    };

    public void initTheme() {

    }

    /**
     * Callbacks to the hosting screen. The three result callbacks fire only on a first choice made
     * by the user, not when toggling back or when a score is set from code.
     */
    public interface OnBottomItemClickListener{
        void onMarkButtonClick();
        void onNextClick();
        void onAllRightButtonClick();
        void onPartRightButtonClick(int score);
        void onAllWrongButtonClick();
    }
}
