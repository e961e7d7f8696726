/*
 * Puts one RTC participant's video on screen in one of two modes. In GLES mode a
 * TextureShareRenderHelper generates texture views and uses this object as its player adapter:
 * byte-array frames from the worker arrive here and are passed to the attached callback. In any
 * other mode the shared worker from LiveVideoWorkerFactory creates a single RTC view. The expected
 * order is: init or supportRenderType builds the views, onReady turns on audio and video, and
 * onDestory turns them off, removes the views from their parents and releases the helper.
 */
package com.sybelio.library.liveroom.glx.webrtc

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.EGLContext
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.entity.RtcItemInfo
import com.sybelio.library.liveroom.entity.meta.CourseLayout
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.webrtc.base.ILiveVideoRender
import com.sybelio.library.liveroom.player.YQTextureRenderType
import com.sybelio.library.liveroom.player.texture.TextureShareRenderHelper
import com.sybelio.library.liveroom.player.texture.adapter.TexturePlayerAdapter
import com.sybelio.library.liveroom.player.texture.adapter.TexturePlayerAdapterCallback
import com.sybelio.library.liveroom.player.texture.support.TextureType
import com.sybelio.library.liveroom.player.texture.widget.TextureSurfaceView

import java.nio.ByteBuffer

class WebrtcRenderHelper(context:Context,private val liveItemInfo:RtcItemInfo) :
    ILiveVideoRender, TexturePlayerAdapter {

    /**
     * Used only to build the GLES render helper.
     */
    protected var context:Context=context

    private var renderHelper:TextureShareRenderHelper?=null

    /**
     * Holds every view created here, either the GLES texture views or the single RTC view. A
     * non-empty list makes supportRenderType skip building.
     */
    protected var textureViews: MutableList<View?>? = ArrayList()

    val views: List<View?>?
        get() = textureViews

    private var renderType:YQTextureRenderType?=null

    /**
     * The RTC view used in non-GLES mode; onReady and onDestory do nothing with it while it is
     * null.
     */
    private var surfaceV:View ?=null

    private var callback: TexturePlayerAdapterCallback? = null

    /**
     * Last frame size passed to onVideoSizeChange; starting at 0 means the first non-empty frame
     * always reports its size.
     */
    private var width = 0

    private var height = 0

    override fun getBufferType(): Int {
        return 2
    }

    override fun getPixelFormat(): Int {
        return 1
    }

    override fun onInitialize(): Boolean {
        return true
    }

    override fun onStart(): Boolean {
        return true
    }

    override fun onStop() {
    }

    override fun onDispose() {
    }

    override fun attch(texturePlayerAdapterCallback: TexturePlayerAdapterCallback?) {
        this.callback = texturePlayerAdapterCallback
    }

    override fun detach() {
        this.callback = null
    }

    /**
     * Only byte-array frames are acted on. The texture, ByteBuffer and surface hooks ignore their
     * input.
     */
    override fun onShareTexture(ints: IntArray, eglContext: EGLContext?) {
    }

    override fun consumeByteBufferFrame(buffer: ByteBuffer, format: Int, width: Int, height: Int, rotation: Int, timestamp: Long) {
    }

    /**
     * byte二进制数据帧
     */
    override fun consumeByteArrayFrame(data: ByteArray, format: Int, width: Int, height: Int, rotation: Int, timestamp: Long) {
        // Frames are dropped while no callback is attached. For example, frames of 640x360,
        // 640x360 and then 1280x720 give onVideoSizeChange(640,360) once, then a size change only
        // at 1280x720, and onFrameAvailable for every frame.
        callback?.apply {
            if (this@WebrtcRenderHelper.width != width || this@WebrtcRenderHelper.height != height) {
                onVideoSizeChange(width, height)
                this@WebrtcRenderHelper.width = width
                this@WebrtcRenderHelper.height = height
            }
            onFrameAvailable(data, width, height)
        }
    }

    override fun consumeTextureFrame(textureId: Int, format: Int, width: Int, height: Int, rotation: Int, timestamp: Long, matrix: FloatArray) {
    }

    override fun onFirstFrame(textureSurfaceView: TextureSurfaceView?) {
    }

    override fun onShareSurfaceTexture(surfaceTexture: SurfaceTexture?) {
    }

    override fun onTextureError(e: Exception?) {

    }

    override fun getEGLContextHandle(): Long {
        return 0
    }

    /**
     * 根据配置和当前布局选择渲染类型, 三分屏时生成2个 Texture
     */
    fun init() {
        // Any render type other than GLES falls back to INNER with one view; the layout only
        // matters under GLES.
        if (YQTextureRenderType.GLES == LiveCourseGlxConfig.SUPPORT_CONFIG.videoRenderType) {
            if (CourseLayout.THREE_SCREEN_REAL == LiveCourseGlxConfig.currentLayout) {
                supportRenderType(YQTextureRenderType.GLES, 2)
            } else {
                supportRenderType(YQTextureRenderType.GLES, 1)
            }
        } else {
            supportRenderType(YQTextureRenderType.INNER, 1)
        }
    }

    /**
     * 生成一个 TextureSurfaceView 并记录到 textureViews 中
     */
    fun generateTextureView(): View? {
        // Returns null until supportRenderType has built a GLES helper, and again after onDestory.
        renderHelper?:return null
        val textureSurfaceView =  renderHelper?.generateTextureView()
        textureSurfaceView?.setVideoScalingMode(2)
        // Recorded so that onDestory can take the view off its parent later.
        textureViews?.add(textureSurfaceView)
        return textureSurfaceView
    }

    /**
     * 开始渲染并启用音视频
     */
    fun onReady(){
        val view=surfaceV
        // In GLES mode the worker gets this object as its render target, and audio is enabled with
        // no view. In the other mode nothing happens when the worker could not create surfaceV.
        if(YQTextureRenderType.GLES==renderType){
            renderHelper?.textureAll()
            LiveVideoWorkerFactory.getVideoWorker()?.enableAudio(liveItemInfo,null)
            LiveVideoWorkerFactory.getVideoWorker()?.enableVideoRender(liveItemInfo, this)
            if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog) {
                LiveLog.e("PlayTrackLive", "RTC播放器启动 ===三分屏=== !!! ")
            }
        }else {
            view?.let {
                LiveVideoWorkerFactory.getVideoWorker()?.enableAudio(liveItemInfo,it)
                LiveVideoWorkerFactory.getVideoWorker()?.enableVideo(liveItemInfo,it)
                if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog) {
                    LiveLog.e("PlayTrackLive", "RTC播放器启动 !!! ")
                }
            }
        }

    }

    /**
     * 释放surfaceView/ texture
     */
    fun onDestory(){
        // Runs before the mode branch, so textures are released in both modes.
        renderHelper?.untextureAll()
        if(YQTextureRenderType.GLES==renderType){
            LiveVideoWorkerFactory.getVideoWorker()?.disabledAudio(liveItemInfo,null)
            LiveVideoWorkerFactory.getVideoWorker()?.disabledVideoRender(liveItemInfo, this)

            // Every element is asserted non-null; each view is detached from its parent before the
            // list is cleared.
            textureViews?.let {
                it.forEach {view->
                    if(view!!.parent!=null){
                        (view.parent as ViewGroup).removeView(view)
                    }
                }
                textureViews?.clear()
            }

        }else {
            if (surfaceV != null) {
                LiveVideoWorkerFactory.getVideoWorker()?.disabledAudio(liveItemInfo,surfaceV)
                LiveVideoWorkerFactory.getVideoWorker()?.disabledVideo(liveItemInfo,surfaceV)

                val parent = surfaceV?.parent

                (parent as? ViewGroup)?.removeView(surfaceV)
                // Cleared so that a later onReady in this mode does nothing until views are
                // rebuilt.
                surfaceV = null
            }
            textureViews?.clear()
        }

        renderHelper?.releaseAll()
        // After this, generateTextureView returns null until supportRenderType sets up GLES again.
        renderHelper = null
    }

    /**
     * 设置渲染类型; GLES 时生成 initialCount 个 Texture, 否则创建 RTC 视图
     * @param initialCount                  渲染Texture数量
     */
    @JvmOverloads
    fun supportRenderType(renderType:YQTextureRenderType,initialCount:Int=1){
        // Stored even when the early return below skips building, so onReady and onDestory follow
        // the newest type.
        this.renderType=renderType
        if(!textureViews.isNullOrEmpty()) return
        if(YQTextureRenderType.GLES==renderType){
            Log.e("","使用视频界面渲染类型：GLES")
            renderHelper= TextureShareRenderHelper(context, TextureType.YUV)
            renderHelper?.playerAdapter(this)
            for (index in 0 until initialCount) {
                generateTextureView()
            }
        }else{//normal
            Log.e("","使用视频界面渲染类型：NORMAL")
            // Yields null when no worker exists, and that null is still added to textureViews.
            surfaceV= LiveVideoWorkerFactory.getVideoWorker()?.createRtcView()
            textureViews!!.add(surfaceV)
        }

    }
}
