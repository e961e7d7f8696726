/*
 * Runs on the scan activity's thread and drives the capture loop with a small state machine,
 * working with a background MiddleDecodeThread. The constructor starts that thread and the camera
 * preview, then requests one frame for the decode handler plus an auto-focus. The decode side
 * answers with code 4 on success or 3 on failure. On success the result goes to the activity; on
 * failure another frame is requested. quitSynchronously goes through an aspect closure to
 * quitThread, which stops the preview, tells the decode thread to quit and waits for it.
 */
package com.Vellavio.mobile.homework.middle.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.Vellavio.mobile.homework.library.zxing.CameraManager;
import com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity;
import com.Vellavio.mobile.homework.middle.zxing.view.MiddleViewfinderResultPointCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import hugo.weaving.internal.SafeAspectJ;

import java.util.Vector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class MiddleCaptureActivityHandler extends Handler
{
	/**
	 * PREVIEW is set while a frame request is outstanding, SUCCESS after a result is delivered,
	 * and DONE after shutdown.
	 */
	private static enum State
	{
		PREVIEW, SUCCESS, DONE;
	}

	private static JoinPoint.StaticPart quitStaticPart = null;

	private static final String TAG;

	private final MiddleQRCodeScanActivity activity;
	private final MiddleDecodeThread decodeThread;
	private State state;

	static
	{
		initStaticParts();
		TAG = MiddleCaptureActivityHandler.class.getSimpleName();
	}

	public MiddleCaptureActivityHandler(MiddleQRCodeScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet)
	{
		this.activity = activity;
		this.decodeThread = new MiddleDecodeThread(activity, decodeFormats, characterSet, new MiddleViewfinderResultPointCallback(activity.getViewfinderView()));
		this.decodeThread.start();
		// Starting in SUCCESS is what lets restartPreviewAndDecode take its branch and issue the
		// first frame request.
		this.state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	private static void initStaticParts()
	{
		Factory factory = new Factory("MiddleCaptureActivityHandler.java", MiddleCaptureActivityHandler.class);
		quitStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "quitSynchronously",
				"com.Vellavio.mobile.homework.middle.zxing.decoding.MiddleCaptureActivityHandler", "", "", "", "void"),
				115);
	}

	private void restartPreviewAndDecode()
	{
		// A call while a frame is already requested does nothing.
		if (this.state == State.SUCCESS)
		{
			this.state = State.PREVIEW;
			// Code 2 is what MiddleDecodeHandler decodes as a frame, and code 1 is handled below
			// when focusing ends.
			CameraManager.get().requestPreviewFrame(this.decodeThread.getHandler(), 2);
			CameraManager.get().requestAutoFocus(this, 1);
			this.activity.drawViewfinder();
		}
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1:
			// auto focus finished
			if (this.state == State.PREVIEW)
			{
				CameraManager.get().requestAutoFocus(this, 1);
			}
			break;
		case 4:
			// decode succeeded
			this.state = State.SUCCESS;
			Bundle bundle = message.getData();
			Object bitmap = null;
			// A message without data gives handleDecode a null bitmap.
			if (bundle != null)
				bitmap = (Bitmap)bundle.getParcelable("barcode_bitmap");
			this.activity.handleDecode((Result) message.obj, (Bitmap)bitmap);
			break;
		case 3:
			// decode failed, request the next frame
			this.state = State.PREVIEW;
			// After a failed decode the next frame is requested at once, which keeps one frame in
			// flight.
			CameraManager.get().requestPreviewFrame(this.decodeThread.getHandler(), 2);
		}
	}

	public void quitSynchronously()
	{
		try
		{
			JoinPoint point = Factory.makeJP(quitStaticPart, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, point};
			aspect.aroundJoinPoint(new MiddleCaptureActivityHandler$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		}
		catch (Throwable throwable)
		{
			throw rethrow(throwable);
		}
	}

	static final void quitThread(MiddleCaptureActivityHandler handler, JoinPoint point)
	{
		// DONE is set first so that later focus messages no longer re-request auto-focus.
		handler.state = State.DONE;
		CameraManager.get().stopPreview();
		Message.obtain(handler.decodeThread.getHandler(), 6).sendToTarget();
		try
		{
			// Waits for the decode thread to leave its looper after the code 6 message, so no
			// decode is still running when this returns.
			handler.decodeThread.join();
		}
		catch (InterruptedException e)
		{
		}
		// Results posted before the decode thread stopped are dropped, so handleDecode is not
		// called after shutdown.
		handler.removeMessages(4);
		handler.removeMessages(3);
	}

	// Rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
