/*
 * Shows a full-screen, swipeable gallery of the images passed in through the launching intent,
 * starting at a given index. onCreate reads the ImageImp list and the start position, builds the
 * inner pager adapter, sets the "n/total" title and jumps to the start page before any listeners
 * are attached. After that, the page listener keeps pos and the title in step. Tapping an image or
 * the back icon closes the screen.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.Vellavio.mobile.homework.middle.MyBaseActivity
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp
import com.sybelio.immersivebar.StatusBarUtil
import com.sybelio.library.imageloader.ImageLoader
import com.sybelio.library.views.ViewPagerFixed

import uk.co.senab.photoview.PhotoView
import uk.co.senab.photoview.PhotoViewAttacher

class PreviewScaleActivity : MyBaseActivity() {

    lateinit var imagesUrl: List<ImageImp>
    /**
     * Zero-based index of the page on screen; it starts as the index read from the intent.
     */
    var pos = 0
    var max_count = 0
    lateinit var pagerAdapter: ViewPageAdapter
    private fun initImages() {
        // The !! throws if the extra is absent, because every later step needs this list.
        imagesUrl =
            intent.getParcelableArrayListExtra("photo_preview_urls")!!
        // Defaults to 1 when the extra is missing, so the second image opens first with the title
        // "2/n".
        pos = intent.getIntExtra("photo_preview_pos", 1)
        max_count = imagesUrl.size
    }

    private fun initListeners() {
        findViewById<ViewPagerFixed>(R.id.paper_previewScale).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                pos = position
                // Converts the zero-based position to one-based; for example, position 0 of 4
                // images shows "1/4".
                findViewById<TextView>(R.id.tv_title_scalePreview).text = "${position + 1}/$max_count"

            }

        })
        findViewById<ImageView>(R.id.iv_back_scale_preview).setOnClickListener {
            finish()
        }

    }

    /**
     * Sets dark status-bar icons on a fixed status-bar color, fits the layout to the system
     * windows and turns on keyboard handling.
     */
    override fun initImmersionBar() {
        statusBarUtil = StatusBarUtil.with(this)
        statusBarUtil
            .statusBarDarkFont(true)
            .statusBarColorInt(resources.getColor(R.color.color_ff1c1d1e))
            .fitsSystemWindows(true)
            .navigationBarEnable(false).keyboardEnable(true)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_view_scale)
        initImages()
        pagerAdapter = ViewPageAdapter(this, imagesUrl)
        findViewById<ViewPagerFixed>(R.id.paper_previewScale).adapter = pagerAdapter
        // initListeners has not run yet, so the title for the start page is set by hand here; with
        // pos 2 and 5 images it reads "3/5".
        findViewById<TextView>(R.id.tv_title_scalePreview).text = "${pos + 1}/$max_count"
        // No page listener is registered yet, so onPageSelected is not called for this initial
        // selection.
        findViewById<ViewPagerFixed>(R.id.paper_previewScale).setCurrentItem(pos)
        initListeners()
    }

    inner class ViewPageAdapter(val context: Context, val images: List<ImageImp>) :
        PagerAdapter() {

        /**
         * Holds one PhotoView per position, created on first display and kept for reuse.
         * destroyItem detaches views but never removes them from here, so each image is loaded
         * once per adapter.
         */
        var cacheView: SparseArray<PhotoView>? = SparseArray(images.size)
        override fun getCount(): Int {
            return images.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself as the key, so an identity check
            // matches a page to its key.
            return view == obj
        }


        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A cached view is added back as it is, without loading the image again.
            var view = cacheView?.get(position)
            if (null == view) {
                view = PhotoView(context)
                view.setImageURI(Uri.parse(images[position].imageName))
                ImageLoader.with(this@PreviewScaleActivity)
                    .url(images[position].imageName)
                    .into(view)
                cacheView?.put(position, view)
            }
            container.addView(view)
            // The tap listener is set again on every instantiation; a single tap on the photo
            // closes the preview.
            view.setOnPhotoTapListener(object : PhotoViewAttacher.OnPhotoTapListener {
                override fun onPhotoTap(view: View?, x: Float, y: Float) {
                    finish()
                }

            })

            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, v: Any) {
            // Only detaches the view; it stays in cacheView for the next instantiateItem at this
            // position.
            if (v is View) {
                container.removeView(v)
            }
        }

    }

    override fun fillReportTitle(): String {
        return "图片预览"
    }
}
