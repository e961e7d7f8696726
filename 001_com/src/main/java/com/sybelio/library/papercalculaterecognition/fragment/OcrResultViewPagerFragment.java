/*
 * Shows one photographed worksheet page in a pager and paints grading results over it. The host
 * sets the picture id, local path, upload state, result and preview flag through the setters
 * before the view is built, because onCreateView reads them only once. In preview mode the image
 * comes from a Glide download of the result's imgUrl; otherwise it is decoded from the local path.
 * showResult paints per-answer status icons and per-form outlines onto a mutable copy and hands
 * the copy and the form list to RectView. Between onViewCreated and onDestroy, event-center
 * messages whose payload matches the picture id update uploadState, run or stop the scanning
 * animation, or redraw with a new result.
 */
package com.sybelio.library.papercalculaterecognition.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.bean.OcrMentalImageDetailBean;
import com.sybelio.library.papercalculaterecognition.manager.OrcSourceLoader;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.util.CompressImageUtil;
import com.sybelio.library.papercalculaterecognition.view.PaperLoadingView;
import com.sybelio.library.papercalculaterecognition.view.RectView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OcrResultViewPagerFragment extends Fragment implements View.OnClickListener, EventCenterManager.OnHandleEventListener {
    private RectView rectImageView;
    private View rootView;
    private int number;
    /**
     * Picture id; every event case compares its payload against this value.
     */
    private long id;
    /**
     * Decides in onCreateView whether a stored result is drawn; the waiting, going, failed and
     * unidentifiable values show the plain image instead.
     */
    private String uploadState;
    private OcrMentalImageDetailBean result;
    private String imagePath;
    /**
     * Decoded source image; showResult decodes it again and restoreViewState reports its pixel
     * size.
     */
    private Bitmap originalBitmap;
    /**
     * Mutable ARGB_8888 copy of originalBitmap that the icons and outlines are painted onto.
     */
    private Bitmap drawnBitmap;
    /**
     * Created in showResult just before drawing; both drawing helpers rely on it being non-null,
     * which holds because showResult is their only caller.
     */
    private Paint paint;
    private PaperLoadingView loadingView;
    private ImageView scanImageView;
    private ObjectAnimator scanAnimator;
    /**
     * Id carried by the most recent 77015 event; case 77023 has no id payload of its own and
     * compares against this value instead.
     */
    private Long eventId;
    private ArrayList<OcrMentalImageDetailBean.FormsBean> forms;
    /**
     * Center and scale are captured from RectView in restoreViewState; center stays null until
     * then, which keeps onCenterChanged inert.
     */
    private PointF center;
    private float scale = 1.0f;
    private boolean fromPreview = false;
    /**
     * Local file of the Glide download in preview mode; showResult decodes the image from here
     * when fromPreview is set.
     */
    private String absolutePath;
    private boolean isParentApp;
    /**
     * Left edge of the last icon drawn, rewritten on every drawStatusIcon call; distinct from that
     * method's local iconleft.
     */
    private int iconLeft;
    private ImageView placeholderImage;
    private TextView placeholderText;
    private View placeholderView;
    private String label;

    public String getAbsolutePath() {
        // Callers get an empty string rather than null before the download has finished.
        return absolutePath == null ? "" : absolutePath;
    }

    public void imageCameraScanAnimStatus() {
        scanImageView.setVisibility(View.VISIBLE);
        if (scanAnimator == null) {
            // The animator is created on the first call only, so its travel distance uses the root
            // view's height at that moment. For example, a height of 1000 gives a slide from 0 to
            // 1020 over 3 s that restarts from the top indefinitely.
            scanAnimator = ObjectAnimator.ofFloat(scanImageView, "translationY", 0, rootView.getHeight() + 20);
            scanAnimator.setDuration(3000);
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        scanAnimator.start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // No per-view handling; the click is only reported to analytics.
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.orc_viewpager_layout, container, false);
        isParentApp = Utils.isStringEquals("17Parent", BaseAppInfoConfig.getAppKey());

        rectImageView = rootView.findViewById(R.id.scale_imageview);
        scanImageView = rootView.findViewById(R.id.iv_paper_scan_photo);
        SampleToolsManager.getInstance().setBackGround(scanImageView,
                R.drawable.img_common_papr_camera_scan, R.drawable.img_common_papr_camera_scan_yqx);
        loadingView = rootView.findViewById(R.id.loading_view);
        // Preview mode loads only when a result is present, since the image URL comes from that
        // result.
        if (fromPreview) {
            loadingView.setVisibility(View.VISIBLE);
            if (result != null) {
                String imgUrl = result.imgUrl;
                // SimpleTarget callbacks arrive on the main thread, so the views can be changed
                // directly.
                Glide.with(getActivity()).asFile().load(imgUrl).into(new SimpleTarget<File>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // Either view can already be null here, and then the callback does
                        // nothing.
                        if (loadingView == null || rectImageView == null) {
                            return;
                        }
                        loadingView.setVisibility(View.GONE);
                        if (resource != null) {
                            // Saved so that showResult, which decodes from absolutePath in preview
                            // mode, can read the same file.
                            absolutePath = resource.getAbsolutePath();
                            if (!Utils.isStringEmpty(absolutePath)) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                originalBitmap = BitmapFactory.decodeFile(absolutePath, options);
                                if (originalBitmap != null) {
                                    if (result != null) {
                                        showResult(result);
                                    } else {
                                        rectImageView.setImage(ImageSource.bitmap(originalBitmap));
                                    }
                                } else {
                                    // If decoding fails, the view loads the file by URI itself; no
                                    // results are drawn in this case.
                                    rectImageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
                                }
                            }
                        }
                    }
                });
            }
        } else {
            if (!Utils.isStringEmpty(imagePath)) {
                originalBitmap = CompressImageUtil.decodeBitmapAdjust(imagePath);

                if (originalBitmap != null) {
                    // A result is drawn only when uploadState is none of these four values, for
                    // example "upload_succeed" or null, and a result has been set.
                    if ("upload_waiting".equals(uploadState) || "upload_going".equals(uploadState)) {
                        rectImageView.setImage(ImageSource.bitmap(originalBitmap));
                    } else if ("upload_failed".equals(uploadState)) {
                        rectImageView.setImage(ImageSource.bitmap(originalBitmap));
                    } else if ("upload_unidentifiable".equals(uploadState)) {
                        rectImageView.setImage(ImageSource.bitmap(originalBitmap));
                    } else if (result != null) {
                        showResult(result);
                    } else {
                        rectImageView.setImage(ImageSource.bitmap(originalBitmap));
                    }
                } else {
                    // Decoding failed, so the image is handed over by path without overlays.
                    rectImageView.setImage(ImageSource.uri(imagePath));
                }
            }
        }

        rectImageView.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {
                scale = newScale;
            }

            @Override
            public void onCenterChanged(PointF newCenter, int origin) {
                // Nothing happens until restoreViewState has stored a center, which it does only
                // after showResult has run.
                if (newCenter == null || center == null) {
                    return;
                }
                float pr = newCenter.x - center.x;
                float pt = newCenter.y - center.y;
                if (forms != null) {
                    for (int j = 0; j < forms.size(); j++) {
                        List<OcrMentalImageDetailBean.FormsBean.CoordinateBean> coordinate = forms.get(j).coordinate;
                        if (coordinate != null) {
                            for (int k = 0; k < coordinate.size(); k++) {
                                coordinate.get(k).coordX = coordinate.get(k).coordX;
                                coordinate.get(k).coordY = coordinate.get(k).coordY;
                            }
                        }
                    }
                    // Each pan pushes the form list to RectView again.
                    rectImageView.setRectList(forms);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventListeners in onViewCreated.
        unregisterEventListeners();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        // Each case acts only when the event's id equals this page's id, so one event stream can
        // serve every page of the pager.
        switch (eventMessage.mEvent) {
            case 77014:
                // This payload is a result bean; a match marks the upload as succeeded and redraws
                // with the new result.
                OcrMentalImageDetailBean result = (OcrMentalImageDetailBean) eventMessage.mObject;
                if (id == result.pictureId) {
                    uploadState = "upload_succeed";
                    showResult(result);
                }
                break;
            case 77016:
                // The payload is unboxed to a long, so it must be a non-null Long.
                long mobjId1 = (long) eventMessage.mObject;
                if (id == mobjId1) {
                    uploadState = "upload_failed";
                }
                break;
            case 77023: //无法识别，比较的是上一次记录的 eventId
                if (eventId != null && id == eventId) {
                    uploadState = "upload_unidentifiable";
                }
                break;
            case 77015:
                // eventId is stored before the comparison, so it is overwritten even when the
                // event belongs to another page.
                eventId = (Long) eventMessage.mObject;
                if (id == eventId) {
                    // The animator is null if the scan animation never started for this page.
                    if (scanAnimator != null) {
                        scanAnimator.end();
                        scanImageView.setVisibility(View.GONE);
                    }
                }
                break;
            case 77013:
                long mobjId4 = (long) eventMessage.mObject;
                if (id == mobjId4) {
                    // Starts the scan animation, or restarts it if it was created before.
                    imageCameraScanAnimStatus();
                }
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are added only once the view exists, because the handlers touch the views.
        registerEventListeners();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    /**
     * Like the other setters, this must be called before onCreateView; later changes take effect
     * only when showResult runs again.
     */
    public void setFromPreview(boolean fromPreview) {
        this.fromPreview = fromPreview;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPath(String path) {
        this.imagePath = path;
    }

    public void setResult(OcrMentalImageDetailBean result) {
        this.result = result;
    }

    public void setState(String uploadState) {
        this.uploadState = uploadState;
    }

    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        Log.e("ccc", "zoomImg:width +" + width + "====" + newWidth);
        Log.e("ccc", "zoomImg:height +" + height + "====" + newHeight);
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 返回一个 13dp 的空白位图，matrix 未被使用
        Bitmap bitmap = Bitmap.createBitmap(Utils.dip2px(getContext(), 13), Utils.dip2px(getContext(), 13), Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    private void unregisterEventListeners() {
        // Removes the same six codes that registerEventListeners adds.
        EventCenterManager.deleteEventListener(77013, this);// 开始上传
        EventCenterManager.deleteEventListener(77014, this);// 上传成功
        EventCenterManager.deleteEventListener(77015, this);
        EventCenterManager.deleteEventListener(77016, this);// 上传失败
        EventCenterManager.deleteEventListener(77018, this);
        EventCenterManager.deleteEventListener(77023, this);
    }

    private void restoreViewState() {
        // The image view has no state until an image is ready, so a null state keeps the earlier
        // center and scale.
        ImageViewState imageViewState = rectImageView.getState();
        if (imageViewState != null) {
            center = imageViewState.getCenter();
            scale = imageViewState.getScale();
        }

        if (originalBitmap != null) {
            // Passes the decoded image's width and height in pixels to the OrcSourceLoader
            // singleton.
            OrcSourceLoader.getInstance().setScreen(originalBitmap.getWidth(), originalBitmap.getHeight());
        }
    }

    private String loadCachedFile(String url) {
        String absolutePath = "";
        try {
            // submit().get() blocks until Glide finishes; with onlyRetrieveFromCache an uncached
            // URL fails, and any failure, including a call from the main thread, returns "".
            File file = Glide.with(getActivity()).asFile().apply(new RequestOptions().priority(Priority.HIGH)
                    .onlyRetrieveFromCache(true)).load(url).submit().get();
            if (file != null && file.exists()) {
                absolutePath = file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return absolutePath;
    }

    private void drawStatusIcon(Canvas canvas, int judge, List<OcrMentalImageDetailBean.FormsBean.AnswersBean.CoordinateBeanX> coordinate) {
        canvas.save();
        // The icon needs at least four points, since it reads points 1 and 2 of a four-point box.
        if (coordinate == null || coordinate.size() <= 3) {
            return;
        }
        OcrMentalImageDetailBean.FormsBean.AnswersBean.CoordinateBeanX ob;
        // Of points 1 and 2, the one further right fixes the icon's x anchor.
        if (coordinate.get(1).coordX > coordinate.get(2).coordX) {
            ob = coordinate.get(1);
        } else {
            ob = coordinate.get(2);
        }
        int iconleft = ob.coordX;
        // The vertical midpoint of points 1 and 2, for example y values 100 and 140 give 120.
        int iconTop = coordinate.get(1).coordY + (coordinate.get(2).coordY - coordinate.get(1).coordY) / 2;
        // Values 0 and 3 draw the mark icon, 1 the success icon and 4 the unidentifiable icon; any
        // other judge draws nothing.
        if (judge == 0
                || judge == 3) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ai_mark_icon);
            int width = canvas.getWidth();
            // Keeps the icon inside the canvas. With width 1000 and a 40-pixel icon, x 980 clamps
            // to 960, while x 500 becomes 513.
            if (iconleft + bitmap.getWidth() > width) {
                iconLeft = width - bitmap.getWidth();
            } else {
                iconLeft = iconleft + bitmap.getWidth() / 3;
            }
            // Drawn at iconTop minus half the icon's width, which centers it vertically on the
            // midpoint.
            canvas.drawBitmap(bitmap, iconLeft,
                    iconTop - bitmap.getWidth() / 2, paint);
        } else if (judge == 1) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ai_successful_icon);

            int width = canvas.getWidth();
            if (iconleft + bitmap.getWidth() > width) {
                iconLeft = width - bitmap.getWidth();
            } else {
                iconLeft = iconleft + bitmap.getWidth() / 3;
            }
            canvas.drawBitmap(bitmap, iconLeft,
                    iconTop - bitmap.getWidth() / 2, paint);
        } else if (judge == 4) { //无法识别
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ai_unidentification_icon);
            int width = canvas.getWidth();
            if (iconleft + bitmap.getWidth() > width) {
                iconLeft = width - bitmap.getWidth();
            } else {
                iconLeft = iconleft + bitmap.getWidth() / 3;
            }
            canvas.drawBitmap(bitmap, iconLeft,
                    iconTop - bitmap.getWidth() / 2, paint);
        }
        canvas.restore();
    }

    private void showResult(OcrMentalImageDetailBean result) {
        // Stored in the field so the center-change listener can push the same list to RectView.
        forms = result.forms;
        // The image is decoded fresh on every call, so repeated results start from an unmarked
        // image.
        if (fromPreview) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            originalBitmap = BitmapFactory.decodeFile(absolutePath, options);
        } else {
            originalBitmap = CompressImageUtil.decodeBitmapAdjust(imagePath);
        }
        // Without a bitmap or forms, the plain image is shown by URI, yet restoreViewState still
        // runs.
        if (originalBitmap == null || forms == null) {
            if (fromPreview) {
                rectImageView.setImage(ImageSource.uri(absolutePath));
            } else {
                rectImageView.setImage(ImageSource.uri(imagePath));
            }
            restoreViewState();
            return;
        }

        // A mutable copy is needed because a Canvas can only draw into a mutable bitmap.
        drawnBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        paint = new Paint();

        Canvas canvas = new Canvas(drawnBitmap);
        rectImageView.setRectList(forms);
        for (int i = 0; i < forms.size(); i++) {
            OcrMentalImageDetailBean.FormsBean formsBean = forms.get(i);
            if (formsBean != null) {
                List<OcrMentalImageDetailBean.FormsBean.AnswersBean> answers = formsBean.answers;
                List<OcrMentalImageDetailBean.FormsBean.CoordinateBean> coordinate = formsBean.coordinate;
                if (answers != null) {
                    // One status icon per answer, placed from that answer's own coordinates.
                    for (int j = 0; j < answers.size(); j++) {
                        int judge = answers.get(j).judge;
                        drawStatusIcon(canvas, judge, answers.get(j).coordinate);
                    }
                }

                // The form outline depends on the form's judge; values other than 0, 3 and 4 draw
                // no outline.
                int judge = formsBean.judge;
                if (judge == 0
                        || judge == 3) { //画边框
                    drawCoordinateOutline(canvas, coordinate, true);
                } else if (judge == 4) { //无法识别
                    drawCoordinateOutline(canvas, coordinate, false);
                }
            }
        }
        rectImageView.setImage(ImageSource.bitmap(drawnBitmap));
        if (fromPreview) {
            // Sent synchronously, and only in preview mode.
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77033));
        }
        // Runs after setImage so the captured state and reported size belong to the new image.
        restoreViewState();
    }

    private void drawCoordinateOutline(Canvas canvas,
                                       List<OcrMentalImageDetailBean.FormsBean.CoordinateBean> coordinate, boolean isRed) {
        // Fewer than four points leaves the form without an outline.
        if (coordinate == null || coordinate.size() <= 3) {
            return;
        }
        float leftDownX = coordinate.get(0).coordX;
        float leftDownY = coordinate.get(0).coordY;
        float leftTopX = coordinate.get(1).coordX;
        float leftTopY = coordinate.get(1).coordY;
        float rightTopX = coordinate.get(2).coordX;
        float rightTopY = coordinate.get(2).coordY;
        float rightDownX = coordinate.get(3).coordX;
        float rightDownY = coordinate.get(3).coordY;
        // drawLines takes endpoint pairs, so these 16 floats form four segments, 0 to 1, 1 to 2, 2
        // to 3 and 3 back to 0, closing the box.
        float[] call = {leftDownX, leftDownY, leftTopX, leftTopY,
                leftTopX, leftTopY, rightTopX, rightTopY,
                rightTopX, rightTopY, rightDownX, rightDownY,
                rightDownX, rightDownY, leftDownX, leftDownY};
        if (isRed) {
            paint.setColor(Color.RED);
        } else {
            paint.setColor(Color.parseColor("#2EAAF7"));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // The width is in bitmap pixels, so it grows or shrinks on screen with the image's zoom.
        paint.setStrokeWidth(2f);
        canvas.drawLines(call, paint);
    }

    private void registerEventListeners() {
        // Called from onViewCreated; each code listed here is also removed in
        // unregisterEventListeners.
        EventCenterManager.addEventListener(77013, this);// 开始上传
        EventCenterManager.addEventListener(77014, this);// 上传成功
        EventCenterManager.addEventListener(77015, this);
        EventCenterManager.addEventListener(77016, this);// 上传失败
        EventCenterManager.addEventListener(77018, this);
        EventCenterManager.addEventListener(77023, this);
    }

    /**
     * This override and the two below only forward lifecycle changes to the analytics helper after
     * calling super.
     */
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
