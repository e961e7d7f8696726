/*
 * Builds a white, full-width vertical card with two centred single-line text rows, a radar chart
 * and a start button, stacked top to bottom. The constructor creates every child and stores it in
 * a field. setCity, setRadarModel and setOnKnownButtonClickListener rely on those fields and only
 * push text, data or a listener into them. onMeasure lets the card grow to fill its parent when
 * the parent sets no height limit.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.RadarView;
import com.galvevio.student.main.component.button.SoldButton;

import java.util.ArrayList;
import java.util.List;

public class CityConditionView extends LinearLayout {
    public CityConditionView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        // The add order fixes the vertical order: the 18sp row, then the 14sp row, the radar and
        // the button; each create method also assigns the field that the later setters use.
        addView(createTitleView());
        addView(createSubTitleView());
        addView(createRadarView());
        addView(createStartButton());
        setBackgroundColor(Color.WHITE);
    }

    private TextView titleView;
    private TextView subTitleView;

    /**
     * Builds the top row in 18sp main-colour text, 39dp below the card top, ended with an ellipsis
     * when too long. It is kept in subTitleView, which setCity fills from the
     * condition_init_city_title_label string.
     */
    private View createTitleView(){
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = ResourcesManager.instance().dipToPx(39);
        subTitleView = new TextView(getContext());
        subTitleView.setLayoutParams(layoutParams);
        subTitleView.setSingleLine(true);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
        subTitleView.setTextSize(18);
        subTitleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        return subTitleView;
    }

    /**
     * Builds the second row 8dp below the first, in smaller text and the sub colour. It is kept in
     * titleView, which setCity fills from the sub-title string.
     */
    private View createSubTitleView(){
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = ResourcesManager.instance().dipToPx(8);
        titleView = new TextView(getContext());
        titleView.setLayoutParams(layoutParams);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(14);
        titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
        return titleView;
    }


    private RadarView radarView;

    private View createRadarView(){
        radarView = new RadarView(getContext());
        radarView.setBackgroundColor(Color.WHITE);
        return radarView;
    }

    private SoldButton startButton;

    /**
     * The button spans the full width less 62.5dp on each side at a fixed 44dp height, so on a
     * 360dp-wide card it is 235dp wide.
     */
    private View createStartButton(){
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,ResourcesManager.instance().dipToPx(44));
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        layoutParams.rightMargin=layoutParams.leftMargin=ResourcesManager.instance().dipToPx(62.5f);
        startButton = new SoldButton(getContext(), 1);
        startButton.setLayoutParams(layoutParams);
        startButton.setText("开始练习");
        return startButton;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the children and gives this view its natural wrap height, which
        // the branch below compares against.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // UNSPECIFIED arrives when the parent sets no height limit, as a scrolling container does;
        // without this branch the card would be only as tall as its content.
        if(mode==MeasureSpec.UNSPECIFIED){
            ViewParent parent = getParent();
            if(parent instanceof ViewGroup){
                // The height becomes the larger of the parent's measured height and the content
                // height. The parent sets its own measured size only after measuring its children,
                // so the value read here can come from its previous pass. Example: a parent of
                // 640px with content of 500px gives an exact 640px; content of 800px keeps 800px.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(((ViewGroup) parent).getMeasuredHeight(), getMeasuredHeight()), MeasureSpec.EXACTLY);
            }
        }
        // Measures again so the children are laid out against the exact height; when the branch
        // did not run, this repeats the first pass with the original specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCity(String city){
        // Both rows format the same city argument into different string resources.
        subTitleView.setText(ResourcesManager.instance().getString(R.string.condition_init_city_title_label,city));
        titleView.setText(ResourcesManager.instance().getString(R.string.condition_init_city_sub_title_label,city));
    }

    public void setOnKnownButtonClickListener(OnClickListener onClickListener){
        startButton.setOnClickListener(onClickListener);
    }

    /**
     * Builds a fresh list of nine labelled scores on every call and passes it to the radar view;
     * the labels and scores are fixed in the code.
     */
    public void setRadarModel(){
        //下面数据为模拟数据
        List<RadarView.RadarModel> radarModels = new ArrayList<>();
        radarModels.add(new RadarView.RadarModel("数与式",75));
        radarModels.add(new RadarView.RadarModel("方程与不等式",72));
        radarModels.add(new RadarView.RadarModel("函数",56));
        radarModels.add(new RadarView.RadarModel("图形的认识初步",69));
        radarModels.add(new RadarView.RadarModel("三角形",63));
        radarModels.add(new RadarView.RadarModel("四边形",62));
        radarModels.add(new RadarView.RadarModel("圆",62));
        radarModels.add(new RadarView.RadarModel("图形的变换",63));
        radarModels.add(new RadarView.RadarModel("统计与概率",70));
        radarView.setRadarModels(radarModels);
    }

}
