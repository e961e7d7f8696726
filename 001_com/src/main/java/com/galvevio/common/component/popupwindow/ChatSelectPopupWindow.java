/*
 * Shows a small floating menu of text rows next to a touch point and reports the chosen row's text
 * to a listener. show() rebuilds the rows from the given strings and computes a position from the
 * touch coordinates and the menu's total row height. It then displays the menu relative to the
 * root view's window. Placement picks the screen quadrant containing the touch and opens the menu
 * toward the screen centre, with a matching animation style. Each row's tag holds its text, which
 * the shared onClick reads back after dismissing.
 */
package com.galvevio.common.component.popupwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.R;

import java.util.List;

/**
 * Implements OnClickListener itself so a single handler serves every row.
 */
public class ChatSelectPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LinearLayout container;
    private PopupWindowListener listener;

    /**
     * Pixel sizes computed once when the class is initialized. ITEM_HEIGHT times the row count is
     * the height used for placement, and ITEM_WIDTH is the shift applied in the right-hand
     * quadrants.
     */
    private static final int ITEM_HEIGHT = ResourcesManager.instance().dipToPx(50);
    private static final int ITEM_WIDTH = ResourcesManager.instance().dipToPx(80);
    private static final int MARGIN = ResourcesManager.instance().dipToPx(10);

    public ChatSelectPopupWindow(Context context) {
        this(context, null);
    }

    public ChatSelectPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatSelectPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor funnels here, so initView runs exactly once per instance.
     */
    public ChatSelectPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * Only row views register this listener, and each carries its text as a String tag, so the
     * cast yields the tapped row's text.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onSelect((String) view.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface PopupWindowListener {
        void onSelect(String key);
    }

    public void setPopupWindowListener(PopupWindowListener listener) {
        this.listener = listener;
    }

    /**
     * xy is compared against full screen width and height, so it is expected in screen
     * coordinates. Offsets are applied with START|TOP gravity, meaning from the top-left corner.
     */
    public void show(@NonNull final float[] xy, @NonNull final View rootView, @NonNull List<String> items) {
        container.removeAllViews();
        for (String item : items) {
            container.addView(createItemView(item));
        }
        int[] xyPopup = calculateLocation(xy, rootView, ITEM_HEIGHT * items.size());
        showAtLocation(rootView, Gravity.START | Gravity.TOP, xyPopup[0], xyPopup[1]);
    }

    private void initView() {
        container = new LinearLayout(context);
        // The frame drawable is looked up by name among the platform's own resources at runtime.
        int frameId = Resources.getSystem().getIdentifier("dialog_holo_light_frame", "drawable", "android");
        container.setBackgroundResource(frameId);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                // Returning false lets the back key event continue to normal handling after the
                // dismiss.
                return false;
            }
        });
        setContentView(container);
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable is set alongside outside-touchable so touches outside the menu
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
    }

    private TextView createItemView(String text) {
        TextView itemView = new TextView(context);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT));
        itemView.setBackgroundResource(R.drawable.item_ripple);
        itemView.setText(text);
        itemView.setGravity(Gravity.CENTER_VERTICAL);
        // The tag duplicates the text so onClick can recover it from the clicked view.
        itemView.setTag(text);
        itemView.setPadding(ResourcesManager.instance().dipToPx(15), 0, 0, 0);
        itemView.setMaxLines(1);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        itemView.setTextColor(Color.parseColor("#333333"));
        itemView.setOnClickListener(this);
        return itemView;
    }

    private enum Pos {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    // Places the popup in the screen quadrant away from the touch point
    private int[] calculateLocation(float[] downXY, View anchorView, int popupHeight) {
        // Only the touch point and screen size decide placement; the popup's own width is taken as
        // ITEM_WIDTH.
        int[] xyPopup = new int[2];
        int height = ScreenUtil.getScreenH(anchorView.getContext());
        int width = ScreenUtil.getScreenW(anchorView.getContext());

        int x = (int) downXY[0];
        int y = (int) downXY[1];

        Pos pos;
        // Halves use integer division, and a touch exactly on the midline counts as left or top.
        // For example, with width 1080, x = 540 is not greater than 540, so it is treated as left.
        if (x > width / 2) {
            if (y > height / 2) {
                pos = Pos.BOTTOM_RIGHT;
            } else {
                pos = Pos.TOP_RIGHT;
            }
        } else {
            if (y > height / 2) {
                pos = Pos.BOTTOM_LEFT;
            } else {
                pos = Pos.TOP_LEFT;
            }
        }

        switch (pos) {
            case TOP_LEFT:
                xyPopup[0] = x + MARGIN;
                xyPopup[1] = y + MARGIN;
                setAnimationStyle(R.style.PopupTopLeft);
                break;
            case TOP_RIGHT:
                // The menu's right edge ends MARGIN left of the touch. For example, at density 2
                // (ITEM_WIDTH 160, MARGIN 20), x = 900 gives 900 - 160 - 20 = 720.
                xyPopup[0] = x - ITEM_WIDTH - MARGIN;
                xyPopup[1] = y + MARGIN;
                setAnimationStyle(R.style.PopupTopRight);
                break;
            case BOTTOM_RIGHT:
                xyPopup[0] = x - ITEM_WIDTH - MARGIN;
                // Places the menu above the touch with half a row of gap. For example, at density
                // 2 with 3 rows (ITEM_HEIGHT 100, popupHeight 300), y = 1500 gives 1500 - 300 - 50
                // = 1150, so the menu ends at 1450.
                xyPopup[1] = y - popupHeight - ITEM_HEIGHT / 2;
                setAnimationStyle(R.style.PopupBottomRight);
                break;
            case BOTTOM_LEFT:
                xyPopup[0] = x + MARGIN;
                xyPopup[1] = y - popupHeight - ITEM_HEIGHT / 2;
                setAnimationStyle(R.style.PopupBottomLeft);
                break;
        }

        return xyPopup;
    }
}
