/*
 * Builds the login form entirely in code: a spacer as tall as the main action bar, then a column
 * split by weights into a logo and title area, a form with phone and password fields, and a button
 * area with the login button and two text links. User actions become observer messages: the
 * register link sends 1, the other link sends 2, the login button or the keyboard done action
 * sends 3 with both field texts, and the logo sends 174 only when ConfigUtil.debugMode is set.
 * Incoming command 4 moves focus to the first field still needing input. The constructor must run
 * initViews before the methods that read the views.
 */
package com.galvevio.student.main.screen.login;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.formview.FormLayout;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.KeyBoardUtil;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.base.util.TextFontUtil;
import com.galvevio.student.R;
import com.galvevio.student.main.component.BaseFormItemView;
import com.galvevio.student.main.component.button.SoldButton;
import com.galvevio.student.util.ConfigUtil;
import com.galvevio.student.util.FormatCheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ICommandReceiver so LoginScreen can pass command 4 down to this view.
 */
public class LoginScreenContentView extends LinearLayout implements ICommandReceiver {

    /**
     * Basic
     */
    private IObserver observer;
    /**
     * Kept for building child views and for the KeyBoardUtil calls.
     */
    private Context context;


    /**
     * Constants
     */
    private static final float textSizeSp = 16;

    /**
     * Dp values, turned into pixels by ScreenUtil.dp2px when the layout params are built in
     * initViews.
     */
    private static final float buttonTopMarginDp = 36;
    private static final float buttonSideMarginDp = 63;
    private static final float linkBottomMarginDp = 30;
    private static final float linkSideMarginDp = 40;
    private static final float linkPaddingDp = 6;

    /**
     * Views
     */
    private View actionBarSpacer;
    /**
     * Clicking empty space in this layout hides the keyboard.
     */
    private LinearLayout contentLayout;

    private LinearLayout upperLayout;
    private FrameLayout logoLayout;
    private LinearLayout logoContainer;
    private ImageView logoImage;
    private LinearLayout titleLayout;
    private RelativeLayout appNameLayout;
    private TextView appNameText;
    private TextView versionText;
    private TextView sloganText;

    private FrameLayout formContainer;
    private FormLayout formLayout;
    /**
     * Their texts are read by submitLogin and requestInput and cleared by reset.
     */
    private BaseFormItemView phoneItem;
    private BaseFormItemView passwordItem;

    private FrameLayout buttonLayout;
    private SoldButton loginButton;
    private TextView forgetPwdText;
    private TextView registerText;

    /**
     * applyTheme, setTexts and bindListeners all touch views created in initViews, so initViews
     * has to come first or they hit null fields.
     */
    public LoginScreenContentView(Context context, IObserver observer) {
        super(context);
        this.context = context;
        this.observer = observer;

        initViews();
        applyTheme();
        setTexts();
        bindListeners();
    }

    private void bindListeners() {
        passwordItem.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only actionId is checked, because event can be null for editor actions.
                // Returning false leaves the action unconsumed, so the default handling for done
                // still runs after the submit.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitLogin();
                }
                return false;
            }
        });
        forgetPwdText.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                observer.handleMessage(2, null, null);
                // The analytics click is recorded after the message has been handled.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                submitLogin();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        registerText.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                observer.handleMessage(1, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hideKeyboard();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The flag is read once at construction; changing it later neither adds nor removes this
        // listener.
        if (ConfigUtil.debugMode) {
            logoImage.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    observer.handleMessage(174, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Every color and drawable comes from the ResourcesManager singleton; the version label uses a
     * drawable background behind white text.
     */
    private void applyTheme() {
        setBackgroundColor(ResourcesManager.instance().getColor(R.color.lighter_theme_bg_color));
        logoImage.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ssz_student_logo));
        appNameText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        versionText.setTextColor(ResourcesManager.instance().getColor(R.color.colorWhite));
        versionText.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.version_bg));
        sloganText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

        forgetPwdText.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        registerText.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
    }

    /**
     * Field texts are sent as they are, with key 0 for the phone text and key 1 for the password,
     * even when empty; no format check happens here. The cargo is released as soon as
     * handleMessage returns, so a handler must finish with it inside that call.
     */
    private void submitLogin() {
        Cargo cargo = Cargo.obtain();
        cargo.put(0, phoneItem.getEditText().getText().toString());
        cargo.put(1, passwordItem.getEditText().getText().toString());
        observer.handleMessage(3, cargo, null);
        cargo.release();
    }

    /**
     * Returns true only for command 4, letting the caller tell a handled command from one this
     * view ignores.
     */
    @Override
    public boolean receiveCommand(int command, IContainer requestCargo, IContainer outCargo) {
        switch (command) {
            case 4:
                requestInput();
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks in a fixed order: with an empty phone field the phone field gets focus whatever the
     * password holds; with a phone filled and a password that FormatCheckUtil.isPassword rejects,
     * the password field gets focus; with both passing, the keyboard is closed.
     */
    public void requestInput() {
        if (TextUtils.isEmpty(phoneItem.getEditText().getText().toString())) {
            focusAndShowKeyboard(phoneItem.getEditText());
        } else if (!FormatCheckUtil.isPassword(passwordItem.getEditText().getText().toString(), null)) {
            focusAndShowKeyboard(passwordItem.getEditText());
        } else {
            hideKeyboard();
        }
    }

    /**
     * Clears the texts only; focus and keyboard state stay as they are.
     */
    public void reset() {
        phoneItem.getEditText().setText("");
        passwordItem.getEditText().setText("");
    }

    /**
     * Focus is requested first so the keyboard opens for this field.
     */
    private void focusAndShowKeyboard(EditText editText) {
        editText.requestFocus();
        KeyBoardUtil.openKeyboard(editText, context);
    }


    /**
     * Each view is created and given its layout params first; the tree is assembled in one block
     * at the end.
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        //init actionBar spacer
        actionBarSpacer = new View(context);
        // LoginScreen creates no main action bar, yet this spacer still pushes the content down by
        // that bar's height.
        int height = (int) getResources().getDimension(R.dimen.main_action_bar_height);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        actionBarSpacer.setLayoutParams(params);

        contentLayout = new LinearLayout(context);
        // Following the fixed-height spacer in a vertical LinearLayout, this fills the height left
        // below it.
        LayoutParams contentLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setOrientation(VERTICAL);

        upperLayout = new LinearLayout(context);
        LayoutParams upperLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // upperLayout and buttonLayout both have weight 1 and zero height, so they split
        // contentLayout evenly; inside upperLayout the logo area (weight 2) and form area (weight
        // 3) split it 2:3. Example: 1000 px of content gives 500 for the button area, 200 for the
        // logo area and 300 for the form.
        upperLayoutParams.weight = 1;
        upperLayout.setLayoutParams(upperLayoutParams);
        upperLayout.setOrientation(VERTICAL);

        logoLayout = new FrameLayout(context);
        LayoutParams logoLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        logoLayoutParams.weight = 2;
        logoLayout.setLayoutParams(logoLayoutParams);

        logoContainer = new LinearLayout(context);
        FrameLayout.LayoutParams logoContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored bottom-center with a 10 dp margin, so the logo and title sit just above the
        // form area.
        logoContainerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        logoContainerParams.bottomMargin = ResourcesManager.instance().dipToPx(10);
        logoContainer.setLayoutParams(logoContainerParams);

        logoImage = new ImageView(context);
        LayoutParams logoImageParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoImage.setLayoutParams(logoImageParams);

        titleLayout = new LinearLayout(context);
        LayoutParams titleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        titleLayoutParams.setMargins(ResourcesManager.instance().getDimension(R.dimen.login_screen_ssz_ll_text_part_left_margin), 0, 0, 0);
        titleLayout.setLayoutParams(titleLayoutParams);
        titleLayout.setOrientation(VERTICAL);

        appNameLayout = new RelativeLayout(context);
        LayoutParams appNameLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appNameLayout.setLayoutParams(appNameLayoutParams);

        appNameText = new TextView(context);
        // The id is required because versionText's RIGHT_OF rule refers to it; without it the
        // version label would not be placed beside the name.
        appNameText.setId(R.id.login_screen_app_name_id);
        ViewGroup.LayoutParams appNameTextParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appNameText.setLayoutParams(appNameTextParams);
        appNameText.setIncludeFontPadding(false);
        // This size is reused below for the version label's top margin and the slogan's margin.
        int textSize = ResourcesManager.instance().getDimension(R.dimen.login_screen_ssz_ll_ssz_text_size);
        appNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        versionText = new TextView(context);
        RelativeLayout.LayoutParams versionTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The version label sits right of the app name, pushed down by
        // TextFontUtil.getTextFontSymbolHeight for the name's text size.
        versionTextParams.setMargins(ResourcesManager.instance().getDimension(R.dimen.login_screen_ssz_ll_teacher_version_left_margin), (int) TextFontUtil.getTextFontSymbolHeight(textSize), 0, 0);
        versionTextParams.addRule(RelativeLayout.RIGHT_OF, R.id.login_screen_app_name_id);
        versionTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        versionText.setLayoutParams(versionTextParams);
        versionText.setIncludeFontPadding(false);
        versionText.setGravity(Gravity.CENTER);
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().getDimension(R.dimen.login_screen_ssz_ll_teacher_version_text_size));

        sloganText = new TextView(context);
        int textViewSliganTextSize = ResourcesManager.instance().getDimension(R.dimen.login_screen_ssz_ll_ssz_slogan_text_size);
        LayoutParams sloganTextParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sloganTextParams.gravity = Gravity.CENTER_VERTICAL;
        // Top margin is the configured slogan margin minus the symbol heights of both text sizes.
        // Example: a 40 px margin with heights 8 and 5 gives 27 px; if the heights add up to more
        // than the margin, the margin is negative and pulls the slogan upward.
        sloganTextParams.setMargins(0, (int) (ResourcesManager.instance().getDimension(R.dimen.login_screen_ssz_ll_ssz_slogan_top_margin) - TextFontUtil.getTextFontSymbolHeight(textSize) - TextFontUtil.getTextFontSymbolHeight(textViewSliganTextSize)), 0, 0);
        sloganText.setLayoutParams(sloganTextParams);
        sloganText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textViewSliganTextSize);

        formContainer = new FrameLayout(context);
        LayoutParams formContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        formContainerParams.weight = 3;
        formContainer.setLayoutParams(formContainerParams);

        phoneItem = new BaseFormItemView(getContext());
        phoneItem.setIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_mobile_phone));
        phoneItem.getEditText().setHint(R.string.phone_num_and_id);
        // Phone input class, so a phone keypad is offered.
        phoneItem.getEditText().setInputType(EditorInfo.TYPE_CLASS_PHONE);

        passwordItem = new BaseFormItemView(getContext());
        passwordItem.setIcon(ResourcesManager.instance().getDrawable(R.mipmap.ic_password));
        passwordItem.getEditText().setHint(R.string.password);
        passwordItem.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The done action set here is the one the editor listener in bindListeners reacts to by
        // submitting.
        passwordItem.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

        List<View> formItems = new ArrayList<>();
        formItems.add(phoneItem);
        formItems.add(passwordItem);

        formLayout = new FormLayout(context);
        FrameLayout.LayoutParams formLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        formLayoutParams.leftMargin = formLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(12);
        // Gravity BOTTOM keeps the form against the lower edge of its area, next to the button
        // area.
        formLayoutParams.gravity = Gravity.BOTTOM;
        formLayout.setLayoutParams(formLayoutParams);
        formLayout.addItems(formItems);

        // For Button
        buttonLayout = new FrameLayout(context);
        LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        buttonLayoutParams.weight = 1;
        buttonLayout.setLayoutParams(buttonLayoutParams);

        loginButton = new SoldButton(context, 1);

        // Reads the height from layout params that the SoldButton constructor must already have
        // set; that height is kept while the width becomes MATCH_PARENT inside the side margins.
        FrameLayout.LayoutParams loginButtonParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, loginButton.getLayoutParams().height);
        int marginSide = ScreenUtil.dp2px(getContext(), buttonSideMarginDp);
        // Side margins of 63 dp and a 36 dp top margin place the button near the top of the button
        // area.
        loginButtonParams.setMargins(marginSide, ScreenUtil.dp2px(getContext(), buttonTopMarginDp), marginSide, 0);
        loginButton.setLayoutParams(loginButtonParams);

        forgetPwdText = new TextView(context);
        FrameLayout.LayoutParams forgetPwdTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        forgetPwdTextParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Bottom-left link; it has no left padding, so its text edge lines up with the 40 dp side
        // margin while the 6 dp padding widens the tap area toward the center and vertically.
        forgetPwdTextParams.setMargins(ScreenUtil.dp2px(getContext(), linkSideMarginDp), 0, 0, ScreenUtil.dp2px(getContext(), linkBottomMarginDp));
        forgetPwdText.setLayoutParams(forgetPwdTextParams);
        forgetPwdText.setIncludeFontPadding(false);
        int paddingLink = ScreenUtil.dp2px(getContext(), linkPaddingDp);
        forgetPwdText.setPadding(0, paddingLink, paddingLink, paddingLink);
        // Converted from sp to pixels here and applied as a pixel size.
        forgetPwdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), textSizeSp));

        registerText = new TextView(context);
        FrameLayout.LayoutParams registerTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        registerTextParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        registerTextParams.setMargins(0, 0, ScreenUtil.dp2px(getContext(), linkSideMarginDp), ScreenUtil.dp2px(getContext(), linkBottomMarginDp));
        registerText.setLayoutParams(registerTextParams);
        registerText.setIncludeFontPadding(false);
        // Mirror of the other link: no right padding, so the text edge lines up with the right
        // margin.
        registerText.setPadding(paddingLink, paddingLink, 0, paddingLink);
        registerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), textSizeSp));

        // Resulting tree: root holds spacer and contentLayout; contentLayout holds upperLayout
        // (logo area, form area) and buttonLayout (button and both links). In a FrameLayout,
        // children added later are drawn above earlier ones.
        appNameLayout.addView(appNameText);
        appNameLayout.addView(versionText);
        titleLayout.addView(appNameLayout);
        titleLayout.addView(sloganText);
        logoContainer.addView(logoImage);
        logoContainer.addView(titleLayout);
        logoLayout.addView(logoContainer);
        formContainer.addView(formLayout);
        upperLayout.addView(logoLayout);
        upperLayout.addView(formContainer);
        buttonLayout.addView(loginButton);
        buttonLayout.addView(forgetPwdText);
        buttonLayout.addView(registerText);
        contentLayout.addView(upperLayout);
        contentLayout.addView(buttonLayout);
        addView(actionBarSpacer);
        addView(contentLayout);

    }

    private void setTexts() {
        appNameText.setText(ResourcesManager.instance().getString(R.string.ssz));
        sloganText.setText(ResourcesManager.instance().getString(R.string.ssz_slogan));

        loginButton.setText(ResourcesManager.instance().getString(R.string.login));
        // Both link labels are fixed literals, not resource lookups like the texts above.
        forgetPwdText.setText("\u5fd8\u8bb0\u5bc6\u7801");
        registerText.setText("\u6ce8\u518c\u8d26\u53f7");
    }

    private void hideKeyboard() {
        // The phone field is always the view passed to closeKeyboard, whichever field has focus.
        KeyBoardUtil.closeKeyboard(phoneItem.getEditText(), context);
    }
}
