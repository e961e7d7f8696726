/*
 * Shows a row of image thumbnails in a RecyclerView and marks one chosen position with a border.
 * The owner supplies the list through setSelectList and the chosen index through
 * setCurrentSelectPosition, then refreshes the adapter. Each bind loads the image from
 * Image.fileName and reports taps back through the ItemClickListener with the tapped position.
 */
package com.sybelio.library.papercalculaterecognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.imageloader.transformation.RoundRectTransform;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.activity.ItemClickListener;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.model.Image;

import java.util.List;

public class PicturePreviewAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private Context context;
    private List<Image> images;
    /**
     * Starts at 0, so the first item shows the border until another index is set. A value outside
     * the list marks no item.
     */
    private int currentSelectPosition;
    private ItemClickListener itemClickListener;

    public PicturePreviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (images != null) {
            return images.size();
        }
        return 0;
    }

    public void setCurrentSelectPosition(int currentSelectPosition) {
        this.currentSelectPosition = currentSelectPosition;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the caller's list as is and does not notify the RecyclerView, so the caller has to
     * refresh the adapter after setting or changing it.
     */
    public void setSelectList(List<Image> images) {
        this.images = images;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        Image image = images.get(position);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        ImageLoader.with(context)
                .url(image.fileName)
                .transform(new CenterCrop(), new RoundRectTransform(10))
                .placeHolder(R.drawable.image_placeholder)
                .into(imageView);
        ImageView iv_border = (ImageView) holder.getView(R.id.iv_border);
        // Hands the border view and the blue and red border drawables to SampleToolsManager on
        // every bind, before visibility is decided.
        SampleToolsManager.getInstance().setBackGround(iv_border, R.drawable.border_blue, R.drawable.border_red);
        // Both branches set visibility because holders are reused, and without the GONE branch a
        // recycled row could keep the border of an earlier selected item. For example, with
        // currentSelectPosition 2 only the third row shows it.
        if (currentSelectPosition == position) {
            iv_border.setVisibility(View.VISIBLE);
        } else {
            iv_border.setVisibility(View.GONE);
        }

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.picture_preview_image_item, parent, false);
        return new BaseRecyclerViewHolder(view);
    }
}
