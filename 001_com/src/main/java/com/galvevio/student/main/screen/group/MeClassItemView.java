/*
 * Builds one class row for a list: a fixed-height horizontal row with a vertical text column on
 * the left (title, detail line, archived hint) and a trailing "see students" label on the right.
 * The constructor must run initViews before initColors and initListeners, because those two use
 * the TextViews that initViews creates. update() fills the texts from a ClassBean and keeps that
 * bean, so the row click listener can hand it to the registered OnOperaListener. A RecyclerView
 * adapter reuses rows, so update may run many times on one instance.
 */
package com.galvevio.student.main.screen.group;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;
import com.galvevio.student.service.net.bean.GetClassesBean;

public class MeClassItemView extends LinearLayout {
    /**
     * Serves as both the left margin of the text column and the right margin of the trailing
     * label, so row content is inset evenly on both sides; it is in dp and converted for each
     * view.
     */
    private static final float LEFT_MARGIN_DP = 15;

    private LinearLayout contentLayout;

    private TextView titleView;

    private TextView detailView;

    private TextView archivedHintView;

    private TextView seeStudentsView;

    /**
     * Holds the bean from the last update call and stays null until the first one; the click
     * listener reports this value.
     */
    private GetClassesBean.ClassBean classBean;

    /**
     * May be null, so the click handler checks it before calling.
     */
    private OnOperaListener operaListener;

    public void setOnOperaListener(OnOperaListener listener) {
        this.operaListener = listener;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden label gives its width back to the weighted text
     * column.
     */
    public void showSeeStudentsTextView(boolean show) {
        if (show) {
            seeStudentsView.setVisibility(VISIBLE);
        } else {
            seeStudentsView.setVisibility(GONE);
        }
    }

    public MeClassItemView(Context context) {
        super(context);

        initViews();

        initColors();

        initListeners();
    }

    private void initColors() {
        // The ripple background gives touch feedback for the whole-row click that initListeners
        // sets.
        setBackgroundResource(R.drawable.item_ripple);

        titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

        detailView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

        seeStudentsView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        seeStudentsView.setText("查看同学");

    }

    /**
     * Rebuilds both texts from scratch on each call, so a reused row keeps no segments from an
     * earlier bean. The title is full name, class type in full-width brackets, then teacher name;
     * the detail is teacher code, student number, then scan number. Empty or null parts are
     * skipped together with their two-space separator. Example: name "A", no type and teacher "T"
     * give the title "A  T".
     */
    public void update(GetClassesBean.ClassBean classBean) {
        this.classBean = classBean;
        GetClassesBean.ClassBean.GroupBean group = classBean.getGroup();

        // statuses 1 to 3 show the archived hint
        archivedHintView.setVisibility(GONE);
        if (group.getClass_status() == 1 || group.getClass_status() == 2 || group.getClass_status() == 3) {
            archivedHintView.setVisibility(VISIBLE);
        }

        SpannableStringBuilder titlebu = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(group.getFull_name())) {
            // Html.fromHtml turns the font tag into spans, so segments with different colors can
            // share one TextView.
            titlebu.append(Html.fromHtml("<font color=\"#444444\" font-size=\"32px\">" + group.getFull_name() + "</font>"));
            titlebu.append("  ");
        }

        if (!TextUtils.isEmpty(classBean.getClazzType())) {
            titlebu.append(Html.fromHtml("<font color=\"#444444\" font-size=\"32px\">" + "（" + classBean.getClazzType() + "）" + "</font>"));
            titlebu.append("  ");
        }

        if (classBean.getTeacher() != null) {
            // The teacher name is drawn in a lighter gray than the class name to set it apart on
            // the same title line.
            titlebu.append(Html.fromHtml("<font color=\"#AAAAAA\" font-size=\"28px\">" + classBean.getTeacher().getUsername() + "</font>"));
        }
        titleView.setText(titlebu);

        SpannableStringBuilder detailbu = new SpannableStringBuilder();

        // This segment appears only when the group has a code object, and only the code value
        // itself is colored.
        if (classBean.getGroup().getShensuan_code() != null) {
            detailbu.append("老师号：");
            detailbu.append(Html.fromHtml("<font color=\"#6DC898\">" + classBean.getGroup().getShensuan_code().getCode() + "</font>"));
            detailbu.append("  ");
        }

        if (!TextUtils.isEmpty(classBean.getStudentNo())) {
            detailbu.append("学号：").append(classBean.getStudentNo());
            detailbu.append("  ");
        }

        // This is the last segment, so it gets no trailing separator.
        if (!TextUtils.isEmpty(classBean.getScanNumber())) {
            detailbu.append("填涂号：").append(classBean.getScanNumber());
        }

        detailView.setText(detailbu);
    }

    private void initViews() {
        // The row height is fixed at 80dp, and the whole row is the click target.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResourcesManager.instance().dipToPx(80)
        ));
        setOrientation(HORIZONTAL);


        // content layout
        this.contentLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams contentLayoutlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Weight 1 with WRAP_CONTENT width lets the text column take whatever space the trailing
        // label leaves.
        contentLayoutlp.weight = 1;
        contentLayoutlp.gravity = Gravity.CENTER_VERTICAL;
        contentLayoutlp.setMargins(ScreenUtil.dp2px(getContext(), LEFT_MARGIN_DP), 0, 0, 0);
        contentLayout.setLayoutParams(contentLayoutlp);
        contentLayout.setOrientation(VERTICAL);


        // title view

        this.titleView = new TextView(getContext());
        LinearLayout.LayoutParams titleViewlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        titleView.setLayoutParams(titleViewlp);
        titleView.setIncludeFontPadding(false);
        // sp2px already converts to pixels, and COMPLEX_UNIT_PX keeps TextView from scaling the
        // size a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), 16));


        this.archivedHintView = new TextView(getContext());
        LinearLayout.LayoutParams lp_ArchivedhintView = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        archivedHintView.setLayoutParams(lp_ArchivedhintView);
        archivedHintView.setTextColor(Color.parseColor("#AAAAAA"));
        archivedHintView.setText("注：班级已被老师归档");
        archivedHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), 14));

        // detail view

        this.detailView = new TextView(getContext());
        LinearLayout.LayoutParams detailViewlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Puts a 10dp gap between title and detail; the hint below has no top margin.
        detailViewlp.topMargin = ScreenUtil.dp2px(getContext(), 10);
        detailView.setLayoutParams(detailViewlp);
        detailView.setIncludeFontPadding(false);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), 14));


        //see students textView

        this.seeStudentsView = new TextView(getContext());
        LinearLayout.LayoutParams seeStudentslp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        seeStudentslp.gravity = Gravity.CENTER_VERTICAL;
        seeStudentslp.rightMargin = ScreenUtil.dp2px(getContext(), LEFT_MARGIN_DP);
        seeStudentsView.setLayoutParams(seeStudentslp);
        seeStudentsView.setIncludeFontPadding(false);
        seeStudentsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), 14));


        // The order of addView sets the vertical order: title, detail, then the hint under the
        // detail line.
        contentLayout.addView(titleView);
        contentLayout.addView(detailView);
        contentLayout.addView(archivedHintView);

        addView(contentLayout);
        addView(seeStudentsView);

    }

    private void initListeners() {
        // The listener sits on the whole row, not only on the label, so a tap anywhere in the row
        // reports the bean.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (operaListener != null) operaListener.onSeeStudentsClick(classBean);
                // The tracking call runs after dispatch, including when no listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Callback that the adapter's view holder implements to turn row taps into messages.
     */
    public interface OnOperaListener {
        void onSeeStudentsClick(GetClassesBean.ClassBean classBean);
    }
}
