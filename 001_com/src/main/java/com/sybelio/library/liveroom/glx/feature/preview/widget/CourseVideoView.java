/*
 * Abstract layout that frames one course video: it inflates a container for the player's video
 * view, a screenshot image laid over it, a placeholder with an image and a message, and loading
 * overlays, then shows, hides and resizes them. A master flag, true by default and changed through
 * setMaster, picks the branches: loading, status styling and the landscape layout refresh act only
 * for the master, while placeholder and screenshot calls also run for a non-master when
 * three-screen mode is on. init fills the view fields, and several methods use them without a null
 * check, so calls must follow it. Subclasses supply the per-role status display that showStatus
 * dispatches to.
 */
package com.sybelio.library.liveroom.glx.feature.preview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.preview.CoursePreiewPlayer;
import com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus;
import com.sybelio.library.liveroom.player.texture.widget.TextureSurfaceView;
import com.sybelio.library.liveroom.support.image.ImageSupport;
import com.sybelio.library.liveroom.support.widget.CourseImageView;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;
import com.sybelio.library.liveroom.support.widget.GifImageView;

import java.lang.ref.WeakReference;

/**
 * 布局视频View widget
 * 
 */
public abstract class CourseVideoView extends CourseRelativeLayout {

    /**
     * Log tag used by showStatus, and only when player logging is enabled in the support config.
     */
    protected static final String TAG = "CourseVideoView";

    /**
     * Holds the player's video view; addVideoView replaces its children and refreshTexture resizes
     * it.
     */
    protected RelativeLayout txKstextureLayout;

    /**
     * Shows a frozen frame taken by showCapture over the video; the bitmap it displays is the one
     * tracked by bitmapWeakReference.
     */
    protected CourseImageView txKstextureScreenshot;

    /**
     * Resized only by the deprecated two-argument refreshPlaceholder.
     */
    protected RelativeLayout txStartLoading;

    protected RelativeLayout txPlaceholderLayout;

    /**
     * Overlay toggled by showLoading and hideLoading, and sized by the one-argument
     * refreshPlaceholder.
     */
    protected RelativeLayout txLoadingLayout;

    protected CourseImageView txPlaceholderImg;

    protected TextView txPlaceholderMsg;

    protected GifImageView gifImageView;

    /**
     * The view last passed to addVideoView; null before that and after removeVideoView, which
     * makes a non-master count as not rendering.
     */
    protected View videoView;

    /**
     * Starts with no referent so releaseBitmap does nothing before the first capture; each capture
     * replaces it so the previous frame can be recycled on the next capture, hide or destroy.
     */
    private WeakReference<Bitmap> bitmapWeakReference = new WeakReference<Bitmap>(null);

    /**
     * True until setMaster(false) is called; read by every gated show, hide and refresh method.
     */
    protected boolean master = true;

    public CourseVideoView(Context context) {
        super(context);
    }

    public CourseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CourseVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Called by showStatus for the master view, after the placeholder has been made visible and
     * the container background set.
     */
    public abstract void showMasterStatus(LiveStatus status);

    /**
     * Called by showStatus instead of showMasterStatus when this view is not the master.
     */
    public abstract void showSlaverStatus(LiveStatus status);

    /**
     * The master always qualifies; a non-master qualifies only in three-screen mode, so with
     * master false and isThreeScreen() false the placeholder and capture methods return at once.
     */
    private boolean isNeed() {
        if (master) {
            return true;
        }

        if (LiveCourseGlxConfig.isThreeScreen()) {// 三路视频
            return true;
        }
        return false;
    }

    /**
     * A non-master renders only once addVideoView has given it a view; the master passes even
     * while videoView is null.
     */
    private boolean isRender() {
        if (master) {
            return true;
        }

        if (videoView == null) {
            return false;
        }
        return true;
    }

    /**
     * Recycles the last screenshot only if the weak reference still yields it and it is not
     * already recycled; any exception from recycle is printed and swallowed. Callers clear the
     * image view first so it never draws a recycled bitmap.
     */
    private void releaseBitmap() {
        if (bitmapWeakReference != null) {
            Bitmap bitmap = bitmapWeakReference.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below find them here.
        LayoutInflater.from(context).inflate(R.layout.liveroom_glx_preview_video_view, this, true);
        txKstextureLayout = (RelativeLayout) findViewById(R.id.tx_kstexture_layout);
        txKstextureScreenshot = (CourseImageView) findViewById(R.id.tx_kstexture_screenshot);

        txPlaceholderLayout = (RelativeLayout) findViewById(R.id.tx_placeholder_layout);
        txPlaceholderImg = (CourseImageView) findViewById(R.id.tx_placeholder_img);
        txPlaceholderMsg = (TextView) findViewById(R.id.tx_placeholder_msg);

        txLoadingLayout = (RelativeLayout) findViewById(R.id.tx_loading_layout);
        txStartLoading = (RelativeLayout) findViewById(R.id.tx_start_loading);
        gifImageView = (GifImageView) findViewById(R.id.tv_loading_gif);
    }

    /**
     * 显示视频播放渲染
     */
    public void showTexture() {
        if (txKstextureLayout != null) {
            txKstextureLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏视频播放渲染
     */
    public void hideTexture() {
        // INVISIBLE rather than GONE, so the container keeps its place and size in the layout
        // while hidden.
        if (txKstextureLayout != null) {
            txKstextureLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示loading的提示
     */
    public void showLoading() {
        // Non-master views never show or hide the loading overlay.
        if (!master) {
            return;
        }
        if (txLoadingLayout != null) {
            txLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏loading的提示
     */
    public void hideLoading() {
        if (!master) {
            return;
        }
        if (txLoadingLayout != null) {
            txLoadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing in this class; a subclass may override it.
     */
    public void showPrepareLoading() {

    }

    /**
     * Does nothing in this class; a subclass may override it.
     */
    public void hidePrepareLoading() {

    }

    /**
     * 显示直播状态提示
     */
    public void showStatus(LiveStatus status) {
        // A null status is ignored, with nothing logged or shown.
        if (status == null) {
            return;
        }

        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
            LiveLog.d(TAG, "status :" + status.name());
        }

        // Unlike showPlaceholder, no isNeed or null check here: a non-master outside three-screen
        // mode still gets the placeholder, and init must have run.
        txPlaceholderLayout.setVisibility(View.VISIBLE);
        txKstextureLayout.setBackgroundResource(R.color.open_class_base_bg);
        if (master) {
            showMasterStatus(status);
        } else {
            showSlaverStatus(status);
        }

    }

    /**
     * Sizes and centers the placeholder image for the not-playing state and sets the message's top
     * margin and height; only layout and image change, not visibility. Dimensions are cast to int,
     * so fractional pixels are dropped.
     */
    public void showMasterNotPlay() {
        int width = (int) getResources().getDimension(R.dimen.liveroom_glx_video_notplay_portrait_image_width);
        int height = (int) getResources().getDimension(R.dimen.liveroom_glx_video_notplay_portrait_image_height);
        int msgHeight = (int) getResources().getDimension(R.dimen.liveroom_glx_video_load_text_height);
        int imageTopMargin = (int) getResources().getDimension(R.dimen.liveroom_glx_video_notplay_portrait_text_margin_top);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txPlaceholderImg.getLayoutParams();
        // Centers in both axes; unlike showMasterPlay, the margins and CENTER_HORIZONTAL rule left
        // by an earlier state are not cleared here.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.width = width;
        layoutParams.height = height;
        txPlaceholderImg.setPadding(0, 0, 0, 0);
        txPlaceholderImg.setLayoutParams(layoutParams);
        ImageSupport.setImageResource(txPlaceholderImg, R.drawable.liveroom_glx_temp_leave_image);

        RelativeLayout.LayoutParams msgLayoutParams = (RelativeLayout.LayoutParams) txPlaceholderMsg.getLayoutParams();
        msgLayoutParams.setMargins(0, imageTopMargin, 0, 0);
        msgLayoutParams.height = msgHeight;
        txPlaceholderMsg.setLayoutParams(msgLayoutParams);
    }

    /**
     * Sets the placeholder image and message layout for the state before the video plays, reusing
     * the same image dimensions as showMasterFinished.
     */
    public void showMasterPlay() {
        int width = (int) getResources().getDimension(R.dimen.liveroom_glx_video_leave_image_width);
        int height = (int) getResources().getDimension(R.dimen.liveroom_glx_video_leave_image_height);
        int msgHeight = (int) getResources().getDimension(R.dimen.liveroom_glx_video_load_text_height);
        int imageTopMargin = (int) getResources().getDimension(R.dimen.liveroom_glx_video_load_portrait_text_margin_top);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txPlaceholderImg.getLayoutParams();
        // Drops any horizontal-centering rule and any margins an earlier state left, so
        // CENTER_IN_PARENT alone decides the position.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.width = width;
        layoutParams.height = height;
        txPlaceholderImg.setPadding(0, 0, 0, 0);
        txPlaceholderImg.setLayoutParams(layoutParams);
        ImageSupport.setImageResource(txPlaceholderImg, R.drawable.liveroom_glx_video_will_play_new);

        RelativeLayout.LayoutParams msgLayoutParams = (RelativeLayout.LayoutParams) txPlaceholderMsg.getLayoutParams();
        msgLayoutParams.setMargins(0, imageTopMargin, 0, 0);
        msgLayoutParams.height = msgHeight;
        txPlaceholderMsg.setLayoutParams(msgLayoutParams);
    }

    /**
     * Same layout steps as showMasterPlay; only the drawable differs.
     */
    public void showMasterFinished() {
        int width = (int) getResources().getDimension(R.dimen.liveroom_glx_video_leave_image_width);
        int height = (int) getResources().getDimension(R.dimen.liveroom_glx_video_leave_image_height);
        int msgHeight = (int) getResources().getDimension(R.dimen.liveroom_glx_video_load_text_height);
        int imageTopMargin = (int) getResources().getDimension(R.dimen.liveroom_glx_video_load_portrait_text_margin_top);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txPlaceholderImg.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.width = width;
        layoutParams.height = height;
        txPlaceholderImg.setPadding(0, 0, 0, 0);
        txPlaceholderImg.setLayoutParams(layoutParams);
        ImageSupport.setImageResource(txPlaceholderImg, R.drawable.liveroom_glx_course_finish_image);

        RelativeLayout.LayoutParams msgLayoutParams = (RelativeLayout.LayoutParams) txPlaceholderMsg.getLayoutParams();
        msgLayoutParams.setMargins(0, imageTopMargin, 0, 0);
        msgLayoutParams.height = msgHeight;
        txPlaceholderMsg.setLayoutParams(msgLayoutParams);
    }

    /**
     * Every current child of the container is removed first, including an earlier video view, and
     * the new view fills it. If the new view is still attached to another parent, addView throws,
     * so detach it first, for example with removeVideoView.
     */
    public void addVideoView(View videoView) {
        this.videoView = videoView;
        txKstextureLayout.removeAllViews();
        txKstextureLayout.addView(videoView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Passes the flag to each TextureSurfaceView child of the container; other child types are
     * skipped and an empty container does nothing.
     */
    public void setSurfaceAvailable(boolean available) {
        if (txKstextureLayout.getChildCount() > 0) {
            for (int i = 0; i < txKstextureLayout.getChildCount(); i++) {
                View view = txKstextureLayout.getChildAt(i);
                if (view instanceof TextureSurfaceView) {
                    TextureSurfaceView kstextureView = (TextureSurfaceView) view;
                    kstextureView.setSurfaceAvailable(available);
                }
            }
        }
    }

    /**
     * Detaches the view from whatever parent holds it, not only the texture container, then
     * forgets it; afterwards isRender is false for a non-master.
     */
    public void removeVideoView() {
        if (videoView != null) {
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoView = null;
        }
    }

    /**
     * 显示占位图
     */
    public void showPlaceholder() {
        // Gated by isNeed, so a non-master outside three-screen mode keeps its current placeholder
        // state.
        if (!isNeed()) {
            return;
        }
        if (txPlaceholderLayout != null) {
            txPlaceholderLayout.setVisibility(View.VISIBLE);
            // The texture container is used without its own null check, so init must have run.
            txKstextureLayout.setBackgroundResource(R.color.open_class_base_bg);
        }
    }

    /**
     * 隐藏占位图
     */
    public void hidePlaceholder() {
        if (!isNeed()) {
            return;
        }
        if (txPlaceholderLayout != null) {
            txPlaceholderLayout.setVisibility(View.INVISIBLE);
            // Hiding sets the same background color as showing.
            txKstextureLayout.setBackgroundResource(R.color.open_class_base_bg);
        }
    }

    /**
     * 隐藏 截图
     */
    public void hideCapture() {
        // Both checks must pass: the view must need placeholders and captures, and a non-master
        // must also hold a video view.
        if (!isNeed()) {
            return;
        }

        if (!isRender()) {
            return;
        }

        if (txKstextureScreenshot != null) {
            // The image view drops the bitmap before it is recycled, so it never draws a recycled
            // bitmap.
            txKstextureScreenshot.setImageBitmap(null);
            releaseBitmap();
            txKstextureScreenshot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示 截屏
     */
    public void showCapture(CoursePreiewPlayer coursePreiewPlayer) {
        if (!isNeed()) {
            return;
        }

        if (!isRender()) {
            return;
        }

        // The previous frame is cleared and recycled before a new one is taken, so at most one
        // screenshot from this view is tracked at a time.
        if (txKstextureScreenshot != null) {
            txKstextureScreenshot.setImageBitmap(null);
            releaseBitmap();
            // The player produces the frame from the current videoView; for the master that field
            // may still be null, since isRender does not check it.
            Bitmap bitmap = coursePreiewPlayer.getScreenShot(videoView);
            bitmapWeakReference = new WeakReference<Bitmap>(bitmap);
            txKstextureScreenshot.setImageBitmap(bitmap);
            txKstextureScreenshot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏所有提示, 包括 loading、占位图 和 截屏
     */
    public void hideAllTips() {
        // Each hide call applies its own checks, so for a non-master outside three-screen mode
        // nothing changes, and for a non-master in three-screen mode the loading overlay stays as
        // it is.
        hideLoading();
        hidePlaceholder();
        hideCapture();
    }

    /**
     * Sizes the placeholder and loading overlays to the first landscape column: width becomes
     * getLandscapeFirstWidth and a right margin of getLandscapeSecondWidth leaves room for the
     * second. For example, first 1280 and second 640 give overlays 1280 wide with a 640 right
     * margin.
     */
    public void refreshPlaceholder(CourseActivityLayoutData courseActivityLayoutData) {
        // 只处理主视频
        if (!master) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txPlaceholderLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.setMargins(0, 0, courseActivityLayoutData.getLandscapeSecondWidth(), 0);
        layoutParams.width = courseActivityLayoutData.getLandscapeFirstWidth();
        txPlaceholderLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams startLoadingLayoutParams = (RelativeLayout.LayoutParams) txLoadingLayout.getLayoutParams();
        startLoadingLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        startLoadingLayoutParams.setMargins(0, 0, courseActivityLayoutData.getLandscapeSecondWidth(), 0);
        startLoadingLayoutParams.width = courseActivityLayoutData.getLandscapeFirstWidth();
        txLoadingLayout.setLayoutParams(startLoadingLayoutParams);
    }

    /**
     * switchScreen true makes both overlays fill the parent with no margins; false applies the
     * same column sizing as the one-argument form, but to txStartLoading instead of
     * txLoadingLayout.
     */
    @Deprecated
    public void refreshPlaceholder(CourseActivityLayoutData courseActivityLayoutData, boolean switchScreen) {
        // 只处理主视频
        if (!master) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txPlaceholderLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (switchScreen) {
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.setMargins(0, 0, courseActivityLayoutData.getLandscapeSecondWidth(), 0);
            layoutParams.width = courseActivityLayoutData.getLandscapeFirstWidth();
        }
        txPlaceholderLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams startLoadingLayoutParams = (RelativeLayout.LayoutParams) txStartLoading.getLayoutParams();
        startLoadingLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (switchScreen) {
            startLoadingLayoutParams.setMargins(0, 0, 0, 0);
            startLoadingLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            startLoadingLayoutParams.setMargins(0, 0, courseActivityLayoutData.getLandscapeSecondWidth(), 0);
            startLoadingLayoutParams.width = courseActivityLayoutData.getLandscapeFirstWidth();
        }
        txStartLoading.setLayoutParams(startLoadingLayoutParams);
    }

    /**
     * Gives the video container and the screenshot the same size and margins, so a frozen frame
     * covers the same area as the video; switchScrren true makes both fill the width with no
     * margins.
     */
    public void refreshTexture(CourseActivityLayoutData courseActivityLayoutData, boolean switchScrren) {
        // 只处理主视频
        if (!master) {
            return;
        }

        if (switchScrren) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txKstextureLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            txKstextureLayout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) txKstextureScreenshot.getLayoutParams();
            imageLayoutParams.setMargins(0, 0, 0, 0);
            imageLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            txKstextureScreenshot.setLayoutParams(imageLayoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txKstextureLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, courseActivityLayoutData.getLandscapeSecondWidth(), 0);
            layoutParams.width = courseActivityLayoutData.getLandscapeFirstWidth();
            txKstextureLayout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) txKstextureScreenshot.getLayoutParams();
            imageLayoutParams.setMargins(0, 0, courseActivityLayoutData.getLandscapeSecondWidth(), 0);
            imageLayoutParams.width = courseActivityLayoutData.getLandscapeFirstWidth();
            txKstextureScreenshot.setLayoutParams(imageLayoutParams);
        }
    }

    /**
     * 标记是否主视频, 并按此调整占位图和提示文字的样式
     */
    public void setMaster(boolean innerMaster) {
        // master is stored before the branches, so every later gated call already uses the new
        // role. The non-master branch uses the slaver sizes and 11sp text; the master branch uses
        // the master sizes and 16sp text.
        this.master = innerMaster;
        if (!master) {
            // Only this branch sets the placeholder background; switching back to master leaves it
            // unchanged.
            txPlaceholderLayout.setBackgroundResource(R.color.open_class_base_bg);
            ImageSupport.setImageResource(txPlaceholderImg, R.drawable.liveroom_glx_teacher_video_will_play);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txPlaceholderImg.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(R.dimen.liveroom_glx_preview_slaver_width);
            layoutParams.height = (int) getResources().getDimension(R.dimen.liveroom_glx_preview_slaver_height);
            txPlaceholderImg.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams msgLayoutParams = (RelativeLayout.LayoutParams) txPlaceholderMsg.getLayoutParams();
            msgLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            msgLayoutParams.height = (int) getResources().getDimension(R.dimen.liveroom_glx_preview_slaver_msg_height);
            msgLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.liveroom_glx_preview_slaver_top);
            txPlaceholderMsg.setLayoutParams(msgLayoutParams);
            txPlaceholderMsg.setTextSize(11f);
        } else {
            ImageSupport.setImageResource(txPlaceholderImg, R.drawable.liveroom_glx_video_will_play_new);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txPlaceholderImg.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(R.dimen.liveroom_glx_preview_master_width);
            layoutParams.height = (int) getResources().getDimension(R.dimen.liveroom_glx_preview_master_height);
            txPlaceholderImg.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams msgLayoutParams = (RelativeLayout.LayoutParams) txPlaceholderMsg.getLayoutParams();
            msgLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            msgLayoutParams.height = (int) getResources().getDimension(R.dimen.liveroom_glx_preview_master_msg_height);
            msgLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.liveroom_glx_preview_master_top);
            txPlaceholderMsg.setLayoutParams(msgLayoutParams);
            txPlaceholderMsg.setTextSize(16f);
        }
    }

    @Override
    public void onDestroy() {
        // Clears both image views before releaseBitmap recycles the screenshot, the same order
        // hideCapture uses, and removeVideoView detaches the player view from its parent.
        super.onDestroy();
        if (txPlaceholderImg != null) {
            txPlaceholderImg.setImageDrawable(null);
        }
        removeVideoView();
        if (txKstextureScreenshot != null) {
            txKstextureScreenshot.setImageBitmap(null);
        }
        releaseBitmap();
    }

}
