/*
 * Header row for the submitted-students list that shows how many students have submitted, with the
 * number drawn larger than the text around it. The constructor sizes the frame and builds a white
 * inner row that holds a single TextView. The adapter calls setStuCount on each bind, which
 * rebuilds the whole text as one span-styled string.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;

public class HomeWorkNoEmptyView extends FrameLayout {

    private TextView countText;

    public HomeWorkNoEmptyView(Context context) {
        super(context);

        // 158 - 66 gives a 92dp frame. The white row added in initViews is 80dp tall, so a 12dp
        // band of the gray frame background shows beneath it.
        int viewHeight = ResourcesManager.instance().dipToPx(158 - 66);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, viewHeight);
        this.setLayoutParams(params);
        setBackgroundColor(Color.parseColor("#f4f4f4"));
        initViews();
    }

    private void initViews() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setPadding(0, ResourcesManager.instance().dipToPx(9), 0, ResourcesManager.instance().dipToPx(11.4f));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(Color.WHITE);


        countText = new TextView(getContext());
        // Bottom gravity makes the 16dp text and the 24dp number share a bottom edge inside the
        // view.
        countText.setGravity(Gravity.BOTTOM);
        countText.setTextColor(Color.parseColor("#444444"));
        // The base size comes from dipToPx, the same unit as the 24dp span in setStuCount, so the
        // number is 1.5 times the base text.
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(16));

        LinearLayout.LayoutParams prefixParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In a horizontal row the child's CENTER gravity only centers it vertically, so the 88.5dp
        // left margin sets its horizontal position.
        prefixParams.leftMargin = ResourcesManager.instance().dipToPx(88.5f);
        prefixParams.gravity = Gravity.CENTER;

        linearLayout.addView(countText, prefixParams);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(158 - 66 - 12));
        addView(linearLayout, linearLayoutParams);
    }

    public void setStuCount(int stuCount){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已有" + stuCount + "位同学提交啦！ ");
        // The span covers all digits of the count, right after the two-character prefix. For 4
        // the text is "已有4位同学提交啦！ " and the 4 is drawn at 24dp.
        builder.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().dipToPx(24)),2, 2 + String.valueOf(stuCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countText.setText(builder);
    }
}
