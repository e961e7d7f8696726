/*
 * Binds each classmates-learn homework to a card: three text lines from the item, then, when the
 * item carries a style, remote icon and background images and colors parsed from the style
 * strings. Color parsing and the rounded left background share one try block, so a bad color
 * string leaves the later color steps undone.
 */
package com.Vellavio.mobile.homework.middle.adapter.homeworklist

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.bean.MiddleClassmatesLearnList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sybelio.library.imageloader.ImageLoader
import com.sybelio.library.liveroom.common.utils.context.ScreenUtils

class MiddleClassmatesLearnListAdapter(data: MutableList<MiddleClassmatesLearnList.Homework>) : BaseQuickAdapter<MiddleClassmatesLearnList.Homework, BaseViewHolder>(R.layout.middle_item_classmates_learn_list, data) {

    override fun convert(holder: BaseViewHolder, homework: MiddleClassmatesLearnList.Homework?) {
        // A null homework binds nothing.
        homework?.let {item ->
            holder.setText(R.id.iv_middle_home_classmates_learn_title, item.homeworkTypeName)
            holder.setText(R.id.iv_middle_home_classmates_learn_content, item.homeworkSubTitle)
            holder.setText(R.id.iv_middle_home_classmates_learn_desc, item.homeworkDesc)

            // With no style, no images or colors are set here.
            item.style?.let {style ->
                ImageLoader.with(mContext).url(style.iconImg).placeHolder(R.drawable.middle_shape_home_default_img).error(R.drawable.middle_shape_home_default_img).into(holder.getView(R.id.iv_middle_home_classmates_learn_icon))
                ImageLoader.with(mContext).url(style.bgRight).into(holder.getView(R.id.iv_middle_home_classmates_learn_right_bg))
                ImageLoader.with(mContext).url(style.bgArrow).into(holder.getView(R.id.iv_middle_home_classmates_learn_arrow))
                // Steps stop at the first color that fails to parse: if subTitleColor is invalid,
                // the title color is already applied, but the description color and the background
                // are skipped.
                try {
                    holder.setTextColor(R.id.iv_middle_home_classmates_learn_title, Color.parseColor(style.titleColor))
                    holder.setTextColor(R.id.iv_middle_home_classmates_learn_content, Color.parseColor(style.subTitleColor))
                    holder.setTextColor(R.id.iv_middle_home_classmates_learn_desc, Color.parseColor(style.descColor))
                    // A new drawable is made on each bind, filled with bgColor and rounded by 8dp
                    // converted to pixels.
                    val bgLeft = GradientDrawable()
                    bgLeft.setColor(Color.parseColor(style.bgColor))
                    bgLeft.cornerRadius = ScreenUtils.dp2px(mContext, 8f).toFloat()
                    holder.setImageDrawable(R.id.iv_middle_home_classmates_learn_bg, bgLeft)
                } catch (e: Exception) {
                    // 颜色格式无效时保持默认样式
                }
            }


        }

    }
}
