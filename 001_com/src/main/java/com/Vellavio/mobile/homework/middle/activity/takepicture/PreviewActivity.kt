/*
 * Shows captured homework photos in a three-column grid where the user can view them larger, mark
 * and delete some, or submit them all. The image list and page size limit come from the launching
 * intent. Each image's uploaded flag serves as its checked mark in select mode. The select label
 * text and the submit button text record the current mode, so updateButtons and the click handlers
 * read those texts to decide what to do. Leaving the page hands the remaining list back as an
 * activity result with code 10002.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.activity.takepicture.adapter.PreviewAdapter
import com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp
import com.Vellavio.mobile.homework.middle.view.GridSpacingItemDecoration
import com.sybelio.immersivebar.StatusBarUtil
import com.sybelio.manager.EventCenterManager
import kotlinx.android.synthetic.main.activity_preview.*
import org.jetbrains.anko.startActivity

/**
 * 图片选择预览界面
 */
class PreviewActivity : AbstractTakePhotoActivity() {
    private lateinit var userId: String
    private var paper_id: String = ""
    private var paper_type = -1

    /** 展示的图片列表*/
    private lateinit var imageList: List<ImageImp>

    private lateinit var mAdapter: PreviewAdapter

    private var maxCount = 0

    private var statusBarUtil: StatusBarUtil? = null

    /**
     * True as soon as any image is marked; an empty list gives false.
     */
    private fun hasUploadedImages(): Boolean {
        var flag = false
        if (imageList.isNotEmpty()) {
            for (image in imageList) {
                if (image.uploaded) {
                    flag = true
                    break
                }
            }
        }
        return flag
    }

    /**
     * Must run after initView, because mAdapter is only assigned there.
     */
    private fun setListeners() {
        iv_back_preview.setOnClickListener {
            // navigateBack then sets result 10002 again, this time with the remaining images
            // attached.
            setResult(10002, Intent())
            navigateBack()
        }
        mAdapter.setOnCheckCallback(object : PreviewAdapter.OnCheckCallBack {
            override fun onCallback(position: Int, has_checked: Boolean) {
                // position indexes imageList, which is the same list the adapter was last given
                // through setNewData.
                imageList[position].uploaded = has_checked
                updateButtons()
            }
        })
        mAdapter.setOnItemClickListener { _, _, position ->
            startActivity<PreviewScaleActivity>(
                "photo_preview_urls" to imageList,
                "photo_preview_pos" to position
            )
        }
        tv_select_preview.setOnClickListener {
            // status is true when the label currently reads 取消, so tapping it leaves select mode;
            // otherwise it enters select mode.
            val status = !tv_select_preview.text.toString().equals("选择")
            tv_select_preview.text = if (status) "选择" else "取消"
            if (status) {
                //非选择模式
                btn_submit_preview.text = "提交"
                btn_submit_preview.isEnabled = imageList.size == maxCount
                btn_takePhoto_preview.isEnabled = imageList.size != maxCount
                // Clearing every flag drops any marks that were made but never deleted.
                imageList.forEach {
                    it.uploaded = false
                }
            } else {
                //选择模式
                btn_submit_preview.text = "删除"
                btn_submit_preview.isEnabled = false
                btn_takePhoto_preview.isEnabled = false

            }
            mAdapter.setSelectMode(status)
            mAdapter.notifyDataSetChanged()
        }
        btn_takePhoto_preview.setOnClickListener {
            SensorsDataAPIManager.getInstance().onlineStu_Preview_interface("继续拍照")
            finish()
        }
        btn_submit_preview.setOnClickListener {
            // The button's text decides whether a tap deletes the marked images or submits the
            // whole list.
            if ("删除".contentEquals(btn_submit_preview.text.toString())) {
                //选择模式，删除按钮
                //仅剩没被选中的
                imageList = imageList.filter { !it.uploaded }
                imageList.forEach {
                    it.uploaded = false
                }
                mAdapter.setSelectMode(true)
                mAdapter.setNewData(imageList)
                tv_select_preview.text = "选择"
                btn_submit_preview.text = "提交"
                btn_submit_preview.isEnabled = false
                btn_takePhoto_preview.text = "继续拍照" + "(${imageList.size}/$maxCount)"
                btn_takePhoto_preview.isEnabled = true
                // Sends the shortened list so other listeners can stay in step with the deletion.
                EventCenterManager.synSendEvent(EventCenterManager.EventMessage(77012, imageList))
                if (imageList.isEmpty()) {
                    // An empty list has nothing left to preview, so the page returns straight to
                    // the capture screen.
                    navigateBack()
                }
                SensorsDataAPIManager.getInstance().onlineStu_Preview_interface("删除图片")
            } else {
                //提交
                SensorsDataAPIManager.getInstance().onlineStu_Preview_interface("提交")
                uploadImageToOSS(imageList, userId, paper_id, paper_type)
            }
        }
    }

    private fun navigateBack() {
        var intent = Intent(this@PreviewActivity, MiddleMathTakePictureActivity::class.java)
        // The images are copied into an ArrayList because putParcelableArrayListExtra accepts only
        // that type.
        var attachList = arrayListOf<ImageImp>()
        attachList.addAll(imageList)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putParcelableArrayListExtra("take_imglist_params", attachList)
        setResult(10002, intent)
        finish()
    }

    private fun updateButtons() {
        btn_takePhoto_preview.text = "继续拍照(${imageList.size}/$maxCount)"
        // Submitting requires exactly maxCount images. Because maxCount defaults to -1 when the
        // extra is absent, no list size matches it in that case.
        var capture_full = maxCount == imageList.size
        if (tv_select_preview.text.equals("取消")) {
            //是选择模式
            btn_submit_preview.text = "删除"
            // Delete is enabled only while at least one image is marked.
            btn_submit_preview.isEnabled = imageList.isNotEmpty() && hasUploadedImages()
            btn_takePhoto_preview.isEnabled = false
        } else {
            btn_submit_preview.text = "提交"
            btn_submit_preview.isEnabled = capture_full
            btn_takePhoto_preview.isEnabled = !capture_full
        }
    }

    private fun initView() {
        var gridLayoutManager = GridLayoutManager(this, 3)
        rw_preview.layoutManager = gridLayoutManager
        rw_preview.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                resources.getDimension(R.dimen.dp_3).toInt(),
                false
            )
        )
        mAdapter = PreviewAdapter(R.layout.item_take_preview_activity)
        mAdapter.bindToRecyclerView(rw_preview)
        mAdapter.setNewData(imageList)
    }

    override fun onBackPressed() {
        // navigateBack sets the result and finishes first: only the first finish sends a result.
        navigateBack()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        // The !! throws if the extra is missing. sortedDescending requires ImageImp to be
        // Comparable and builds a new list from it.
        imageList = intent.getParcelableArrayListExtra<ImageImp>("intent_key_images")!!.sortedDescending()
        maxCount = intent.getIntExtra("image_max_count", -1)
        paper_id = intent.getStringExtra("paperId")?:""
        paper_type = intent.getIntExtra("paperType",-1)
        userId = intent.getStringExtra("paper_userid") ?: ""
        // The order matters: updateButtons reads the images that initView loads, and setListeners
        // needs the adapter that initView creates.
        initView()
        updateButtons()
        setListeners()
    }

    fun initImmersionBar() {
        // The instance is kept in a field so that onDestroy can release it.
        statusBarUtil = StatusBarUtil.with(this@PreviewActivity)
        statusBarUtil!!
            .statusBarDarkFont(true)
            .statusBarColorInt(resources.getColor(R.color.color_ff1c1d1e))
            .fitsSystemWindows(true)
            .navigationBarEnable(false)
            .keyboardEnable(true)
            .init()
    }

    override fun onDestroy() {
        // The destroy call is skipped if initImmersionBar never ran.
        statusBarUtil?.let {
            it.destroy()
        }
        super.onDestroy()
    }
}
