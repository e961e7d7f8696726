/*
 * Dark, partly see-through action bar for the correcting screen. It swaps the base title area for
 * a layout with a question-and-name line and a marking-progress line. It also swaps in a
 * navigation bar that shows a close icon. setTitle and setCorrectSchedule write into those two
 * lines, so they rely on initViews having built the layout first.
 */
package com.galvevio.student.main.screen.smallteacher.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.NavigationBar;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.base.ui.listener.NavigationBarListener;
import com.galvevio.student.R;

public class SmallTeacherCorrectActionBar extends MainActionBar {

    private TextView questionNameText;
    private TextView markScheduleText;
    /**
     * Only the back drawable is overridden; everything else comes from NavigationBar.
     */
    private class CloseNavigationBar extends NavigationBar{

        public CloseNavigationBar(Context context, NavigationBarListener listener) {
            super(context, listener);
        }

        @Override
        protected Drawable getBackDrawable() {
            return ResourcesManager.instance().getDrawable(R.mipmap.ic_close_small);
        }
    }

    public SmallTeacherCorrectActionBar(Context context) {
        this(context, null);
    }

    public SmallTeacherCorrectActionBar(Context context, MainActionBarListener listener) {
        super(context, listener);
        // An alpha of 229 out of 255 leaves the background about 90 percent opaque.
        getBackground().setAlpha(229);
    }

    @Override
    protected NavigationBar createNavigationBar() {
        return new CloseNavigationBar(getContext(), this);
    }

    private View createContentView() {
        FrameLayout titleLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.screen_small_teacher_actionbar_layout, null);
        markScheduleText = (TextView) titleLayout.findViewById(R.id.mark_schedule);
        questionNameText = (TextView) titleLayout.findViewById(R.id.question_and_name);
        return titleLayout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The existing title views are removed so only the custom layout shows in titleContainer.
        titleContainer.removeAllViews();
        titleContainer.addView(createContentView());
    }

    @Override
    protected int getBackgroundColor() {
        return Color.parseColor("#222222");
    }

    public void setCorrectSchedule(String schedule) {
        markScheduleText.setText(schedule);
    }

    @Override
    public void setTitle(String title) {
        // Writes into the custom question-name line instead of the title views removed in
        // initViews.
        questionNameText.setText(title);
    }
}
