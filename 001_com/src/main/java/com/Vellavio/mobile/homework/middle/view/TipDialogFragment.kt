/*
 * Shows a confirm dialog with an optional title, content text and two buttons. Callers set text
 * and listeners with chained setters before show(), and the values wait in fields until
 * onCreateView inflates the layout and initView copies them into the views. onStart then fixes the
 * window size and closes copies that carry no listeners. The remaining lifecycle overrides only
 * report to Sensors Data analytics after calling super.
 */
package com.Vellavio.mobile.homework.middle.view

import android.app.Activity
import android.app.DialogFragment
import android.app.FragmentManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.Vellavio.mobile.homework.middle.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sybelio.library.liveroom.common.utils.context.ScreenUtils

import kotlin.jvm.JvmStatic

class TipDialogFragment : DialogFragment() {

    lateinit var mTvTitle: TextView
    lateinit var mTvContent: TextView
    lateinit var btnPositive: Button
    lateinit var btnNegative: Button
    /**
     * Set in onAttach and read in onStart to size the window from the screen width.
     */
    lateinit var mActivity: Activity

    /**
     * Read only in initView, so these must be set before the view is created; null keeps the
     * layout's own text.
     */
    var contentStr: String? = null
    var positiveStr: String? = null
    var negativeStr: String? = null
    var showTitle: Boolean=false

    /**
     * Either may be null; the button then only reports the click.
     */
    var mPositiveClick: OnItemClickInterface? = null
    var mNagetiveClick: OnItemClickInterface? = null

    companion object {

        @JvmStatic
        fun newInstance() =
            TipDialogFragment().apply {
                arguments = Bundle()
            }
    }

    init {
        // Runs in the constructor, so the style is set before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.TipDialogStyle)
    }

    fun initView(view: View) {
        mTvTitle = view.findViewById(R.id.tv_title_take_photo_dialog)
        // INVISIBLE, not GONE, so the hidden title still takes its space in the layout.
        mTvTitle.visibility = if (showTitle) View.VISIBLE else View.INVISIBLE
        mTvContent = view.findViewById(R.id.content_take_photo_tip_dialog)
        btnPositive = view.findViewById(R.id.btn_positive_take_photo_dialog)
        btnNegative = view.findViewById(R.id.btn_negative_take_photo_dialog)

        positiveStr?.let {
            btnPositive.text = it
        }
        negativeStr?.let {
            btnNegative.text = it
        }
        contentStr?.let { mTvContent.text = it }
        // Neither button dismisses the dialog by itself; a listener has to call dismiss, since
        // cancelling is turned off in onStart.
        btnPositive.setOnClickListener {
            mPositiveClick?.onClick(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        btnNegative.setOnClickListener {
            mNagetiveClick?.onClick(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mActivity = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_tip_take_picture_layout, container, false)
        initView(view)
        return view
    }


    override fun onStart() {
        super.onStart()
        // A copy the system rebuilds after recreation has no text or listeners, so it is closed.
        if (mPositiveClick == null && mNagetiveClick == null) return dismissAllowingStateLoss()
        isCancelable = false
        val window = dialog?.window
        window?.let {
            it.attributes = it.attributes.apply {
                gravity = Gravity.CENTER
                // Integer math with the multiply first: on a 1080-pixel-wide screen this is 1080 *
                // 300 / 375 = 864.
                width = ScreenUtils.getScreenWidth(mActivity) * 300 / 375
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * This and the next three overrides call super first, then pass the event to the analytics
     * helper.
     */
    @SensorsDataInstrumented
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setContent(content: String): TipDialogFragment {
        this.contentStr = content
        return this
    }

    fun setNegativeClick(clickListener: OnItemClickInterface): TipDialogFragment {
        mNagetiveClick = clickListener
        return this
    }

    fun setNegativeText(text: String): TipDialogFragment {
        negativeStr = text
        return this
    }

    fun setPositiveClick(clickListener: OnItemClickInterface): TipDialogFragment {
        mPositiveClick = clickListener
        return this
    }

    fun setPositiveText(text: String): TipDialogFragment {
        positiveStr = text
        return this
    }

    /**
     * Reuses one instance: if it is already added it is removed synchronously first, then added
     * again under a fresh tag.
     */
    fun show(manager: FragmentManager): TipDialogFragment {
        val fragmentTransaction = manager.beginTransaction()
        if (isAdded) {
            // a transaction may only be committed once, so the removal gets its own
            manager.beginTransaction().remove(this).commit()
            // Runs the removal now, so the old tag is cleared before the add below gives a new one.
            manager.executePendingTransactions()
        }
        // The current time in milliseconds makes the tag differ from the one just removed.
        fragmentTransaction.add(this, System.currentTimeMillis().toString())
        // Allowed after the host has saved its state, at the risk of the dialog not being
        // restored.
        fragmentTransaction.commitAllowingStateLoss()
        return this
    }

    /**
     * Like the text setters, this only takes effect if called before the view is created.
     */
    fun showTitle():TipDialogFragment{
       this.showTitle=true
        return this
    }


    interface OnItemClickInterface {
        fun onClick(v: View)
    }

}
