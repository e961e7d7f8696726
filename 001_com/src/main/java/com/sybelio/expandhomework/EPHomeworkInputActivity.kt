/*
 * Drives one input screen that collects a title, body text, pictures, a video and audio clips,
 * then submits them as one task; `mViewModel.isTeacher` picks the teacher layout or the other
 * layout. The view model loads data, and its `pullState` result calls `showLoadResult`, which sets
 * up the layout, restores any saved draft and binds the adapters and click listeners. Media
 * arrives through `onActivityResult`, the `TakeVideoBridge` callback and an `EventCenterManager`
 * audio event. On submit the screen validates and asks for confirmation, then compresses pictures
 * and uploads them one at a time through the `CommonAliUploadNewManager` singleton, whose
 * callbacks move shared index fields forward. It then sends the task JSON, and the `commitStatus`
 * observer either finishes the screen or highlights flagged words. Leaving with content can store
 * a draft in shared preferences, which later loads restore.
 */
package com.sybelio.expandhomework

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cloud.permission.library.Action
import com.cloud.permission.library.MixPermission
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sybelio.aliupload.CommonAliUploadNewManager
import com.sybelio.expandhomework.R
import com.sybelio.expandhomework.adapter.EPAudioListAdapter
import com.sybelio.expandhomework.adapter.EPHMediaAdapter
import com.sybelio.expandhomework.bean.EPSubject
import com.sybelio.expandhomework.bean.EPTeacher
import com.sybelio.expandhomework.bean.EPUploadSuccessMessageData
import com.sybelio.expandhomework.bean.MediaItem
import com.sybelio.expandhomework.bean.TaskDataBean
import com.sybelio.expandhomework.bean.TaskDataSaveBean
import com.sybelio.expandhomework.fragment.EPOperationDialogFragment
import com.sybelio.expandhomework.fragment.SelectKnowledgeTagFragment
import com.sybelio.expandhomework.fragment.SelectSubjectFragment
import com.sybelio.expandhomework.fragment.SelectTeacherFragment
import com.sybelio.expandhomework.model.EPHomeworkInputModel
import com.sybelio.expandhomework.utils.EPHToolManager
import com.sybelio.expandhomework.utils.EPPermissionDialogUtil
import com.sybelio.expandhomework.utils.StringUtils
import com.sybelio.expandhomework.utils.closeInput
import com.sybelio.expandhomework.view.EPHDialog
import com.sybelio.expandhomework.view.EPHErrorInfoView
import com.sybelio.expandhomework.view.EPHLoadingDialog
import com.sybelio.expandhomework.view.EPHTitleView
import com.sybelio.expandhomework.view.EditTextViewWithScrollView
import com.sybelio.expandhomework.view.MyItemTouchHelperCallback
import com.sybelio.imageselect.ImageSelector
import com.sybelio.imageselect.MimeType
import com.sybelio.imageselect.engine.impl.GlideEngine
import com.sybelio.immersivebar.StatusBarUtil
import com.sybelio.library.audioplayer1.AudioPlayManager
import com.sybelio.library.dialogs.DialogFactory
import com.sybelio.library.mvvm.base.BaseVMActivity
import com.sybelio.library.router.YQRouter
import com.sybelio.library.takevideo.bean.VideoLocalCallBackBean
import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean
import com.sybelio.library.takevideo.bridge.ITakeVideoBridgeCallback
import com.sybelio.library.takevideo.bridge.TakeVideoBridge
import com.sybelio.logger.YrLogger
import com.sybelio.manager.DeviceInfoManager
import com.sybelio.manager.EventCenterManager
import com.sybelio.manager.PictureClipManager
import com.sybelio.utils.CompressImageUtil
import com.sybelio.utils.DeviceInfo
import com.sybelio.utils.GsonUtils
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EPHomeworkInputActivity : BaseVMActivity<EPHomeworkInputModel>() , EventCenterManager.OnHandleEventListener,
        View.OnClickListener, ITakeVideoBridgeCallback, EPHMediaAdapter.RemovePictureCallBack,
        CommonAliUploadNewManager.AliCallbackListener, EPAudioListAdapter.AudioClick {
    /**
     * Switched to LOADING in `initData` and to SUCCESS or ERROR in `showLoadResult`, so it covers
     * the form until the first load result arrives.
     */
    private var errorInfoView: EPHErrorInfoView? = null
    private var titleView: EPHTitleView? = null
    private var knowledgeTagFragment: SelectKnowledgeTagFragment? = null
    private var subjectFragment: SelectSubjectFragment? = null
    private var teacherFragment: SelectTeacherFragment? = null
    private lateinit var statusBarUtil: StatusBarUtil
    private lateinit var mediaAdapter: EPHMediaAdapter
    private lateinit var videoAdapter: EPHMediaAdapter
    private lateinit var audioAdapter: EPAudioListAdapter
    private var subject: EPSubject? = null
    private var teacher: EPTeacher? = null

    /**
     * Counts only items of mediaType 0 in `pictureList`. It is raised per picked or captured
     * photo, lowered in `onPictureRemove` and recounted when a draft is restored. It drives both
     * the add-button state and how many more images the selector allows.
     */
    private var pictureCount = 0
    private var taskData: TaskDataBean? = null

    private lateinit var takeVideoBridge: TakeVideoBridge

    private var compressImageUtil: CompressImageUtil? = null
    private var loadingDialog: Dialog? = null
    /**
     * Cursor into `mediaList` for the sequential compression pass. `compressCurrent` and the
     * compress callbacks move it forward one item at a time.
     */
    private var compressIndex = 0
    /**
     * Cursor into `mediaList` for the sequential upload pass. `uploadNext` and `requestSuccess`
     * share it, so the upload result is written to the item that was in flight.
     */
    private var uploadIndex = 0
    /**
     * Request code passed to the image selector and matched in `onActivityResult` to read the
     * chosen paths.
     */
    private val pickPictureRequestCode = 1
    /**
     * Upper bound for pictures. With 3 pictures already added, the selector is opened with room
     * for 6 more.
     */
    private val maxPictureCount = 9
    /**
     * Defaults to 1 and is replaced by `baseGrayInfo.videoMaxCount` after a successful load.
     * `refreshVideoAddState` compares `videoList.size` against it.
     */
    private var maxVideoCount = 1
    private var maxAudioCount = 1
    /**
     * Combined upload queue of pictures followed by videos, rebuilt on every submit. It holds the
     * same MediaItem objects as `pictureList` and `videoList`, so writing `zipUrl` or `upLoadUrl`
     * through it also updates those lists, which `submitTask` later reads.
     */
    private val mediaList = ArrayList<MediaItem>()
    /**
     * These lists are `var` because a restored draft replaces them with the saved lists. The
     * adapters are created only afterwards, in `showLoadResult`, so they wrap the final list
     * objects.
     */
    private var videoList = ArrayList<MediaItem>()
    private var pictureList = ArrayList<MediaItem>()
    private var audioList = ArrayList<TaskDataBean.VoiceFileBean>()
    /**
     * Path of the file that `uploadToAli` sends. `uploadNext` sets it from the current item's
     * `zipUrl` before each upload.
     */
    private var currentFilePath = ""
    /**
     * Set from a failed commit's flagged text. While non-blank, every edit of the content field is
     * re-rendered with that text highlighted.
     */
    private var badWord: String? = ""

    override fun getLayoutResId(): Int {
        return R.layout.ep_activity_homework_input
    }

    /**
     * Listeners are registered before loading starts, so events raised during the load reach
     * `onHandleEvent`. `finish` removes them again.
     */
    override fun initData() {
        registerEventListeners()
        errorInfoView?.setState(EPHErrorInfoView.ErrorViewState.LOADING)
        mViewModel.loadData(intent)
    }

    /**
     * Runs before `initData`'s load result. It creates the loading dialog and status bar helper
     * that later steps and `finish` depend on.
     */
    @SuppressLint("CheckResult")
    override fun initView() {
        DeviceInfo.setScreenInfo(this)
        statusBarUtil = StatusBarUtil.with(this)
        statusBarUtil.init()
        loadingDialog = EPHLoadingDialog.getLoadingDialog(this, "请稍等...")
        titleView = findViewById<View>(R.id.mHeaderView) as EPHTitleView
        titleView?.setOnClickBackListener(object :EPHTitleView.OnClickBackListener{
            override fun onClickBackListener(type: Int) {
                if (type == EPHTitleView.TITLE_BACK_LEFT) {
                    handleExit()
                }
            }
        })
        errorInfoView = findViewById(R.id.teacherErrorLayout)
        findViewById<EditTextViewWithScrollView>(R.id.mContentView).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // While `badWord` is set, the listener removes itself before `setText`, because
            // `setText` fires the watchers again and would recurse. It re-applies the highlight,
            // puts the cursor at the end and re-attaches itself. The counter then shows the length
            // against 500, for example "12/500".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (null != s){
                    if (!badWord.isNullOrBlank()){
                        findViewById<EditTextViewWithScrollView>(R.id.mContentView).removeTextChangedListener(this)
                        findViewById<EditTextViewWithScrollView>(R.id.mContentView).setText(StringUtils.getSpannableStr(s.toString(), badWord))
                        findViewById<EditTextViewWithScrollView>(R.id.mContentView).setSelection(s.toString().length)
                        findViewById<EditTextViewWithScrollView>(R.id.mContentView).addTextChangedListener(this)
                    }
                    findViewById<TextView>(R.id.tvTextNumber).text = "${s.length}/500"
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The click listeners are attached only in the success branch of `showLoadResult`, so
        // these branches cannot run before the adapters and `takeVideoBridge` exist.
        val currentId = v!!.id
        // Each branch compares against the id of the view found in the layout, which equals its
        // `R.id` constant.
        when (currentId) {
            findViewById<RelativeLayout>(R.id.mAddTag).id -> {
                toggleKnowledgeTagDialog(true)
            }
            findViewById<TextView>(R.id.mChooseSubjectName).id -> {
                toggleSubjectDialog(true)
            }
            findViewById<TextView>(R.id.mChooseTeacherName).id -> {
                toggleTeacherDialog(true)
            }
            findViewById<LinearLayout>(R.id.addPictureLayout).id ->{
                openImageChoose()
            }
            findViewById<LinearLayout>(R.id.addVideoLayout).id ->{
                openVideoChoose()
            }
            findViewById<TextView>(R.id.mOKBtn).id -> {
                if (mViewModel.isTeacher){
                    trackEvent("m_XXal3nRpZC", "o_eOruvl6P6R")
                }else{
                    trackEvent("m_UOvwh5zGxy", "o_fwiR6QRtH9")
                }

                // The button is disabled first so repeated taps cannot start a second submit.
                // Every failed check in `validateAndSubmit` turns it back on, and so does
                // `showConfirmDialog`.
                setOkButtonEnabled(false)
                validateAndSubmit()
            }
            findViewById<LinearLayout>(R.id.addAudioLayout).id ->{
                // With `baseGrayInfo` loaded, the recorder's max and min duration come from it.
                // Otherwise the fixed values 5000 and 0 are passed.
                if (mViewModel.baseGrayInfo!=null){
                    MixPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .onGranted(object : Action<List<String>> {
                            override fun onAction(permissions: List<String>?) {
                                YQRouter.getIntance().build("audio/recording")
                                    .withLong(
                                        "audio_size_max",
                                        mViewModel.baseGrayInfo!!.recordMaxDuration //录音最大时间
                                    )
                                    .withLong(
                                        "audio_size_min",
                                        mViewModel.baseGrayInfo!!.recordMinDuration //录音最小时间
                                    )
                                    .withBoolean("needFinishActivity", true)
                                    .navigation(this@EPHomeworkInputActivity)
                            }
                        }).onDenied {
                        }.start()
                }else{
                    // Recording starts only after RECORD_AUDIO is granted. A denial does nothing.
                    // The recorded clip comes back through the EventCenterManager event handled in
                    // `onHandleEvent`.
                    MixPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .onGranted(object : Action<List<String>> {
                            override fun onAction(permissions: List<String>?) {
                                YQRouter.getIntance().build("audio/recording")
                                    .withLong("audio_size_max", 5000L) //录音最大时间
                                    .withLong("audio_size_min", 0L) //录音最小时间
                                    .withBoolean("needFinishActivity", true)
                                    .navigation(this@EPHomeworkInputActivity)
                            }
                        }).onDenied {
                        }.start()
                }
            }
        }
    }

    /**
     * The back key is consumed here so it always goes through `handleExit` and its keep-draft
     * prompt instead of `onBackPressed`.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            handleExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled pick or capture leaves the lists as they
     * are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == pickPictureRequestCode){
                if (data == null)return
                try {
                    val pics = data.getStringArrayListExtra("extra_result_selection_path")
                    if (pics != null) {
                        for (pic in pics) {
                            // Each selected path becomes a mediaType 0 item, which `pictureCount`
                            // counts. The list view is made visible and redrawn after the loop.
                            pictureList.add(MediaItem(pic, 0))
                            pictureCount ++
                        }
                        refreshPictureAddState()
                        findViewById<RecyclerView>(R.id.mMediaLayout).visibility = View.VISIBLE
                        mediaAdapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }else if (requestCode == 10100) {
                // This branch reads the URI held by PictureClipManager rather than the Intent. It
                // needs that URI to have a non-empty path.
                val cameraUri = PictureClipManager.getInstance().cameraUri
                if (cameraUri != null && !Utils.isStringEmpty(cameraUri.path)) {
                    try {
                        val temp =
                            PictureClipManager.getInstance().outputMediaFile
                        if (temp != null) {
                            // The content behind the URI is written to the manager's output file,
                            // and that local file path becomes the picture item. Any exception is
                            // caught, so no item is added when it fails.
                            PictureClipManager.getInstance().write2Local(
                                temp.absolutePath,
                                this.contentResolver.openInputStream(cameraUri)
                            )
                            val path = temp.absolutePath
                            pictureList.add(MediaItem(path, 0))
                            pictureCount ++
                            refreshPictureAddState()
                            findViewById<RecyclerView>(R.id.mMediaLayout).visibility = View.VISIBLE
                            mediaAdapter.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (requestCode == 3001 && data != null) {
                // The result is forwarded to `takeVideoBridge`, which reports back through
                // `videoBridgeCallback`.
                takeVideoBridge.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Both beans must be present. Otherwise a generic failure toast is shown.
     */
    override fun videoBridgeCallback(
        localCallBackBean: VideoLocalCallBackBean?,
        uploadCallBackBean: VideoUploadCallBackBean?
    ) {
        if (localCallBackBean != null && uploadCallBackBean != null) {
            if (2 == uploadCallBackBean.code) {
                //上传成功
                YrLogger.i("EP_TAG", "视频上传成功：${GsonUtils.getGsson().toJson(uploadCallBackBean)}")
                // The video is added as mediaType 1 with its duration, cover and returned url.
                // Compression and `uploadNext` skip mediaType 1, so this url is what `submitTask`
                // sends.
                videoList.add(MediaItem(localCallBackBean.path, 1, localCallBackBean.duration, localCallBackBean.conver, uploadCallBackBean.url!!, uploadCallBackBean.url!!))
                findViewById<RecyclerView>(R.id.mMediaVideoLayout).visibility = View.VISIBLE
                videoAdapter.notifyDataSetChanged()
                refreshVideoAddState()
            } else {
                YQZYToast.getCustomToast(uploadCallBackBean.message).show()
            }
        } else {
            YQZYToast.getCustomToast("上传视频失败").show()
        }
    }

    /**
     * Closes without the save prompt that `handleExit` shows.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * The two empty branches make a non-empty title or non-empty content fall through to the
     * prompt. The screen closes at once only when both are empty, there are no pictures or videos
     * and the audio list is hidden.
     */
    private fun handleExit() {
        closeInput(this)
        if (findViewById<EditText>(R.id.mEditHWName).text != null &&
                !Utils.isStringEmpty(findViewById<EditText>(R.id.mEditHWName).text.trim().toString())) {
        } else if (findViewById<EditTextViewWithScrollView>(R.id.mContentView).text != null &&
                !Utils.isStringEmpty(findViewById<EditTextViewWithScrollView>(R.id.mContentView).text.trim().toString())) {
        }else if (pictureList.size == 0 && videoList.size ==0 && findViewById<RecyclerView>(R.id.mMediaAudioLayout).visibility != View.VISIBLE){
            finish()
            return
        }

        // Keep finishes and then writes the draft with `saveData`. Discard clears the stored draft
        // key so the next load does not restore old input.
        EPHDialog.getDefineTextAlertDialog(
                this, "", "将此编辑保留？",
                DialogFactory.DialogOnClickListener {
                    finish()
                    saveData()
                },
                DialogFactory.DialogOnClickListener {
                    SharedPreferencesManager.putString(
                            "shared_preferences_set",
                            "expand_homework_save_data",
                            ""
                    )
                    finish()
                },
                true,
                "保留", "不保留"
        ).show()
    }

    /**
     * Offers camera or gallery. The camera path stores its result through PictureClipManager and
     * comes back under request code 10100. The gallery path uses `launchImageSelector`.
     */
    private fun openImageChoose() {
        val fragment = EPOperationDialogFragment()
        val bundle = Bundle()
        bundle.putString("key_top_content", "拍照")
        bundle.putString("key_bottom_content", "相册")
        fragment.arguments = bundle
        fragment.setListener(object : EPOperationDialogFragment.SelectListener{
            override fun onSelectBottom() {
                MixPermission.with(this@EPHomeworkInputActivity)
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(object : Action<List<String>> {
                        override fun onAction(permissions: List<String>?) {
                            launchImageSelector()
                        }
                    })
                    .onDenied { }
                    .start()
            }

            override fun onSelectTop() {
                MixPermission.with(this@EPHomeworkInputActivity)
                    .runtime()
                    .permission(Manifest.permission.CAMERA)
                    .onGranted(object : Action<List<String>> {
                        override fun onAction(data: List<String>) {
                            PictureClipManager.getInstance().openCamera(this@EPHomeworkInputActivity)
                        }
                    })
                    .onDenied {
                    }
                    .start()
            }
        })
        fragment.show(supportFragmentManager, "")
    }

    /**
     * The allowance is `maxPictureCount - pictureCount`, so the selection never pushes the total
     * past 9. Results arrive in `onActivityResult` under `pickPictureRequestCode`.
     */
    private fun launchImageSelector() {
        ImageSelector.from(this@EPHomeworkInputActivity)
            .choose(MimeType.ofImage(), false)
            .countable(true)
            .maxSelectable(maxPictureCount - pictureCount)
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.ep_thumb_pic_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .showSingleMediaType(true)
            .originalEnable(false)
            .maxOriginalSize(10)
            .autoHideToolbarOnSingleTap(true)
            .forResult(pickPictureRequestCode)
    }

    /**
     * The gallery choice calls `takeVideo` with "SELECT" after storage permission is granted. The
     * record choice goes through `requestVideoPermission`.
     */
    private fun openVideoChoose() {
        val fragment = EPOperationDialogFragment()
        val bundle = Bundle()
        bundle.putString("key_top_content", "拍视频")
        bundle.putString("key_bottom_content", "相册")
        fragment.arguments = bundle
        fragment.setListener(object : EPOperationDialogFragment.SelectListener{
            override fun onSelectBottom() {
                MixPermission.with(this@EPHomeworkInputActivity)
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(object : Action<List<String>> {
                        override fun onAction(permissions: List<String>?) {
                            takeVideo("SELECT")
                        }
                    })
                    .onDenied {
                    }
                    .start()
            }

            override fun onSelectTop() {
                requestVideoPermission(true)
            }
        })
        fragment.show(supportFragmentManager, "")
    }

    /**
     * Recording starts at once only when both CAMERA and RECORD_AUDIO are granted. Otherwise an
     * explanation dialog is shown first, and its next button asks for both permissions together.
     */
    internal fun requestVideoPermission(log: Boolean) {
        if (MixPermission.hasPermissions(this, Manifest.permission.CAMERA) && MixPermission.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            takeVideo("RECORD")
        } else {
            var content = "便于访问麦克风，录制音频进行任务布置"
            var title = "录音权限"
            // Chooses the camera text when the camera is missing and either `log` is true or the
            // microphone is already granted. Otherwise the microphone text is kept. Example:
            // log=false with both missing shows the microphone text; log=true with the camera
            // missing shows the camera text.
            if (!MixPermission.hasPermissions(this, Manifest.permission.CAMERA) && (log || MixPermission.hasPermissions(this, Manifest.permission.RECORD_AUDIO))) {
                content = "便于访问相机，拍摄照片或视频进行任务布置"
                title = "相机权限"
            }
            EPPermissionDialogUtil.showPermissionDialog(this, title, content, "", "", object : EPPermissionDialogUtil.BottomDialogCallBack {
                override fun closeBtnClick() {}
                override fun nextBtnClick() {
                // ask for camera and microphone, then start recording
                MixPermission.with(this@EPHomeworkInputActivity)
                    .runtime()
                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .onGranted { takeVideo("RECORD") }
                    .onDenied { }
                    .start()
                }
            })
        }
    }

    /**
     * Reached only after every picture has an `upLoadUrl`, either directly from `prepareUpload`
     * when no picture needs work or from `uploadNext` at the end of the queue. Items are read from
     * `pictureList` and `videoList`, whose objects the upload pass updated.
     */
    private fun submitTask() {
        taskData = TaskDataBean()
        taskData?.id = mViewModel.mTaskId
        taskData?.title = findViewById<EditText>(R.id.mEditHWName).text.trim().toString()
        // The tag text is sent as a one-element list, even when it is empty.
        taskData?.knowledgeNames = listOf(mViewModel.getTagText())
        val images = ArrayList<TaskDataBean.picVideoFilesBean>()
        val videos = ArrayList<TaskDataBean.picVideoFilesBean>()
        for (pic in pictureList){
            val item = TaskDataBean.picVideoFilesBean()
            item.url = pic.upLoadUrl
            images.add(item)
        }
        taskData?.images = images
        for (pic in videoList){
            val item = TaskDataBean.picVideoFilesBean()
            item.url = pic.upLoadUrl
            item.duration = pic.timeLength.toInt()
            item.type = pic.mediaType
            videos.add(item)
        }
        taskData?.videos = videos
        // `voices` is set only when audio exists, so an empty audio list leaves the field unset.
        if (!(audioList.isNullOrEmpty())){
            taskData?.voices = ArrayList()
            taskData?.voices!!.addAll(audioList)
        }
        if (findViewById<EditTextViewWithScrollView>(R.id.mContentView).text != null){
            taskData?.content =
                    findViewById<EditTextViewWithScrollView>(R.id.mContentView).text.trim().toString()
        }

        taskData?.questionId = mViewModel.questionId
        taskData?.subject = subject?.subject
        // Calling `toString()` on a nullable value yields the text "null" when no teacher is
        // chosen, for example in teacher mode where the teacher row is hidden.
        taskData?.teacherId = teacher?.teacherId.toString()
        mViewModel.requestCommit(GsonUtils.getGsson().toJson(taskData!!))
    }

    /**
     * Confirming starts the compress, upload and commit chain. Cancelling does nothing more.
     */
    private fun showConfirmDialog() {
        EPHDialog.getDefineTextAlertDialog(
                this, "", "确认提交吗？",
                DialogFactory.DialogOnClickListener {
                    startUploadAll()
                },
                DialogFactory.DialogOnClickListener {
                },
                true,
                "确认", "取消"
        ).show()
        // Runs right after the dialog is shown, so the OK button works again whether the user
        // confirms or cancels.
        setOkButtonEnabled(true)
    }

    /**
     * The fragment is created once and reused for every open.
     */
    private fun toggleKnowledgeTagDialog(open: Boolean) {
        if (open) {
            if (knowledgeTagFragment == null) {
                knowledgeTagFragment = SelectKnowledgeTagFragment()
            }
            knowledgeTagFragment!!.show(supportFragmentManager, "")
        } else {
            knowledgeTagFragment!!.dismiss()
        }
    }

    /**
     * Called from `onHandleEvent` and on draft restore. The tag line is hidden while the view
     * model's tag text is null or empty.
     */
    private fun refreshKnowledgeTag(){
        if (mViewModel?.getTagText().isNullOrEmpty()){
            findViewById<TextView>(R.id.tv_knowledge_tag).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tv_knowledge_tag).text = mViewModel?.getTagText()
            findViewById<TextView>(R.id.tv_knowledge_tag).visibility = View.VISIBLE
        }
    }

    /**
     * If the subject list has not loaded, it asks the view model to load base info again and tells
     * the user to retry instead of opening an empty picker.
     */
    private fun toggleSubjectDialog(open: Boolean) {
        if (mViewModel.subjectList == null || mViewModel.subjectList.isEmpty()){
            mViewModel.loadHomeworkBaseInfo()
            showToast("请稍后再试！")
        }else{
            if (open) {
                if (subjectFragment == null) {
                    subjectFragment = SelectSubjectFragment()
                }
                // The current label is passed so the picker can show the existing selection.
                subjectFragment?.setCurrentSelect(mViewModel.subjectList, findViewById<TextView>(R.id.mChooseSubjectName).text.toString())
                subjectFragment!!.show(supportFragmentManager, "")
            } else {
                subjectFragment!!.dismiss()
            }
        }
    }

    /**
     * Needs both a loaded subject list and a chosen subject, because the picker is filled from
     * that subject's `teacherList`.
     */
    private fun toggleTeacherDialog(open: Boolean) {
        if (mViewModel.subjectList == null || mViewModel.subjectList.isEmpty()){
            mViewModel.loadHomeworkBaseInfo()
            showToast("请稍后再试！")
        }else{
            if (subject == null){
                showToast("请先选择学科")
            }else{
                if (open) {
                    if (teacherFragment == null) {
                        teacherFragment = SelectTeacherFragment()
                    }
                    teacherFragment?.setCurrentSelect(subject!!.teacherList!!, findViewById<TextView>(R.id.mChooseTeacherName).text.toString())
                    teacherFragment!!.show(supportFragmentManager, "")
                } else {
                    teacherFragment!!.dismiss()
                }
            }
        }
    }

    /**
     * Teacher mode needs only non-blank content. The other mode needs a non-blank title, non-blank
     * content and a chosen teacher. Each failed check shows a toast and turns the OK button back
     * on before returning.
     */
    private fun validateAndSubmit() {
        if (mViewModel.isTeacher){
            if (findViewById<EditTextViewWithScrollView>(R.id.mContentView).text == null) {
                showToast("请输入答疑内容描述再发布")
                setOkButtonEnabled(true)
                return
            }else{
                if (Utils.isStringEmpty(findViewById<EditTextViewWithScrollView>(R.id.mContentView).text.trim().toString())) {
                    showToast("请输入答疑内容描述再发布")
                    setOkButtonEnabled(true)
                    return
                }
            }
        }else{
            if (findViewById<EditText>(R.id.mEditHWName).text == null) {
                showToast("请先输入问题标题再提问")
                setOkButtonEnabled(true)
                return
            }else{
                if (Utils.isStringEmpty(findViewById<EditText>(R.id.mEditHWName).text.trim().toString())) {
                    showToast("请先输入问题标题再提问")
                    setOkButtonEnabled(true)
                    return
                }
            }

            if (findViewById<EditTextViewWithScrollView>(R.id.mContentView).text == null) {
                showToast("请输入问题内容描述再提问")
                setOkButtonEnabled(true)
                return
            }else{
                if (Utils.isStringEmpty(findViewById<EditTextViewWithScrollView>(R.id.mContentView).text.trim().toString())) {
                    showToast("请输入问题内容描述再提问")
                    setOkButtonEnabled(true)
                    return
                }
            }

            // A teacher can only be set through `selectSubject` or `selectTeacher`, or from a
            // restored draft, so this check also covers the subject.
            if (teacher == null ) {
                showToast("请先选择科目和老师再提问")
                setOkButtonEnabled(true)
                return
            }
        }
        // Passing every check leads to the confirmation dialog, not straight to upload.
        showConfirmDialog()
    }

    /**
     * The queue is rebuilt from scratch on each submit, pictures first and videos after, so a
     * retry after a failed upload starts from the current lists.
     */
    private fun startUploadAll() {
        if (!mediaList.isEmpty()){
            mediaList.clear()
        }
        if (pictureList.size > 0){
            mediaList.addAll(pictureList)
        }
        if (videoList.size > 0){
            mediaList.addAll(videoList)
        }
        // The singleton's callback is pointed at this screen here, because `finish` sets it to
        // null.
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(this)
        prepareUpload()
    }

    /**
     * Only mediaType 0 items lower `pictureCount`, which keeps it matched to
     * `refreshPictureAddState`.
     */
    override fun onPictureRemove(position: Int) {
        if (pictureList[position].mediaType == 0){
            pictureCount --
            refreshPictureAddState()
        }
        pictureList.removeAt(position)
        mediaAdapter.notifyDataSetChanged()
    }

    override fun onVideoRemove(position: Int) {
        if (videoList[position].mediaType == 1){
            refreshVideoAddState()
        }
        videoList.removeAt(position)
        videoAdapter.notifyDataSetChanged()
        refreshVideoAddState()
    }

    /**
     * The bounds check ignores positions past the end of the list.
     */
    override fun onDeleteClick(position: Int) {
        if (audioList.size > position){
            audioList.removeAt(position)
            audioAdapter.notifyDataSetChanged()
            refreshAudioAddState()
        }
    }

    override fun onItemClick(position: Int) {
    }

    /**
     * Routes events by code. One refreshes the tag line, two pass an Int index to `selectSubject`
     * or `selectTeacher`, and one carries an audio upload result as a JSON string.
     */
    override fun onHandleEvent(event: EventCenterManager.EventMessage?) {
        when (event!!.mEvent) {
            302008033 ->{
                refreshKnowledgeTag()
            }
            302008031 ->{
                selectSubject(event.mObject as Int)
            }
            302008032 ->{
                selectTeacher(event.mObject as Int)
            }
            // The payload is parsed as EPUploadSuccessMessageData. Its `jsonData` must contain a
            // "files" object whose "AUDIO" array holds the uploaded URL first. The clip is stored
            // with type 2 and `recordTime` as its duration.
            202008034 ->{
                if (event.mObject != null && !Utils.isStringEmpty(event.mObject as String)) {
                    YrLogger.i("EP_TAG", GsonUtils.getGsson().toJson(event.mObject))
                    val eventData = GsonUtils.getGsson().fromJson(event.mObject as String, EPUploadSuccessMessageData::class.java)
                    try {
                        val fileResult = JSONObject(eventData.jsonData).optJSONObject("files")
                        val audioContentUrl = TaskDataBean.VoiceFileBean()
                        audioContentUrl.duration = eventData.recordTime.toInt()
                        audioContentUrl.type = 2
                        audioContentUrl.url = fileResult.optJSONArray("AUDIO").get(0).toString()
                        findViewById<RecyclerView>(R.id.mMediaAudioLayout).visibility = View.VISIBLE
                        audioList.add(audioContentUrl)
                        audioAdapter.notifyDataSetChanged()
                        refreshAudioAddState()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Progress is not shown. The loading dialog stays up for the whole chain.
     */
    override fun requestOnProgress(position: Int) {}

    /**
     * An upload failure stops the chain. The dialog is closed and the message shown, or a default
     * text when it is empty, and no commit is sent.
     */
    override fun requestError(position: Int, errorMsg: String?) {
        runOnUiThread {
            loadingDialog!!.dismiss()
            if (Utils.isStringEmpty(errorMsg)) {
                showToast("上传图片失败")
            } else {
                showToast(errorMsg!!)
            }
        }
    }

    /**
     * Stores the returned url on the item at `uploadIndex`, which is also an entry of
     * `pictureList`, then moves to the next item. `runOnUiThread` keeps these updates on the main
     * thread whichever thread the manager calls from.
     */
    override fun requestSuccess(key: String?, url: String?) {
        runOnUiThread {
            mediaList[uploadIndex].upLoadUrl = url!!
            uploadIndex++
            uploadNext()
        }
    }

    /**
     * Writes the whole form, including the media lists, selected subject and teacher, and the view
     * model's tag lists, as JSON under one shared-preferences key. The discard choice and a
     * successful commit clear that key.
     */
    fun saveData(){
        val d = TaskDataSaveBean()
        d.id = mViewModel.mTaskId
        d.subject = mViewModel.mSubject
        d.title = findViewById<EditText>(R.id.mEditHWName).text.toString()
        d.content = findViewById<EditTextViewWithScrollView>(R.id.mContentView).text.toString()
        d.mPicList = pictureList
        d.mAudioList = audioList
        d.mVideoList = videoList
        d.epSubject = subject
        d.epTeacher = teacher
        d.tagOneList = mViewModel.tagOneList.value
        d.tagTwoList = mViewModel.tagTwoList.value
        d.tagThreeList = mViewModel.tagThreeList.value
        d.tagLevel = mViewModel.tagLevel
        // A second save overwrites the first, so only one draft is kept.
        SharedPreferencesManager.putString("shared_preferences_set", "expand_homework_save_data", GsonUtils.getGsson().toJson(d))
        YrLogger.i("EP_TAG","保存    " + GsonUtils.getGsson().toJson(d))
    }

    /**
     * The loading dialog shows for the whole chain. An empty queue, or a queue holding just one
     * video, needs neither compression nor upload and goes straight to `submitTask`.
     */
    private fun prepareUpload() {
        loadingDialog?.show()
        if (mediaList.size == 0){
            submitTask()
        }else if (mediaList.size == 1 && mediaList[0].mediaType == 1){
            submitTask()
        }else{
            // The compressor is created once and reused. Every other queue runs the full compress
            // pass and then the upload pass.
            if (compressImageUtil == null) {
                compressImageUtil = CompressImageUtil(1080, 2220, 90)
            }
            compressIndex = 0
            compressCurrent()
        }
    }

    /**
     * At 9 or more counted pictures the add row and its icon and label are disabled. Below that
     * they are enabled again.
     */
    private fun refreshPictureAddState(){
        if (pictureCount >= maxPictureCount){
            findViewById<LinearLayout>(R.id.addPictureLayout).isEnabled = false
            findViewById<ImageView>(R.id.ivAddPics).isEnabled = false
            findViewById<TextView>(R.id.tvAddPics).isEnabled = false
        }else{
            findViewById<LinearLayout>(R.id.addPictureLayout).isEnabled = true
            findViewById<ImageView>(R.id.ivAddPics).isEnabled = true
            findViewById<TextView>(R.id.tvAddPics).isEnabled = true
        }
    }

    /**
     * Compares against the limit from `showLoadResult`. With the default of 1, a single video
     * disables the add row.
     */
    private fun refreshVideoAddState(){
        if (videoList.size >= maxVideoCount){
            findViewById<LinearLayout>(R.id.addVideoLayout).isEnabled = false
            findViewById<ImageView>(R.id.ivAddVideo).isEnabled = false
            findViewById<TextView>(R.id.tvAddVideo).isEnabled = false
        }else{
            findViewById<LinearLayout>(R.id.addVideoLayout).isEnabled = true
            findViewById<ImageView>(R.id.ivAddVideo).isEnabled = true
            findViewById<TextView>(R.id.tvAddVideo).isEnabled = true
        }
    }

    /**
     * Compares `audioList.size` against the limit from `showLoadResult`.
     */
    private fun refreshAudioAddState(){
        if (audioList.size >= maxAudioCount){
            findViewById<LinearLayout>(R.id.addAudioLayout).isEnabled = false
            findViewById<ImageView>(R.id.ivAddAudio).isEnabled = false
            findViewById<TextView>(R.id.tvAddAudio).isEnabled = false
        }else{
            findViewById<LinearLayout>(R.id.addAudioLayout).isEnabled = true
            findViewById<ImageView>(R.id.ivAddAudio).isEnabled = true
            findViewById<TextView>(R.id.tvAddAudio).isEnabled = true
        }
    }

    private fun showToast(msg: String) {
        YQZYToast.getCustomToast(msg).show()
    }

    /**
     * The validation and confirmation steps turn this button off and on to block repeat
     * submissions.
     */
    private fun setOkButtonEnabled(isEnable:Boolean){
        findViewById<TextView>(R.id.mOKBtn).isEnabled = isEnable
    }

    /**
     * Must match `registerEventListeners` code for code. It also clears the upload callback so the
     * manager stops calling back into a finished screen.
     */
    private fun unregisterEventListeners() {
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(null)
        EventCenterManager.deleteEventListener(302008033, this)
        EventCenterManager.deleteEventListener(302008031, this)
        EventCenterManager.deleteEventListener(302008032, this)
        EventCenterManager.deleteEventListener(202008034, this)
    }

    /**
     * Walks the queue from `uploadIndex` by recursion, one step per item. When the index passes
     * the end it commits with `submitTask`.
     */
    private fun uploadNext() {
        if (uploadIndex < mediaList.size) {
            val currentItem = mediaList[uploadIndex]
            // Videos already carry their uploaded url from `videoBridgeCallback`, so they are
            // skipped.
            if (currentItem.mediaType == 1){
                uploadIndex++
                uploadNext()
            }else{
                // Items that already have an `upLoadUrl`, for example from a restored draft, are
                // skipped as well.
                if (Utils.isStringEmpty(currentItem.upLoadUrl)){
                    currentFilePath = currentItem.zipUrl
                    // A `zipUrl` that starts with "http" is already remote, so it is reused as the
                    // upload url without sending anything.
                    if (currentFilePath.startsWith("http")) {
                        mediaList[uploadIndex].upLoadUrl = currentFilePath
                        uploadIndex++
                        uploadNext()
                    } else {
                        // This step does not advance the index. The chain waits for
                        // `requestSuccess` or stops on `requestError`.
                        uploadToAli()
                    }
                }else{
                    // Advances past an item that already has its url.
                    uploadIndex++
                    uploadNext()
                }
            }
        } else {
            // Every item now has a url or was skipped as a video, so the task can be sent.
            submitTask()
        }
    }

    /**
     * Uploads `currentFilePath`. Progress comes back only through the listener methods
     * `requestSuccess` and `requestError`.
     */
    private fun uploadToAli() {
        var bucket = "homework"
        var bucketPath = "video/prod"
        val fileItem = File(currentFilePath)
        val fileName = fileItem.name
        // The extension is the text after the last dot. For "IMG_1.jpg" the index is 5 and
        // `fileType` is "jpg". A name with no dot gives index -1, so the whole name is used.
        val index = fileName.lastIndexOf(".")
        val fileType = fileName.substring(index + 1)
        // The default bucket and path are replaced only when `baseGrayInfo` has a non-empty
        // bucket, and then both come from it.
        if (mViewModel.baseGrayInfo != null) {
            if (!Utils.isStringEmpty(mViewModel.baseGrayInfo!!.bucket)) {
                bucket = mViewModel.baseGrayInfo!!.bucket
                bucketPath = mViewModel.baseGrayInfo!!.path
            }
        }
        // The upload name is the current millis, an underscore, the device id and the extension,
        // for example "1700000000000_abc.jpg".
        val realFileName = (System.currentTimeMillis().toString() + "_" + DeviceInfoManager.getDeviceInfo().deviceId
                ) + "." + fileType
        // The upload parameters, file name and id are set before `requestAliUploadParams`.
        CommonAliUploadNewManager.getInstance().initUploadParams(currentFilePath, bucketPath)
        CommonAliUploadNewManager.getInstance().setUploadFileName(realFileName)
        CommonAliUploadNewManager.getInstance().setCurrentId("" + System.currentTimeMillis().toString())
        CommonAliUploadNewManager.getInstance().requestAliUploadParams(bucket)
    }

    /**
     * Processes `mediaList[compressIndex]` and then calls `continueCompress`. The compressor's
     * callbacks also use `compressIndex`, so only one item is in progress at a time.
     */
    private fun compressCurrent() {
        val current = mediaList[compressIndex]
        if (current.mediaType == 1){
            compressIndex++
            continueCompress()
        }else{
            val path: String = current.localPath
            // Remote paths are not compressed, and items that already have a `zipUrl` keep it.
            if (path.startsWith("http")) {
                compressIndex++
                continueCompress()
            } else {
                if (!Utils.isStringEmpty(current.zipUrl)) {
                    compressIndex++
                    continueCompress()
                } else {
                    // A successful compression stores the new file path as `zipUrl`, which
                    // `uploadNext` later uploads.
                    compressImageUtil!!.compress(path, object : CompressImageUtil.CompressListener {
                        override fun onCompressSuccess(imgPath: String?) {
                            mediaList[compressIndex].zipUrl = imgPath!!
                            compressIndex++
                            continueCompress()
                        }

                        // On failure the original path becomes `zipUrl`, so the item is still
                        // uploaded uncompressed and the chain goes on.
                        override fun onCompressFailed(imgPath: String?, msg: String?) {
                            mediaList[compressIndex].zipUrl = path
                            compressIndex++
                            continueCompress()
                        }
                    })
                }
            }
        }
    }

    /**
     * Once every item has been visited, the upload pass starts from index 0. Otherwise the next
     * item is compressed.
     */
    private fun continueCompress() {
        if (compressIndex == mediaList.size) {
            uploadIndex = 0
            uploadNext()
        } else {
            compressCurrent()
        }
    }

    /**
     * Index -1 clears both the subject and the teacher. Any other index picks from `subjectList`.
     */
    private fun selectSubject(index:Int){
        if (index == -1){
            findViewById<TextView>(R.id.mChooseSubjectName).text = "请选择"
            subject = null
            selectTeacher(-1)
        }else{
            subject = mViewModel.subjectList[index]
            if (subject != null) {
                // The name is checked before the label changes, so the teacher is reset to the
                // first of the new subject's teachers only when the subject actually changes.
                // Example: the label shows one subject and another is picked, so
                // `selectTeacher(0)` runs.
                if (!subject!!.subjectName?.equals(findViewById<TextView>(R.id.mChooseSubjectName).text)!!) {
                    selectTeacher(0)
                }
            }
            findViewById<TextView>(R.id.mChooseSubjectName).text = subject!!.subjectName
        }
    }

    /**
     * Index -1 clears the teacher. Any other index reads from the current subject's `teacherList`,
     * so `subject` must already be set.
     */
    private fun selectTeacher(index:Int){
        if (index == -1){
            findViewById<TextView>(R.id.mChooseTeacherName).text = "请选择"
            teacher = null
        }else{
            teacher = subject!!.teacherList?.get(index)
            findViewById<TextView>(R.id.mChooseTeacherName).text = teacher?.teacherName
        }
    }

    /**
     * 展示问题模块
     */
    private fun showLoadResult(success: Boolean,msg:String) {
        // The mode check runs on both success and failure. Teacher mode hides the subject, teacher
        // and title rows and shows the tag row. The other mode does the reverse.
        if (mViewModel.isTeacher) {
            titleView?.setCenterText("答疑")
            findViewById<RelativeLayout>(R.id.mChooseSubjectLayout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.mChooseTeacherLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.rl_name_layout).visibility = View.GONE
            findViewById<TextView>(R.id.mOKBtn).text = "发布答疑"
            findViewById<RelativeLayout>(R.id.mAddTag).visibility = View.VISIBLE
            trackEvent("m_XXal3nRpZC", "o_sPszpcdGGg")
        } else {
            titleView?.setCenterText("提问")
            findViewById<LinearLayout>(R.id.rl_name_layout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.mChooseSubjectLayout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.mChooseTeacherLayout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.mAddTag).visibility = View.GONE
            findViewById<TextView>(R.id.mOKBtn).text = "确认提交"
            // With a `questionId` the detail link is shown, and tapping it saves a draft and
            // closes the screen.
            if (!Utils.isStringEmpty(mViewModel.questionId)) {
                findViewById<TextView>(R.id.seeQuestionDetail).visibility = View.VISIBLE
                findViewById<TextView>(R.id.seeQuestionDetail).setOnClickListener {
                    saveData()
                    finish()
                }
            } else {
                findViewById<TextView>(R.id.seeQuestionDetail).visibility = View.GONE
            }
            trackEvent("m_UOvwh5zGxy", "o_Hr7HTgxmEk")
        }
        // Everything below needs a successful load. On failure only the error view is updated.
        if (success) {

            // Server limits for audio and video replace the default of 1 before any add-state
            // refresh uses them.
            if (mViewModel.baseGrayInfo!=null){
                maxAudioCount = mViewModel.baseGrayInfo!!.audioMaxCount

                maxVideoCount = mViewModel.baseGrayInfo!!.videoMaxCount
            }
            errorInfoView?.setState(EPHErrorInfoView.ErrorViewState.SUCCESS)
            findViewById<FrameLayout>(R.id.mTaskLayout).visibility = View.VISIBLE
            // Draft restore replaces the picture, video and audio list objects, refills the text
            // fields, subject and teacher, and then refreshes the add buttons.
            if (mViewModel.mSavedData != null){
                if (!Utils.isStringEmpty(mViewModel.mSavedData?.title)){
                    findViewById<EditText>(R.id.mEditHWName).setText(mViewModel.mSavedData?.title)
                }
                if (!Utils.isStringEmpty(mViewModel.mSavedData?.content)){
                    findViewById<EditTextViewWithScrollView>(R.id.mContentView).setText(mViewModel.mSavedData?.content)
                    findViewById<TextView>(R.id.tvTextNumber).text = "${mViewModel.mSavedData?.content!!.length}/500"
                }
                if (mViewModel.mSavedData!!.mPicList !=null && mViewModel.mSavedData!!.mPicList.isNotEmpty()){
                    pictureList = mViewModel.mSavedData!!.mPicList
                    // The count is rebuilt from the restored items of mediaType 0 so the picture
                    // limit stays correct.
                    pictureCount = pictureList.count { it.mediaType == 0 }
                }

                if (mViewModel.mSavedData!!.mVideoList !=null && mViewModel.mSavedData!!.mVideoList.isNotEmpty()){
                    videoList = mViewModel.mSavedData!!.mVideoList
                }

                if (mViewModel.mSavedData!!.mAudioList !=null && mViewModel.mSavedData!!.mAudioList.isNotEmpty()){
                    findViewById<RecyclerView>(R.id.mMediaAudioLayout).visibility = View.VISIBLE
                    audioList = mViewModel.mSavedData!!.mAudioList
                }else{
                    findViewById<RecyclerView>(R.id.mMediaAudioLayout).visibility = View.GONE
                }

                refreshPictureAddState()
                refreshVideoAddState()
                refreshAudioAddState()
                subject = mViewModel.mSavedData?.epSubject
                teacher = mViewModel.mSavedData?.epTeacher
                findViewById<TextView>(R.id.mChooseTeacherName).text = teacher?.teacherName
                findViewById<TextView>(R.id.mChooseSubjectName).text = subject?.subjectName
                refreshKnowledgeTag()

            }
            // In the other mode, a preset subject with a valid default index is selected
            // automatically and its label is disabled so it cannot be changed. This can also
            // replace the teacher with the first one.
            if (!mViewModel.isTeacher){
                if (!Utils.isStringEmpty(mViewModel.mSubject) && mViewModel.defaultSubjectIndex >= 0){
                    findViewById<TextView>(R.id.mChooseSubjectName).isEnabled = false
                    //自动选择
                    selectSubject(mViewModel.defaultSubjectIndex)
                    findViewById<TextView>(R.id.mChooseTeacherName).text = teacher?.teacherName
                    findViewById<TextView>(R.id.mChooseSubjectName).text = subject?.subjectName
                }
            }

            if (pictureList.isNotEmpty()){
                findViewById<RecyclerView>(R.id.mMediaLayout).visibility = View.VISIBLE
            }
            if (videoList.isNotEmpty()){
                findViewById<RecyclerView>(R.id.mMediaVideoLayout).visibility = View.VISIBLE
            }
            // The adapters are built only now, after any draft has replaced the lists, so they
            // wrap the lists that later adds and removes change.
            mediaAdapter = EPHMediaAdapter(this, pictureList)
            videoAdapter  =  EPHMediaAdapter(this, videoList)
            audioAdapter = EPAudioListAdapter(this, audioList)
            audioAdapter.setShowConfirmReject(false)
            // Span count is usable width over item width, both converted from dp. Example: a 1080
            // px screen at a density of 3 gives (1080 - 96) / 231 = 4.
            val spanCount = (DeviceInfo.getScreenWidth() - Utils.dip2px(32f)) / Utils.dip2px(77f)
            val layoutManager = GridLayoutManager(this, spanCount)
            findViewById<RecyclerView>(R.id.mMediaLayout).layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.mMediaLayout).adapter = mediaAdapter
            mediaAdapter.listener = this
            // The touch helpers allow drag handling on the picture and video grids.
            val touchHelper = ItemTouchHelper(MyItemTouchHelperCallback())
            touchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.mMediaLayout))
            findViewById<RecyclerView>(R.id.mMediaLayout).isNestedScrollingEnabled = false
            findViewById<RecyclerView>(R.id.mMediaLayout).isFocusable = false

            val layoutManager2 = GridLayoutManager(this, spanCount)
            findViewById<RecyclerView>(R.id.mMediaVideoLayout).layoutManager = layoutManager2
            findViewById<RecyclerView>(R.id.mMediaVideoLayout).adapter = videoAdapter
            videoAdapter.listener = this
            val touchHelper2 = ItemTouchHelper(MyItemTouchHelperCallback())
            touchHelper2.attachToRecyclerView(findViewById<RecyclerView>(R.id.mMediaVideoLayout))
            findViewById<RecyclerView>(R.id.mMediaVideoLayout).isNestedScrollingEnabled = false
            findViewById<RecyclerView>(R.id.mMediaVideoLayout).isFocusable = false

            val layoutManager3 = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.mMediaAudioLayout).layoutManager = layoutManager3
            findViewById<RecyclerView>(R.id.mMediaAudioLayout).adapter = audioAdapter
            audioAdapter.setAudioClickListener(this)
            findViewById<RecyclerView>(R.id.mMediaAudioLayout).isNestedScrollingEnabled = false
            findViewById<RecyclerView>(R.id.mMediaAudioLayout).isFocusable = false

            // Created here, so `takeVideo` and the 3001 result path work only after a successful
            // load.
            takeVideoBridge = TakeVideoBridge(this, null, this)

            // Click listeners are bound last. Before a successful load no button can reach code
            // that uses the lateinit adapters.
            findViewById<TextView>(R.id.mChooseSubjectName).setOnClickListener(this)
            findViewById<TextView>(R.id.mChooseTeacherName).setOnClickListener(this)
            findViewById<TextView>(R.id.mOKBtn).setOnClickListener(this)
            findViewById<RelativeLayout>(R.id.mAddTag).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.addPictureLayout).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.addVideoLayout).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.addAudioLayout).setOnClickListener(this)
        } else {
            // The error message from `pullState` is shown in the error view instead of the form.
            errorInfoView?.setState(EPHErrorInfoView.ErrorViewState.ERROR, msg)
        }
    }

    /**
     * `userId` is fetched from the view model on first use and cached for later events.
     */
    private fun trackEvent(event: String,elementResId: String) {
        if (userId.isNullOrEmpty()){
            userId = mViewModel.getUserId()
        }
        EPHToolManager.onEventInfo(event, elementResId, userId)
    }

    /**
     * Uses the same four codes that `onHandleEvent` handles and `unregisterEventListeners`
     * removes.
     */
    private fun registerEventListeners() {
        EventCenterManager.addEventListener(302008033, this)
        EventCenterManager.addEventListener(302008031, this)
        EventCenterManager.addEventListener(302008032, this)
        EventCenterManager.addEventListener(202008034, this)
    }

    /**
     * Every exit path ends here, so listener removal and status bar cleanup happen whether the
     * screen closes by save, discard, back or commit. `statusBarUtil` must have been set in
     * `initView`.
     */
    override fun finish() {
        unregisterEventListeners()
        statusBarUtil.destroy()
        super.finish()
    }

    override fun initViewModel(): EPHomeworkInputModel {
        return getViewModel()
    }

    override fun onViewModelCreated() {
        super.onViewModelCreated()
        // A null `success` is ignored. True builds the form. False shows the error as a toast and
        // in the error view.
        mViewModel.pullState.observe(this, Observer { loadingUIModel ->
            if (loadingUIModel.success != null) {
                if (loadingUIModel.success!!) {
                    showLoadResult(true,"")
                } else {
                    YQZYToast.getCustomToast(loadingUIModel.errorMsg, 0).show()
                    showLoadResult(false,loadingUIModel.errorMsg.toString())
                }
            }
        })

        //答疑提交结果监听
        mViewModel.commitStatus.observe(this, Observer {
            // The loading dialog shown in `prepareUpload` is closed on any commit result.
            if (loadingDialog != null) {
                loadingDialog?.dismiss()
            }
            // On success the stored draft is cleared, a completion event is posted asynchronously
            // and the screen closes.
            if (it.commitStatus.success){
                showToast("发布成功")
                SharedPreferencesManager.putString(
                    "shared_preferences_set",
                    "expand_homework_save_data",
                    "",
                )
                EventCenterManager.asynSendEvent(EventCenterManager.EventMessage(202204001))
                finish()
            }else{
                // When the server returns flagged text, it is highlighted in the title and
                // content. Otherwise the server's error message is shown.
                if (it.commitStatus.badWord != null && it.commitStatus.badWord!!.isNotEmpty()){
                    applyBadWordHighlight(it.commitStatus.badWord!!)
                    showToast("您输入的内容存在违规内容，请更改后再提问")
                }else{
                    showToast(it.commitStatus.errorMessage)
                }
            }
        })
    }

    /**
     * Storing the word first lets the content watcher keep highlighting it while the user edits.
     * Both fields are reset to their trimmed text with the highlight.
     */
    private fun applyBadWordHighlight(badWord:String) {
        this.badWord = badWord
        findViewById<EditText>(R.id.mEditHWName).setText(StringUtils.getSpannableStr(findViewById<EditText>(R.id.mEditHWName).text.trim().toString(), badWord))
        findViewById<EditTextViewWithScrollView>(R.id.mContentView).setText(StringUtils.getSpannableStr(findViewById<EditTextViewWithScrollView>(R.id.mContentView).text.trim().toString(), badWord))
    }

    /**
     * Sends the capture mode and limits to `takeVideoBridge` as a JSON string. A JSON build error
     * is caught and nothing is started.
     */
    internal fun takeVideo(type:String) {
        try {
            val params = JSONObject()
            params.put("type", type)
            params.put("needUpload", true)
            // Without `fileDuration` the limit is 300. Otherwise it is `fileDuration` times 60, so
            // "3" gives 180. `fileDuration` and `fileSize` must be numeric text because `toInt` is
            // applied.
            params.put("maxTime", if (Utils.isStringEmpty(mViewModel.baseGrayInfo?.fileDuration)) 300 else mViewModel.baseGrayInfo?.fileDuration!!.toInt() * 60)
            params.put("maxSize", if (Utils.isStringEmpty(mViewModel.baseGrayInfo?.fileSize)) 150 else mViewModel.baseGrayInfo?.fileSize?.toInt())
            // Bucket and path are passed as they are, even when `baseGrayInfo` is null.
            params.put("bucket", mViewModel.baseGrayInfo?.bucket)
            params.put("bucketPath", mViewModel.baseGrayInfo?.path)
            val paramsStr = params.toString()
            takeVideoBridge.takeVideo(paramsStr)
        } catch (jsonException: JSONException) {
            jsonException.printStackTrace()
        }
    }

    /**
     * Stops all playing audio whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        AudioPlayManager.getInstance().stopAllAudio()
    }

    /**
     * Empty until `trackEvent` first fills it from the view model.
     */
    var userId = ""
}
