/*
 * Feature module that, when initialised with a container, creates a promotion overlay view from
 * that container's context and adds it to the feature.
 */
package com.sybelio.library.liveroom.glx.feature.recommend;

import android.content.Context;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;

public class RecommendFeature extends AbstractFeature {

    public RecommendFeature(Context context, FeatureEnum featureEnum) {
        super(context, featureEnum);
    }

    @Override
    public String feature() {
        // Reports RECOMMEND_BOARD whatever enum was passed to the constructor.
        return FeatureEnum.RECOMMEND_BOARD.name();
    }

    @Override
    public void initialFeature(ViewGroup viewGroup) {
        super.initialFeature(viewGroup);

        //在这里初始化推广模块
        if (viewGroup != null) {
            // A null container means no overlay view is created.
            OpenClassRecommendView recommendView = new OpenClassRecommendView(viewGroup.getContext());
            addView(recommendView);
        }
    }

}
