/*
 * Runs the middle-school take-image screen: onCreate sets this layout, binds its buttons and then
 * lets the base class finish setup. Clicks send quit to back handling and upload to uploading,
 * while the photo buttons work only below maxImageCount. Taking a photo first needs camera
 * permission under request code 10005, and the permission result can open the camera later.
 * Failure hooks use the shared CheckNetWorkDialogUtil singleton.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.HomeWorkTakeImageActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.util.CheckNetWorkDialogUtil;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.views.HorizontalListView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.PictureClipManager;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

@Deprecated
public class MiddleHomeWorkTakeImageActivity extends HomeWorkTakeImageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_take_image_activity);
        // The layout is set first, so the findViewById lookups in setupViews resolve against
        // homework_take_image_activity.
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from event id 5000 so the event center no longer delivers to a
        // destroyed screen.
        EventCenterManager.deleteEventListener(5000, this);
    }

    @Override
    protected void setupViews() {

        // These inherited fields are filled here, before super.setupViews() runs at the end of
        // this method.
        imageListView = (HorizontalListView) findViewById(R.id.middle_takeimage_hlv_image_list);
        uploadButton = (TextView) findViewById(R.id.middle_takeimage_btn_ok);

        findViewById(R.id.middle_takeimage_btn_take_photo).setOnClickListener(this);
        findViewById(R.id.middle_takeimage_btn_choose_photo).setOnClickListener(this);
        findViewById(R.id.middle_takeimage_btn_quit).setOnClickListener(this);
        uploadButton.setOnClickListener(this);

        super.setupViews();
    }

    /**
     * Kept in a field so the cancel listener can dismiss the same dialog instance it was built
     * with.
     */
    MiddleNormalDialog dialog;

    @Override
    protected void submitImages() {
        // The first listener finishes the activity and the second only dismisses the dialog, so
        // confirming quits without submitting anything here.
        dialog = MiddleDialog.getMiddleAlertDialog(this, "", getString(R.string.student_cancle_dialog_text), new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                MiddleHomeWorkTakeImageActivity.this.finish();
            }
        }, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, false, getString(R.string.student_ok_btn_text), getString(R.string.student_cancel_btn_text));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.middle_takeimage_btn_quit) {
            handleBackPress();
        } else if (id == R.id.middle_takeimage_btn_ok) {
            uploadImages();
        } else if (imagePaths.size() < maxImageCount) {
            // Logged for both add buttons before the camera or gallery is opened.
            StudentStatisticsManager.onEvent("camera_component","pic_add_begin");
            if (id == R.id.middle_takeimage_btn_take_photo) {
                String[] permissionStrs = new String[]{Manifest.permission.CAMERA};
                // When this check returns false, the camera can still open later from
                // onRequestPermissionsResult under the same code 10005.
                if (PermissionUtils.checkAndApplyfPermissionActivity(this, permissionStrs, 10005)) {
                    PictureClipManager.getInstance().openCamera(this);
                }
            } else if (id == R.id.middle_takeimage_btn_choose_photo) {
                PictureClipManager.getInstance().openCategory(this);
            }
        } else {
            // The limit is turned into a string and passed to the tip text.
            YQZYToast.getCustomToast(getString(R.string.student_camera_count_tip_text, "" + maxImageCount)).show();
        }
    }


    @Override
    protected void reSetCurrentFailNum() {
        CheckNetWorkDialogUtil.getInstance().reSetCurrentFailNum();
    }

    @Override
    protected void showFailedDailog(String msg, int position) {
        CheckNetWorkDialogUtil.getInstance().showFailedDailog(this, msg, position);
    }


    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions,  @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array does nothing, with no camera and no toast.
        if(permissions.length > 0){
            // Only the first permission and its grant result are checked, and a non-empty result
            // for any other request code also reaches the toast.
            if (requestCode == 10005 && Utils.isStringEquals(permissions[0], Manifest.permission.CAMERA)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PictureClipManager.getInstance().openCamera(this);
            } else{
                // Shown when the camera permission is not granted.
                YQZYToast.getCustomToast("请先给示例学生端相机权限！").show();
            }
        }

    }

}
