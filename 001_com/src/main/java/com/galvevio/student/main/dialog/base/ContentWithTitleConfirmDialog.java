/*
 * Confirm dialog whose content is a bold, centered title above centered body text. Its views are
 * created in createContentView during base construction. Command 1300 fills the title, body and
 * button labels from the input container and then shows the dialog. Button clicks keep the base
 * behaviour and post 1200 or 1201 to the observer.
 */
package com.galvevio.student.main.dialog.base;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class ContentWithTitleConfirmDialog extends BaseConfirmDialog implements ICommandReceiver {

    /**
     * This field and the two text views are assigned in createContentView, which runs inside the
     * base constructor. They must keep having no initializer, or they would be reset to null
     * afterwards.
     */
    private LinearLayout contentLayout;

    private TextView contentView;
    private TextView titleView;

    public ContentWithTitleConfirmDialog(Context context) {
        super(context);
    }

    public ContentWithTitleConfirmDialog(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected View createContentView() {

        // The title and the body stack vertically, title first.
        contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(getContext());
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.gravity = Gravity.CENTER_HORIZONTAL;
        titleLp.leftMargin = titleLp.rightMargin = ResourcesManager.instance().dipToPx(15F);
        titleLp.topMargin = ResourcesManager.instance().dipToPx(16F);
        titleView.setLayoutParams(titleLp);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16F));
        titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);

        contentView = new TextView(getContext());
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.leftMargin = contentLp.rightMargin = ResourcesManager.instance().dipToPx(15F);
        // The 16 dp bottom margin of the body keeps it apart from the divider below.
        contentLp.topMargin = contentLp.bottomMargin = ResourcesManager.instance().dipToPx(16F);
        contentView.setLayoutParams(contentLp);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16F));
        contentView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);

        contentLayout.addView(titleView);
        contentLayout.addView(contentView);

        return contentLayout;
    }


    @Override
    public boolean receiveCommand(int command, IContainer input, IContainer output) {
        switch (command) {
            // Keys are 80 for the title, 68 for the body, 81 for the right button label and 82 for
            // the left button label. Each key is optional, and a missing one keeps the text
            // already set. The dialog is shown whether or not any key is present, and input must
            // not be null.
            case 1300:
                if (input.contains(80)) {
                    setTitle((String) input.get(80));
                }
                if (input.contains(68)) {
                    setContent((String) input.get(68));
                }
                if (input.contains(81)) {
                    setRightButtonText((String) input.get(81));
                }
                if (input.contains(82)) {
                    setLeftButtonText((String) input.get(82));
                }
                show();
                return true;
        }

        return false;
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * Because this takes a String, it overloads Dialog.setTitle(CharSequence) instead of
     * overriding it. Calls with a String set the inner title view, while calls with another
     * CharSequence go to the window title, which the no-title feature hides.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }


}
