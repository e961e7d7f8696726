/*
 * Extends the KSY proxy so that it holds a SurfaceTexture. setSurfaceTexture stores the texture
 * and gives KSY a Surface built from it. While a texture is held, setDisplay and setSurface calls
 * are ignored. release and reset act on the KSY player first and then free the texture, either
 * through an attached ISurfaceTextureHost or by releasing it directly.
 */
package com.sybelio.library.liveroom.player.adapter.ksy.media;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ksyun.media.player.KSYMediaPlayer;
import com.sybelio.library.liveroom.player.media.IMediaPlayer;
import com.sybelio.library.liveroom.player.media.ISurfaceTextureHolder;
import com.sybelio.library.liveroom.player.media.ISurfaceTextureHost;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class KsyTextureMediaPlayer extends KSYPlayerProxy implements IMediaPlayer, ISurfaceTextureHolder {

    private SurfaceTexture mSurfaceTexture;

    private ISurfaceTextureHost mSurfaceTextureHost;

    public KsyTextureMediaPlayer(KSYMediaPlayer backEndMediaPlayer) {
        super(backEndMediaPlayer);
    }

    @Override
    public void release() {
        super.release();
        releaseSurfaceTexture();
    }

    @Override
    public void releaseSurfaceTexture() {
        // With a host set, the host decides what happens to the texture; otherwise the texture is
        // released here. Clearing the field lets setDisplay and setSurface take effect again.
        if (mSurfaceTexture != null) {
            if (mSurfaceTextureHost != null) {
                mSurfaceTextureHost.releaseSurfaceTexture(mSurfaceTexture);
            } else {
                mSurfaceTexture.release();
            }
            mSurfaceTexture = null;
        }
    }

    @Override
    public void reset() {
        super.reset();
        releaseSurfaceTexture();
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // Make sure we don't have a competing setSurfaceTexture call
        if (mSurfaceTexture == null) {
            super.setDisplay(sh);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // Make sure we don't have a competing setSurfaceTexture call
        if (mSurfaceTexture == null) {
            super.setSurface(surface);
        }
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        // Passing the texture already held returns early, so a repeated call does not release the
        // texture that is in use. A different texture or null first frees the old one.
        if (mSurfaceTexture == surfaceTexture)
            return;

        releaseSurfaceTexture();

        mSurfaceTexture = surfaceTexture;
        if (surfaceTexture == null) {
            // A null texture detaches output from KSY. After this, the field is null, so later
            // setDisplay and setSurface calls pass through.
            super.setSurface((Surface) null);
        } else {
            // Calls the parent's setSurface, because this class's own setSurface would ignore the
            // call now that mSurfaceTexture is set.
            super.setSurface(new Surface(surfaceTexture));
        }
    }

    @Override
    public void setSurfaceTextureHost(ISurfaceTextureHost surfaceTextureHost) {
        // The host is consulted only when the texture is freed, so it can be attached at any time
        // before that.
        mSurfaceTextureHost = surfaceTextureHost;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    @Override
	public long getSeiNtp() {
		return -1;
	}

	/**
	 * Does nothing; KsyMediaPlayerContext's log switches end here.
	 */
	public static void enableLog() {
	}

	public static void disableLog() {

	}
}
