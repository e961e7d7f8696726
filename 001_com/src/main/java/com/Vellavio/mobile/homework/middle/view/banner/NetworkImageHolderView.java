/*
 * Builds one banner page as an ImageView and loads the given url into it through ImageLoader, with
 * the default banner image as placeholder and error image. setImageRoundSize stores the corner
 * size that UpdateUI reads, so it must run before UpdateUI. createView must also run before
 * UpdateUI, since it makes the ImageView that UpdateUI fills.
 */
package com.Vellavio.mobile.homework.middle.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.view.banner.holder.Holder;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.imageloader.LoaderOptions;

/**
 * 首页 banner 的一页：一张按 url 加载的网络图片，加载中和失败时显示默认 banner 图。
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    /**
     * Corner radius in dp. 0 or less keeps the image square-cornered.
     */
    private int roundSize;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        LoaderOptions.ConfigBuilder builder = ImageLoader.with(context)
                .url(data)
                .placeHolder(R.drawable.middle_home_default_banner)
                .error(R.drawable.middle_home_default_banner);
        if (roundSize > 0) {
            builder.rectRoundCorner(roundSize);
        }
        builder.into(imageView);
    }

    @Override
    public void setImageRoundSize(Context context, int roundSize) {
        this.roundSize = roundSize;
    }
}
