/*
 * RecyclerView adapter for a strip of uploaded images. Each item shows a rounded thumbnail, a
 * border if it is the selected item, and a label for its upload or recognition state. The owner
 * sets the list, the selected position and a click listener; none of these setters refreshes the
 * view, so the owner calls notify afterwards. Holders are BaseRecyclerViewHolder, whose view cache
 * makes the three child lookups cheap when a holder is bound again.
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
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.model.Image;

import java.util.List;

public class OrcPictureUploadAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private Context context;
    private List<Image> images;
    private ItemClickListener itemClickListener;
    /**
     * Starts at 0, so the first item shows the border until another position is set.
     */
    private int currentSelectPosition;

    public OrcPictureUploadAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public int getItemCount() {
        // With no list set yet the strip shows no items instead of failing.
        return images != null ? images.size() : 0;
    }

    public void setCurrentSelectPosition(int currentSelectPosition) {
        this.currentSelectPosition = currentSelectPosition;
    }

    /**
     * 点击监听事件
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 接受设置的数据源
     */
    public void setSelectList(List<Image> images) {
        // Keeps the given list object, so later changes to it appear after the next notify.
        this.images = images;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        Image image = images.get(position);
        ImageView view = holder.getView(R.id.iv_image);
        ImageLoader.with(context)
                .url(image.fileName)
                .transform(new CenterCrop(), new RoundRectTransform(10))
                .placeHolder(R.drawable.image_placeholder)
                .into(view);

        ImageView border = holder.getView(R.id.iv_border);
        // The border is hidden on every other item because a recycled holder may still show it
        // from an earlier bind.
        if ((currentSelectPosition == position)) {
            // SampleToolsManager chooses between the blue and the red border drawable.
            SampleToolsManager.getInstance().setBackGround(border, R.drawable.border_blue, R.drawable.border_red);
            border.setVisibility(View.VISIBLE);
        } else {
            border.setVisibility(View.GONE);
        }

        TextView textView = holder.getView(R.id.tv_sate);
        // uploadState picks both the label and its background. "upload_failed" and
        // "upload_unidentifiable" use the failed background; every other state uses the normal
        // one. For "upload_succeed" with pageIndex 3 the label reads "识别3题", "upload_going" shows
        // uploadUrl followed by "%", and any other or null state reads "等待中".
        if ("upload_failed".equals(image.uploadState)) {
            textView.setBackgroundResource(R.drawable.around_corner_gray_upload_failed_shap);
            textView.setText("上传失败");

        } else if ("upload_succeed".equals(image.uploadState)) {
            textView.setBackgroundResource(R.drawable.around_corner_gray_upload_tv_shap);
            textView.setText("识别" + image.pageIndex + "题");

        } else if ("upload_going".equals(image.uploadState)) {
            textView.setBackgroundResource(R.drawable.around_corner_gray_upload_tv_shap);
            textView.setText(image.uploadUrl + "%");

        } else if ("upload_unidentifiable".equals(image.uploadState)) {
            textView.setBackgroundResource(R.drawable.around_corner_gray_upload_failed_shap);
            textView.setText("无法识别");

        } else if ("upload_orc_going".equals(image.uploadState)) {
            textView.setBackgroundResource(R.drawable.around_corner_gray_upload_tv_shap);
            textView.setText("识别中...");

        } else {
            textView.setBackgroundResource(R.drawable.around_corner_gray_upload_tv_shap);
            textView.setText("等待中");
        }

        // position is the one from this bind, and each bind sets a new listener in place of the
        // old one. The click is tracked even when no listener is set.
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
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached to it, so the item layout's size parameters
        // are used and RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.orc_picture_upload_image_item, parent, false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        return holder;
    }
}
