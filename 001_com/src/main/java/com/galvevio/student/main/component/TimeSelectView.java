/*
 * Vertical wheel picker that shows five fixed-height rows and treats the middle one as the
 * selection. setDatas stores a copy of the items padded with two blank rows at each end, so
 * scrolling down by n rows puts item n in the middle, and selectedIndex counts items of the
 * unpadded list. After a finger lifts, scrollStopChecker polls the scroll position every 20 ms
 * until it stops, then snaps to the nearest row and notifies the listener. onScrollChanged
 * restyles the rows on every scroll step so the middle one is larger and the others fade with
 * distance.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;

import java.util.ArrayList;
import java.util.List;

public class TimeSelectView extends ScrollView {


    public interface OnSelectViewListener {
        void onSelected(int index, String data);
    }

    private static final int ITEM_HEIGHT_DP = 40;
    private static final int VISIBLE_ITEM_COUNT = 5;
    /**
     * With five visible rows, two blank rows above and below let the first and last items reach
     * the middle.
     */
    private static final int VISIBLE_PADDING = VISIBLE_ITEM_COUNT / 2;

    /**
     * Computed once when the class loads, through ResourcesManager rather than dipToPx2 as the row
     * height is.
     */
    private static final int SELECTED_TEXT_SIZE = ResourcesManager.instance().dipToPx(18);
    private static final int NORMAL_TEXT_SIZE = ResourcesManager.instance().dipToPx(16);

    private int selectedIndex = 0;
    private Context context;
    private LinearLayout container;
    private int lastScrollY;
    private List<String> datas;
    private OnSelectViewListener onSelectViewListener;

    public TimeSelectView(Context context) {
        super(context);
        init(context);
    }

    public TimeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public List<String> getDatas() {
        return datas;
    }

    public OnSelectViewListener getOnSelectViewListener() {
        return onSelectViewListener;
    }

    public String getSelectedData() {
        // Adds the padding offset because datas holds the blank rows; selectedIndex 3 reads
        // datas[5].
        return datas.get(selectedIndex + VISIBLE_PADDING);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the measured content height with exactly five rows; at density 2 that is 80 px
        // per row and 400 px in total.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), dipToPx2(ITEM_HEIGHT_DP) * VISIBLE_ITEM_COUNT);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateItemStyles(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels a pending check so no snap happens during the drag.
                removeCallbacks(scrollStopChecker);
                break;
            case MotionEvent.ACTION_UP:
                lastScrollY = getScrollY();
                // The view may still be moving, so the first check waits 20 ms and compares
                // against this position.
                postDelayed(scrollStopChecker, 20);
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The caller's list is copied, not kept. Padding is then added and all rows are rebuilt;
     * selectedIndex is kept, but moved to the last item if it falls past the new list. An empty
     * list leaves only the four blank rows.
     */
    public void setDatas(List<String> datas) {
        if (this.datas == null)
            this.datas = new ArrayList<>();

        this.datas.clear();
        this.datas.addAll(datas);
        if (selectedIndex >= datas.size())
            selectedIndex = Math.max(0, datas.size() - 1);

        addPaddingItems();
    }

    public void setOnSelectViewListener(OnSelectViewListener onSelectViewListener) {
        this.onSelectViewListener = onSelectViewListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout; scrolling by whole rows puts the item in the
                // middle row because of the two blank rows above. Example: index 3 with 80 px rows
                // scrolls to 240.
                scrollTo(0, TimeSelectView.this.selectedIndex * dipToPx2(ITEM_HEIGHT_DP));
            }
        });
    }

    private Runnable scrollStopChecker = new Runnable() {

        @Override
        public void run() {

            int newY = getScrollY();
            // The position is still changing, so record it and check again in 20 ms.
            if (lastScrollY - newY != 0) {
                lastScrollY = getScrollY();
                postDelayed(scrollStopChecker, 20);
            } else {
                // Splits the resting offset into whole rows and leftover pixels. Example with 80
                // px rows: 250 gives which 3 and remainder 10, so it scrolls back 10 and selects
                // 3; 290 gives remainder 50, above half a row, so it scrolls forward 30 and
                // selects 4.
                final int remainder = lastScrollY % dipToPx2(ITEM_HEIGHT_DP);
                final int which = lastScrollY / dipToPx2(ITEM_HEIGHT_DP);
                String aa = "remain:" + remainder + " which" + which;
                if (remainder == 0) {
                    selectedIndex = which;
                    notifySelected();
                } else {
                    if (remainder > dipToPx2(ITEM_HEIGHT_DP) / 2) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                smoothScrollBy(0, dipToPx2(ITEM_HEIGHT_DP) - remainder);
                                // selectedIndex and the callback are set at once, before the
                                // smooth scroll finishes.
                                selectedIndex = which + 1;
                                notifySelected();
                            }
                        });
                    } else {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                smoothScrollBy(0, -remainder);
                                selectedIndex = which;
                                notifySelected();
                            }
                        });
                    }
                }
            }
        }
    };

    private void notifySelected() {
        if (null != onSelectViewListener) {
            // Same padding offset as getSelectedData.
            onSelectViewListener.onSelected(selectedIndex, datas.get(selectedIndex + VISIBLE_PADDING));
        }
    }

    private void refreshItemViews() {
        container.removeAllViews();
        for (String datum : datas) {
            TextView itemView = createItemView(datum);
            container.addView(itemView);
        }
        // Styles the rows as if the view were scrolled to the top; the next scroll change restyles
        // them for the real position.
        updateItemStyles(0);
    }

    private void init(Context context) {
        this.context = context;
        this.setVerticalScrollBarEnabled(false);

        container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.VERTICAL);
        this.addView(container);
    }

    private void addPaddingItems() {
        for (int i = 0; i < VISIBLE_PADDING; i++) {
            // Inserting at 0 and appending keeps the real items in their order between two blank
            // rows on each side.
            datas.add(0, "");
            datas.add("");
        }
        refreshItemViews();
    }

    private TextView createItemView(String text) {
        TextView itemView = new TextView(context);
        // Every row gets exactly one row height, which the index arithmetic in the checker and in
        // updateItemStyles relies on.
        itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dipToPx2(ITEM_HEIGHT_DP)));
        itemView.setMaxLines(1);
        itemView.setGravity(Gravity.CENTER);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SELECTED_TEXT_SIZE);
        itemView.setTextColor(Color.parseColor("#444444"));
        itemView.setText(text);
        return itemView;
    }

    private void updateItemStyles(int scrollY) {
        // Finds the child row under the middle of the view: whole rows scrolled plus the padding,
        // plus one more when over half a row is scrolled past. Example with 80 px rows: scrollY
        // 200 gives child 4, scrollY 210 gives child 5.
        int position = scrollY % dipToPx2(ITEM_HEIGHT_DP);
        int which = scrollY / dipToPx2(ITEM_HEIGHT_DP);
        if (position > dipToPx2(ITEM_HEIGHT_DP) / 2) {
            which = which + VISIBLE_PADDING + 1;
        } else {
            which = which + VISIBLE_PADDING;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView textView = (TextView) container.getChildAt(i);
            if (which == i) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SELECTED_TEXT_SIZE);
                textView.setTextColor(Color.parseColor("#444444"));
            } else if (which - 1 == i || which + 1 == i) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NORMAL_TEXT_SIZE);
                textView.setTextColor(Color.parseColor("#80444444"));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NORMAL_TEXT_SIZE);
                textView.setTextColor(Color.parseColor("#33444444"));
            }
        }
    }

    private int dipToPx2(float dpValue) {
        // Converts dp using the display density, rounding to the nearest pixel by adding 0.5
        // before truncating.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
