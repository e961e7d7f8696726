/*
 * A preview tile for a page photo that shows the image, an optional one-based page number, a
 * status label and a selection border. The attribute constructor inflates the layout and binds the
 * child views. Callers then load the image with setImage and drive the label and border through
 * setImageState and setSelectState.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.Vellavio.mobile.homework.middle.R;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.imageloader.transformation.RoundRectTransform;

public class MiddlePreviewImageView extends LinearLayout {
    private Context context;
    /**
     * 图片
     */
    private ImageView previewImage;
    private TextView stateText;
    private View borderView;
    private TextView pageNumText;

    public MiddlePreviewImageView(Context context) {
        super(context);
    }

    private void bindViews(View view) {
        stateText = view.findViewById(R.id.middle_tv_recognize_state);
        previewImage = view.findViewById(R.id.middle_preview_photo_preview);
        // These two lookups run on this layout rather than on the inflated view; both work because
        // inflation attached the children to this view.
        borderView = findViewById(R.id.middle_border_red);
        pageNumText = findViewById(R.id.tv_num_page);
    }

    public void setImage(String url) {
        // Only a placeholder is set here, with no error drawable, unlike the count view.
        ImageLoader.with(context).url(url).transform(new CenterCrop(), new RoundRectTransform(10)).placeHolder(R.drawable.middle_shape_img_def).into(previewImage);
    }

    /**
     * 设置图片状态
     *
     * @param state 0:正常，1:未识别,2:重复,3:无关
     */
    public void setImageState(int state, String pageNum) {
        // A null or empty page number hides the number label.
        if (TextUtils.isEmpty(pageNum)) {
            pageNumText.setVisibility(View.GONE);
        } else {
            pageNumText.setVisibility(View.VISIBLE);
            try {
                // The page number is zero-based and shown one higher: "0" is shown as "1". A
                // non-numeric value has its message printed and leaves the label visible with its
                // previous text.
                pageNum = String.valueOf(Integer.parseInt(pageNum) + 1);
                pageNumText.setText(pageNum);
            } catch (Exception e) {
                System.out.print(e.getMessage());
            }

        }
        // Any state other than 1, 2 or 3, including 0, clears and hides the label. States 1 to 3
        // each show their own text.
        switch (state) {
            default:
                stateText.setText("");
                stateText.setVisibility(View.GONE);
                break;
            case 1:
                stateText.setText("未识别");
                stateText.setVisibility(View.VISIBLE);
                break;
            case 2:
                stateText.setText("重复");
                stateText.setVisibility(View.VISIBLE);
                break;
            case 3:
                stateText.setText("无关练习");
                stateText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置选择状态
     */
    public void setSelectState(boolean isSelect) {
        // The border is visible only while selected and is removed from layout otherwise.
        borderView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
    }


    public MiddlePreviewImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.middle_preview_view_layout, this, true);
        bindViews(view);
    }
}
