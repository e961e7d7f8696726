/*
 * Binds vocabulary entries to rows showing name, description and an icon loaded from a URL. A null
 * item leaves the row unchanged.
 */
package com.Vellavio.mobile.homework.middle.adapter.selfstudy

import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.bean.VocabularyInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sybelio.library.imageloader.ImageLoader

class VocabularyAdapter(data: List<VocabularyInfo>) :
    BaseQuickAdapter<VocabularyInfo, BaseViewHolder>(R.layout.middle_item_vocabulary_list, data) {

    override fun convert(holder: BaseViewHolder, item: VocabularyInfo?) {

        if (item != null) {
            holder.setText(R.id.ivVocabularyTitle, item.name)
            holder.setText(R.id.ivVocabularySubtitle,item.desc)

            // The same default drawable is shown while the icon loads and when loading fails.
            ImageLoader.with(mContext).url(item.icon)
                .placeHolder(R.drawable.middle_shape_home_default_img)
                .error(R.drawable.middle_shape_home_default_img).into(holder.getView(R.id.ivVocabularyIcon))
        }
    }

}
