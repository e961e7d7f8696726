/*
 * Confirm dialog with a single centered body text, filled and shown by command 1400. The base
 * callbacks are overridden so the observer gets 1300 for the left button and 1301 for the right
 * one. The body may be a plain String or any other CharSequence, and that is how styled text
 * reaches the view.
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

public class SingleContentConfirmDialog extends BaseConfirmDialog implements ICommandReceiver {

    private TextView contentView;

    public SingleContentConfirmDialog(Context context) {
        super(context);
    }

    public SingleContentConfirmDialog(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected View createContentView() {
        contentView = new TextView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // 29 dp above and below give the body room between the top of the dialog and the divider.
        lp.topMargin = lp.bottomMargin = ResourcesManager.instance().dipToPx(29F);
        lp.leftMargin = lp.rightMargin = ResourcesManager.instance().dipToPx(15F);
        contentView.setLayoutParams(lp);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16F));
        contentView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_dialog_content));
        // Centers the lines of text inside the view, in addition to centering the view itself in
        // the container.
        contentView.setGravity(Gravity.CENTER);

        return contentView;
    }

    @Override
    public void onLeftButtonClick() {
        if (observer != null) {
            observer.handleMessage(1300, null, null);
        }
    }

    @Override
    public void onRightButtonClick() {
        if (observer != null) {
            observer.handleMessage(1301, null, null);
        }
    }

    @Override
    public boolean receiveCommand(int command, IContainer input, IContainer output) {
        switch (command) {
            case 1400:
                if (input.contains(68)) {
                    // Despite its name, this value is the body text. A String passes both checks
                    // below and is set twice to the same text, while other CharSequence types pass
                    // only the first. Null, or a value of another type, leaves the body unchanged.
                    Object titleObj = input.get(68);
                    if (titleObj != null && titleObj instanceof CharSequence) { // 富文本
                        setContent((CharSequence) titleObj);
                    }
                    if (titleObj != null && titleObj instanceof String) {
                        setContent((String) titleObj);
                    }
                }
                // Keys 81 and 82 set the right and left labels, and the dialog is shown even if no
                // key is present.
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

    /**
     * The two overloads have the same effect; the String one is chosen at compile time for String
     * arguments.
     */
    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }


}
