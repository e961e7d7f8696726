/*
 * Binds test-paper entries to review rows: a title, a VIP badge, a status-dependent score label or
 * action button, and a row of tag chips built in code. Colors arrive as strings on the item and go
 * through Color.parseColor. Any parse failure is caught and ignored, so the affected view keeps
 * whatever color or background it already had. All dp sizes are converted to pixels once, when the
 * adapter is constructed.
 */
package com.Vellavio.mobile.homework.middle.adapter.selfstudy

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.bean.TestPaperInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sybelio.library.liveroom.common.utils.context.ScreenUtils
import com.sybelio.utils.ContextProvider

class ReviewAdapter(data: List<TestPaperInfo>) :
    BaseQuickAdapter<TestPaperInfo, BaseViewHolder>(R.layout.middle_item_review_list, data) {

    /**
     * This is the corner radius, in px, for the generated action-button background.
     */
    private val buttonCornerRadius: Float = ScreenUtils.dp2px(ContextProvider.getApplicationContext(), 17f).toFloat()

    /**
     * These are the tag chip dimensions in px, reused for every chip in every row.
     */
    private val tagRightMargin: Int = ScreenUtils.dp2px(ContextProvider.getApplicationContext(), 4f)
    private val tagHeight: Int = ScreenUtils.dp2px(ContextProvider.getApplicationContext(), 20f)
    private val tagCornerRadius: Float = ScreenUtils.dp2px(ContextProvider.getApplicationContext(), 3f).toFloat()
    private val tagPaddingHorizontal: Int = ScreenUtils.dp2px(ContextProvider.getApplicationContext(), 5f)
    private val tagPaddingVertical: Int = ScreenUtils.dp2px(ContextProvider.getApplicationContext(), 2f)

    override fun convert(holder: BaseViewHolder, item: TestPaperInfo?) {

        if (item != null) {
            holder.setText(R.id.tvReviewTitle, item.name)

            // setGone shows the VIP icon when isVip is true and removes it from layout otherwise.
            holder.setGone(R.id.ivViewVip,item.isVip)

            // Status 5 puts buttonText into the score label and hides the button. Every other
            // status styles and shows the button instead. setVisible switches between VISIBLE and
            // INVISIBLE, so the hidden view still occupies its space.
            if (item.status == 5) {
                holder.setText(R.id.tvScore, item.buttonText)
                try {
                    holder.setTextColor(R.id.tvScore, Color.parseColor(item.buttonTextColor))
                } catch (e: Exception) {

                }
                holder.setVisible(R.id.btnReview, false)
                holder.setVisible(R.id.llReviewScore, true)
            } else {
                holder.setText(R.id.btnReview, item.buttonText)
                // The text color and background share one try block. A bad text color skips the
                // background too. A bad background color leaves the new text color applied but the
                // old background in place.
                try {
                    holder.setTextColor(R.id.btnReview, Color.parseColor(item.buttonTextColor))
                    val drawable = GradientDrawable()
                    drawable.setColor(Color.parseColor(item.buttonBgColor))
                    drawable.cornerRadius = buttonCornerRadius
                    holder.getView<View>(R.id.btnReview).background = drawable
                } catch (e: Exception) {

                }
                holder.setVisible(R.id.btnReview, true)
                holder.setVisible(R.id.llReviewScore, false)
            }

            // With null or empty tags the container is set to GONE. Otherwise it is cleared first,
            // so a recycled row does not keep chips from its previous item.
            if (item.tags != null && item.tags!!.isNotEmpty()) {
                val llTags = holder.getView<LinearLayout>(R.id.llTags)
                llTags.removeAllViews()

                // A single params object serves every chip in this row: width wraps the text,
                // height is fixed at 20dp, and there is a 4dp gap to the right.
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    tagHeight
                )
                params.rightMargin = tagRightMargin

                for (bean in item.tags!!) {
                    val textView = TextView(mContext)
                    textView.text = bean.text
                    try {
                        textView.setTextColor(Color.parseColor(bean.textColor))
                        val textViewDrawable = GradientDrawable()
                        textViewDrawable.setColor(Color.parseColor(bean.bgColor))
                        textViewDrawable.cornerRadius = tagCornerRadius
                        textView.background = textViewDrawable
                    } catch (e: Exception) {

                    }
                    // The size is given in dip rather than sp, so chip text does not follow the
                    // system font-scale setting.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                    textView.layoutParams = params
                    textView.setPadding(
                        tagPaddingHorizontal,
                        tagPaddingVertical,
                        tagPaddingHorizontal,
                        tagPaddingVertical
                    )
                    llTags.addView(textView)
                }

                holder.setGone(R.id.llTags, true)
            } else {
                holder.setGone(R.id.llTags, false)
            }
        }
    }

}
