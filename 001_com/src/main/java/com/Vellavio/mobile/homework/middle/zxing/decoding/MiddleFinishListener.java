/*
 * Finishes the given activity when a dialog is cancelled, when any of its buttons is clicked, or
 * when the object is run as a Runnable. onCancel, onClick and run each build a JoinPoint from a
 * static part made once in initStaticParts. Each packs its arguments into a closure and passes it
 * to SafeAspectJ.aroundJoinPoint. The closures call handleCancel, handleClick and finishActivity.
 * handleCancel and handleClick both call the public run, so cancel and click pass through the
 * aspect twice on the way to activity.finish().
 */
package com.Vellavio.mobile.homework.middle.zxing.decoding;

import android.app.Activity;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class MiddleFinishListener implements DialogInterface.OnClickListener, 
		DialogInterface.OnCancelListener, Runnable
{

	/**
	 * One static part per intercepted method, built once and reused for every call.
	 */
	private static JoinPoint.StaticPart onCancelStaticPart = null;
	private static JoinPoint.StaticPart onClickStaticPart = null;
	private static JoinPoint.StaticPart runStaticPart = null;

	private final Activity activity;

	static
	{
		initStaticParts();
	}

	public MiddleFinishListener(Activity activity)
	{
		this.activity = activity;
	}

	private static void initStaticParts()
	{
		Factory factory = new Factory("MiddleFinishListener.java", MiddleFinishListener.class);
		onCancelStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCancel",
				"com.Vellavio.mobile.homework.middle.zxing.decoding.MiddleFinishListener",
				"android.content.DialogInterface", "dialogInterface", "", "void"), 36);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
				"com.Vellavio.mobile.homework.middle.zxing.decoding.MiddleFinishListener",
				"android.content.DialogInterface:int", "dialogInterface:i", "", "void"), 40);
		runStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "run",
				"com.Vellavio.mobile.homework.middle.zxing.decoding.MiddleFinishListener", "", "", "", "void"), 44);
	}

	@Override
	public void onCancel(DialogInterface dialogInterface)
	{
		try
		{
			JoinPoint point = Factory.makeJP(onCancelStaticPart, this, this, dialogInterface);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, dialogInterface, point};
			aspect.aroundJoinPoint(new MiddleFinishListener$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		}
		catch (Throwable throwable)
		{
			throw rethrow(throwable);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(DialogInterface dialogInterface, int i)
	{
		try
		{
			// The int index is boxed with Conversions.intObject because the join point arguments
			// and the closure state are Object arrays. MiddleFinishListener$AjcClosure3 unboxes it
			// from index 2.
			JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, dialogInterface, Conversions.intObject(i));
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, dialogInterface, Conversions.intObject(i), point};
			aspect.aroundJoinPoint(new MiddleFinishListener$AjcClosure3(args).linkClosureAndJoinPoint(69648));
			// The click is reported only after the intercepted body returns. If the aspect throws,
			// the catch rethrows and no tracking call is made.
			SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
		}
		catch (Throwable throwable)
		{
			throw rethrow(throwable);
		}
	}

	@Override
	public void run()
	{
		try
		{
			JoinPoint point = Factory.makeJP(runStaticPart, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, point};
			aspect.aroundJoinPoint(new MiddleFinishListener$AjcClosure5(args).linkClosureAndJoinPoint(69648));
		}
		catch (Throwable throwable)
		{
			throw rethrow(throwable);
		}
	}

	static final void handleCancel(MiddleFinishListener listener, DialogInterface dialogInterface, JoinPoint point)
	{
		// Calls the public run rather than finishActivity, so the finish step also passes through
		// the aspect.
		listener.run();
	}

	static final void handleClick(MiddleFinishListener listener, DialogInterface dialogInterface, int i, JoinPoint point)
	{
		// The dialog and the button index are ignored, so every button ends the activity the same
		// way.
		listener.run();
	}

	static final void finishActivity(MiddleFinishListener listener, JoinPoint point)
	{
		listener.activity.finish();
	}

	// Rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
	
}
