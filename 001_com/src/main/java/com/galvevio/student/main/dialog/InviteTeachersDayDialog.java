/*
 * Shows a layout-based invitation dialog when it receives command 232. Neither the back key nor an
 * outside tap closes it. The confirm button sends message 214 to the observer and then dismisses,
 * while the close button only dismisses. The constructor builds the views before binding listeners
 * because the buttons are looked up in initViews.
 */
package com.galvevio.student.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.R;

public class InviteTeachersDayDialog extends Dialog implements ICommandReceiver {

    private View confirmButton;
    private View closeButton;

    private IObserver observer;

    public InviteTeachersDayDialog(@NonNull Context context, IObserver observer) {
        super(context);
        this.observer = observer;
        initViews();
        applyWindowStyle();
        bindListeners();
    }

    private void bindListeners() {

        // Back-key release is consumed by returning true, and setCancelable(false) also applies,
        // so only the two buttons close the dialog.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The observer is called before dismiss, so it runs while the dialog is still
                // showing.
                observer.handleMessage(214, null, null);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void applyWindowStyle() {
        // A transparent window background lets the layout draw its own shape without the default
        // window background behind it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer container, IContainer response) {
        boolean ret = false;
        switch (commandId){
            // Only 232 is handled and returns true; the container is ignored.
            case 232:
                show();
                ret = true;
                break;
            default:
                break;
        }

        return ret;
    }

    private void initViews() {
        // The no-title request must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.dialog_invite_teachers_day);
        confirmButton = findViewById(R.id.button_confirm);
        closeButton = findViewById(R.id.button_close);
    }
}
