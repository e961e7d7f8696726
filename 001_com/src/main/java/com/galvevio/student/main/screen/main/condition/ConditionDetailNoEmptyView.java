/*
 * Draws a 97dp header on the primary colour: a centre-cropped background image under a white
 * rounded card inset 15dp on every side. The card holds a left-hand row of label, bold rate and
 * percent sign, plus a right-aligned link with an arrow. setRate fills in the rate, and a tap on
 * the card calls the listener given to setOnItemClickListener.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.RoundColorDrawable;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

//能力详情页的主体内容
public class ConditionDetailNoEmptyView extends FrameLayout {
    private ImageView backgroundImage;
    private FrameLayout contentContainer;
    private TextView rateText;
    /**
     * May stay null; a tap then only runs the tracking call.
     */
    private OnItemClickListener itemClickListener;

    public ConditionDetailNoEmptyView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ResourcesManager.instance().dipToPx(97)));
        setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        initViews();
        initClickListener();
    }

    private void initClickListener() {
        // Only the card listens, so taps on the 15dp coloured border around it do nothing.
        contentContainer.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onClick();
                }
                // Tracking runs after the listener on every tap, whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.itemClickListener = onItemClickListener;
    }

    public void setRate(float rate){
        // Rounds to one decimal place: 87.56 shows "87.6" and 80 shows "80.0". String.format uses
        // the default locale, so some locales print a comma instead of a point. The "%" is a
        // separate view, so only the number goes here.
        rateText.setText(String.format("%.1f",rate));
    }

    private void initViews(){
        Context context = getContext();
        //初始化背景渐变背景
        backgroundImage = new ImageView(getContext());
        LayoutParams backgroundImageParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        backgroundImage.setLayoutParams(backgroundImageParams);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundImage.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ssz_condition_bg));
        //内容体（圆角矩形容器）
        contentContainer = new FrameLayout(context);
        LayoutParams contentContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // With 15dp on all four sides in the 97dp-tall frame, the card is 97 − 30 = 67dp tall.
        final int horizontalMargin = ResourcesManager.instance().dipToPx(15);
        final int verticalMargin = ResourcesManager.instance().dipToPx(15);
        contentContainerParams.setMargins(horizontalMargin,verticalMargin,horizontalMargin,verticalMargin);
        contentContainer.setLayoutParams(contentContainerParams);
        contentContainer.setBackgroundDrawable(new RoundColorDrawable(Color.WHITE,14f,14f));

        // The unqualified LayoutParams here resolves to FrameLayout.LayoutParams, which matches
        // the card the row is added to.
        FrameLayout.LayoutParams rowLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        rowLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        rowLayoutParams.setMargins(ResourcesManager.instance().dipToPx(20),0,ResourcesManager.instance().dipToPx(10),0);
        LinearLayout row  =  new LinearLayout(context);
        row.setLayoutParams(rowLayoutParams);
        //初始化总掌握度字
        LinearLayout.LayoutParams totalLableLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextView totalLable = new TextView(context);
        totalLable.setText("总掌握度:");
        totalLable.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        totalLable.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesManager.instance().spToPx(18));
        totalLable.setLayoutParams(totalLableLayoutParams);

        LinearLayout.LayoutParams rateTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        rateText = new TextView(context);
        // Stays empty until setRate is called, so at first only the label and the "%" show.
        rateText.setText("");
        // These params are already assigned to the label. Changing them here still takes effect,
        // because the label keeps this same object and has not been laid out yet. The result is
        // 5dp between the label and the number.
        totalLableLayoutParams.setMargins(0,0,ResourcesManager.instance().dipToPx(5),0);
        rateText.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        rateText.setTypeface(Typeface.DEFAULT_BOLD);
        rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesManager.instance().spToPx(27));
        rateText.setLayoutParams(rateTextParams);
        //初始化进度百分号
        LinearLayout.LayoutParams percentTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextView percentText = new TextView(context);
        percentText.setLayoutParams(percentTextParams);
        percentText.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        percentText.setText("%");
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesManager.instance().spToPx(16));
        //初始化查看能力
        FrameLayout.LayoutParams abilityLikeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        abilityLikeParams.setMargins(0,0,ResourcesManager.instance().dipToPx(12),0);
        abilityLikeParams.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
        TextView abilityLink = new TextView(context);
        abilityLink.setText("查看我的能力");
        abilityLink.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesManager.instance().spToPx(14));
        abilityLink.setLayoutParams(abilityLikeParams);
        Drawable rightArrowDrawable = ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without bounds the arrow would have no area to draw in.
        rightArrowDrawable.setBounds(0,0, rightArrowDrawable.getMinimumWidth(), rightArrowDrawable.getMinimumHeight());
        abilityLink.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(6));
        abilityLink.setCompoundDrawables(null,null,rightArrowDrawable,null);
        row.addView(totalLable);
        row.addView(rateText);
        row.addView(percentText);
        contentContainer.addView(row);
        contentContainer.addView(abilityLink);

        // The background image is added first so the card draws over it.
        addView(backgroundImage);
        addView(contentContainer);
    }

    /**
     * A single no-argument callback; ConditionAdapter supplies one that forwards the tap to its
     * observer.
     */
    public interface OnItemClickListener{
        void onClick();
    }
}
