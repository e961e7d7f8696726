/*
 * Installs the launch video board. With a non-null root, initialFeature creates a LuanchVideoView
 * from the root's context and adds it; no playback starts until that view's luanch method is
 * called with a URL.
 */
package com.sybelio.library.liveroom.feature.luanch;

import android.content.Context;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;

public class LuanchFeature extends AbstractFeature {
    public LuanchFeature(Context context, FeatureEnum featureEnum) {
        super(context, featureEnum);
    }

    @Override
    public String feature() {
        return FeatureEnum.LUANCH_BOARD.name();
    }

    @Override
    public void initialFeature(ViewGroup rootView) {
        super.initialFeature(rootView);
        if (rootView != null) {
            LuanchVideoView luanchVideoView = new LuanchVideoView(rootView.getContext());
            addView(luanchVideoView);
        }
    }
}
