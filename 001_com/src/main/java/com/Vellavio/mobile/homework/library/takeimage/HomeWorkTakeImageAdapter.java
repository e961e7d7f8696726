/*
 * Backs the horizontal image strip: each cell is a square a quarter of the screen wide, showing
 * one path through AutoDownloadImgView with a delete button on it. All clicks go to the adapter
 * itself, which tells cells apart by view tags: the delete button carries its path and the cell
 * carries its position. Deletion is never done here; it is passed to DelImgListener, and the
 * activity's listener removes the path and calls refreshImageLists back. An image that loads with
 * no drawable is deleted the same way.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkTakeImageAdapter extends BaseAdapter implements View.OnClickListener,
        AutoDownloadImgView.OnDownLoadListener {
    private Context context;
    private LayoutInflater inflater;
    private List<String> imageList = new ArrayList<String>();
    private DelImgListener delImgListener;
    /**
     * -1 keeps the layout's own delete icon; any other value replaces it in every cell.
     */
    private int delDrawableId = -1;

    public HomeWorkTakeImageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String url = imageList.get(position);
        ViewHolder holder = null;
        // Views are reused through the ViewHolder tag. Listeners and tags are reset on every call,
        // so a recycled cell always points at its current position and path.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.student_item_homework_img, null);
            holder.photoImage = (AutoDownloadImgView) convertView.findViewById(R.id.student_photo_img);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.student_delete_btn);
            holder.imageItem = (RelativeLayout) convertView.findViewById(R.id.student_image_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (delDrawableId != -1) {
            holder.deleteButton.setImageResource(delDrawableId);
        }

        ViewGroup.LayoutParams lp = holder.imageItem.getLayoutParams();
        // The side is screen width / 4, e.g. 720 px gives 180 px, the same as the strip height set
        // by the activity.
        int width = DeviceInfo.getScreenWidth() / 4;
        lp.height = width;
        lp.width = width;
        holder.imageItem.setLayoutParams(lp);

        holder.photoImage.setOnDownLoadListener(this);
        holder.deleteButton.setOnClickListener(this);

        holder.imageItem.setOnClickListener(this);

        holder.photoImage.setUrl(url);

        holder.deleteButton.setTag(url);

        holder.imageItem.setTag(position);

        return convertView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();

        // Delete passes the tagged path, not the position, so the listener removes by value.
        if (viewId == R.id.student_delete_btn) {

            if (delImgListener != null) {
                String url = (String) v.getTag();
                delImgListener.deleteImage(url);
            }

        } else if (viewId == R.id.student_image_item) {
            // Opens ImageActivity with every entry used as path, cache key and original URL at
            // once, starting at the tapped position.
            int position = (Integer) v.getTag();
            Intent intent = new Intent(context, ImageActivity.class);

            ArrayList<ImageActivity.ImagePagerItem> imageUrls = new ArrayList<ImageActivity.ImagePagerItem>();
            if (imageList != null) {
                for (String url : imageList) {
                    ImageActivity.ImagePagerItem item = new ImageActivity.ImagePagerItem();
                    item.path = url;
                    item.cacheKey = url;
                    item.originalUrl = url;
                    imageUrls.add(item);
                }
            }
            intent.putExtra("key_intent_data", imageUrls);
            intent.putExtra("smblog.extra.begin_postion",  position);
            context.startActivity(intent);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Copies the given list, so later changes to the caller's list show only after the next call.
     */
    public void refreshImageLists(List<String> imageLists) {
        imageList.clear();
        imageList.addAll(imageLists);
        this.notifyDataSetChanged();
    }

    public void setDelDrawableId(int drawableId) {
        this.delDrawableId = drawableId;
    }

    public void setDelImageListener(DelImgListener delImgListener) {
        this.delImgListener = delImgListener;
    }

    @Override
    public void onDownLoadFinish(String path, Drawable drawable) {
        // A non-empty path with a null drawable means the image could not be decoded, so it is
        // removed through the listener and a toast is shown. Without a listener, neither happens.
        if (!TextUtils.isEmpty(path)) {
            if (null == drawable) {
                if (delImgListener != null) {
                    delImgListener.deleteImage(path);
                    YQZYToast.getCustomToast(R.string.student_pic_parse_fail).show();
                }
            }
        }
    }

    private static class ViewHolder {
        private AutoDownloadImgView photoImage;

        private ImageButton deleteButton;

        private RelativeLayout imageItem;
    }

    public interface DelImgListener {
        public void deleteImage(String img);
    }

}
