/*
 * Renders the wrong-book index as a sectioned list of MiddleWrongBookSection entries.
 * BaseSectionQuickAdapter routes header entries to convertHead with the header layout, and item
 * entries to convert with the item layout. Item rows show a corrected-count badge, subject title,
 * total question count and subject icon, all read from the wrapped item t.
 */
package com.Vellavio.mobile.homework.middle.adapter.wrongbook

import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.bean.MiddleWrongBookInfo
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sybelio.library.views.AutoDownloadImgView

class MiddleWrongBookIndexAdapter(layoutResId: Int, sectionHeadResId: Int, data: MutableList<MiddleWrongBookSection>?) :
    BaseSectionQuickAdapter<MiddleWrongBookSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    override fun convertHead(helper: BaseViewHolder?, item: MiddleWrongBookSection?) {
        helper?.setText(R.id.middle_wrong_book_title, item?.header)
    }

    override fun convert(helper: BaseViewHolder?, item: MiddleWrongBookSection?) {
        // A null count is treated as 0, and the badge is shown only for counts above 0. Counts
        // over 99 are capped, so 150 displays "99+" while 42 displays "42".
        if (0 < (item?.t?.corrected_count ?: 0)) {
            if (item?.t?.corrected_count!! > 99) {
                helper?.setText(R.id.middle_wrong_book_num, "99+")
            } else {
                helper?.setText(R.id.middle_wrong_book_num, "${item.t?.corrected_count}")
            }
            helper?.setVisible(R.id.middle_wrong_book_num, true)
        } else {
            helper?.setVisible(R.id.middle_wrong_book_num, false)
        }

        helper?.setText(R.id.middle_wrong_book_subject_name, item?.t?.title ?: "")

        // When total_count is null, the total label is not touched at all. Above 999 it reads
        // "总题数:999+", a negative value hides it, and 0 to 999 shows the exact number.
        if (item?.t?.total_count != null) {

            if (item?.t?.total_count!! > 999) {
                helper?.setText(R.id.middle_wrong_book_subject_total, "总题数:999+")
            } else if (item?.t?.total_count!! < 0) {
                helper?.setVisible(R.id.middle_wrong_book_subject_total, false)
            } else {
                helper?.setVisible(R.id.middle_wrong_book_subject_total, true)
                helper?.setText(R.id.middle_wrong_book_subject_total, "总题数:${item.t?.total_count?:""}")
            }
        }

        helper?.getView<AutoDownloadImgView>(R.id.ivSubjectIcon)?.setUrl(item?.t?.icon)

    }


}
