/*
 * Default loading screen whose theme and layout come from MultiDexManager, falling back to the
 * bundled preloading layout when no layout id is set.
 */
package com.sybelio.multidex.library;

public class PreLoadingDexActivity extends AbstractLoadingDexActivity {

	@Override
	protected int getThemeId() {
		return MultiDexManager.getInstance().getThemeId();

	}

	@Override
	protected int getLayoutId() {
		int layoutId = MultiDexManager.getInstance().getLayoutId();
		return layoutId <= 0 ? R.layout.mulit_dex_preloading_activity : layoutId;
	}

}
