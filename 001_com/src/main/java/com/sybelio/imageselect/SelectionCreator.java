/*
 * Builds picker settings by writing straight into the shared SelectionSpec instance, then opens
 * ImageSelectorActivity for a result. Each setter returns this for chaining. The spec is reset
 * when the creator is made, so settings must be applied after choose() and before forResult().
 */
package com.sybelio.imageselect;

import android.app.Activity;
import android.content.Intent;

import com.sybelio.imageselect.engine.ImageEngine;
import com.sybelio.imageselect.internal.SelectionSpec;
import com.sybelio.imageselect.ui.ImageSelectorActivity;

import java.util.Set;

/**
 * 选图设置的链式构造，forResult 打开选图页
 */
public final class SelectionCreator {

    private final ImageSelector mImageSelector;
    private final SelectionSpec mSelectionSpec;

    SelectionCreator(ImageSelector imageSelector, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        mImageSelector = imageSelector;
        // Resetting here wipes whatever an earlier creator set; two creators alive at once share
        // and overwrite the same object.
        mSelectionSpec = SelectionSpec.getCleanInstance();
        mSelectionSpec.mimeTypeSet = mimeTypes;
        mSelectionSpec.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        mSelectionSpec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    /**
     * 选中的图显示序号
     */
    public SelectionCreator countable(boolean countable) {
        mSelectionSpec.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // Zero or negative counts are rejected; the default from the reset is 1.
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mSelectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    /**
     * 每格的期望宽度(px)，列数按屏宽算
     */
    public SelectionCreator gridExpectedSize(int size) {
        mSelectionSpec.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mSelectionSpec.orientation = orientation;
        return this;
    }

    /**
     * 缩略图相对格子的比例，0 到 1
     */
    public SelectionCreator thumbnailScale(float scale) {
        // The range excludes zero and includes one: 0.0 throws, 1.0 is accepted, and the default
        // is 0.5.
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        mSelectionSpec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSelectionSpec.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        mSelectionSpec.originalable = enable;
        return this;
    }

    /**
     * 原图的最大尺寸(MB)
     */
    public SelectionCreator maxOriginalSize(int size) {
        mSelectionSpec.originalMaxSize = size;
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        mSelectionSpec.autoHideToobar = enable;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = mImageSelector.getActivity();
        // The weak reference may have been cleared, in which case nothing is launched and no
        // result will arrive.
        if (activity == null) {
            return;
        }
        // The intent carries no extras; the settings stay in the SelectionSpec singleton filled in
        // above.
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
