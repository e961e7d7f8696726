/*
 * Builds a screen of ability statistics as one scrolling column. The top is a header card with the
 * overall mastery score. Below it are a radar chart of per-item mastery, which can overlay a
 * second series picked from a popup. Last comes a line chart and table of mastery change across
 * selectable timeline entries. receiveCommand passes one mastery bean to
 * ContentView.updateMastery, which hands its parts to TopView, AbilityCompareView and
 * TotalMasteryChangeConditionView; those fill the model lists that RadarView and PolyLineView
 * draw. The stored bean is shared state: popup picks report only an index, so popup labels and
 * lookups must both follow the bean's compares order. RadarView rebuilds geometry only while
 * measuring, while PolyLineView recomputes its whole layout on every draw.
 */
package com.galvevio.student.main.screen.ability;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.TextFontUtil;
import com.galvevio.student.R;
import com.galvevio.student.main.component.RoundedSegmentSelectView;
import com.galvevio.student.main.component.SimpleProgressBar;
import com.galvevio.student.main.component.button.SoldButton;
import com.galvevio.student.main.popupwindow.SelectPopupWindow;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.service.net.bean.GetMasteryResultBean;
import com.galvevio.student.service.statistics.Click;
import com.galvevio.student.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen whose factory hooks supply the scrolling content, an action bar with a fixed title and a
 * null bottom bar, and whose command handler feeds the mastery payload to ContentView.
 */
public class MyAbilityScreen extends DefaultScreen {
    private static final String TAG = MyAbilityScreen.class.getSimpleName();

    /**
     * Assigned only in createContentView; receiveCommand and onDestroy2 dereference it without a
     * null check, so both rely on that factory method having run first.
     */
    private ContentView contentView;

    public MyAbilityScreen(Context context, IObserver iObserver) {
        super(context, iObserver);
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean() {
        return new Screen.ScreenStatisticBean("mastery_screen", "my_mastery");
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("我的能力");
        return mainActionBar;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer model, IContainer result) {
        // Starts as handled and becomes false only in the default branch, so any other command
        // falls through to the base class and its result is returned instead.
        boolean isHandle = true;

        switch (commandId) {
            case 160:
                // Command 160 reads entry 52 of the model container and casts it to DataBean; a
                // null entry reaches updateMastery, which then stores null and leaves every view
                // as it was.
                GetMasteryResultBean.DataBean masteryData = (GetMasteryResultBean.DataBean) model.get(52);
                contentView.updateMastery(masteryData);
                break;
            default:
                isHandle = false;
        }

        if (!isHandle) {
            return super.receiveCommand(commandId, model, result);
        }

        // Always true at this point, since the unhandled case has already returned the base class
        // result.
        return isHandle;
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        // Runs after the base teardown: it zeros the header score, drops the radar's comparison
        // series and hides the two lower sections, but the radar's own series stays set until a
        // later update replaces it.
        contentView.reset();
    }

    /**
     * Scrolling root that owns the three sections and the comparison popup, and keeps the last
     * bean so a popup pick, which reports only a position, can be turned back into a compare
     * entry.
     */
    class ContentView extends ScrollView {
        // data
        private GetMasteryResultBean.DataBean mastery;

        // views
        private LinearLayout contentLayout;
        private TopView topView;
        private AbilityCompareView abilityCompareView;
        private TotalMasteryChangeConditionView totalMasteryChangeView;

        // popups
        private SelectPopupWindow selectPopupWindow;

        public ContentView(Context context) {
            super(context);
            initLayout();
        }

        /**
         * Does not clear the stored bean or the radar's own series; it only zeros the card,
         * removes the comparison series and hides the lower sections until updateMastery shows
         * them again.
         */
        public void reset() {
            topView.reset();
            abilityCompareView.reset();
            abilityCompareView.setVisibility(GONE);
            totalMasteryChangeView.setVisibility(GONE);
        }

        /**
         * A null bean is stored but touches no view, so the previous content stays on screen while
         * later popup lookups return null. The lower sections become visible only here, which is
         * why initLayout creates them hidden.
         */
        public void updateMastery(GetMasteryResultBean.DataBean mastery) {
            this.mastery = mastery;

            if (mastery != null) {
                // getInfo and getMastery may each be null; TopView.update checks info and the card
                // checks mastery, so either part can be missing without stopping the other.
                topView.update(mastery.getInfo(), mastery.getMastery());

                abilityCompareView.setVisibility(VISIBLE);
                // Made visible before update so the radar is attached and shown when its setters
                // request layout; update also fills the popup labels when comparison is allowed.
                abilityCompareView.update(mastery);

                totalMasteryChangeView.setVisibility(VISIBLE);
                // The timeline list may be null or empty, in which case the section is shown but
                // keeps whatever it displayed before.
                totalMasteryChangeView.update(mastery.getTimeline());
            }
        }

        /**
         * A ScrollView takes a single child, so the three sections are stacked inside one vertical
         * LinearLayout that becomes that child. The two lower sections each get a 12dp top gap and
         * start as GONE.
         */
        private void initLayout() {
            contentLayout = new LinearLayout(getContext());
            contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentLayout.setOrientation(LinearLayout.VERTICAL);

            topView = new TopView(getContext());
            abilityCompareView = new AbilityCompareView(getContext());
            // The header keeps default layout params; only the two lower sections get explicit
            // full-width, wrap-height params with the top gap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ResourcesManager.instance().dipToPx(12);
            abilityCompareView.setLayoutParams(layoutParams);
            abilityCompareView.setVisibility(GONE);
            totalMasteryChangeView = new TotalMasteryChangeConditionView(getContext());
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.topMargin = ResourcesManager.instance().dipToPx(12);
            totalMasteryChangeView.setLayoutParams(layoutParams2);
            totalMasteryChangeView.setVisibility(GONE);

            contentLayout.addView(topView);
            contentLayout.addView(abilityCompareView);
            contentLayout.addView(totalMasteryChangeView);

            addView(contentLayout);
        }

        /**
         * Fetches the single popup instance and anchors it to the bottom of this scroll view with
         * no offset.
         */
        private void showSelectPopup() {
            SelectPopupWindow selectPopupWindow = getSelectPopup();
            selectPopupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
        }

        /**
         * Builds the popup once and reuses it, so labels set by AbilityCompareView.update persist
         * between openings; because update calls this too, the popup can exist before it is ever
         * shown.
         */
        private SelectPopupWindow getSelectPopup() {
            if (selectPopupWindow == null) {
                selectPopupWindow = new SelectPopupWindow(getContext());
                selectPopupWindow.setOnItemSelectListener(new SelectPopupWindow.OnItemSelectListener() {
                    @Override
                    public void onSelected(int index, String label) {
                        // The position is reported 1-based, so the first entry is sent as the
                        // string 1.
                        Click.statisticMessage(observer, "s_ability_compare", String.valueOf(index + 1));
                        // The index is resolved against the stored bean's compares list; it
                        // matches the popup because the labels were built from that same list in
                        // order. With no stored bean the lookup gives null, which
                        // updateOtherMastery ignores.
                        abilityCompareView.updateOtherMastery(getCompareByIndex(index));
                    }
                });
            }

            return selectPopupWindow;
        }

        /**
         * Returns null when no bean has been received; otherwise the entry at that position, and a
         * position outside the list throws from List.get.
         */
        private GetMasteryResultBean.DataBean.ComparesBean getCompareByIndex(int index) {
            if (mastery == null) {
                return null;
            }

            return mastery.getCompares().get(index);
        }

        /**
         * Linear search returning the first compare whose title equals the argument, so with
         * duplicate titles later entries are never found; null when there is no bean or no match.
         */
        private GetMasteryResultBean.DataBean.ComparesBean getCompareByTitle(String title) {
            if (mastery == null) {
                return null;
            }

            for (GetMasteryResultBean.DataBean.ComparesBean compare : mastery.getCompares()) {
                if (compare.getTitle().equals(title)) {
                    return compare;
                }
            }

            return null;
        }

        /**
         * Header frame: a colored wave band at the top, a white card with the total score, and a
         * round avatar centred over the card's upper edge.
         */
        class TopView extends FrameLayout {
            private BgView waveView;
            private CardView cardView;
            private SimpleDraweeView avatarView;

            public TopView(Context context) {
                super(context);
                initViews();
            }

            private void initViews() {
                waveView = new BgView(getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(100));
                waveView.setLayoutParams(layoutParams);
                // A 100dp band with a 20dp amplitude and half a period across the width: the lower
                // edge sits at 80dp at both sides and dips to the full 100dp in the middle.
                waveView.setAmplitude(ResourcesManager.instance().dipToPx(20));
                waveView.setWaveNum(0.5f);

                avatarView = new SimpleDraweeView(getContext());
                int avatarSize = ResourcesManager.instance().dipToPx(60);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(avatarSize, avatarSize);
                layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
                avatarView.setLayoutParams(layoutParams1);
                // Circular crop with a white 4px border; placeholder and failure share one mipmap,
                // so a pending or failed load shows the same default picture.
                RoundingParams params = new RoundingParams();
                params.setRoundAsCircle(true);
                params.setBorderColor(Color.WHITE);
                params.setBorderWidth(4);
                GenericDraweeHierarchy draweeHierarchy = new GenericDraweeHierarchyBuilder(getResources())
                        .setPlaceholderImage(R.mipmap.ic_me_header)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                        .setFailureImage(R.mipmap.ic_me_header)
                        .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                        .setRoundingParams(params)
                        .build();
                avatarView.setHierarchy(draweeHierarchy);

                cardView = new CardView(getContext());
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.leftMargin = layoutParams2.rightMargin = ResourcesManager.instance().dipToPx(12);
                // Half the avatar size: the 60dp avatar sits at the top of the frame, so its lower
                // 30dp overlaps the card and its upper half sits above it.
                layoutParams2.topMargin = avatarSize / 2;
                cardView.setLayoutParams(layoutParams2);

                // A FrameLayout draws children in add order, so the wave is painted first, the
                // card over it, and the avatar last so it stays above the card.
                addView(waveView);
                addView(cardView);
                addView(avatarView);
            }

            public void reset() {
                cardView.reset();
            }

            public void update(GetMasteryResultBean.DataBean.InfoBean info, GetMasteryResultBean.DataBean.MasteryBean mastery) {
                if (info != null) {
                    // Only the avatar depends on info; the card below is still updated when info
                    // is null.
                    avatarView.setImageURI(info.getUser().getAvatar());
                }

                cardView.update(mastery);
            }

            /**
             * White rounded card with a title and a large score on one row and a progress bar
             * below them.
             */
            class CardView extends FrameLayout {
                private LinearLayout cardContent;
                private LinearLayout textRow;
                private TextView titleView;
                private TextView scoreView;
                private SimpleProgressBar progressBar;

                public CardView(Context context) {
                    super(context);
                    initViews();
                    applyStyle();
                }

                /**
                 * The title takes weight 1 while the score wraps its content, so a long title is
                 * ellipsized instead of pushing the score out of the row.
                 */
                private void initViews() {
                    cardContent = new LinearLayout(getContext());
                    FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // 40dp side and 32dp vertical margins inset the text and bar from the card's
                    // rounded background.
                    contentParams.leftMargin = contentParams.rightMargin = ResourcesManager.instance().dipToPx(40);
                    contentParams.topMargin = contentParams.bottomMargin = ResourcesManager.instance().dipToPx(32);
                    cardContent.setLayoutParams(contentParams);
                    cardContent.setOrientation(LinearLayout.VERTICAL);

                    textRow = new LinearLayout(getContext());
                    LinearLayout.LayoutParams textRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textRow.setLayoutParams(textRowParams);

                    titleView = new TextView(getContext());
                    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    titleParams.weight = 1;
                    titleView.setLayoutParams(titleParams);
                    titleView.setSingleLine();
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

                    scoreView = new TextView(getContext());
                    LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    scoreView.setLayoutParams(scoreParams);
                    scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(45));

                    progressBar = new SimpleProgressBar(getContext());
                    LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(8));
                    progressParams.topMargin = ResourcesManager.instance().dipToPx(16);
                    progressBar.setLayoutParams(progressParams);

                    textRow.addView(titleView);
                    textRow.addView(scoreView);
                    cardContent.addView(textRow);
                    cardContent.addView(progressBar);

                    addView(cardContent);
                }

                /**
                 * Must follow initViews because it styles the title, score and bar that method
                 * creates; the background is a white drawable with 4dp corners.
                 */
                private void applyStyle() {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.WHITE);
                    drawable.setCornerRadius(ResourcesManager.instance().dipToPx(4));
                    setBackgroundDrawable(drawable);
                    titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                    titleView.setText("我的总掌握度");
                    scoreView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                    // Text and bar share one 0-100 scale, since update passes the same value to
                    // both.
                    progressBar.setMax(100.0f);
                    progressBar.setBgColor(ResourcesManager.instance().getColor(R.color.progress_bar_bg_color));
                    progressBar.setProgressColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                }

                /**
                 * Shows 0.0 with the percent sign and an empty bar.
                 */
                public void reset() {
                    setScoreText(0);
                    progressBar.setProgress(0.0f);
                }

                public void update(GetMasteryResultBean.DataBean.MasteryBean mastery) {
                    // max = 100
                    if (mastery != null) {
                        // The same float goes to both, so a value of 72.46 reads as 72.5 in the
                        // text while the bar fills to 72.46 of 100.
                        setScoreText((float) mastery.getAll());
                        progressBar.setProgress((float) mastery.getAll());
                    }
                }

                /**
                 * Bold number with one decimal followed by a percent sign at 25sp against the
                 * view's 45sp, so 85 shows as 85.0 then a smaller percent sign. The number uses
                 * the default locale, so the decimal separator can differ between devices.
                 */
                private void setScoreText(float score) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();

                    SpannableString span1 = new SpannableString(String.format("%.1f", score));
                    span1.setSpan(new StyleSpan(Typeface.BOLD), 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString span2 = new SpannableString("%");
                    span2.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(25)), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(span1);
                    builder.append(span2);
                    scoreView.setText(builder);
                }
            }

            /**
             * Fills the area above a sine curve: the path starts at the top-left, follows the wave
             * across, then goes to the top-right, and filling closes it back to the start.
             */
            class BgView extends View {
                private int amplitude; // 振幅
                /**
                 * Primary color, copied into the paint once in the constructor.
                 */
                @ColorInt
                private int color = ResourcesManager.instance().getColor(R.color.colorPrimary);

                private Paint paint;
                /**
                 * Number of full sine periods across the view width; 0.5 gives a single hump.
                 */
                private float waveNum;

                public BgView(Context context) {
                    super(context);
                    initPaint();
                }

                private void initPaint() {
                    paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setColor(color);
                    paint.setStyle(Paint.Style.FILL);
                }

                @Override
                protected void onDraw(Canvas canvas) {
                    super.onDraw(canvas);
                    int width = canvas.getWidth();
                    int height = canvas.getHeight();
                    // The curve's middle line sits one amplitude above the bottom, so its lowest
                    // point, middle plus amplitude, touches the bottom edge exactly.
                    int bottom = height - amplitude;
                    Path path = new Path();
                    path.moveTo(0, 0);

                    // Radians per pixel: with waveNum 0.5 and a width of 1000 this is about
                    // 0.00314, so x covers 0 to pi and the curve is back at its starting height at
                    // the right edge.
                    double ver = 2 * Math.PI * waveNum / width;

                    // One segment per pixel column, including x equal to width, so the curve
                    // reaches the right edge.
                    for (int i = 0; i <= width; i++) {
                        path.lineTo(i, (float) (bottom + amplitude * Math.sin(i * ver)));
                    }

                    path.lineTo(width, 0);

                    canvas.drawPath(path, paint);
                }

                /**
                 * Each setter only stores the value and invalidates; onDraw rebuilds the whole
                 * path from the fields on every draw.
                 */
                public void setAmplitude(int amplitude) {
                    this.amplitude = amplitude;
                    invalidate();
                }

                public void setColor(int color) {
                    this.color = color;
                    invalidate();
                }

                public void setWaveNum(float waveNum) {
                    this.waveNum = waveNum;
                    invalidate();
                }
            }
        }

        /**
         * Section with a title, the radar chart and a comparison selector; the radar's main series
         * comes from the bean's mastery detail, and a second series is added only when a compare
         * group is picked.
         */
        class AbilityCompareView extends LinearLayout {
            // views
            private TextView titleView;
            private RadarView radarView;
            private SelectVSView vsView;

            public AbilityCompareView(Context context) {
                super(context);
                initViews();
                applyStyle();
            }

            private void initViews() {
                setOrientation(VERTICAL);

                titleView = new TextView(getContext());
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                titleParams.topMargin = ResourcesManager.instance().dipToPx(30);
                titleParams.gravity = Gravity.CENTER_HORIZONTAL;
                titleView.setLayoutParams(titleParams);
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);

                radarView = new RadarView(getContext());
                LinearLayout.LayoutParams radarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                radarView.setLayoutParams(radarParams);

                vsView = new SelectVSView(getContext());
                LinearLayout.LayoutParams vsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                vsParams.gravity = Gravity.CENTER_HORIZONTAL;
                vsParams.bottomMargin = ResourcesManager.instance().dipToPx(30);
                vsView.setLayoutParams(vsParams);
                // Starts in single mode; reset returns the selector to this state.
                vsView.setState(SelectVSView.STATE_SINGLE);

                addView(titleView);
                addView(radarView);
                addView(vsView);
            }

            /**
             * Also called from the SelectVSView constructor, so it runs twice; it only sets a
             * background color and title text, so repeating it leaves the same result.
             */
            private void applyStyle() {
                setBackgroundColor(Color.WHITE);
                titleView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                titleView.setText("比较能力图谱");
            }

            /**
             * Passing null makes the radar empty its comparison points and remeasure, leaving only
             * the main polygon.
             */
            public void reset() {
                vsView.setState(SelectVSView.STATE_SINGLE);
                radarView.setOtherRadarModels(null);
            }

            /**
             * Expects a non-null bean, which ContentView guarantees. The radar's main series is
             * replaced only when getMastery() is present, so a bean without it keeps the previous
             * series.
             */
            public void update(GetMasteryResultBean.DataBean mastery) {
                if (mastery.getMastery() != null) {
                    List<RadarView.RadarModel> radarModels = buildRadarModels(mastery.getMastery().getDetail());
                    radarView.setMeRadarModels(radarModels);
                }

                // Only the value 1 enables comparison; any other value hides the selector and
                // leaves the popup labels as they were.
                if (mastery.getCanCompare() == 1) {
                    vsView.setVisibility(VISIBLE);

                    List<String> selectLabels = new ArrayList<>();

                    for (GetMasteryResultBean.DataBean.ComparesBean compare : mastery.getCompares()) {
                        selectLabels.add(compare.getTitle());
                    }

                    // Labels follow getCompares() order, the order getCompareByIndex relies on
                    // when a label is picked.
                    getSelectPopup().setSelectLabels(selectLabels);
                } else {
                    vsView.setVisibility(GONE);
                }
            }

            /**
             * Switches to compare mode and supplies the second radar series; a null compare leaves
             * the mode and the existing series unchanged.
             */
            public void updateOtherMastery(GetMasteryResultBean.DataBean.ComparesBean compare) {
                if (compare != null) {
                    vsView.setState(SelectVSView.STATE_COMPARE);
                    radarView.setOtherRadarModels(buildRadarModels(compare.getDetail()));
                }
            }

            /**
             * One model per detail item in list order, which fixes the angles: the first item is
             * drawn at the top and the rest follow clockwise. The percent comes from getNewX on a
             * 0-100 scale, and a negative value later gets a placeholder text instead of a
             * percentage.
             */
            private List<RadarView.RadarModel> buildRadarModels(List<GetMasteryResultBean.DataBean.DetailBean> detail) {
                List<RadarView.RadarModel> radarModels = new ArrayList<>();

                for (GetMasteryResultBean.DataBean.DetailBean item : detail) {
                    radarModels.add(new RadarView.RadarModel(
                            item.getTitle(),
                            ResourcesManager.instance().getColor(R.color.text_color_sub),
                            (float) item.getNewX(),
                            ResourcesManager.instance().getColor(R.color.text_color_radar_label)));
                }

                return radarModels;
            }

            /**
             * Frame for the me-versus-group selector; callers pass STATE_SINGLE or STATE_COMPARE
             * to setState.
             */
            class SelectVSView extends FrameLayout {
                public static final int STATE_SINGLE = 1;
                public static final int STATE_COMPARE = 2;

                public SelectVSView(Context context) {
                    super(context);
                    AbilityCompareView.this.applyStyle();
                }

                public void setState(int state) {

                }

                /**
                 * Row of a fixed me button, a VS label and a second button whose click opens the
                 * comparison popup; the second button's text can be replaced through
                 * setVsOtherText.
                 */
                class VSView extends LinearLayout {
                    private SoldButton meButton;
                    private TextView vsLabel;
                    private SoldButton otherButton;

                    public VSView(Context context) {
                        super(context);
                        // Order matters: fillText and bindListeners use the buttons and label that
                        // initViews creates.
                        initViews();
                        fillText();
                        bindListeners();
                    }

                    private void initViews() {
                        meButton = new SoldButton(getContext(), 3);
                        LinearLayout.LayoutParams meButtonParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(148), ResourcesManager.instance().dipToPx(44));
                        meButton.setLayoutParams(meButtonParams);
                        // The me side takes no clicks; only the other button responds.
                        meButton.setClickable(false);

                        vsLabel = new TextView(getContext());
                        LinearLayout.LayoutParams vsLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // 15dp on both sides of the VS label, centred vertically between the two
                        // 148 by 44dp buttons.
                        vsLabelParams.leftMargin = vsLabelParams.rightMargin = ResourcesManager.instance().dipToPx(15);
                        vsLabelParams.gravity = Gravity.CENTER_VERTICAL;
                        vsLabel.setLayoutParams(vsLabelParams);

                        otherButton = new SoldButton(getContext(), 2);
                        LinearLayout.LayoutParams otherButtonParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(148), ResourcesManager.instance().dipToPx(44));
                        otherButton.setLayoutParams(otherButtonParams);

                        addView(meButton);
                        addView(vsLabel);
                        addView(otherButton);
                    }

                    private void bindListeners() {
                        // Opens the popup first, then reports the click view to the analytics
                        // helper.
                        otherButton.setOnClickListener(new OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                showSelectPopup();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }

                    private void fillText() {
                        meButton.setText("我");
                        vsLabel.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                        vsLabel.setText("VS");
                        otherButton.setText("全校");
                    }

                    public void setVsOtherText(String text) {
                        otherButton.setText(text);
                    }
                }
            }
        }

        /**
         * Section with a segment selector over timeline entries, a line chart and a table; each
         * segment is one entry, and selecting one pushes that entry to both the chart and the
         * table.
         */
        class TotalMasteryChangeConditionView extends LinearLayout {
            // ui
            private TextView titleView;
            private RoundedSegmentSelectView segmentSelect;
            private PolyLineView polyLineView;
            private TableView tableView;

            // data
            private List<GetMasteryResultBean.DataBean.TimelineBean> tiemline;

            public TotalMasteryChangeConditionView(Context context) {
                super(context);
                // initViews must run before applyStyle and bindListeners, which use the title and
                // selector it creates.
                initViews();
                applyStyle();
                bindListeners();
            }

            private void applyStyle() {
                setBackgroundColor(Color.WHITE);
                titleView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                titleView.setText("总掌握度变化情况");
            }

            /**
             * The list is stored even when null or empty, but the method then returns before
             * touching views, so the selector, chart and table keep the previous timeline while
             * later label lookups search the new list.
             */
            public void update(List<GetMasteryResultBean.DataBean.TimelineBean> datas) {
                tiemline = datas;

                // 更新 segment
                if (datas == null || datas.isEmpty()) {
                    return;
                }

                List<String> segments = new ArrayList<>();

                for (GetMasteryResultBean.DataBean.TimelineBean item : tiemline) {
                    segments.add(item.getTitle());
                }

                // The last entry is preselected: with three entries the selector gets index 2 and
                // that entry fills the chart and table.
                int segmentEndIndex = segments.size() - 1;
                segmentSelect.setButtons(segments, segmentEndIndex);

                GetMasteryResultBean.DataBean.TimelineBean timeline = tiemline.get(segmentEndIndex);
                polyLineView.update(timeline);
                tableView.update(timeline);
            }

            private void bindListeners() {
                segmentSelect.setOnSelectedListener(new RoundedSegmentSelectView.OnSelectedListener() {
                    @Override
                    public void onSelected(int index, String label) {
                        // Reported 1-based, like the comparison popup.
                        Click.statisticMessage(observer, "s_ability_change", String.valueOf(index + 1));
                        // The entry is found by label rather than index, so repeated titles
                        // resolve to the first match; a null result clears the table rows and
                        // leaves the chart unchanged.
                        GetMasteryResultBean.DataBean.TimelineBean timeline = getTimelineByTitle(label);
                        polyLineView.update(timeline);
                        tableView.update(timeline);
                    }
                });
            }

            /**
             * Title, selector, a 208dp-tall chart inset 15dp on each side with 30dp above and
             * below, and the table, stacked in that order.
             */
            private void initViews() {
                setOrientation(VERTICAL);
                titleView = new TextView(getContext());
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                titleParams.topMargin = ResourcesManager.instance().dipToPx(30);
                titleParams.gravity = Gravity.CENTER_HORIZONTAL;
                titleView.setLayoutParams(titleParams);
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);

                segmentSelect = new RoundedSegmentSelectView(getContext());
                LinearLayout.LayoutParams segmentSelectParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                segmentSelectParams.topMargin = ResourcesManager.instance().dipToPx(24);
                segmentSelectParams.leftMargin = segmentSelectParams.rightMargin = ResourcesManager.instance().dipToPx(60);
                segmentSelect.setLayoutParams(segmentSelectParams);

                polyLineView = new PolyLineView(getContext());
                LinearLayout.LayoutParams polyLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(208));
                polyLineParams.leftMargin = polyLineParams.rightMargin = ResourcesManager.instance().dipToPx(15);
                polyLineParams.topMargin = polyLineParams.bottomMargin = ResourcesManager.instance().dipToPx(30);
                polyLineView.setLayoutParams(polyLineParams);

                tableView = new TableView(getContext());

                addView(titleView);
                addView(segmentSelect);
                addView(polyLineView);
                addView(tableView);
            }

            /**
             * First entry whose title equals the label, or null when none matches.
             */
            private GetMasteryResultBean.DataBean.TimelineBean getTimelineByTitle(String title) {
                for (GetMasteryResultBean.DataBean.TimelineBean item : tiemline) {
                    if (item.getTitle().equals(title)) {
                        return item;
                    }
                }

                return null;
            }

            /**
             * Header row above a row container that is rebuilt from scratch on every update.
             */
            class TableView extends LinearLayout {
                private TitleView titleRow;
                private LinearLayout rowContainer;

                public TableView(Context context) {
                    super(context);
                    initViews();
                }

                private void initViews() {
                    setOrientation(VERTICAL);

                    titleRow = new TitleView(getContext());

                    rowContainer = new LinearLayout(getContext());
                    rowContainer.setOrientation(VERTICAL);

                    addView(titleRow);
                    addView(rowContainer);
                }

                public void update(GetMasteryResultBean.DataBean.TimelineBean data) {
                    // Rows go first, so a null entry leaves only the header and repeated updates
                    // never pile up rows.
                    rowContainer.removeAllViews();

                    if (data != null) {
                        // The middle header becomes the entry title with a fixed suffix; the other
                        // two header texts stay as TitleView set them.
                        titleRow.getOtherMasteryTextView().setText(data.getTitle() + "掌握度");

                        // One new ItemView per detail row, added to the container before update
                        // fills in its text.
                        for (GetMasteryResultBean.DataBean.TimelineBean.DetailBeanX item : data.getDetail()) {
                            ItemView itemView = new ItemView(getContext());
                            rowContainer.addView(itemView);
                            itemView.update(item);
                        }
                    }
                }

                /**
                 * Shaded header with three equal-weight 36dp cells aligned left, centre and right.
                 */
                class TitleView extends LinearLayout {
                    private TextView otherMasteryView;

                    public TitleView(Context context) {
                        super(context);
                        initViews();
                    }

                    /**
                     * Shared header cell style: 13sp secondary text, single line with end ellipsis
                     * and 15dp side padding.
                     */
                    private TextView createCell() {
                        TextView view = new TextView(getContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(36));
                        layoutParams.weight = 1;
                        view.setLayoutParams(layoutParams);
                        view.setGravity(Gravity.CENTER);
                        view.setSingleLine();
                        view.setEllipsize(TextUtils.TruncateAt.END);
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(13));
                        view.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                        int padding = ResourcesManager.instance().dipToPx(15);
                        view.setPadding(padding, 0, padding, 0);
                        return view;
                    }

                    private void initViews() {
                        setBackgroundColor(Color.parseColor("#F7F7F7"));

                        TextView titleView = createCell();
                        titleView.setText("章节名称");
                        titleView.setGravity(Gravity.LEFT);
                        addView(titleView);

                        otherMasteryView = createCell();
                        // Placeholder until TableView.update replaces it with the entry title plus
                        // suffix.
                        otherMasteryView.setText("天前掌握度");
                        otherMasteryView.setGravity(Gravity.CENTER);
                        addView(otherMasteryView);

                        TextView thisMasteryView = createCell();
                        thisMasteryView.setText("今天掌握度");
                        thisMasteryView.setGravity(Gravity.RIGHT);
                        addView(thisMasteryView);
                    }

                    public TextView getOtherMasteryTextView() {
                        return otherMasteryView;
                    }
                }

                /**
                 * Table row split into thirds: weightSum 3 with three cells of width 0 and weight
                 * 1 each.
                 */
                class ItemView extends LinearLayout {
                    private TextView titleView;
                    private TextView otherMasteryView;
                    private TextView thisMasteryView;

                    public ItemView(Context context) {
                        super(context);
                        initViews();
                    }

                    private void initViews() {
                        setWeightSum(3);

                        // Resolves to ItemView's own createCell, not the header's, so the title
                        // cell starts as a bare weighted TextView and then gets its 14sp style and
                        // 15dp padding on every side.
                        titleView = createCell();
                        titleView.setGravity(Gravity.LEFT);
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                        titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                        int horizontalPadding = ResourcesManager.instance().dipToPx(15);
                        int verticalPadding = ResourcesManager.instance().dipToPx(15);
                        titleView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

                        otherMasteryView = new TextView(getContext());
                        LinearLayout.LayoutParams otherMasteryViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        otherMasteryViewParams.gravity = Gravity.CENTER_VERTICAL;
                        otherMasteryViewParams.weight = 1;
                        otherMasteryView.setLayoutParams(otherMasteryViewParams);
                        otherMasteryView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        otherMasteryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
                        otherMasteryView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

                        // The params from createCell are replaced at once so this cell is centred
                        // vertically, matching the middle column.
                        thisMasteryView = createCell();
                        LinearLayout.LayoutParams thisMasteryViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        thisMasteryViewParams.gravity = Gravity.CENTER_VERTICAL;
                        thisMasteryViewParams.weight = 1;
                        thisMasteryView.setLayoutParams(thisMasteryViewParams);
                        thisMasteryView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        thisMasteryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
                        thisMasteryView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

                        addView(titleView);
                        addView(otherMasteryView);
                        addView(thisMasteryView);
                    }

                    private TextView createCell() {
                        TextView textView = new TextView(getContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.weight = 1;
                        textView.setLayoutParams(params);
                        return textView;
                    }

                    /**
                     * Negative values mean no data and show two dashes; otherwise one decimal plus
                     * a percent sign, so 72.36 becomes 72.4%. Double.compare ranks -0.0 below 0,
                     * so -0.0 also shows dashes.
                     */
                    public void update(GetMasteryResultBean.DataBean.TimelineBean.DetailBeanX data) {
                        titleView.setText(data.getTitle());

                        if (Double.compare(data.getOld(), 0) == -1) {
                            otherMasteryView.setText("--");
                        } else {
                            otherMasteryView.setText(String.format("%.1f%%", data.getOld()));
                        }

                        if (Double.compare(data.getNewX(), 0) == -1) {
                            thisMasteryView.setText("--");
                        } else {
                            thisMasteryView.setText(String.format("%.1f%%", data.getNewX()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws five grid rings, up to two filled polygons and per-vertex labels around the view
     * centre. Geometry is computed in onMeasure from the current model lists, so the setters clear
     * the point lists and request layout, and onDraw only reads the points.
     */
    static class RadarView extends View {
        private Paint outlinePaint;
        private Paint gridPaint;
        private Paint spokePaint;
        private Paint dotPaint;
        /**
         * Both fill and stroke paints are shared by the two series; drawPolygon sets their colors
         * before each use.
         */
        private Paint meFillPaint;
        private Paint meStrokePaint;
        private TextPaint percentPaint;
        private TextPaint namePaint;

        // 边界条
        private float touchSlop;
        // 轴坐标
        private Point center;
        // 半径
        private double radius;
        /**
         * Distance from the centre to each label anchor: 0.75 of half the measured size, outside
         * the chart radius of 0.5.
         */
        private double labelRadius;
        // 网格环数
        private int ringCount;
        /**
         * One ring band in whole pixels; also the smallest distance of a polygon vertex from the
         * centre.
         */
        private int ringStep;
        /**
         * Vertical gap between a percent anchor and the name layout drawn beneath it.
         */
        private int labelGap;
        /**
         * Wrapping width for name layouts: the space left beside the chart on one side.
         */
        private float labelWidth;

        /**
         * Scratch rectangle reused for text measurement in computePoints and drawLabels; each
         * getTextBounds call overwrites it.
         */
        private Rect textBounds;

        // color
        @ColorInt
        private int gridColor = Color.parseColor("#ffD8D8D8");
        @ColorInt
        private int meFillColor = Color.parseColor("#666DC898");
        @ColorInt
        private int meStrokeColor = Color.parseColor("#6DC898");
        @ColorInt
        private int otherFillColor = Color.parseColor("#D9FFE583");
        @ColorInt
        private int otherStrokeColor = Color.parseColor("#D9FFE583");

        // data
        private List<RadarModel> meModels;
        /**
         * Lists as given by the caller; computePoints may insert null placeholders into them.
         */
        private List<RadarModel> otherModels;

        /**
         * Derived geometry, one entry per model after padding; emptied by the setters and refilled
         * in onMeasure.
         */
        private List<RadarPoint> mePoints;
        private List<RadarPoint> otherPoints;

        // listeners
        private OnRadarPointClickListener clickListener;

        public RadarView(Context context) {
            super(context);
            initSize(context);
        }

        public RadarView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initSize(context);
        }

        public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initSize(context);
        }

        /**
         * Radius is half of half the measured size, a quarter of it; labels sit at three quarters
         * of half the size.
         */
        private static final double INNER_RADIUS_RATIO = 0.5;
        private static final double LABEL_RADIUS_RATIO = 0.75;

        /**
         * Shared by all three constructors; paints exist before the first measure, and the point
         * lists start empty so nothing is drawn until models arrive.
         */
        private void initSize(Context context) {
            ringCount = 5;
            labelGap = ResourcesManager.instance().dipToPx(2);
            // Platform touch slop in pixels, used to grow each label's touch rectangle.
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            center = new Point();
            initPaints();
            textBounds = new Rect();

            mePoints = new ArrayList<>();
            otherPoints = new ArrayList<>();
        }

        private void initPaints() {
            gridPaint = new Paint();
            gridPaint.setAntiAlias(true);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setStrokeWidth(1f);
            gridPaint.setColor(gridColor);

            outlinePaint = new Paint();
            outlinePaint.setAntiAlias(true);
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeWidth(1f);

            meFillPaint = new Paint();
            meFillPaint.setAntiAlias(true);
            meFillPaint.setStyle(Paint.Style.FILL);

            meStrokePaint = new Paint();
            meStrokePaint.setAntiAlias(true);
            meStrokePaint.setStyle(Paint.Style.STROKE);
            meStrokePaint.setStrokeWidth(5);

            spokePaint = new Paint();
            spokePaint.setAntiAlias(true);
            spokePaint.setStyle(Paint.Style.STROKE);
            spokePaint.setColor(0xFFD8D8D8);

            percentPaint = new TextPaint();
            percentPaint.setAntiAlias(true);
            percentPaint.setTypeface(Typeface.DEFAULT_BOLD);
            percentPaint.setTextSize(ResourcesManager.instance().dipToPx(15));

            namePaint = new TextPaint();
            namePaint.setAntiAlias(true);
            namePaint.setTextSize(ResourcesManager.instance().dipToPx(12));

            dotPaint = new Paint();
            dotPaint.setAntiAlias(true);
            dotPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.save();

            // Moves the origin to the view centre, which is why center stays at 0,0 and every
            // stored point is relative to the centre.
            canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);

            drawGrid(canvas);

            // The other series goes first so the main polygon sits on top, and labels come last so
            // no polygon covers them.
            drawPolygon(canvas, otherPoints, otherFillColor, otherStrokeColor);
            drawPolygon(canvas, mePoints, meFillColor, meStrokeColor);

            drawLabels(canvas);

            canvas.restore();
        }

        /**
         * For a width of 1000: radius 250, ringStep 50, labelRadius 375 and labelWidth (1000 -
         * 500) / 2 = 250. The same value is used for width and height, and points are rebuilt on
         * every measure pass, which is why the model setters call requestLayout.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int size = MeasureSpec.getSize(widthMeasureSpec);
            int resultSize = Math.min(size, MeasureSpec.getSize(widthMeasureSpec));
            radius = resultSize / 2.0 * INNER_RADIUS_RATIO;
            // Truncated to int: radius 250 gives 50, and 251.5 gives 50 as well.
            ringStep = (int) (1f * radius / ringCount);
            labelRadius = resultSize / 2.0 * LABEL_RADIUS_RATIO;
            center.set(0, 0);
            labelWidth = (float) ((size - radius * 2) / 2);
            rebuildPoints();
            int spec = MeasureSpec.makeMeasureSpec(resultSize, MeasureSpec.EXACTLY);
            setMeasuredDimension(spec, spec);
        }

        /**
         * Drops the old geometry and requests layout rather than just invalidating, since points
         * are rebuilt only in onMeasure.
         */
        public void setMeRadarModels(List<RadarModel> models) {
            mePoints.clear();
            meModels = models;
            requestLayout();
        }

        public void setOtherRadarModels(List<RadarModel> models) {
            otherPoints.clear();
            otherModels = models;
            requestLayout();
        }

        /**
         * Replaces both series together so a single layout pass rebuilds both.
         */
        public void setRadarModels(List<RadarModel> meModels, List<RadarModel> otherModels) {
            mePoints.clear();
            otherPoints.clear();
            this.meModels = meModels;
            this.otherModels = otherModels;
            requestLayout();
        }

        /**
         * A null or empty list skips computation, leaving that point list as the setter cleared
         * it.
         */
        private void rebuildPoints() {
            if (meModels != null && !meModels.isEmpty()) {
                computePoints(meModels, mePoints);
            }

            if (otherModels != null && !otherModels.isEmpty()) {
                computePoints(otherModels, otherPoints);
            }
        }

        private void computePoints(List<RadarModel> models, List<RadarPoint> points) {
            // Cleared again so repeated measure passes rebuild rather than append.
            points.clear();

            if (models == null || models.size() == 0) {
                return;
            }

            int modelSize = models.size();

            // 少于三个点时补充占位点，使图形至少为三角形
            if (modelSize == 1) {
                // Pads the caller's list in place: one model becomes a, null, null. Since the list
                // now holds three entries, later measure passes add nothing more.
                models.add(null);
                models.add(null);
            } else if (modelSize == 2) {
                // Two models become a, b, null and then a, null, b, null, so the real points sit
                // opposite each other with placeholders between them.
                models.add(2, null);
                models.add(1, null);
            }

            int totalNum = models.size();
            // Equal angle per vertex, starting at -pi/2, the top; since screen y grows downward
            // later indices go clockwise, so four entries sit top, right, bottom, left.
            double perAngle = Math.PI * 2 / totalNum;

            for (int i = 0; i < totalNum; i++) {
                RadarModel model = models.get(i);
                RadarPoint point = new RadarPoint();
                // Point on the outer circle at this angle, used for the spoke end and the marker
                // dot.
                point.circleVertex = new PointF(
                        (float) (radius * Math.cos(perAngle * i - Math.PI / 2)),
                        (float) (radius * Math.sin(perAngle * i - Math.PI / 2))
                );

                if (model != null) {
                    // Negative percents are clamped to 0 for geometry only; the raw value still
                    // picks the label text below.
                    float percent = Math.max(model.percent, 0);
                    // Maps 0-100 onto the span from the first ring to the outer circle: with
                    // radius 250 and ringStep 50, 60 gives (50 + 200 * 0.6) / 250 = 0.68, and 0
                    // gives 0.2, the innermost ring. Values above 100 land beyond the outer
                    // circle.
                    float ratio = (float) ((ringStep + (radius - ringStep) * (percent / 100)) / radius);
                    point.triangleVertex = new PointF(point.circleVertex.x * ratio, point.circleVertex.y * ratio);

                    float ringRatio = 1f / ringCount;
                    // Spokes start on the first ring, one fifth of the radius, rather than at the
                    // centre.
                    point.ringVertex = new PointF(point.circleVertex.x * ringRatio, point.circleVertex.y * ringRatio);

                    // Label anchor on the same angle at labelRadius.
                    point.textPoint = new PointF(
                            (float) (labelRadius * Math.cos(perAngle * i - Math.PI / 2)),
                            (float) (labelRadius * Math.sin(perAngle * i - Math.PI / 2))
                    );

                    // Negative means a placeholder text in the name color at regular weight;
                    // otherwise the rounded percent in bold, so 59.6 shows as 60%.
                    if (model.percent < 0) {
                        point.percentText = "未开始";
                        point.percentColor = model.nameColor;
                        point.percentTypeface = Typeface.DEFAULT;
                    } else {
                        point.percentText = Math.round(model.percent) + "%";
                        point.percentColor = model.percentColor;
                        point.percentTypeface = Typeface.DEFAULT_BOLD;
                    }

                    point.nameText = model.name;
                    point.nameColor = model.nameColor;

                    // Name wrapped to labelWidth and centred within it; drawLabels shifts left by
                    // half that width so the block centres under the anchor.
                    point.nameLayout = new StaticLayout(
                            model.name,
                            namePaint,
                            (int) labelWidth,
                            Layout.Alignment.ALIGN_CENTER, // 文字对齐方式
                            1,                             // 行间距倍数
                            0,                             // 额外行间距
                            false);

                    // The touch rectangle spans the wider of name and percent, from the percent's
                    // height above the anchor to the bottom of the name layout, grown by touch
                    // slop on each side.
                    if (!TextUtils.isEmpty(point.percentText)) {
                        percentPaint.getTextBounds(point.percentText, 0, point.percentText.length(), textBounds);

                        float contentWidth = Math.max(point.nameLayout.getWidth(), textBounds.width());

                        point.textTouchBounds = new RectF(
                                point.textPoint.x - contentWidth / 2 - touchSlop,
                                point.textPoint.y - textBounds.height() - touchSlop,
                                point.textPoint.x + contentWidth / 2 + touchSlop,
                                point.textPoint.y + labelGap + point.nameLayout.getHeight() + touchSlop
                        );
                    }

                    point.conditionColor = model.getConditionColor();
                    point.isDummy = false;
                } else {
                    // Placeholders sit on the innermost ring and carry no text, ring vertex or
                    // anchor; drawGrid and drawLabels skip them via isDummy, while drawPolygon
                    // still uses their vertex.
                    float ratio = (float) ((ringStep + (radius - ringStep) * 0) / radius);
                    point.triangleVertex = new PointF(point.circleVertex.x * ratio, point.circleVertex.y * ratio);
                    point.isDummy = true;
                }

                points.add(point);
            }
        }

        /**
         * Labels come from the main series only; the comparison series adds a polygon but no text.
         */
        private void drawLabels(Canvas canvas) {
            int saveCount;

            for (RadarPoint point : mePoints) {
                if (point.isDummy) {
                    continue;
                }

                // Measures the percent text so it can be centred horizontally on the anchor.
                percentPaint.getTextBounds(point.percentText, 0, point.percentText.length(), textBounds);
                percentPaint.setColor(point.percentColor);
                percentPaint.setTypeface(point.percentTypeface);
                canvas.drawText(
                        point.percentText,
                        (float) (point.textPoint.x - textBounds.width() / 2.0),
                        TextFontUtil.getBaselineY(percentPaint, (point.textPoint.y - textBounds.height() / 2)),
                        percentPaint
                );

                namePaint.setColor(point.nameColor);

                saveCount = canvas.save();
                // Saving and restoring around the translate keeps each name layout's offset from
                // affecting the next.
                canvas.translate(point.textPoint.x - labelWidth / 2, point.textPoint.y + labelGap);
                point.nameLayout.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }

        /**
         * Nothing is drawn without points; the main series decides spokes and dot colors, falling
         * back to the comparison series when the main list is empty.
         */
        private void drawGrid(Canvas canvas) {
            List<RadarPoint> points = null;

            if (mePoints != null && !mePoints.isEmpty()) {
                points = mePoints;
            } else if (otherPoints != null && !otherPoints.isEmpty()) {
                points = otherPoints;
            }

            if (points == null) return;

            // Five rings at steps of radius / 5; rings 2 and 4 are dashed with 5px dashes and 5px
            // gaps, the others solid.
            for (int i = 1; i <= ringCount; i++) {
                if (i % 2 == 0) {
                    DashPathEffect effect = new DashPathEffect(new float[]{5, 5}, 0);
                    gridPaint.setPathEffect(effect);
                } else {
                    gridPaint.setPathEffect(null);
                }

                canvas.drawCircle(
                        center.x,
                        center.y,
                        (float) (radius * i / ringCount),
                        gridPaint
                );
            }

            // Each spoke runs from the first ring out to the outer circle.
            for (RadarPoint point : points) {
                if (point.isDummy) continue;

                canvas.drawLine(
                        point.ringVertex.x,
                        point.ringVertex.y,
                        point.circleVertex.x,
                        point.circleVertex.y,
                        spokePaint
                );
            }

            // Each real vertex gets a 4dp dot in its condition color with a 2dp white centre.
            for (RadarPoint point : points) {
                if (point.isDummy) {
                    continue;
                }

                dotPaint.setColor(point.conditionColor);
                canvas.drawCircle(
                        point.circleVertex.x,
                        point.circleVertex.y,
                        ResourcesManager.instance().dipToPx(4),
                        dotPaint
                );

                dotPaint.setColor(Color.WHITE);
                canvas.drawCircle(
                        point.circleVertex.x,
                        point.circleVertex.y,
                        ResourcesManager.instance().dipToPx(2),
                        dotPaint
                );
            }
        }

        /**
         * Walks from the first vertex through each following one and back to the first, then fills
         * and strokes that closed path with the shared paints set to this series' colors.
         */
        private void drawPolygon(Canvas canvas, List<RadarPoint> points, int fillColor, int strokeColor) {
            if (points == null || points.isEmpty()) {
                return;
            }

            meFillPaint.setColor(fillColor);

            Path path = new Path();

            PointF startPoint = points.get(0).triangleVertex;
            path.moveTo(startPoint.x, startPoint.y);

            for (int i = 0; i < points.size(); i++) {
                // On the last pass the target wraps to vertex 0, closing the outline.
                PointF point = i == points.size() - 1 ? points.get(0).triangleVertex : points.get(i + 1).triangleVertex;
                path.lineTo(point.x, point.y);
            }

            canvas.drawPath(path, meFillPaint);

            meStrokePaint.setColor(strokeColor);
            canvas.drawPath(path, meStrokePaint);
        }

        /**
         * Callback shape for label taps, taking the model's position and the model.
         */
        public interface OnRadarPointClickListener {
            void onRadarPointClicked(int position, RadarModel radarModel);
        }

        /**
         * Input for one radar axis: display name and its color, the percent, and the color for the
         * percent text.
         */
        static class RadarModel {
            public String name; // 标签名
            @ColorInt
            int nameColor;
            public float percent;  // 百分比 0-100
            @ColorInt
            int percentColor;

            public RadarModel(String name, int nameColor, float percent, int percentColor) {
                this.name = name;
                this.nameColor = nameColor;
                this.percent = percent;
                this.percentColor = percentColor;
            }

            /**
             * Bands by percent: 85 and up, 75 up to 85, 60 up to 75, 0 up to 60, and negative; 80
             * falls in the second band.
             */
            private int getConditionColor() {
                if (percent >= 85) {
                    return ResourcesManager.instance().getColor(R.color.condition_good);
                } else if (percent >= 75) {
                    return ResourcesManager.instance().getColor(R.color.condition_well);
                } else if (percent >= 60) {
                    return ResourcesManager.instance().getColor(R.color.condition_normal);
                } else if (percent >= 0) {
                    return ResourcesManager.instance().getColor(R.color.condition_weak);
                } else {
                    return ResourcesManager.instance().getColor(R.color.condition_none);
                }
            }
        }

        /**
         * Geometry and text for one axis, filled by computePoints; placeholder points carry only
         * circleVertex, triangleVertex and isDummy.
         */
        static class RadarPoint {
            @Override
            public String toString() {
                return "RadarPoint{" +
                        "circleVertex=" + circleVertex +
                        ", textPoint=" + textPoint +
                        ", triangleVertex=" + triangleVertex +
                        ", textTouchBounds=" + textTouchBounds +
                        ", triangleColor=" + triangleColor +
                        ", percentText='" + percentText + '\'' +
                        ", nameText='" + nameText + '\'' +
                        ", nameTextLayout=" + nameLayout +
                        ", conditionColor=" + conditionColor +
                        ", isDummy=" + isDummy +
                        '}';
            }

            // 原始圆周点
            PointF circleVertex;
            /**
             * Start of the spoke, on the first ring.
             */
            PointF ringVertex;
            // 标签位置点
            PointF textPoint;
            /**
             * Polygon vertex, scaled from circleVertex by the percent ratio.
             */
            PointF triangleVertex;
            // 标签的可触摸范围
            RectF textTouchBounds;
            // 颜色
            @ColorInt
            int triangleColor;
            String percentText;
            @ColorInt
            int percentColor;
            Typeface percentTypeface;
            // 名称
            String nameText;
            @ColorInt
            int nameColor;
            StaticLayout nameLayout;
            // 能力情况
            @ColorInt
            int conditionColor;
            // 是否为占位的空数据
            boolean isDummy;
        }
    }

    /**
     * Draws a filled line chart: y labels on the left, horizontal grid lines, x labels under the
     * plot and a line whose values are fractions of the plot height. All layout is recomputed in
     * onDraw from the label and value lists, so update only swaps the lists and invalidates.
     */
    static class PolyLineView extends View {
        private Paint strokePaint;
        private Paint fillPaint;
        private TextPaint labelPaint;
        private Paint gridPaint;

        private List<PolyLineModel> polyLineModels;
        private List<LabelModel> xAxisLabels;
        private List<LabelModel> yAxisLabels;
        /**
         * Three fixed y labels spread evenly from bottom to top, matching values scaled to 0-1 in
         * update.
         */
        private String[] yAxisTexts = new String[]{"0", "50%", "100%"};
        /**
         * Added to the widest y label width to give the plot's left edge.
         */
        private int lineWidth;
        /**
         * Gap between the plot bottom and the x labels.
         */
        private int spacing;

        // styles
        @ColorInt
        private int lineColor;

        public PolyLineView(Context context) {
            super(context);
            lineWidth = ResourcesManager.instance().dipToPx(1);
            spacing = ResourcesManager.instance().dipToPx(6);
            lineColor = ResourcesManager.instance().getColor(R.color.colorPrimary);
            initPaints();
        }

        private void initPaints() {
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(lineColor);
            strokePaint.setStrokeWidth(8);
            strokePaint.setStyle(Paint.Style.STROKE);

            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);

            labelPaint = new TextPaint();
            labelPaint.setAntiAlias(true);

            gridPaint = new Paint();
            gridPaint.setAntiAlias(true);
            gridPaint.setStrokeWidth(1);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Any missing or empty list skips drawing entirely.
            if (yAxisLabels == null || yAxisLabels.isEmpty() || xAxisLabels == null || xAxisLabels.isEmpty() || polyLineModels == null || polyLineModels.isEmpty()) {
                // 没有数据时不绘制图像
                return;
            }

            // The widest and tallest labels reserve room: y labels on the left and top, x labels
            // below the plot.
            int maxYLabelOfWidth = 0;
            int maxYLabelOfHeight = 0;
            int maxXLabelOfHeight = 0;

            for (LabelModel labelModel : yAxisLabels) {
                labelPaint.setTextSize(labelModel.textSize);
                Rect rect = new Rect();
                labelPaint.getTextBounds(labelModel.text, 0, labelModel.text.length(), rect);

                if (maxYLabelOfWidth < rect.width()) {
                    maxYLabelOfWidth = rect.width();
                }

                if (maxYLabelOfHeight < rect.height()) {
                    maxYLabelOfHeight = rect.height();
                }
            }

            for (LabelModel labelModel : xAxisLabels) {
                labelPaint.setTextSize(labelModel.textSize);
                Rect rect = new Rect();
                labelPaint.getTextBounds(labelModel.text, 0, labelModel.text.length(), rect);

                if (maxXLabelOfHeight < rect.height()) {
                    maxXLabelOfHeight = rect.height();
                }
            }

            int totalWidth = canvas.getWidth();
            int totalHeight = canvas.getHeight();

            // With a widest y label of 60 and lineWidth 3, left is 63; with canvas height 600, x
            // label height 30 and spacing 18, bottom = 600 - 30 - 30 - 18 = 522, and with top 30
            // the plot height is 492. Right padding is 0, so the plot runs to the canvas edge.
            int left = lineWidth + maxYLabelOfWidth;
            int top = maxYLabelOfHeight;
            int bottom = totalHeight - maxXLabelOfHeight - maxXLabelOfHeight - spacing;
            int right = 0;
            int width = totalWidth - left - right;
            int height = bottom - top;

            // Y labels are drawn at x 0 with baselines on the grid line heights.
            drawYAxisLabels(
                    canvas,
                    new PointF(0, bottom),
                    new PointF(0, top)
            );

            drawGridLines(
                    canvas,
                    new PointF(left, bottom),
                    new PointF(left, top),
                    width
            );

            // The last x label is measured so it ends at the canvas's right edge instead of
            // running past it.
            Rect xLastLabelRect = new Rect();
            LabelModel xLastLabelModel = xAxisLabels.get(xAxisLabels.size() - 1);
            String xLastLabelText = xLastLabelModel.text;
            labelPaint.setTextSize(xLastLabelModel.textSize);
            labelPaint.getTextBounds(xLastLabelText, 0, xLastLabelText.length(), xLastLabelRect);
            drawXAxisLabels(
                    canvas,
                    new PointF(left, bottom + spacing),
                    new PointF(totalWidth - xLastLabelRect.width(), bottom + spacing)
            );

            // The line is drawn last so it sits over the grid and labels.
            drawPolyLine(canvas, left, bottom, width, height);
        }

        /**
         * Spaces lines evenly between bottom and top: with three labels, bottom 522 and top 30, dy
         * is 246 and lines fall at 522, 276 and 30. One label gives dy 0 and a single line at the
         * bottom. Each line takes its label's color.
         */
        private void drawGridLines(Canvas canvas, PointF bottomPoint, PointF topPoint, int width) {
            float dy = 0;

            if (!yAxisLabels.isEmpty() && yAxisLabels.size() != 1) {
                dy = 1f * (bottomPoint.y - topPoint.y) / (yAxisLabels.size() - 1);
            }

            for (int i = 0; i < yAxisLabels.size(); i++) {
                LabelModel labelModel = yAxisLabels.get(i);
                gridPaint.setColor(labelModel.color);
                canvas.drawLine(
                        bottomPoint.x,
                        bottomPoint.y - i * dy,
                        bottomPoint.x + width,
                        bottomPoint.y - i * dy,
                        gridPaint
                );
            }
        }

        /**
         * The first label starts at the plot's left edge, the last at the given right point, the
         * rest evenly between.
         */
        private void drawXAxisLabels(Canvas canvas, PointF leftPoint, PointF rightPoint) {
            float dx = 0;

            if (!xAxisLabels.isEmpty() && xAxisLabels.size() != 1) {
                dx = 1f * (rightPoint.x - leftPoint.x) / (xAxisLabels.size() - 1);
            }

            for (int i = 0; i < xAxisLabels.size(); i++) {
                LabelModel labelModel = xAxisLabels.get(i);
                labelPaint.setColor(labelModel.color);
                labelPaint.setTextSize(labelModel.textSize);
                Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
                // Subtracting the ascent, which is negative, moves the baseline down so each
                // label's top sits at the given y.
                canvas.drawText(labelModel.text, leftPoint.x + i * dx, leftPoint.y - fontMetrics.ascent, labelPaint);
            }
        }

        /**
         * Same spacing as drawGridLines, so each label's baseline lines up with its grid line.
         */
        private void drawYAxisLabels(Canvas canvas, PointF bottomPoint, PointF topPoint) {
            float dy = 0;

            if (!yAxisLabels.isEmpty() && yAxisLabels.size() != 1) {
                dy = 1f * (bottomPoint.y - topPoint.y) / (yAxisLabels.size() - 1);
            }

            for (int i = 0; i < yAxisLabels.size(); i++) {
                LabelModel labelModel = yAxisLabels.get(i);
                labelPaint.setColor(labelModel.color);
                labelPaint.setTextSize(labelModel.textSize);
                canvas.drawText(labelModel.text, bottomPoint.x, bottomPoint.y - i * dy, labelPaint);
            }
        }

        /**
         * Points are spaced by integer dx: width 1000 with four values gives dx 333, and the last
         * point lands at left + 999. A single value gives dx 0 and one point.
         */
        private void drawPolyLine(Canvas canvas, int left, int bottom, int width, int height) {
            int dx = 0;

            if (polyLineModels.size() > 1) {
                dx = width / (polyLineModels.size() - 1);
            }

            Path strokePath = new Path();
            Path fillPath = new Path();

            for (int i = 0; i < polyLineModels.size(); i++) {
                PolyLineModel polyLineModel = polyLineModels.get(i);
                float locationX = dx * i + left;
                // A value v sits at bottom - v * height: 0.5 with height 492 lands 246 above the
                // bottom.
                float locationY = bottom - polyLineModel.value * height;

                if (i == 0) {
                    strokePath.moveTo(locationX, locationY);
                    fillPath.moveTo(locationX, locationY);
                } else {
                    strokePath.lineTo(locationX, locationY);
                    fillPath.lineTo(locationX, locationY);
                }
            }

            // 绘制折线
            canvas.drawPath(strokePath, strokePaint);
            // 绘制阴影，右下角 -> 左下角 -> 最左侧点 -> 右侧点 -> 右下角
            fillPath.lineTo(left + width, bottom);
            // The bottom-right corner uses left + width rather than the last point's x, so the
            // shaded area reaches the plot's right edge even when integer dx leaves the last point
            // short of it.
            fillPath.lineTo(left, bottom);
            // Vertical gradient from the first color at the plot bottom to the second at its top;
            // REPEAT only affects pixels outside that span.
            Shader shader = new LinearGradient(
                    left,          // 起点最左下
                    bottom,        // 起点最左下
                    left,          // 终点最左下
                    bottom - height, // 最顶部
                    Color.parseColor("#006DC898"), // 从透明开始
                    Color.parseColor("#FF6DC898"),

                    Shader.TileMode.REPEAT// 着色模式
            );
            // A new shader is made on every draw and replaces the previous one on the shared fill
            // paint.
            fillPaint.setShader(shader);
            canvas.drawPath(fillPath, fillPaint);
        }

        public void setPolyLineColor(int color) {
            lineColor = color;
            invalidate();
        }

        /**
         * These setters keep the caller's list reference as given and redraw.
         */
        public void setPolyLineModels(List<PolyLineModel> models) {
            this.polyLineModels = models;
            invalidate();
        }

        public void setXAxisLabelModels(List<LabelModel> models) {
            this.xAxisLabels = models;
            invalidate();
        }

        public void setYAxisLabelModels(List<LabelModel> models) {
            this.yAxisLabels = models;
            invalidate();
        }

        /**
         * A null entry leaves the chart as it was. X labels are the formatted begin time and a
         * fixed final label; values are getVal() divided by 100, so 75 plots at 0.75 of the plot
         * height.
         */
        public void update(GetMasteryResultBean.DataBean.TimelineBean data) {
            if (data != null) {
                int textColor = ResourcesManager.instance().getColor(R.color.text_color_sub);
                float textSize = ResourcesManager.instance().spToPx(13);

                List<LabelModel> temp = new ArrayList<>();
                temp.add(new LabelModel(TimeUtil.getYYYY_MM_DD_DOT(data.getBeginTime()), textColor, textSize));
                temp.add(new LabelModel("今天", textColor, textSize));
                this.xAxisLabels = temp;

                List<LabelModel> temp2 = new ArrayList<>();

                for (int i = 0; i < yAxisTexts.length; i++) {
                    temp2.add(new LabelModel(yAxisTexts[i], textColor, textSize));
                }

                this.yAxisLabels = temp2;

                List<PolyLineModel> temp3 = new ArrayList<>();
                for (GetMasteryResultBean.DataBean.TimelineBean.RootNodesBean rootNode : data.getRootNodes()) {
                    temp3.add(new PolyLineModel((float) rootNode.getVal() / 100));
                }
                this.polyLineModels = temp3;
                invalidate();
            }
        }

        /**
         * Text with its own color and pixel size; the draw methods set the paint from each label
         * before measuring or drawing it.
         */
        static class LabelModel {
            String text;
            @ColorInt
            int color;
            float textSize;

            public LabelModel(String text, int color, float textSize) {
                this.text = text;
                this.color = color;
                this.textSize = textSize;
            }
        }

        /**
         * One chart value as a fraction of the plot height: 0 on the bottom line and 1 on the top
         * line.
         */
        static class PolyLineModel {
            float value;

            public PolyLineModel(float value) {
                this.value = value;
            }
        }
    }
}
