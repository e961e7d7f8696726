package com.sybelio.library.liveroom.support.image;

import android.widget.ImageView;

public enum ViewScaleType {
    /**
     * 1、直接拉伸满全整个view
     * 2、将view调整到目标图片的比例
     */
    FIT_INSIDE,

    /**
     * Scale the image uniformly (maintain the image's aspect ratio) so that:<br />
     * <br />
     * 1) Both dimensions (width and height) of the image will be equal to or larger than the corresponding dimension
     * of the view (minus padding)<br />
     * 2) The image is scaled down so that at least one dimension (width or height) will fit exactly in the view (minus
     * padding)
     */
    CROP;


    /**
     * 根据View.ScaleType 返回对应的ViewScaleType
     */
    public static ViewScaleType fromImageView(ImageView imageView) {
        // Scale types that keep the whole image visible map to FIT_INSIDE. CENTER, CENTER_CROP and
        // MATRIX fall to CROP. A null imageView throws NullPointerException.
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return FIT_INSIDE;
            default:
                return CROP;
        }
    }
}
