/*
 * Binds each dubbing entry to a list row showing its title, category tag, rounded cover image,
 * score badge, and a sentence-count and duration line. The preview size is computed once per
 * adapter from the screen width. One LayoutParams object built from it is assigned to every row's
 * image, so all previews share the same size.
 */
package com.Vellavio.mobile.homework.middle.adapter.selfstudy

import android.widget.ImageView
import android.widget.RelativeLayout
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.bean.DubbingInfo
import com.Vellavio.mobile.homework.middle.util.ScoreImgHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sybelio.library.imageloader.ImageLoader
import com.sybelio.library.liveroom.common.utils.context.ScreenUtils
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.DateUtil

class DubbingAdapter(data: List<DubbingInfo>) :
    BaseQuickAdapter<DubbingInfo, BaseViewHolder>(R.layout.middle_item_dubbing_list, data) {

    /**
     * Takes the screen width minus 40dp of horizontal spacing (14 + 13 + 13) and halves it. For
     * example, a 1080px screen at density 3 loses 120px, giving 480px per item.
     */
    private val itemWidth = (ScreenUtils.getScreenWidth(ContextProvider.getApplicationContext()) -
            ScreenUtils.dp2px(ContextProvider.getApplicationContext(), 14f + 13f + 13f)) / 2

    /**
     * The height is the width scaled by 0.94/1.67, so 480px gives about 270.2. toInt below
     * truncates that to 270.
     */
    private val itemHeight = itemWidth * 0.94 / 1.67

    private val itemLayoutParams =
        RelativeLayout.LayoutParams(itemWidth, itemHeight.toInt())

    override fun convert(holder: BaseViewHolder, item: DubbingInfo?) {

        // A null item leaves the row's views exactly as they were last bound.
        if (item != null) {
            holder.setText(R.id.tvDubbingTitle, item.videoName)

            holder.setText(R.id.tvDubbingTag, item.categoryParentName)

            val ivDubbingPreview = holder.getView<ImageView>(R.id.rivDubbingPreview)
            ivDubbingPreview.layoutParams = itemLayoutParams

            ImageLoader.with(mContext).url(item.coverThumbnailUrl)
                .rectRoundCorner(4)
                .placeHolder(R.drawable.middle_shape_self_study_dubbing_default_img)
                .error(R.drawable.middle_shape_self_study_dubbing_default_img).into(ivDubbingPreview)

            val ivDubbingScore = holder.getView<ImageView>(R.id.ivDubbingScore)
            ScoreImgHelper.showImgByEightScore(item.scoreLevel, ivDubbingScore)

            // Prefixes the sentence count with "共" and ends with "句". It then appends the video
            // length as formatted by DateUtil.showRecordTime.
            holder.setText(R.id.tvDubbingDes, "共${item.sentencesCount}句 ${DateUtil.showRecordTime(item.videoSeconds)}")
        }
    }

}
