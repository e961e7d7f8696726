/*
 * Lists captured photos in a RecyclerView, each with a thumbnail and a delete icon, and routes
 * both kinds of tap through one ItemClickListener. A tap on the delete icon calls onItemClick with
 * a null view, while a tap on the thumbnail passes the thumbnail view. The listener tells removal
 * from opening by checking the view for null. The owner sets the list and refreshes the adapter
 * itself.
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
import com.sybelio.library.papercalculaterecognition.activity.HomeWorkTakePictureActivity;
import com.sybelio.library.papercalculaterecognition.activity.ItemClickListener;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.model.Image;

import java.util.ArrayList;

public class TakePictureAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private Context context;
    private ArrayList<Image> images;
    private ItemClickListener itemClickListener;

    /**
     * Takes the activity as its Context, so the adapter can only be built from that activity.
     */
    public TakePictureAdapter(HomeWorkTakePictureActivity context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (images != null) {
            return images.size();
        }
        return 0;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the given list without notifying, so after adding or removing photos the caller must
     * refresh the adapter for the rows to match.
     */
    public void setSelectList(ArrayList<Image> images) {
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
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
        // Hands the delete icon and two delete drawables to SampleToolsManager on every bind.
        SampleToolsManager.getInstance().setBackGround(iv_delete, R.drawable.delete_big, R.drawable.delete_big_yqx);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // A null view here is the signal for the delete action, so the listener must
                    // not dereference it.
                    itemClickListener.onItemClick(null, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Listeners are set on each bind, replacing any left on a recycled holder, so taps report
        // the position this row was bound with.
        imageView.setOnClickListener(new View.OnClickListener() {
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
        View view = LayoutInflater.from(context).inflate(R.layout.take_picture_image_item, parent, false);
        return new BaseRecyclerViewHolder(view);
    }
}
