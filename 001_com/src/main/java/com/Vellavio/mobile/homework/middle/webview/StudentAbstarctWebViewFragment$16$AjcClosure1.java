package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for the StudentAbstarctWebViewFragment$16 task; proceeding through it
 * calls showIfNotLoaded on that task.
 */
public class StudentAbstarctWebViewFragment$16$AjcClosure1 extends
		AroundClosure {
	public StudentAbstarctWebViewFragment$16$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// args is ignored; the task and its join point come from state filled at construction.
		Object[] state = (Object[]) this.state;
		Object myThis = state[0];
		JoinPoint thisJoinPoint = (JoinPoint) state[1];
		StudentAbstarctWebViewFragment$16
				.showIfNotLoaded((StudentAbstarctWebViewFragment$16) myThis,
						thisJoinPoint);
		return null;
	}
}
