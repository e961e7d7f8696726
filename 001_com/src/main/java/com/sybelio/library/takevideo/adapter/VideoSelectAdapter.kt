/*
 * Shows locally stored videos in an adapter-backed list or grid. addVideoList appends VideoBean
 * entries and triggers a refresh. getView then binds each entry's cover image and formatted
 * duration into a row. Each row caches its two child views in a ViewHolder kept as the view's tag,
 * so the lookups run once per inflated row.
 */
package com.sybelio.library.takevideo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.sybelio.library.imageloader.ImageLoader
import com.sybelio.library.takevideo.R
import com.sybelio.library.takevideo.bean.VideoBean

import java.text.SimpleDateFormat
import java.util.Date

class VideoSelectAdapter(private val context: Context) : BaseAdapter() {

    private val videos = ArrayList<VideoBean>()

    /**
     * The duration is read as a millisecond timestamp and only its minutes and seconds are
     * printed, so any whole hours are not shown.
     */
    private val dateFormat = SimpleDateFormat("mm:ss")

    /**
     * Appends rather than replaces, so calling this twice with the same list shows every video
     * twice.
     */
    fun addVideoList(videoList: List<VideoBean>) {
        videos.addAll(videoList)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return videos.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val view: View?
        val viewHolder: ViewHolder?
        if (convertView == null) {
            viewHolder = ViewHolder()
            view = LayoutInflater.from(context).inflate(R.layout.video_select_item_layout, null, false)
            viewHolder.imageView = view.findViewById(R.id.videoConver)
            viewHolder.textView = view.findViewById(R.id.videoDuration)
            view.tag = viewHolder
        } else {
            view = convertView
            // A recycled view always carries the holder stored at inflation, so this cast relies
            // on every row coming from this adapter.
            viewHolder = view.tag as ViewHolder
        }
        val item = getItem(position)
        item?.apply {
            val file = item.image
            ImageLoader.with(context).file(file).transform(CenterCrop()).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.imageView)
            viewHolder.textView!!.text = dateFormat.format(Date(item.duration))
        }

        return view
    }

    override fun getItem(position: Int): VideoBean? {
        // Returns null only for an empty list; otherwise the position is indexed directly and an
        // out-of-range value throws.
        return if (count > 0)
            videos[position]
        else
            null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class ViewHolder {
        var imageView: ImageView? = null
        var textView: TextView? = null
    }
}
