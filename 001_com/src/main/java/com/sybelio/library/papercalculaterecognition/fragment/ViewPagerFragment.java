/*
 * Shows one picked photo in a zoomable view, with an optional error line, as a page of a pager.
 * The host calls setPath and setErrorCode, which write into the arguments Bundle. onCreateView
 * reads both back, chooses how to load the image and maps the error code to its message text.
 */
package com.sybelio.library.papercalculaterecognition.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.util.CompressImageUtil;
import com.sybelio.utils.BitmapUtils;

public class ViewPagerFragment extends Fragment {
    private String path;
    private int errorCode;

    public ViewPagerFragment() {
        // Gives every instance an empty arguments Bundle, so the setters can write into
        // getArguments() before the fragment is attached.
        setArguments(new Bundle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read back from the arguments, which the system keeps when it recreates the fragment.
        path = getArguments().getString("path");
        // getInt returns 0 when no code was stored, and 0 hides the error line below.
        errorCode = getArguments().getInt("errorCode");
        View view = inflater.inflate(R.layout.fragment_viewpager_page, container, false);
        SubsamplingScaleImageView subsaleView = view.findViewById(R.id.scale_imageview);
        // Only a photo with a nonzero reported rotation goes through decodeBitmapAdjust and is
        // shown as a bitmap. A zero rotation, or a decode that returns null, lets the view load
        // the file from the path itself.
        if (BitmapUtils.readPictureDegree(path) != 0) {
            Bitmap bitmap = CompressImageUtil.decodeBitmapAdjust(path);
            if (bitmap != null) {
                subsaleView.setImage(ImageSource.bitmap(bitmap));
            } else {
                subsaleView.setImage(ImageSource.uri(path));
            }
        } else {
            subsaleView.setImage(ImageSource.uri(path));
        }
        TextView errorView = view.findViewById(R.id.tv_error_message);
        // Zero means no error; any other value shows the line, even one that has no text of its
        // own.
        if (errorCode == 0) {
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(errorMessage(errorCode));
        }
        return view;
    }

    /**
     * Both setters are read only in onCreateView, so they must be called before the view is
     * created. They store the value in the arguments, so it survives a recreation.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        getArguments().putInt("errorCode", errorCode);
    }

    public void setPath(String path) {
        this.path = path;
        getArguments().putString("path", path);
    }

    /**
     * Maps each of -1 to -3 and 1 to 4 to a fixed text; anything else, such as 5 or -4, gets the
     * unknown-error text. Zero never reaches here because onCreateView hides the line for it.
     */
    private String errorMessage(int errorCode) {
        String errorMessage;
        if (errorCode == -1) {
            errorMessage = "传入图像错误";
        } else if (errorCode == -2) {
            errorMessage = "申请内存错误";
        } else if (errorCode == -3) {
            errorMessage = "传入图片通道错误";
        } else if (errorCode == 1) {
            errorMessage = "图片太亮，无法上传，请删除后重新选择";
        } else if (errorCode == 2) {
            errorMessage = "可能是光线不足，无法上传，请删除后重新选择";
        } else if (errorCode == 3) {
            errorMessage = "可能是照片太模糊，无法上传，请删除后重新选择";
        } else if (errorCode == 4) {
            errorMessage = "通道类型错误";
        } else {
            errorMessage = "未知错误";
        }
        return errorMessage;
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
