/*
 * Holds the views of one part row, so a RecyclerView adapter can rebind the row without looking
 * the views up again; each findViewById runs once, in the constructor.
 */
package com.sybelio.middle.student.player.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.sybelio.middle.student.player.R

class PartHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    /**
     * Each property has a non-null type, so a layout lacking one of these ids throws an exception
     * as soon as the holder is created.
     */
    val tvOrder: TextView = itemView.findViewById(R.id.tv_player_part_order)
    val tvPartName: TextView = itemView.findViewById(R.id.tv_player_part_name)
    val tvPartDuration: TextView = itemView.findViewById(R.id.tv_player_part_duration)
    val tvPartType: TextView = itemView.findViewById(R.id.tv_player_part_type)
    val ivOperator: ImageView = itemView.findViewById(R.id.iv_player_part_operator)
    val ivLottieOperator: LottieAnimationView = itemView.findViewById(R.id.iv_player_part_operator_playing)
}
