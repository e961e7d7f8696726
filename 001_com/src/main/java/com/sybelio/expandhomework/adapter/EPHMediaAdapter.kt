/*
 * Shows picked pictures and videos as fixed 77dp tiles backed by the caller's MediaItem list. Each
 * bind picks the picture or video layout, loads the thumbnail with Glide, and wires taps: pictures
 * open the image viewer route, videos open the video route, and the delete icons report the row
 * position to listener.
 */
package com.sybelio.expandhomework.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sybelio.expandhomework.R
import com.sybelio.expandhomework.bean.MediaItem
import com.sybelio.expandhomework.utils.DateUtils
import com.sybelio.library.router.YQRouter
import com.sybelio.utils.GsonUtils
import com.sybelio.utils.Utils

class EPHMediaAdapter(val context: Context, val listData: ArrayList<MediaItem>) : RecyclerView.Adapter<EPHMediaAdapter.RecyMediaViewHolder>() {

    /**
     * Receives the delete events; when null, taps on the delete icons do nothing.
     */
    var listener: RemovePictureCallBack? = null

    /**
     * Only onPictureRemove and onVideoRemove are called from this adapter; onItemClick is never
     * triggered here.
     */
    interface RemovePictureCallBack {

        fun onPictureRemove(position: Int)

        fun onVideoRemove(position: Int)

        fun onItemClick(position: Int)
    }

    override fun getItemCount(): Int = listData.size

    /**
     * Refills listData in place, so the list object passed to the constructor changes too, then
     * redraws every row.
     */
    fun setDataList(mMediaList: ArrayList<MediaItem>) {
        listData.clear()
        listData.addAll(mMediaList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyMediaViewHolder, position: Int) {
        val mediaItem = listData[position]
        // mediaType 0 is drawn as a picture from localPath; any other value is treated as a video
        // with coverImg and a duration.
        if (mediaItem.mediaType == 0) {
            viewHolder.mPicLayout.visibility = View.VISIBLE
            viewHolder.mVideoLayout.visibility = View.GONE
            Glide.with(context).load(mediaItem.localPath).error(R.drawable.ep_rect_eeeeee_fill_drawable).into(viewHolder.mMedia)
        } else {
            viewHolder.mPicLayout.visibility = View.GONE
            viewHolder.mVideoLayout.visibility = View.VISIBLE
            viewHolder.mVideoDuration.text = DateUtils.getMMSS(mediaItem.timeLength)
            Glide.with(context).load(mediaItem.coverImg).error(R.drawable.habit_video_default_cover).into(viewHolder.mVideoCover)
        }

        // Collects picture paths only, so index counts this tile among pictures; if two items
        // share a path, indexOf returns the first. The list goes into the route as JSON.
        viewHolder.mPicLayout.setOnClickListener {
            val currentList = arrayListOf<String>()
            listData.forEach { mediaItem ->
                if (mediaItem.mediaType == 0) {
                    currentList.add(mediaItem.localPath)
                }
            }
            YQRouter.getIntance().build("custom/custom_check_img?urls=${GsonUtils.getGsson().toJson(currentList)}&index=${currentList.indexOf(mediaItem.localPath)}&supportDownload=false").navigation(this.context)
        }

        viewHolder.mVideoLayout.setOnClickListener {
            val previewMessage = "点击预览视频 ${GsonUtils.getGsson().toJson(mediaItem)}"
            // upLoadUrl is encoded because it sits inside the route's query string.
            YQRouter.getIntance().build("custom/custom_check_video?url=${Uri.encode(mediaItem.upLoadUrl)}&supportDownload=false&orientation=1").navigation(this.context)
        }

        // Both delete icons report the position given to this bind.
        viewHolder.mDelete.setOnClickListener {
            listener?.onPictureRemove(position)
        }

        viewHolder.mVideoDelete.setOnClickListener {
            listener?.onVideoRemove(position)
        }

        // Reuses the existing layout params or creates new ones, then forces every tile to a 77dp
        // square.
        val params = viewHolder.rootView.layoutParams ?: ViewGroup.LayoutParams(Utils.dip2px(77f), Utils.dip2px(77f))
        params.width = (Utils.dip2px(77f))
        params.height = (Utils.dip2px(77f))
        viewHolder.rootView.layoutParams = params
    }

    inner class RecyMediaViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var mMedia = view.findViewById<ImageView>(R.id.mMediaImg)
        var mDelete = view.findViewById<ImageView>(R.id.mDeleteImg)
        var rootView = view.findViewById<View>(R.id.rootView)

        var mVideoLayout = view.findViewById<View>(R.id.mVideoLayout)
        var mPicLayout = view.findViewById<View>(R.id.mImgLayout)

        var mVideoCover = view.findViewById<ImageView>(R.id.mVideoCover)
        var mVideoDelete = view.findViewById<ImageView>(R.id.mVideoDelete)
        var mVideoDuration = view.findViewById<TextView>(R.id.mVideoDuration)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyMediaViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.ep_item_custom_hw_pic_recy, parent, false)
        return RecyMediaViewHolder(view)
    }

}
