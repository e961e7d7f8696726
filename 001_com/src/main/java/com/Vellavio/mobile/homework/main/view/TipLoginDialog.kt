/*
 * Shows a centred login prompt with a message, one action button and a close icon. Callers build
 * it with newInstance, chain setContent and setPositiveClick, then call show. setContent must come
 * before the view is created, because initView copies the text into the TextView only once.
 * onAttach keeps the activity so that onStart can size the window from the screen width.
 */
package com.Vellavio.mobile.homework.main.view

import android.app.Activity
import android.app.DialogFragment
import android.app.FragmentManager
import android.os.Bundle
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.Vellavio.mobile.homework.main.R
import com.sybelio.library.liveroom.common.utils.context.ScreenUtils

/**
 * 登录提示弹窗
 */
class TipLoginDialog : DialogFragment() {

    /**
     * Runs at construction, so the no-title style is in place before the dialog is built.
     */
    init {
        setStyle(STYLE_NO_TITLE, R.style.TipDialogStyle)
    }

    private lateinit var mTvContent: TextView
    private lateinit var btnPositive: Button
    private lateinit var mActivity: Activity
    private lateinit var ivBack: ImageView
    /**
     * Stays null unless setPositiveClick is called, and then a tap on the button does nothing.
     */
    private var mPositiveClick: OnItemClickInterface? = null


    private var content: Spanned? = null


    fun initView(view: View) {

        mTvContent = view.findViewById(R.id.tv_title_login_dialog)
        btnPositive = view.findViewById(R.id.btn_fetchPwd_login_dialog)
        ivBack = view.findViewById(R.id.iv_close_fetchPwd_login_dialog)

        mTvContent.text = content

        btnPositive.setOnClickListener { mPositiveClick?.onClick(it) }
        ivBack.setOnClickListener { dismissAllowingStateLoss() }

    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mActivity = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_tip_login_layout, container, false)
        initView(view)
        return view
    }


    override fun onStart() {
        super.onStart()
        isCancelable = true
        val window = dialog?.window
        if (window != null) {
            val lp = window.attributes
            lp.gravity = Gravity.CENTER
            // Scales a 375-wide design to the screen, for example 1080 * 300 / 375 = 864 px.
            // Multiplying before the integer division keeps precision.
            lp.width = ScreenUtils.getScreenWidth(mActivity) * 300 / 375
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
        }
    }

    fun setContent(content: Spanned): TipLoginDialog {
        this.content = content
        return this
    }

    fun setPositiveClick(clickListener: OnItemClickInterface): TipLoginDialog {
        mPositiveClick = clickListener

        return this
    }

    fun show(manager: FragmentManager): TipLoginDialog {
        // Declared var because a fresh transaction is needed once the earlier removal has been
        // committed.
        var fragmentTransaction = manager.beginTransaction()
        if (this.isAdded) {
            fragmentTransaction.remove(this).commit()
            // Runs the removal now, so the old tag is cleared before the add below gives a new one.
            manager.executePendingTransactions()
            fragmentTransaction = manager.beginTransaction()
        }
        // Each show gets a new tag from the current time in milliseconds. commitAllowingStateLoss
        // lets the commit run even after the activity has saved its state.
        fragmentTransaction.add(this, System.currentTimeMillis().toString())
        fragmentTransaction.commitAllowingStateLoss()
        return this
    }

    companion object {
        @JvmStatic
        fun newInstance(): TipLoginDialog {
            val fragment = TipLoginDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Receives the clicked button view when the action button is tapped.
     */
    interface OnItemClickInterface {
        fun onClick(view: View)
    }
}
