/*
 * Binds each HomeworksBean to a practice row using the layout the caller passes in. Each row gets
 * its title, its deadline date prefixed with "截止时期: ", the start button text and the bottom
 * divider, and the start button is registered as a child click target.
 */
package com.Vellavio.mobile.homework.middle.adapter.homeworklist

import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkList
import com.Vellavio.mobile.homework.middle.util.MiddleToolUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MiddlePracticeListAdapter(layoutResId: Int, datas: List<MiddleHomeworkList.HomeworksBean>?) :BaseQuickAdapter<MiddleHomeworkList.HomeworksBean, BaseViewHolder>(layoutResId, datas) {
    override fun convert(helper: BaseViewHolder?, item: MiddleHomeworkList.HomeworksBean?) {
        helper?.setText(R.id.middle_learn_item_title, item?.homework_title)
        if (item?.homework_deadline!=null) {
            helper?.setText(R.id.middle_item_learn_deadline, "截止时期: "+MiddleToolUtils.timeStamp2String(item.homework_deadline.toString()) )
        }else{
            // Clearing the text stops a recycled row from keeping the previous item's deadline.
            helper?.setText(R.id.middle_item_learn_deadline, "")
        }

        // Button text comes from homework_button when it is present. Otherwise, overdue type 2
        // gives "补做", overdue type 1 with status 2 gives "继续做题", and any other case leaves the
        // button text empty.
        if (item?.homework_button!=null) {
            helper?.setText(R.id.middle_item_start_btn, item.homework_button?:"")
        }else if(item?.homework_overdue_type==2){
            helper?.setText(R.id.middle_item_start_btn,"补做")
        }else if(item?.homework_overdue_type==1 && item?.homework_status==2){
            helper?.setText(R.id.middle_item_start_btn,"继续做题")
        }else{
            helper?.setText(R.id.middle_item_start_btn, "")
        }

        // The !! requires a non-null item. setVisible with false makes the divider invisible, so
        // it still keeps its space in the layout.
        if (item!!.isShowBottomLine) {
            helper?.setVisible(R.id.v_bottom_line, true)
        } else {
            helper?.setVisible(R.id.v_bottom_line, false)
        }
        // The click is delivered through the adapter's child click listener.
        helper?.addOnClickListener(R.id.middle_item_start_btn)
    }
}
