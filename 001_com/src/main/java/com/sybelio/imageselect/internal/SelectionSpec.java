/*
 * Holds one picker session's settings in a single lazily created instance; SelectionCreator resets
 * and fills it, and singleSelectionModeEnabled() derives the selection mode from two of its
 * fields.
 */
package com.sybelio.imageselect.internal;

import android.content.pm.ActivityInfo;

import com.sybelio.imageselect.MimeType;
import com.sybelio.imageselect.engine.ImageEngine;
import com.sybelio.imageselect.engine.impl.GlideEngine;

import java.util.Set;

/**
 * 一次选图的设置，由 SelectionCreator 填写，选图页读取
 */
public final class SelectionSpec {

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public int orientation;
    public boolean countable;
    public int maxSelectable;
    public int gridExpectedSize;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public boolean originalable;
    public int originalMaxSize;
    public boolean autoHideToobar;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 每次 ImageSelector.choose() 都从默认值开始
     */
    public static SelectionSpec getCleanInstance() {
        SelectionSpec selectionSpec = getInstance();
        selectionSpec.reset();
        return selectionSpec;
    }

    private void reset() {
        mimeTypeSet = null;
        mediaTypeExclusive = true;
        showSingleMediaType = false;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        countable = false;
        maxSelectable = 1;
        gridExpectedSize = 0;
        thumbnailScale = 0.5f;
        // A fresh GlideEngine is created on each reset, so a custom engine from a previous session
        // does not carry over.
        imageEngine = new GlideEngine();
        originalable = false;
        originalMaxSize = Integer.MAX_VALUE;
        autoHideToobar = false;
    }

    public boolean singleSelectionModeEnabled() {
        // With the defaults, countable false and maxSelectable 1, this is true; maxSelectable(9)
        // or countable(true) makes it false.
        return !countable && maxSelectable == 1;
    }

    /**
     * The holder class is loaded on the first getInstance() call, which creates the instance once
     * without explicit locking.
     */
    private static final class InstanceHolder {
        private static final SelectionSpec INSTANCE = new SelectionSpec();
    }
}
