/*
 * Binds each book to a list row: its name, a line with unit and audio counts, a selection mark and
 * an activated background driven by isSelected, and a cover image with 3-radius rounded corners.
 * The top and bottom spacer views are toggled by whether the book is first or last in the list.
 */
package com.sybelio.middle.student.player.adapter

import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sybelio.library.imageloader.ImageLoader
import com.sybelio.middle.student.player.R
import com.sybelio.middle.student.player.bean.BookListBean

class BookListAdapter(
    data: MutableList<BookListBean.BookBean>,
) : BaseQuickAdapter<BookListBean.BookBean, BaseViewHolder>(R.layout.middle_item_choose_book_list,
    data) {

    override fun convert(viewHolder: BaseViewHolder, bookBean: BookListBean.BookBean) {
        viewHolder.setText(R.id.tv_name, bookBean.name)
            .setText(R.id.tv_content,
                "${bookBean.unit_count}个单元 · ${bookBean.walkman_count}个音频")
            .setGone(R.id.iv_mark, bookBean.isSelected)
            .setGone(R.id.v_top, data.indexOf(bookBean) == 0)
            .setGone(R.id.v_bottom, data.indexOf(bookBean) == itemCount - 1)
        viewHolder.getView<RelativeLayout>(R.id.rl_bg).isActivated = bookBean.isSelected
        ImageLoader.with(mContext)
            .url(bookBean.imgUrl)
            .rectRoundCorner(3)
            .into(viewHolder.getView(R.id.iv_book))
    }
}
