/*
 * Holds one image request's settings and runs it through Glide. ConfigBuilder collects a source,
 * placeholder and error drawables, transformations, cache settings and a listener; into() copies
 * them into a new LoaderOptions and calls load(). load does nothing when its context is null or
 * belongs to a finishing or destroyed Activity. Otherwise it picks a file over a url as the model,
 * builds RequestOptions and wraps the listener. It then draws into an ImageView, or sets the
 * result as the background of any other view.
 */
package com.sybelio.library.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.sybelio.library.imageloader.transformation.RoundRectTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 一次图片加载的参数。由 {@link ConfigBuilder} 收集，into() 时交给 Glide 执行。
 */
public class LoaderOptions {

	/**
	 * May be null; load then falls back to the target view's context.
	 */
	private final Context context;
	private final String url;
	private final File file;
	private final int placeHolderResId;
	private final int errorResId;
	private final int gifResId;
	private final boolean asCircle;
	private final int rectRoundCorner;
	private final List<Transformation<Bitmap>> transformations;
	private final DiskCacheStrategy diskCacheStrategy;
	private final boolean skipMemoryCache;
	private final ImageDownloadListener downloadListener;

	public LoaderOptions(ConfigBuilder builder) {
		this.context = builder.context;
		this.url = builder.url;
		this.file = builder.file;
		this.placeHolderResId = builder.placeHolderResId;
		this.errorResId = builder.errorResId;
		this.gifResId = builder.gifResId;
		this.asCircle = builder.asCircle;
		this.rectRoundCorner = builder.rectRoundCorner;
		// Shares the builder's list object rather than copying it.
		this.transformations = builder.transformations;
		this.diskCacheStrategy = builder.diskCacheStrategy;
		this.skipMemoryCache = builder.skipMemoryCache;
		this.downloadListener = builder.downloadListener;
	}

	public int getGifResId() {
		return gifResId;
	}

	/**
	 * 下载/加载结果回调。成功时回传加载的地址。
	 */
	public interface ImageDownloadListener {
		void downloadProgress(Object o, int progress);

		void downloadError(Object o, String message);

		void downloadSuccess(Object o);
	}

	/**
	 * Activity 已经销毁时不再发起加载(Glide 会抛异常)。
	 */
	private static boolean isContextInvalid(Context context) {
		// A null context counts as invalid, so nothing is loaded.
		if (context == null) {
			return true;
		}
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			return activity.isFinishing() || activity.isDestroyed();
		}
		// Application and other non-Activity contexts are treated as usable.
		return false;
	}

	/**
	 * A file wins over a url when both are set; with no file and a null or empty url the model is
	 * null, which is the case the fallback drawable set in buildRequestOptions covers.
	 */
	private Object getModel() {
		if (file != null) {
			return file;
		}
		if (!TextUtils.isEmpty(url)) {
			// The url is passed through change2WebPPath before Glide sees it.
			return ImageLoaderUtils.change2WebPPath(url);
		}
		return null;
	}

	private RequestOptions buildRequestOptions() {
		RequestOptions options = new RequestOptions();
		// Zero means "not set", so resource id 0 is never applied.
		if (placeHolderResId != 0) {
			options = options.placeholder(placeHolderResId);
		}
		if (errorResId != 0) {
			// The error id also serves as fallback for a null model; without an error id the
			// placeholder is the fallback, e.g. placeHolder(A) alone shows A while loading and for
			// a null model.
			options = options.error(errorResId).fallback(errorResId);
		} else if (placeHolderResId != 0) {
			options = options.fallback(placeHolderResId);
		}
		if (diskCacheStrategy != null) {
			options = options.diskCacheStrategy(diskCacheStrategy);
		}
		// Applied every time, so the default false keeps the memory cache on.
		options = options.skipMemoryCache(skipMemoryCache);

		// A copy, so the corner and circle steps below are not added to the builder's list; order
		// is custom transforms, then rounded corners, then circle crop.
		List<Transformation<Bitmap>> all = new ArrayList<>(transformations);
		if (rectRoundCorner > 0) {
			all.add(new RoundRectTransform(rectRoundCorner));
		}
		if (asCircle) {
			all.add(new CircleCrop());
		}
		// One transform is applied directly, several go into a MultiTransformation in list order,
		// none leaves Glide's defaults; e.g. transform(x) plus asCircle() gives [x, CircleCrop].
		if (all.size() == 1) {
			options = options.transform(all.get(0));
		} else if (all.size() > 1) {
			options = options.transform(new MultiTransformation<Bitmap>(all));
		}
		return options;
	}

	private void load(View targetView) {
		Context ctx = context != null ? context : targetView.getContext();
		if (isContextInvalid(ctx)) {
			return;
		}
		// Kept final so the listener can report the model that was requested.
		final Object model = getModel();
		RequestManager manager = Glide.with(ctx);
		RequestBuilder<Drawable> request = manager.load(model).apply(buildRequestOptions());
		if (downloadListener != null) {
			request = request.listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object m, Target<Drawable> target, boolean isFirstResource) {
					// Glide may pass a null exception, so a fixed message stands in.
					downloadListener.downloadError(m, e == null ? "load failed" : e.getMessage());
					// Returning false lets Glide go on and show the error drawable on the target.
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object m, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					// No intermediate progress is reported; 100 comes just before success.
					downloadListener.downloadProgress(m, 100);
					// Reports this request's model (file path or rewritten url) as a string, not
					// Glide's m argument; a null model gives null.
					downloadListener.downloadSuccess(model == null ? null : String.valueOf(model));
					return false;
				}
			});
		}
		if (targetView instanceof ImageView) {
			request.into((ImageView) targetView);
		} else {
			// 非 ImageView 的控件把图片设为背景
			request.into(new CustomViewTarget<View, Drawable>(targetView) {
				@Override
				protected void onResourceCleared(@Nullable Drawable placeholder) {
					view.setBackground(placeholder);
				}

				@Override
				public void onLoadFailed(@Nullable Drawable errorDrawable) {
					view.setBackground(errorDrawable);
				}

				@Override
				public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
					view.setBackground(resource);
				}
			});
		}
	}

	/**
	 * Every setter returns the builder; scalar settings keep the last value given, while
	 * transform() adds to a list.
	 */
	public static class ConfigBuilder {
		private Context context;
		private String url;
		private File file;
		private int placeHolderResId;
		private int errorResId;
		private int gifResId;
		private boolean asCircle;
		private int rectRoundCorner;
		private final List<Transformation<Bitmap>> transformations = new ArrayList<>();
		private DiskCacheStrategy diskCacheStrategy;
		private boolean skipMemoryCache;
		private ImageDownloadListener downloadListener;

		public ConfigBuilder(Context context) {
			this.context = context;
		}

		public ConfigBuilder url(String url) {
			this.url = url;
			return this;
		}

		/**
		 * A null or empty path leaves any earlier file in place.
		 */
		public ConfigBuilder file(String filePath) {
			if (!TextUtils.isEmpty(filePath)) {
				this.file = new File(filePath);
			}
			return this;
		}

		/**
		 * Unlike the String overload, null is stored as given and clears an earlier file.
		 */
		public ConfigBuilder file(File file) {
			this.file = file;
			return this;
		}

		public ConfigBuilder placeHolder(int resId) {
			this.placeHolderResId = resId;
			return this;
		}

		public ConfigBuilder error(int resId) {
			this.errorResId = resId;
			return this;
		}

		public ConfigBuilder gif(int resId) {
			this.gifResId = resId;
			return this;
		}

		public ConfigBuilder asCircle() {
			this.asCircle = true;
			return this;
		}

		/**
		 * 圆角，单位 dp
		 */
		public ConfigBuilder rectRoundCorner(int radiusDp) {
			// Kept in dp and converted by RoundRectTransform; 0 or less means no rounding.
			this.rectRoundCorner = radiusDp;
			return this;
		}

		@SafeVarargs
		public final ConfigBuilder transform(Transformation<Bitmap>... transformations) {
			// Calls accumulate, so transforms from earlier calls stay.
			if (transformations != null) {
				this.transformations.addAll(Arrays.asList(transformations));
			}
			return this;
		}

		public ConfigBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
			this.diskCacheStrategy = strategy;
			return this;
		}

		public ConfigBuilder isSkipMemoryCache(boolean skip) {
			this.skipMemoryCache = skip;
			return this;
		}

		public ConfigBuilder setDownloadListener(ImageDownloadListener listener) {
			this.downloadListener = listener;
			return this;
		}

		public void into(View targetView) {
			// A null view ends the chain without loading.
			if (targetView == null) {
				return;
			}
			// Each call copies the builder's current values into a new LoaderOptions and starts
			// the load.
			new LoaderOptions(this).load(targetView);
		}
	}
}
