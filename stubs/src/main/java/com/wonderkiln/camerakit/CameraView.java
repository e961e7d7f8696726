// Stand-in for CameraKit 0.13 (jcenter only, not served by any registry): only the members this app calls; there is no camera, so a capture delivers a blank JPEG of the preview size.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

/**
 * Camera preview. No camera is attached here: the preview stays dark, and captureImage() hands
 * back a plain grey JPEG the size of the view (or 1280x960 before layout), as a frame would arrive.
 */
public class CameraView extends FrameLayout {

    /** This app's fork: told of each tap that asks for focus. */
    public interface setOnTapToFocus {
        void ontapToFocus();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;
    private int mFlash = CameraKit.Constants.FLASH_OFF;
    private int mFacing = CameraKit.Constants.FACING_BACK;
    private setOnTapToFocus mTapToFocusListener;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void setFlash(int flash) {
        mFlash = flash;
    }

    public int getFlash() {
        return mFlash;
    }

    public int toggleFlash() {
        mFlash = mFlash == CameraKit.Constants.FLASH_OFF ? CameraKit.Constants.FLASH_ON : CameraKit.Constants.FLASH_OFF;
        return mFlash;
    }

    public void setFacing(int facing) {
        mFacing = facing;
    }

    public int getFacing() {
        return mFacing;
    }

    public int toggleFacing() {
        mFacing = mFacing == CameraKit.Constants.FACING_BACK ? CameraKit.Constants.FACING_FRONT : CameraKit.Constants.FACING_BACK;
        return mFacing;
    }

    public void setOnTapToFocusListener(setOnTapToFocus listener) {
        mTapToFocusListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mTapToFocusListener != null) {
            mTapToFocusListener.ontapToFocus();
        }
        return true;
    }

    public void captureImage() {
        captureImage(null);
    }

    public void captureImage(final CameraKitEventCallback<CameraKitImage> callback) {
        final int width = getWidth() > 0 ? getWidth() : 1280;
        final int height = getHeight() > 0 ? getHeight() : 960;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.GRAY);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                frame.recycle();
                if (callback != null) {
                    callback.callback(new CameraKitImage(out.toByteArray()));
                }
            }
        });
    }
}
