/*
 * Base for main-board features: hands the root view group to AbstractFeature, by default also as
 * the view context, and leaves initialFeature empty for subclasses.
 */
package com.sybelio.library.liveroom.manager.feature.main;

import android.view.ViewGroup;

import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;

public abstract class AbstractMainFeature extends AbstractFeature {

	public AbstractMainFeature(ViewGroup rootViewContext) {
		super(rootViewContext, rootViewContext);

	}
	
	public AbstractMainFeature(ViewGroup rootViewContext,ViewGroup viewContext){
			super(rootViewContext,viewContext);
	}
	
	@Override
	public void initialFeature(ViewGroup viewContext) {
	}
}
