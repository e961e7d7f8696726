/*
 * Shows a dialog-style message with up to two buttons, set up from intent extras; subclasses
 * supply the views in initViews and carry out the confirm step in executeAction. onCreate runs
 * initViews before handleIntent and bindClickListeners, because both use the view fields at once.
 * onNewIntent applies a new intent to the same instance. Touching outside the window and pressing
 * back do not close it, so only the buttons can.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sybelio.activity.BaseActivity;
import com.sybelio.utils.Utils;

public abstract class AbstractAuthenticationActivity extends BaseActivity {
    /**
     * Subclasses must assign all four views in initViews; handleIntent and the click listeners use
     * them with no null checks.
     */
    protected TextView hintView;
    protected TextView messageView;
    protected Button cancelButton;
    protected Button okButton;
    /**
     * Set from each intent that carries extras; an intent with no extras keeps the earlier values
     * and layout.
     */
    private String cancelText;
    private String okText;
    private String okAction;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFinishOnTouchOutside(false);

        initViews();
        handleIntent(getIntent());
        bindClickListeners();
    }

    protected abstract void initViews();

    private void bindClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty action runs with an empty key, and then the dialog closes only if
                // there is no action or a cancel text was given. For example, with an action and
                // no cancel text, the action runs and the dialog stays open.
                if (!Utils.isStringEmpty(okAction)) {
                    executeAction(okAction, "");
                }
                if (Utils.isStringEmpty(okAction) || !Utils.isStringEmpty(cancelText)) {
                    finish();
                }
            }
        });
    }

    protected abstract void executeAction(String action, String key);

    private void handleIntent(Intent intent) {
        hintView.setVisibility(View.GONE);
        Bundle extras = intent.getExtras();
        if (null != extras) {
            cancelText = extras.getString("cancel_button");
            okText = extras.getString("ok_button");
            okAction = extras.getString("ok_button_action");
            message = extras.getString("message");
            messageView.setText(message);

            // 有取消按钮
            if (!Utils.isStringEmpty(cancelText)) {
                // With a cancel text, both buttons show only if the ok text and the action are
                // both set; otherwise the ok button alone shows, with the cancel text as its
                // label.
                if (Utils.isStringEmpty(okText) || Utils.isStringEmpty(okAction)) {
                    cancelButton.setVisibility(View.GONE);
                    okButton.setText(cancelText);
                    applyDefaultButtons();

                } else {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText(cancelText);
                    okButton.setText(okText);
                }
            } else {
                // 无取消按钮
                if (Utils.isStringEmpty(okAction)) {
                    cancelButton.setVisibility(View.GONE);
                    okButton.setText("知道了");

                } else {
                    cancelButton.setVisibility(View.GONE);
                    okButton.setText(!Utils.isStringEmpty(okText) ? okText : "去下载");
                }
                applyDefaultButtons();
            }
        }
    }

    /**
     * Hook called only after a single-button layout is applied; it does nothing by default.
     */
    protected void applyDefaultButtons() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the activity does not finish on back.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
