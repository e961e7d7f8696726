/*
 * Adapter for picking images. Each cell shows the image and a selected or unselected mark taken
 * from the image's local flag. Once setArriveLimit(true) has been called, every unselected image
 * also gets a cover over it. Cells reuse their views through a ViewHolder stored in the view's
 * tag.
 */
package com.sybelio.library.papercalculaterecognition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.model.Image;

import java.util.ArrayList;

public class ImageSelectAdapter extends GenericBaseAdapter<Image> {

    /**
     * Set from outside and read on each bind; it only affects images that are not selected.
     */
    private boolean arriveLimit = false;

    public ImageSelectAdapter(Context context, ArrayList<Image> list) {
        super(context, list);
    }

    private static class ViewHolder {

        private ImageView image;
        private ImageView cover;
        private ImageView selected;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_image_item, null);

            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.iv_image_cover);
            viewHolder.selected = (ImageView) convertView.findViewById(R.id.iv_selected);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Disk caching is turned off for these loads with DiskCacheStrategy.NONE, so these
        // thumbnails are not written to the disk cache.
        ImageLoader.with(context)
                .url(list.get(position).fileName)
                .transform(new CenterCrop())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(viewHolder.image);

        // The cover is reset on every bind because a recycled cell may still show the cover from
        // the image it held before.
        viewHolder.cover.setVisibility(View.GONE);
        // A set local flag means the image is selected; selected images never get the cover, even
        // at the limit.
        if (list.get(position).local) {
            viewHolder.selected.setImageResource(R.drawable.xiangjijiaojuan_xuanzhong);
        } else {
            viewHolder.selected.setImageResource(R.drawable.xiangjijiaojuan_weixuanzhong);
            if (arriveLimit) {
                viewHolder.cover.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Only stores the flag; the caller must notify the adapter before visible cells change.
     */
    public void setArriveLimit(boolean arriveLimit) {
        this.arriveLimit = arriveLimit;
    }

}
