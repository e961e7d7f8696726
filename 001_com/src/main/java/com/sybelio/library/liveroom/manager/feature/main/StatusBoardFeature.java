/*
 * Main-board feature that uses the root view group for both contexts and reports STATUS_BOARD as
 * its key.
 */
package com.sybelio.library.liveroom.manager.feature.main;

import android.view.ViewGroup;

import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;

public class StatusBoardFeature extends AbstractMainFeature {

	public StatusBoardFeature(ViewGroup rootViewContext) {
		super(rootViewContext);
	}

	@Override
	public String feature() {
		return FeatureEnum.STATUS_BOARD.name();
	}
}
