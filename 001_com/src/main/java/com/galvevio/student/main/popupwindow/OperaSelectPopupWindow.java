/*
 * Builds the whole action sheet in code, with no layout file: a full-screen dimmed FrameLayout
 * holds a bottom LinearLayout, which holds the row container and the cancel row. setSelectItems
 * rebuilds the rows and hooks each one to the listener set by setOnOperaListener. Clicks read that
 * field when they happen, so the listener may be set before or after the rows. A pick and a cancel
 * both close through dismiss. The selected flag, set only by a row click, tells the dismiss
 * listener which of the two happened, and it is cleared after every close.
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
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Action sheet at the bottom of the screen: one row per SelectItemBean and a cancel row, over a
 * dimmed background. Picking a row calls onSelect; the cancel row, the dimmed area and the back key
 * call onCancel. Either way the window closes.
 */
public class OperaSelectPopupWindow extends PopupWindow {

    /**
     * Row height in dp for both the item rows and the cancel row; it is converted to pixels
     * through ResourcesManager each time a row is laid out.
     */
    private static final float ITEM_HEIGHT_DP = 50;

    private final Context context;
    private final LinearLayout itemContainer;
    private List<SelectItemBean> selectItems = new ArrayList<>();
    private OnOperaListener onOperaListener;
    /**
     * True only between a row click and the dismiss callback that click triggers; it stops that
     * close from also being reported as a cancel.
     */
    private boolean selected = false;

    public OperaSelectPopupWindow(Context context) {
        super(context);
        this.context = context;

        FrameLayout background = new FrameLayout(context);
        // Translucent black layer over the whole window; a tap on it dismisses, and the dismiss
        // listener then reports onCancel.
        background.setBackgroundColor(0x66000000);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(0xFFF4F4F4);
        // Clickable so taps on the sheet's own area are consumed here instead of reaching the
        // background and closing the window.
        sheet.setClickable(true);
        FrameLayout.LayoutParams sheetParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        sheet.setLayoutParams(sheetParams);

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        itemContainer.setBackgroundColor(Color.WHITE);
        sheet.addView(itemContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancelView = createRow("取消");
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(ITEM_HEIGHT_DP));
        // The 6 dp gap lets the sheet's grey background show between the white item rows and the
        // white cancel row.
        cancelParams.topMargin = ResourcesManager.instance().dipToPx(6);
        cancelView.setLayoutParams(cancelParams);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sheet.addView(cancelView);
        background.addView(sheet);

        setContentView(background);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The transparent drawable keeps the window itself invisible, so only the content's dim
        // layer shows; focusable lets the back key close the window, which also ends in onCancel.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every close that is not a pick counts as a cancel.
                if (!selected && onOperaListener != null) {
                    onOperaListener.onCancel();
                }
                // Cleared on every close, so the next showing of the same window starts as not
                // picked.
                selected = false;
            }
        });
    }

    private TextView createRow(String text) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setTextColor(0xFF444444);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setText(text);
        return row;
    }

    public void setSelectItems(List<SelectItemBean> items) {
        // A null list is replaced by an empty one, which just clears the rows; old rows are
        // removed first, so repeated calls replace rather than append.
        this.selectItems = items == null ? new ArrayList<SelectItemBean>() : items;
        itemContainer.removeAllViews();
        for (int i = 0; i < selectItems.size(); i++) {
            final SelectItemBean item = selectItems.get(i);
            // A 1 pixel divider goes before every row but the first: three items give row,
            // divider, row, divider, row.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFE9E9E9);
                itemContainer.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView row = createRow(item.getText());
            row.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(ITEM_HEIGHT_DP)));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Must be set before dismiss, because the dismiss listener runs inside dismiss
                    // and would otherwise call onCancel; onSelect then runs with the window closed
                    // and the flag already reset.
                    selected = true;
                    dismiss();
                    if (onOperaListener != null) {
                        onOperaListener.onSelect(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            itemContainer.addView(row);
        }
    }

    public List<SelectItemBean> getSelectItems() {
        return selectItems;
    }

    public void setOnOperaListener(OnOperaListener listener) {
        this.onOperaListener = listener;
    }

    public static class SelectItemBean {
        private final int index;
        private final String text;

        public SelectItemBean(int index, String text) {
            this.index = index;
            this.text = text;
        }

        public int getIndex() {
            return index;
        }

        public String getText() {
            return text;
        }
    }

    public interface OnOperaListener {
        void onSelect(SelectItemBean item);

        void onCancel();
    }
}
