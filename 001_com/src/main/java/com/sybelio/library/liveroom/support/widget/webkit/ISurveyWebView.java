/*
 * Contract for a survey web view: register a JavaScript bridge, submit results, show them.
 */
package com.sybelio.library.liveroom.support.widget.webkit;

public interface ISurveyWebView {
	void addJavascriptInterface(Object object);

	void submit(String result);

	void showSurveyResult();
}
