/*
 * Shows a dialog that cannot be cancelled, displays two entries from a list passed in the
 * arguments, lets the user preview either one and pick one, and then confirms. newInstance stores
 * the list in the arguments and onCreate reads it back. onViewCreated fills in the views and wires
 * the listeners. The radio buttons set currentImp, and the confirm button passes it to the
 * callback set through setOnRepeatSelectCallback. That callback is held only in the instance, so
 * it must be set on each new instance before confirming.
 */
package com.Vellavio.mobile.homework.middle.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.activity.takepicture.PreviewScaleActivity
import com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp
import com.Vellavio.mobile.homework.middle.util.ScreenUtil
import com.sybelio.library.imageloader.ImageLoader
import org.jetbrains.anko.startActivity
import kotlin.jvm.JvmStatic

/**
 * Bundle key written by newInstance and read by onCreate, so both must use this same string.
 */
private const val REPEAT_ARRAY_PARAMS_KEY: String = "repeat_array_params"

/**
 * @description 重选按钮弹框
 */
class RepeatTipFragment : BaseDialogFragment() {

    private lateinit var selectCallback: OnImageSelectCallback

    private var repeatArray: List<ImageImp>? = null

    /**
     * Each entry's imageName, in the same order as repeatArray, so three entries give three names.
     */
    private var repeatUrls: List<String?>? = null

    /**
     * The entry behind the radio button that was checked last. It is null until a radio button
     * changes, and stays null when the list has fewer than two entries.
     */
    var currentImp: ImageImp? = null

    companion object {
        @JvmStatic
        fun newInstance(
            param: ArrayList<ImageImp>
        ): RepeatTipFragment {
            val fragment = RepeatTipFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(REPEAT_ARRAY_PARAMS_KEY, param)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            repeatArray = it.getParcelableArrayList(REPEAT_ARRAY_PARAMS_KEY)
            repeatUrls = repeatArray!!.map { imp -> imp.imageName }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_repeat_tip, container, false);
    }

    override fun onStart() {
        super.onStart()
        // Set here because the dialog exists by onStart; back presses and outside taps then do
        // nothing, and only the confirm button closes it.
        isCancelable = false
        dialog?.window?.let { window ->
            val params: WindowManager.LayoutParams = window.attributes
            params.gravity = Gravity.CENTER
            // Screen width minus the dp_37 dimension, truncated to int. For example, if that
            // dimension resolves to 100 px, a 1080 px screen gives a 980 px wide dialog.
            params.width = ScreenUtil.getScreenW(
                activity
            ) - resources.getDimension(R.dimen.dp_37).toInt()
            window.attributes = params

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps look up views in the inflated layout, which exists only after onCreateView.
        showRepeatInfo(view)
        bindClickListeners()
    }

    fun setOnRepeatSelectCallback(mSelectCallback: OnImageSelectCallback): RepeatTipFragment {
        selectCallback = mSelectCallback
        return this
    }

    private fun showRepeatInfo(view: View) {
        // Indices 0 and 1 are read, so at least two entries are needed; otherwise the images and
        // label keep their layout defaults.
        if (repeatArray != null && repeatArray!!.size > 1) {
            ImageLoader.with(activity)
                .url(repeatArray!![0].imageName)
                .rectRoundCorner(2)
                .into(view!!.findViewById(R.id.iv_repeat_one) as ImageView)

            ImageLoader.with(activity)
                .url(repeatArray!![1].imageName)
                .rectRoundCorner(2)
                .into(view!!.findViewById(R.id.iv_repeat_two) as ImageView)

            (view.findViewById<View>(R.id.tv_repeat_content_label) as TextView).text =
                ("此练习与第" + (repeatArray!![0].sortOrder + 1) + "张重复,请重选练习")

        }

    }

    private fun bindClickListeners() {

        // Each image opens the preview with the whole list and a start position of 0 or 1, so
        // every entry can be paged through from either image.
        view!!.findViewById<View>(R.id.iv_repeat_one).setOnClickListener {
            if (repeatArray != null) {
                activity.startActivity<PreviewScaleActivity>(
                    Pair(
                        "photo_preview_urls",
                        repeatArray
                    ),
                    Pair(
                        "photo_preview_pos",
                        0
                    )
                )
            }
        };
        view!!.findViewById<View>(R.id.iv_repeat_two).setOnClickListener {
            if (repeatArray != null) {
                activity.startActivity<PreviewScaleActivity>(
                    Pair(
                        "photo_preview_urls",
                        repeatArray
                    ),
                    Pair(
                        "photo_preview_pos",
                        1
                    )
                )
            }
        };
        // Unchecking the other button fires its listener first, which writes its own entry into
        // currentImp. This listener assigns currentImp afterwards, so its own entry is the value
        // that remains.
        view!!.findViewById<RadioButton>(R.id.rbtn_repeat_one)
            .setOnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean ->
                view!!.findViewById<RadioButton>(R.id.rbtn_repeat_one).isChecked = b
                view!!.findViewById<RadioButton>(R.id.rbtn_repeat_two).isChecked = !b
                if (repeatArray != null && repeatArray!!.size > 1)
                    currentImp = repeatArray!![0]
                // Once any choice is made, the confirm button is enabled, and nothing here
                // disables it again.
                view!!.findViewById<TextView>(R.id.tv_selectPaper_repeat).isEnabled = true
            }
        view!!.findViewById<RadioButton>(R.id.rbtn_repeat_two)
            .setOnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean ->
                view!!.findViewById<RadioButton>(R.id.rbtn_repeat_two).isChecked = b
                view!!.findViewById<RadioButton>(R.id.rbtn_repeat_one).isChecked = !b
                if (repeatArray != null && repeatArray!!.size > 1)
                    currentImp = repeatArray!![1]
                view!!.findViewById<TextView>(R.id.tv_selectPaper_repeat).isEnabled = true
            }
        view!!.findViewById<View>(R.id.tv_selectPaper_repeat).setOnClickListener {
            // The callback is skipped when setOnRepeatSelectCallback was not called, for example
            // after recreation. currentImp stays null if the list had fewer than two entries.
            if (::selectCallback.isInitialized) selectCallback.callback(currentImp);
            // Allowing state loss avoids the exception a plain dismiss throws after the state has
            // been saved.
            dismissAllowingStateLoss()
        }

    }

    /**
     * Receives the chosen entry, or null when no choice was recorded.
     */
    interface OnImageSelectCallback {
        fun callback(imp: ImageImp?);
    }

}
