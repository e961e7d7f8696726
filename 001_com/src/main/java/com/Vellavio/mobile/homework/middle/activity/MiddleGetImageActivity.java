/*
 * Lets the user take a camera photo or pick an album image, crop it, upload it as the avatar, and
 * hand the new URL back to the caller. A button tap starts capture, and onActivityResult then
 * moves through request codes 100 or 101 (crop) and 102 (encode and upload). onApiCompleted stores
 * the returned URL, sets the result under "icon_url", finishes and posts event 3000. picturePath
 * first holds the local cropped file path and is then replaced by the server URL.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.MiddleUserUpdateApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleUserUpdateApiResponseData;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleNormalLoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.PictureClipManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class MiddleGetImageActivity extends MyBaseActivity implements View.OnClickListener, YQZYApiListener {

    public static final String GET_PIC = "get_pic";
    private MiddleNormalLoadingDialog loadingDialog;
    private YrLogger logger = new YrLogger("MyHeadIconSettingActivity");
    /**
     * Local cropped-image path until the upload succeeds, then the avatar URL returned by the
     * server.
     */
    private String picturePath;
    /**
     * Set to 1 when the camera button is tapped and 2 for the album button.
     */
    private int pickSource;
    /**
     * Display width in pixels, captured in initView and passed to every cropImage call.
     */
    private int screenWidth;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally does not save any instance state.
    }

    @Override
    public String fillReportTitle() {
        return "拍照选择弹窗";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_head_image_setting_activity);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Any touch that reaches the activity closes the picker.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // Must run before any crop, since onActivityResult reads screenWidth when it starts
        // cropping.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        findViewById(R.id.middle_taking_picture_btn).setOnClickListener(this);
        findViewById(R.id.middle_select_from_album_btn).setOnClickListener(this);
        findViewById(R.id.middle_quit_btn).setOnClickListener(this);
    }

    private void showLoadingDialog() {
        // The loading dialog is built lazily once and reused; the isShowing check keeps repeated
        // calls from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = MiddleDialog.getMiddleUpLoadingDialog(this, getString(R.string.middle_submit_loading_text));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only when all of these hold. Any other request code, an empty result
        // from a cancelled request, or a denial falls to the toast.
        if (requestCode == 10005 && permissions.length > 0 && grantResults.length > 0 && Utils.isStringEquals(permissions[0], Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PictureClipManager.getInstance().openCamera(this);
        } else {
            YQZYToast.getCustomToast("请先给示例课堂学生端相机权限！").show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // Code 100 crops the image at the URI PictureClipManager kept when it opened the
                // camera, so the intent data is not read here.
                PictureClipManager.getInstance().cropImage(this, PictureClipManager.getInstance().getCameraUri(), screenWidth);
            } else if (requestCode == 101) {
                if (data != null) {
                    // Code 101 turns the URI in the returned intent into an argument for
                    // cropImage; a null intent skips cropping with no message.
                    PictureClipManager.getInstance().cropImage(this, Utils.getData(this, data.getData()), screenWidth);
                }
            } else if (requestCode == 102) {
                String imgPath = PictureClipManager.getInstance().getPictureClipPath();
                picturePath = imgPath;
                try {
                    // If reading or encoding the file throws, the stack trace is printed and no
                    // upload starts, so the loading dialog is never shown.
                    String mBase64Code = StringUtil.encodeBase64File(picturePath);
                    uploadAvatar(mBase64Code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void uploadAvatar(String mBase64Code) {
        showLoadingDialog();
        UserInfoData userInfoData = UserInfoData.getInstance();
        // The upload is sent only when a local user record exists.
        if (userInfoData != null && userInfoData.queryLocalUserItem() != null) {
            // The first three arguments are empty strings; only the fourth carries the Base64
            // image.
            MiddleUserUpdateApiParameter parameter = new MiddleUserUpdateApiParameter("", "", "", mBase64Code);
            MiddleRequestFactory.request(parameter, this);
        }
    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Other response types only close the dialog, and the activity stays open.
        if (data instanceof MiddleUserUpdateApiResponseData) {
            picturePath = ((MiddleUserUpdateApiResponseData) data).getAvatar_url();
            // The key is the stored login user id plus "_avatar_url"; for a user id "42" it is
            // "42_avatar_url", and with no stored id it is just "_avatar_url".
            SharedPreferencesManager.putString("shared_preferences_set", SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "") + "_avatar_url", picturePath);
            Intent intent = new Intent();
            intent.putExtra("icon_url", picturePath);
            setResult(RESULT_OK, intent);
            finish();
            // The event is sent asynchronously after finish() has been requested.
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(3000));
        }
    }

    @Override
    public void onApiError(int errorCode, String errorCodeMessage) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        YQZYToast.getCustomToast(errorCodeMessage).show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.middle_taking_picture_btn) {
            // When the check returns false, the camera is opened later from
            // onRequestPermissionsResult under request code 10005.
            if (PermissionUtils.checkAndApplyfPermissionActivity(this, new String[]{Manifest.permission.CAMERA}, 10005)) {
                PictureClipManager.getInstance().openCamera(this);
            }
            pickSource = 1;
        } else if (id == R.id.middle_select_from_album_btn) {
            PictureClipManager.getInstance().openCategory(this);
            pickSource = 2;
        } else if (id == R.id.middle_quit_btn) {
            finish();
        }
        // Called for every click, including the quit button, after the branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
