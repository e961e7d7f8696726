/*
 * Binds a list of exam report entries to RecyclerView rows. Each row shows a title, score,
 * ranking, an optional colored subject tag and an action button. The binding code reads mContext
 * and reportList, so callers should build the adapter with the secondary constructor, which sets
 * both. A handler passed to setItemClickListener receives the position of the row whose button was
 * tapped. The subject tag appears only when the current user from UserInfoData has more than one
 * subject.
 */
package com.Vellavio.mobile.homework.middle.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkInfo
import com.sybelio.utils.Utils

class MiddleTestReportListAdapter() : RecyclerView.Adapter<MiddleTestReportListAdapter.ViewHolder>() {
    lateinit var mContext: Context
    var reportList: List<MiddleHomeworkInfo.ExamReportBean>? = null
    /**
     * The default handler does nothing, so button taps before setItemClickListener is called are
     * ignored.
     */
    var listener: (Int) -> Unit = {}

    fun setItemClickListener(l: (Int) -> Unit) {
        listener = l
    }

    /**
     * The no-arg primary constructor leaves mContext unset, so using mContext before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    constructor(list: List<MiddleHomeworkInfo.ExamReportBean>, context: Context) : this() {
        reportList = list
        mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.middle_rc_item_learn_test_report, null)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Both branches give the list size, so an empty list yields 0 rows.
        return if (reportList!!.isEmpty()) 0 else reportList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val userData = UserInfoData.getInstance()
        val userInfo = userData.userInfoItem
        // With one subject or none, the tag is set to GONE and takes no space in the row.
        if (userInfo!!.subjects.size > 1) {
            holder!!.tvSubject.visibility = View.VISIBLE
            val itemData = reportList!![position]
            // subject id 2 is math, 3 is english
            if (itemData.subject_id == 2) {
                holder.tvSubject.setTextColor(mContext.resources.getColor(R.color.middle_math_item_color))
                holder.tvSubject.setBackgroundResource(R.drawable.maiddle_text_frame_shape_math)
            } else if (reportList!![position].subject_id == 3) {
                holder.tvSubject.setTextColor(mContext.resources.getColor(R.color.middle_english_item_color))
                holder.tvSubject.setBackgroundResource(R.drawable.maiddle_text_frame_shape)
            } else {
                holder.tvSubject.setTextColor(mContext.resources.getColor(R.color.middle_other_item_color))
                holder.tvSubject.setBackgroundResource(R.drawable.maiddle_text_frame_shape_other)
            }
            holder.tvSubject.text = reportList!![position].subject_name
        } else {
            holder!!.tvSubject.visibility = View.GONE
        }

        if (reportList!![position].report_name != null) {
            holder.tvTitle.text = reportList!![position].report_name
        }

        val score = reportList!![position].exam_score
        // The score and ranking are shown with toString, so a score of 87 displays as "87".
        holder.tvScore.text = reportList!![position].exam_score.toString()
        val rank = reportList!![position].exam_ranking
        holder.tvRank.text = reportList!![position].exam_ranking.toString()

        // When Utils.isStringEmpty reports that the button text is empty, the fixed label below is
        // used instead.
        if (!Utils.isStringEmpty(reportList!![position].exam_button)) {
            holder.btnStart.text = reportList!![position].exam_button
        } else {
            holder.btnStart.text = "查看"
        }

        // The lambda captures the position at bind time, and the listener treats it as an index
        // into reportList.
        holder.btnStart.setOnClickListener {
            listener(position)
        }
    }

    /**
     * The five row views are looked up once per inflated row and reused on each bind; the casts
     * require these ids to be a TextView or a Button in the layout.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var tvTitle: TextView = v.findViewById(R.id.middle_learn_item_title) as TextView
        var tvRank: TextView = v.findViewById(R.id.middle_item_learn_rank) as TextView
        var tvScore: TextView = v.findViewById(R.id.middle_learn_item_score) as TextView
        var tvSubject: TextView = v.findViewById(R.id.middle_learn_item_subject) as TextView
        var btnStart: Button = v.findViewById(R.id.middle_item_click_btn) as Button
    }

}
