/*
 * Shows one uploaded paper photo in a zoomable view, with a status panel on top whose title, hint
 * and retake button change with the upload state. The host sets path, id, state, result, count and
 * listener before the view is built, and onCreateView reads them once to pick the first display.
 * After that, events from EventCenterManager update the same panel, but only for the picture whose
 * id matches pictureId. A recognition result is drawn as boxes on a copy of the photo. Button taps
 * go back to the host through UpLoadPictureInterface with this fragment's pictureId.
 */
package com.sybelio.library.papercalculaterecognition.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.bean.AIResultBean;
import com.sybelio.library.papercalculaterecognition.manager.UpLoadPictureInterface;
import com.sybelio.library.papercalculaterecognition.util.CompressImageUtil;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

import java.util.List;

public class UpLoadViewPagerFragment extends Fragment implements View.OnClickListener, EventCenterManager.OnHandleEventListener {
    private View rootView;
    private ImageView scanPhoto;
    private SubsamplingScaleImageView scaleImageView;
    /**
     * Decoded photo; drawResult replaces it each time it runs by decoding the path again.
     */
    private Bitmap bitmap;
    /**
     * Mutable copy of bitmap that carries the drawn boxes, and the image the view shows once a
     * result is drawn.
     */
    private Bitmap annotatedBitmap;
    private Paint paint;
    private String path;
    /**
     * Picture id from the last 77015 event, whichever page it matched; null until one arrives. The
     * 77023 handler acts only when it equals this fragment's pictureId.
     */
    private Long animEndPictureId;

    private View remindLayout;
    private TextView titleView;
    private TextView infoView;
    private TextView retakeView;
    private TextView deleteView;
    private long pictureId;
    private ObjectAnimator scanAnimator;
    /**
     * onCreateView picks the first display from this string, and onClick uses upload_failed to
     * choose re-upload over retake.
     */
    private String state;
    private boolean uploadFailed = false;
    /*识别完成，识别完成文字显示*/
    private int recognizedCount = 0;
    private UpLoadPictureInterface pictureListener;
    private AIResultBean result;
    /*题目数量*/
    private int number;
    private String homeWorkType;

    /**
     * These setters only store values; number, path, state and result are read in onCreateView, so
     * they must be set before the view is created to affect the first display.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public void setId(long id) {
        pictureId = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpLoadPictureInterface(UpLoadPictureInterface pictureInterface) {
        pictureListener = pictureInterface;
    }

    public void setResult(AIResultBean result) {
        this.result = result;
    }

    public void setHomeWorkType(String homeWorkType) {
        this.homeWorkType = homeWorkType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.upload_viewpager_layout, container, false);
        scaleImageView = rootView.findViewById(R.id.scale_imageview);
        scanPhoto = rootView.findViewById(R.id.iv_paper_scan_photo);
        remindLayout = rootView.findViewById(R.id.upload_remind_layout);
        titleView = rootView.findViewById(R.id.tv_title);
        infoView = rootView.findViewById(R.id.tv_info);
        retakeView = rootView.findViewById(R.id.tv_retake);
        deleteView = rootView.findViewById(R.id.tv_delete);
        retakeView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        // With no path, the image view gets no image and the panel stays as inflated.
        if (!Utils.isStringEmpty(path)) {
            // decodeBitmapAdjust may return null; then the view loads straight from the path and
            // no panel text is set.
            bitmap = CompressImageUtil.decodeBitmapAdjust(path);
            if (bitmap != null) {
                // Waiting and uploading hide the panel, failed and unidentifiable show their
                // texts, and succeeded draws boxes only when a result was set; any other state
                // just shows the photo.
                if ("upload_waiting".equals(state)
                    || "upload_going".equals(state)) {
                    /*等待、上传中*/
                    remindLayout.setVisibility(View.GONE);
                    scaleImageView.setImage(ImageSource.bitmap(bitmap));
                } else if ("upload_failed".equals(state)) {
                    /*上传失败*/
                    titleView.setText("上传失败");
                    infoView.setText("可能是网络问题");
                    retakeView.setBackgroundResource(R.drawable.around_corner_white_transparent_padding);
                    retakeView.setText("重新上传");
                    scaleImageView.setImage(ImageSource.bitmap(bitmap));
                    remindLayout.setVisibility(View.VISIBLE);
                } else if ("upload_unidentifiable".equals(state)) {
                    /*无可识别题型*/
                    titleView.setText("无可识别题型");
                    infoView.setText("可能是照片模糊、倾斜、光线过暗导致");
                    retakeView.setBackgroundResource(R.drawable.around_corner_white_transparent);
                    retakeView.setText("重拍");
                    remindLayout.setVisibility(View.VISIBLE);
                    scaleImageView.setImage(ImageSource.bitmap(bitmap));
                } else if ("upload_succeed".equals(state)) {
                    // In this path the title count comes from setNumber, not from the boxes
                    // drawResult counts.
                    if (result != null) {
                        drawResult(result);
                        titleView.setText("已识别" + number + "道题");
                        infoView.setText("未识别题目可能是题型不支持或者照片模糊、倾斜导致");
                        retakeView.setBackgroundResource(R.drawable.around_corner_white_transparent);
                        retakeView.setText("重拍");
                        remindLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Without a result, the succeeded state shows the plain photo and leaves
                        // the panel as inflated.
                        scaleImageView.setImage(ImageSource.uri(path));
                    }
                } else {
                    scaleImageView.setImage(ImageSource.uri(path));
                }
            } else {
                scaleImageView.setImage(ImageSource.uri(path));
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the animator means a later view builds a new one bound to its own scanPhoto
        // rather than the destroyed one.
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed only when the fragment itself is destroyed, while they are added
        // in onViewCreated.
        removeEventListeners();
    }

    /**
     * Registers for the six event codes handled in onHandleEvent; every page receives every event
     * and filters by pictureId.
     */
    private void addEventListeners() {
        EventCenterManager.addEventListener(77013, this);
        EventCenterManager.addEventListener(77014, this);
        EventCenterManager.addEventListener(77015, this);
        EventCenterManager.addEventListener(77016, this);
        EventCenterManager.addEventListener(77018, this);
        EventCenterManager.addEventListener(77023, this);
    }

    private void removeEventListeners() {
        EventCenterManager.deleteEventListener(77013, this);
        EventCenterManager.deleteEventListener(77014, this);
        EventCenterManager.deleteEventListener(77015, this);
        EventCenterManager.deleteEventListener(77016, this);
        EventCenterManager.deleteEventListener(77018, this);
        EventCenterManager.deleteEventListener(77023, this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addEventListeners();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        // Each case except 77023 compares the id it carries with pictureId, so pages for other
        // pictures ignore the event. mObject must be a Long for 77013, 77015, 77016 and 77018, and
        // an AIResultBean for 77014.
        switch (eventMessage.mEvent) {
            case 77013:
                long id = (long) eventMessage.mObject;
                if (pictureId == id) {
                    imageCameraScanAnimStatus();
                }
                break;
            case 77015:
                // Stored before the comparison, so it records the latest ended picture even when
                // that is another page's; 77023 relies on it later.
                animEndPictureId = (Long) eventMessage.mObject;
                if (pictureId == animEndPictureId) {
                    if (scanAnimator != null) {
                        // end() jumps the animator to its final value and stops the infinite
                        // repeat before the scan image is hidden.
                        scanAnimator.end();
                        scanPhoto.setVisibility(View.GONE);
                    }
                }
                break;
            case 77014:
                AIResultBean result = (AIResultBean) eventMessage.mObject;
                if (pictureId == result.pictureId) {
                    state = "upload_succeed";
                    // drawResult adds each boxed form to recognizedCount, which the title then
                    // shows.
                    drawResult(result);
                    titleView.setText("已识别" + recognizedCount + "道题");
                    infoView.setText("未识别题目可能是题型不支持或者照片模糊、倾斜导致");
                    retakeView.setBackgroundResource(R.drawable.around_corner_white_transparent);
                    retakeView.setText("重拍");
                    remindLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 77016:
                long failedId = (long) eventMessage.mObject;
                if (pictureId == failedId) {
                    state = "upload_failed";
                    uploadFailed = true;
                    titleView.setText("上传失败");
                    infoView.setText("可能是网络问题");
                    retakeView.setBackgroundResource(R.drawable.around_corner_white_transparent_padding);
                    retakeView.setText("重新上传");
                    remindLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 77018:
                long notNeedId = (long) eventMessage.mObject;
                if (pictureId == notNeedId) {
                    // Only hides the panel; state is left as it was.
                    remindLayout.setVisibility(View.GONE);
                }
                break;
            case 77023:
                // This event carries no id, so it applies to the picture named by the last 77015
                // event.
                if (animEndPictureId != null && pictureId == animEndPictureId) {
                    state = "upload_unidentifiable";
                    titleView.setText("无可识别题型");
                    infoView.setText("可能是照片模糊、倾斜、光线过暗导致");
                    retakeView.setBackgroundResource(R.drawable.around_corner_white_transparent);
                    retakeView.setText("重拍");
                    remindLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the photo again and copies it as a mutable ARGB_8888 bitmap, since a Canvas needs a
     * mutable target. It then strokes a box for each form whose judge is not 2, counting each one
     * in recognizedCount. Box values are pixels of the decoded bitmap: left 10, top 20, width 100
     * and height 40 become the rectangle from 10,20 to 110,60. If decoding fails or forms is null,
     * the plain photo is loaded from the path.
     */
    private void drawResult(AIResultBean result) {
        List<AIResultBean.FormsBean> forms = result.forms;
        bitmap = CompressImageUtil.decodeBitmapAdjust(path);
        if (bitmap != null && forms != null) {
            annotatedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            paint = new Paint();
            Canvas canvas = new Canvas(annotatedBitmap);
            for (int i = 0; i < forms.size(); i++) {
                int judge = forms.get(i).judge;
                if (judge != 2) {
                    recognizedCount++;
                    AIResultBean.FormsBean.BoxBean box = forms.get(i).box;
                    int left = box.left;
                    int top = box.top;
                    int right = left + box.width;
                    int bottom = top + box.height;
                    drawBox(canvas, left, top, right, bottom);
                }
            }
            scaleImageView.setImage(ImageSource.bitmap(annotatedBitmap));
        } else {
            scaleImageView.setImage(ImageSource.uri(path));
        }
    }

    /**
     * Strokes an unfilled 2-pixel rectangle; the shared paint is reconfigured on every call.
     */
    private void drawBox(Canvas canvas, int left, int top, int right, int bottom) {
        canvas.save();
        paint.setColor(Color.parseColor("#2EAAF7"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(left, top, right, bottom, paint);
        canvas.restore();
    }


    /**
     * 开启扫描动画
     */
    public void imageCameraScanAnimStatus() {
        // Homework type 2 never shows the scan animation.
        if ("2".equals(homeWorkType)) {
            return;
        }
        scanPhoto.setVisibility(View.VISIBLE);
        if (scanAnimator == null) {
            // Built once per view: the travel distance is fixed from rootView's height at the
            // first call and reused on later starts. Each pass takes 3000 ms and restarts from the
            // top until 77015 or onDestroyView stops it.
            scanAnimator = ObjectAnimator.ofFloat(scanPhoto, "translationY", 0, rootView.getHeight() + 20);
            scanAnimator.setDuration(3000);
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scanAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
        scanAnimator.start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int resId = view.getId();
        // The retake button doubles as re-upload when the state is upload_failed, matching the
        // text set for that state.
        if (R.id.tv_retake == resId) {
            if (pictureListener != null) {
                if ("upload_failed".equals(state)) {
                    pictureListener.upLoadAgain(pictureId);
                } else {
                    pictureListener.rephotographPicture(pictureId);
                }
            }
        } else if (R.id.tv_delete == resId) {
            // The panel hides before the host is told, and hides even when no listener is set.
            remindLayout.setVisibility(View.GONE);
            if (pictureListener != null) {
                pictureListener.deletePicture(pictureId);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
