/*
 * Shows video through a TextureRenderView that is added as a centered child of the
 * TextureSurfaceView frame, and can capture the shown frame as a Bitmap. The base constructor
 * builds the surface callback. texture() creates the view once and registers that callback. The
 * callback forwards surface creation, size changes and destruction to the EGL handler thread, and
 * reports the surface size to the holder. release() unregisters the callback from the view and
 * then drops both references.
 */
package com.sybelio.library.liveroom.player.texture.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;

import com.sybelio.library.liveroom.player.texture.TextureLog;
import com.sybelio.library.liveroom.player.texture.support.TextureShareContext;
import com.sybelio.library.liveroom.player.widget.IRenderView;
import com.sybelio.library.liveroom.player.widget.TextureRenderView;

public class TextureDisplayView extends TextureSurfaceView {
    public TextureDisplayView(Context context, TextureShareContext shareContext, String token, boolean master ) {
        super(context, shareContext, token, master);
        if (TextureLog.isEnableLog()) TextureLog.d(getToken() ,"创建TextureView!");
    }

    @Override
    public void buildRenderCallback() {
        mSHCallback = new IRenderView.IRenderCallback() {
            @Override
            public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int w, int h) {
                // Events from any render view other than the current textureView are ignored, so
                // an earlier view cannot overwrite mSurfaceHolder.
                if (holder.getRenderView() != textureView) {
                    return;
                }

                TextureLog.e("onSurfaceChanged:" + w + " " + h);
                setTextureSize(w , h);

                // Only a first or different holder queues a surface-available message; for the
                // same holder, a size change only updates the texture size.
                if (mSurfaceHolder == null || !mSurfaceHolder.equals(holder)) {
                    mSurfaceHolder = holder;
                    if (mHandler != null) {
                        mHandler.sendSurfaceAvailable(holder.getSurfaceTexture());
                    }
                }
            }

            @Override
            public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
                if (holder.getRenderView() != textureView) {
                    return;
                }
                TextureLog.e("onSurfaceCreated:" + width + " " + height);
                // The size update runs on this thread before the surface-available message is
                // queued, so the holder already has the new size when the render thread handles
                // that message.
                setTextureSize(width , height);
                mSurfaceHolder = holder;
                if (mHandler != null) {
                    mHandler.sendSurfaceAvailable(holder.getSurfaceTexture());

                }
            }

            @Override
            public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
                if (holder.getRenderView() != textureView) {
                    return;
                }
                TextureLog.e("onSurfaceDestroyed\n");
                // Clearing the holder makes the next created or changed event count as a new
                // surface.
                mSurfaceHolder = null;
                if (mHandler != null) {
                    mHandler.sendSurfaceDestroyed();
                }
            }
        };
    }

    @Override
    public Bitmap getSnapShot() {
        Bitmap bitmap = null;
        try {
            // The cast relies on textureView being the TextureRenderView built in texture();
            // getBitmap copies the frame currently displayed. Only Errors, such as running out of
            // memory for the bitmap, are caught, and then null is returned.
            bitmap = ((TextureView) textureView).getBitmap();
        } catch (Error e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void release() {
        super.release();
        if(textureView != null){
            // The callback is removed before the view reference is dropped, so the view stops
            // calling into this object.
            IRenderView.IRenderCallback callback = mSHCallback;
            if (callback != null){
                textureView.removeRenderCallback(callback);
                mSHCallback = null;
            }
            textureView = null;
        }
    }
    @Override
    public void texture() {
        // Returns early once a render view exists, so repeated calls add one child and register
        // the callback once.
        if (textureView != null) {
            return;
        }
        if (TextureLog.isEnableLog()) TextureLog.d(getToken() ,"注入TextureView监听!");

        textureView = new TextureRenderView(getContext());

        View textureView = this.textureView.getView();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        textureView.setLayoutParams(params);
        addView(textureView);

        this.textureView.addRenderCallback(mSHCallback);
        updateGravity();
    }
}
