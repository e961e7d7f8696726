/*
 * Shows a one-button tip about testing again after weak-point practice, using a header image
 * instead of a title and no extra content view.
 */
package com.galvevio.student.learn.lesson.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvevio.student.R;
import com.galvevio.student.learn.base.BaseLearnDialog;

public class TestWeakDialog extends BaseLearnDialog {
    public TestWeakDialog(@NonNull Context context) {
        super(context);
        // Title and cancel are hidden, leaving the body text, header background and confirm
        // button.
        titleText.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        setContentText("完成薄弱点的练习后，可以再次进行测试");
        headerView.setBackgroundResource(R.drawable.dialog_weak_tips);
    }

    @Override
    protected void onConfirmClick() {
        hide();
    }

    @Override
    protected void onCloseClick() {
        hide();
    }

    @Nullable
    @Override
    protected View createContentView() {
        // Returns no content view, which the @Nullable return type allows.
        return null;
    }

}
