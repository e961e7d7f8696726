/*
 * Shows a one-button dialog about unlocking a lesson test, with a fixed title, body text and a
 * centered tips image as its content; confirm and close both just hide it.
 */
package com.galvevio.student.learn.lesson.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.learn.base.BaseLearnDialog;

public class TestGoodDialog extends BaseLearnDialog {
    public TestGoodDialog(@NonNull Context context) {
        super(context);
        // Only the confirm button remains; the cancel button is hidden.
        cancelButton.setVisibility(View.GONE);
        contentText.setText("所有小节目标练习2次后，可以再次进行测评，做题不在于多，有效最重要哦");
        titleText.setText("解锁课时测试");
    }

    @Override
    protected void onConfirmClick() {
        // hide keeps the dialog instance, so it can be shown again without rebuilding it.
        hide();
    }

    @Override
    protected void onCloseClick() {
        hide();
    }

    @Nullable
    @Override
    protected View createContentView() {
        ImageView image = new ImageView(this.getContext());
        // A fixed 180x42dp image box with 40dp above and below, centered horizontally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(180), ResourcesManager.instance().dipToPx(42));
        params.topMargin = params.bottomMargin = ResourcesManager.instance().dipToPx(40);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        image.setLayoutParams(params);
        image.setImageResource(R.drawable.dialog_good_tips);
        return image;
    }
}
