/*
 * Builds a white bar holding a launcher icon, a title with a short explanation line stacked beside
 * it, and the download_qr image on the right. The constructor must call initComponent before
 * initTheme, because initTheme sets size and colour on the two text views that initComponent
 * creates. Sizes are dp and sp values turned into pixels through ResourcesManager; initListener
 * and initLanguage do nothing.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class SszDownloadBar extends LinearLayout implements SszViewContract{
    private TextView titleView;
    private TextView explainView;

    public SszDownloadBar(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        initComponent();
        initTheme();
    }

    @Override
    public void initComponent() {
        //图标
        ImageView imageView = new ImageView(getContext());
        // A 36 dp square icon with a 15 dp gap from the bar's left edge.
        int size = ResourcesManager.instance().dipToPx(36);
        LinearLayout.LayoutParams imageParam = new LayoutParams(size, size);
        imageParam.leftMargin = ResourcesManager.instance().dipToPx(15);
        addView(imageView, imageParam);
        //文字
        LinearLayout textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(VERTICAL);
        textLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The text column sizes to its content and sits 11 dp to the right of the icon; the
        // explanation line sits 2.5 dp below the title.
        LinearLayout.LayoutParams textLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParam.leftMargin = ResourcesManager.instance().dipToPx(11);
        LayoutParams titleParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(getContext());
        textLayout.addView(titleView, titleParam);
        LayoutParams explainParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        explainParam.topMargin = ResourcesManager.instance().dipToPx(2.5f);
        explainView = new TextView(getContext());
        textLayout.addView(explainView,explainParam);
        addView(textLayout,textLayoutParam);
        //二维码
        ImageView qDcode = new ImageView(getContext());
        size = ResourcesManager.instance().dipToPx(60);
        LinearLayout.LayoutParams qDcodeParam = new LayoutParams(size, size);
        // A fixed 118 dp left margin, not a weight, places the 60 dp image, so its position shifts
        // with the width of the text column; a 15 dp right margin follows it.
        qDcodeParam.leftMargin = ResourcesManager.instance().dipToPx(118);
        qDcodeParam.rightMargin = ResourcesManager.instance().dipToPx(15);
        addView(qDcode, qDcodeParam);

        // Default texts; callers can replace them through setTitleText and setExplainText.
        setTitleText("示例应用");
        setExplainText("看见每一点提高");
        qDcode.setImageResource(R.mipmap.download_qr);
        imageView.setImageResource(R.mipmap.ic_launcher_student);
    }

    @Override
    public void initTheme() {
        setBackgroundColor(Color.WHITE);
        // Text sizes are set in pixels, so the sp values are converted first: 14 sp for the title
        // and 12 sp for the explanation.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesManager.instance().spToPx(14));
        titleView.setTextColor(Color.parseColor("#444444"));

        explainView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesManager.instance().spToPx(12));
        explainView.setTextColor(Color.parseColor("#AAAAAA"));
    }

    @Override
    public void initListener() {

    }

    public void setExplainText(String explain) {
        explainView.setText(explain);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void initLanguage() {

    }
}
