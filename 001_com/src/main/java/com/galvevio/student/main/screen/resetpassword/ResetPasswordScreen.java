/*
 * Builds the change-password screen: a titled action bar, no bottom bar, and a content view. The
 * content has old and new password fields above a submit button. Pressing the button puts both
 * field values into a pooled Cargo and sends it to the screen's observer as one message, then
 * releases the cargo. The screen handles no incoming commands. Tapping elsewhere on the content
 * hides the keyboard, and destroying the screen clears both fields.
 */
package com.galvevio.student.main.screen.resetpassword;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.formview.FormLayout;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.KeyBoardUtil;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;
import com.galvevio.student.main.component.BaseFormItemView;
import com.galvevio.student.main.component.button.SoldButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 重置密码界面
 */
public class ResetPasswordScreen extends Screen {
    private ContentView contentView;

    public ResetPasswordScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected ViewGroup createContentView() {
        // Kept in a field so onDestroy2() can clear the password fields later.
        contentView = new ResetPasswordScreen.ContentView(getContext());
        return contentView;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("修改密码");
        return mainActionBar;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public boolean receiveCommand(int op, IContainer cargoBundle, IContainer result) {
        // Reports every command as unhandled, whatever op is passed.
        return false;
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        // Empties both password fields when the screen is destroyed, so the typed text does not
        // stay in the views.
        contentView.sszReset();
    }

    /**
     * Runs the contract's init methods from its constructor in a fixed order.
     */
    class ContentView extends LinearLayout implements SszViewContract, SszResetContract {
        private static final float topMarginDp = 36;
        private static final float sideMarginDp = 63;

        private BaseFormItemView oldPasswordItem;
        private BaseFormItemView newPasswordItem;

        private FormLayout formLayout;
        private SoldButton submitButton;

        public ContentView(Context context) {
            super(context);
            // initComponent() must come first because initListener() and initLanguage() both use
            // submitButton, which it creates.
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        @Override
        public void initComponent() {
            setOrientation(VERTICAL);

            oldPasswordItem = new BaseFormItemView(getContext());
            oldPasswordItem.setIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_password));
            oldPasswordItem.getEditText().setHint("输入旧密码");
            // Password variation masks the typed characters; NEXT moves focus on to the
            // new-password field, and that last field offers DONE instead.
            oldPasswordItem.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldPasswordItem.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);

            newPasswordItem = new BaseFormItemView(getContext());
            newPasswordItem.setIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_password));
            newPasswordItem.getEditText().setHint("输入新密码");
            newPasswordItem.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordItem.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

            List<View> items = new ArrayList<>();
            items.add(oldPasswordItem);
            items.add(newPasswordItem);

            // The form gets 12dp top, left and right margins; the button below is inset 63dp on
            // each side and placed 36dp under the form.
            formLayout = new FormLayout(getContext());
            LinearLayout.LayoutParams formParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            formParams.gravity = Gravity.BOTTOM;
            int margin = ResourcesManager.instance().dipToPx(12);
            formParams.topMargin = margin;
            formParams.rightMargin = margin;
            formParams.leftMargin = margin;
            formLayout.setLayoutParams(formParams);
            formLayout.addItems(items);

            submitButton = new SoldButton(getContext(), 1);
            // Keeps the height already in the SoldButton's own layout params and only stretches
            // the width to match the parent.
            LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, submitButton.getLayoutParams().height);
            int sideMargin = ScreenUtil.dp2px(getContext(), sideMarginDp);
            buttonParams.setMargins(sideMargin, ScreenUtil.dp2px(getContext(), topMarginDp), sideMargin, 0);
            submitButton.setLayoutParams(buttonParams);

            // Added in this order, so the vertical layout puts the form above the button.
            addView(formLayout);
            addView(submitButton);
        }

        @Override
        public void initTheme() {
            setBackgroundColor(ResourcesManager.instance().getColor(R.color.lighter_theme_bg_color));
        }

        @Override
        public void initLanguage() {
            submitButton.setText(ResourcesManager.instance().getString(R.string.modify_password));
        }

        @Override
        public void initListener() {
            submitButton.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    submitPassword();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Taps on empty parts of the content hide the soft keyboard.
            setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    KeyBoardUtil.hideKeyboard(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public void sszReset() {
            // Clears only the text; icons, hints and input types stay as set in initComponent().
            oldPasswordItem.getEditText().setText("");
            newPasswordItem.getEditText().setText("");
        }

        //发送提交密码
        private void submitPassword() {
            // The cargo comes from a pool and is released as soon as handleMessage returns, so the
            // observer must read what it needs during that call.
            Cargo cargo = Cargo.obtain();

            // Both values are sent as plain strings with no checks, so an empty field sends an
            // empty string.
            cargo.put(245, oldPasswordItem.getEditText().getText().toString());
            cargo.put(246, newPasswordItem.getEditText().getText().toString());

            observer.handleMessage(6600, cargo, null);

            cargo.release();
        }
    }
}
