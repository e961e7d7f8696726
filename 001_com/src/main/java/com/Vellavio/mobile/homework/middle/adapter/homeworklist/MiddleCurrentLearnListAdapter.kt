/*
 * Binds current-learn homework items of two view types, drawing text and styled images for type 1
 * and leaving type 2 as its empty-view layout. The item's own type chooses the layout registered
 * in init, and convert fills only type 1 rows through bindHomework, which also sets the right
 * margin by position.
 */
package com.Vellavio.mobile.homework.middle.adapter.homeworklist

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.bean.MiddleCurrentLearnList
import com.Vellavio.mobile.homework.middle.util.ScreenUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sybelio.library.imageloader.ImageLoader

class MiddleCurrentLearnListAdapter(var context: Context, data: MutableList<MiddleCurrentLearnList.Homework>) : BaseMultiItemQuickAdapter<MiddleCurrentLearnList.Homework, BaseViewHolder>(data) {

    /**
     * Types are matched to layouts by these numbers; convert dispatches on the same numbers.
     */
    init {
        addItemType(1, R.layout.middle_item_current_learn_list)
        addItemType(2, R.layout.middle_item_current_learn_empty_view)
    }

    private fun bindHomework(holder: BaseViewHolder, homework: MiddleCurrentLearnList.Homework?) {
        homework?.let {
            holder.setText(R.id.iv_middle_home_current_learn_title, it.homeworkTypeName)
            holder.setText(R.id.iv_middle_home_current_learn_content, it.homeworkName)
            holder.setText(R.id.iv_middle_home_current_learn_desc, it.homeworkSubTitle)

            // The icon and background fall back to default shapes on error; with no style, neither
            // image is set.
            it.style?.let {style ->
                ImageLoader.with(mContext).url(style.iconImg).error(R.drawable.middle_shape_home_default_img).placeHolder(R.drawable.middle_shape_home_default_img).into(holder.getView(R.id.iv_middle_home_current_learn_mark))
                ImageLoader.with(mContext).url(style.backgroundImg).error(R.drawable.middle_shape_home_current_learn_default_bg).placeHolder(R.drawable.middle_shape_home_current_learn_default_bg).into(holder.getView(R.id.iv_middle_home_current_learn_bg))
            }

            // Only the last item gets a 16dp right margin; with three items, position 2 gets 16dp
            // and positions 0 and 1 get 0.
            if (holder.position == data.size - 1) {
                //最后一项的右边距设为16dp
                val view: View = holder.getView(R.id.rl_middle_home_current_learn_root);
                val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.rightMargin = ScreenUtil.dp2px(mContext, 16f)
                view.layoutParams = layoutParams
            } else {
                val view: View = holder.getView(R.id.rl_middle_home_current_learn_root);
                val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.rightMargin = 0
                view.layoutParams = layoutParams
            }
        }

    }

    /**
     * A null holder or a type 2 row matches no branch, so nothing is bound.
     */
    override fun convert(holder: BaseViewHolder?, homework: MiddleCurrentLearnList.Homework?) {
        when (holder?.itemViewType) {
            1 -> {
                bindHomework(holder, homework)
            }
        }
    }

}
