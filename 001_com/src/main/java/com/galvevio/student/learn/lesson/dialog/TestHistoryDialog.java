/*
 * Shows two test-report rows stacked in a vertical container, each inflated from the same item
 * layout and given its own progress color. createContentView builds the rows and keeps them in
 * fields. Callers reach them through getFirstItem and getSecondItem to set result text, visibility
 * and progress ratio. ItemView wraps one row and looks up its child views on every call rather
 * than caching them.
 */
package com.galvevio.student.learn.lesson.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.galvevio.student.R;
import com.galvevio.student.learn.base.BaseLearnDialog;

public class TestHistoryDialog extends BaseLearnDialog {
    /**
     * Holds both rows, with 28dp side margins and 18dp vertical margins.
     */
    private LinearLayout container;
    private ItemView firstItem;
    private ItemView secondItem;

    public TestHistoryDialog(@NonNull Context context) {
        super(context);
        // Touching outside does not close the dialog; only the confirm and close actions hide it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onConfirmClick() {
        hide();
    }

    @Override
    protected void onCloseClick() {
        hide();
    }

    @Override
    protected View createContentView() {
        container = new LinearLayout(this.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerParams.setMargins(ResourcesManager.instance().dipToPx(28), ResourcesManager.instance().dipToPx(18),
                ResourcesManager.instance().dipToPx(28), ResourcesManager.instance().dipToPx(18));
        container.setLayoutParams(containerParams);

        // Inflated with no parent, so the explicit layout params set below decide its size in the
        // container.
        View childItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_lesson_test_report, null);
        firstItem = new ItemView( childItemView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, ResourcesManager.instance().dipToPx(10), 0, ResourcesManager.instance().dipToPx(10));
        firstItem.getItemView().setLayoutParams(params);
        firstItem.setProgressColor(Color.parseColor("#6DC898"));

        childItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_lesson_test_report, null);
        secondItem = new ItemView( childItemView);
        // Reuses the first row's params object, so both rows share one instance and any later
        // change to its fields affects both.
        secondItem.getItemView().setLayoutParams(params);
        secondItem.setProgressColor(Color.parseColor("#FFAC4F"));

        container.addView(firstItem.getItemView());
        container.addView(secondItem.getItemView());
        return container;
    }

    /**
     * Null until createContentView has run.
     */
    public ItemView getFirstItem() {
        return firstItem;
    }

    public ItemView getSecondItem() {
        return secondItem;
    }

    public static class ItemView {
        private View itemView;

        public ItemView(View itemView) {
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }

        public void setProgressColor(@ColorInt int color) {
            CustomButton progress = (CustomButton) itemView.findViewById(R.id.progress_result);
            progress.setSolidColor(color);
        }

        public void setResultText(String text) {
            TextView resultText = (TextView) itemView.findViewById(R.id.text_result);
            resultText.setText(text);
        }

        /**
         * GONE removes the row from layout so the other row takes its space, unlike INVISIBLE.
         */
        public void setVisible(boolean visible) {
            if (visible) {
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
            }
        }

        /**
         * Each call scales the bar's current width, so calls compound: a 300px bar at 0.5 becomes
         * 150px, then 75px after another call at 0.5.
         */
        public void setProgressRatio(final float ratio) {
            final CustomButton progress = itemView.findViewById(R.id.progress_result);
            // Scale the bar once it has been laid out and its full width is known
            progress.post(new Runnable() {
                @Override
                public void run() {
                    int width = progress.getWidth();
                    // Both the view width and its layout params width are set. The int cast
                    // truncates, so a 301px bar at 0.5 gives 150px.
                    progress.setWidth((int) (width * ratio));
                    progress.getLayoutParams().width = (int) (width * ratio);
                }
            });
        }
    }
}
