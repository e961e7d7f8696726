/*
 * RecyclerView adapter that lists voice recordings, binding each item's url and its duration,
 * formatted by DateUtils.getMMSS, into an EPCustomAudioPlayer row. The list comes from the
 * constructor or from refreshData, which replaces it and rebinds every row. The flags showDelete
 * and showConfirmReject both default to true and are read at bind time, so a change only reaches
 * rows bound later. Delete taps go by position to the AudioClick registered through
 * setAudioClickListener. Play and pause are left empty.
 */
package com.sybelio.expandhomework.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sybelio.expandhomework.R
import com.sybelio.expandhomework.bean.TaskDataBean
import com.sybelio.expandhomework.utils.DateUtils
import com.sybelio.expandhomework.view.EPCustomAudioPlayer
import com.sybelio.expandhomework.view.MaxLayout

class EPAudioListAdapter(private val content: Context, private var mData: ArrayList<TaskDataBean.VoiceFileBean>?) :
    RecyclerView.Adapter<EPAudioListAdapter.HabitAudioListHolder>() {

    private var audioClick: AudioClick? = null
    private var showDelete = true

    /**
     * The primary constructor leaves showDelete at true; this one sets it explicitly.
     */
    constructor(content: Context, data: ArrayList<TaskDataBean.VoiceFileBean>?, showDelete: Boolean) : this(content, data) {
        this.showDelete = showDelete
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return mData?.size ?: 0
    }

    fun refreshData(data: ArrayList<TaskDataBean.VoiceFileBean>?) {
        this.mData = data
        notifyDataSetChanged()
    }

    fun setAudioClickListener(audioClick: AudioClick) {
        this.audioClick = audioClick
    }

    private var showConfirmReject = true

    fun setShowConfirmReject(isShow: Boolean) {
        showConfirmReject = isShow
    }

    override fun onBindViewHolder(holder: HabitAudioListHolder, position: Int) {
        // RecyclerView binds only positions below getItemCount, which is 0 for a null list, so
        // mData is non-null when this runs.
        val bean = mData!![position]
        bean?.let {
            // When showConfirmReject is false, the item's confirmReject value is replaced by false
            // for every row.
            if (showConfirmReject) {
                holder.mAudioItem.setUrl(
                    it.url, DateUtils.getMMSS(it.duration.toLong()),
                    showDelete,
                    it.confirmReject
                )
            } else {
                holder.mAudioItem.setUrl(
                    it.url, DateUtils.getMMSS(it.duration.toLong()),
                    showDelete,
                    false
                )
            }
            holder.mAudioItem.setAudioClick(object : EPCustomAudioPlayer.AudioClick {
                override fun onPlay(v: View?, url: String?) {
                }

                override fun onPause(v: View?, url: String?) {
                }

                override fun onDeleteClick(v: View?, url: String?) {
                    // The listener gets the position captured at bind time, not the url, so it
                    // must find the item in its own list.
                    audioClick?.onDeleteClick(position)
                }

            }, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HabitAudioListHolder {
        val view = LayoutInflater.from(content).inflate(R.layout.ep_view_voice_item_layout, parent, false)
        return HabitAudioListHolder(view)
    }

    inner class HabitAudioListHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var maxLayout: MaxLayout = view.findViewById(R.id.voiceLayout)
        var mAudioItem: EPCustomAudioPlayer = view.findViewById(R.id.answer_voice)
    }

    interface AudioClick {
        fun onDeleteClick(position: Int)
    }
}
