/*
 * An action bar that installs one extra ActionButton with action id 1, built in the constructor
 * and set through setActionButton, and exposes it through getSwitchMasteryTypeBtn so callers can
 * reach the button. The button sizes to its text, with a down-arrow drawable on the right.
 */
package com.galvevio.student.main.screen.main;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.student.R;

public class SelectGradeActionBar extends MainActionBar
{
    private ActionButton switchMasteryTypeBtn;

    public SelectGradeActionBar(Context context, MainActionBarListener listener)
    {
        super(context, listener);

        switchMasteryTypeBtn = new ActionButton(getContext());
        // Wraps its width to its content and fills the bar's height.
        switchMasteryTypeBtn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        switchMasteryTypeBtn.setActionId(1);
        // Four dp of space between the button text and the arrow drawn to its right.
        switchMasteryTypeBtn.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(4));
        switchMasteryTypeBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesManager.instance().getDrawable(R.drawable.ic_arrow_down), null);
        // Fourteen dp of horizontal padding, converted to pixels, with no vertical padding.
        int padding = ResourcesManager.instance().dipToPx(14);
        switchMasteryTypeBtn.setPadding(padding, 0, padding, 0);

        setActionButton(switchMasteryTypeBtn);
    }

    public ActionButton getSwitchMasteryTypeBtn()
    {
        return switchMasteryTypeBtn;
    }
}
