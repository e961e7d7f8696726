/*
 * Installs the eye-protection overlay. When the feature is initialised with a non-null root, it
 * creates an OpenClassEyeProtectionView from the root's context and adds it; with a null root only
 * the base initialisation runs.
 */
package com.sybelio.library.liveroom.feature.eye;

import android.content.Context;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;

public class EyeFeature extends AbstractFeature {
    public EyeFeature(Context context, FeatureEnum featureEnum) {
        super(context, featureEnum);
    }

    @Override
    public String feature() {
        return FeatureEnum.EYE_BOARD.name();
    }

    @Override
    public void initialFeature(ViewGroup rootView) {
        super.initialFeature(rootView);
        if (rootView != null) {
            OpenClassEyeProtectionView openClassEyeProtectionView = new OpenClassEyeProtectionView(rootView.getContext());
            addView(openClassEyeProtectionView);
        }
    }
}
