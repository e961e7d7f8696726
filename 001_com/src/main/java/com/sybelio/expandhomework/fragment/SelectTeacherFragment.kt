/*
 * A bottom dialog lists teachers and reports which one is marked when the user confirms.
 * setCurrentSelect copies the caller's teachers into the shared list and marks each one whose name
 * equals the given text. initViews then gives that list to a new adapter, so the list should be
 * filled before the view is created. On OK, the index of the last marked teacher, or -1 when none
 * is marked, is posted as event 302008032 through EventCenterManager before the dialog closes.
 * Cancel and mOtherView close it without posting anything.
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
import com.sybelio.expandhomework.adapter.EPSelectTeacherAdapter
import com.sybelio.expandhomework.bean.EPTeacher
import com.sybelio.manager.EventCenterManager

class SelectTeacherFragment : DialogFragment(), View.OnClickListener {
    /**
     * Filled by setCurrentSelect, shown through the adapter and scanned on OK.
     */
    private val teachers = ArrayList<EPTeacher>()
    private var teacherAdapter: EPSelectTeacherAdapter? = null
    private var selectedIndex = -1

    override fun onStart() {
        super.onStart()
        // On older platforms, stretch the dialog to the full screen width
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            // Widens the window to the display width and leaves its height as it is.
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
        // Built with the fragment's context.
        teacherAdapter = EPSelectTeacherAdapter(context)
        // The adapter works on this fragment's list, not on the list passed to setCurrentSelect.
        teacherAdapter!!.setData(teachers)
        view.findViewById<RecyclerView>(R.id.mWeekList).adapter = teacherAdapter
    }

    fun setCurrentSelect(subjectList: List<EPTeacher>, text: String) {
        // Clearing first means each call replaces the earlier contents instead of appending to
        // them.
        teachers.clear()
        subjectList.forEach { teacher ->
            teacher.isSelect = text == teacher.teacherName
            teachers.add(teacher)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mOKBtn -> {
                // Remains -1 if no teacher is marked.
                var selectIndex = -1
                // With several marked teachers, the highest index wins, since later matches
                // overwrite earlier ones.
                teachers.forEachIndexed { index, teacher ->
                    if (teacher.isSelect) {
                        selectIndex = index
                    }
                }
                EventCenterManager.asynSendEvent(
                        EventCenterManager.EventMessage(302008032, selectIndex))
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

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
