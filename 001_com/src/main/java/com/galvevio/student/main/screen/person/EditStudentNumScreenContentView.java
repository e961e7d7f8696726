/*
 * Hosts one EditView for entering a student number. The constructor builds the child view, sets
 * its description and hint, then wires the confirm button. A confirm tap packs the typed text into
 * a Cargo under key 38 and passes it to the observer as message 116. reset() clears the typed
 * text.
 */
package com.galvevio.student.main.screen.person;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class EditStudentNumScreenContentView extends FrameLayout{

    private IObserver observer;
    private EditView   editView;

    public EditStudentNumScreenContentView(Context context, IObserver observer){
        super(context);
        this.observer = observer;

        // Must run before initTexts and bindListeners, because both dereference editView, which
        // stays null until initViews creates it.
        initViews();
        initTexts();
        bindListeners();
    }

    private void initTexts()
    {
        editView.getDescriptionText().setText("示例学校学号（不允许修改）");
        editView.getDescriptionText().setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

        editView.getInput().getEditText().setHint("输入学号");
    }

    public void reset()
    {
        // Only the input text is cleared; the description and hint set in initTexts stay as they
        // are.
        editView.getInput().getEditText().setText("");
    }

    private void initViews()
    {
        editView = new EditView(getContext());
        addView(editView);
    }

    private void bindListeners()
    {
        editView.getConfirmButton().setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Cargo cargo = Cargo.obtain();
                // The text is sent exactly as typed, so an empty field sends an empty string.
                cargo.put(38, editView.getInput().getEditText().getText().toString());
                observer.handleMessage(116, cargo, null);
                // The Cargo from obtain() is released as soon as handleMessage returns.
                cargo.release();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
