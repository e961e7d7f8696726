/*
 * Shows a list of image paths or URLs as square tiles, each loaded by an AutoDownloadImgView, and
 * reports deletions through DelImgListener. refreshImageLists replaces the list and getView binds
 * one tile per entry, tagging its views so onClick can find the path or position again. A delete
 * tap passes the tile's path to the listener. A tile tap opens ImageActivity with every path,
 * starting at the tapped one. A failed download also asks the listener to delete that path.
 */
package com.sybelio.library.takephoto;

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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.takephoto.utils.TakePhotoToast;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkTakeImageAdapter extends BaseAdapter implements
		View.OnClickListener, AutoDownloadImgView.OnDownLoadListener {
	private static class ViewHolder {
		private AutoDownloadImgView photoImg;
		private ImageButton deleteBtn;
		private RelativeLayout imageItem;
	}

	private LayoutInflater inflater;

	private Context context;

	/**
	 * Owned by the adapter: refreshImageLists copies the entries in, so later changes to the
	 * caller's list show only after the next refresh.
	 */
	private List<String> imagePaths = new ArrayList<String>();
	private DelImgListener delImageListener;
	/**
	 * -1 keeps the delete icon the layout already has; any other value replaces it on every bound
	 * row.
	 */
	private int delDrawableId = -1;

	public HomeWorkTakeImageAdapter(Context mContext) {
		this.context = mContext;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int postion) {
		return imagePaths.get(postion);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View layout = null;
		String path = imagePaths.get(position);

		// Recycled rows keep their holder in the tag, so listeners, size and tags below are set
		// again on every call and no old row's path is left behind.
		if (convertView == null) {
			holder = new ViewHolder();
			layout = inflater.inflate(R.layout.student_item_homework_img, null);
			holder.photoImg = (AutoDownloadImgView) layout
					.findViewById(R.id.student_photo_img);
			holder.deleteBtn = (ImageButton) layout
					.findViewById(R.id.student_delete_btn);
			holder.imageItem = (RelativeLayout) layout
					.findViewById(R.id.student_image_item);
			layout.setTag(holder);
		} else {
			layout = convertView;
			holder = (ViewHolder) layout.getTag();
		}
		if (delDrawableId != -1) {
			holder.deleteBtn.setImageResource(delDrawableId);
		}
		ViewGroup.LayoutParams layPms = holder.imageItem.getLayoutParams();
		// Width and height are both a quarter of the screen width, for example 1080 px gives 270
		// px squares.
		layPms.width = layPms.height = DeviceInfo.getScreenWidth() / 4;
		holder.imageItem.setLayoutParams(layPms);
		holder.photoImg.setOnDownLoadListener(this);
		holder.deleteBtn.setOnClickListener(this);
		holder.imageItem.setOnClickListener(this);

		holder.photoImg.setUrl(path);
		// onClick reads these tags: the path for delete and the Integer position for opening the
		// viewer.
		holder.deleteBtn.setTag(path);
		holder.imageItem.setTag(position);
		return layout;

	}

	/**
	 * An empty list clears every tile; notifyDataSetChanged makes the view bind again.
	 */
	public void refreshImageLists(List<String> imageLists) {
		imagePaths.clear();
		imagePaths.addAll(imageLists);
		notifyDataSetChanged();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View arg0) {
		int id = arg0.getId();
		// This adapter is the one listener for both buttons, so the view id picks the action.
		if (id == R.id.student_delete_btn) {
			if (delImageListener != null) {
				final String path = (String) arg0.getTag();
				delImageListener.deleteImage(path);
			}

		} else if (id == R.id.student_image_item) {
			int postion = (Integer) arg0.getTag();
			Intent intent = new Intent(context, ImageActivity.class);
			ArrayList<ImageActivity.ImagePagerItem> intentData = new ArrayList<ImageActivity.ImagePagerItem>();

			if (this.imagePaths != null) {
				// The viewer gets the whole list so it can page through it, and the tapped
				// position as its start index.
				for (String pathName : this.imagePaths) {
					final ImageActivity.ImagePagerItem pagerItem = new ImageActivity.ImagePagerItem();
					pagerItem.imageUrl = pathName;
					pagerItem.resourceId = pathName;
					pagerItem.extra = pathName;
					intentData.add(pagerItem);
				}
			}
			intent.putExtra("key_intent_data", intentData);
			intent.putExtra("smblog.extra.begin_postion", postion);
			context.startActivity(intent);
		}
		// Runs for every click, whichever branch was taken.
		SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
	}

	public void setDelImageListener(DelImgListener delImageListener) {
		this.delImageListener = delImageListener;
	}

	public void setDelDrawableId(int delDrawableId) {
		this.delDrawableId = delDrawableId;
	}

	public interface DelImgListener {
		public void deleteImage(String path);
	}

	@Override
	public void onDownLoadFinish(String url, Drawable drawable) {
		// 下载完成，如果图片下载失败，需要删除图片
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// A null drawable counts as a failed load; the path is removed and the toast is shown only
		// when a delete listener is set.
		if (drawable == null) {
			if (delImageListener != null) {
				delImageListener.deleteImage(url);
				TakePhotoToast
						.getCustomToast(R.string.student_pic_parse_fail).show();
			}
		}
	}
}
