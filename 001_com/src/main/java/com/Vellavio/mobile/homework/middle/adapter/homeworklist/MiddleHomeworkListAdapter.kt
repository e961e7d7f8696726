/*
 * Binds a mixed list of homework entries to RecyclerView rows by view type: 1 is a subject header,
 * 2 is a homework row, 3 is an empty view and 4 is a footer. convert dispatches on the holder's
 * view type. Homework rows go through bindHomeworkItem, which sets the subject tag, a subtitle or
 * deadline line, the start button and three visibility flags. For module type 31 the deadline text
 * and row visibility depend on getCreateTimeStatus, which sorts rows by how long ago they were
 * created. The more button, the start button and the footer are registered as child click targets
 * for the adapter's owner to handle.
 */
package com.Vellavio.mobile.homework.middle.adapter.homeworklist

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.util.MiddleToolUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.text.SimpleDateFormat
import java.util.Date

class MiddleHomeworkListAdapter(var context: Context, data: MutableList<MainMultipleItem>) :
    BaseMultiItemQuickAdapter<MainMultipleItem, BaseViewHolder>(data) {

    /**
     * These type codes must match each item's type and the branches in convert; an item with any
     * other type has no registered layout.
     */
    init {
        addItemType(1, R.layout.middle_homework_title_item)
        addItemType(2, R.layout.middle_rc_item_homework_list)
        addItemType(3, R.layout.middle_item_homework_empty_view)
        addItemType(4, R.layout.middle_homework_footer)
    }

    override fun convert(holder: BaseViewHolder?, item: MainMultipleItem?) {
        // A null holder gives a null view type, so no branch matches and nothing is bound.
        val viewType = (holder?.getItemViewType())
        when (viewType) {
            1 -> {
                holder?.setText(R.id.tvHomeworkSubjectName, item?.headerName)
                holder?.addOnClickListener(R.id.middle_more_btn)
                // The !! requires a non-null item whenever a header is bound.
                holder?.setVisible(R.id.middle_more_btn, item?.isHaveMore!!)
                //有更多时上报
                if (item?.isHaveMore == true) {
                    // The report runs on every bind, so a header that scrolls back into view is
                    // reported again.
                    SensorsDataAPIManager.getInstance()
                        .reportHomeworkMoreShow(item?.headerName)
                }
            }

            2 -> {
                // Module type 31 rows created 15 or more days ago (status 2) are hidden and not
                // bound at all. Every other row is shown and bound the same way.
                holder?.itemView?.visibility = View.VISIBLE
                if (item?.homewrokInfo?.homework_module_type == 31) {
                    if (getCreateTimeStatus(item.homewrokInfo!!.homework_create_time) == 2) {
                        // Holders are recycled, so the VISIBLE reset before this check is what
                        // shows the row again when this view is reused for another item.
                        holder?.itemView?.visibility = View.GONE
                        return
                    }
                    bindHomeworkItem(holder, item)

                } else {
                    bindHomeworkItem(holder, item)
                }

            }

            // The empty view layout is static and needs no data.
            3 -> {
            }
            4-> {
                // The footer click goes to the adapter's child click listener, like the header's
                // more button.
                holder?.addOnClickListener(R.id.middle_ll_homework_footer);
            }

        }

    }


    /**
     * The subtitle line is chosen by precedence: a non-empty homework_sub_title first, then the
     * corrected count for homework_type_no 201, then a deadline-based text, and otherwise an empty
     * string.
     */
    private fun bindHomeworkItem(holder: BaseViewHolder?, item: MainMultipleItem?) {
        if (!TextUtils.isEmpty(item?.homewrokInfo?.subject_name)) {
            holder?.setText(R.id.middle_learn_item_subject, item?.homewrokInfo?.subject_name)
        } else {
            holder?.setVisible(R.id.middle_learn_item_subject, false)
        }

        // Tag style 1 is blue and style 2 is green; any other value leaves the label's text color
        // and background unchanged.
        if (item?.homewrokInfo?.homework_tag_style_type == 1) {
            holder?.setTextColor(
                R.id.middle_learn_item_subject,
                mContext.resources.getColor(R.color.value_007AFF)
            )
            holder?.setBackgroundRes(
                R.id.middle_learn_item_subject,
                R.drawable.middle_mark_homework_style_1
            )
        } else if (item?.homewrokInfo?.homework_tag_style_type == 2) {
            holder?.setTextColor(
                R.id.middle_learn_item_subject,
                mContext.resources.getColor(R.color.value_00C482)
            )
            holder?.setBackgroundRes(
                R.id.middle_learn_item_subject,
                R.drawable.middle_mark_homework_style_2
            )
        }
        holder?.setText(R.id.middle_learn_item_title, item?.homewrokInfo?.homework_title)
        if (!TextUtils.isEmpty(item?.homewrokInfo?.homework_sub_title)) {
            holder?.setText(
                R.id.middle_item_learn_deadline,
                item?.homewrokInfo?.homework_sub_title
            )
            holder?.setTextColor(
                R.id.middle_item_learn_deadline,
                mContext.resources.getColor(R.color.value_595959)
            )
        } else if (item?.homewrokInfo?.homework_type_no == 201) {
            val stringBuilder =
                SpannableStringBuilder(item.homewrokInfo!!.corrected_count.toString())
            val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#F94852"))
            stringBuilder.setSpan(
                foregroundColorSpan,
                0,
                stringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The suffix is appended after setSpan, and SPAN_EXCLUSIVE_EXCLUSIVE does not grow
            // over appended text, so only the count is red. For example, corrected_count 3 and
            // total_count 10 give "3 道待订正，共 10 题" with only "3" in red.
            stringBuilder.append(" 道待订正，共 " + item.homewrokInfo!!.total_count + " 题")
            holder?.setTextColor(
                R.id.middle_item_learn_deadline,
                mContext.resources.getColor(R.color.value_595959)
            )
            holder?.setText(R.id.middle_item_learn_deadline, stringBuilder)
        } else if (!TextUtils.isEmpty(item?.homewrokInfo?.homework_deadline)) {
            // A deadline that falls on today's calendar date is drawn in red. It shows either the
            // make-up prompt or the time of day it closes.
            if (isDeadlineToday(item?.homewrokInfo?.homework_deadline.toString())) {
                if (TextUtils.equals(item?.homewrokInfo?.homework_button, "补做")) {
                    // A "补做" button text means the deadline has passed, so the make-up prompt
                    // replaces the time in this branch and in the not-today branch.
                    holder?.setText(R.id.middle_item_learn_deadline, "已过交卷时间，抓紧时间补做~")
                } else {
                    holder?.setText(
                        R.id.middle_item_learn_deadline,
                        "今天 " + MiddleToolUtils.timeStamp2HHmm(item?.homewrokInfo?.homework_deadline.toString()) + "前截止"
                    )
                }
                holder?.setTextColor(
                    R.id.middle_item_learn_deadline,
                    mContext.resources.getColor(R.color.value_FA5D66)
                )
            } else {
                if (TextUtils.equals(item?.homewrokInfo?.homework_button, "补做")) {
                    holder?.setText(R.id.middle_item_learn_deadline, "已过交卷时间，抓紧时间补做~")
                } else {
                    holder?.setTextColor(
                        R.id.middle_item_learn_deadline,
                        mContext.resources.getColor(R.color.value_595959)
                    )
                    // Status 2 rows of module type 31 return early in convert, so only statuses 0
                    // and 1 reach this point.
                    if (item?.homewrokInfo?.homework_module_type == 31) {
                        //15天截止日期逻辑
                        /**
                         * <p>
                         * 状态0:创建3天内,自定义文字引导
                         * <p>
                         * 状态1:3天后15天内,显示截止时间
                         * <p>
                         * 状态2:超过15天
                         */
                        val createTimeStatus =
                            getCreateTimeStatus(item.homewrokInfo!!.homework_create_time)
                        val student_homework_upload = "学生需拍照上传答案"
                        if (createTimeStatus == 0) {
                            holder?.setText(R.id.middle_item_learn_deadline, student_homework_upload)
                        } else if (createTimeStatus == 1) {
                            holder?.setText(
                                R.id.middle_item_learn_deadline,
                                MiddleToolUtils.timeStamp2String(item.homewrokInfo!!.getHomework_deadline()
                                    .toString()) + "截止"
                            )
                        }

                    } else {
                        // Rows outside module type 31 show the formatted deadline followed by
                        // "截止".
                        holder?.setText(
                            R.id.middle_item_learn_deadline,
                            MiddleToolUtils.timeStamp2String(item?.homewrokInfo?.homework_deadline.toString())+ "截止"
                        )
                    }
                }
            }
        } else {
            holder?.setText(R.id.middle_item_learn_deadline, "")
        }

        // When homework_button is empty, the button keeps the background, color and text it had
        // from its previous bind.
        if (!TextUtils.isEmpty(item?.homewrokInfo?.homework_button)) {
            //蓝色填充，白色文字
            if (item?.homewrokInfo?.button_style == 2) {
                holder?.setBackgroundRes(
                    R.id.middle_item_start_btn,
                    R.drawable.middle_blue_btn_selector
                )
                holder?.setTextColor(
                    R.id.middle_item_start_btn,
                    mContext.resources.getColor(R.color.base_white)
                )
                //蓝色
            } else {
                holder?.setBackgroundRes(
                    R.id.middle_item_start_btn,
                    R.drawable.middle_blue_btn_alph_selector
                )
                holder?.setTextColor(
                    R.id.middle_item_start_btn,
                    mContext.resources.getColor(R.color.middle_blue_text_color)
                )
            }

            if (item?.homewrokInfo?.homework_module_type == 31) {
                // Module type 31 always shows "拍照", whatever homework_button says.
                holder?.setText(R.id.middle_item_start_btn, "拍照")
            } else {
                holder?.setText(R.id.middle_item_start_btn, item?.homewrokInfo?.homework_button)
            }
        }


        // The !! requires homework info to be present. setGone with true shows the view and with
        // false removes it from the layout.
        item?.homewrokInfo!!.let {
            // The urging text shows only when is_urging is 1 and urging_desc is non-empty.
            if (it.is_urging == 1 && !TextUtils.isEmpty(it.urging_desc)) {
                holder?.setGone(R.id.tv_homework_urging, true)
                holder?.setText(R.id.tv_homework_urging, it.urging_desc)

            } else {
                holder?.setGone(R.id.tv_homework_urging, false)
            }

            if (it.isShowBottomLine) {
                holder?.setGone(R.id.v_bottom_line, true)
            } else {
                holder?.setGone(R.id.v_bottom_line, false)
            }

            if (it.isShow_red) {
                holder?.setGone(R.id.iv_homework_red_point, true)
            } else {
                holder?.setGone(R.id.iv_homework_red_point, false)
            }
        }
        // The start button click is registered on every bound homework row.
        holder?.addOnClickListener(R.id.middle_item_start_btn);
    }


    /**
     * Treats the deadline as epoch milliseconds in text form and compares its yyyyMMdd date with
     * the current date in the default time zone. A deadline at 23:30 today returns true, but one
     * at 00:10 tomorrow returns false even if it is minutes away. Text that is not numeric throws
     * inside the try and returns false.
     */
    private fun isDeadlineToday(deadline: String): Boolean {

        if (!TextUtils.isEmpty(deadline)) {
            try {
                val sdf = SimpleDateFormat("yyyyMMdd");
                val lcc_time = java.lang.Long.valueOf(deadline);
                val deadline_time = sdf.format(Date(lcc_time));
                val today_time = sdf.format(Date(System.currentTimeMillis()))
                return TextUtils.equals(deadline_time, today_time);
            } catch (ex: Exception) {
                return false;
            }
        }
        return false
    }

    /**
     * @param homeworkCreateTime 作业创建时间
     */
    private fun getCreateTimeStatus(homeworkCreateTime: Long?): Int {
        // A null creation time gives status 0, the same as a row created within the last three
        // days.
        var dateStatus = 0
        if (homeworkCreateTime != null) {
            //超过15天状态为2
            val currentDate = Date().time
            // The thresholds are three days (259,200,000 ms) and fifteen days (1,296,000,000 ms),
            // added to the creation time. Both products fit in Int before they are added to the
            // Long.
            val endTime =
                (3 * (24 * 60 * 60 * 1000)) + homeworkCreateTime
            val endDate = (15 * (24 * 60 * 60 * 1000)) + homeworkCreateTime
            // Each value is converted to whole hours since the epoch, so the comparisons are
            // accurate to the hour. For example, a row created 100 hours ago has its three-day
            // mark 28 hours in the past and its fifteen-day mark 260 hours ahead, which gives
            // status 1.
            val endDataSecond = endTime / 1000 / 3600
            val endDateSecond = endDate / 1000 / 3600
            val currentDateSecond = currentDate / 1000 / 3600
            if (endDataSecond > currentDateSecond) {
                dateStatus = 0
            } else {
                if (endDateSecond > currentDateSecond) {
                    dateStatus = 1
                } else {
                    dateStatus = 2
                }
            }
        }
        return dateStatus
    }
}
