/*
 * Wraps a single EditView for entering a student's name and sends the typed text to the observer
 * when its confirm button is tapped. The constructor builds the view before setting texts and
 * listeners, because both dereference it.
 */
package com.galvevio.student.main.screen.person;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;

public class EditNameScreenContentView extends FrameLayout {

    private EditView editView;

    private IObserver observer;

    public EditNameScreenContentView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;

        initViews();
        initTexts();
        bindListeners();
    }

    /**
     * The description is drawn in a reddish color parsed from a hex string, and the hint shows
     * while the field is empty.
     */
    private void initTexts() {
        editView.getDescriptionText().setText("姓名只能修改一次，请输入学生姓名");
        editView.getDescriptionText().setTextColor(Color.parseColor("#FF8A8A"));

        editView.getInput().getEditText().setHint("输入学生姓名");
    }

    /**
     * Clears the field by setting empty text, which makes the hint visible again.
     */
    public void reset(){
        editView.getInput().getEditText().setText("");
    }

    public void setName(String nickName) {
        editView.getInput().getEditText().setText(nickName);
    }

    private void initViews() {
        editView = new EditView(getContext());
        addView(editView);
    }

    private void bindListeners() {
        // Sends the raw field text under key 0x0003 with message 0x0074, empty or not; no length
        // or format check happens here. The cargo is released after handleMessage returns, and the
        // click is then tracked.
        editView.getConfirmButton().setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Cargo cargo = Cargo.obtain();
                cargo.put(0x0003, editView.getInput().getEditText().getText().toString());

                observer.handleMessage(0x0074, cargo, null);

                cargo.release();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
