/*
 * Binds each lyric line to a row, toggling the top spacer by whether the line is first in the
 * list, and aligns the text by the source type name of the audio currently held by the shared
 * player manager.
 */
package com.sybelio.middle.student.player.adapter

import android.view.Gravity
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sybelio.middle.student.player.R
import com.sybelio.middle.student.player.manager.MediaPlayerManager

class LyricsAdapter(data:MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_lyrics_list,data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_content,item)
            .setGone(R.id.top,data.indexOf(item) == 0)
        val mediaPlayerManager = MediaPlayerManager.getInstance()
        if ("词汇" == mediaPlayerManager.audioInfo.sourceTypeName) {
            helper.getView<TextView>(R.id.tv_content).gravity = Gravity.CENTER
        } else {
            helper.getView<TextView>(R.id.tv_content).gravity = Gravity.LEFT
        }
    }
}
