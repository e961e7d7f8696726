/*
 * Input-board feature that, once initialised, adds an OpenClassInputView built from its
 * container's context.
 */
package com.sybelio.library.liveroom.glx.feature.input;

import android.content.Context;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;

public class InputFeature extends AbstractFeature {

    public InputFeature(Context context, FeatureEnum featureEnum) {
        super(context, featureEnum);
    }

    @Override
    public String feature() {
        return FeatureEnum.INPUT_BOARD.name();
    }

    @Override
    public void initialFeature(ViewGroup container) {
        super.initialFeature(container);
        // With a null container, nothing is added.
        if (container != null) {
            addView(new OpenClassInputView(container.getContext()));
        }
    }
}
