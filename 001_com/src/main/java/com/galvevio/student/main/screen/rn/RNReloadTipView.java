/*
 * Builds, in code, a white overlay that fills its parent, with a centred message and a retry
 * button. The constructor runs the init steps. setOnClickListener is redirected to the button, so
 * a listener that callers attach to this view reacts to button taps.
 */
package com.galvevio.student.main.screen.rn;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.button.CutoutButton;

public class RNReloadTipView extends FrameLayout implements SszResetContract, SszViewContract {

    /**
     * Assigned in initView; setOnClickListener dereferences it, so it relies on initView having
     * already run.
     */
    private Button retryButton;

    public RNReloadTipView(Context context) {
        super(context);
        // initView has to come first because it creates retryButton; initListener and initData are
        // empty.
        initView();
        initBackground();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        //自己宽高和父布局保持一致
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        //线性布局
        LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutParams llLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // CENTER on the FrameLayout params places the column in the middle of the overlay, both
        // vertically and horizontally.
        llLayoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(llLayoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //文字
        TextView reloadTxt = new TextView(getContext());
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtParams.gravity = Gravity.CENTER_HORIZONTAL;
        txtParams.leftMargin = ResourcesManager.instance().dipToPx(15.0F);
        txtParams.rightMargin = ResourcesManager.instance().dipToPx(15.0F);
        reloadTxt.setLayoutParams(txtParams);
        reloadTxt.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        // spToPx already yields pixels, so the size is set with COMPLEX_UNIT_PX to keep the value
        // from being scaled a second time.
        reloadTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16.0F));
        reloadTxt.setText("页面加载失败，请点击重新加载");

        //按钮
        retryButton = new CutoutButton(getContext(), 1);
        // The button is 50dp tall, fills the width minus a 40dp margin on each side, and sits 20dp
        // below the text.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(50.0F));
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        int margin = ResourcesManager.instance().dipToPx(40.0F);
        buttonParams.setMargins(margin, ResourcesManager.instance().dipToPx(20.0F), margin, 0);
        retryButton.setLayoutParams(buttonParams);
        retryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16.0F));
        retryButton.setText("重新加载");

        linearLayout.addView(reloadTxt);
        linearLayout.addView(retryButton);

        addView(linearLayout);
    }

    @Override
    public void initBackground() {
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Overrides View.setOnClickListener so that the listener lands on the retry button rather
        // than on the whole overlay.
        retryButton.setOnClickListener(l);
    }
}
