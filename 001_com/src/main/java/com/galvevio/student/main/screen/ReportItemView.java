/*
 * Lays out one white report row: a vertical title and subtitle column on the left, and an action
 * button on the right that each subclass supplies through onCreateOperationButton. The base
 * constructor builds the views, then applies colors. The nested styles differ only in which button
 * they create and its label, and ViewReportStyle also lets the title wrap. Callers fill the row
 * through setTitle and setSubTitle and wire the button through setOnButtonClickListener.
 */
package com.galvevio.student.main.screen;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.button.ArrowButton;
import com.galvevio.student.main.component.button.MiniCutoutButton;
import com.galvevio.student.main.component.button.MiniSoldButton;
import com.galvevio.student.main.component.button.SszButton;

public abstract class ReportItemView extends LinearLayout {

    protected LinearLayout contentLayout;
    protected TextView titleView;
    protected TextView subTitleView;
    /**
     * Assigned once, from onCreateOperationButton during the base constructor, and never replaced
     * afterwards.
     */
    protected SszButton operationButton;

    public ReportItemView(Context context) {
        super(context);

        // Order matters: applyColors styles titleView and subTitleView, which exist only after
        // initViews has run.
        initViews();
        applyColors();
    }

    private void initViews() {
        Context context = getContext();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int paddingTop = ResourcesManager.instance().dipToPx(20);
        int paddingSide = ResourcesManager.instance().dipToPx(15);
        // The row gets 15 dip of padding on the left and right and 20 dip on the top and bottom,
        // converted to pixels through ResourcesManager.
        setPadding(paddingSide, paddingTop, paddingSide, paddingTop);

        contentLayout = new LinearLayout(context);
        // In a horizontal row, full width plus weight 1 makes this column take the parent width
        // minus the button's measured width. Long text is therefore cut off before the button
        // instead of pushing the button out.
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        contentLayout.setOrientation(VERTICAL);

        titleView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = ResourcesManager.instance().dipToPx(5);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        subTitleView = new TextView(context);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subTitleView.setLayoutParams(layoutParams);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
        subTitleView.setSingleLine();
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);

        // This abstract call runs inside the base constructor, before any subclass constructor
        // body or field initializer. An implementation may therefore rely only on state already
        // available here, such as getContext().
        operationButton = onCreateOperationButton();
        ViewGroup.LayoutParams buttonLayoutParams;
        buttonLayoutParams = operationButton.getLayoutParams();
        // The button's own layout params are reapplied unchanged, so its size is decided by the
        // button class itself.
        operationButton.setLayoutParams(buttonLayoutParams);

        contentLayout.addView(titleView);
        contentLayout.addView(subTitleView);

        addView(contentLayout);
        // The order of the children sets the layout order: the text column comes first, and the
        // button sits at the right end.
        addView(operationButton);
    }

    private void applyColors() {
        setBackgroundColor(Color.WHITE);
        titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        subTitleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        // Any listener set earlier on the button is replaced.
        operationButton.setOnClickListener(listener);
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Called once per instance from the base constructor; the returned view becomes the row's last
     * child.
     */
    public abstract SszButton onCreateOperationButton();

    public static class ViewReportStyle extends ReportItemView {

        public ViewReportStyle(Context context) {
            super(context);

            // Runs after the base constructor and undoes its single-line setting. The title may
            // now wrap to two lines and still ends in an ellipsis when it is longer than that.
            titleView.setSingleLine(false);
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }

        @Override
        public SszButton onCreateOperationButton() {
            ArrowButton button = new ArrowButton(getContext());
            button.setText("检测报告");
            return button;
        }
    }

    public static class ViewDetailStyle extends ReportItemView {

        public ViewDetailStyle(Context context) {
            super(context);
        }

        @Override
        public SszButton onCreateOperationButton() {
            ArrowButton button = new ArrowButton(getContext());
            button.setText("查看详情");
            return button;
        }
    }

    public static class ContinueExerciseStyle extends ReportItemView {

        public ContinueExerciseStyle(Context context) {
            super(context);
        }

        @Override
        public SszButton onCreateOperationButton() {
            MiniCutoutButton button = new MiniCutoutButton(getContext(), 1);
            button.setText("继续检测");
            return button;
        }
    }

    public static class StartExerciseStyle extends ReportItemView {

        public StartExerciseStyle(Context context) {
            super(context);
        }

        @Override
        public SszButton onCreateOperationButton() {
            MiniSoldButton button = new MiniSoldButton(getContext(), 2);
            button.setText("开始检测");
            return button;
        }
    }
}
