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

	MiddleDecodeHandler(MiddleQRCodeScanActivity paramCaptureActivity, Hashtable<DecodeHintType, Object> paramHashtable)
	{
		this.reader.setHints(paramHashtable);
		this.activity = paramCaptureActivity;
	}

	private void decodeFrame(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
	{
		Result rawResultObj = null;
		PlanarYUVLuminanceSource source = null;
		long l = System.currentTimeMillis();
		if (paramArrayOfByte != null)
		{
			// rotate the frame by 90 degrees
			byte[] data = new byte[paramArrayOfByte.length];
			for (int i = 0; i < paramInt2; i++)
				for (int j = 0; j < paramInt1; j++)
				{
					int n = (j * paramInt2 + paramInt2 - i - 1);
					int i1 = paramArrayOfByte.length;
					if ((n >= i1) || ((i1 = i * paramInt1 + j) >= paramArrayOfByte.length))
						continue;
					data[n] = paramArrayOfByte[i1];
				}
			source = CameraManager.get().buildLuminanceSource(data, paramInt2, paramInt1);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try
			{
				rawResultObj = this.reader.decodeWithState(bitmap);
			}
			catch (ReaderException localReaderException)
			{
				rawResultObj = null;
			}
			finally
			{
				this.reader.reset();
			}
		}
		if (rawResultObj != null)
		{
			l = System.currentTimeMillis() - l;
			new StringBuilder().append("Found barcode (").append(l).append(" ms):\n").append(rawResultObj.toString()).toString();
			Message localMessage1 = Message.obtain(this.activity.getHandler(), 4, rawResultObj);
			Bundle localBundle = new Bundle();
			localBundle.putParcelable(MiddleDecodeThread.BARCODE_BITMAP, source.renderCroppedGreyscaleBitmap());
			localMessage1.setData(localBundle);
			localMessage1.sendToTarget();
		}
		else
		{
			Message localMessage2 = Message.obtain(this.activity.getHandler(), 3);
			localMessage2.sendToTarget();
		}
	}

	@Override
	public void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
		case 2: 
			decodeFrame((byte[])paramMessage.obj, paramMessage.arg1, paramMessage.arg2);
			break;
		case 6: 
			Looper.myLooper().quit();
		}
	}
}
