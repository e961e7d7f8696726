/*
 * Base activity whose onCreate and onStart bodies run inside an around advice from SafeAspectJ
 * rather than directly. Each override builds a join point from a static part prepared once when
 * the class loads, wraps the activity and arguments in a closure and hands it to the aspect. The
 * real work sits in proceedOnCreate and proceedOnStart, which the closures call from run. initView
 * wires the title back button, when present, to finish the activity.
 */
package com.sybelio.lattice.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sybelio.lattice.R;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BaseActivity extends Activity {
	/**
	 * Static descriptions of the two intercepted methods, built once by initJoinPoints and reused
	 * for every call.
	 */
	private static JoinPoint.StaticPart onCreatePart = null;
	private static JoinPoint.StaticPart onStartPart = null;
	public Context mContext;
	ImageView backView;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("BaseActivity.java", BaseActivity.class);
		onCreatePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.sybelio.lattice.activity.BaseActivity",
				"android.os.Bundle", "savedInstanceState", "", "void"), 21);
		onStartPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onStart", "com.sybelio.lattice.activity.BaseActivity", "", "", "", "void"),
				27);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, savedInstanceState, joinPoint};
			aspect.aroundJoinPoint(new BaseActivityOnCreateClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Whatever escapes the aspect is rethrown unchanged, checked exceptions included, even
			// though onCreate cannot declare them.
			throw sneakyThrow(throwable);
		}
	}

	@Override
	protected void onStart() {
		try {
			JoinPoint joinPoint = Factory.makeJP(onStartPart, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, joinPoint};
			aspect.aroundJoinPoint(new BaseActivityOnStartClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	static final void proceedOnCreate(BaseActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
		activity.superOnCreate(savedInstanceState);
		// mContext is set only after the platform onCreate has run.
		activity.mContext = activity;
	}

	static final void proceedOnStart(BaseActivity activity, JoinPoint joinPoint) {
		activity.superOnStart();
	}
	
    public void initView(){
	    // The layout may lack title_back, so the listener is attached only when the view is found.
	    backView = findViewById(R.id.title_back);
	    if (backView != null) {
	      backView.setOnClickListener(new BaseActivityBackClickListener(this));
	    }
    }
    public void clickback(){
    	this.finish();
    }

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Lets the static proceed methods reach the platform onCreate, which they cannot call through
	 * super.
	 */
	private void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void superOnStart() {
		super.onStart();
	}
}
