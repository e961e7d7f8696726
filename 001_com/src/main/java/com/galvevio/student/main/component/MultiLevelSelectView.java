/*
 * Builds a horizontal row of vertical lists, one column per LevelBean, where picking an item in
 * one column can lead the caller to reveal or refill a deeper column. Builder.build is the only
 * way shown to create the view: it copies the converted beans and creates one RecyclerView and
 * InnerAdapter per bean. updateLevel then moves the active column, showing, hiding, tinting or
 * refilling columns by comparing the requested level with currentLevel. Each adapter keeps a
 * single selected index, mirrored in the beans' clicked flag, and reports a changed selection to
 * the OnLevelItemClickListener with its one-based level.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.graphics.Color;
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
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;

import java.util.ArrayList;
import java.util.List;

public class MultiLevelSelectView extends LinearLayout implements SszViewContract {

    /**
     * Beans of this view's columns. Entries are only ever appended here.
     */
    protected List<LevelBean> levelBeans = new ArrayList<>();

    /**
     * Parallel lists: entry i of each belongs to the column for level i + 1, and both are only
     * appended to, by addLevelViews.
     */
    private List<RecyclerView> levelViews = new ArrayList<>();
    private List<InnerAdapter> adapters = new ArrayList<>();
    private OnLevelItemClickListener listener;

    /**
     * One-based number of the active column; -1 means no column has been activated by updateLevel
     * yet.
     */
    private int currentLevel = -1;

    /**
     * Upper bound on the one-based level updateLevel may advance to.
     */
    private int maxLevel = 2;
    /**
     * Both colors stay 0 until their setters run; onBindViewHolder applies them on each bind.
     */
    private int normalTextColor;
    private int selectedTextColor;


    @Override
    public void initTheme() {
        this.setOrientation(HORIZONTAL);
    }

    @Override
    public void initLanguage() {

    }

    @Override
    public void initComponent() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Clears the selection in every column but leaves column visibility, backgrounds and
     * currentLevel as they are.
     */
    public void reset() {
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).resetIndex();
        }
    }

    /**
     * refreshAdapters rebinds every row so the new color shows without new data.
     */
    public void setLevelNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        refreshAdapters();
    }

    public void setLevelSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        refreshAdapters();
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setOnLevelItemClickListener(OnLevelItemClickListener listener) {
        this.listener = listener;

    }

    /**
     * Delegates to the list overload; a null converter leaves the view unchanged.
     */
    public MultiLevelSelectView updateLevel(@NonNull DataConverter converter, int targetLevel) {

        if (converter != null) {
            updateLevel(converter.convert(), targetLevel);
        }

        return this;
    }

    /**
     * Trace with maxLevel 2, starting at currentLevel -1: targetLevel 0 gives expectLevel 1, which
     * shows and whitens column 0 and sets currentLevel to 1; targetLevel 1 then whitens column 1,
     * tints column 0 and sets currentLevel to 2; targetLevel 0 again hides column 1, clears both
     * selections, tints column 1, whitens column 0 and sets currentLevel to 1.
     */
    public MultiLevelSelectView updateLevel(@NonNull List<LevelBean> beans, int targetLevel) {

        if (beans != null) {
            // targetLevel is zero-based; expectLevel is the matching one-based level.
            final int expectLevel = targetLevel + 1;
            if (expectLevel > currentLevel && maxLevel >= expectLevel) {

                final int index = expectLevel - 1;

                // The column already exists, so it is shown again. Otherwise the new beans are
                // appended to this view's list and columns are built only for them, starting at the
                // old list size.
                if (expectLevel <= levelViews.size()) {
                    levelViews.get(index).setVisibility(VISIBLE);
                } else {

                    final int addIndex = levelBeans.size();

                    if (beans != null) {
                        levelBeans.addAll(beans);
                    }
                    addLevelViews(addIndex, levelBeans);
                }
                // White marks the active column; inactive columns use the same background
                // addLevelViews gives new columns.
                levelViews.get(index).setBackgroundColor(Color.WHITE);

                // Skipped on the first activation, when there is no previous column to tint.
                if (currentLevel > -1) {
                    levelViews.get(currentLevel - 1).setBackgroundColor(Color.parseColor("#F4F4F4"));
                }

                currentLevel = expectLevel;
            } else if (expectLevel == currentLevel) {

                // Same level again: its selection is cleared and its rows are reloaded from the
                // bean at the same position in the passed list.
                adapters.get(expectLevel - 1).resetIndex();
                if (beans != null) {
                    updateLevelData(expectLevel, beans.get(expectLevel - 1).getDataEntities());
                }

                currentLevel = expectLevel;
            } else if (expectLevel < currentLevel) {
                // Every deeper column that is visible is hidden and its selection cleared, so a
                // later return to that level starts with nothing chosen.
                for (int i = expectLevel; i < levelViews.size(); i++) {
                    RecyclerView view = levelViews.get(i);
                    if (view.isShown()) {
                        view.setVisibility(GONE);
                        adapters.get(i).resetIndex();
                    }

                }
                adapters.get(expectLevel - 1).resetIndex();
                levelViews.get(currentLevel - 1).setBackgroundColor(Color.parseColor("#F4F4F4"));
                levelViews.get(expectLevel - 1).setBackgroundColor(Color.WHITE);
                currentLevel = expectLevel;
            }
        }

        return this;
    }

    /**
     * Private, so instances come from Builder. initTheme sets the horizontal orientation the
     * equal-width columns rely on.
     */
    private MultiLevelSelectView(Context mContext) {
        super(mContext);
        initComponent();
        initTheme();
        initListener();
    }

    private void updateLevelData(int level, List<MultiLevelSelectView.LevelItemBean> data) {
        adapters.get(level - 1).updateData(data);
    }

    /**
     * Creates one column for each bean from startIndex to the end of the list, so earlier beans
     * that already have columns are not rebuilt.
     */
    private void addLevelViews(int startIndex, List<LevelBean> beans) {
        for (int i = startIndex; i < beans.size(); i++) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setBackgroundColor(Color.parseColor("#F4F4F4"));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

            // Zero width with weight 1 gives every column an equal share of the row's width.
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1f;

            recyclerView.setLayoutParams(params);

            InnerAdapter adapter = new InnerAdapter();
            // The one-based level is what the adapter reports to the listener.
            adapter.setLevel(i + 1);
            adapter.updateData(beans.get(i).getDataEntities());
            recyclerView.setAdapter(adapter);
            addView(recyclerView);
            levelViews.add(recyclerView);
            adapters.add(adapter);
        }
    }

    private void refreshAdapters() {
        for (InnerAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }


    private class InnerViewHolder extends RecyclerView.ViewHolder {
        InnerView innerView;

        public InnerViewHolder(InnerView view) {
            super(view);
            this.innerView = view;
        }
    }

    /**
     * Holds one column's rows and tracks at most one selected row, -1 meaning none.
     */
    private class InnerAdapter extends RecyclerView.Adapter<InnerViewHolder> implements View.OnClickListener {
        private List<LevelItemBean> items;
        private int selectedIndex;
        private int level;

        public InnerAdapter() {
            items = new ArrayList<>();
            selectedIndex = -1;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The tag is the adapter position stored by onBindViewHolder.
            int doingIndex = (int) v.getTag();
            items.get(doingIndex).setClicked(true);
            if (selectedIndex != -1 && selectedIndex != doingIndex) {
                items.get(selectedIndex).setClicked(false);
            }

            // The callback fires only when the selection changes: with selectedIndex 2, a click on
            // row 2 rebinds but does not notify the listener.
            if (listener != null && selectedIndex != doingIndex) {
                listener.onItemClicked(level, doingIndex);
            }

            selectedIndex = doingIndex;
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Does nothing when no row is selected, which avoids a needless rebind.
         */
        public void resetIndex() {

            if (selectedIndex != -1) {
                items.get(selectedIndex).setClicked(false);
                selectedIndex = -1;
                notifyDataSetChanged();
            }

        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * A null list keeps the current rows; otherwise the rows are replaced and the selection
         * index is not touched.
         */
        public void updateData(List<MultiLevelSelectView.LevelItemBean> beans) {

            if (beans != null) {
                items.clear();
                items.addAll(beans);
                notifyDataSetChanged();
            }

        }

        @Override
        public void onBindViewHolder(InnerViewHolder innerViewHolder, int position) {
            LevelItemBean itemBean = items.get(position);
            // Rebinding refreshes the tag, so a recycled row reports its current position when
            // clicked.
            innerViewHolder.innerView.setTag(position);
            innerViewHolder.innerView.textView.setText(itemBean.getContent());

            // The clicked flag on the bean, not selectedIndex, decides how a row is drawn.
            if (itemBean.isClicked()) {

                innerViewHolder.innerView.setBackgroundColor(Color.WHITE);

                innerViewHolder.innerView.textView.setTextColor(selectedTextColor);
            } else {

                innerViewHolder.innerView.setBackgroundColor(Color.TRANSPARENT);

                innerViewHolder.innerView.textView.setTextColor(normalTextColor);
            }
        }

        @Override
        public InnerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            InnerView innerView = new InnerView(viewGroup.getContext());
            innerView.setOnClickListener(this);

            // Each row fills the column's width at a fixed 44.5 dp height.
            innerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().
                    dipToPx(44.5f)));

            return new InnerViewHolder(innerView);
        }
    }

    private class InnerView extends FrameLayout {
        TextView textView;

        public InnerView(Context context) {
            super(context);
            initTextView();
        }

        private void initTextView() {

            textView = new TextView(getContext());

            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.leftMargin = ResourcesManager.instance().dipToPx(15f);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

            textView.setLayoutParams(params);
            // dipToPx returns pixels, so the size is given in px units to keep it at 14 dp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(14f));

            addView(textView);
        }
    }

    /**
     * Wraps each string in a LevelItemBean with clicked false; a null list yields an empty list.
     */
    private static List<LevelItemBean> toItemBeans(List<String> strings) {
        List<LevelItemBean> itemBeans = new ArrayList<>();

        if (strings != null) {
            for (String content : strings) {
                LevelItemBean itemBean = new LevelItemBean();
                itemBean.setContent(content);
                itemBeans.add(itemBean);
            }
        }

        return itemBeans;
    }

    /**
     * currentLevel is the one-based level of the column clicked and index is the row position
     * within it.
     */
    public interface OnLevelItemClickListener {
        void onItemClicked(int currentLevel, int index);
    }

    public static final class Builder {

        private final List<LevelBean> levelBeans = new ArrayList<>();

        /**
         * Appends to this builder's list, so it must run before build to get columns created.
         */
        public Builder initLevelData(@NonNull DataConverter converter) {
            if (converter != null) {
                List<LevelBean> beans = converter.convert();
                if (beans != null) {
                    levelBeans.addAll(beans);
                }
            }
            return this;
        }


        /**
         * Columns are built for every bean collected so far, starting at index 0, and none is
         * activated until updateLevel runs.
         */
        public MultiLevelSelectView build(Context context) {
            MultiLevelSelectView multiLevelSelectView = new MultiLevelSelectView(context);
            multiLevelSelectView.levelBeans.addAll(levelBeans);
            multiLevelSelectView.addLevelViews(0, multiLevelSelectView.levelBeans);
            return multiLevelSelectView;
        }
    }

    public interface DataConverter {
        List<LevelBean> convert();
    }

    /**
     * The clicked flag is the selection state that InnerAdapter sets and clears and that
     * onBindViewHolder reads.
     */
    public static class LevelItemBean {
        private String content;
        private boolean clicked;

        public LevelItemBean() {
        }

        public String getContent() {
            return content;
        }

        public boolean isClicked() {
            return clicked;
        }

        public void setClicked(boolean clicked) {
            this.clicked = clicked;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public LevelItemBean(String content) {
            this.content = content;
        }
    }

    public static class LevelBean {
        private List<LevelItemBean> dataEntities;

        public List<LevelItemBean> getDataEntities() {
            return dataEntities;
        }

        public void setDataEntities(List<LevelItemBean> dataEntities) {
            this.dataEntities = dataEntities;
        }
    }
}
