/*
 * Shows a wrong-question summary as one vertical RecyclerView: a header with a semicircle progress
 * gauge, a two-button tab switch and, on the knowledge-point tab, a label for the current grouping
 * mode, followed by one row per chapter, key point or wrong-answer reason. Summary data arrives
 * through receiveCommand, goes through ContentView.update into WrongBookAdapter.update, and each
 * notifyDataSetChanged rebinds the header and rows from the adapter's lists. The adapter's
 * selectedTab and selectedMode decide both the row count and which list is bound; the tab switch
 * changes the tab and command 148 changes the mode. Row and label clicks send messages back
 * through the observer passed to the constructor.
 */
package com.galvevio.student.main.screen.wrongbook;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.SegmentSelectView;
import com.galvevio.student.service.net.bean.GetWrongQuesSummaryBean;

import java.util.ArrayList;
import java.util.List;

public class WrongQuesBookScreen extends Screen {

    private final static String TAG = WrongQuesBookScreen.class.getSimpleName();
    /**
     * Values for the adapter's selectedMode: SCREEN_MODE_CHAPTER binds chapterList, and any other
     * value, including SCREEN_MODE_KEYPOINT, binds keypointList in both getItemCount and
     * onBindViewHolder.
     */
    public final static int SCREEN_MODE_CHAPTER = 3;
    public final static int SCREEN_MODE_KEYPOINT = 4;

    /**
     * Assigned only in createContentView; receiveCommand and onDestroy2 dereference it without a
     * null check, so they rely on the content view having been created first.
     */
    private ContentView contentView;
    /**
     * Kept in a field as well as passed to super so the inner views' click listeners can send
     * messages with handleMessage.
     */
    private IObserver observer;

    public WrongQuesBookScreen(Context context, IObserver observer) {
        super(context, observer);
        this.observer = observer;
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        // The two strings identify this screen to the base class's statistics reporting.
        return new ScreenStatisticBean("user_screen", "wrong_record");
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext(),this);
        // The title is a fixed literal, not a string resource, so it is not localized.
        mainActionBar.setTitle("错题本");
        return mainActionBar;
    }

    @Override
    protected BottomBar createBottomBar() {
        // Returning null supplies no bottom bar for this screen.
        return null;
    }

    @Override
    public boolean receiveCommand(int id, IContainer mParamBundle, IContainer mReturnVal) {
        // Starts as consumed and is set to false only in the default branch, so only commands 147
        // and 148 report that they were handled.
        boolean isConsumed = true;
        switch (id) {
            case 147:
                // The value under key 46 is cast to the summary bean; a null value reaches
                // ContentView.update, which ignores it and leaves the list unchanged.
                GetWrongQuesSummaryBean.DataBean dataBean = (GetWrongQuesSummaryBean.DataBean) mParamBundle.get(46);
                contentView.update(dataBean);
                break;
            case 148:
                // The cast unboxes the value under key 49, so it must be present and an Integer,
                // or the unboxing throws.
                int me = (int) mParamBundle.get(49);
                // Only changes the adapter's grouping mode; the current lists are kept and simply
                // rebound in the other grouping.
                contentView.knowledgeSelect(me);
                break;
            default:
                isConsumed = false;
        }
        return isConsumed;
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        // Scrolls back to the top and empties the adapter, so the next time content is shown it
        // starts blank until a new summary arrives.
        contentView.reset();
    }

    /**
     * Owns the RecyclerView and its adapter; the nested view classes are inner classes so they can
     * reach this view's adapter and the screen's observer and contentView directly.
     */
    class ContentView extends LinearLayout {
        private RecyclerView recyclerView;
        private WrongBookAdapter adapter;

        /**
         * Forwards a new grouping mode to the adapter, which rebinds every row and the header
         * label.
         */
        public void knowledgeSelect(int mSelectedMode) {
            adapter.onKnowledgeSelect(mSelectedMode);
        }

        public void reset() {
            // The scroll is smooth, so it animates rather than jumping, and it starts before the
            // adapter is cleared on the next line.
            recyclerView.smoothScrollToPosition(0);
            adapter.clear();
        }

        public ContentView(Context context) {
            super(context);
            initRecyclerView();
        }

        private void initRecyclerView() {
            // Vertical orientation makes the RecyclerView the only stacked child; it gets full
            // width and wrap-content height.
            setOrientation(VERTICAL);
            recyclerView = new RecyclerView(getContext());
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            recyclerView.setLayoutParams(layoutParams);
            // A vertical, non-reversed linear layout puts the header at position 0 on top,
            // matching the adapter's header-first layout.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // Adds a 1dp gap under every item, header included, through
            // ItemDecoration.getItemOffsets.
            recyclerView.addItemDecoration(new ItemDecoration());
            adapter = new WrongBookAdapter();
            recyclerView.setAdapter(adapter);
            this.addView(recyclerView);
        }

        public void update(GetWrongQuesSummaryBean.DataBean summaryData) {
            // A null summary is ignored, so the previous data stays on screen; otherwise the
            // count, chapter, key-point and reason lists are handed to the adapter in the order
            // its update expects.
            if (summaryData != null) {
                adapter.update(summaryData.getCount(), summaryData.getChapter_new(), summaryData.getKeypoint_new(), summaryData.getWrong_types());
            }
        }

        /**
         * Row for a chapter or key point: a fixed-height CommonItemView with the title on the left
         * and finished/total on the right; the bound bean is remembered for the click handler.
         */
        class KnowledgePointItemView extends FrameLayout {
            private CommonItemView commonItem;
            private GetWrongQuesSummaryBean.DataBean.KeypointNewBean keypointBean;

            public KnowledgePointItemView(@NonNull Context context) {
                super(context);
                initViews();
                bindClickListener();
            }

            private void bindClickListener() {
                this.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The ids of this point and all its nested points go under key 50 and the
                        // title under key 25, then command 133 is sent; the cargo is released as
                        // soon as handleMessage returns, so a handler must read the values during
                        // the call.
                        Cargo data = Cargo.obtain();
                        data.put(50, collectIds(keypointBean).toString());
                        data.put(25, keypointBean.getTitle());
                        observer.handleMessage(133, data, null);
                        data.release();
                        // Reports the click to the Sensors analytics SDK after the message has
                        // been handled.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            public void update(GetWrongQuesSummaryBean.DataBean.KeypointNewBean keypointBean) {
                // Stored so a later click sends the ids of the point currently shown, since
                // recycled rows are rebound with other beans.
                this.keypointBean = keypointBean;
                commonItem.getmTitle().setText(keypointBean.getTitle());
                // Builds finished/total text where only the finished count is tinted with the
                // primary color; for example 3 finished of 12 shows "3/12" with "3" colored and
                // "/12" in the state view's default sub-text color.
                SpannableString spannableString = new SpannableString(keypointBean.getN_wrongQuestionFinishCount() + "");
                spannableString.setSpan(new ForegroundColorSpan(ResourcesManager.instance().getColor(R.color.colorPrimary)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(spannableString);
                builder.append("/" + keypointBean.getN_wrongQuestionCount());
                commonItem.getmState().setText(builder);
            }

            private void initViews() {
                setBackgroundColor(Color.WHITE);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                setLayoutParams(layoutParams);
                commonItem = new CommonItemView(getContext());
                // The row height is fixed at 52dp, independent of the title's text size.
                ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(52f));
                commonItem.setLayoutParams(layoutParams1);
                addView(commonItem);
            }

            // Collects the id of the point and of all nested points, each followed by a comma
            private StringBuilder collectIds(GetWrongQuesSummaryBean.DataBean.KeypointNewBean list) {
                // Walks the tree depth-first in pre-order: a point 5 with children 7 and 9, where
                // 9 has child 11, yields "5,7,9,11," including the trailing comma; a null bean
                // yields an empty builder and a null child list stops recursion at that node.
                StringBuilder builder = new StringBuilder();
                if(list!=null){
                    builder.append(list.getId()+",");
                    if(list.getData()!=null){
                        for (GetWrongQuesSummaryBean.DataBean.KeypointNewBean k : list.getData()) {
                            // Each recursive call builds its own StringBuilder and appends it
                            // here, so nesting depth is limited only by the call stack.
                            builder.append(collectIds(k));
                        }
                    }
                }
                return builder;
            }
        }

        /**
         * Header row (adapter position 0): the completion gauge, the tab switch and the grouping
         * label stacked vertically in that order.
         */
        class TopView extends LinearLayout {
            private WrongQuesFinishConditionView finishCondition;
            private SegmentSelectLayout segmentLayout;
            private SelectTitleView selectTitle;

            public TopView(@NonNull Context context) {
                super(context);
                initViews();
                bindClickListener();
            }

            private void initViews() {
                setOrientation(VERTICAL);
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                finishCondition = new WrongQuesFinishConditionView(getContext());
                segmentLayout = new SegmentSelectLayout(getContext());
                selectTitle = new SelectTitleView(getContext());
                addView(finishCondition);
                addView(segmentLayout);
                addView(selectTitle);
            }

            private void bindClickListener() {
                // Clicking the grouping label sends command 132 with the ContentView under key 33;
                // a mode chosen in response reaches the adapter through command 148 in
                // receiveCommand.
                selectTitle.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Cargo data = Cargo.obtain();
                        data.put(33, contentView);
                        observer.handleMessage(132, data, null);
                        data.release();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            public void reset() {
                // Only the gauge and count text are reset; the tab switch and label keep their
                // state.
                finishCondition.reset();
            }

            public void update(int mSelectTab, int mSelectedMode, GetWrongQuesSummaryBean.DataBean.CountBean countBean) {
                // A null count leaves the gauge as it was, because
                // WrongQuesFinishConditionView.update returns early on null.
                finishCondition.update(countBean);
                // The grouping label is visible only on the knowledge-point tab, and its text
                // follows selectedMode, with the chapter label for SCREEN_MODE_CHAPTER and the
                // key-point label for anything else.
                if (mSelectTab == WrongBookAdapter.TAB_KNOWLEDGE_POINT) {
                    selectTitle.setVisibility(VISIBLE);
                    if (mSelectedMode == SCREEN_MODE_CHAPTER) {
                        selectTitle.setText("按照同步章节");
                    } else {
                        selectTitle.setText("按照中考考点");
                    }
                } else {
                    selectTitle.setVisibility(GONE);
                }
            }

            /**
             * Primary-colored block with the semicircle gauge centered at the top and the count
             * text overlapping it from 52dp down, since a FrameLayout stacks its children.
             */
            class WrongQuesFinishConditionView extends FrameLayout {

                private HalfCircleView halfCircle;
                private TextView countText;

                public WrongQuesFinishConditionView(@NonNull Context context) {
                    super(context);
                    initViews();
                    applyColors();
                }

                private void applyColors() {
                    this.setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                    countText.setTextColor(Color.WHITE);
                }

                private void initViews() {
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    this.setLayoutParams(layoutParams);

                    halfCircle = new HalfCircleView(getContext());
                    // The gauge view is 180dp wide and 100dp tall; HalfCircleView draws within a
                    // square as wide as the view, so only its upper half has to fit in that
                    // height.
                    LayoutParams halfCircleLayoutParams = new LayoutParams(
                            ResourcesManager.instance().dipToPx(180), ResourcesManager.instance().dipToPx(100));
                    halfCircleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    halfCircle.setLayoutParams(halfCircleLayoutParams);
                    halfCircle.setBgColor(Color.parseColor("#5FB588"));
                    halfCircle.setProgressColor(Color.WHITE);

                    countText = new TextView(getContext());
                    LayoutParams countTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    countTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    countTextLayoutParams.topMargin = ResourcesManager.instance().dipToPx(52);
                    countText.setLayoutParams(countTextLayoutParams);
                    countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                    countText.setLineSpacing(0, 1.0f);
                    countText.setGravity(Gravity.CENTER_HORIZONTAL);

                    this.addView(halfCircle);
                    this.addView(countText);
                }

                public void update(GetWrongQuesSummaryBean.DataBean.CountBean countBean) {
                    if (countBean == null) return;

                    // Both counts are cast to float before dividing, so this is float division;
                    // for example 3 finished of 12 gives 0.25, which HalfCircleView turns into a
                    // 45-degree sweep.
                    halfCircle.setPercent((float) countBean.getFinish() / countBean.getAll());

                    // Text becomes two lines: finished count in white and "/total" in the gauge
                    // background green, both at 35sp, then the label at 14sp; for 3 of 12 the
                    // first line reads "3/12".
                    SpannableString s1 = new SpannableString(countBean.getFinish() + "");
                    s1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s1.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(35)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableString s2 = new SpannableString("/" + countBean.getAll());
                    s2.setSpan(new ForegroundColorSpan(Color.parseColor("#5FB588")), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s2.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(35)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableString s3 = new SpannableString("已攻克错题");
                    s3.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(14)), 0, s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableStringBuilder finish = new SpannableStringBuilder();
                    finish.append(s1);
                    finish.append(s2);
                    finish.append("\n");
                    finish.append(s3);

                    countText.setText(finish);
                }

                public void reset() {
                    // Setting percent 0 also invalidates the gauge, so it redraws with only the
                    // background arc.
                    halfCircle.setPercent(0);
                    countText.setText("");
                }

                /**
                 * Draws a round-capped background arc and a progress arc over the top half of a
                 * circle whose diameter is the view width; colors must be set before the first
                 * draw, because the setters do not invalidate.
                 */
                class HalfCircleView extends View {
                    private Paint paint;
                    private int bgColor;
                    private int progressColor;
                    private float percent;
                    /**
                     * Computed once per view at construction time; the arc inset in onDraw is half
                     * of this value.
                     */
                    private int strokeWidth = ResourcesManager.instance().dipToPx(10);

                    public HalfCircleView(@NonNull Context context) {
                        super(context);
                        initPaint();
                    }

                    private void initPaint() {
                        paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(strokeWidth);
                        paint.setStrokeCap(Paint.Cap.ROUND);
                    }

                    @Override
                    protected void onDraw(Canvas canvas) {
                        super.onDraw(canvas);
                        // strokeWidth is an int, so integer division truncates before the float
                        // assignment, for example 15 for a 31px stroke; the half-stroke inset
                        // keeps the stroke inside the canvas.
                        float start = strokeWidth / 2;
                        RectF arcRect = new RectF();
                        arcRect.left = start;
                        // Both right and bottom use the canvas width, so the arc rectangle is a
                        // square of side width minus the stroke and the semicircle's height
                        // follows the width, not the view height.
                        arcRect.right = canvas.getWidth() - start;
                        arcRect.top = start;
                        arcRect.bottom = canvas.getWidth() - start;

                        paint.setColor(bgColor);
                        // The angle -180 starts at the left-hand point and the 180-degree sweep
                        // runs clockwise over the top to the right-hand point.
                        canvas.drawArc(arcRect, -180, 180, false, paint);

                        // The sweep is truncated to whole degrees: 0.25 gives 45 and 0.999 gives
                        // 179, so only a percent of exactly 1 fills the arc; the progress arc is
                        // drawn over the background from the same start.
                        int progress = (int) (180 * percent);
                        paint.setColor(progressColor);
                        canvas.drawArc(arcRect, -180, progress, false, paint);
                    }

                    public void setBgColor(int bgColor) {
                        this.bgColor = bgColor;
                    }

                    public void setPercent(float percent) {
                        // invalidate schedules a redraw, so the new percent appears on the next
                        // frame, not immediately.
                        this.percent = percent;
                        invalidate();
                    }

                    public void setProgressColor(int progressColor) {
                        this.progressColor = progressColor;
                    }
                }

            }

            /**
             * Single-line grey 12sp label with a down arrow on its right, used as the clickable
             * grouping selector in TopView.
             */
            class SelectTitleView extends TextView {

                public SelectTitleView(@NonNull Context context) {
                    super(context);
                    initViews();
                }

                private void initViews() {
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = ResourcesManager.instance().dipToPx(15);
                    // One assignment gives the same 8dp to the top and bottom margins; the label
                    // sits 15dp from the left edge.
                    layoutParams.topMargin = layoutParams.bottomMargin = ResourcesManager.instance().dipToPx(8);
                    setLayoutParams(layoutParams);
                    setGravity(Gravity.CENTER_VERTICAL);
                    setSingleLine();
                    setEllipsize(TextUtils.TruncateAt.END);
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(12));
                    setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                    setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_down), null);
                    setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(4));
                }

            }

        }

        /**
         * Primary-colored 59dp band holding a centered 200 by 29 dp two-button SegmentSelectView
         * whose colors are inverted relative to the band.
         */
        class SegmentSelectLayout extends FrameLayout {
            private SegmentSelectView segmentSelectView;

            public SegmentSelectLayout(@NonNull Context context) {
                super(context);
                initViews();
                bindListener();
            }

            private void initViews() {
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(59)));
                setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                segmentSelectView = new SegmentSelectView(getContext());
                LayoutParams layoutParams = new LayoutParams(
                        ResourcesManager.instance().dipToPx(200), ResourcesManager.instance().dipToPx(29));
                layoutParams.gravity = Gravity.CENTER;
                segmentSelectView.setLayoutParams(layoutParams);
                SegmentSelectView.ColorsModel colorsModel = new SegmentSelectView.ColorsModel();
                colorsModel.setNormalBgColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                colorsModel.setSelectedBgColor(Color.WHITE);
                colorsModel.setNormalTextColor(Color.WHITE);
                colorsModel.setSelectTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                segmentSelectView.setColorsModel(colorsModel);
                // Button order defines the indices handled in bindListener: index 0 is the
                // knowledge-point tab and index 1 the wrong-reason tab.
                segmentSelectView.setButtons("知识点", "错题原因");
                addView(segmentSelectView);
            }

            private void bindListener() {
                segmentSelectView.setOnSelectChangedListener(new SegmentSelectView.OnSelectChangedListener() {
                    @Override
                    public void onSelectChanged(int index, String text) {
                        // Any index other than 0 selects the wrong-reason tab; the button text is
                        // not used.
                        if (index == 0) {
                            adapter.onSelect(WrongBookAdapter.TAB_KNOWLEDGE_POINT);
                        } else {
                            adapter.onSelect(WrongBookAdapter.TAB_WRONG_REASON);
                        }

                    }
                });
            }

            public void reset() {
                // Delegates to SegmentSelectView.reset.
                segmentSelectView.reset();
            }

        }

        /**
         * Row for one wrong-answer reason: a CommonItemView with a type icon, the reason and
         * finished/total, plus a one-line detail text below it.
         */
        class WrongQuesReasonItemView extends LinearLayout {
            private CommonItemView commonItem;
            private TextView descText;
            private GetWrongQuesSummaryBean.DataBean.WrongTypesBean wrongType;

            public WrongQuesReasonItemView(@NonNull Context context) {
                super(context);
                initViews();
                applyStyle();
                bindClickListener();
            }

            private void bindClickListener() {
                this.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Cargo data = Cargo.obtain();
                        // Uses the same command 133 and title key 25 as the knowledge-point rows,
                        // but carries the reason type under key 51 where those rows put their ids
                        // under key 50.
                        data.put(51, wrongType.getWrong_type());
                        data.put(25, wrongType.getWrong_type_desc());
                        observer.handleMessage(133, data, null);
                        data.release();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            private void applyStyle() {
                this.setBackgroundColor(Color.WHITE);
                descText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            }

            public void update(GetWrongQuesSummaryBean.DataBean.WrongTypesBean wrongType) {
                this.wrongType = wrongType;
                // Types 1 to 8 each choose an icon; any other value leaves the title's current
                // compound drawable untouched, so a recycled row keeps the icon it last showed.
                switch (wrongType.getWrong_type()) {
                    case 1:
                        commonItem.addIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_wrong_type_other));
                        break;
                    case 2:
                        commonItem.addIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_wrong_type_read_title));
                        break;
                    case 3:
                        commonItem.addIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_wrong_type_cal_error));
                        break;
                    case 4:
                        commonItem.addIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_wrong_type_no_standard));
                        break;
                    case 5:
                        commonItem.addIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_wrong_type_concept_no_mastery));
                        break;
                    case 6:
                        commonItem.addIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_wrong_type_no_mind));
                        break;
                    case 7:
                        commonItem.addIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_wrong_type_no_classify));
                        break;
                    case 8:
                        commonItem.addIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_wrong_type_no_flag));
                        break;
                }
                commonItem.getmTitle().setText(wrongType.getWrong_type_desc());
                // Same finished/total format as the knowledge-point rows, for example "2/5" with
                // only "2" in the primary color.
                SpannableString spannableString = new SpannableString(wrongType.getFinish() + "");
                spannableString.setSpan(new ForegroundColorSpan(ResourcesManager.instance().getColor(R.color.colorPrimary)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(spannableString);
                builder.append("/" + wrongType.getTotal());
                commonItem.getmState().setText(builder);
                // The detail text is single-line and ellipsized at the end by initViews.
                descText.setText(wrongType.getWrong_type_desc_detail());
            }

            private void initViews() {
                setOrientation(VERTICAL);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.setLayoutParams(layoutParams);
                commonItem = new CommonItemView(getContext());
                LayoutParams commonItemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The 15dp top and 5dp bottom margins around the row header plus the 15dp bottom
                // margin under the detail text set the spacing of this row, which has no fixed
                // height.
                commonItemLayoutParams.topMargin = ResourcesManager.instance().dipToPx(15);
                commonItemLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(5);
                commonItem.setLayoutParams(commonItemLayoutParams);
                descText = new TextView(getContext());
                LayoutParams descTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The 41dp left margin indents the detail text relative to the 15dp-inset title
                // above it.
                descTextLayoutParams.leftMargin = ResourcesManager.instance().dipToPx(41);
                descTextLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(15);
                descTextLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(15);
                descText.setLayoutParams(descTextLayoutParams);
                descText.setSingleLine();
                descText.setEllipsize(TextUtils.TruncateAt.END);
                descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(12));

                addView(commonItem);
                addView(descText);
            }
        }

        /**
         * Horizontal two-TextView row shared by both row types: a 16sp main-colored title on the
         * left and a 16sp sub-colored state with a right arrow; callers fill both through the
         * getters.
         */
        class CommonItemView extends LinearLayout {
            private TextView titleView;
            private TextView stateView;

            public CommonItemView(@NonNull Context context) {
                super(context);
                initViews();
                applyColors();
            }

            private void initViews() {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.setLayoutParams(layoutParams);

                titleView = new TextView(getContext());
                LayoutParams desParames = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Weight 1 lets the title absorb the width the state text leaves, so a long title
                // is ellipsized rather than pushing the state off screen.
                desParames.weight = 1f;
                desParames.gravity = Gravity.CENTER_VERTICAL;
                desParames.leftMargin = desParames.rightMargin = ResourcesManager.instance().dipToPx(15);
                titleView.setLayoutParams(desParames);
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

                stateView = new TextView(getContext());
                LayoutParams stateLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Weight 0 keeps the state at its wrap-content width.
                stateLayoutParams.weight = 0f;
                stateLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                stateLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(15);
                stateView.setLayoutParams(stateLayoutParams);
                stateView.setSingleLine();
                stateView.setEllipsize(TextUtils.TruncateAt.END);
                stateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

                addView(titleView);
                addView(stateView);
            }

            private void applyColors() {
                titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                stateView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                Drawable drawable = ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right);
                stateView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                stateView.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(7));
            }

            public TextView getmState() {
                return stateView;
            }

            public TextView getmTitle() {
                return titleView;
            }

            /**
             * Replaces any left drawable on the title and sets a 10dp gap; only
             * WrongQuesReasonItemView calls it.
             */
            public void addIcon(Drawable icon) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                titleView.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(10));
            }
        }

        /**
         * Position 0 is always the header, and every later position p binds element p - 1 of the
         * list chosen by selectedTab and selectedMode; changing the tab or mode needs
         * notifyDataSetChanged, since the item count and view types change together.
         */
        class WrongBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private static final int VIEW_TYPE_TOP = 1;
            private static final int VIEW_TYPE_KNOWLEDGE_POINT = 2;
            private static final int TAB_KNOWLEDGE_POINT = 1;
            private static final int HEADER_COUNT = 1;
            private static final int TAB_WRONG_REASON = 2;
            private static final int VIEW_TYPE_WRONG_REASON = 3;
            /**
             * Held until the header is next bound; it may be null before the first update or after
             * clear.
             */
            private GetWrongQuesSummaryBean.DataBean.CountBean countBean;
            /**
             * Reference to the most recently created header, so clear can reset the gauge without
             * a bind pass.
             */
            private TopView topView;
            /**
             * The three lists are owned by the adapter and refilled by copying in update, so the
             * caller's lists are not kept.
             */
            private List<GetWrongQuesSummaryBean.DataBean.KeypointNewBean> keypointList = new ArrayList<>();
            private List<GetWrongQuesSummaryBean.DataBean.KeypointNewBean> chapterList = new ArrayList<>();
            private List<GetWrongQuesSummaryBean.DataBean.WrongTypesBean> wrongTypeList = new ArrayList<>();
            /**
             * Both start on the knowledge-point tab grouped by chapter.
             */
            private int selectedTab = TAB_KNOWLEDGE_POINT;
            private int selectedMode = SCREEN_MODE_CHAPTER;

            /**
             * Empties all data and rebinds; the header's reset is called directly because the
             * rebind passes a null count, which the header update ignores.
             */
            private void clear() {
                countBean = null;
                keypointList.clear();
                chapterList.clear();
                wrongTypeList.clear();
                notifyDataSetChanged();
                if (topView != null) {
                    topView.reset();
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Stays null for any unknown view type; getItemViewType only returns the three
                // handled types.
                RecyclerView.ViewHolder holder = null;
                switch (viewType) {
                    case VIEW_TYPE_TOP:
                        // Each header creation replaces topView, so it tracks the latest header
                        // instance.
                        topView = new TopView(getContext());
                        holder = new TopViewHolder(topView);
                        break;
                    case VIEW_TYPE_KNOWLEDGE_POINT:
                        KnowledgePointItemView itemView = new KnowledgePointItemView(getContext());
                        holder = new KnowledgePointItemViewHolder(itemView);
                        break;
                    case VIEW_TYPE_WRONG_REASON:
                        WrongQuesReasonItemView reasonItemView = new WrongQuesReasonItemView(getContext());
                        holder = new WrongQuesReasonItemViewHolder(reasonItemView);
                        break;
                }

                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Rows subtract one from position to skip the header, so chapter position 3 binds
                // chapterList.get(2).
                if (holder instanceof KnowledgePointItemViewHolder) {
                    if (selectedMode == SCREEN_MODE_CHAPTER) {
                        ((KnowledgePointItemViewHolder) holder).knowledgeItemView.update(chapterList.get(position - 1));
                    } else {
                        ((KnowledgePointItemViewHolder) holder).knowledgeItemView.update(keypointList.get(position - 1));
                    }
                } else if (holder instanceof TopViewHolder) {
                    ((TopViewHolder) holder).topView.update(selectedTab, selectedMode, countBean);
                } else if (holder instanceof WrongQuesReasonItemViewHolder) {
                    ((WrongQuesReasonItemViewHolder) holder).reasonItemView.update(wrongTypeList.get(position - 1));
                }


            }

            @Override
            public int getItemCount() {
                // One header plus the active list's size: knowledge-point tab in chapter mode with
                // 4 chapters gives 5, wrong-reason tab with 8 reasons gives 9, and empty lists
                // still give 1 for the header.
                return selectedTab == TAB_KNOWLEDGE_POINT ? 1 + (selectedMode == SCREEN_MODE_CHAPTER ? chapterList.size() : keypointList.size()) : 1 + wrongTypeList.size();
            }

            @Override
            public int getItemViewType(int position) {
                // The row type depends only on the tab; chapter and key-point rows share one view
                // type and differ only in which list is bound.
                return position == 0 ? VIEW_TYPE_TOP : (selectedTab == TAB_KNOWLEDGE_POINT ? VIEW_TYPE_KNOWLEDGE_POINT : VIEW_TYPE_WRONG_REASON);
            }

            public void onKnowledgeSelect(int mSelectedMode) {
                // Rebinding the whole list also rebinds the header, which updates the grouping
                // label text.
                this.selectedMode = mSelectedMode;
                notifyDataSetChanged();
            }

            class TopViewHolder extends RecyclerView.ViewHolder {

                private TopView topView;

                public TopViewHolder(@NonNull TopView itemView) {
                    super(itemView);
                    this.topView = itemView;
                }

            }

            class KnowledgePointItemViewHolder extends RecyclerView.ViewHolder {

                KnowledgePointItemView knowledgeItemView;

                public KnowledgePointItemViewHolder(@NonNull KnowledgePointItemView itemView) {
                    super(itemView);
                    this.knowledgeItemView = itemView;
                }

            }

            class WrongQuesReasonItemViewHolder extends RecyclerView.ViewHolder {

                WrongQuesReasonItemView reasonItemView;

                public WrongQuesReasonItemViewHolder(@NonNull WrongQuesReasonItemView itemView) {
                    super(itemView);
                    this.reasonItemView = itemView;
                }

            }

            public void onSelect(int mSelectTab) {
                // The header is rebound too, which shows or hides the grouping label for the new
                // tab.
                this.selectedTab = mSelectTab;
                notifyDataSetChanged();
            }

            public void update(GetWrongQuesSummaryBean.DataBean.CountBean countBean, List<GetWrongQuesSummaryBean.DataBean.KeypointNewBean> chapterList, List<GetWrongQuesSummaryBean.DataBean.KeypointNewBean> keypointList, List<GetWrongQuesSummaryBean.DataBean.WrongTypesBean> wrongTypeList) {
                // The count is replaced even when null, while each list is replaced only when the
                // new one is non-null, so a null list keeps its earlier contents.
                this.countBean = countBean;
                if (keypointList != null) {
                    this.keypointList.clear();
                    this.keypointList.addAll(keypointList);
                }
                if (wrongTypeList != null) {
                    this.wrongTypeList.clear();
                    this.wrongTypeList.addAll(wrongTypeList);
                }
                if (chapterList != null) {
                    this.chapterList.clear();
                    this.chapterList.addAll(chapterList);
                }

                // A full rebind is needed because the row count of the active tab can change.
                notifyDataSetChanged();
            }

        }

        /**
         * Leaves a 1dp gap below every item by setting only the bottom offset; the other offsets
         * keep the values from super.
         */
        class ItemDecoration extends RecyclerView.ItemDecoration {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Computed on every call from the current density through ResourcesManager.
                outRect.bottom = ResourcesManager.instance().dipToPx(1);
            }
        }


    }
}
