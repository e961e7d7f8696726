/*
 * A bottom dialog lists subjects and reports which one is marked when the user confirms. The
 * caller fills the list through setCurrentSelect, which marks each subject whose name equals the
 * given text. initViews later hands that same list to the adapter, so setCurrentSelect is meant to
 * run before the view is created. On OK, the index of the last marked subject, or -1, is posted as
 * event 302008031 through EventCenterManager. OK, cancel and mOtherView all close the dialog.
 */
package com.sybelio.expandhomework.fragment

import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sybelio.expandhomework.R
import com.sybelio.expandhomework.adapter.EPSelectSubjectAdapter
import com.sybelio.expandhomework.bean.EPSubject
import com.sybelio.manager.EventCenterManager

class SelectSubjectFragment : DialogFragment(), View.OnClickListener {
    /**
     * Holds the caller's subject objects themselves, so a change to isSelect on them is seen both
     * here and by the caller.
     */
    private val subjects = ArrayList<EPSubject>()
    private var subjectAdapter: EPSelectSubjectAdapter? = null

    override fun onStart() {
        super.onStart()
        // On older platforms, stretch the dialog to the full screen width
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            // Only the width changes; the window keeps the height it already has.
            dialog?.window!!.setLayout(dm.widthPixels, dialog?.window!!.attributes.height)
            dialog?.window!!.setBackgroundDrawableResource(R.color.ep_notification_dialog_bg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.EP_BottomFullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.ep_tag_select_bottom_dialog, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view creation builds a fresh adapter in initViews.
        subjectAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(view: View) {
        view.findViewById<View>(R.id.mOtherView).setOnClickListener(this)
        view.findViewById<TextView>(R.id.mOKBtn).setOnClickListener(this)
        view.findViewById<TextView>(R.id.mCancelBtn).setOnClickListener(this)
        val mSubjectManager = LinearLayoutManager(activity,
                                                  RecyclerView.VERTICAL,
                                                  false)
        view.findViewById<RecyclerView>(R.id.mWeekList).layoutManager = mSubjectManager
        subjectAdapter = EPSelectSubjectAdapter(activity)
        // The adapter gets this fragment's own list rather than the caller's.
        subjectAdapter!!.setData(subjects)
        view.findViewById<RecyclerView>(R.id.mWeekList).adapter = subjectAdapter
    }

    fun setCurrentSelect(subjectList: List<EPSubject>, text: String) {
        subjects.clear()
        subjectList.forEach { subject ->
            subject.isSelect = text == subject.subjectName
            subjects.add(subject)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mOKBtn -> {
                // Stays -1 when nothing is marked, for example with an empty list.
                var selectIndex = -1
                // The loop has no early exit, so with entries 1 and 3 both marked, 3 is sent.
                subjects.forEachIndexed { index, subject ->
                    if (subject.isSelect) {
                        selectIndex = index
                    }
                }
                EventCenterManager.asynSendEvent(
                        EventCenterManager.EventMessage(302008031, selectIndex))
                dismiss()
            }
            R.id.mCancelBtn -> {
                dismiss()
            }
            R.id.mOtherView -> {
                dismiss()
            }
        }
    }
}
