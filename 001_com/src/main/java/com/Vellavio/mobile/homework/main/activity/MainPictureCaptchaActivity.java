/*
 * Shows a picture captcha and asks the server at the intent's requestUrl to send a code to the
 * intent's phone once the user has typed the picture's text. onCreate reads the extras, wires the
 * views and has the image-code manager load the first picture. onClick sends submit, refresh and
 * close taps to their handlers. submitCaptcha fills the shared hashMapParams through createParams
 * and passes them to the request manager, which reports back through callbackMessage. On success
 * an event carrying the server message is posted and the screen closes; on failure a new picture
 * is loaded and the input is cleared.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.base.request.BaseCommonRequestManager;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.library.views.imagecode.CommonImageCodeManager;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.HashMap;

/**
 * Captcha dialog: the user types the code shown in the picture, and a code request for the phone
 * from the intent is sent to requestUrl. The screen closes once the code is sent.
 */
public class MainPictureCaptchaActivity extends MyBaseActivity  implements View.OnClickListener, BaseCommonRequestManager.OnCommonRequestCallBack{

    private Button submitButton;
    private ClearEditText captchaInput;
    private AutoDownloadImgView captchaImageView;
    private TextView refreshTextView;
    /**
     * Both are set from the intent extras in onCreate, before any click can reach submitCaptcha.
     */
    private String requestUrl;
    private String phone;

    /**
     * Loads pictures into captchaImageView and supplies the token that createParams sends with the
     * typed text.
     */
    public CommonImageCodeManager mImageCodeManage;
    /** 请求参数 */
    public HashMap<String, String> hashMapParams = new HashMap<String, String>();

    @Override
    public String fillReportTitle() {
        return "";
    }

    /**
     * 功能:读取intent传入的请求地址和手机号
     */
    private void initIntentData() {
        // getExtras() returns null when the intent has no extras, so callers must start this
        // screen with both requestUrl and phone set.
        Bundle b = getIntent().getExtras();
        requestUrl = b.getString("requestUrl");
        phone = b.getString("phone");
    }

    /**
     * 功能:校验输入的验证码，不为空时生成请求参数并发送请求
     */
    private void submitCaptcha() {
        // Only emptiness is checked here; whether the text matches the picture is known only from
        // the reply that reaches callbackMessage.
        if(!Utils.isStringEmpty(captchaInput.getText().toString())) {
            // createParams clears and refills this same map, so keys from an earlier try never
            // carry over into this request.
            hashMapParams = createParams();
            requestCaptchaCode();
        }else{
            YQZYToast.getCustomToast("请正确输入图中的验证码", true).show();
            return;
        }
    }

    /**
     * 功能:发送验证码的请求
     */
    private void requestCaptchaCode() {
        // The activity itself is the callback, so the result of this request arrives in
        // callbackMessage.
        BaseCommonRequestManager.getInstance().requestCode(requestUrl, false, hashMapParams, this);
    }

    @Override
    public void callbackMessage(boolean bSuccess, String sMessage, int action) {
        if(bSuccess) {
            YQZYToast.getCustomToast("验证码已发送，请注意查收", true).show();
            // The event is posted before finish(), so any subscriber to code 6001 gets the server
            // message as the dialog closes.
            EventCenterManager.EventMessage eventMessage = new EventCenterManager.EventMessage(6001);
            eventMessage.mObject = sMessage;
            EventCenterManager.synSendEvent(eventMessage);
            finish();
        }else{
            // On failure the image and input are reset and the dialog stays open for another try.
            mImageCodeManage.refreshImageCode();
            captchaInput.setText("");
            YQZYToast.getCustomToast(sMessage, true).show();
        }
    }

    /**
     * 1.先清空数据 <br>
     * 2.把加密的手机号、设备号、验证码输入和图片验证码token放入到请求参数里面
     *
     * @return 请求参数
     */
    public HashMap createParams() {
        // Clearing first keeps the map limited to the six keys set below, even if something else
        // added entries.
        hashMapParams.clear();
        // The phone number goes out only in its encrypted form.
        hashMapParams.put("user_code", NativeUtil.encrypt(phone));
        String deviceId = DeviceInfoManager.getDeviceInfo().getDeviceId();
        hashMapParams.put("imei", deviceId);
        hashMapParams.put("captchaCode", captchaInput.getText().toString());
        // Pairs the typed text with the token the manager holds for its current picture.
        hashMapParams.put("captchaToken", mImageCodeManage.getToken());
        hashMapParams.put("encrypt", "true");
        hashMapParams.put("no_need_sig_params","encrypt");
        return hashMapParams;
    }

    /**
     * 功能：按钮的点击事件
     * 1.提交按钮<br>
     * 2.更新验证码<br>
     * 3.关闭当前activity
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_btn_submit) {
            //提交按钮
            submitCaptcha();
        } else if (id == R.id.main_pic_verific_code_refresh) {
            //更新验证码
            mImageCodeManage.refreshImageCode();
        } else if (id == R.id.main_iv_close) {
            //关闭当前activity
            finish();
        }
        // Tracking runs after the branch, so a tap is still reported when the close button has
        // already called finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 1.设置布局<br>
     * 2.读取intent传入的值<br>
     * 3.初始化控件并加载图片验证码<br>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.main_pic_verific_code_dialog);
        initIntentData();
        submitButton = (Button) findViewById(R.id.main_btn_submit);
        submitButton.setOnClickListener(this);
        refreshTextView = (TextView) findViewById(R.id.main_pic_verific_code_refresh);
        refreshTextView.setOnClickListener(this);
        captchaImageView = (AutoDownloadImgView) findViewById(R.id.main_img_verific_code);
        captchaInput = (ClearEditText) findViewById(R.id.main_img_code_input);
        captchaInput.requestFocus();
        // The manager is bound to the image view before refreshImageCode loads the first picture;
        // a failed download only shows a toast, and the refresh link can retry.
        mImageCodeManage = new CommonImageCodeManager();
        mImageCodeManage.setAutoDownloadImgView(captchaImageView,
                new CommonImageCodeManager.OnDownImageCodeStatusListener() {

                    @Override
                    public void onDownImageStatus(boolean isSuccess, String sMessage) {
                        if (!isSuccess) {
                            YQZYToast.getCustomToast("验证码获取失败").show();
                        }
                    }
                });

        mImageCodeManage.refreshImageCode();
        // The close button shares onClick with submit and refresh.
        findViewById(R.id.main_iv_close).setOnClickListener(this);
    }
}
