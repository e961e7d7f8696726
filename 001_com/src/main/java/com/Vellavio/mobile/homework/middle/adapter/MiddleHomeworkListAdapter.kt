/*
 * Binds a list of homework records to RecyclerView rows, each showing a subject tag, title, count
 * or label tip, deadline and a start button. The list and context come from the two-argument
 * constructor, and each row's views are looked up once in ViewHolder. Each row is filled from the
 * item at its position and from how many subjects the current user has. Tapping a row's button
 * passes that row's position to the callback set through setItemClickListener.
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
import com.Vellavio.mobile.homework.middle.util.MiddleToolUtils
import com.sybelio.utils.Utils

class MiddleHomeworkListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Nullable, but getItemCount and binding dereference it with !!, so it must be assigned before
     * the RecyclerView asks for items.
     */
    var homeworkList: List<MiddleHomeworkInfo.HomeworkBean>? = null
    lateinit var mContext: Context
    /**
     * Defaults to a no-op, so taps before setItemClickListener is called do nothing.
     */
    internal var listener: (Int) -> Unit = {}

    constructor(list: List<MiddleHomeworkInfo.HomeworkBean>, context: Context) : this() {
        this.homeworkList = list
        this.mContext = context
    }

    /**
     * Leaves homeworkList null and mContext unset; both must be assigned before the adapter is
     * attached.
     */
    constructor()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        // Both branches give the list size, so an empty list yields 0.
        return if (homeworkList!!.isEmpty()) 0 else homeworkList!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on every holder coming from createItemViewHolder.
        bindViewHolder(holder as ViewHolder?, position)

    }

    fun setItemClickListener(l: (position: Int) -> Unit) {

        listener = l
    }

    fun createItemViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(mContext).inflate(R.layout.middle_rc_item_learn_homework, null);
        return ViewHolder(view);
    }

    fun bindViewHolder(holder: ViewHolder?, position: Int) {
        // getUserInfoItem must return non-null here or the !! throws; only its subject count is
        // used.
        var userInfoData = UserInfoData.getInstance()
        var userInfoItem = userInfoData.getUserInfoItem()!!
        // With more than one subject the tag is shown and styled by subject_id: 2 gets the math
        // color and frame, 3 the english color, any other id the other color.
        if (userInfoItem.subjects.size > 1) {
            holder!!.tvSubject.visibility = View.VISIBLE
            if (homeworkList!!.get(position).subject_id == 2) {
                holder.tvSubject.setTextColor(mContext.resources.getColor(R.color.middle_math_item_color))
                holder.tvSubject.setBackgroundResource(R.drawable.maiddle_text_frame_shape_math)
            } else if (homeworkList!!.get(position).subject_id == 3) {

                holder.tvSubject.setTextColor(mContext.resources.getColor(R.color.middle_english_item_color))
                holder.tvSubject.setBackgroundResource(R.drawable.maiddle_text_frame_shape)
            } else {
                holder.tvSubject.setTextColor(mContext.resources.getColor(R.color.middle_other_item_color))

                holder.tvSubject.setBackgroundResource(R.drawable.maiddle_text_frame_shape)
            }

            holder.tvSubject.text = homeworkList!!.get(position).subject_name
        } else {
            holder!!.tvSubject.visibility = View.GONE
        }


        if (homeworkList!!.get(position).homework_title != null) {
            holder.tvTitle.text = homeworkList!!.get(position).homework_title
        }
        // Subject 2 always shows a count: homework_paper_count when homework_type_no is 4,
        // otherwise question_count. For example, a count of 12 shows "12" followed by the fixed
        // suffix. Other subjects show a fixed label only when homework_card_variety equals
        // "newexam".
        if (homeworkList!!.get(position).subject_id == 2) {
            if (homeworkList!!.get(position).homework_type_no == 4) {
                holder.tvTips.text = "" + homeworkList!!.get(position).homework_paper_count + "题"
            } else {
                holder.tvTips.text = "" + homeworkList!!.get(position).question_count + "题"
            }
            holder.tvTips.visibility = View.VISIBLE
            holder.vLine.visibility = View.VISIBLE
        } else {
            if (Utils.isStringEquals(homeworkList!!.get(position).homework_card_variety, "newexam")) {
                holder.tvTips.text = "口测"
                holder.tvTips.visibility = View.VISIBLE
                holder.vLine.visibility = View.VISIBLE
            } else {
                holder.tvTips.visibility = View.GONE
                holder.vLine.visibility = View.GONE
            }

        }

        var deadTime = homeworkList!!.get(position).homework_deadline
        // Only a positive deadline is shown. It is converted to a string before being formatted by
        // timeStamp2String.
        if (homeworkList!!.get(position).homework_deadline > 0L) {
            holder.tvDeadline.visibility = View.VISIBLE
            holder.tvDeadline.text = "截止时期: " + MiddleToolUtils.timeStamp2String(homeworkList!!.get(position).homework_deadline.toString())

        } else {
            holder.tvDeadline.visibility = View.GONE
        }
        // Button text priority: a non-empty homework_button first, then overdue type 2, then
        // overdue type 1 with status 2. In any other case the layout's default text is shown.
        holder.btnStart.text = holder.defaultButtonText
        if (!Utils.isStringEmpty(homeworkList!!.get(position).homework_button)) {
            holder.btnStart.setText(homeworkList!!.get(position).homework_button)
        } else if (homeworkList!!.get(position).homework_overdue_type == 2) {
            holder.btnStart.setText("补做")
        } else if (homeworkList!!.get(position).homework_overdue_type == 1) {
            if (homeworkList!!.get(position).homework_status == 2) {
                holder.btnStart.setText("继续做题")
            }
        }

        // The listener is replaced on every bind, so it reports the position this row was last
        // bound to.
        holder.btnStart.setOnClickListener(View.OnClickListener {
            listener(position)
        })
        // Runs after both tip and deadline visibility are settled and overrides the divider set
        // above. The divider shows only when both are visible.
        if (holder.tvTips.visibility == View.VISIBLE && holder.tvDeadline.visibility == View.VISIBLE) {
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.vLine.visibility = View.GONE
        }
    }

    class ViewHolder : RecyclerView.ViewHolder {
        lateinit var tvTitle: TextView
        lateinit var tvDeadline: TextView
        lateinit var tvTips: TextView
        lateinit var btnStart: Button
        lateinit var vLine: View
        lateinit var tvSubject: TextView
        var defaultButtonText: CharSequence = ""

        constructor(v: View) : super(v) {
            tvTitle = v.findViewById(R.id.middle_learn_item_title) as TextView
            tvDeadline = v.findViewById(R.id.middle_item_learn_deadline) as TextView
            tvTips = v.findViewById(R.id.middle_learn_item_ext_tips) as TextView
            tvSubject = v.findViewById(R.id.middle_learn_item_subject) as TextView
            vLine = v.findViewById(R.id.middle_item_segt_line) as View
            btnStart = v.findViewById(R.id.middle_item_click_btn) as Button
            // Captures the layout's button text before any bind changes it, so binding can restore
            // it.
            defaultButtonText = btnStart.text
        }
    }

}
