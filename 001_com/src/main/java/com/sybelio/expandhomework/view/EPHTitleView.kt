/*
 * Builds a header bar from a layout inflated into this LinearLayout, with a left button, a right
 * button, a right image, center text, a subtitle, a bar view and a divider line. Each setter looks
 * up its child by id on every call and changes its text, drawable, layout, color or visibility.
 * Many right-side setters also show or hide the right button. Taps on the left, right and center
 * children reach onClick, which reports them to a single listener as one of the companion's type
 * codes. Child click wiring happens in onFinishInflate, so the view must be inflated from XML with
 * those children present.
 */
package com.sybelio.expandhomework.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.sybelio.expandhomework.R
import com.sybelio.utils.Utils

class EPHTitleView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Assigned nowhere in this class; code reads the View's own context through getContext()
     * instead.
     */
    private var context: Context? = null

    private var clickBackListener: OnClickBackListener? = null

    /**
     * Type codes passed to OnClickBackListener.onClickBackListener, which tell the listener which
     * part of the header was tapped.
     */
    companion object {
        // 点击回调的类型
        val TITLE_BACK_LEFT = 0
        val TITLE_BACK_RIGHT = 1
        val TITLE_CENTER = 2
    }

    interface OnClickBackListener {
        fun onClickBackListener(type: Int)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // All four ids must exist in the inflated layout, because a missing child makes this call
        // fail at inflation time.
        findViewById<TextView>(R.id.mHeaderLeft).setOnClickListener(this)
        findViewById<TextView>(R.id.mHeaderRight).setOnClickListener(this)
        findViewById<TextView>(R.id.mHeaderCenterView).setOnClickListener(this)
        findViewById<ImageView>(R.id.mRightImage).setOnClickListener(this)

    }

    fun getHeaderRightView(): TextView? {
        return findViewById<TextView>(R.id.mHeaderRight)
    }

    fun getRightImg(): View? {
        return findViewById<ImageView>(R.id.mRightImage)
    }

    fun getRightText(): String {
        return findViewById<TextView>(R.id.mHeaderRight).text.toString()
    }

    fun setOnClickBackListener(onClickBackListener: OnClickBackListener) {
        clickBackListener = onClickBackListener
    }

    /**
     * The listener is read at click time, so it can be set before or after inflation; with no
     * listener, taps are ignored.
     */
    override fun onClick(view: View) {
        if (clickBackListener != null) {
            val id = view.id
            if (id == findViewById<TextView>(R.id.mHeaderLeft).id) {
                clickBackListener!!.onClickBackListener(TITLE_BACK_LEFT)
            } else if (id == findViewById<TextView>(R.id.mHeaderRight).id || id == findViewById<ImageView>(R.id.mRightImage).id) {
                clickBackListener!!.onClickBackListener(TITLE_BACK_RIGHT)

            } else if (id == findViewById<TextView>(R.id.mHeaderCenterView).id) {
                clickBackListener!!.onClickBackListener(TITLE_CENTER)
            }
        }
    }

    /**
     * 隐藏顶部栏视图
     */
    fun setBarViewHide() {
        // The safe call lets layouts without mBarView skip this without failing.
        findViewById<View>(R.id.mBarView)?.visibility = View.GONE
    }

    /**
     * 显示顶部栏视图
     */
    fun setBarViewShow() {
        findViewById<View>(R.id.mBarView)?.visibility = View.VISIBLE
    }

    /**
     * 设置表头居中控件图片
     */
    fun setCenterImageResource(resId: Int) {
        // The drawable goes in the right-hand slot, after the center text; resId 0 clears it.
        findViewById<TextView>(R.id.mHeaderCenterView).setCompoundDrawablesWithIntrinsicBounds(null, null,
                if (resId == 0) null else resources.getDrawable(resId), null)
    }

    /**
     * 设置表头居中字体行数
     */
    fun setCenterSingleLines(row: Int) {
        // Fixes the center text at exactly this many lines, so shorter text still takes that
        // height.
        findViewById<TextView>(R.id.mHeaderCenterView).setLines(row)
    }

    /**
     * 设置表头居中字体
     */
    fun setCenterText(title: String) {
        findViewById<TextView>(R.id.mHeaderCenterView).text = title
    }

    /**
     * 设置表头居中字体颜色
     */
    fun setCenterTextColor(color: Int) {
        findViewById<TextView>(R.id.mHeaderCenterView).setTextColor(color)
    }

    /**
     * 设置表头居中字体颜色
     */
    fun setCenterTextColor(colors: ColorStateList) {
        findViewById<TextView>(R.id.mHeaderCenterView).setTextColor(colors)
    }

    /**
     * 设置表头居中字体尺寸
     */
    fun setCenterTextSize(spSize: Float) {
        // The TextView.textSize setter takes scaled pixels (sp).
        findViewById<TextView>(R.id.mHeaderCenterView).textSize = spSize
    }

    /**
     * 设置表头居中字体
     */
    fun setCenterText(text: CharSequence) {
        findViewById<TextView>(R.id.mHeaderCenterView).text = text
    }

    /**
     * 设置表头居中字体
     */
    fun setCenterTextTitle(title: String) {
        findViewById<TextView>(R.id.mHeaderCenterView).text = title
    }

    /**
     * 设置表头居中字体类型
     */
    fun setCenterTextType(typeface: Typeface) {
        findViewById<TextView>(R.id.mHeaderCenterView).typeface = typeface
    }

    /**
     * 设置表头左右控件是否可见
     */
    fun setImageVisible(leftVisible: Int, rightVisible: Int) {
        // Takes View.VISIBLE, INVISIBLE or GONE. Only the left and right text views change; the
        // right image keeps its own visibility.
        findViewById<TextView>(R.id.mHeaderLeft).visibility = leftVisible
        findViewById<TextView>(R.id.mHeaderRight).visibility = rightVisible
    }

    /**
     * 重置表头左边控件内边距
     */
    fun setIsCloud(bo: Boolean) {
        findViewById<TextView>(R.id.mHeaderLeft).setPadding(0, 0, 0, 0)
    }

    /**
     * 设置表头左边控件 背景
     */
    fun setLeftBackGroundResource(img: Int, textName: String, color: Int) {
        // RelativeLayout params take effect only while the left button sits in a RelativeLayout.
        // They replace its layout params entirely, pinning it left and vertically centered with a
        // 12 dp margin.
        val layout = RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layout.leftMargin = Utils.dip2px(getContext(), 12.0f)
        layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        layout.addRule(RelativeLayout.CENTER_VERTICAL)
        layout.alignWithParent = true
        findViewById<TextView>(R.id.mHeaderLeft).layoutParams = layout
        findViewById<TextView>(R.id.mHeaderLeft).gravity = Gravity.CENTER
        // Clears any icon set by setLeftImageResource, so the background resource and text replace
        // it.
        findViewById<TextView>(R.id.mHeaderLeft).setCompoundDrawablesWithIntrinsicBounds(
                null, null, null, null)
        findViewById<TextView>(R.id.mHeaderLeft).setBackgroundResource(img)
        findViewById<TextView>(R.id.mHeaderLeft).text = textName
        findViewById<TextView>(R.id.mHeaderLeft).setTextColor(color)
        findViewById<TextView>(R.id.mHeaderLeft).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        // Padding is in raw pixels, not dp.
        findViewById<TextView>(R.id.mHeaderLeft).setPadding(20, 5, 20, 5)
    }

    /**
     * 设置表头左边控件 图片
     */
    fun setLeftImageResource(backid: Int) {
        // The icon goes left of the text. resId 0 clears it, but the button is made visible either
        // way.
        findViewById<TextView>(R.id.mHeaderLeft).setCompoundDrawablesWithIntrinsicBounds(
                if (backid == 0) null else resources.getDrawable(backid), null, null, null)
        findViewById<TextView>(R.id.mHeaderLeft).visibility = View.VISIBLE
    }

    /**
     * 设置表头左边控件 文字
     */
    fun setLeftText(text: String) {
        findViewById<TextView>(R.id.mHeaderLeft).text = text
    }

    /**
     * 设置表头左边控件是否可用
     */
    fun setLeftTextEnable(isEnable: Boolean) {
        findViewById<TextView>(R.id.mHeaderLeft).isEnabled = isEnable
    }

    /**
     * 设置表头右边控件 背景
     */
    fun setRightBackGroundResource(img: Int, textName: String) {
        val layout = RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Raw pixels here, while the three-argument overload converts 12 dp, so the two give
        // different margins on screen.
        layout.rightMargin = 15
        layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layout.addRule(RelativeLayout.CENTER_VERTICAL)
        layout.alignWithParent = true
        findViewById<TextView>(R.id.mHeaderRight).layoutParams = layout
        findViewById<TextView>(R.id.mHeaderRight).gravity = Gravity.CENTER
        // Clears any icon from setRightImageResource. The three-argument overload does not clear
        // it, so an icon can stay next to its text.
        findViewById<TextView>(R.id.mHeaderRight).setCompoundDrawablesWithIntrinsicBounds(
                null, null, null, null)
        findViewById<TextView>(R.id.mHeaderRight).setBackgroundResource(img)
        findViewById<TextView>(R.id.mHeaderRight).text = textName
        // 设置右边字体大小
        findViewById<TextView>(R.id.mHeaderRight).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        findViewById<TextView>(R.id.mHeaderRight).setPadding(20, 5, 20, 5)
        findViewById<TextView>(R.id.mHeaderRight).visibility = View.VISIBLE
    }

    /**
     * 设置表头右边控件 背景
     */
    fun setRightBackGroundResource(img: Int, textName: String, color: Int) {
        // With empty text the button is only hidden, and its layout, background and color stay as
        // before.
        if (Utils.isStringEmpty(textName)) {
            findViewById<TextView>(R.id.mHeaderRight).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.mHeaderRight).visibility = View.VISIBLE
            val layout = RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layout.rightMargin = Utils.dip2px(getContext(), 12.0f)
            layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layout.addRule(RelativeLayout.CENTER_VERTICAL)
            layout.alignWithParent = true
            findViewById<TextView>(R.id.mHeaderRight).layoutParams = layout
            findViewById<TextView>(R.id.mHeaderRight).gravity = Gravity.CENTER
            findViewById<TextView>(R.id.mHeaderRight).setBackgroundResource(img)
            findViewById<TextView>(R.id.mHeaderRight).text = textName
            findViewById<TextView>(R.id.mHeaderRight).setTextColor(color)
            // 设置右边字体大小
            findViewById<TextView>(R.id.mHeaderRight).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            findViewById<TextView>(R.id.mHeaderRight).setPadding(20, 5, 20, 5)
        }
    }

    /**
     * 设置表头右边控件 图片
     */
    fun setRightImageResource(resId: Int) {
        findViewById<TextView>(R.id.mHeaderRight).setCompoundDrawablesWithIntrinsicBounds(
                if (resId == 0) null else resources.getDrawable(resId), null, null, null)
        // A value of 0 both clears the icon and hides the button; any other id shows it with the
        // icon left of the text.
        findViewById<TextView>(R.id.mHeaderRight).visibility = if (resId == 0) View.GONE else View.VISIBLE
    }

    /**
     * 设置表头右边控件 图片
     */
    fun setRightImg(resId: Int) {
        // Layout params are read and written back; the view must already have params from its
        // parent or the width assignment fails.
        findViewById<ImageView>(R.id.mRightImage).setImageResource(resId)
        val lParam = findViewById<ImageView>(R.id.mRightImage).layoutParams
        // Wrap-content replaces any fixed size from the layout, so the image shows at its
        // intrinsic size.
        lParam.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
        findViewById<ImageView>(R.id.mRightImage).layoutParams = lParam
        findViewById<ImageView>(R.id.mRightImage).visibility = View.VISIBLE
    }

    /**
     * 设置表头右边图片是否可见
     */
    fun setRightImgVisible(visibility: Int) {
        findViewById<ImageView>(R.id.mRightImage)?.visibility = visibility
    }

    /**
     * 设置右边htmlStyle样式
     */
    fun setRightStyle(backRes: Int, textName: String, color: Int, sp: Int) {
        // 设置右边底色
        setRightBackGroundResource(backRes, textName, color)
        // 设置右边字体大小
        findViewById<TextView>(R.id.mHeaderRight).setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp.toFloat())
    }

    /**
     * 设置表头右边控件 文字
     */
    fun setRightText(text: String) {
        findViewById<TextView>(R.id.mHeaderRight).text = text
        // Empty text hides the button, so a title with no right action takes no space.
        findViewById<TextView>(R.id.mHeaderRight).visibility = if (Utils.isStringEmpty(text)) View.GONE else View.VISIBLE
    }

    /**
     * 设置表头右边控件 文字颜色
     */
    fun setRightTextColor(color: Int) {
        findViewById<TextView>(R.id.mHeaderRight).setTextColor(color)
        // Setting a color also forces the button visible, even if it was hidden by empty text.
        findViewById<TextView>(R.id.mHeaderRight).visibility = View.VISIBLE
    }

    /**
     * 设置表头右边控件 文字颜色
     */
    fun setRightTextColorSet(color: Int) {
        // The argument is a resource id for a color state list, so the text color can change with
        // pressed or disabled state.
        findViewById<TextView>(R.id.mHeaderRight).setTextColor(resources.getColorStateList(color))
        findViewById<TextView>(R.id.mHeaderRight).visibility = View.VISIBLE
    }

    /**
     * 设置表头右边控件是否可用
     */
    fun setRightTextEnable(isEnable: Boolean) {
        findViewById<TextView>(R.id.mHeaderRight).isEnabled = isEnable
    }

    /**
     * 设置分割线隐藏或者显示
     */
    fun setSegmentViewVisible(isVisible: Boolean) {
        if (isVisible) {
            findViewById<View>(R.id.mSegmentLine).visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden line takes no space.
            findViewById<View>(R.id.mSegmentLine).visibility = View.GONE
        }
    }

    /**
     * 设置表头副标题
     */
    fun setSubTitle(subTitle: String) {
        findViewById<TextView>(R.id.mSubTitle).text = subTitle
        // Always shown, even for an empty string.
        findViewById<TextView>(R.id.mSubTitle).visibility = View.VISIBLE
    }

    /**
     * 设置整个布局背景颜色
     */
    fun setTitleBackgroundColorLayout(colorId: Int) {
        // colorId is a color resource id, resolved here before use, not a color value. The lookup
        // searches this view's tree, which includes this view itself.
        findViewById<EPHTitleView>(R.id.mRootView).setBackgroundColor(
                resources.getColor(colorId))
    }

    /**
     * 设置整个布局背景资源
     */
    fun setTitleBackgroundResourceLayout(resId: Int) {
        findViewById<EPHTitleView>(R.id.mRootView).setBackgroundResource(resId)
    }

}
