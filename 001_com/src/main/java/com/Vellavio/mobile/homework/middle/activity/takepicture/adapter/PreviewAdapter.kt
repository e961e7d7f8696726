/*
 * Binds ImageImp items into rows of the given layout, showing the image, a one-based order number
 * and a check box that mirrors uploaded. Check changes go, with the row's adapter position, to an
 * optional OnCheckCallBack set through setOnCheckCallback. setSelectMode switches check-box
 * visibility for rows bound afterward.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sybelio.library.imageloader.ImageLoader

class PreviewAdapter(resId: Int) :
    BaseQuickAdapter<ImageImp, BaseViewHolder>(resId) {

    private var selectMode = true

    private var onCheckCallback: OnCheckCallBack? = null
    override fun convert(helper: BaseViewHolder, item: ImageImp) {
        val rbtn = helper.getView<CheckBox>(R.id.rbtn_preview)
        val imageView = helper.getView<ImageView>(R.id.iv_preview_item)
        // Removing the listener before setting isChecked stops a recycled row's previous listener
        // from reporting this change made in code as a user check.
        rbtn.setOnCheckedChangeListener(null)
        rbtn.isChecked = item.uploaded
        // The box is hidden when selectMode is true and shown otherwise.
        rbtn.visibility = if (selectMode) View.GONE else View.VISIBLE
        // sortOrder is zero-based, so 0 displays "1".
        helper.getView<TextView>(R.id.tv_number_preview_item).text = "${item.sortOrder + 1}"
        ImageLoader.with(mContext)
            .url(item.imageName)
            .into(imageView)
        rbtn.setOnCheckedChangeListener(null)
        // adapterPosition is read when the box changes, so it gives the row's current position
        // rather than the one it had when bound.
        rbtn.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckCallback?.onCallback(helper.adapterPosition, isChecked)
        }
    }

    fun setOnCheckCallback(onCheckCallBack: OnCheckCallBack) {
        onCheckCallback = onCheckCallBack
    }

    /**
     * Affects only rows bound after this call; rows already on screen keep their visibility until
     * they are bound again.
     */
    fun setSelectMode(hasSelectMode: Boolean) {
        selectMode = hasSelectMode
    }

    interface OnCheckCallBack {
        fun onCallback(position: Int, has_checked: Boolean)
    }
}
