/*
 * A two-segment week/month toggle built in code. The constructor creates both text views, selects
 * the week segment, then attaches click handlers. A click restyles both segments and passes the
 * chosen index to the listener. Calling select directly only restyles and does not notify.
 */
package com.galvevio.student.main.screen.questioncondition;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.RoundBoxColorDrawable;
import com.galvevio.base.component.RoundColorDrawable;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class AlternativeView extends LinearLayout {

    /**
     * Indices used by select and reported to AlternativeViewListener; the week segment is the left
     * child and the month segment is the right one.
     */
    public static final int INDEX_WEEK = 0;
    public static final int INDEX_MONTH = 1;
    private TextView weekTextView;
    private TextView monthTextView;
    private AlternativeViewListener alternativeViewListener;

    public AlternativeView(Context context) {
        super(context);
        initViews();
        selectDefault();
        setClickListeners();
    }

    /**
     * Each handler restyles first and then notifies. It does so even when that segment is already
     * selected, so the listener can receive repeated indices.
     */
    private void setClickListeners() {
        weekTextView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                select(INDEX_WEEK);
                if (alternativeViewListener != null) {
                    alternativeViewListener.onAlternativeSelect(INDEX_WEEK);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        monthTextView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                select(INDEX_MONTH);
                if (alternativeViewListener != null) {
                    alternativeViewListener.onAlternativeSelect(INDEX_MONTH);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void selectDefault() {
        select(INDEX_WEEK);
    }

    /**
     * The chosen segment gets a filled RoundColorDrawable with white text, and the other gets a
     * RoundBoxColorDrawable with primary-colour text, both with 4dp corners. setStyle(1) always
     * goes on the week side and setStyle(2) on the month side, whichever is selected. An index
     * other than 0 or 1 changes nothing.
     */
    public void select(int index) {
        if (index == INDEX_WEEK) {
            float radius = ResourcesManager.instance().dipToPx(4);
            RoundColorDrawable select = new RoundColorDrawable(
                    ResourcesManager.instance().getColor(R.color.colorPrimary), radius, radius);
            select.setStyle(1);
            weekTextView.setBackgroundDrawable(select);
            weekTextView.setTextColor(Color.WHITE);

            RoundBoxColorDrawable unselect =
                    new RoundBoxColorDrawable(ResourcesManager.instance().getColor(R.color.colorPrimary), radius,
                            radius);
            unselect.setStyle(2);
            monthTextView.setBackgroundDrawable(unselect);
            monthTextView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        } else if (index == INDEX_MONTH) {
            float radius = ResourcesManager.instance().dipToPx(4);
            // Unlike the week branch, this box drawable is given an extra dipToPx(1) argument.
            RoundBoxColorDrawable unselect =
                    new RoundBoxColorDrawable(ResourcesManager.instance().getColor(R.color.colorPrimary), radius,
                            radius, ResourcesManager.instance().dipToPx(1));
            unselect.setStyle(1);
            weekTextView.setBackgroundDrawable(unselect);
            weekTextView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));

            RoundColorDrawable select = new RoundColorDrawable(
                    ResourcesManager.instance().getColor(R.color.colorPrimary), radius, radius);
            select.setStyle(2);
            monthTextView.setBackgroundDrawable(select);
            monthTextView.setTextColor(Color.WHITE);
        }
    }

    public void setAlternativeViewListener(AlternativeViewListener alternativeViewListener) {
        this.alternativeViewListener = alternativeViewListener;
    }

    /**
     * Both children use weight 1.0 with MATCH_PARENT, so they split the row's width evenly. The
     * text size is converted from 13sp to pixels and applied with COMPLEX_UNIT_PX so it is not
     * scaled a second time.
     */
    private void initViews() {
        Context context = getContext();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        weekTextView = new TextView(context);
        weekTextView.setGravity(Gravity.CENTER);
        LayoutParams weekParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        weekTextView.setLayoutParams(weekParam);
        weekTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(13));
        monthTextView = new TextView(context);
        monthTextView.setGravity(Gravity.CENTER);
        LayoutParams monthParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        monthTextView.setLayoutParams(monthParam);
        monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(13));
        addView(weekTextView);
        addView(monthTextView);
        // Labels read "week" and "month", matching INDEX_WEEK and INDEX_MONTH.
        weekTextView.setText("周");
        monthTextView.setText("月");
    }

    public interface AlternativeViewListener {
        void onAlternativeSelect(int index);
    }
}
