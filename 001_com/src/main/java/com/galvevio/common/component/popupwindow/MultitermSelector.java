/*
 * Shows a full-screen popup of cascading option grids built from a tree of SelectItemBean nodes.
 * Each top-level node's children form one grid, and the pre-selected child's children form the
 * next grid below it. Taps move only the pre-selected flag and redraw the grids further down. The
 * separate selected flag changes only when the popup is dismissed through the confirm button,
 * which commits pre-selections into selections; any other dismissal copies selections back into
 * pre-selections. updateSelectors supplies the data and carries over earlier flags for nodes whose
 * titles and contents match, and results reach callers through OnOperaListener as the chain of
 * selected nodes under each top-level node.
 */
package com.galvevio.common.component.popupwindow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.R;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多重级联过滤器UI   --- 作用于支持多级级联和级联自动匹配的筛选器
 */

public class MultitermSelector extends PopupWindow implements SszViewContract, SszResetContract {
    /**
     * Full-window backdrop tinted with the selector background color; a tap that reaches it
     * dismisses the popup as a cancel.
     */
    private FrameLayout rootLayout;
    private ScrollView scrollView;
    /**
     * Vertical column inside the scroll view. It gets one SelectGridView and one divider for each
     * distinct grid title, in the order the grids are first created.
     */
    private LinearLayout contentLayout;
    private ConfirmView confirmView;
    /**
     * Grids are keyed by the uiTitle of the first bean in their list. A cascade that reaches a
     * title seen before reuses and refreshes that grid instead of adding another one.
     */
    private Map<String, SelectGridView> gridViewMap = new HashMap<>();
    /**
     * Top-level nodes. A top-level node is never drawn itself; its child list feeds one grid.
     * Holds the same list object that was passed to updateSelectors, and sszReset sets it to null.
     */
    private List<SelectItemBean> selectItemBeans = new ArrayList<>();

    private Context context;

    private static final int STATE_CANCEL = 0;
    private static final int STATE_CONFIRM = 1;

    /**
     * Allowed values for dismissState, which the dismiss listener reads to choose between
     * committing and restoring the pending choices.
     */
    @IntDef({STATE_CONFIRM, STATE_CANCEL})
    @interface SelectedState {

    }

    /**
     * Defaults to cancel, so any dismissal that does not go through dismissAsConfirm restores the
     * pre-selections.
     */
    private int dismissState = STATE_CANCEL;

    private OnOperaListener operaListener;

    /**
     * Builds the view tree first, then applies colors, listeners and text. initTheme and
     * initListener use the views that initComponent creates, so initComponent must run before
     * them.
     */
    public MultitermSelector(Context context) {
        super(context);

        this.context = context;

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key input, so the back key can dismiss it. That dismissal
        // takes the cancel path because dismissState is still at its default.
        setFocusable(true);
        setOutsideTouchable(false);

        initComponent();
        initTheme();
        initListener();
        initLanguage();
    }

    @Override
    public void initComponent() {
        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout contentContainer = new LinearLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentContainer.setLayoutParams(params);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        // The scroll view has zero height and weight 1, so it is sized from the space left after
        // the confirm row. This keeps the buttons below the grids even when the grids grow tall.
        contentContainer.setWeightSum(1f);
        contentContainer.setBackgroundColor(Color.WHITE);

        scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        scrollParams.weight = 1;
        scrollView.setLayoutParams(scrollParams);

        contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        confirmView = new ConfirmView(context);
        LinearLayout.LayoutParams confirmViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmView.setLayoutParams(confirmViewParams);

        scrollView.addView(contentLayout);

        // The scroll view is added first and the confirm row second, so the buttons sit under the
        // grids.
        contentContainer.addView(scrollView);
        contentContainer.addView(confirmView);

        rootLayout.addView(contentContainer);

        setContentView(rootLayout);
    }

    @Override
    public void initTheme() {
        this.rootLayout.setBackgroundColor(ResourcesManager.instance().getColor(R.color.multiterm_selector_bg_color));
    }

    @Override
    public void initLanguage() {

    }

    @Override
    public void initListener() {
        // Clicks on the tinted area outside the white panel cancel the pending choices, the same
        // as the cancel text.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MultitermSelector.this.dismissAsCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Every dismissal ends here. In the cancel state, the pre-selections are restored from the
        // committed selections. In the confirm state, they are committed and reported, and then
        // the state is reset so the next dismissal counts as a cancel again.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (MultitermSelector.this.dismissState != STATE_CONFIRM) {
                    MultitermSelector.this.cancelSelection();
                } else {
                    MultitermSelector.this.confirmSelection();
                    dismissState = STATE_CANCEL;
                }
            }
        });

    }

    public void setOnOperaListener(OnOperaListener listener) {
        this.operaListener = listener;
    }

    /**
     * For each top-level node, walks the selected child, then that child's selected child, down to
     * a node whose list is null or empty. getSelectedItemBean flags the first child when nothing
     * is selected, so a level with no choice contributes its first entry. Example: a root with
     * children [A, B] where B is selected, and B with children [B1, B2] where neither is selected,
     * yields [B, B1] and leaves B1 flagged as selected. With no data the result is an empty list.
     */
    public List<SelectItemBean> getCurrentSelected() {
        List<SelectItemBean> selectItemBeanList = new ArrayList<>();

        if (this.selectItemBeans != null) {
            for (SelectItemBean bean : selectItemBeans) {
                selectItemBeanList.addAll(collectSelectedChain(bean));
            }
        }

        return selectItemBeanList;
    }

    /**
     * 把全部数据的预选状态提交为选中状态
     */
    private void commitSelections() {
        // commitSelection recurses through each whole subtree, not only the branch currently shown
        // as grids.
        if (this.selectItemBeans != null) {
            for (SelectItemBean bean : this.selectItemBeans) {
                commitSelection(bean);
            }
        }
    }

    /**
     * 把全部数据的预选状态恢复为当前选中项
     */
    private void restorePreSelections() {
        if (this.selectItemBeans != null) {
            for (SelectItemBean bean : this.selectItemBeans) {
                restorePreSelection(bean);
            }
        }
    }

    /**
     * 取消当前预选项的预选状态,把选中项重新置为预选,并逐级处理子集合
     */
    private void restorePreSelection(@Nullable SelectItemBean selectItemBean) {
        // The old pre-selected child is cleared before the selected child is flagged, so when both
        // are the same bean it ends up pre-selected. Both getters flag the first child when
        // nothing is flagged. As a result, a level with no selection ends with its first child
        // both selected and pre-selected.
        if (selectItemBean != null) {

            SelectItemBean preSelectedBean = selectItemBean.getPreSelectedItemBean();

            if (preSelectedBean != null) {
                preSelectedBean.setUiPreSelected(false);
            }

            SelectItemBean selectedBean = selectItemBean.getSelectedItemBean();
            if (selectedBean != null) {
                selectedBean.setUiPreSelected(true);
            }

            // Recurses into every child, so branches hidden behind items that are not chosen are
            // restored as well.
            List<? extends SelectItemBean> list = selectItemBean.getUiSelectItemBeanList();

            if (list != null) {
                for (SelectItemBean bean : list) {
                    restorePreSelection(bean);
                }
            }
        }
    }

    public void updateSelectors(@Nullable List<SelectItemBean> selectItemBeans) {
        // syncWithCurrent changes the new beans in place and returns the same list. The stored
        // list is therefore the caller's own object.
        List<SelectItemBean> currentSelectItemBeans = syncWithCurrent(selectItemBeans);

        this.selectItemBeans = currentSelectItemBeans;

        // Non-null data rebuilds every grid from scratch. The views and the title map are cleared
        // first so grids from the old data do not remain. Null data clears everything through
        // sszReset.
        if (this.selectItemBeans != null) {
            contentLayout.removeAllViews();
            gridViewMap.clear();

            refreshGrids();
        } else {
            sszReset();
        }
    }

    /**
     * 把新数据中标题相同的项的选中状态替换成当前状态
     */
    private List<SelectItemBean> syncWithCurrent(@Nullable List<SelectItemBean> selectItemBeans) {
        // Each new top-level node is paired with the first old one whose uiTitle is equal, and
        // their children are then matched by getContent. Only matched nodes take over the old
        // selected and pre-selected flags; unmatched new nodes keep their own. Since equals is
        // called on them, the new titles and contents must be non-null whenever old data exists.
        if (selectItemBeans != null) {
            for (SelectItemBean selectBean : selectItemBeans) {
                if (this.selectItemBeans != null) {
                    SelectItemBean currentSelectItemBean = null;

                    for (SelectItemBean selectItemBean : this.selectItemBeans) {
                        if (selectBean.getUiTitle().equals(selectItemBean.getUiTitle())) {
                            currentSelectItemBean = selectItemBean;
                            break;
                        }
                    }

                    if (currentSelectItemBean != null) {
                        syncSelectState(selectBean.getUiSelectItemBeanList(), currentSelectItemBean.getUiSelectItemBeanList());
                    }
                }
            }
        }

        return selectItemBeans;
    }

    /**
     * 遍历数据集合,把集合全部显示出来
     */
    private void refreshGrids() {
        // Starts the cascade at each top-level node's child grid. The getPreSelectedItemBean
        // argument is evaluated before binding and flags the first child when none is flagged, so
        // every grid with items shows one highlighted cell.
        if (this.selectItemBeans != null) {
            for (SelectItemBean bean : this.selectItemBeans) {
                updateGridView(bean.getPreSelectedItemBean(), bean.getUiSelectItemBeanList());
            }
        }
    }

    private void updateGridView(@Nullable SelectItemBean selectedSelectItemBean, @Nullable List<? extends SelectItemBean> selectItemBeans) {
        // A null or empty list ends the cascade, so a leaf item adds no grid.
        if (selectItemBeans != null && !selectItemBeans.isEmpty()) {
            // Only the first item's title is read. It labels the grid and is the key into
            // gridViewMap.
            String gridTitle = selectItemBeans.get(0).getUiTitle();

            SelectGridView gridView = gridViewMap.get(gridTitle);

            // First time this title appears: the grid is created, registered, and appended with a
            // divider after it, and its taps are routed back into this method.
            if (gridView == null) {
                gridView = new SelectGridView(context);

                gridViewMap.put(gridTitle, gridView);

                gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                contentLayout.addView(gridView);

                final int space = ResourcesManager.instance().dipToPx(15);
                contentLayout.addView(ViewUtil.getLandscapeDivideSpace(context, space, space, 1, ResourcesManager.instance().getColor(R.color.divide_line_color)));

                // A tap re-enters updateGridView with the tapped bean and the grid's own item
                // list. That redraws this grid and then cascades into the tapped bean's children.
                gridView.setOnItemSelectListener(new OnItemSelectListener<SelectItemBean>() {
                    @Override
                    public void onSelect(SelectItemBean selectBean, List<SelectItemBean> selectItemBeans) {
                        updateGridView(selectBean, selectItemBeans);
                    }
                });

            }

            // Rebinds the grid. On the tap path the list is the adapter's own list, so the adapter
            // keeps its contents and only redraws.
            gridView.update(gridTitle, selectItemBeans);

            // The recursion follows only the pre-selected path. Example: tapping B redraws B's
            // grid, then shows B's children under their title. If none of them is flagged, the
            // first child is pre-selected, and the cascade continues from that child until a bean
            // has no children.
            if (selectedSelectItemBean != null) {
                updateGridView(selectedSelectItemBean.getPreSelectedItemBean(), selectedSelectItemBean.getUiSelectItemBeanList());
            }
        }
    }

    /**
     * 收集某个Bean下逐级选中的Bean
     */
    private List<SelectItemBean> collectSelectedChain(@Nullable SelectItemBean selectItemBean) {
        List<SelectItemBean> chainList = new ArrayList<>();

        if (selectItemBean != null) {
            // Each step goes one level deeper, so the recursion depth equals the depth of the
            // selected path.
            SelectItemBean current = selectItemBean.getSelectedItemBean();
            if (current != null) {
                chainList.add(current);
                chainList.addAll(collectSelectedChain(current));
            }
        }

        return chainList;
    }

    /**
     * 遍历选中、预选集合,比较内容,同步状态
     */
    private void syncSelectState(@Nullable List<? extends SelectItemBean> selectItemBeans, @Nullable List<? extends SelectItemBean> currentSelectItemBeans) {
        // For each new bean, the first old bean with equal content supplies both flags, and then
        // their child lists are synced the same way. Old beans without a counterpart are ignored,
        // and a null old list copies nothing.
        if (selectItemBeans != null) {
            for (SelectItemBean bean : selectItemBeans) {
                SelectItemBean selectItemBean = null;

                if (currentSelectItemBeans != null) {
                    for (SelectItemBean bean1 : currentSelectItemBeans) {
                        if (bean.getContent().equals(bean1.getContent())) {
                            selectItemBean = bean1;
                            break;
                        }
                    }

                    if (selectItemBean != null) {
                        bean.setUiSelected(selectItemBean.isUiSelected());
                        bean.setUiPreSelected(selectItemBean.isUiPreSelected());

                        syncSelectState(bean.getUiSelectItemBeanList(), selectItemBean.getUiSelectItemBeanList());
                    }
                }
            }
        }
    }

    /**
     * Bottom bar: a horizontal row with a weighted container holding the cancel text on the left,
     * and a fixed 120 by 37dp confirm button on the right. As an inner class it calls the popup's
     * dismiss helpers directly.
     */
    class ConfirmView extends LinearLayout implements SszViewContract {
        private TextView cancelText;
        private CustomButton confirmButton;

        public ConfirmView(Context context) {
            super(context);

            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        @Override
        public void initComponent() {
            // The container has zero width and weight 1, so it fills whatever the button and its
            // 15dp right margin leave.
            this.setWeightSum(1f);
            FrameLayout container = new FrameLayout(getContext());
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(0, ResourcesManager.instance().dipToPx(37));
            containerParams.weight = 1;
            containerParams.topMargin = containerParams.bottomMargin = ResourcesManager.instance().dipToPx(10);
            container.setLayoutParams(containerParams);

            cancelText = new TextView(getContext());
            FrameLayout.LayoutParams cancelTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cancelTextParams.gravity = Gravity.CENTER_VERTICAL;
            cancelTextParams.leftMargin = ResourcesManager.instance().dipToPx(15);
            cancelText.setLayoutParams(cancelTextParams);
            int padding = ResourcesManager.instance().dipToPx(6);
            // Left padding is zero because the 15dp left margin already sets the inset. Padding on
            // the other sides enlarges the tappable area.
            cancelText.setPadding(0, padding, padding, padding);

            confirmButton = new CustomButton(getContext());
            LayoutParams confirmParams = new LayoutParams(ResourcesManager.instance().dipToPx(120), ResourcesManager.instance().dipToPx(37));
            confirmParams.rightMargin = ResourcesManager.instance().dipToPx(15);
            confirmParams.topMargin = confirmParams.bottomMargin = ResourcesManager.instance().dipToPx(10);
            confirmButton.setLayoutParams(confirmParams);
            confirmButton.setGravity(Gravity.CENTER);

            container.addView(cancelText);
            this.addView(container);
            this.addView(confirmButton);
        }

        @Override
        public void initTheme() {
            setBackgroundColor(ResourcesManager.instance().getColor(R.color.multiterm_selector_confirm_view_bg_color));

            cancelText.setTextColor(ResourcesManager.instance().getColor(R.color.multiterm_selector_cancel_btn_text_color));
            // spToPx already converts to pixels, so the size is passed as COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

            confirmButton.setRadius(ResourcesManager.instance().dipToPx(2));
            confirmButton.setSolidColor(ResourcesManager.instance().getColor(R.color.multiterm_selector_confirm_btn_solid_color));
            confirmButton.setTextColor(ResourcesManager.instance().getColor(R.color.multiterm_selector_confirm_btn_text_color));
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
        }

        @Override
        public void initLanguage() {
            cancelText.setText("取消");
            confirmButton.setText("确定");
        }

        @Override
        public void initListener() {
            // Same effect as tapping the backdrop: pending taps are rolled back.
            cancelText.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismissAsCancel();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The only path that sets the confirm state, so it is the only way pre-selections
            // become selections.
            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismissAsConfirm();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 把某个Bean的选中项的选中状态置为false,预选项的选中状态置为true,并逐级处理子集合
     */
    private void commitSelection(@Nullable SelectItemBean selectItemBean) {
        // The old selected child is cleared before the pre-selected one is flagged, so when they
        // are the same bean it stays selected. Example: children [A, B] with A selected and B
        // pre-selected end with only B selected. If nothing was selected, the first child is
        // flagged and then cleared here.
        if (selectItemBean != null) {
            SelectItemBean selectedBean = selectItemBean.getSelectedItemBean();
            if (selectedBean != null) {
                selectedBean.setUiSelected(false);
            }

            SelectItemBean preSelectedBean = selectItemBean.getPreSelectedItemBean();
            if (preSelectedBean != null) {
                preSelectedBean.setUiSelected(true);
            }

            List<? extends SelectItemBean> list = selectItemBean.getUiSelectItemBeanList();

            if (list != null) {
                for (SelectItemBean bean : list) {
                    commitSelection(bean);
                }
            }
        }
    }

    /**
     * 关闭弹窗,进入取消状态
     */
    private void dismissAsCancel() {
        // The state must be set before dismiss(), because the dismiss listener reads it to pick
        // the cancel path.
        dismissState = STATE_CANCEL;
        dismiss();
    }

    /**
     * 提交预选状态数据,刷新整个视图并回调确认
     */
    private void confirmSelection() {
        // Commits first, then re-runs the cascade over the existing grids. The listener therefore
        // receives the chain built from the newly committed flags.
        commitSelections();
        refreshGrids();

        if (this.operaListener != null) {
            this.operaListener.onConfirm(getCurrentSelected());
        }
    }

    /**
     * 关闭弹窗,进入确认状态
     */
    private void dismissAsConfirm() {
        // Set before dismiss() so the dismiss listener takes the confirm path; the listener resets
        // it afterwards.
        dismissState = STATE_CONFIRM;
        dismiss();
    }

    /**
     * 恢复预选状态数据，并刷新整个视图
     */
    private void cancelSelection() {
        // Restores first, then redraws, so the next time the popup is shown it displays the
        // committed choices rather than the abandoned taps.
        restorePreSelections();
        refreshGrids();

        if (this.operaListener != null) {
            this.operaListener.onCancel();
        }
    }

    @Override
    public void sszReset() {
        // The list is emptied in place before the reference is dropped. Because it is the object
        // passed to updateSelectors, the caller's list is emptied too.
        contentLayout.removeAllViews();

        gridViewMap.clear();

        if (this.selectItemBeans != null) {
            this.selectItemBeans.clear();
        }

        this.selectItemBeans = null;
    }

    /**
     * Grid for one level: a title above a three-column RecyclerView. A tap goes from
     * SelectItemView to adapter.updateSelectBean to onItemSelectListener, which the popup sets so
     * that its cascade re-runs.
     */
    class SelectGridView<T extends SelectItemBean> extends LinearLayout implements SszViewContract {
        private static final int SPAN_COUNT = 3;
        private RecyclerView recyclerView;
        private TextView titleView;
        private SelectAdapter adapter;
        private OnItemSelectListener onItemSelectListener;

        public SelectGridView(Context context) {
            super(context);
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        @Override
        public void initComponent() {
            setOrientation(VERTICAL);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            titleView = new TextView(getContext());
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = titleParams.bottomMargin = ResourcesManager.instance().dipToPx(10);
            titleParams.leftMargin = ResourcesManager.instance().dipToPx(15);
            titleView.setLayoutParams(titleParams);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

            recyclerView = new RecyclerView(getContext());
            LinearLayout.LayoutParams recyclerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            recyclerParams.bottomMargin = ResourcesManager.instance().dipToPx(14);
            recyclerView.setLayoutParams(recyclerParams);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new GridItemDecoration());
            // Nested scrolling is off and the height wraps content, so all rows are laid out
            // inside the outer ScrollView instead of the grid scrolling on its own.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            adapter = new SelectAdapter();
            recyclerView.setAdapter(adapter);

            this.addView(titleView);
            this.addView(recyclerView);
        }

        @Override
        public void initTheme() {
            titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        }

        @Override
        public void initLanguage() {

        }

        @Override
        public void initListener() {

        }

        public T getSelectBean() {
            // Returns the last pre-selected bean in the adapter, or null when none is flagged.
            // Unlike getPreSelectedItemBean, it never flags a default.
            return (T) adapter.getSelectBean();
        }

        public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
            this.onItemSelectListener = onItemSelectListener;
        }

        public void update(String title, List<T> selectItemBeans) {
            titleView.setText(title);

            update(selectItemBeans);
        }


        public void update(List<T> selectItemBeans) {
            adapter.update(selectItemBeans);
        }

        /**
         * One cell. Its text is the bean's getContent, and its selected view state mirrors
         * isUiPreSelected, which switches the text color and the rounded background through the
         * state lists set in initTheme.
         */
        class SelectItemView extends AppCompatTextView implements SszViewContract {
            private T bean;

            public SelectItemView(Context context) {
                super(context);

                initComponent();
                initTheme();
                initListener();
                initLanguage();
            }

            @Override
            public void initComponent() {
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(32)));
                setSingleLine();
                setEllipsize(TextUtils.TruncateAt.END);
                setGravity(Gravity.CENTER);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            }


            @Override
            public void initListener() {
                setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The bean field holds whatever was bound last in onBindViewHolder,
                        // because holders are recycled. The adapter then moves the pre-selected
                        // flag to that bean.
                        adapter.updateSelectBean(bean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            public void initTheme() {
                // The first state set matches a selected cell and the second, with the negated
                // attribute, matches an unselected one. The sets are checked in order.
                int[][] states = new int[][]{new int[]{android.R.attr.state_selected,}, // selected
                        new int[]{-android.R.attr.state_selected,}, // unselected
                };

                int[] colors = new int[]{ResourcesManager.instance().getColor(R.color.multiterm_selector_item_selected_text_color),
                        ResourcesManager.instance().getColor(R.color.multiterm_selector_item_unselected_text_color)};
                setTextColor(new ColorStateList(states, colors));

                StateListDrawable background = new StateListDrawable();
                GradientDrawable selectedGradientDrawable =new GradientDrawable();
                selectedGradientDrawable.setColor(ResourcesManager.instance().getColor(R.color.multiterm_selector_item_selected_bg_color));
                selectedGradientDrawable.setCornerRadius(ResourcesManager.instance().dipToPx(2));

                background.addState(new int[]{android.R.attr.state_selected}, selectedGradientDrawable);

                GradientDrawable unselectedGradientDrawable = new GradientDrawable();
                unselectedGradientDrawable.setColor(ResourcesManager.instance().getColor(R.color.multiterm_selector_item_unselected_bg_color));
                unselectedGradientDrawable.setCornerRadius(ResourcesManager.instance().dipToPx(2));
                background.addState(new int[]{-android.R.attr.state_selected}, unselectedGradientDrawable);

                setBackgroundDrawable(background);
                // The cell starts unselected until update binds a bean.
                setSelected(false);
            }

            public void update(T bean) {
                this.bean = bean;
                // A null bean leaves the previous text and selected state in place.
                if (this.bean != null) {
                    setText(this.bean.getContent());
                    setSelected(this.bean.isUiPreSelected());
                }
            }

            @Override
            public void initLanguage() {

            }
        }

        class SelectItemViewHolder extends RecyclerView.ViewHolder {
            SelectItemView selectItemView;

            public SelectItemViewHolder(@NonNull SelectItemView itemView) {
                super(itemView);
                selectItemView = itemView;
            }
        }

        /**
         * Keeps its own copy of the level's list. The beans themselves are shared with the data
         * tree, so flag changes made here are what the popup later reads.
         */
        class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private List<T> items = new ArrayList<>();

            @Override
            public int getItemCount() {
                return items.size();
            }

            public T getSelectBean() {
                T ui = null;
                for (T bean : items) {
                    if (bean.isUiPreSelected()) {
                        ui = bean;
                    }
                }
                return ui;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new SelectItemViewHolder(new SelectItemView(getContext()));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((SelectItemViewHolder) holder).selectItemView.update(items.get(position));
            }

            public void update(List<T> selectItemBeans) {
                // The identity check matters on the tap path, where the adapter's own list comes
                // back in. Clearing that list and then copying from it would leave the grid empty.
                // A null list keeps the old items but still redraws.
                if (selectItemBeans != null && this.items != selectItemBeans) {
                    this.items.clear();
                    this.items.addAll(selectItemBeans);
                }

                notifyDataSetChanged();
            }

            /**
             * One choice per grid: every item in this grid is cleared and the tapped one is
             * flagged. The selected flag is left untouched, so a cancel can still roll back.
             */
            public void updateSelectBean(T selectBean) {
                for (T item : this.items) {
                    item.setUiPreSelected(false);
                }

                selectBean.setUiPreSelected(true);

                // The listener gets this adapter's list. updateGridView uses that list's first
                // title to find this same grid again.
                if (onItemSelectListener != null && selectBean != null) {
                    onItemSelectListener.onSelect(selectBean, this.items);
                }
            }
        }

        class GridItemDecoration extends RecyclerView.ItemDecoration {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Cells get 6dp above and below, which puts 12dp between rows.
                outRect.top = ResourcesManager.instance().dipToPx(6);
                outRect.bottom = ResourcesManager.instance().dipToPx(6);

                // The column comes from the layout position; for example, position 7 gives 7 % 3 =
                // 1, a middle column. Outer columns get 15dp on the screen edge and 7.5dp on the
                // inner side, so neighbouring cells end up 7.5 + 7.5 = 15dp apart, matching the
                // edges.
                int position = parent.getChildLayoutPosition(view) % SPAN_COUNT;

                if (position == 0) {
                    outRect.left = ResourcesManager.instance().dipToPx(15);
                    outRect.right = ResourcesManager.instance().dipToPx(7.5f);
                } else if (position == SPAN_COUNT - 1) {
                    outRect.left = ResourcesManager.instance().dipToPx(7.5f);
                    outRect.right = ResourcesManager.instance().dipToPx(15);
                } else {
                    outRect.left = ResourcesManager.instance().dipToPx(7.5f);
                    outRect.right = ResourcesManager.instance().dipToPx(7.5f);
                }
            }
        }
    }

    /**
     * Internal callback from a grid to the popup; the popup's implementation re-runs
     * updateGridView.
     */
    interface OnItemSelectListener<T extends SelectItemBean> {
        void onSelect(SelectItemBean selectBean, List<T> items);
    }

    /**
     * Public result callback, called from the dismiss listener once the commit or the restore has
     * finished and the grids have been redrawn.
     */
    public interface OnOperaListener {

        /**
         * 取消回调
         */
        void onCancel();

        /**
         * 确认选择回调
         */
        void onConfirm(List<SelectItemBean> result);
    }

    /**
     * Tree node supplied by callers. uiTitle labels the grid that its siblings form, uiPreSelected
     * marks the tapped but uncommitted choice, uiSelected marks the confirmed one, and the child
     * list is the next level. getContent supplies the cell text and the key used to match old and
     * new nodes.
     */
    public static abstract class SelectItemBean {
        private String uiTitle;
        private boolean uiPreSelected;
        private boolean uiSelected;
        private List<? extends SelectItemBean> uiSelectItemBeanList;


        /**
         * Returns the first child flagged as pre-selected. If none is flagged, it flags the first
         * child and returns it, so this getter changes state. It returns null only when the list
         * is null or empty.
         */
        public SelectItemBean getPreSelectedItemBean() {
            SelectItemBean selectedItemBean = null;

            if (this.uiSelectItemBeanList != null) {
                for (SelectItemBean bean : this.uiSelectItemBeanList) {
                    if (bean.isUiPreSelected()) {
                        selectedItemBean = bean;
                        break;
                    }
                }

                if (selectedItemBean == null) {
                    if (!this.uiSelectItemBeanList.isEmpty()) {
                        selectedItemBean = this.uiSelectItemBeanList.get(0);
                        selectedItemBean.setUiPreSelected(true);
                    }
                }
            }

            return selectedItemBean;
        }


        /**
         * Same lookup for the selected flag, with the same side effect: when nothing is selected,
         * the first child is flagged as selected and returned.
         */
        public SelectItemBean getSelectedItemBean() {
            SelectItemBean selectedItemBean = null;

            if (this.uiSelectItemBeanList != null) {
                for (SelectItemBean bean : this.uiSelectItemBeanList) {
                    if (bean.isUiSelected()) {
                        selectedItemBean = bean;
                        break;
                    }
                }

                if (selectedItemBean == null) {
                    if (!this.uiSelectItemBeanList.isEmpty()) {
                        selectedItemBean = this.uiSelectItemBeanList.get(0);
                        selectedItemBean.setUiSelected(true);
                    }
                }
            }

            return selectedItemBean;
        }

        public abstract String getContent();

        public List<? extends SelectItemBean> getUiSelectItemBeanList() {
            return uiSelectItemBeanList;
        }

        public String getUiTitle() {
            return uiTitle;
        }

        public boolean isUiPreSelected() {
            return uiPreSelected;
        }

        public boolean isUiSelected() {
            return uiSelected;
        }

        public void setUiPreSelected(boolean uiPreSelected) {
            this.uiPreSelected = uiPreSelected;
        }

        public void setUiSelectItemBeanList(List<? extends SelectItemBean> selectItemBeanList) {
            this.uiSelectItemBeanList = selectItemBeanList;
        }

        public void setUiSelected(boolean uiSelected) {
            this.uiSelected = uiSelected;
        }

        public void setUiTitle(String uiTitle) {
            this.uiTitle = uiTitle;
        }
    }
}
