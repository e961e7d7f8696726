/*
 * Shows video through a SurfaceRenderView that is added as a centered child of the
 * TextureSurfaceView frame. The base constructor calls buildRenderCallback. texture() then creates
 * the render view once and registers that callback. The callback forwards surface creation, size
 * changes and destruction to the EGL handler thread, and passes the surface size to the holder
 * through setTextureSize. getSnapShot is not supported by this view and always returns null.
 */
package com.sybelio.library.liveroom.player.texture.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

import com.sybelio.library.liveroom.player.texture.TextureLog;
import com.sybelio.library.liveroom.player.texture.support.TextureShareContext;
import com.sybelio.library.liveroom.player.widget.IRenderView;
import com.sybelio.library.liveroom.player.widget.SurfaceRenderView;

public class SurfaceDisplayView extends TextureSurfaceView {
    public SurfaceDisplayView(Context context, TextureShareContext shareContext, String token, boolean master ) {
        super(context, shareContext, token, master);
        if (TextureLog.isEnableLog()) TextureLog.d(getToken() ,"创建SurfaceView!");

    }

    @Override
    public void buildRenderCallback() {
        // Each callback ignores holders from any render view other than the current textureView,
        // so events from an earlier view cannot replace mSurfaceHolder.
        mSHCallback = new IRenderView.IRenderCallback() {
            @Override
            public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int w, int h) {
                if (holder.getRenderView() != textureView) {
                    return;
                }
                setTextureSize(w , h);

                // A surface-available message goes out only for a new or different holder;
                // repeated size changes on the same holder just update the texture size.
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
                // The holder is stored before the message is sent, so a following onSurfaceChanged
                // with the same holder does not queue a second surface-available message.
                mSurfaceHolder = holder;
                setTextureSize(width , height);
                if (mHandler != null) {
                    mHandler.sendSurfaceAvailable(holder.getSurfaceHolder().getSurface());
                }
            }

            @Override
            public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
                if (holder.getRenderView() != textureView) {
                    return;
                }
                // Clearing the holder means the next created or changed event is treated as a new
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
        return null;
    }

    @Override
    public void release() {
        super.release();
        if(textureView != null){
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
        if (TextureLog.isEnableLog()) TextureLog.d(getToken() ,"注入SurfaceView监听!");

        textureView = new SurfaceRenderView(getContext());

        View textureView = this.textureView.getView();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        textureView.setLayoutParams(params);
        addView(textureView);

        // mSHCallback was built by the base constructor, before this method could run.
        this.textureView.addRenderCallback(mSHCallback);
        updateGravity();
    }
}
