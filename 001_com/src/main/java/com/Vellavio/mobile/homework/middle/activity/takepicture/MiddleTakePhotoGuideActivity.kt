/*
 * Shows a camera preview guide screen. onCreate inflates the layout, records a first-time flag and
 * wires the back button to finish. The CameraView starts in onResume and stops in onPause, so the
 * camera runs only while the screen is in the foreground. If starting throws, the failure is
 * treated as a missing camera permission: a single-button dialog appears, and its button calls
 * onBackPressed. The dialog message depends on the reported phone brand.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture

import android.os.Bundle
import android.widget.ImageView
import com.Vellavio.mobile.homework.middle.R
import com.wonderkiln.camerakit.CameraView
import com.sybelio.library.dialogs.DialogFactory
import com.sybelio.library.liveroom.common.utils.context.ScreenUtils
import com.sybelio.library.papercalculaterecognition.MyBaseActivity
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog
import com.sybelio.manager.DeviceInfoManager
import com.sybelio.utils.SharedPreferencesManager

class MiddleTakePhotoGuideActivity : MyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_middle_take_photo_guide)
        // Stores false under the take_photo_first key in the shared_preferences_set store as soon
        // as the screen is created, before the camera is started.
        SharedPreferencesManager.putBoolean("shared_preferences_set", "take_photo_first", false)
        findViewById<ImageView>(R.id.back_take_photo_preview).setOnClickListener { finish() }

        val sw = resources.configuration.smallestScreenWidthDp
        val screenInfo = "width:" + ScreenUtils.getScreenWidth(this) + "###height: " + ScreenUtils.getScreenHeight(this) +
                "###sw: " + sw
    }

    override fun onPause() {
        super.onPause()
        // Pairs with startCamera in onResume, so the camera is released whenever the activity
        // leaves the foreground.
        findViewById<CameraView>(R.id.cameraview_guide).stop()
    }


    override fun onResume() {
        super.onResume()
        startCamera()
    }

    /**
     * Any exception from finding or starting the CameraView is caught and logged, then the
     * permission dialog is shown, so a start failure does not crash the activity.
     */
    private fun startCamera() {
        try {
            val cameraView = findViewById<CameraView>(R.id.cameraview_guide)
            cameraView.start()
        } catch (e: Exception) {
            e.printStackTrace()
            showNoCameraPermissionDialog()
        }
    }

    /**
     * Both branches build a single-button CommonDialog with the same title and button text and
     * differ only in the message. An exact match on one brand string picks the shorter message,
     * and every other brand gets the longer two-part one.
     */
    private fun showNoCameraPermissionDialog() {
        val deviceInfo = DeviceInfoManager.getDeviceInfo()
        if (deviceInfo.getPhoneBrand() == "Xiaomi") {
            CommonDialog.getSingleDialog(this@MiddleTakePhotoGuideActivity, "\u6CA1\u6709\u76F8\u673A\u6743\u9650",
                    "\u8BF7\u5728\u624B\u673A\u7684\u3010\u8BBE\u7F6E\u3011-\u3010\u5E94\u7528\u3011-\u3010\u661F\u6CB3\u8BFE\u5802\u3011-\u3010\u6743\u9650\u7BA1\u7406\u3011\u4E2D\uff0C\u70B9\u51FB\u5141\u8BB8\u76F8\u673A\u6743\u9650",
                    object : DialogFactory.DialogOnClickListener {
                        override fun onClick() {
                            // The button leaves the screen, because the guide cannot run without
                            // the camera.
                            onBackPressed()
                        }
                    }, false, "\u6211\u77E5\u9053\u4E86").show()
        } else {
            CommonDialog.getSingleDialog(this@MiddleTakePhotoGuideActivity, "\u6CA1\u6709\u76F8\u673A\u6743\u9650",
                    "\u8BF7\u5C1D\u8BD5\u4EE5\u4E0B\u65B9\u6CD5\u5F00\u542F\uff1a\n\n" +
                            "\u65B9\u6CD5\u4E00\uff1A\u624B\u673A\u7684\u3010\u8BBE\u7F6E\u3011-\u3010\u5E94\u7528\u3011-\u3010\u661F\u6CB3\u8BFE\u5802\u3011-\u3010\u6743\u9650\u7BA1\u7406\u3011\u4E2D\uff0C\u70B9\u51FB\u5141\u8BB8\u76F8\u673A\u6743\u9650\n\n" +
                            "\u65B9\u6CD5\u4E8C\uff1a\u3010360\u536B\u58EB\u3011-\u3010\u8F6F\u4EF6\u7BA1\u7406\u3011-\u3010\u6743\u9650\u7BA1\u7406\u3011\u4E2D\uff0C\u5141\u8BB8\u661F\u6CB3\u8BFE\u5802\u83B7\u53D6\u76F8\u673A\u6743\u9650"
                    ,
                    object : DialogFactory.DialogOnClickListener {
                        override fun onClick() {
                            onBackPressed()
                        }
                    }, false, "\u6211\u77E5\u9053\u4E86").show()
        }

    }
}
