/*
 * Binds each ad entry to a list row. It sets the title and content text, attaches a click listener
 * to the start button, loads the icon from the ad image with a default placeholder, and then
 * reports a show event for that ad name.
 */
package com.Vellavio.mobile.homework.middle.adapter

import android.view.View

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.bean.MiddleAdInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sybelio.library.imageloader.ImageLoader

class MiddleImproveListAdapter(layoutResId: Int, data: MutableList<MiddleAdInfo._AdBean>?) : BaseQuickAdapter<MiddleAdInfo._AdBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder?, bean: MiddleAdInfo._AdBean?) {
        holder?.setText(R.id.tv_title, bean?.ad_name)
        holder?.setText(R.id.tv_content, bean?.ad_content)
        holder?.addOnClickListener(R.id.middle_improve_start_btn)
        ImageLoader.with(mContext).url(bean?.ad_img)
                .placeHolder(R.drawable.middle_icon_default_improve)
                .into(holder?.getView<View>(R.id.iv_icon)!!)

        // This runs on every bind, so an entry that is scrolled back into view is reported again.
        SensorsDataAPIManager.getInstance().reportImproveItemShow(bean?.ad_name)
    }

}
