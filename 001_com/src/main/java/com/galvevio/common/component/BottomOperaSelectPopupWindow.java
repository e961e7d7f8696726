/*
 * Shows a list of SelectBean items as a bottom sheet built entirely in code, and reports either
 * the chosen item or a cancellation to one OnOperaListener. The constructor runs buildViews before
 * applyTheme and bindListeners because both of those use the views it creates. Each show call
 * resets the title, rebuilds the rows when items are given, and anchors the window to the bottom
 * of the anchor's window. Every dismissal goes through one dismiss listener, which tells a
 * selection from a cancel by the selectionMade flag that a row tap sets just before dismissing.
 */
package com.galvevio.common.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.common.bean.SelectBean;

import java.util.List;

public class BottomOperaSelectPopupWindow<T extends SelectBean> extends PopupWindow {

    private OnOperaListener<T> listener;

    private Context context;

    private FrameLayout container;
    private LinearLayout contentLayout;
    private TextView cancelView;
    private TextView titleView;
    private LinearLayout listLayout;

    /**
     * True only between a row tap and the dismiss listener that follows; the listener clears it,
     * so the next dismissal counts as a cancel again.
     */
    private boolean selectionMade = false;

    public BottomOperaSelectPopupWindow(Context context) {
        super(context);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        buildViews();
        applyTheme();
        bindListeners();
    }

    /**
     * Replaces any earlier listener; with null, taps and dismissals still close the window but no
     * callback fires.
     */
    public void setOnOperaListener(OnOperaListener listener) {
        this.listener = listener;
    }

    /**
     * A null title hides the title row.
     */
    public void show(List<T> items, View contentView) {
        show(null, items, contentView);
    }

    /**
     * Only colors and the cancel label are set here; sizes and layout come from buildViews, which
     * must already have created these views.
     */
    private void applyTheme() {
        container.setBackgroundColor(Color.parseColor("#4D000000"));
        contentLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));
        titleView.setTextColor(Color.parseColor("#878787"));
        titleView.setBackgroundColor(Color.parseColor("#F6F8FA"));
        cancelView.setTextColor(Color.parseColor("#444444"));
        cancelView.setBackgroundColor(Color.WHITE);
        cancelView.setText("取消");
    }

    private void bindListeners() {
        // Focusable and outside-touchable windows can also close by a back press or an outside
        // touch, and those land here too, so they report onCancel like the cancel row does.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (selectionMade) {
                    selectionMade = false;
                    return;
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // The container fills the whole window, so a tap on its area outside the bottom column
        // dismisses and, with no selection made, ends in onCancel.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * The window can be shown again with a new title and rows, because show only swaps content on
     * the views that already exist.
     */
    public void show(String title, List<T> items, View contentView) {
        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        // A null list keeps the rows from the previous call; an empty list removes them all.
        if (items != null) {
            renderItems(items);
        }

        // With a null anchor the views are updated but the window is not shown.
        if (contentView != null) {
            showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Builds a full-screen FrameLayout holding one vertical column of title, item list and cancel
     * row, with the column pinned to the bottom; the cancel row's 10dp top margin leaves a gap
     * above it.
     */
    private void buildViews() {
        container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));

        contentLayout = new LinearLayout(context);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        contentLayout.setLayoutParams(params);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                dipToPx(49));
        titleView.setLayoutParams(p);
        titleView.setGravity(Gravity.CENTER);
        // The size is already converted by spToPx, so it is passed as raw pixels to avoid scaling
        // it twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(14));

        listLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params2 =
                new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
        listLayout.setLayoutParams(params2);
        listLayout.setOrientation(LinearLayout.VERTICAL);

        cancelView = new TextView(context);
        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                dipToPx(52));
        p3.topMargin = dipToPx(10);
        cancelView.setLayoutParams(p3);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(16));

        contentLayout.addView(titleView);
        contentLayout.addView(listLayout);
        contentLayout.addView(cancelView);

        container.addView(contentLayout);

        setContentView(container);
    }

    /**
     * One 52dp row per item showing getTitle; the click handler captures this item, so each row
     * reports its own item.
     */
    private TextView createItemView(T item) {
        TextView itemView = new TextView(context);
        itemView.setLayoutParams(
                new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        dipToPx(52)));
        itemView.setGravity(Gravity.CENTER);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(16));
        itemView.setTextColor(Color.parseColor("#444444"));
        itemView.setBackgroundColor(Color.WHITE);

        itemView.setText(item.getTitle());

        itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Set before dismiss so the dismiss listener sees the selection and skips
                // onCancel; onSelect then runs after the window has started closing.
                selectionMade = true;
                dismiss();
                if (listener != null) {
                    listener.onSelect(item);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return itemView;
    }

    /**
     * Clears the old rows first, so repeated show calls don't stack lists; for three items the
     * children are item, divider, item, divider, item, with no divider after the last.
     */
    private void renderItems(List<T> items) {
        listLayout.removeAllViews();
        int size = items.size();
        for (int i = 0; i < size; ++i) {
            T item = items.get(i);
            TextView itemView = createItemView(item);
            listLayout.addView(itemView);
            if (i < size - 1) {
                // One pixel thick with no side margins, so the divider spans the full row width.
                listLayout.addView(createDivider(context, 0, 0, 1, Color.parseColor("#ffE9E9E9")));
            }
        }
    }

    private View createDivider(Context context, @Px int marginStart,
        @Px int marginEnd,
        @Px int thickness, @ColorInt int color) {
        View viderView = new View(context);
        ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                thickness);
        p.leftMargin = marginStart;
        p.rightMargin = marginEnd;
        viderView.setLayoutParams(p);
        viderView.setBackgroundColor(color);
        return viderView;
    }

    /**
     * Rounds half up for non-negative input: 49dp at density 2.625 gives 128.625 + 0.5 = 129.125,
     * truncated to 129.
     */
    private int dipToPx(float i) {
        float dpi = context.getResources().getDisplayMetrics().density;
        float heightPi = (i * dpi + 0.5f);
        return (int) heightPi;
    }

    /**
     * Uses scaledDensity, so the user's font scale is included: 16sp at scaledDensity 3.0 gives
     * 48.5, truncated to 48.
     */
    private int spToPx(float i) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.scaledDensity * i + 0.5f);
    }

    /**
     * Exactly one of these fires per dismissal: onSelect for a row tap, onCancel for any other
     * close.
     */
    public interface OnOperaListener<T> {
        void onSelect(T item);

        void onCancel();
    }
}
