/*
 * Plays a guided demo of photographing a page, over a live camera preview. The content area is
 * sized to a design aspect ratio, and a bouncing reminder points at the shutter. Pressing the
 * shutter stops the reminder and runs a margin-shrink animation, then a scan line sweep; when the
 * sweep ends it opens the example result screen and finishes. The camera starts on each resume and
 * stops on pause, and a start failure shows a permission dialog. Leaving with back opens the
 * picture-taking screen instead.
 */
package com.sybelio.library.papercalculaterecognition.phototools.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.wonderkiln.camerakit.CameraView;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.papercalculaterecognition.MyBaseActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.activity.TakePictureActivity;
import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.utils.Utils;

/**
 * Example capture screen; its own click handler serves the shutter area and the back icon.
 */
public class OcrToolsExampleActivity extends MyBaseActivity implements View.OnClickListener {

    private CameraView cameraView;

    private ImageView imageView;

    private ImageView bubbleIcon1;

    private ImageView bubbleIcon2;

    private View shutterLayout;

    private ImageView backIcon;

    private TextView correctText;

    private ImageView remindAnimImage;
    /**
     * Shared by both animations: it first holds the looping reminder, which the shutter click
     * cancels and nulls, and imageCameraScanAnimStatus then reuses it for the scan sweep.
     */
    private TranslateAnimation scanAnimation;

    private ImageView scanPhotoImage;

    /**
     * Together with designHeight this gives a height-to-width ratio of 826/616, about 1.341, for
     * the content area.
     */
    private int designWidth = 616;//视觉稿参考 宽度

    private int designHeight = 826;//视觉稿参考 高度

    private RelativeLayout contentLayout;

    private RelativeLayout bottomLayout;

    private int screenHeight;

    /**
     * Kept so each shutter animation frame can change the image margins without fetching the
     * params again.
     */
    private RelativeLayout.LayoutParams imageLayoutParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orc_tool_example_layout);
        cameraView = (CameraView) findViewById(R.id.camera_view);
        remindAnimImage = (ImageView) findViewById(R.id.iv_remind_animation);
        imageView = (ImageView) findViewById(R.id.iv_image);
        imageLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        bubbleIcon1 = (ImageView) findViewById(R.id.iv_bubble_icon1);
        bubbleIcon2 = (ImageView) findViewById(R.id.iv_bubble_icon2);
        shutterLayout = findViewById(R.id.fl_layout);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        scanPhotoImage = (ImageView) findViewById(R.id.iv_paper_scan_photo);
        SampleToolsManager.getInstance().setBackGround(scanPhotoImage, R.drawable.img_common_papr_camera_scan,
                R.drawable.img_common_papr_camera_scan_yqx);
        ImageView takeImageView = (ImageView) findViewById(R.id.iv_take_picture);
        SampleToolsManager.getInstance().setBackGround(shutterLayout, R.drawable.circle_blue, R.drawable.circle_red);
        SampleToolsManager.getInstance().setImageResource(takeImageView, R.drawable.selector_take_pic_bg, R.drawable.selector_take_pic_bg_yqx);
        correctText = (TextView) findViewById(R.id.tv_correct);
        contentLayout = (RelativeLayout) findViewById(R.id.rel_content);
        bottomLayout = (RelativeLayout) findViewById(R.id.rel_bottom);

        bottomLayout = (RelativeLayout) findViewById(R.id.rel_bottom);
        shutterLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        // Posted so the content area has been laid out and its width and screen position are
        // known. Example: width 600 gives an initHeight of 804; with its top at 300 on a
        // 1000-pixel screen, 1104 exceeds 1000, so the height becomes 1000 minus dip2px(200) minus
        // 300.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                int[] location = new int[2];
                contentLayout.getLocationOnScreen(location);
                int locationY = location[1];
                int initHeight = (int) (contentLayout.getWidth() * (designHeight * 1.0f / designWidth));
                if (screenHeight < locationY + initHeight) {
                    layoutParams.height = screenHeight - Utils.dip2px(200) - locationY;
                    contentLayout.setLayoutParams(layoutParams);
                } else {
                    layoutParams.height = initHeight;
                    contentLayout.setLayoutParams(layoutParams);
                }
            }
        });
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) remindAnimImage.getLayoutParams();
                // A negative bottom margin pushes the reminder down toward the shutter. Example:
                // bottom height 400 and dip2px(65) of 195 give -(200 - 97) + 30 = -73.
                marginLayoutParams.setMargins(0, 0, 0, -(bottomLayout.getHeight() / 2 - dip2px(65) / 2) + 30);
                remindAnimImage.setLayoutParams(marginLayoutParams);
                startRemindAnimation();
                // The listener stays attached until the bottom layout has a nonzero height; until
                // then each layout pass repositions the reminder and restarts its animation.
                if (bottomLayout.getHeight() != 0) {
                    bottomLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {

            }
        });
        StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_guidepage");
    }

    @Override
    protected void onPause() {
        // The camera is stopped before super.onPause.
        cameraView.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started on every resume, which covers both the first display and returning to this
        // screen.
        startCamera();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.fl_layout == v.getId()) {
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "btn_guidepage_shutter_click");
            bubbleIcon2.setVisibility(View.GONE);
            bubbleIcon1.setVisibility(View.GONE);
            // The reminder is cancelled only while it is still showing, and the field is cleared
            // so the scan sweep can replace it.
            if (scanAnimation != null && remindAnimImage.getVisibility() == View.VISIBLE) {
                // 停止动画
                scanAnimation.cancel();
                remindAnimImage.setAnimation(null);
                scanAnimation = null;
                remindAnimImage.animate().cancel();
                remindAnimImage.setVisibility(View.GONE);
            }
            playShutterAnimation();
        }
        if (R.id.iv_back == v.getId()) {
            onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * dip转为PX
     */
    public int dip2px(float dipValue) {
        float fontScale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * fontScale + 0.5f);
    }

    /**
     * @methodDesc: 播放快门动画.
     */
    private void playShutterAnimation() {
        // Animates the image inset from dip2px(23) down to 0 over 500 ms, which shrinks the
        // margins around the preview image.
        final ValueAnimator va = ValueAnimator.ofInt(Utils.dip2px(23), 0).setDuration(500);
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int size = (int) va.getAnimatedValue();
                // Top and bottom margins are 5 px less than the side margins, so they end at -5
                // when size reaches 0.
                imageLayoutParams.setMargins(size, size - 5, size, size - 5);
                imageView.setLayoutParams(imageLayoutParams);
                imageView.invalidate();
                // Once the value reaches 0, the scan starts and the shutter is swapped for the
                // correcting label.
                if (size == 0) {
                    imageCameraScanAnimStatus();
                    shutterLayout.setVisibility(View.GONE);
                    correctText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Moves the scan image down by the camera height plus 40 px in one second; the end of the
     * sweep drives navigation to the result screen.
     */
    public void imageCameraScanAnimStatus() {
        scanPhotoImage.setVisibility(View.VISIBLE);
        int cameraHeight = cameraView.getHeight();
        scanAnimation = new TranslateAnimation(0, 0,
                0, cameraHeight + 40);
        scanAnimation.setDuration(1000);
        scanPhotoImage.setAnimation(scanAnimation);
        scanAnimation
                .setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Finishing right after starting the result screen keeps this demo off the
                        // back stack.
                        Intent intent = new Intent(OcrToolsExampleActivity.this,OcrToolsExampleResultActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Moves the reminder 30 px up and back forever, each leg taking 500 ms; onClick cancels it
     * when the shutter is pressed.
     */
    private void startRemindAnimation() {
        scanAnimation = new TranslateAnimation(0, 0, 0, -30);
        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanAnimation.setDuration(500);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        remindAnimImage.setAnimation(scanAnimation);
    }

    /**
     * super finishes this screen, and the picture-taking screen is then opened. The permission
     * dialog's button also comes through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, TakePictureActivity.class);
        startActivity(intent);
        finish();
    }

    private void showCameraPermissionDialog() {
        // The dialog text depends on the reported phone brand: one brand gets the single
        // settings-path instruction, and every other brand gets two alternative instructions.
        if (DeviceInfoManager.getDeviceInfo().getPhoneBrand().equals("Xiaomi")) {
            CustomAlertDialog dialog = CommonDialog.getSingleDialog(this, "没有相机权限",
                    "请在手机的【设置】-【应用】-【学习助手】-【权限管理】中，点击允许相机权限", new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            onBackPressed();
                        }
                    }, false, "我知道了");
            dialog.show();
        } else {
            CustomAlertDialog dialog = CommonDialog.getSingleDialog(this, "没有相机权限",
                    "请尝试以下方法开启：\n\n" +
                            "方法一：手机的【设置】-【应用】-【学习助手】-【权限管理】中，点击允许相机权限\n\n" +
                            "方法二：【360卫士】-【软件管理】-【权限管理】中，允许学习助手获取相机权限", new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            onBackPressed();
                        }
                    }, false, "我知道了");
            dialog.show();
        }
    }

    /**
     * Any exception from starting the camera is treated as missing camera permission and shows the
     * dialog.
     */
    private void startCamera() {
        try {
            cameraView.start();
        } catch (Exception e) {
            e.printStackTrace();
            showCameraPermissionDialog();
        }
    }

}
