/*
 * Two-button tip dialog whose body is inflated from a layout through BaseConfirmDialog's
 * createContentView hook, holding name, title and info text views. It answers command 9001 by
 * filling the info text and button labels from the container and then showing itself. Left and
 * right button clicks become observer messages 2600 and 2601.
 */
package com.galvevio.student.main.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.R;
import com.galvevio.student.main.dialog.base.BaseConfirmDialog;

public class DoubleBtnTipDialog extends BaseConfirmDialog implements ICommandReceiver {

    private View rootView;
    private TextView nameView;
    private TextView titleView;
    private TextView infoView;

    public DoubleBtnTipDialog(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected View createContentView() {
        // These view fields are assigned only here, so setInfo, setName and setTitle dereference
        // them and depend on this hook having run.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.double_btn_tips_dialog_layout,null);
        nameView = rootView.findViewById(R.id.name);
        titleView = rootView.findViewById(R.id.title);
        infoView = rootView.findViewById(R.id.info);

        return rootView;
    }

    @Override
    public void onLeftButtonClick() {
        if (observer != null){
            observer.handleMessage(2600, null, null);
        }
    }

    @Override
    public void onRightButtonClick() {
        if (observer != null){
            observer.handleMessage(2601, null, null);
        }
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer container, IContainer response) {
        boolean ret = false;
        switch (commandId){
            case 9001:
                ret = true;

                // For 9001 the container is read without a null check. Key 146 sets the info text,
                // 81 the right button label and 82 the left one; each is applied only when
                // present, before show is called.
                if (container.contains(146)){
                    String info = (String) container.get(146);
                    setInfo(info);
                }
                if (container.contains(81)){
                    String rightBtnText = (String) container.get(81);
                    setRightButtonText(rightBtnText);
                }
                if (container.contains(82)){
                    String leftBtnText = (String) container.get(82);
                    setLeftButtonText(leftBtnText);
                }
                show();
                break;

            default:
                break;
        }

        return ret;
    }

    public void setInfo(String info) {
        infoView.setText(info);
    }

    public void setName(CharSequence charSequence) {
        nameView.setText(charSequence);
    }

    /**
     * Writes into the layout's title view instead of the dialog's window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public DoubleBtnTipDialog(Context context) {
        super(context);
    }
}
