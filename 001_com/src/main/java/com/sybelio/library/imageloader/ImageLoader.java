/*
 * Entry point for one image load: starts a ConfigBuilder, and the chain ends with into(view).
 */
package com.sybelio.library.imageloader;

import android.content.Context;

/**
 * 图片加载入口: ImageLoader.with(context).url(..).placeHolder(..).into(view)
 * 具体加载交给 Glide，见 {@link LoaderOptions}。
 */
public class ImageLoader {

	public static LoaderOptions.ConfigBuilder with(Context context) {
		return new LoaderOptions.ConfigBuilder(context);
	}
}
