/*
 * Feeds a RecyclerView with one row per reward question, showing its number, the correct answer
 * and the user's answer. The type field picks the rendering: 0 colors each of the user's picks by
 * whether it is among the correct answers, 1 binds only the number, and any other value shows both
 * answers as plain text. A lineLength of 2 hides the number column. Only setList refreshes the
 * list, so call setType and setLineLength before it.
 */
package com.sybelio.library.liveroom.glx.feature.newreward

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sybelio.library.live.R
import com.sybelio.library.liveroom.support.widget.RecyclerViewAdapter
import com.sybelio.library.liveroom.support.widget.RecyclerViewViewHolder

class NewUserRewardViewAdapter : RecyclerViewAdapter<NewUserRewardViewAdapter.RecyclerViewHolder>() {
    /**
     * The adapter's own list: setList copies the elements in, so later changes to the caller's
     * list are not shown until setList runs again.
     */
    private val dataList = ArrayList<RewardAnswerItem>()
    internal var type = 0
    private var  lineLength = 0

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setLineLength(length: Int) {
        lineLength = length
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun setList(list: List<RewardAnswerItem>) {
        if (dataList.size > 0) {
            dataList.clear()
        }
        dataList.addAll(list)
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        if (dataList.size > 0) {
            val item = dataList[position]

            // Only exactly 2 hides the number; the default 0 and every other value show it.
            if (lineLength == 2){
                holder.tv_title_number.setVisibility(View.GONE)
            } else {
                holder.tv_title_number.setVisibility(View.VISIBLE)
                holder.tv_title_number.text = item.number
            }



            when(type){
                /**
                 * 发布各题正确答案
                 */
                0 -> {
                    // Drops the first and last characters of the list's string form, so [A, B]
                    // becomes A, B. Both answer lists must be non-null here or the !! throws.
                    holder.tv_right_answer.text = item.rightAnswer!!.toString().subSequence(1, item.rightAnswer!!.toString().length - 1)
                    holder.tv_my_answer.text = item.myAnswer!!.toString().subSequence(1, item.myAnswer!!.toString().length - 1)

                    // Correct picks in green, wrong ones in red
                    val stringBuilders = SpannableStringBuilder("")
                    // Example: myAnswer [A, C] with rightAnswer [A, B] gives A in green and C in
                    // red, joined as A,C with no space, unlike the right-answer text.
                    for (index in item.myAnswer!!.indices) {
                        var string = item.myAnswer!![index]
                        if(index != (item.myAnswer!!.size - 1)){
                            string = "$string,"
                        }
                        val stringBuilder = SpannableStringBuilder(string)
                        // Checks membership only, so order and repeats are ignored and a pick
                        // counts as correct if it appears anywhere in rightAnswer.
                        if (item.rightAnswer!!.contains(item.myAnswer!![index])) {
                            // The span also covers the trailing comma, so each separator takes the
                            // color of the pick before it.
                            stringBuilder.setSpan(
                                ForegroundColorSpan(Color.parseColor("#63AE1B")),
                                0,
                                string.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        } else {
                            stringBuilder.setSpan(
                                ForegroundColorSpan(Color.parseColor("#DE4B4B")),
                                0,
                                string.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                        stringBuilders.append(stringBuilder)
                    }
                    // Replaces the plain text set on tv_my_answer above with the colored version.
                    holder.tv_my_answer.setText(stringBuilders)
                }
                1 -> {

                }
                else -> {

                    // A null rightAnswer gives empty text instead of throwing, but myAnswer below
                    // must still be non-null.
                    if (item != null && item.rightAnswer != null){
                        holder.tv_right_answer.setText(
                            item.rightAnswer!!.toString()
                                .subSequence(1, item.rightAnswer!!.toString().length - 1)
                        )
                    } else {
                        holder.tv_right_answer.setText("")

                    }
                    val stringBuilder = SpannableStringBuilder("")
                    for (index in item.myAnswer!!.indices) {
                        var string = item.myAnswer!![index]
                        if(index != (item.myAnswer!!.size - 1)){
                            string = "$string,"
                        }
                        val spannableStringBuilder = SpannableStringBuilder(string)
                        stringBuilder.append(spannableStringBuilder)
                    }

                    holder.tv_my_answer.setText(stringBuilder)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,  viewType:Int): RecyclerViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself, while parent
        // still supplies the layout params.
        val view:View = LayoutInflater.from(parent.context).inflate(R.layout.liveroom_glx_new_reward_item, parent, false)
        return RecyclerViewHolder(view)
    }

    inner class RecyclerViewHolder(itemView: View) : RecyclerViewViewHolder(itemView) {
        internal var tv_title_number: TextView = itemView.findViewById(R.id.tv_title_number)
        internal var tv_right_answer: TextView = itemView.findViewById(R.id.tv_right_answer)
        internal var tv_my_answer: TextView = itemView.findViewById(R.id.tv_my_answer)

    }
}
