/*
 * Shows a bottom dialog where the user picks a tag path across three linked lists, each fed by
 * LiveData in a view model shared with the host activity. A click at one level records its
 * position in levelPositions, clears the deeper levels and asks loadTagInfo for the children of
 * the clicked tag at the next level. Observers and click handlers then redraw all three lists
 * through refreshAdapters. Confirming copies the positions into the view model's tagLevel and
 * posts an event before dismissing, so loaded lists and the last confirmed choice are still there
 * when the dialog reopens.
 */
package com.sybelio.expandhomework.fragment

import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sybelio.expandhomework.R
import com.sybelio.expandhomework.adapter.EPSelectTagAdapter
import com.sybelio.expandhomework.bean.EPTagBean
import com.sybelio.expandhomework.model.EPHomeworkInputModel
import com.sybelio.manager.EventCenterManager
import com.sybelio.view.toast.YQZYToast
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * EP homework tag page fragment.
 *
 */
class SelectKnowledgeTagFragment : DialogFragment(), View.OnClickListener{

    /**
     * Each stays null until setupViews runs, so refreshAdapters does nothing before the view
     * exists.
     */
    private var levelOneAdapter:EPSelectTagAdapter? = null
    private var levelTwoAdapter:EPSelectTagAdapter? = null
    private var levelThreeAdapter:EPSelectTagAdapter? = null

    private val viewModel by lazy { getSharedViewModel<EPHomeworkInputModel>() }
    /**
     * Selected row per level, with -1 meaning none; {2,0,-1} means third first-level row, first
     * second-level row, nothing at level three.
     */
    private var levelPositions = intArrayOf(-1,-1,-1)

    /**
     * Wires the close and confirm targets and gives each list its own adapter; setupClickListeners
     * must come last because it registers listeners on these adapters.
     */
    private fun setupViews(view:View) {
        view.findViewById<View>(R.id.mOtherView).setOnClickListener(this)
        view.findViewById<TextView>(R.id.mOKBtn).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.mCloseBtn).setOnClickListener(this)

        view.findViewById<RecyclerView>(R.id.range_one).apply {
            layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL, false)
            levelOneAdapter = EPSelectTagAdapter(this@SelectKnowledgeTagFragment.context)
            adapter = levelOneAdapter
        }
        view.findViewById<RecyclerView>(R.id.range_two).apply {
            layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL, false)
            levelTwoAdapter = EPSelectTagAdapter(this@SelectKnowledgeTagFragment.context)
            adapter = levelTwoAdapter
        }
        view.findViewById<RecyclerView>(R.id.range_three).apply {
            layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL, false)
            levelThreeAdapter = EPSelectTagAdapter(this@SelectKnowledgeTagFragment.context)
            adapter = levelThreeAdapter
        }
        setupClickListeners()
    }

    private fun setupClickListeners() {
        levelOneAdapter?.setClickListener(object : EPSelectTagAdapter.OnTagClickListener {
            override fun onTagClick(bean: EPTagBean, selected: Boolean, position: Int) {
                // A tag with children opens the next level: a new position clears levels two and
                // three before loading children at level 1, while clicking the same position keeps
                // the choice and reloads only if the second list is still empty.
                if (bean.hasChildren) {
                    if (levelPositions[0] != position) {
                        viewModel.tagTwoList.value = null
                        viewModel.tagThreeList.value = null
                        levelPositions[1] = -1
                        levelPositions[2] = -1
                        viewModel.loadTagInfo(bean.id, 1)
                        // Set after loadTagInfo, so the new row is marked when refreshAdapters
                        // runs below.
                        levelPositions[0] = position
                    } else {
                        if (viewModel.tagTwoList.value.isNullOrEmpty()) {
                            viewModel.loadTagInfo(bean.id, 1)
                        }
                    }
                }else {
                    // A leaf tag toggles: clicking row 3 when 3 is already selected sets -1, any
                    // other row selects it; either way the deeper levels are emptied.
                    if (levelPositions[0] != position) {
                        levelPositions[0] = position
                    }else {
                        levelPositions[0] = -1
                    }
                    levelPositions[1] = -1
                    levelPositions[2] = -1
                    viewModel.tagTwoList.value = null
                    viewModel.tagThreeList.value = null
                }
                refreshAdapters()
            }
        })
        // Same rules one level down, except that only level three is cleared and loaded.
        levelTwoAdapter?.setClickListener(object : EPSelectTagAdapter.OnTagClickListener {
            override fun onTagClick(bean: EPTagBean, selected: Boolean, position: Int) {
                if (bean.hasChildren) {
                    if (levelPositions[1] != position) {
                        viewModel.tagThreeList.value = null
                        levelPositions[2] = -1
                        viewModel.loadTagInfo(bean.id, 2)
                        levelPositions[1] = position
                    } else {
                        if (viewModel.tagThreeList.value.isNullOrEmpty()) {
                            viewModel.loadTagInfo(bean.id, 2)
                        }
                    }
                }else {
                    if (levelPositions[1] != position) {
                        levelPositions[1] = position
                    }else {
                        levelPositions[1] = -1
                    }
                    levelPositions[2] = -1
                    viewModel.tagThreeList.value = null
                }
                refreshAdapters()
            }
        })

        // The last level has no children to load, so a click only toggles its own position.
        levelThreeAdapter?.setClickListener(object : EPSelectTagAdapter.OnTagClickListener {
            override fun onTagClick(bean: EPTagBean, selected: Boolean, position: Int) {
                if (levelPositions[2] != position) {
                    levelPositions[2] = position
                } else {
                    levelPositions[2] = -1
                }
                refreshAdapters()
            }
        })
    }

    /**
     * Pushes every list with its selected position on each call, so one change redraws all three
     * lists, and a list set to null shows as cleared.
     */
    private fun refreshAdapters(){
        levelOneAdapter?.setData(viewModel.tagOneList.value, levelPositions[0])
        levelTwoAdapter?.setData(viewModel.tagTwoList.value, levelPositions[1])
        levelThreeAdapter?.setData(viewModel.tagThreeList.value, levelPositions[2])
    }

    private fun observeData() {
        // Empty or null results show a failure toast only for the first level; deeper levels
        // ignore them, which also covers the nulls the click handlers write to clear a level.
        viewModel.tagOneList.observe(this,{
            it?.size
            if (it.isNullOrEmpty()) {
                //加载失败
                YQZYToast.getCustomToast("加载失败", 0).show()
            }else {
                refreshAdapters()
            }
        })
        viewModel.tagTwoList.observe(this,{
            it?.size
            if (it.isNullOrEmpty()) {
                //加载失败
            }else {
                refreshAdapters()
            }
        })
        viewModel.tagThreeList.observe(this,{
            it?.size
            if (it.isNullOrEmpty()) {
                //加载失败
            } else {
                refreshAdapters()
            }
        })
    }

    /**
     * The confirm button and both dismiss targets close the dialog, but only confirm stores the
     * selection.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.mOKBtn -> {
                // Positions are saved, not tag ids, so they only stay meaningful while the view
                // model still holds the same lists.
                viewModel.tagLevel[0] = levelPositions[0]
                viewModel.tagLevel[1] = levelPositions[1]
                viewModel.tagLevel[2] = levelPositions[2]

                EventCenterManager.asynSendEvent(EventCenterManager.EventMessage(302008033))

                dismiss()
            }
            R.id.mCloseBtn -> {
                dismiss()
            }
            R.id.mOtherView -> {
                dismiss()
            }
            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置样式
        setStyle(STYLE_NORMAL, R.style.EP_BottomFullScreenDialogStyle)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ep_tag_select_bottom_dialog_tag, container, false)
    }

    /**
     * Only on API 19 and older does the window get stretched to the full screen width and given
     * its background here.
     */
    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            val dm = DisplayMetrics()
            //获取屏幕大小
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            //设置宽度
            dialog?.window!!.setLayout(dm.widthPixels, dialog?.window!!.attributes.height)
            //设置背景
            dialog?.window!!.setBackgroundDrawableResource(R.color.ep_notification_dialog_bg)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        // With no first-level data yet, the root level is requested with an empty id and level 0;
        // otherwise the last confirmed selection is restored without reloading.
        if (viewModel.tagOneList.value.isNullOrEmpty()) {
            viewModel.loadTagInfo("", 0)
        } else {
            // copyOf gives an independent array, so clicks made before confirm do not change the
            // view model's tagLevel.
            levelPositions = viewModel.tagLevel.copyOf()
            levelPositions[0] = viewModel.tagLevel[0]
            levelPositions[1] = viewModel.tagLevel[1]
            levelPositions[2] = viewModel.tagLevel[2]
            refreshAdapters()
        }
        // Registered after the initial load request, so the result arrives once the fragment's
        // lifecycle is started and LiveData delivers its latest value.
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
