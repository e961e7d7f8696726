/*
 * Contract for a web view showing an examination: callers register a JavaScript bridge object,
 * then pass callback ids, result strings or raw script strings.
 */
package com.sybelio.library.liveroom.support.widget.webkit;

public interface IExaminationWebView {
	void addJavascriptInterface(Object object);

	void refreshExamination();

	void checkExaminationStatu();

	void getExanimationById(String javaCallBackId);

	void finishExamination(String javaCallBackId);

	void reportExamination(String result);

	void nativeCallJs(String jsCallString);
}
