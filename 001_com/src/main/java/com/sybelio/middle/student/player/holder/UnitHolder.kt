/*
 * Holds the name text and the divider of a unit row, both looked up once when the holder is
 * created.
 */
package com.sybelio.middle.student.player.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sybelio.middle.student.player.R

class UnitHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    val tvUnitName: TextView = itemView.findViewById(R.id.tv_listen_unit_name)
    val vDivider: View = itemView.findViewById(R.id.v_player_main_unit_divider_head)
}
