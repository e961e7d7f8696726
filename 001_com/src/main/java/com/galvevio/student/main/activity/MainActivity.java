package com.galvevio.student.main.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.galvevio.base.activity.BaseActivity;
import com.galvevio.base.model.Cargo;
import com.galvevio.student.main.SszRtConstant;
import com.galvevio.student.main.controller.MainController;

/**
 * Host of the math module. The int extra "type" picks the first page (MainController's ENTRY_* and
 * MSG_* values; none opens the module's main page) and the other extras become the entry cargo.
 */
public class MainActivity extends BaseActivity<MainController> {

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_PAPER_ID = "Paper_Id";
    private static final String EXTRA_PAPER_TYPE = "Paper_Type";
    private static final String EXTRA_TITLE = "Title";
    private static final String EXTRA_LOAD_URL = "load_url";

    @NonNull
    @Override
    protected MainController createController() {
        Intent intent = getIntent();
        int entryType = MainController.ENTRY_MAIN;
        Cargo cargo = Cargo.obtain();
        if (intent != null) {
            entryType = intent.getIntExtra(EXTRA_TYPE, MainController.ENTRY_MAIN);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey(EXTRA_PAPER_ID)) {
                    cargo.put(17, extras.getString(EXTRA_PAPER_ID));
                }
                if (extras.containsKey(EXTRA_PAPER_TYPE)) {
                    cargo.put(142, extras.getInt(EXTRA_PAPER_TYPE));
                }
                if (extras.containsKey(EXTRA_TITLE)) {
                    cargo.put(25, extras.getString(EXTRA_TITLE));
                }
                if (extras.containsKey(EXTRA_LOAD_URL)) {
                    cargo.put(11, extras.getString(EXTRA_LOAD_URL));
                }
                if (extras.containsKey(SszRtConstant.PARAM_ANSWER_PAPER_ID)) {
                    cargo.put(17, extras.getString(SszRtConstant.PARAM_ANSWER_PAPER_ID));
                }
                if (extras.containsKey(SszRtConstant.PARAM_ANSWER_PAPER_KEY)) {
                    cargo.put(117, extras.getString(SszRtConstant.PARAM_ANSWER_PAPER_KEY));
                }
            }
        }
        if (entryType == MainController.MSG_DO_PAPER) {
            // No caller passes a module type; the do_paper route takes it as a plain int.
            cargo.put(259, 0);
        }
        return new MainController(this, entryType, cargo);
    }
}
