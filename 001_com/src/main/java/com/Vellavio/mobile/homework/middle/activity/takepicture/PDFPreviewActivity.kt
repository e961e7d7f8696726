/*
 * Shows a paper as a PDF preview with sharing. onCreate reads paper_name and paper_id from the
 * intent, asks the API for the document link, then passes that link to
 * requestPermissionOrDownloadAndCacheDoc from AbstractPdfActivity. Download callbacks drive the
 * UI: onProgress reveals and moves the progress bar, and onResourcesError shows the fallback
 * layout and a toast. onResourcesCompleted copies the cached file under a title-based name,
 * records its path and Uri for sharing, and renders it through showFilePdf only when the type is
 * pdf. The pager adapter created there is closed in onDestroy, and the share buttons act only once
 * filePath is set.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.bean.PdfBean
import com.Vellavio.mobile.homework.middle.http.ApiHelper
import com.sybelio.download.CacheResource
import com.sybelio.download.CompletedResource
import com.sybelio.library.net.interceptor.Transformer
import com.sybelio.library.net.observer.CommonObserver
import com.sybelio.library_common_middle.utils.MiddleFileUtils
import com.sybelio.statuscode.StatusMessage
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast
import es.voghdev.pdfviewpager.library.VPdfViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import es.voghdev.pdfviewpager.library.render.PDFRenderType
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class PDFPreviewActivity : AbstractPdfActivity() {
    override fun fillReportTitle(): String = "打印预览"

    /**
     * Assigned only in showFilePdf. updatePageCount reads it only through the page listener
     * registered after that assignment, so it is initialized before any read.
     */
    private lateinit var pagerAdapter: PDFPagerAdapter

    private var paperId: String? = null

    /**
     * Absolute path of the renamed copy made in onResourcesCompleted. It stays null until a
     * download completes, which leaves both share buttons without effect.
     */
    private var filePath: String? = null


    private fun requestPdfLink(id: String?) {
        // The loading dialog covers the whole request, and both onSuccess and onError dismiss it.
        showLoadingDialog()
        ApiHelper.getGalvevioInterface().getPdfLink(id)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : CommonObserver<PdfBean>() {
                    override fun onSuccess(pdfBean: PdfBean) {
                        dismissLoadingDialog("")
                        // url and decodeUrl are inherited fields. decodeUrl is set only for a
                        // non-empty link and keeps its old value if decoding throws.
                        url = pdfBean.data.link
                        if (!Utils.isStringEmpty(url)) {
                            try {
                                decodeUrl = URLDecoder.decode(url, "UTF-8")
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }

                        }
                        if (!url.isBlank()) {
                            // The file name taken from the link is stored in mFileName before the
                            // download starts.
                            val fileName = getFileNameByUrl(url)
                            mFileName = fileName
                        }
                        // Called whether or not the link is blank.
                        requestPermissionOrDownloadAndCacheDoc(url)
                    }

                    override fun onError(s: String?) {
                        dismissLoadingDialog("")
                        // Calling toString on a null message shows the text null.
                        YQZYToast.getCustomToast(s.toString()).show()
                    }

                })
    }

    private fun initJoinPoints() {
        /**
         * 返回
         */
        findViewById<ImageView>(R.id.iv_back_pdf).setOnClickListener {
            finish()
        }

        /**
         * 微信分享
         */
        findViewById<ImageView>(R.id.iv_weachat_pdf).setOnClickListener {

            val file = filePath
            if (file != null) {
                // Passes share code 0 with the name title_2 plus mFileType as the extension, e.g.
                // Math and pdf give Math.pdf. The QQ button below uses code 3 and the bare title.
                mShareManager.shareByFile(this@PDFPreviewActivity, 0,
                        title_2 + "." + mFileType, "", filePath)
            }
            // The analytics event is recorded on every tap, even when there is no file to share.
            SensorsDataAPIManager.getInstance()
                    .onlineStu_share_testp("分享微信")
        }

        /**
         * QQ分享
         */
        findViewById<ImageView>(R.id.iv_qq_pdf).setOnClickListener {
            val file = filePath
            if (file != null) {
                mShareManager.shareByFile(this@PDFPreviewActivity, 3,
                        title_2, "", filePath)
            }
            SensorsDataAPIManager.getInstance()
                    .onlineStu_share_testp("分享QQ")
        }
    }

    private fun updatePageCount() {
        //设置真实进度
        val vPdfViewPager = findViewById<VPdfViewPager>(R.id.paper_pdf)
        // Shows a one-based position, e.g. currentItem 0 of a 5-page document reads 1/5.
        findViewById<TextView>(R.id.tv_count_pdf).text = "" + (vPdfViewPager.currentItem + 1) + "/" + pagerAdapter.count
    }


    private fun init() {
        // Sets the activity title; sharing and cache naming use title_2 instead.
        title = intent.getStringExtra("paper_name")
        paperId = intent.getStringExtra("paper_id")
        // Starts in the loading state with an empty bar, and onResourcesCompleted later switches
        // to FINISHED.
        setLoadingState(LoadingState.LOADING)
        val pbProgress = findViewById<ProgressBar>(R.id.pBar_pdf)
        pbProgress.progress = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_preview)
        // init must run first, because requestPdfLink uses the paperId it reads from the intent.
        init()
        requestPdfLink(paperId)
        initJoinPoints()
    }

    override fun onDestroy() {
        super.onDestroy()
        val pdfViewPager = findViewById<VPdfViewPager>(R.id.paper_pdf)
        // The adapter exists only if showFilePdf ran, so this check covers downloads that failed,
        // never finished or were not pdf.
        if (pdfViewPager != null && pdfViewPager.adapter != null) {
            (pdfViewPager.adapter as PDFPagerAdapter).close()
        }
    }

    /**
     * 实时更新进度条
     */
    override fun onProgress(progress: Int, resourceUrl: String?) {
        val ctProgressContainer = findViewById<ConstraintLayout>(R.id.ct_progress_container)
        // The container is revealed on the first progress callback and hidden again once the
        // download completes.
        if (ctProgressContainer.visibility == View.GONE) {
            findViewById<ConstraintLayout>(R.id.ct_progress_container).visibility = View.VISIBLE
        }
        val pbProgress = findViewById<ProgressBar>(R.id.pBar_pdf)
        pbProgress.progress = progress * 100
    }

    override fun onResourcesCompleted(cacheUrl: String?, resource: CompletedResource?) {
        // A null resource is ignored, leaving the loading state and progress UI unchanged.
        if (resource == null) return
        try {
            val completeFile = resource.completeFile
            setLocalPDFFile(completeFile)
            setLoadingState(LoadingState.FINISHED)
            val pbProgress = findViewById<ProgressBar>(R.id.pBar_pdf)
            pbProgress.progress = 100
            findViewById<ConstraintLayout>(R.id.ct_progress_container).visibility = View.GONE
            // Parses the cache URL's query parameters into mapParams. If that gives null, nothing
            // below runs: no copy is made, filePath stays null and nothing is rendered.
            setMapParams(MiddleFileUtils.urlAllParamsSplit(cacheUrl))
            if (mapParams != null) {
                // A missing title or type falls back to title_2 or mFileType, e.g.
                // title=Quiz&type=pdf gives the copy name Quiz.pdf.
                val fileTitle = mapParams!!["title"] ?: title_2
                suffix = mapParams!!["type"] ?: mFileType
                val cacheName = fileTitle + "." + suffix
                val cacheFile = CacheResource.getInstance().getCacheFile(cacheUrl)
                val fdppath = cacheFile.parent
                // The copy is written beside the cached file under that name, and mNewFile, mUri
                // and filePath all refer to it.
                mNewFile = MiddleFileUtils.copyFile(cacheFile, fdppath, cacheName, false)

                mUri = Uri.fromFile(mNewFile)
                filePath = mNewFile?.absolutePath
                // Only type pdf, in any case, is rendered. Any other type shows the fallback
                // layout, but its copy can still be shared.
                if (".pdf".equals("." + suffix, ignoreCase = true)) {
                    showFilePdf(resource)
                } else {
                    findViewById<ConstraintLayout>(R.id.ct_progress_container).visibility = View.GONE
                    findViewById<View>(R.id.middle_preview_unnormal_layout).visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            // A failure while copying or rendering is only logged, and the UI stays in whatever
            // state it had reached.
            e.printStackTrace()
        }

    }

    override fun onResourcesError(cacheUrl: String?, status: StatusMessage?) {
        val pbProgress = findViewById<ProgressBar>(R.id.pBar_pdf)
        pbProgress.progress = 0
        findViewById<View>(R.id.middle_preview_unnormal_layout).visibility = View.VISIBLE
        // The message begins with the failing URL and then the status text. A null status inserts
        // the word null.
        YQZYToast.getCustomToast(cacheUrl + status?.statusMessage + "\n 文件下载失败，暂不支持导出~").show()
    }


    private fun showFilePdf(resource: CompletedResource) { // 显示文件 pdf。
        findViewById<ConstraintLayout>(R.id.ct_progress_container).visibility = View.GONE
        findViewById<View>(R.id.middle_preview_unnormal_layout).visibility = View.GONE
        val completeFile = resource.completeFile
        // Renders the downloaded file itself, not the renamed copy used for sharing.
        pagerAdapter = PDFPagerAdapter(this, completeFile, PDFRenderType.AUTO)
        val vPdfViewPager = findViewById<VPdfViewPager>(R.id.paper_pdf)
        vPdfViewPager.adapter = pagerAdapter
        findViewById<VPdfViewPager>(R.id.paper_pdf).setVerticalScrollBarEnabled(true)
        findViewById<VPdfViewPager>(R.id.paper_pdf).f4 = findViewById<TextView>(R.id.tv_count_pdf)
        findViewById<TextView>(R.id.tv_count_pdf).text = "" + (findViewById<VPdfViewPager>(R.id.paper_pdf).currentItem + 1) + "/" + pagerAdapter.count
        // The counter stays hidden for a document with no pages, where it would read 1/0.
        if (pagerAdapter.count > 0) {
            findViewById<TextView>(R.id.tv_count_pdf).visibility = View.VISIBLE
        }
        findViewById<VPdfViewPager>(R.id.paper_pdf).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Only page selection refreshes the counter; the scroll callbacks do nothing.
                updatePageCount()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
        // The shared ShowFilePdfListener object ignores render errors.
        pagerAdapter.setAdapterListener(ShowFilePdfListener)
    }


}
