/*
 * Main-board feature that uses the root view group for both contexts and reports ROOT_BOARD as its
 * key.
 */
package com.sybelio.library.liveroom.manager.feature.main;

import android.view.ViewGroup;

import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;

public class RootBoardFeature extends AbstractMainFeature {

	public RootBoardFeature(ViewGroup rootViewContext) {
		super(rootViewContext);
	}

	@Override
	public String feature() {
		return FeatureEnum.ROOT_BOARD.name();
	}

}
