/*
 * Builds a dimmed full-screen window in code, with a white ScrollView pinned to the bottom. Each
 * call to setSelectLabels fills it with one centred text row per label. A row click closes the
 * window first and then passes the row's index and label to the listener from
 * setOnItemSelectListener. There is no dismiss listener, so closing by the dimmed area or the back
 * key reports nothing.
 */
package com.galvevio.student.main.popupwindow;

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
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of text labels. Picking one reports its index and label and closes the window; a
 * touch on the dimmed area closes it without a pick.
 */
public class SelectPopupWindow extends PopupWindow {

    private static final float ITEM_HEIGHT_DP = 50;

    private final Context context;
    private final LinearLayout labelContainer;
    private List<String> selectLabels = new ArrayList<>();
    private OnItemSelectListener onItemSelectListener;

    public SelectPopupWindow(Context context) {
        super(context);
        this.context = context;

        FrameLayout background = new FrameLayout(context);
        background.setBackgroundColor(0x66000000);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // WRAP_CONTENT at the bottom of a full-height frame: the list grows upward with its rows
        // and scrolls once they no longer fit.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        labelContainer = new LinearLayout(context);
        labelContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(labelContainer, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        background.addView(scrollView);

        setContentView(background);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent window background leaves the content's 0x66000000 layer as the only
        // dimming; focusable lets the back key close the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setSelectLabels(List<String> labels) {
        // Null becomes an empty list, leaving no rows; the old rows are removed first, so each
        // call replaces the whole list.
        this.selectLabels = labels == null ? new ArrayList<String>() : labels;
        labelContainer.removeAllViews();
        for (int i = 0; i < selectLabels.size(); i++) {
            // Copied into finals for the click listener; index is the position in the given list,
            // not counting dividers, so it matches labels.get(index).
            final int index = i;
            final String label = selectLabels.get(i);
            // One 1 pixel divider before each row after the first.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFE9E9E9);
                labelContainer.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER);
            row.setTextColor(0xFF444444);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setText(label);
            row.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(ITEM_HEIGHT_DP)));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The listener runs with the window already closed.
                    dismiss();
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onSelected(index, label);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            labelContainer.addView(row);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public interface OnItemSelectListener {
        void onSelected(int index, String label);
    }
}
