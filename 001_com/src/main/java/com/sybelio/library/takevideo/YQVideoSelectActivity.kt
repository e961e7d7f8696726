/*
 * Lists the device's MP4 videos from MediaStore in a grid, newest first, in pages of up to 50, and
 * hands a chosen video to a preview screen. On creation it sets up the grid and then asks for
 * storage permission. Granting it loads the first page, and refusing shows a dialog that closes
 * the activity. Each load queries MediaStore on the IO dispatcher, caches a first-frame thumbnail
 * per video, and advances the loadBeforeDate/loadBeforeId bound that the next scroll-to-end load
 * uses. A picked video within the duration limit opens the preview for result 3002, and an OK
 * result is passed back to the caller.
 */
package com.sybelio.library.takevideo

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PixelFormat
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.provider.MediaStore
import android.view.Window
import android.widget.AbsListView
import android.widget.TextView
import com.cloud.permission.library.MixPermission
import com.sybelio.download.CacheManager
import com.sybelio.library.takevideo.adapter.VideoSelectAdapter
import com.sybelio.library.takevideo.bean.VideoBean
import com.sybelio.library.takevideo.videoslimmer.UrlUtil
import com.sybelio.library.takevideo.view.TakeVideoLoadingDialog
import com.sybelio.utils.FileUtils
import com.sybelio.view.toast.YQZYToast
import kotlinx.android.synthetic.main.select_video_layout.*
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delegates its coroutine context to a MainScope, so coroutines from loadData belong to this
 * activity and cancel() in onDestroy stops pending loads.
 */
class YQVideoSelectActivity : Activity(), CoroutineScope {
    private val scope = MainScope();

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * loadData reads cursor columns by index 0 to 4, so reordering this array changes what each
     * VideoBean receives.
     */
    val videoProjection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_ADDED
    )

    /**
     * A single retriever serves every load, and it is used only inside the IO block to take frames
     * for thumbnails not yet cached.
     */
    val retriever = MediaMetadataRetriever()

    private val mAdapter by lazy {
        VideoSelectAdapter(this)
    }

    /**
     * Limit in seconds, defaulting to 300; the click handler compares it with videoBean.duration
     * after multiplying by 1000.
     */
    private val mDuration by lazy {
        intent.getLongExtra("record_video_maxduration", 5 * 60L)
    }

    private val mMaxSize by lazy {
        intent.getLongExtra("record_video_maxsize", 150L)
    }

    // Upper bound for date_added of the next page; -1 once no more pages are left
    var loadBeforeDate = System.currentTimeMillis();

    // _id of the last row of the previous page, to order rows that share a date_added
    private var loadBeforeId = Long.MAX_VALUE

    private val mDialog: TakeVideoLoadingDialog by lazy {
        TakeVideoLoadingDialog(this, "数据加载中...")
    }

    /**
     * No query runs before this. Only onGranted starts loading, with firstLoad true so an empty
     * first page shows a toast.
     */
    private fun requestStoragePermission() {
        MixPermission.with(this@YQVideoSelectActivity)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onDenied {
                    showPermissionDeniedDialog(it)
                }
                .onGranted {
                    loadData(loadBeforeDate, true)
                }.start()
    }

    /**
     * Does nothing for an empty list. Both buttons finish this activity, and the settings button
     * first opens the permission settings with request code 11, which onActivityResult does not
     * handle.
     */
    protected fun showPermissionDeniedDialog(permissions: List<String>) {
        if (permissions.isNotEmpty()) {
            AlertDialog.Builder(this@YQVideoSelectActivity)
                    .setMessage(resources.getString(R.string.take_video_no_external_permission))
                    .setPositiveButton(R.string.take_video_cancel, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                            finish()
                        }
                    })
                    .setNegativeButton(R.string.take_video_setting_permission, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                            MixPermission.with(this@YQVideoSelectActivity).runtime().setting().start(11)
                            finish()
                        }
                    })
                    .setCancelable(false)
                    .show()
        }
    }

    /**
     * Only openPreview uses 3002; an OK result's data is returned unchanged to whoever started
     * this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3002 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView, so setupViews is called after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFormat(PixelFormat.TRANSLUCENT)
        setupViews()
        requestStoragePermission()
    }

    override fun onDestroy() {
        super.onDestroy();
        cancel()
    }

    protected fun setupViews() {
        setContentView(R.layout.select_video_layout)
        findViewById<TextView>(R.id.selectVideoClose).setOnClickListener {
            finish()
        }
        videoGridView.adapter = mAdapter
        videoGridView.setOnItemClickListener { parent, view, position, id ->
            val videoBean = mAdapter.getItem(position)
            if (videoBean != null) {
                // Example: with the default 300-second limit, a clip of 300000 ms or longer is
                // rejected, and the toast states the limit in whole minutes (300/60 = 5).
                if (videoBean.duration >= mDuration * 1000) {
                    YQZYToast.getCustomToast("不能添加超过${mDuration/60}分钟的视频").show()
                    return@setOnItemClickListener
                }

                var path = videoBean.path;
                // When getSuffix yields a string as long as the whole path, ".mp4" is appended
                // before the path goes to the preview.
                if (UrlUtil.getSuffix(path).length == path.length) {
                    path += ".mp4"
                }

                openPreview(path, videoBean.duration, videoBean.image, mMaxSize)
            }
        }
        videoGridView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                // The next page loads only when scrolling stops with the last item visible;
                // loadData returns at once after paging has ended.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view!!.lastVisiblePosition == view.count - 1) {
                        loadData(loadBeforeDate)
                    }
                }
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

            }

        })
    }

    /**
     * Starts the preview for result 3002 with extras marking the video as coming from selection.
     */
    protected fun openPreview(path: String, duration: Long, conver: String, maxSize: Long) {
        val intent = Intent(this, YQPreVideoActivity::class.java)
        intent.putExtra("record_video_path", path)
        intent.putExtra("video_from_where", 1)
        intent.putExtra("record_video_duration", duration)
        intent.putExtra("record_video_conver", conver)
        intent.putExtra("record_video_from", "select")
        intent.putExtra("record_video_maxsize", maxSize)
        startActivityForResult(intent, 3002)
    }

    /**
     * beforeDate only decides the early return at -1; the query itself reads the loadBeforeDate
     * and loadBeforeId fields.
     */
    protected fun loadData(beforeDate: Long, firstLoad: Boolean = false) {
        if (beforeDate == -1L) {
            return
        }

        launch(Dispatchers.Main) {
            mDialog.show();
            val listVideo = withContext(Dispatchers.IO) {
                val version = android.os.Build.VERSION.SDK_INT
                var sortOrder: String
                // Below Android Q the page size is appended to the sort string as "limit 50". From
                // Q on, no limit is added, and the loop's size check stops at 50 instead.
                sortOrder = if (version < android.os.Build.VERSION_CODES.Q) {
                    MediaStore.Video.Media.DATE_ADDED + " DESC, " + MediaStore.Video.Media._ID + " DESC limit 50"
                } else {
                    MediaStore.Video.Media.DATE_ADDED + " DESC, " + MediaStore.Video.Media._ID + " DESC"
                }
                // Keyset paging takes rows with an older date_added, or the same date_added and a
                // smaller _id. This matches the DATE_ADDED DESC, _ID DESC order, so rows sharing a
                // timestamp are neither repeated nor skipped across pages.
                val selection = "mime_type = ? AND (date_added < ? OR (date_added = ? AND _id < ?))";
                val cursor = contentResolver.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoProjection,
                        selection,
                        arrayOf("video/mp4", "$loadBeforeDate", "$loadBeforeDate", "$loadBeforeId"),
                        sortOrder)

                val listVideo = ArrayList<VideoBean>()
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            // A failure on one row is logged and that row is skipped, so one
                            // unreadable video does not abort the page.
                            try {
                                val path = cursor.getString(2)
                                // The thumbnail file comes from CacheManager for this path. It is
                                // regenerated from getFrameAtTime() only when the file is missing
                                // or has zero length.
                                val file = CacheManager.getInstance().getCacheFile(path)
                                if (!file.exists() || file.length() == 0L) {
                                    retriever.setDataSource(path);
                                    val bitmap = retriever.getFrameAtTime();
                                    FileUtils.saveFile(bitmap, file.absolutePath);
                                }
                                listVideo.add(VideoBean(cursor.getLong(0), cursor.getLong(1),
                                        cursor.getString(2),
                                        cursor.getLong(3),
                                        cursor.getLong(4),
                                        file.absolutePath))
                                if (listVideo.size >= 50) {
                                    break
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // A full page moves the bound to the last row's values so the next load
                        // continues after it; a shorter page sets -1 and ends paging. For example,
                        // 50 rows advance the bound and 37 rows end it.
                        if (listVideo.size > 0 && listVideo.size == 50) {
                            loadBeforeDate = listVideo.get(listVideo.size - 1).data;
                            loadBeforeId = listVideo.get(listVideo.size - 1).id
                        } else {
                            loadBeforeDate = -1L;
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        cursor.close()
                    }
                }
                listVideo;
            }
            // The empty toast applies only to the first load; later empty pages simply add
            // nothing.
            if (firstLoad && listVideo.isEmpty()) {
                YQZYToast.getCustomToast("图库中没有找到视频数据!").show()
            }
            mDialog.dismiss();
            // Each page is appended to the adapter's existing items.
            mAdapter.addVideoList(listVideo)
        }
    }
}
