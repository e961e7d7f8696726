/*
 * List adapter that draws one row per album, with a "name (count)" label and a center-cropped
 * cover thumbnail. Rows are reused through a ViewHolder stored in the view's tag, so the
 * findViewById lookups run only when a row is first inflated.
 */
package com.sybelio.library.papercalculaterecognition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.model.Album;

import java.util.ArrayList;

public class AlbumSelectAdapter extends GenericBaseAdapter<Album> {

    public AlbumSelectAdapter(Context context, ArrayList<Album> list) {
        super(context, list);
    }

    private static class ViewHolder {

        private TextView nameAndCount;
        private ImageView thumbnail;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_album_item, null);

            viewHolder = new ViewHolder();
            viewHolder.nameAndCount = (TextView) convertView.findViewById(R.id.tv_name_and_count);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_thumbnail);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so only the data below is rebound.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For example, an album named Camera holding 12 images is labelled "Camera (12)".
        String nameAndCount = list.get(position).getName() + " (" + list.get(position).getCount() + ")";
        viewHolder.nameAndCount.setText(nameAndCount);

        // The cover is requested through the ImageLoader builder with a center crop, and the
        // placeholder drawable is set for the time before the cover arrives.
        ImageLoader.with(context)
                .url(list.get(position).getCover())
                .transform(new CenterCrop())
                .placeHolder(R.drawable.image_placeholder)
                .into(viewHolder.thumbnail);

        return convertView;
    }

}
