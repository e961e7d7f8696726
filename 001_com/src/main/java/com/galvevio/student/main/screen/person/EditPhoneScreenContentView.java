/*
 * Asks for the user's current phone number in an EditView and forwards it to the observer when the
 * next-step button is tapped.
 */
package com.galvevio.student.main.screen.person;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class EditPhoneScreenContentView extends FrameLayout {

    private EditView editView;

    private IObserver observer;

    public EditPhoneScreenContentView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;

        initViews();
        initTexts();
        bindListeners();
    }

    private void initTexts() {
        editView.getDescriptionText().setText("为了您的账号安全，请先输入您的旧手机号");
        editView.getDescriptionText().setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

        // The single-line setting keeps the number on one line, and the phone input type asks the
        // keyboard for a phone keypad.
        editView.getInput().getEditText().setHint("请输入旧手机号");
        editView.getInput().getEditText().setSingleLine();
        editView.getInput().getEditText().setInputType(InputType.TYPE_CLASS_PHONE);

        // INVISIBLE, unlike GONE, keeps the error text's layout space while hiding it.
        editView.getErrorText().setVisibility(INVISIBLE);
        editView.getErrorText().setText("＊手机号错误");
        editView.getErrorText().setTextColor(Color.parseColor("#FF8A8A"));

        editView.getConfirmButton().setText("下一步");
    }

    /**
     * Empties the field; EditPhoneScreen calls this when it is destroyed.
     */
    public void reset(){
        editView.getInput().getEditText().setText("");
    }

    private void initViews() {
        editView = new EditView(getContext());
        addView(editView);
    }

    private void bindListeners() {
        // Sends the entered text under key 0x0000 with message 0x0073 without checking it here, so
        // an empty or malformed number is passed on as typed. The cargo is released once
        // handleMessage returns.
        editView.getConfirmButton().setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Cargo cargo = Cargo.obtain();
                cargo.put(0x0000, editView.getInput().getEditText().getText().toString());

                observer.handleMessage(0x0073, cargo, null);

                cargo.release();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
