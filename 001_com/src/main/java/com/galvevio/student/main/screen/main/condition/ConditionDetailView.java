/*
 * Shows one of two lazily created children according to a total rate: a rate above zero attaches
 * the non-empty view and passes the rate on, and anything else attaches the empty view. A state
 * field records which child is attached, so repeated calls with the same outcome skip removing and
 * re-adding views.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class ConditionDetailView extends FrameLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_NO_EMPTY = 2;

    /**
     * Starts as STATE_NONE so that the first setTatalRate call always attaches a child.
     */
    private int state = STATE_NONE;

    private ConditionDetailNoEmptyView noEmptyView;
    private ConditionDetailEmptyView emptyView;

    public ConditionDetailView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
    }

    private void showEmptyView() {
        if (state != STATE_EMPTY) {
            removeAllViews();
            addView(getEmptyView());
            state = STATE_EMPTY;
        }
    }

    private void showNoEmptyView() {
        if (state != STATE_NO_EMPTY) {
            removeAllViews();
            addView(getNoEmptyView());
            state = STATE_NO_EMPTY;
        }
    }

    public ConditionDetailEmptyView getEmptyView() {
        if (emptyView == null) {
            emptyView = new ConditionDetailEmptyView(getContext());
        }
        return emptyView;
    }

    public ConditionDetailNoEmptyView getNoEmptyView() {
        if (noEmptyView == null) {
            noEmptyView = new ConditionDetailNoEmptyView(getContext());
        }
        return noEmptyView;
    }

    /**
     * Reaches the non-empty view even while it is not attached, since getNoEmptyView creates it on
     * demand.
     */
    public void setOnItemClickListener(ConditionDetailNoEmptyView.OnItemClickListener listener) {
        getNoEmptyView().setOnItemClickListener(listener);
    }

    public void setTatalRate(float rate) {
        // Float.compare gives 1 only for a rate above 0f, so 0.5 shows the rate while 0, -0f and
        // negatives show the empty view.
        if (Float.compare(rate,0f)==1) {
            showNoEmptyView();
            getNoEmptyView().setRate(rate);
        } else {
            showEmptyView();
        }
    }
}
