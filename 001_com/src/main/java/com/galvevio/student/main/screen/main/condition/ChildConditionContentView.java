/*
 * Lays out the body of the detail page. A RecyclerView driven by ChildConditionAdapter fills the
 * space, and under it sits a bar, hidden until ranking data arrives, that shows overlapping
 * classmate avatars and their count. The owning screen pushes data in through setMasteryBean and
 * updateRanking and hides the bar again with reset. User actions leave as observer messages: a row
 * button through the adapter, a tap on the bar as command 123 with no data, and onRefresh as
 * command 101 with an empty Cargo.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.recyclerview.DividerDrawable;
import com.galvevio.base.component.recyclerview.DividerItemDecoration;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.MySwipeRefreshLayout;
import com.galvevio.student.service.net.bean.GetFollowUpRankingSummaryBean;
import com.galvevio.student.service.net.bean.MasteryBean;

import java.util.List;

public class ChildConditionContentView extends LinearLayout implements MySwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;

    private MasteryBean masteryBean;
    private ChildConditionAdapter adapter;
    private StudentsDoingItemView doingItemView;
    /**
     * This observer is shared with the adapter, so row clicks and this view's own messages reach
     * the same receiver.
     */
    private IObserver observer;

    public ChildConditionContentView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;
        // initLayout must run first because initListeners attaches a listener to doingItemView,
        // which initLayout creates.
        initLayout();
        initListeners();
    }

    private void initLayout() {
        // The adapter is created before createRecyclerView runs, because that method hands this
        // adapter to the RecyclerView.
        adapter = new ChildConditionAdapter(this.observer);
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This is the same grey that the divider drawable uses in createRecyclerView.
        this.setBackgroundColor(0xfff4f4f4);
        this.setOrientation(VERTICAL);
        this.setLayoutParams(layoutParams);

        // The list is added before the bar, so the vertical layout keeps the bar at the bottom.
        addView(createRecyclerView());

        doingItemView = new StudentsDoingItemView(getContext());
        // The bar starts hidden; updateRanking shows it only when the count is above zero.
        doingItemView.setVisibility(View.GONE);
        addView(doingItemView);
    }

    private void initListeners() {
        doingItemView.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Command 123 carries no data. With the owning screen as observer, a null payload
                // also skips the screen's id tagging.
                ChildConditionContentView.this.observer.handleMessage(123, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The message is sent with an empty Cargo instead of null because the owning screen's
        // handleMessage only fills non-null payloads. It adds the current mastery id under key 31
        // before forwarding.
        final Cargo cargo = Cargo.obtain();
        observer.handleMessage(101, cargo, null);
        cargo.release();
    }

    public void reset() {
        // Only the bar is hidden; the list keeps its current data.
        doingItemView.setVisibility(View.GONE);
    }

    public void setMasteryBean(MasteryBean mastery) {
        this.masteryBean = mastery;
        // Both branches pass the value straight to the adapter, which rebuilds every row.
        if (null != mastery) {
            adapter.setMasteryData(mastery);
        } else {
            adapter.setMasteryData(null);
        }
    }

    public void updateRanking(GetFollowUpRankingSummaryBean.DataBean data) {
        // data is dereferenced, so it must not be null. A count of 0 or less hides the bar, and
        // any count above 0 fills and shows it.
        if (data.getCount() > 0) {
            doingItemView.setVisibility(View.VISIBLE);
            doingItemView.update(data);
        } else {
            doingItemView.setVisibility(GONE);
        }
    }

    private View createRecyclerView() {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height with weight 1 makes the list take the height the bar leaves, so a
        // visible bar stays on screen at the bottom.
        layoutParams.weight = 1;
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        DividerItemDecoration divider = new DividerItemDecoration(getContext(), 1);
        // The divider is 12 dp thick and drawn in the page's background grey, so rows look
        // separated by gaps of background.
        DividerDrawable drawable = new DividerDrawable(0xfff4f4f4, ResourcesManager.instance().dipToPx(12));
        divider.setDividerDrawable(drawable);
        divider.setDrawLast(false);

        recyclerView.addItemDecoration(divider);
        return recyclerView;
    }

    /**
     * The ranking bar: a 1 px line on top, then a 49 dp row holding the avatars, a count text that
     * takes the spare width, and a right arrow.
     */
    class StudentsDoingItemView extends LinearLayout {

        private ImageView arrowIcon;
        private TextView countText;
        private HeadsView headsView;
        private LinearLayout headerRow;

        public StudentsDoingItemView(Context context) {
            super(context);
            initViews();
            // applyStyle runs after initViews because it styles countText and arrowIcon, which
            // initViews creates.
            applyStyle();
        }

        private View createDividerView() {
            View view = new View(getContext());
            // The line is one pixel tall because its height is a raw pixel value, not converted
            // from dp.
            view.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            1
                    )
            );
            view.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
            return view;
        }

        private void initViews() {
            setOrientation(VERTICAL);
            setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            );

            // header row
            headerRow = new LinearLayout(getContext());
            LayoutParams layoutParams =
                    new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            ResourcesManager.instance().dipToPx(49)
                    );
            headerRow.setLayoutParams(layoutParams);

            headsView = new HeadsView(getContext());
            LayoutParams headsViewLP =
                    new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                    );
            headsViewLP.gravity = Gravity.CENTER_VERTICAL;
            headsViewLP.leftMargin = ResourcesManager.instance().dipToPx(15);
            headsView.setLayoutParams(headsViewLP);

            countText = new TextView(getContext());
            LayoutParams countTextLP =
                    new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                    );
            // Weight 1 lets the text take the row's free width, which pushes the arrow to the
            // right edge and lets long text ellipsize.
            countTextLP.weight = 1;
            countTextLP.gravity = Gravity.CENTER_VERTICAL;
            countTextLP.leftMargin = countTextLP.rightMargin = ResourcesManager.instance().dipToPx(15);
            countText.setLayoutParams(countTextLP);
            // The size is converted from 14 sp to pixels here and then applied in pixel units.
            countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            countText.setSingleLine();
            countText.setEllipsize(TextUtils.TruncateAt.END);

            arrowIcon = new ImageView(getContext());
            LayoutParams arrowIconLP =
                    new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                    );
            arrowIconLP.gravity = Gravity.CENTER_VERTICAL;
            arrowIconLP.leftMargin = arrowIconLP.rightMargin = ResourcesManager.instance().dipToPx(15);
            arrowIcon.setLayoutParams(arrowIconLP);

            headerRow.addView(headsView);
            headerRow.addView(countText);
            headerRow.addView(arrowIcon);

            // The divider line is added above the header row.
            addView(createDividerView());
            addView(headerRow);
        }

        private void applyStyle() {
            setBackgroundColor(Color.WHITE);
            countText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            arrowIcon.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right));
        }

        /**
         * A count of exactly 1 gets a different phrase from every other count; the avatars are
         * then rebuilt from the student list.
         */
        public void update(GetFollowUpRankingSummaryBean.DataBean data) {
            if (data.getCount() == 1) {
                countText.setText(data.getCount() + "位同班小伙伴在做");
            } else {
                countText.setText(data.getCount() + "位同班小伙伴都在做");
            }
            headsView.update(data.getStudents());
        }

        class HeadsView extends FrameLayout {

            public HeadsView(Context context) {
                super(context);
            }

            public void update(List<GetFollowUpRankingSummaryBean.DataBean.StudentsBean> students) {
                // Clearing the old avatars first keeps repeated updates from stacking them; an
                // empty list leaves the view empty.
                removeAllViews();
                final int step = ResourcesManager.instance().dipToPx(20);
                for (int i = 0; i < students.size(); ++i) {
                    GetFollowUpRankingSummaryBean.DataBean.StudentsBean studentsBean = students.get(i);
                    SimpleDraweeView draweeView = new SimpleDraweeView(getContext());

                    int headSize = ResourcesManager.instance().dipToPx(28);

                    // Avatars overlap, each shifted right by one step
                    FrameLayout.LayoutParams draweeViewLayoutparams =
                            new FrameLayout.LayoutParams(
                                    headSize,
                                    headSize
                            );
                    // With a 20 dp step and 28 dp avatars, each avatar overlaps the previous one
                    // by 8 dp and, being added later, is drawn on top of it. Three students need
                    // 40 + 28 = 68 dp of width.
                    draweeViewLayoutparams.leftMargin = step * i;
                    draweeView.setLayoutParams(draweeViewLayoutparams);
                    RoundingParams roundingParams = new RoundingParams();
                    roundingParams.setRoundAsCircle(true);
                    roundingParams.setBorderColor(Color.WHITE);
                    // Fresco takes the border width in pixels, so each circular avatar gets a 2 px
                    // white ring.
                    roundingParams.setBorderWidth(2);

                    // The placeholder and the failure image are the same default head drawable, so
                    // a failed avatar looks like one not yet loaded.
                    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                            .setPlaceholderImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_header))
                            .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                            .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                            .setFailureImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_header))
                            .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                            .setFadeDuration(200)
                            .setRoundingParams(roundingParams)
                            .build();
                    draweeView.setHierarchy(hierarchy);
                    addView(draweeView);
                    // The URI is set after the hierarchy, so loading uses the circle rounding and
                    // the placeholders configured above.
                    draweeView.setImageURI(studentsBean.getAvatar());
                }
            }
        }
    }

}
