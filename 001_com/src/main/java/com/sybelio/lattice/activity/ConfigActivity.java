/*
 * Screen with a number field and start and stop buttons that control AlarmService2. Its onCreate
 * and onClick bodies run through the SafeAspectJ around advice via closures, with the work in
 * proceedOnCreate and proceedOnClick. proceedOnCreate inflates the layout and registers the
 * activity as the click listener for both buttons. proceedOnClick either parses the field into the
 * static TIME and starts the service with it as the "Time" extra, or stops the service. Clicks are
 * reported to the Sensors Data helper after the aspect returns.
 */
package com.sybelio.lattice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.lattice.R;
import com.sybelio.lattice.service.AlarmService2;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConfigActivity extends BaseActivity implements View.OnClickListener {

	private static JoinPoint.StaticPart onCreatePart = null;
	private static JoinPoint.StaticPart onClickPart = null;
	private Button startButton;
	private Button stopButton;
	/**
	 * Last value parsed from the input; static, so it is shared across instances and keeps its old
	 * value after a failed parse.
	 */
	public static int TIME;
	private EditText timeInput;
	/**
	 * Refers to the activity itself, assigned when the instance is constructed.
	 */
	private final Context context = this;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("ConfigActivity.java", ConfigActivity.class);
		onCreatePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.sybelio.lattice.activity.ConfigActivity",
				"android.os.Bundle", "savedInstanceState", "", "void"), 24);
		onClickPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sybelio.lattice.activity.ConfigActivity",
				"android.view.View", "view", "", "void"), 36);
	}
	
	/**
	 * Only builds the join point and defers to the aspect; the screen is set up only when the
	 * aspect proceeds through the closure.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, savedInstanceState, joinPoint};
			aspect.aroundJoinPoint(new ConfigActivityOnCreateClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, view, joinPoint};
			aspect.aroundJoinPoint(new ConfigActivityOnClickClosure(args).linkClosureAndJoinPoint(69648));
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	static final void proceedOnCreate(ConfigActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
		activity.superOnCreate(savedInstanceState);
		activity.setContentView(R.layout.activity_config);
		// These lookups must follow setContentView, and both buttons are dereferenced right away.
		activity.startButton = (Button)activity.findViewById(R.id.start_serice);
		activity.stopButton=(Button)activity.findViewById(R.id.stop_serice);
		activity.timeInput=(EditText)activity.findViewById(R.id.time);
		// The activity is the listener for both buttons, so proceedOnClick tells them apart by
		// view id.
		activity.startButton.setOnClickListener(activity);
		activity.stopButton.setOnClickListener(activity);
	}

	static final void proceedOnClick(ConfigActivity activity, View view, JoinPoint joinPoint) {
		int viewId = view.getId();
		if (viewId == R.id.start_serice) {
			Intent intent = new Intent(activity,AlarmService2.class);
			// The field must hold a whole number. Empty or non-numeric text shows an error
			// toast and starts no service.
			try {
				// trim accepts surrounding spaces, e.g. " 30 " gives 30; TIME is overwritten only
				// when parsing succeeds.
				TIME =Integer.parseInt(activity.timeInput.getText().toString().trim());
			} catch (NumberFormatException e) {
				Toast.makeText(activity, "请输入整数", Toast.LENGTH_SHORT).show();
				return;
			}
			// The service receives the number under the "Time" key.
			intent.putExtra("Time", TIME);	
			//创建intent,用来启动service
			
			Toast.makeText(activity, "开启任务", Toast.LENGTH_SHORT).show();
			activity.startService(intent);
		} else if (viewId == R.id.stop_serice) {
			Intent intent = new Intent(activity,AlarmService2.class);
			Toast.makeText(activity, "结束任务", Toast.LENGTH_SHORT).show();
			// Stopping targets the same service class and needs no extra.
			activity.stopService(intent);
		}
		
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * super.onCreate here is BaseActivity.onCreate, so it runs through BaseActivity's own around
	 * advice, which also sets mContext.
	 */
	private void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
