/*
 * Runs on the decode thread's looper and turns raw camera frames into ZXing results. A code 2
 * message carries the YUV bytes, with the width in arg1 and the height in arg2. decodeFrame
 * rotates the luminance data, decodes it with a reused MultiFormatReader, and posts either code 4
 * with the Result and a greyscale bitmap or code 3 to the activity's handler. A code 6 message
 * stops this thread's looper.
 */
package com.Vellavio.mobile.homework.middle.zxing.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Vellavio.mobile.homework.library.zxing.CameraManager;
import com.Vellavio.mobile.homework.library.zxing.PlanarYUVLuminanceSource;
import com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

final class MiddleDecodeHandler extends Handler
{
	private static final String TAG = MiddleDecodeHandler.class.getSimpleName();

	private final MiddleQRCodeScanActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();

	MiddleDecodeHandler(MiddleQRCodeScanActivity activity, Hashtable<DecodeHintType, Object> hints)
	{
		this.reader.setHints(hints);
		this.activity = activity;
	}

	private void decodeFrame(byte[] yuvData, int width, int height)
	{
		Result rawResultObj = null;
		PlanarYUVLuminanceSource source = null;
		long l = System.currentTimeMillis();
		if (yuvData != null)
		{
			// rotate the frame by 90 degrees
			byte[] data = new byte[yuvData.length];
			// Pixel (row i, column j) moves to row j, column height-1-i of a frame that is height
			// wide. For example, with width 4 and height 3, source index 0 (i=0, j=0) lands at
			// 0*3+3-0-1=2. Indices past the buffer end are skipped.
			for (int i = 0; i < height; i++)
				for (int j = 0; j < width; j++)
				{
					int n = (j * height + height - i - 1);
					int i1 = yuvData.length;
					if ((n >= i1) || ((i1 = i * width + j) >= yuvData.length))
						continue;
					data[n] = yuvData[i1];
				}
			// Height and width are passed swapped to match the rotated buffer.
			source = CameraManager.get().buildLuminanceSource(data, height, width);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try
			{
				rawResultObj = this.reader.decodeWithState(bitmap);
			}
			catch (ReaderException e)
			{
				rawResultObj = null;
			}
			finally
			{
				// reset runs after every attempt, whether it succeeds or fails, so the next frame
				// starts from a fresh reader state.
				this.reader.reset();
			}
		}
		if (rawResultObj != null)
		{
			l = System.currentTimeMillis() - l;
			new StringBuilder().append("Found barcode (").append(l).append(" ms):\n").append(rawResultObj.toString()).toString();
			Message message = Message.obtain(this.activity.getHandler(), 4, rawResultObj);
			Bundle bundle = new Bundle();
			// source is non-null here because a result can only come from the branch that built
			// it.
			bundle.putParcelable(MiddleDecodeThread.BARCODE_BITMAP, source.renderCroppedGreyscaleBitmap());
			message.setData(bundle);
			message.sendToTarget();
		}
		else
		{
			Message message = Message.obtain(this.activity.getHandler(), 3);
			message.sendToTarget();
		}
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 2: 
			decodeFrame((byte[])message.obj, message.arg1, message.arg2);
			break;
		case 6: 
			Looper.myLooper().quit();
		}
	}
}
