/*
 * A non-cancelable dialog showing an image with a close icon and a click area sized to 40 percent
 * of the image height. Call setImgBitmap before showing, because onCreate reads the bitmap's size
 * to lay out both views. The close icon only dismisses; the click area dismisses and then calls
 * the optional button listener.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Vellavio.mobile.homework.library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class MiddleNewAdDialog extends BaseDialog {

    private ImageView ivClose;
    private ImageView ivImg;
    private View clickArea;
    private View.OnClickListener onButtonClickListener;
    private Bitmap imgBitmap;
    public MiddleNewAdDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.middle_new_ad_dialog);
        // Back presses and outside touches do not close it; it closes through its click handlers
        // or code calling dismiss.
        super.setCancelable(false);
        ivImg = (ImageView) findViewById(R.id.iv_image);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        clickArea = findViewById(R.id.click_area);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses before the listener runs, so the listener sees a closed dialog.
                dismiss();

                if (onButtonClickListener != null) {
                    onButtonClickListener.onClick(v);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        int maxWidthPx = Utils.dip2px(285);
        int maxHeightPx = Utils.dip2px(355);

        // The bitmap's pixel size is halved and then treated as dp; a 600×800 bitmap becomes
        // 300×400 dp before conversion, and integer division drops an odd pixel.
        int bitmapWidthPx = Utils.dip2px(imgBitmap.getWidth() / 2);
        int bitmapHeightPx = Utils.dip2px(imgBitmap.getHeight() / 2);
        ViewGroup.LayoutParams imageViewLayoutParams = ivImg.getLayoutParams();
        ViewGroup.LayoutParams clickAreaLayoutParams = clickArea.getLayoutParams();
        // Example: 300×400 against the 285×355 cap gives ratios 1.053 and 1.127. The larger ratio
        // is used so both sides fit, giving about 266×355 with the aspect ratio kept.
        if (bitmapWidthPx > maxWidthPx || bitmapHeightPx > maxHeightPx) {
            // 按超出最多的一边等比缩小
            float scaleRate = Math.max((float) bitmapWidthPx / maxWidthPx, (float) bitmapHeightPx / maxHeightPx);
            imageViewLayoutParams.width = (int) (bitmapWidthPx / scaleRate);
            imageViewLayoutParams.height = (int) (bitmapHeightPx / scaleRate);
        } else {
            imageViewLayoutParams.width = bitmapWidthPx;
            imageViewLayoutParams.height = bitmapHeightPx;

        }
        // The click area matches the image width and takes 40 percent of its height, truncated; a
        // 355-pixel-high image gets a 142-pixel area.
        clickAreaLayoutParams.width = imageViewLayoutParams.width;
        clickAreaLayoutParams.height = (int) (imageViewLayoutParams.height * 0.4f);
        ivImg.setLayoutParams(imageViewLayoutParams);
        clickArea.setLayoutParams(clickAreaLayoutParams);
        ivImg.setImageBitmap(imgBitmap);

    }

    /**
     * Returns this so setters can be chained before show.
     */
    public MiddleNewAdDialog setOnButtonClickListener(View.OnClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
        return this;
    }

    public MiddleNewAdDialog setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
        return this;
    }

    public MiddleNewAdDialog(Context context, int theme) {
        super(context, theme);
    }

    public MiddleNewAdDialog(Context context, DialogPriority priority) {
        super(context, priority);
    }

    public MiddleNewAdDialog(Context context, int theme, DialogPriority priority) {
        super(context, theme, priority);
    }
}
