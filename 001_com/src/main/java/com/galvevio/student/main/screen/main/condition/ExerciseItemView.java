/*
 * Renders one mastery entry as a white card: a header with its title and overall percentage, a
 * one-pixel divider, and a two-column grid of its children. setMasteryBean fills the header and
 * hands the child list to the inner adapter, whose cells show each child's title, a progress bar
 * coloured by score band and a rounded percentage. A negative score counts as unset: the header
 * text is blank and the cell hides its bar and shows a prompt with an arrow instead. Tapping a
 * cell passes that child's MasteryBean to the optional OnSubjectClickListener.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.SszGridView;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.SimpleProgressBar;
import com.galvevio.student.service.net.bean.MasteryBean;

import java.util.List;

public class ExerciseItemView extends LinearLayout implements AdapterView.OnItemClickListener {
    private TextView titleView;
    private TextView conditionView;
    private MasteryBean masteryBean;
    private SszGridView gridView;
    private MasteryGridAdapter adapter;
    private OnSubjectClickListener subjectClickListener;

    /**
     * Initialised per instance after the superclass constructor but before the constructor body,
     * so the divider and grid built there already see it.
     */
    private int dividerColor = ResourcesManager.instance().getColor(R.color.divide_line_color);

    /**
     * Receives the child bean of a tapped grid cell.
     */
    public interface OnSubjectClickListener {
        void onSubjectClick(MasteryBean masteryBean);
    }

    private View createDividerView() {
        // One pixel, not dp, so the line stays a hairline at any screen density.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        View view = new View(getContext());
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(dividerColor);
        return view;
    }

    private View createConditionView() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        conditionView = new TextView(getContext());
        conditionView.setLayoutParams(layoutParams);
        conditionView.setSingleLine(true);
        conditionView.setEllipsize(TextUtils.TruncateAt.END);
        conditionView.setTextSize(14);
        conditionView.setGravity(Gravity.CENTER_VERTICAL);
        conditionView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
        return conditionView;
    }

    private View createTitleView() {
        // Zero width with weight 1 gives the title all the width the condition text leaves, so a
        // long title is cut with an ellipsis rather than pushing the percentage off.
        LayoutParams layoutParams = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        titleView = new TextView(getContext());
        titleView.setLayoutParams(layoutParams);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(16);
        titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        return titleView;
    }

    private View createHeaderLayout() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        LinearLayout headerContainer = new LinearLayout(getContext());
        headerContainer.setLayoutParams(layoutParams);
        headerContainer.setOrientation(LinearLayout.HORIZONTAL);
        headerContainer.addView(createTitleView());
        headerContainer.addView(createConditionView());
        int padding = ResourcesManager.instance().dipToPx(15);
        int verticalPadding = ResourcesManager.instance().dipToPx(13);
        headerContainer.setPadding(padding,verticalPadding,padding,verticalPadding);
        return headerContainer;
    }

    private void setChildMastery(List<MasteryBean> childMastery) {
        adapter.setChildMastery(childMastery);
        // Asks for a new layout so the grid can be measured again for the new row count; with two
        // columns, 5 children fill 3 rows.
        gridView.requestLayout();
    }

    private void setCondition(float condition) {
        // A negative value blanks the text; otherwise one decimal place is kept, so 85.6 shows as
        // 掌握度：85.6%, with %% giving the literal sign.
        if (condition < 0) {
            conditionView.setText("");
        } else {
            conditionView.setText(String.format("掌握度：%.1f%%",condition));
        }
    }

    private void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is optional; the analytics call after it runs either way, and position
        // indexes the adapter's current list.
        if (subjectClickListener != null) {
            subjectClickListener.onSubjectClick(adapter.getItem(position));
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * masteryBean must not be null; a null children list is allowed and shows an empty grid.
     */
    public void setMasteryBean(MasteryBean masteryBean) {
        this.masteryBean = masteryBean;
        setTitle(masteryBean.getTitle());
        setCondition(masteryBean.getNewX());
        setChildMastery(masteryBean.getChildren());
    }

    public void setSubjectClickListener(OnSubjectClickListener subjectClickListener) {
        this.subjectClickListener = subjectClickListener;
    }

    /**
     * Grid cell with a title of up to two lines, a percentage text and a thin progress bar,
     * stacked and centred in a fixed-height frame.
     */
    static class ConditionMasteryGridItemView extends FrameLayout {
        /**
         * Shared with createGridView as the row height, so cell and row stay equal.
         */
        public static final float ITEM_HEIGHT_DP = 109f;
        private TextView titleView;
        private SimpleProgressBar progressBar;
        private TextView percentView;

        public ConditionMasteryGridItemView(Context context) {
            super(context);
            // AbsListView params because the cell is a child of the GridView.
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(ITEM_HEIGHT_DP)));
            addView(createContentLayout());
        }

        private View createContentLayout() {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            // Horizontal margins of 16 dp keep the centred column off the cell edges.
            layoutParams.leftMargin = layoutParams.rightMargin = ResourcesManager.instance().dipToPx(16);

            LinearLayout contentLayout = new LinearLayout(getContext());
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            contentLayout.setLayoutParams(layoutParams);
            contentLayout.addView(createTitleView());
            contentLayout.addView(createPercentView());
            contentLayout.addView(createProgressBar());

            return contentLayout;
        }

        private View createPercentView() {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = ResourcesManager.instance().dipToPx(6);
            percentView = new TextView(getContext());
            percentView.setLayoutParams(layoutParams);
            percentView.setSingleLine(true);
            percentView.setEllipsize(TextUtils.TruncateAt.END);
            percentView.setTextSize(14);
            percentView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            percentView.setGravity(Gravity.CENTER_VERTICAL);
            percentView.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(7));
            return percentView;
        }

        private View createProgressBar() {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(88),
                    ResourcesManager.instance().dipToPx(6));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = ResourcesManager.instance().dipToPx(6);
            progressBar = new SimpleProgressBar(getContext());
            // Max 100, so a percentage maps straight onto the bar.
            progressBar.setMax(100);
            progressBar.setBgColor(0xfff0f3f5);
            progressBar.setLayoutParams(layoutParams);
            return progressBar;
        }

        private View createTitleView() {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = layoutParams.rightMargin = ResourcesManager.instance().dipToPx(16);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            titleView = new TextView(getContext());
            titleView.setLayoutParams(layoutParams);
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            int titleHorizontalPadding = ResourcesManager.instance().dipToPx(4);
            titleView.setPadding(titleHorizontalPadding,0,titleHorizontalPadding,0);
            titleView.setTextSize(14);
            titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            titleView.setGravity(Gravity.CENTER);
            return titleView;
        }

        /**
         * Colour is set in both branches. A negative percent resets and hides the bar and shows a
         * prompt with a right arrow; otherwise the bar shows the value, the arrow is cleared for
         * recycled cells, and the text is rounded, so 66.5 shows 67%.
         */
        public void setPercent(float percent,int color) {
            progressBar.setProgressColor(color);
            if (percent < 0) {
                progressBar.setProgress(0);
                progressBar.setVisibility(GONE);
                percentView.setText("开始攻克");
                Drawable icon = ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right);
                percentView.setCompoundDrawablesWithIntrinsicBounds(null,null,icon,null);
            } else {
                progressBar.setProgress(percent);
                percentView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                percentView.setText(Math.round(percent)+"%");
                progressBar.setVisibility(VISIBLE);
            }
        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }
    }

    /**
     * Not static because getView calls the enclosing view's getConditionColor.
     */
    class MasteryGridAdapter extends BaseAdapter {

        private List<MasteryBean> masteryList;

        @Override
        public int getCount() {
            // A null list, as before the first setChildMastery, yields an empty grid.
            if (masteryList == null) {
                return 0;
            }
            return masteryList.size();
        }

        @Override
        public MasteryBean getItem(int position) {
            return masteryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused as they are; setPercent and setTitle overwrite every field
            // a cell shows, so nothing from a previous bean lingers.
            if (convertView == null) {
                convertView = new ConditionMasteryGridItemView(parent.getContext());
            }
            MasteryBean bean = getItem(position);
            // The cast holds because every cell this adapter creates is a
            // ConditionMasteryGridItemView.
            ConditionMasteryGridItemView gridItemView = (ConditionMasteryGridItemView) convertView;
            gridItemView.setPercent(bean.getNewX(),getConditionColor(bean.getNewX()));
            gridItemView.setTitle(bean.getTitle());
            return gridItemView;
        }

        public void setChildMastery(List<MasteryBean> childMastery) {
            this.masteryList = childMastery;
            this.notifyDataSetChanged();
        }
    }

    private View createGridView() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // Made during construction, so the adapter exists before any setMasteryBean call reaches
        // setChildMastery.
        adapter = new MasteryGridAdapter();

        gridView = new SszGridView(getContext());
        gridView.setLayoutParams(layoutParams);
        // Two stretched columns share the width, separated by a divider of width 1 in the same
        // colour as the header line.
        gridView.setNumColumns(2);
        gridView.setDividerWidth(1);
        gridView.setAdapter(adapter);
        gridView.setDividerColor(dividerColor);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setOnItemClickListener(this);
        gridView.setRowHeight(ResourcesManager.instance().dipToPx(ConditionMasteryGridItemView.ITEM_HEIGHT_DP));
        return gridView;
    }


    public ExerciseItemView(Context context) {
        // Children are added header, divider, grid, top to bottom in this vertical layout.
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        addView(createHeaderLayout());
        addView(createDividerView());
        addView(createGridView());
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Checks lower bounds from the top: 85 and over is good, 75 to below 85 well, 60 to below 75
     * normal, 0 to below 60 weak, and anything negative none. So 74.9 gets normal and 75 gets
     * well; NaN fails every test and gets none too.
     */
    private int getConditionColor(float condition) {
        int conditionColor;
        if (condition >= 85) {
            conditionColor = ResourcesManager.instance().getColor(R.color.condition_good);
        } else if (condition >= 75){
            conditionColor = ResourcesManager.instance().getColor(R.color.condition_well);
        } else if (condition >= 60) {
            conditionColor = ResourcesManager.instance().getColor(R.color.condition_normal);
        } else if (condition >= 0) {
            conditionColor = ResourcesManager.instance().getColor(R.color.condition_weak);
        } else {
            conditionColor = ResourcesManager.instance().getColor(R.color.condition_none);
        }
        return conditionColor;
    }
}
