/*
 * Shows each grade's name in a list row and sets that text view's activated state from
 * is_selected, which is how the chosen grade is told apart.
 */
package com.sybelio.middle.student.player.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sybelio.middle.student.player.R
import com.sybelio.middle.student.player.bean.GradeListBean

class GradeListAdapter(
    data: MutableList<GradeListBean.GradeBean>,
) : BaseQuickAdapter<GradeListBean.GradeBean, BaseViewHolder>(
    R.layout.middle_item_choose_grade_list,
    data) {

    override fun convert(viewHolder: BaseViewHolder, gradeBean: GradeListBean.GradeBean) {
        viewHolder.setText(R.id.tv_grade, gradeBean.name).apply {
            getView<TextView>(R.id.tv_grade).isActivated = gradeBean.is_selected
        }
    }
}
