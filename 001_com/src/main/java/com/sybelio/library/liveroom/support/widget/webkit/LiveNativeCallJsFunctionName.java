/*
 * Shared descriptors for JavaScript functions that native code calls in a page; each pairs a
 * function name with the JavaScript object that owns it. All but the last target the __zyLiveJs
 * object.
 */
package com.sybelio.library.liveroom.support.widget.webkit;

import com.sybelio.webkit.NativeCallJsFunctionName;

public class LiveNativeCallJsFunctionName {

	private static final String __ZYLIVEJS = "__zyLiveJs";
	public static NativeCallJsFunctionName nextSlide = new NativeCallJsFunctionName("nextSlide", __ZYLIVEJS);

	public static NativeCallJsFunctionName prevSlide = new NativeCallJsFunctionName("prevSlide", __ZYLIVEJS);

	public static NativeCallJsFunctionName gotoSlide = new NativeCallJsFunctionName("gotoSlide", __ZYLIVEJS);

	public static NativeCallJsFunctionName gotoStep = new NativeCallJsFunctionName("gotoStep", __ZYLIVEJS);

	public static NativeCallJsFunctionName showSurveyResult = new NativeCallJsFunctionName("showSurveyResult",
			__ZYLIVEJS);

	public static NativeCallJsFunctionName sendMsg2Js = new NativeCallJsFunctionName("sendMsg2Js", __ZYLIVEJS);

	/**
	 * The field name and the function name differ here: this descriptor calls innerSubmitComplete
	 * on the webCourseware object, not on __zyLiveJs.
	 */
	public static NativeCallJsFunctionName sendMsg2JsCourseWare = new NativeCallJsFunctionName("innerSubmitComplete", "webCourseware");
}
