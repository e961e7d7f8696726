/*
 * Homework image upload screen built on HomeWorkTakeImageActivity that inflates its own layout,
 * binds the inherited image list and upload button, and routes button taps. A photo can be added
 * only while fewer than maxImageCount paths are held. The camera path checks the CAMERA permission
 * with request code 10005 and, if it has to ask, continues in onRequestPermissionsResult. Upload
 * errors and failure-count resets go to the MiddleCheckNetWorkDialogUtil instance, and
 * submitImages shows an OK/Cancel dialog whose OK finishes the activity.
 */
package com.Vellavio.mobile.homework.middle.activity.takeimage;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.PictureClipManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.HomeWorkTakeImageActivity;
import com.Vellavio.mobile.homework.library.view.StudentToast;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.util.MiddleCheckNetWorkDialogUtil;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.views.HorizontalListView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.Utils;

/**
 * 上传图片界面
 */
public class MiddleHomeWorkTakeImageActivity extends HomeWorkTakeImageActivity {

    private MiddleNormalDialog cancelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_activity_homework_take_image);
        // setupViews needs the layout set just above, since every findViewById in it looks up ids
        // from that layout.
        setupViews();
    }

    @Override
    protected void setupViews() {
        // The inherited imageListView and uploadButton fields are bound to this layout's views
        // before super.setupViews() runs, so the base setup runs with them already set.
        imageListView = (HorizontalListView) findViewById(R.id.middle_takeimage_hlv_image_list);
        uploadButton = (TextView) findViewById(R.id.middle_takeimage_btn_ok);
        findViewById(R.id.middle_takeimage_btn_take_photo).setOnClickListener(this);
        findViewById(R.id.middle_takeimage_btn_choose_photo).setOnClickListener(this);
        findViewById(R.id.middle_takeimage_btn_quit).setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        super.setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenterManager.removeEventListener(5000, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.middle_takeimage_btn_quit) {
            handleBackPress();
        } else if (v.getId() == R.id.middle_takeimage_btn_ok) {
            uploadImages();
        } else if (imagePaths.size() < maxImageCount) {
            StudentStatisticsManager.onEvent("camera_component", "pic_add_begin");
            if (v.getId() == R.id.middle_takeimage_btn_take_photo) {
                // The camera opens at once only when checkPermissions returns true; otherwise it
                // is opened from onRequestPermissionsResult, whose check uses the same code 10005.
                if (PermissionUtils.checkPermissions(this, new String[]{
                        Manifest.permission.CAMERA}, 10005)) {
                    PictureClipManager.getInstance().openCamera(this);
                }
            } else if (v.getId() == R.id.middle_takeimage_btn_choose_photo) {
                PictureClipManager.getInstance().openGallery(this);
            }
        } else {
            StudentToast.getCustomToastDefault(getString(R.string.student_camera_count_tip_text, maxImageCount)).show();
        }
    }

    @Override
    protected void submitImages() {
        // A new dialog is built on every call and kept in cancelDialog so the Cancel listener can
        // dismiss it; the OK listener only calls finish().
        cancelDialog = MiddleDialog.createDialog(this, "", getString(R.string.student_cancle_dialog_text), new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        }, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                cancelDialog.dismiss();
            }
        }, false, getString(R.string.student_ok_btn_text), getString(R.string.student_cancel_btn_text));
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }

    @Override
    protected void showFailedDailog(String error, int errorCode) {
        // Both failure hooks use the same getInstance() object, so any failure state lives there
        // rather than in this activity.
        MiddleCheckNetWorkDialogUtil.getInstance().handleUploadError(this, error, errorCode);
    }

    @Override
    protected void reSetCurrentFailNum() {
        MiddleCheckNetWorkDialogUtil.getInstance().resetFailureCount();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the camera only for request 10005 when the first permission is CAMERA and its
        // result is 0, the value of PackageManager.PERMISSION_GRANTED; every other result shows
        // the permission toast.
        if (requestCode == 10005 && permissions.length > 0 && grantResults.length > 0 && Utils.isStringEquals(permissions[0], Manifest.permission.CAMERA) && grantResults[0] == 0) {
            PictureClipManager.getInstance().openCamera(this);
        } else {
            StudentToast.getCustomToastDefault("请先给示例应用学生端相机权限！").show();
        }
    }
}
