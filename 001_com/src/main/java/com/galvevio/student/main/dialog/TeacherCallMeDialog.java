/*
 * Non-cancelable dialog that, on command 241, fills its text from the container and then shows
 * itself; its single button only dismisses.
 */
package com.galvevio.student.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.R;

@Deprecated
public class TeacherCallMeDialog extends Dialog implements ICommandReceiver {

    private TextView contentText;

    private View confirmButton;
    private IObserver observer;
    /**
     * Holds the id last received under key 208; it keeps its previous value when the key is
     * absent.
     */
    private int teacherId;


    public TeacherCallMeDialog(@NonNull Context context, IObserver observer) {
        super(context);
        this.observer = observer;
        initViews();
        applyWindowStyle();
    }

    private void initViews() {
        // The no-title request comes before setContentView, and the button listener is bound here
        // right after the views are found.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.dialog_teacher_call_me);
        contentText = findViewById(R.id.text_content);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void applyWindowStyle() {
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer container, IContainer response) {

        boolean ret = false;

        switch (commandId){

            case 241:

                // A null container still shows the dialog with its current text. Key 68 must hold
                // a String and key 208 an Integer, since both are cast directly.
                if (container != null){
                    if (container.contains(68)){
                        contentText.setText((String)container.get(68));
                    }
                    if (container.contains(208)){
                        teacherId = (Integer) container.get(208);
                    }
                }
                show();
                ret = true;
                break;

            default:
                break;
        }

        return ret;
    }
}
