/*
 * Confirm dialog for joining an exam, showing a name, a title and an info line from an inflated
 * layout. Command 2500 fills these and the button labels, then shows the dialog. The base button
 * callbacks are overridden, so the observer receives 2600 for the left button and 2601 for the
 * right one instead of the base codes.
 */
package com.galvevio.student.main.dialog.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.R;

public class JoinExamConfirmDialog extends BaseConfirmDialog implements ICommandReceiver {

    /**
     * These views are assigned in createContentView during the base constructor, which is why they
     * have no initializers.
     */
    private View contentView;

    private TextView nameView;
    private TextView titleView;
    private TextView infoView;

    public JoinExamConfirmDialog(Context context) {
        super(context);
    }

    public JoinExamConfirmDialog(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected View createContentView() {

        // Inflated without a parent, and the base then adds it to its FrameLayout container.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.join_exam_confirm_dialog_content, null);

        nameView = contentView.findViewById(R.id.name);
        titleView = contentView.findViewById(R.id.title);
        infoView = contentView.findViewById(R.id.info);

        return contentView;
    }

    @Override
    public void onLeftButtonClick() {
        if (observer != null) {
            observer.handleMessage(2600, null, null);
        }
    }

    @Override
    public void onRightButtonClick() {
        if (observer != null) {
            observer.handleMessage(2601, null, null);
        }
    }

    @Override
    public boolean receiveCommand(int command, IContainer input, IContainer output) {
        switch (command) {
            case 2500:
                // Keys 144 (name) and 145 (title) accept any CharSequence, so styled text is kept,
                // while key 146 (info) must be a String. Keys 81 and 82 set the right and left
                // labels. A missing key keeps the earlier text.
                if (input.contains(144)) {
                    setName((CharSequence) input.get(144));
                }
                if (input.contains(145)) {
                    setTitle((CharSequence) input.get(145));
                }
                if (input.contains(146)) {
                    setInfo((String) input.get(146));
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

    public void setInfo(String info) {
        infoView.setText(info);
    }

    public void setName(CharSequence name) {
        nameView.setText(name);
    }


    /**
     * Overrides Dialog.setTitle(CharSequence), so a setTitle call with text, including a String,
     * writes to the inner title view instead of the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }


}
