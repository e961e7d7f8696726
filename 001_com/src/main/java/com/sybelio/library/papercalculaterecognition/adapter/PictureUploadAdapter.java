/*
 * Shows uploaded page thumbnails in a RecyclerView, each with a status label driven by
 * Image.uploadState and a border on the chosen position. The owner sets the list and the selected
 * index, then refreshes the adapter. Binding loads Image.fileName, picks the label's background
 * and text from the state, and forwards taps with their position to the ItemClickListener.
 */
package com.sybelio.library.papercalculaterecognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.imageloader.transformation.RoundRectTransform;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.activity.ItemClickListener;
import com.sybelio.library.papercalculaterecognition.model.Image;

import java.util.List;

public class PictureUploadAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private Context context;
    private List<Image> images;
    /**
     * Defaults to 0, so the first row carries the border until the owner sets another index.
     */
    private int currentSelectPosition;
    private ItemClickListener itemClickListener;

    public PictureUploadAdapter(Context context) {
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
     * Stores the reference without notifying, so changes to the list or to an Image's state appear
     * only after the caller refreshes the adapter.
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
        // Visibility is set both ways because holders are recycled and would otherwise keep an old
        // border.
        if (currentSelectPosition == position) {
            iv_border.setVisibility(View.VISIBLE);
        } else {
            iv_border.setVisibility(View.GONE);
        }

        TextView textView = (TextView) holder.getView(R.id.tv_sate);
        // Each branch sets background and text together so a recycled label never mixes two
        // states. Comparing with the literal first means a null uploadState falls through to the
        // last branch instead of throwing.
        if ("upload_failed".equals(image.uploadState)) {
            textView.setBackgroundResource(R.drawable.around_corner_gray_upload_failed_shap);
            textView.setText("上传失败");
        } else if ("upload_succeed".equals(image.uploadState)) {
            textView.setBackgroundResource(R.drawable.around_corner_gray_upload_tv_shap);
            // The count comes from pageIndex, so an Image with pageIndex 7 shows the number 7
            // between the two fixed words.
            textView.setText("识别" + image.pageIndex + "题");
        } else if ("upload_succeed_chinese".equals(image.uploadState)) {
            // This state clears the text and uses the transparent background, so only the image
            // shows.
            textView.setBackgroundResource(R.drawable.around_corner_transparent_upload_tv_shap);
            textView.setText("");
        }else if ("upload_going".equals(image.uploadState)) {
            textView.setBackgroundResource(R.drawable.around_corner_gray_upload_tv_shap);
            // An uploadProgress of 40 is shown as 40%.
            textView.setText(image.uploadProgress + "%");
        } else if ("upload_unidentifiable".equals(image.uploadState)) {
            textView.setBackgroundResource(R.drawable.around_corner_gray_upload_failed_shap);
            textView.setText("无法识别");
        } else {
            textView.setBackgroundResource(R.drawable.around_corner_gray_upload_tv_shap);
            textView.setText("等待中");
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
        View view = LayoutInflater.from(context).inflate(R.layout.picture_upload_image_item, parent, false);
        return new BaseRecyclerViewHolder(view);
    }
}
