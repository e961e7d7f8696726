/*
 * Image-captcha form that shows a downloaded captcha image, an input field, a refresh control and
 * a confirm button inside a subclass-chosen layout. The constructors inflate and bind the views,
 * then create a CommonImageCodeManager that loads the first image and issues a new token each time
 * the image is refreshed. On confirm, a non-empty input is sent together with the phone, device id
 * and current token to checkRequestImageCodeUrl through BaseCommonRequestManager. setPhone and the
 * other setters configure the form after construction.
 */
package com.sybelio.library.views.imagecode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.base.request.BaseCommonRequestManager;
import com.sybelio.library.R;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.HashMap;

/**
 * 图形验证码
 */
public abstract class BaseImageCodeView extends RelativeLayout implements View.OnClickListener, CommonImageCodeManager.OnDownImageCodeStatusListener, BaseCommonRequestManager.OnCommonRequestCallBack {

    private String phone;
    private Context context;
    private TextView titleView;
    private TextView refreshView;
    private Button okButton;
    private EditText codeEditText;
    private AutoDownloadImgView codeImageView;
    public ImageView closeView;
    public CommonImageCodeManager imageCodeManager;

    public static final String DEFAULT_REQUEST_URL = "/v2/user/parent/verifycode/get.vpage";
    /**
     * The request path used on confirm. setCheckRequestImageCodeUrl can replace it before
     * checkImageCode runs.
     */
    private String checkRequestImageCodeUrl = DEFAULT_REQUEST_URL;

    public BaseImageCodeView(Context context) {
        super(context);
        initView(context);
    }

    public BaseImageCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseImageCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Reused request map that createParams clears and refills on each check.
     */
    public HashMap<String, String> params = new HashMap<String, String>();

    private void requestCode2() {
        BaseCommonRequestManager.getInstance().requestCode(checkRequestImageCodeUrl, params, this);
    }

    @Override
    public void callbackMessage(boolean status, String errorMsg, int totalTime) {
    }

    /**
     * Empty input shows a toast and sends nothing. Otherwise, the params are rebuilt and the
     * request is issued, with this view as the callback.
     */
    public void checkImageCode() {
        if (Utils.isStringEmpty(codeEditText.getText().toString())) {
            YQZYToast.getCustomToast("输入正确的验证码").show();
            return;
        }
        params = createParams();
        requestCode2();
    }

    /**
     * Fills four keys. user_code is null unless setPhone was called first.
     */
    public HashMap createParams() {
        params.clear();
        params.put("user_code", phone);
        String deviceId = DeviceInfoManager.getDeviceInfo().getDeviceId();
        params.put("imei", deviceId);
        params.put("captchaCode", codeEditText.getText().toString());//用户输入的验证码
        // The token belongs to the most recently loaded image, so the typed code must match the
        // image currently shown.
        params.put("captchaToken", imageCodeManager.getToken());//标记本次图形验证正确与否
        return params;
    }

    public void initView(Context context) {
        // A layout id of 0 falls back to the default captcha layout.
        if (getLayoutId() == 0) {
            inflate(context, R.layout.base_image_code_dialog, this);
        } else {
            inflate(context, getLayoutId(), this);
        }

        titleView = (TextView) findViewById(R.id.base_image_code_dialog_title);

        codeImageView = (AutoDownloadImgView) findViewById(R.id.base_image_message_code);
        refreshView = (TextView) findViewById(R.id.base_refresh_image_code);
        refreshView.setOnClickListener(this);
        okButton = (Button) findViewById(R.id.base_image_code_ok);

        closeView = (ImageView) findViewById(R.id.base_dialog_close);
        closeView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        codeEditText = (EditText) findViewById(R.id.login_input_message_code);
        imageCodeManager = new CommonImageCodeManager();
        imageCodeManager.setAutoDownloadImgView(codeImageView, this);
        // The first captcha image is requested while the view is still being constructed.
        imageCodeManager.refreshImageCode();
    }

    public abstract int getLayoutId();

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Clicks on the close view reach this method too, but they match neither id here, so only
        // the tracking call runs for them.
        int id = v.getId();
        if (id == R.id.base_refresh_image_code) {
            imageCodeManager.refreshImageCode();
        } else if (id == R.id.base_image_code_ok) {
            checkImageCode();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDownImageStatus(boolean down, String message) {

    }

    //*----------------------------------------------------------------------------
    //设置属性方法 初始化搞完了设置一下属性
    public void setCheckRequestImageCodeUrl(String checkRequestImageCodeUrl) {
        this.checkRequestImageCodeUrl = checkRequestImageCodeUrl;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRefreshText(String str) {
        refreshView.setText(str);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCodeBtnBg(int codeBtnBg) {
        okButton.setBackgroundResource(codeBtnBg);
    }

    public void setEditTextHind(String hind) {
        codeEditText.setHint(hind);
    }

    public void setCodeBtnString(String string) {
        okButton.setText(string);
    }


}
