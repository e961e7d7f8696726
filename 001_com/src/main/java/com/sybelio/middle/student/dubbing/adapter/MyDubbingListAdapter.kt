/*
 * Backs a list of the user's finished dubbing records. setData refills a private list and calls
 * notifyDataSetChanged, and getView binds each MyDubbingInfo into a row inflated from
 * item_my_dubbing_list. Rows are recycled through an ItemHolder kept in the view's tag, so
 * findViewById runs only when a row is first inflated. Each row shows the title, parent category,
 * finish time, a rounded cover image, a score image chosen by ScoreImgHelper, and the sentence
 * count with the recording length.
 */
package com.sybelio.middle.student.dubbing.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.sybelio.library.imageloader.ImageLoader
import com.sybelio.middle.student.dubbing.R
import com.sybelio.middle.student.dubbing.bean.MyDubbingInfo
import com.sybelio.middle.student.dubbing.utils.ScoreImgHelper
import com.sybelio.utils.DateUtil

/**
 * 我的配音
 */
class MyDubbingListAdapter(context: Context) : BaseAdapter() {

    var mContext: Context = context

    /**
     * The adapter owns this list. setData clears and refills it in place rather than replacing the
     * reference, so getData always returns this same object, not a copy.
     */
    private var dubbingList: MutableList<MyDubbingInfo> = ArrayList()

    override fun getItem(position: Int): MyDubbingInfo? {
        return dubbingList[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so the item at position 3 has id 3, and ids shift whenever the
        // list changes.
        return position.toLong()
    }

    override fun getCount(): Int {
        return if (dubbingList.isEmpty()) {
            0
        } else {
            dubbingList.size
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        if (dubbingList.isEmpty() || dubbingList.size == 0) {
            // With no data, the recycled view, which may be null, is returned unchanged.
            return convertView
        }
        val holder: ItemHolder
        var view: View? = null
        if (convertView == null) {
            holder = ItemHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_dubbing_list, null)
            if (view != null) {
                holder.tvDubbingTitle = view.findViewById(R.id.tvDubbingTitle)
                holder.tvDubbingTag = view.findViewById(R.id.tvDubbingTag)
                holder.tvDubbingCompleteTime = view.findViewById(R.id.tvDubbingCompleteTime)
                holder.rivDubbingPreview = view.findViewById(R.id.rivDubbingPreview)
                holder.ivDubbingScore = view.findViewById(R.id.ivDubbingScore)
                holder.tvDubbingDes = view.findViewById(R.id.tvDubbingDes)
                view.tag = holder
            }
        } else {
            // A recycled row always carries the holder set when it was inflated, so its child
            // views are reused without new lookups.
            holder = convertView.tag as ItemHolder
            view = convertView
        }
        val data = dubbingList[position]
        holder.tvDubbingTitle!!.text = data.videoName
        holder.tvDubbingTag!!.text = data.categoryParentName
        // finishedAt is formatted with DateUtil.DATE_FORMAT and followed by 完成.
        holder.tvDubbingCompleteTime!!.text = "${DateUtil.longTimetoString(data.finishedAt, DateUtil.DATE_FORMAT)} 完成"

        ImageLoader.with(mContext)
            .url(data.coverThumbnailUrl)
            .rectRoundCorner(4)
            .placeHolder(R.drawable.dubbing_shape_default_img)
            .error(R.drawable.dubbing_shape_default_img)
            .into(holder.rivDubbingPreview)
        ScoreImgHelper.showImgByLevel(data.scoreLevel, holder.ivDubbingScore)
        // For sentencesCount 12, this starts with 共12句, followed by a space and
        // DateUtil.showRecordTime of videoSeconds.
        holder.tvDubbingDes!!.text = "共${data.sentencesCount}句 ${DateUtil.showRecordTime(data.videoSeconds)}"
        return view
    }

    fun setData(messages: List<MyDubbingInfo>?) {
        dubbingList.clear()
        // A null or empty argument leaves the list empty, but observers are still notified, so the
        // list redraws blank.
        if (messages != null && messages.isNotEmpty()) {
            dubbingList.addAll(messages)
        }
        notifyDataSetChanged()
    }

    fun getData(): List<MyDubbingInfo> {
        return dubbingList
    }

    class ItemHolder {
        var tvDubbingTitle: TextView? = null
        var tvDubbingTag: TextView? = null
        var tvDubbingCompleteTime: TextView? = null
        var rivDubbingPreview: ImageView? = null
        var ivDubbingScore: ImageView? = null
        var tvDubbingDes: TextView? = null
    }


}
