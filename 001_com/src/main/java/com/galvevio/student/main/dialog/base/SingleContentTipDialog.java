/*
 * Tip dialog with a single body text and one button, filled and shown by command 179. The body
 * view is created in createContentView during base construction. The button keeps the base
 * behaviour: it dismisses and posts 157 to the observer.
 */
package com.galvevio.student.main.dialog.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class SingleContentTipDialog extends BaseTipDialog implements ICommandReceiver {

    /**
     * Assigned during the base constructor through createContentView, which is why it has no
     * initializer.
     */
    private TextView contentView;

    public SingleContentTipDialog(Context context) {
        super(context);
    }

    public SingleContentTipDialog(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected View createContentView() {
        contentView = new TextView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text view wraps its content and sits centered horizontally, but unlike the confirm
        // variant the lines inside it are not centered.
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = lp.bottomMargin = ResourcesManager.instance().dipToPx(29F);
        lp.leftMargin = lp.rightMargin = ResourcesManager.instance().dipToPx(15F);
        contentView.setLayoutParams(lp);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16F));
        contentView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_dialog_content));

        return contentView;
    }

    @Override
    public boolean receiveCommand(int command, IContainer input, IContainer output) {
        switch (command) {
            // Key 68 sets the body and key 69 the button label. Both are optional, and a missing
            // one keeps the earlier text. The dialog is shown in every case, and input must not be
            // null.
            case 179:
                if (input.contains(68)) {
                    setContent((String) input.get(68));
                }
                if (input.contains(69)) {
                    setButtonText((String) input.get(69));
                }
                show();
                return true;
        }

        return false;
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

}
