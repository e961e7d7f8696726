/*
 * Adds the interaction board as a main feature under the CONTAINER_INTERACTION_BOARD name; when it
 * is initialized, it runs the base setup and then binds an InteractionBoardFeatureLayout built on
 * itself as its observer handler.
 */
package com.sybelio.library.liveroom.glx.manager.feature.main;

import android.view.ViewGroup;

import com.sybelio.library.liveroom.glx.manager.feature.layout.InteractionBoardFeatureLayout;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;
import com.sybelio.library.liveroom.manager.feature.main.AbstractMainFeature;

/**
 * 大班互动板书
 */

public class InteractionBoardFeature extends AbstractMainFeature {

    public InteractionBoardFeature(ViewGroup parent) {
        super(parent);
    }

    @Override
    public String feature() {
        return FeatureEnum.CONTAINER_INTERACTION_BOARD.name();
    }

    @Override
    public void initialFeature(ViewGroup container) {
        super.initialFeature(container);
        // The superclass setup on the container runs first, so the layout is bound only after the
        // base setup has finished.
        bingingObserverHandler(new InteractionBoardFeatureLayout(this));
    }

}
