/*
 * Main-board feature keyed as CONTAINER_BOARD. On initialisation it runs the base step first and
 * then binds a MainBoardFeatureLayout, built on this feature, as its observer handler.
 */
package com.sybelio.library.liveroom.manager.feature.main;

import android.view.ViewGroup;

import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;
import com.sybelio.library.liveroom.manager.feature.layout.MainBoardFeatureLayout;

public class MainBodyBoardFeature extends AbstractMainFeature {
	
	public MainBodyBoardFeature(ViewGroup rootViewContext) {
		super(rootViewContext);
	}

	@Override
	public String feature() {
		return FeatureEnum.CONTAINER_BOARD.name();
	}
	
	@Override
	public void initialFeature(ViewGroup viewContext) {
		super.initialFeature(viewContext);
		bingingObserverHandler(new MainBoardFeatureLayout(this));
	}
	
}
