/*
 * Shows a full-screen dimmed sheet with a column of tappable rows pinned to the bottom, an
 * optional title above them and a separate cancel row below. The constructor builds the view tree,
 * styles it and wires the listeners, in that order, because the later steps use the fields that
 * createViews assigns. Callers fill the rows with setSelectItems and then show the window through
 * PopupWindow's own methods. A row tap reports onSelect. Any other dismissal (the cancel row, a
 * tap on the dimmed area, an outside touch or back) reports onCancel, and the itemSelected flag is
 * what tells the two apart.
 */
package com.galvevio.common.component.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.R;
import com.galvevio.common.utils.ViewUtil;

import java.util.List;

public class BottomOperaSelectPopupWindow extends PopupWindow {

    /**
     * May stay null; every callback checks it before use, so an unset listener just means taps
     * only dismiss.
     */
    private OnOperaListener listener;
    private Context context;

    private LinearLayout contentLayout;
    private FrameLayout rootLayout;
    private TextView titleView;
    private LinearLayout itemsLayout;
    private TextView cancelView;

    // Set when an item was picked, so the following dismiss is not reported as a cancel
    private boolean itemSelected = false;

    public interface OnOperaListener {
        void onSelect(BottomOperaSelectPopupWindow.SelectItemBean selectItemBean);

        void onCancel();
    }

    /**
     * Both dimensions are MATCH_PARENT so the window covers the screen and the root FrameLayout
     * can catch taps around the bottom sheet. Focusable lets the back key dismiss it, which
     * reaches the dismiss listener like any other cancel.
     */
    public BottomOperaSelectPopupWindow(Context context) {
        super(context);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        // Order matters: styleViews and bindListeners dereference views that only exist after
        // createViews.
        createViews();
        styleViews();
        bindListeners();
    }

    /**
     * Applies colours and text after construction; the dimmed backdrop colour goes on the
     * full-screen root, so everything outside the bottom sheet is tinted.
     */
    private void styleViews() {
        rootLayout.setBackgroundColor(Color.parseColor("#4d000000"));
        contentLayout.setBackgroundColor(ResourcesManager.instance().getColor(R.color.bottom_opera_select_popup_window_items_background_color));
        cancelView.setTextColor(ResourcesManager.instance().getColor(R.color.bottom_opera_select_popup_window_item_text_color));
        cancelView.setBackgroundColor(Color.WHITE);
        cancelView.setText("取消");
    }

    public void setOnOperaListener(OnOperaListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any previous rows and puts a 1-pixel divider between neighbours only. For example,
     * 3 items give row, divider, row, divider, row (5 children). An empty list leaves the items
     * area empty, and a null list throws on size().
     */
    public void setSelectItems(List<BottomOperaSelectPopupWindow.SelectItemBean> items) {
        itemsLayout.removeAllViews();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            BottomOperaSelectPopupWindow.SelectItemBean item = items.get(i);
            TextView itemView = createItemView(item);
            itemsLayout.addView(itemView);
            if (i < count - 1) {
                itemsLayout.addView(ViewUtil.getLandscapeDivideSpace(context, 0, 0, 1, ResourcesManager.instance().getColor(R.color.divide_line_color)));
            }
        }
    }

    /**
     * Only sets the text; the title starts GONE, so showTitle must also be called for it to
     * appear.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showTitle() {
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Carries a caller-chosen index back through onSelect unchanged; only the label is displayed.
     */
    public static class SelectItemBean {
        private int index;
        private String label;

        public SelectItemBean(int index, String label) {
            this.index = index;
            this.label = label;
        }

        public int getIndex() {
            return index;
        }

        public String getLabel() {
            return label;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * Routes every dismissal through one listener so that cancel is reported exactly where no row
     * click preceded it.
     */
    private void bindListeners() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!itemSelected) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                } else {
                    // Clears the flag so the next showing starts out treating a dismissal as a
                    // cancel.
                    itemSelected = false;
                }
            }
        });

        // The root fills the screen behind the bottom sheet, so a tap on the dimmed area closes
        // the window and, via the dismiss listener, reports a cancel.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Cancel only dismisses; the onCancel report comes from the dismiss listener, not from
        // here.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void createViews() {
        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        contentLayout = new LinearLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom gravity inside the full-screen FrameLayout pins the sheet to the screen bottom
        // while it wraps its own height.
        lp.gravity = Gravity.BOTTOM;
        contentLayout.setLayoutParams(lp);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xff979797);
        titleView.setBackgroundColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
        int hPadding = ResourcesManager.instance().dipToPx(15);
        int vPadding = ResourcesManager.instance().dipToPx(10);
        titleView.setPadding(hPadding, vPadding, hPadding, vPadding);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        llp.bottomMargin = ResourcesManager.instance().dipToPx(5);
        titleView.setLayoutParams(llp);
        // Hidden until showTitle is called, so setTitle alone shows nothing.
        titleView.setVisibility(View.GONE);

        itemsLayout = new LinearLayout(context);
        llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        itemsLayout.setLayoutParams(llp);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);

        cancelView = new TextView(context);
        llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResourcesManager.instance().dipToPx(52)
        );
        // The top margin separates the cancel row from the item rows so it reads as its own block.
        llp.topMargin = ResourcesManager.instance().dipToPx(10);
        cancelView.setLayoutParams(llp);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

        contentLayout.addView(titleView);
        contentLayout.addView(itemsLayout);
        contentLayout.addView(cancelView);
        rootLayout.addView(contentLayout);

        setContentView(rootLayout);
    }

    /**
     * Each row captures its bean in the click handler, so onSelect receives the same object passed
     * to setSelectItems.
     */
    private TextView createItemView(final BottomOperaSelectPopupWindow.SelectItemBean item) {
        TextView view = new TextView(context);
        view.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ResourcesManager.instance().dipToPx(52)
                )
        );
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
        view.setTextColor(ResourcesManager.instance().getColor(R.color.bottom_opera_select_popup_window_item_text_color));
        view.setBackgroundColor(ResourcesManager.instance().getColor(R.color.bottom_opera_select_popup_window_item_background_color));
        view.setText(item.label);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Must be set before dismiss() so the dismiss listener sees it and skips onCancel.
                // onSelect then runs after the window is already dismissed.
                itemSelected = true;
                dismiss();
                if (listener != null) {
                    listener.onSelect(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }
}
