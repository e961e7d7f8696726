/*
 * Background thread that owns a looper and a MiddleDecodeHandler used to decode frames. The
 * constructor builds the decode hints. run goes through an aspect closure to runLooper, which
 * creates the handler on this thread and then opens the latch that getHandler waits on. Callers on
 * other threads therefore block until the handler exists.
 */
package com.Vellavio.mobile.homework.middle.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import hugo.weaving.internal.SafeAspectJ;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class MiddleDecodeThread extends Thread
{
	public static final String BARCODE_BITMAP = "barcode_bitmap";

	private static JoinPoint.StaticPart runStaticPart = null;

	private final MiddleQRCodeScanActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;
	private Handler handler;
	private final CountDownLatch handlerReady;

	static
	{
		initStaticParts();
	}

	MiddleDecodeThread(MiddleQRCodeScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet, ResultPointCallback resultPointCallback)
	{
		this.activity = activity;
		// Count of one, released once runLooper has assigned the handler.
		this.handlerReady = new CountDownLatch(1);
		this.hints = new Hashtable<>(3);
		// With no formats given, the one-dimensional, QR and Data Matrix format sets from
		// MiddleDecodeFormatManager are allowed.
		if ((decodeFormats == null) || (decodeFormats.isEmpty()))
		{
			decodeFormats = new Vector<>();
			decodeFormats.addAll(MiddleDecodeFormatManager.ONE_D_FORMATS);
			decodeFormats.addAll(MiddleDecodeFormatManager.QR_CODE_FORMATS);
			decodeFormats.addAll(MiddleDecodeFormatManager.DATA_MATRIX_FORMATS);
		}
		this.hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		// The character set hint is added only when one is given, while the point callback hint is
		// always put.
		if (characterSet != null)
			this.hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		this.hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	private static void initStaticParts()
	{
		Factory factory = new Factory("MiddleDecodeThread.java", MiddleDecodeThread.class);
		runStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "run",
				"com.Vellavio.mobile.homework.middle.zxing.decoding.MiddleDecodeThread", "", "", "", "void"), 80);
	}

	Handler getHandler()
	{
		try
		{
			// Blocks until the started thread has reached runLooper, so this must be called only
			// after start().
			this.handlerReady.await();
		}
		catch (InterruptedException e)
		{
		}
		return this.handler;
	}

	@Override
	public void run()
	{
		try
		{
			JoinPoint point = Factory.makeJP(runStaticPart, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, point};
			aspect.aroundJoinPoint(new MiddleDecodeThread$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		}
		catch (Throwable throwable)
		{
			throw rethrow(throwable);
		}
	}

	static final void runLooper(MiddleDecodeThread thread, JoinPoint point)
	{
		// The looper is prepared first so the new handler binds to this thread. loop() then blocks
		// until the quit message arrives.
		Looper.prepare();
		thread.handler = new MiddleDecodeHandler(thread.activity, thread.hints);
		// Counting down after the assignment makes the handler visible to threads waiting in
		// getHandler, so they do not see it unset.
		thread.handlerReady.countDown();
		Looper.loop();
	}

	// Rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
