/*
 * Shows a message beside a spinning TakeVideoProgressBar in a dialog the user cannot cancel by
 * touch or back. The layout is inflated in onCreate through initView, so the synthetic views exist
 * only after that. show starts the spin, while cancel and dismiss stop it. The context must be an
 * Activity, because initView casts it to set the owner.
 */
package com.sybelio.library.takevideo.view

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.sybelio.library.takevideo.R
import com.sybelio.view.dialogs.BaseDialog
import kotlinx.android.synthetic.main.take_video_loading_progress_dialog.*

open class TakeVideoLoadingDialog: BaseDialog {
    val mContext : Context
    val mDialogMsg : String?

    constructor(context: Context, msg: String?, theme: Int = R.style.takevideo_loading_dialog):super(context, theme) {
        this.mContext = context
        this.mDialogMsg = msg
    }

    override fun cancel() {
        super.cancel()
        mProgressBar?.stopLoading()
    }

    override fun dismiss() {
        super.dismiss()
        mProgressBar?.stopLoading()
    }

    open fun initView() {
        setContentView(R.layout.take_video_loading_progress_dialog)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        mProgressBar.setIndeterminateDrawable(mContext.resources.getDrawable(R.drawable.take_video_normal_loading))
        mLoadingText.text = mDialogMsg
        // Throws ClassCastException when the dialog was built with a non-Activity context.
        super.setOwnerActivity(mContext as Activity)
        mProgressBar?.startLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * 设置loading text
     */
    open fun setLoadingText(text: String) {
        // Before onCreate the view is absent and the text is skipped. mDialogMsg is not updated,
        // so initView still shows the constructor message.
        mLoadingText?.let {
            it.text = text
        }
    }

    override fun show() {
        // Any throwable from showing is printed and swallowed rather than passed to the caller.
        try {
            super.show()
            mProgressBar?.startLoading()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
