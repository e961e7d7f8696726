/*
 * Shows one knowledge-point row of a paper report: an optional header, a divider, and a row with
 * the point's title, mastery percentage, coloured progress bar and action button. update stores
 * the bean in the outer view, shows or hides the header, and passes the bean to CommonItemView to
 * fill the row. The inner views are non-static, so the button's click handler reads the outer
 * listener and the stored bean when clicked. It then reports that bean to PaperReportScreen's
 * ItemClickListener.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;
import com.galvevio.student.main.component.SimpleProgressBar;
import com.galvevio.student.main.component.button.MiniCutoutButton;
import com.galvevio.student.service.net.bean.GetPaperReportBean;
import com.galvevio.student.util.ViewUtil;

public class FillVacancyItemView extends LinearLayout {
    private TitleView titleView;
    private CommonItemView itemView;
    private PaperReportScreen.ItemClickListener itemClickListener;
    /**
     * Set by update and read on each click; before the first update, a click passes null to the
     * listener.
     */
    private GetPaperReportBean.PaperReportBean.WeekKeypointsBean weekKeypoints;

    public FillVacancyItemView(Context context) {
        super(context);
        // initData writes the header text into titleView, so initView must run first.
        initView();
        initData();
    }
    /**
     * May be set before or after update, since the listener is looked up on every click.
     */
    public void setItemClickListener(PaperReportScreen.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public void update(GetPaperReportBean.PaperReportBean.WeekKeypointsBean bean, boolean isSuggest) {
        this.weekKeypoints = bean;
        // isSuggest only controls the header. GONE takes it out of layout, so the divider and row
        // move up.
        if (isSuggest) {
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
        itemView.update(bean);
    }
    private void initView() {
        setOrientation(VERTICAL);
        titleView = new TitleView(getContext());
        itemView = new CommonItemView(getContext());
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(titleView);
        addView(ViewUtil.getLandscapeDivideSpaceInLL(getContext(), 0, 0, 1, ResourcesManager.instance().getColor(R.color.divide_line_color)));
        addView(itemView);
    }

    private void initData() {
        titleView.setTitle("建议修炼");
    }

    /**
     * A horizontal row, with the text column on the left and the button on the right, both
     * vertically centred.
     */
    class CommonItemView extends LinearLayout {
        private LinearLayout textContainer;
        private TextView titleText;
        private LinearLayout progressContainer;
        private TextView progressText;
        private SimpleProgressBar progressBar;
        private MiniCutoutButton actionButton;

        private static final float verticalMarginDp = 13;
        private static final float horizontalMarginDp = 15;

        public CommonItemView(Context context) {
            super(context);
            initView();
            applyTheme();
            initText();
            initListener2();
        }

        private void initView() {
            textContainer = new LinearLayout(getContext());
            LayoutParams textContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // MATCH_PARENT together with weight 1 gives the text column whatever width the button
            // leaves.
            textContainerParams.weight = 1;
            textContainerParams.gravity = Gravity.CENTER_VERTICAL;
            textContainerParams.topMargin = textContainerParams.bottomMargin = ScreenUtil.dp2px
                    (getContext(), verticalMarginDp);
            textContainerParams.leftMargin = ScreenUtil.dp2px(getContext(), horizontalMarginDp);
            textContainer.setLayoutParams(textContainerParams);
            textContainer.setOrientation(LinearLayout.VERTICAL);

            titleText = new TextView(getContext());
            LayoutParams titleTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            titleText.setLayoutParams(titleTextParams);
            titleText.setIncludeFontPadding(false); //移除字体Padding
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtil.sp2px(getContext(), 16));

            progressContainer = new LinearLayout(getContext());
            LayoutParams progressContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            progressContainerParams.topMargin = ScreenUtil.dp2px(getContext(), 5);
            progressContainer.setLayoutParams(progressContainerParams);

            progressText = new TextView(getContext());
            LayoutParams progressTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            progressTextParams.gravity = Gravity.CENTER_VERTICAL;
            progressText.setLayoutParams(progressTextParams);
            progressText.setIncludeFontPadding(false);
            progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtil.sp2px(getContext(), 14));

            progressBar = new SimpleProgressBar(getContext());
            LayoutParams progressBarParams = new LayoutParams(ScreenUtil.dp2px
                    (getContext(), 111),
                    ScreenUtil.dp2px(getContext(), 6));
            progressBarParams.gravity = Gravity.CENTER_VERTICAL;
            progressBarParams.leftMargin = ScreenUtil.dp2px(getContext(), 10);
            progressBar.setLayoutParams(progressBarParams);
            progressBar.setMax(100);

            actionButton = new MiniCutoutButton(getContext(), 1);
            // The button's size comes from the layout params it already carries after
            // construction. They are copied into LinearLayout params so gravity and a margin can
            // be added.
            LayoutParams buttonParams = new LayoutParams((int) actionButton.getLayoutParams()
                    .width,
                    (int) actionButton.getLayoutParams().height);
            buttonParams.gravity = Gravity.CENTER_VERTICAL;
            buttonParams.rightMargin = ScreenUtil.dp2px(getContext(), horizontalMarginDp);
            actionButton.setLayoutParams(buttonParams);

            progressContainer.addView(progressText);
            progressContainer.addView(progressBar);

            textContainer.addView(titleText);
            textContainer.addView(progressContainer);

            addView(textContainer);
            addView(actionButton);
        }

        private void initText() {
            // Initial title, a 21% mastery text and the bar progress of 21 set in applyTheme stay
            // shown until update is called.
            titleText.setText("实数相关概念");
            progressText.setText("掌握度：21%");
            actionButton.setText("修炼");
        }

        private void initListener2() {
            actionButton.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The null check lets the row work without a listener. The bean passed is the
                    // outer field from the latest update.
                    if (itemClickListener != null) {
                        itemClickListener.onFillVacancyItemClick(weekKeypoints);
                    }
                    // The analytics tracking call runs on every click, after the callback.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        private void applyTheme() {
            setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorWhite));
            titleText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            progressText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

            progressBar.setProgress(21);
            progressBar.setBgColor(Color.parseColor("#F0F3F5"));
            progressBar.setProgressColor(Color.parseColor("#F1919E"));
        }

        public void update(GetPaperReportBean.PaperReportBean.WeekKeypointsBean weekKeypoints) {
            titleText.setText(weekKeypoints.getTitle());

            // Picks the bar colour from the mastery value x: below 0 is condition_none, [0,60)
            // condition_weak, [60,75) condition_normal, [75,85) condition_well and [85,100]
            // condition_good. For example, 72.5 falls in the third range. A value above 100
            // matches no branch, so the colour from before stays.
            float x = weekKeypoints.getNewX();
            if (x < 0) {
                progressBar.setProgressColor(ResourcesManager.instance().getColor(R.color.condition_none));
            } else if (x >= 0 && x < 60) {//薄弱项
                progressBar.setProgressColor(ResourcesManager.instance().getColor(R.color.condition_weak));
            } else if (x >= 60 && x < 75) {//待巩固
                progressBar.setProgressColor(ResourcesManager.instance().getColor(R.color.condition_normal));
            } else if (x >= 75 && x < 85) {//良好
                progressBar.setProgressColor(ResourcesManager.instance().getColor(R.color.condition_well));
            } else if (x >= 85 && x <= 100) {//优秀
                progressBar.setProgressColor(ResourcesManager.instance().getColor(R.color.condition_good));
            }
            // x is a float, so the text always shows a decimal part; for example, 21 becomes
            // "21.0%".
            progressText.setText("掌握度：" + x + "%");
            progressBar.setProgress(x);
        }
    }

    /**
     * Header made of a spacer in screen_bg colour above a CommonTitle.
     */
    class TitleView extends LinearLayout implements SszViewContract {
        private CommonTitle commonTitle;

        public TitleView(Context context) {
            super(context);
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        @Override
        public void initLanguage() {

        }

        @Override
        public void initComponent() {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setOrientation(VERTICAL);
            commonTitle = new CommonTitle(getContext());
            // Added before commonTitle, so in this vertical layout the spacer, built by ViewUtil
            // from 12dp and screen_bg, sits above the title.
            addView(ViewUtil.getLandscapeDivideSpaceInLL(getContext(), 0, 0, ResourcesManager
                    .instance().dipToPx(12), ResourcesManager.instance().getColor(R.color.screen_bg)));
            addView(commonTitle);
        }

        public void setTitle(CharSequence titleText) {
            // Writes through the TextView that CommonTitle exposes.
            commonTitle.getTitleName().setText(titleText);
        }

        @Override
        public void initListener() {

        }

        @Override
        public void initTheme() {

        }
    }
}
