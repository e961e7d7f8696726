/*
 * Stacks a description label, an InputView, an error label and a confirm button vertically, in
 * that order. It only builds and lays out these children and adds no behaviour of its own. Owners
 * such as the student-number content view use the getters to set texts, colours and click
 * listeners.
 */
package com.galvevio.student.main.screen.person;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.main.component.InputView;
import com.galvevio.student.main.component.button.SoldButton;

public class EditView extends LinearLayout{

    private TextView        descriptionText;
    private InputView input;
    private TextView        errorText;
    private SoldButton confirmButton;

    public EditView(Context context)
    {
        super(context);

        initViews();
    }

    private void initViews()
    {
        setOrientation(LinearLayout.VERTICAL);

        //描述文字
        descriptionText = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The chained assignment gives both the top and bottom margins the same 10dp value; the
        // next line does the same for left and right with 15dp.
        layoutParams.topMargin = layoutParams.bottomMargin = ResourcesManager.instance().dipToPx(10F);
        layoutParams.leftMargin = layoutParams.rightMargin = ResourcesManager.instance().dipToPx(15F);
        descriptionText.setLayoutParams(layoutParams);
        descriptionText.setIncludeFontPadding(false);
        // spToPx already converts to pixels, so the size is passed with COMPLEX_UNIT_PX; passing
        // that value as sp would scale it a second time.
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14F));

        //输入框
        input = new InputView(getContext());

        //错误提示语
        errorText = new TextView(getContext());
        layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = layoutParams.bottomMargin = ResourcesManager.instance().dipToPx(8F);
        layoutParams.leftMargin = ResourcesManager.instance().dipToPx(15F);
        errorText.setLayoutParams(layoutParams);
        // INVISIBLE rather than GONE keeps the label's space in the layout, so showing an error
        // later does not push the confirm button down.
        errorText.setVisibility(View.INVISIBLE);

        //提交按钮
        confirmButton = new SoldButton(getContext(), 1);
        // Copies the button's own layout params into LinearLayout.LayoutParams so they fit this
        // LinearLayout parent.
        layoutParams = new LayoutParams(confirmButton.getLayoutParams());
        confirmButton.setLayoutParams(layoutParams);
        confirmButton.setText("确定");

        // The order of these addView calls sets the top-to-bottom order on screen.
        addView(descriptionText);
        addView(input);
        addView(errorText);
        addView(confirmButton);
    }


    public SoldButton getConfirmButton() {
        return confirmButton;
    }

    public TextView getDescriptionText() {
        return descriptionText;
    }

    public TextView getErrorText() {
        return errorText;
    }

    public InputView getInput() {
        return input;
    }
}
