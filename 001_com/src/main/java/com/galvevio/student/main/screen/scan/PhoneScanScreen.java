/*
 * Runs the camera scanning screen: a full-size camera preview under a framing mask, with title and
 * tip text placed around the mask's viewport. The controller steers it through receiveCommand.
 * 1000 or 1005 add the preview, 1003 and 1004 attach or detach the frame listener and start or
 * stop the mask animation, 1006 removes the preview, and 1001 also drops it. While the listener is
 * attached, each preview frame goes to the controller as message 1000 with its size and the mask's
 * ratios. getCameraPreview creates the preview lazily, and cameraPreview holds it until it is
 * uninstalled or cleared.
 */
package com.galvevio.student.main.screen.scan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.CameraMaskView;
import com.galvevio.student.main.component.CameraPreview;

public class PhoneScanScreen extends Screen {
    /**
     * Assigned in createContentView; every command handler dereferences it.
     */
    private ContentView contentView;

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("paper_screen", "paper_submit_scan");
    }

    public PhoneScanScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    public boolean receiveCommand(int command, IContainer cargo, IContainer result) {
        // Unknown commands return false. Both 1000 and 1005 install the camera, which is harmless
        // to repeat because installCamera skips a preview that already has a parent.
        switch (command) {
            case 1000:
                contentView.installCamera();
                break;
            case 1001:
                contentView.reset();
                break;
            case 1003:
                contentView.startDetect();
                break;
            case 1004:
                contentView.stopDetect();
                break;
            case 1005:
                contentView.installCamera();
                break;
            case 1006:
                contentView.uninstallCamera();
                break;
            default:
                return false;
        }
        return true;
    }

    class ContentView extends FrameLayout {
        private FrameLayout rootLayout;
        private CameraPreview cameraPreview;
        private ImageView backButton;
        private TextView titleText;
        private CameraMaskView maskView;
        private TextView tipText;
        private TextView manualInputText;
        /**
         * Built once in bindListeners and attached to or removed from whichever preview exists, so
         * a recreated preview receives the same listener on the next startDetect.
         */
        private CameraPreview.PreviewListener previewListener;

        public ContentView(Context context) {
            super(context);
            initViews();
            bindListeners();
        }

        private void initViews() {
            // rootLayout：相机预览的容器
            rootLayout = new FrameLayout(getContext());
            ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rootLayout.setLayoutParams(contentLayoutParams);
            // maskView
            maskView = new CameraMaskView(getContext());
            // Sets the mask ratio to two thirds. The mask also supplies the viewport rect used in
            // onMeasure and the ratios sent with each frame.
            maskView.setHeightWidthRatio(0.666666666666666666);
            // titleText
            titleText = new TextView(getContext());
            LayoutParams titleTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            titleText.setLayoutParams(titleTextLayoutParams);
            int tipPadding = ResourcesManager.instance().dipToPx(15);
            titleText.setPadding(tipPadding, 0, tipPadding, 0);
            titleText.setTextColor(Color.WHITE);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(18));
            titleText.setText("请对准答题卡区域");
            titleText.setSingleLine();
            titleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            // tipText
            tipText = new TextView(getContext());
            LayoutParams tipTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tipTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            tipText.setLayoutParams(tipTextLayoutParams);
            tipText.setTextColor(Color.WHITE);
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(18));
            tipText.setPadding(tipPadding, 0, tipPadding, 0);
            tipText.setSingleLine();
            tipText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            // 在这里利用SpannableStringBuilder设置样式
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The clickable word gets its click and colour spans on its own builder, and append
            // then carries those spans into the full tip text.
            SpannableStringBuilder clickableBuilder = new SpannableStringBuilder("拍一拍");
            clickableBuilder.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    // The span click sends 1001 with no data.
                    observer.handleMessage(1001, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            }, 0, clickableBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE583")), 0, clickableBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("如扫描不成功，可切换成");
            builder.append(clickableBuilder);
            tipText.setText(builder);
            // 设置能点击
            tipText.setMovementMethod(LinkMovementMethod.getInstance());
            // 点击时的高亮背景色为40%不透明度的黑色。
            tipText.setHighlightColor(Color.parseColor("#66000000"));
            // backButton
            backButton = new ImageView(getContext());
            LayoutParams backButtonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            backButton.setLayoutParams(backButtonLayoutParams);
            int back = ResourcesManager.instance().dipToPx(15);
            backButton.setPadding(back, back, back, back);
            backButton.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_back));
            // manualInputText
            manualInputText = new TextView(getContext());
            LayoutParams manualInputTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            manualInputTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            manualInputTextLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(12);
            manualInputText.setLayoutParams(manualInputTextLayoutParams);
            manualInputText.setSingleLine();
            manualInputText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            manualInputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(13));
            manualInputText.setTextColor(Color.WHITE);
            manualInputText.setText("如果扫描不成功，可手动输入答案 >");

            // Add order sets drawing order: rootLayout, which hosts the preview, is added first so
            // the mask, texts and back button draw on top of it.
            this.addView(rootLayout);
            this.addView(maskView);
            this.addView(titleText);
            this.addView(tipText);
            this.addView(backButton);
            this.addView(manualInputText);
        }

        private void bindListeners() {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The back button sends message -2 with no data.
                    observer.handleMessage(-2, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            previewListener = new CameraPreview.PreviewListener() {
                @Override
                public void onPreviewFrame(byte[] data, final int width, final int height, int horiViewAngle) {
                    // Reads the mask's ratios on every frame so they match the current mask. The
                    // data, width, height and the two ratios go under keys 74 to 78 with message
                    // 1000, and the cargo is released once handleMessage returns.
                    CameraMaskView.RatioBean ratio = maskView.getRatio();
                    Cargo cargo = Cargo.obtain();
                    cargo.put(74, data);
                    cargo.put(75, width);
                    cargo.put(76, height);
                    cargo.put(77, ratio.getwRadio());
                    cargo.put(78, ratio.gethRadio());
                    observer.handleMessage(1000, cargo, null);
                    cargo.release();
                }

                @Override
                public void cameraNotFound() {
                }
            };
            manualInputText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    observer.handleMessage(1003, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        private void addCameraPreview(){
            // 预览控件尚未加入容器时才添加
            if (getCameraPreview().getParent() == null) {
                rootLayout.addView(cameraPreview);
            }
        }

        /**
         * 清除 previewListener
         */
        private void clearPreviewListener() {
            // Goes through getCameraPreview, so if no preview exists, one is created without being
            // added, only to have its listener cleared.
            getCameraPreview().setPreviewListener(null);
        }

        private void attachPreviewListener() {
            getCameraPreview().setPreviewListener(previewListener);
        }

        /**
         * 清除相机，即删除可重用的cameraPreview
         */
        public void clearCamera() {
            // uninstallCamera nulls the field only when the preview was in a container. Clearing
            // it here also drops a preview that was never added, so the next use builds a new one.
            uninstallCamera();
            cameraPreview = null;
        }

        /**
         * 安装相机
         */
        public void installCamera() {
            addCameraPreview();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Runs after the base measure, so the mask's viewport is read on each pass. The title
            // sits 44dp above the viewport top and the tip 28dp below its bottom; for example, a
            // top of 400px at 3x density gives a title topMargin of 400 - 132 = 268px. FrameLayout
            // applies these margins when it lays out its children.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            RectF viewPortRect = maskView.getViewPortRect();
            LayoutParams titleParams = (LayoutParams) titleText.getLayoutParams();
            titleParams.topMargin = (int) (viewPortRect.top - ResourcesManager.instance().dipToPx(44));

            LayoutParams tipParams = (LayoutParams) tipText.getLayoutParams();
            tipParams.topMargin = (int) (viewPortRect.bottom + ResourcesManager.instance().dipToPx(28));
        }

        public void reset() {
            clearCamera();
        }

        /**
         * 开始检测：设置预览回调并开始扫描动画
         */
        public void startDetect() {
            // Attaching the listener creates a preview if none exists, but only installCamera adds
            // one to the screen.
            attachPreviewListener();
            maskView.startScanAnimation();
        }

        public void stopDetect() {
            // Detaching the listener stops frames from reaching the controller, while the preview
            // itself stays installed.
            clearPreviewListener();
            maskView.stopScanAnimation();
        }

        public void uninstallCamera() {
            uninstallCameraPreview();
        }

        /**
         * 卸载相机预览，是安装的对称操作。
         */
        public void uninstallCameraPreview() {
            // There is nothing to do without a preview. A preview with no parent is kept, so a
            // later install re-adds that same instance.
            if (cameraPreview == null) {
                return;
            }
            ViewParent parent = cameraPreview.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(cameraPreview);
                cameraPreview = null;
                // After removal the field is nulled and a garbage collection is requested, so the
                // next getCameraPreview builds a new preview.
                System.gc();
            }
        }

        private CameraPreview getCameraPreview() {
            // Builds a full-size preview on first use and returns that same instance until
            // something sets the field back to null.
            if (cameraPreview == null) {
                cameraPreview = new CameraPreview(getContext());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                cameraPreview.setLayoutParams(layoutParams);
            }
            return cameraPreview;
        }
    }
}
