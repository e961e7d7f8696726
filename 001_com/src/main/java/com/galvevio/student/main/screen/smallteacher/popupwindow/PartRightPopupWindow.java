/*
 * Shows a popup row of four square choices for marking an answer as partly right (1/4, half, 3/4,
 * other) and reports the chosen one to a listener. The window builds an inner content view whose
 * items each carry one of the TAG_ constants as their view tag. A click reads that tag into
 * selectedItem, passes it to the listener set by setOnItemSelectListener, dismisses the window and
 * copies the tag into lastItem. Both selection fields belong to the outer window and are shared
 * with the inner view; clearItemTag resets both to -1, while resetItem resets only selectedItem.
 */
package com.galvevio.student.main.screen.smallteacher.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

/**
 * 题目部分正确写在弹窗
 */
public class PartRightPopupWindow extends PopupWindow{

    /**
     * Set through setOnItemSelectListener and may stay null; clicks then still dismiss the window
     * but report nothing.
     */
    private OnItemSelectListener itemSelectListener;
    private ContentView contentView;
    /**
     * Tag of the latest click, or -1 before any click and after resetItem or clearItemTag.
     */
    private int selectedItem = -1;

    /**
     * Copied from selectedItem after each click; only clearItemTag sets it back to -1.
     */
    private int lastItem = -1;

    //1/4 对
    public static final int TAG_QUARTER_PAIR = 1;
    //1/2 对
    public static final int TAG_HALF_PAIR = 2;
    //3/4 对
    public static final int TAG_THREE_QUARTER_PAIR = 3;
    //其他
    public static final int TAG_OTHER = 4;

    /**
     * The content view is built before initWindow runs and is handed to setContentView last.
     */
    public PartRightPopupWindow(Context context){
        super(context);
        contentView = new ContentView(context);
        initWindow();
        setContentView(contentView);
    }

    /**
     * Resets both the current and the previous selection to -1, unlike resetItem, which clears
     * only the current one.
     */
    public void clearItemTag(){
        this.selectedItem = -1;
        this.lastItem = -1;
    }

    public void resetItem(){
        contentView.resetItem();
    }


    /**
     * 设置item的点击事件
     * @param itemSelectListener
     */
    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener){
        this.itemSelectListener = itemSelectListener;
    }


    /**
     * 初始化弹窗
     */
    private void initWindow(){
        // A background drawable is set so touches outside can dismiss the popup; being
        // transparent, it leaves the row's own background drawable as the visible frame.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Fixed 318 x 82 dp window; the content row fills it through MATCH_PARENT.
        setWidth(ResourcesManager.instance().dipToPx(318));
        setHeight(ResourcesManager.instance().dipToPx(82));
        // Focusable plus outside-touchable means a tap outside dismisses the window with no
        // selection, leaving selectedItem as it was.
        setFocusable(true);
        setOutsideTouchable(true);
    }


    /**
     * Lays out the four choice items in one horizontal row and acts as the single click handler
     * for all of them.
     */
    private class ContentView extends FrameLayout implements View.OnClickListener{

        private ItemView quarterItem;

        private ItemView halfItem;

        private ItemView threeQuarterItem;

        private ItemView otherItem;

        public ContentView(@NonNull Context context) {
            super(context);
            initItems();
            setItemListeners();
        }

        /**
         * Items are square: width and height both come from spToPx(50), so their size follows the
         * font scale while the margins use dp. The left margins add up to 25.5 + 20 + 20 + 20 =
         * 85.5 dp across the row.
         */
        private void initItems(){
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackgroundResource(R.drawable.bg_arrow_down_center);
            LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            linearLayoutParams.gravity = Gravity.TOP;
            linearLayout.setLayoutParams(linearLayoutParams);

            int width = ResourcesManager.instance().spToPx(50);
            int height = width;
            int leftMargin;

            // Each item's tag is an autoboxed Integer holding one of the TAG_ constants; onClick
            // relies on this to cast the tag back to int.
            quarterItem = new ItemView(getContext());
            quarterItem.setCenterText("1/4对");
            quarterItem.setTag(TAG_QUARTER_PAIR);
            LinearLayout.LayoutParams quarterLayoutParams = new LinearLayout.LayoutParams(width, height);
            leftMargin = ResourcesManager.instance().dipToPx(25.5f);
            quarterLayoutParams.leftMargin = leftMargin;
            quarterLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            quarterItem.setLayoutParams(quarterLayoutParams);

            halfItem = new ItemView(getContext());
            halfItem.setCenterText("半对");
            halfItem.setTag(TAG_HALF_PAIR);
            LinearLayout.LayoutParams halfLayoutParams = new LinearLayout.LayoutParams(width, height);
            halfLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            leftMargin = ResourcesManager.instance().dipToPx(20);
            halfLayoutParams.leftMargin = leftMargin;
            halfItem.setLayoutParams(halfLayoutParams);

            threeQuarterItem = new ItemView(getContext());
            threeQuarterItem.setCenterText("3/4对");
            threeQuarterItem.setTag(TAG_THREE_QUARTER_PAIR);
            LinearLayout.LayoutParams threeQuarterLayoutParams = new LinearLayout.LayoutParams(width, height);
            leftMargin = ResourcesManager.instance().dipToPx(20);
            threeQuarterLayoutParams.leftMargin = leftMargin;
            threeQuarterLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            threeQuarterItem.setLayoutParams(threeQuarterLayoutParams);

            otherItem = new ItemView(getContext());
            // The white background color replaces the drawable that the ItemView constructor set,
            // so this item looks different from the other three.
            otherItem.setBackgroundColor(Color.WHITE);
            otherItem.setCenterText("其他");
            otherItem.setTag(TAG_OTHER);
            LinearLayout.LayoutParams otherParams = new LinearLayout.LayoutParams(width, height);
            leftMargin = ResourcesManager.instance().dipToPx(20);
            otherParams.leftMargin = leftMargin;
            otherParams.gravity = Gravity.CENTER_VERTICAL;
            otherItem.setLayoutParams(otherParams);

            // Insertion order fixes the left-to-right order: 1/4, half, 3/4, other.
            linearLayout.addView(quarterItem);
            linearLayout.addView(halfItem);
            linearLayout.addView(threeQuarterItem);
            linearLayout.addView(otherItem);

            addView(linearLayout);

        }

        /**
         * All four items share this view as their listener, so onClick tells them apart only by
         * their tags.
         */
        private void setItemListeners(){
            threeQuarterItem.setOnClickListener(this);
            halfItem.setOnClickListener(this);
            quarterItem.setOnClickListener(this);
            otherItem.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Unboxes the Integer tag set in initItems; a clicked view without an Integer tag
            // would throw here.
            selectedItem = (int) v.getTag();
            if(itemSelectListener != null){
                itemSelectListener.onItemSelect(selectedItem);
            }
            // The listener runs before dismissal, so it sees selectedItem already updated while
            // the window is still showing.
            dismiss();
            // lastItem is updated only after the listener returns, so during the callback it still
            // holds the previous choice.
            lastItem = selectedItem;
            // Passes the click to the SensorsData analytics tracker.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }


        /**
         * 重置一下tag
         */
        public void resetItem(){
            selectedItem = -1;
        }

        /**
         * Maps 0, 1 and 2 to the labels of the first three items in row order; any other value
         * yields an empty string. For example, 1 gives "半对" and 3 gives "".
         */
        public String switchViewText(int tag){
            String text = "";
            switch (tag){
                case 0:
                   text = quarterItem.getCenterText();
                    break;
                case 1:
                    text = halfItem.getCenterText();
                    break;
                case 2:
                   text = threeQuarterItem.getCenterText();
                    break;
                default:
                    text = "";
            }
            return text;
        }

        /**
         * One square choice: a centered orange label on top of the item background drawable.
         */
        class ItemView extends FrameLayout{

            private TextView textView;

            public ItemView(@NonNull Context context) {
                super(context);
                initComponent();
                setBackgroundResource(R.drawable.solution_process_part_right_window_item_bg);
            }

            public String getCenterText(){
                return textView.getText().toString();
            }

            public void initComponent(){
                textView = new TextView(getContext());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                textView.setLayoutParams(layoutParams);
                // The size is converted to pixels first and passed with COMPLEX_UNIT_PX so it is
                // not scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(13));
                textView.setTextColor(Color.parseColor("#FF9D2C"));

                addView(textView);
            }


            /**
             * Returns the item itself so calls can be chained.
             */
            public ItemView setCenterText(String text){
                textView.setText(text);
                return this;
            }


        }
    }




    public interface OnItemSelectListener{
        /**
         * item选择的监听
         * @param tag item标签
         */
        void onItemSelect(int tag);
    }


}
