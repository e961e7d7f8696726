/*
 * Binds Image items into rows of a BaseQuickAdapter, loading each Image.fileName into iv_image and
 * styling iv_border. The layout comes from the caller, so it must contain both views. The base
 * adapter owns the list and calls convert once per bound item.
 */
package com.sybelio.library.papercalculaterecognition.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.imageloader.transformation.RoundRectTransform;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.model.Image;

import java.util.List;

public class TakePicturePreviewAdapter extends BaseQuickAdapter<Image, BaseViewHolder> {

    private Context context;

    public TakePicturePreviewAdapter(int layoutResId, @Nullable List<Image> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Image image) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_image);
        ImageLoader.with(context)
                .url(image.fileName)
                .isSkipMemoryCache(false)
                .transform(new CenterCrop(), new RoundRectTransform(10))
                .placeHolder(R.drawable.image_placeholder)
                .into(imageView);//默认loading
        ImageView iv_border = (ImageView) helper.getView(R.id.iv_border);
        // The border has no visibility logic here, so it is styled the same way on every row.
        SampleToolsManager.getInstance().setBackGround(iv_border, R.drawable.border_blue, R.drawable.border_red);
    }
}
