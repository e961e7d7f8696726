/*
 * Bridges calls from page JavaScript to a native delegate given at construction, exposing methods
 * to a WebView through @JavascriptInterface. Most methods null-check the delegate and forward
 * their arguments unchanged; the value-returning ones give "" or null when no delegate is set. A
 * subset routes through the SafeAspectJ around advice instead. Each of these builds a JoinPoint
 * from a static part prepared in the class initializer and packs the receiver, arguments and join
 * point into a numbered AjcClosure, whose run calls the matching static aroundBody method where
 * the delegate call happens. The delegate reference is the only instance state and is set once, in
 * the constructor.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.webkit.JavascriptInterface;

import com.sybelio.library.audioplayer1.bridge.IMultiPlay1Interface;
import com.sybelio.library.audioplayer1.bridge.IPlay1Interface;
import com.sybelio.library.framgent.IBaseJsCallNativeFuntion;
import com.sybelio.logger.YrLogger;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * h5交互事件
 */
@SuppressWarnings("unused")
public  class CommonJsCallNativeInterface implements IBaseJsCallNativeFuntion{

	/**
	 * Join-point descriptions built once in the static initializer and shared by every call, so
	 * each wrapped method only adds its receiver and arguments through Factory.makeJP.
	 */
	private static final JoinPoint.StaticPart questionSolveForHelpStaticPart;
	private static final JoinPoint.StaticPart questionNotSolveForHelpStaticPart;
	private static final JoinPoint.StaticPart setLongLinkConnectionStaticPart;
	private static final JoinPoint.StaticPart commonJsStaticPart;
	private static final JoinPoint.StaticPart externalConfigStaticPart;
	private static final JoinPoint.StaticPart getLocationStaticPart;
	private static final JoinPoint.StaticPart registerCallBackFunctionStaticPart;
	private static final JoinPoint.StaticPart unregisterCallBackFunctionStaticPart;
	private static final JoinPoint.StaticPart playAudioControlStaticPart;
	private static final JoinPoint.StaticPart openSecondWebviewStaticPart;
	private static final JoinPoint.StaticPart sendNotificationStaticPart;
	private static final JoinPoint.StaticPart setScreenOrientationStaticPart;

	/**
	 * Receiver of every forwarded call. When it is null, each forwarding method does nothing, and
	 * those that return a value give "" or null. It is assigned only in the constructor, so the
	 * local copies some methods take hold the same reference as the field.
	 */
	private IJsCallNativeFunctionInterface mJsCallNativeFunction = null;

	/**
	 * A null delegate is accepted; the forwarding methods then skip their calls instead of
	 * failing.
	 */
	public CommonJsCallNativeInterface(IJsCallNativeFunctionInterface jsCallNativeFunction){
		this.mJsCallNativeFunction = jsCallNativeFunction;
	}

	/**
	 * 通用js调用接口
	 * @param commonJson json字符串
	 */
	@Override
	public void commonJs(String commonJson){
		// 经SafeAspectJ切面包装后转到commonJs_aroundBody22执行
		try {
			// The per-call join point carries this as both this and target, with the JSON as its
			// only argument. The advice receives a proceeding join point linked to AjcClosure23,
			// whose run calls commonJs_aroundBody22 when the advice proceeds.
			JoinPoint point = Factory.makeJP(commonJsStaticPart, this, this, commonJson);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, commonJson, point};
			aspect.aroundJoinPoint(new CommonJsCallNativeInterface$AjcClosure23(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// rethrow never returns. The throw keyword only lets Java's flow analysis see that the
			// method ends here, and any Throwable from the advice, checked or not, leaves
			// unchanged.
			throw rethrow(throwable);
		}
	}

	@JavascriptInterface
	public void reDoHomework(String rewardDesc, String homeworkId){

	}

	@JavascriptInterface
	public void htmlLoadError(String json){
		// Expects a JSON object such as {"url":"a","errMsg":"b"}. optString yields "" for a
		// missing key, so {"url":"a"} still reaches the delegate as ("a", ""). Malformed JSON and
		// exceptions thrown by the delegate are both caught and dropped, so the page sees no
		// error.
		if (mJsCallNativeFunction != null){
			try {
				JSONObject jsonObject = new JSONObject(json);
				String url = jsonObject.optString("url");
				String errMsg = jsonObject.optString("errMsg");
				mJsCallNativeFunction.htmlLoadError(url, errMsg);
			} catch (Exception e) {
			}
		}
	}


	@JavascriptInterface
	public void htmlLoadStart(String json){
		// optInt returns 0 when "timeout" is missing or cannot be read as a number, so {"url":"a"}
		// forwards ("a", 0). Parse failures and delegate exceptions are dropped silently.
		if (mJsCallNativeFunction != null){
			try {
				JSONObject jsonObject = new JSONObject(json);
				String url = jsonObject.optString("url");
				int timeOut = jsonObject.optInt("timeout");
				mJsCallNativeFunction.htmlLoadStart(url, timeOut);
			} catch (Exception e) {
			}
		}
	}



	@Override
	@JavascriptInterface
	public void requestProxy(String json){
		// Unlike most forwarders, this one catches and drops exceptions thrown by the delegate, so
		// a failing proxy call returns normally to the page.
		if(mJsCallNativeFunction != null){
			try {
				mJsCallNativeFunction.requestProxy(json);
			}catch (Exception e){

			}
		}
	}

	@JavascriptInterface
	public void getSubTitle(String data, String subTitle) {
	    // Like most methods below, this forwards the arguments unchanged when a delegate exists
	    // and otherwise does nothing. Android calls @JavascriptInterface methods on a WebView
	    // background thread, not the main thread, so the delegate call runs there.
	    if(mJsCallNativeFunction != null)
	        mJsCallNativeFunction.getSubTitle(data, subTitle);

	}


	@JavascriptInterface
	public void doMSHomework(String data) {
	    if(mJsCallNativeFunction != null)
	        mJsCallNativeFunction.doMSHomework(data);

	}


	@JavascriptInterface
	public void shareInfo(String data) {
		if(mJsCallNativeFunction != null)
			mJsCallNativeFunction.shareInfo(data);
	}

	@JavascriptInterface
	public void shareInfoTarget(String data) {
		if(mJsCallNativeFunction != null)
			mJsCallNativeFunction.shareInfoTarget(data);
	}

	@JavascriptInterface
	public void exitFromService() {
	    if(mJsCallNativeFunction != null)
	        mJsCallNativeFunction.exitFromService();

	}

	@JavascriptInterface
	public void saveDumpInfo(String data) {
	    if(mJsCallNativeFunction != null)
	        mJsCallNativeFunction.saveDumpInfo(data);
	}

	@JavascriptInterface
	public void beginhomework() {
	    if(mJsCallNativeFunction != null)
	        mJsCallNativeFunction.beginhomework();

	}


	@JavascriptInterface
	public void getImageByHtml(String data) {
	    if(mJsCallNativeFunction != null)
	        mJsCallNativeFunction.getImageByHtml(data);

	}

	@JavascriptInterface
	public void completehomework() {
	    if(mJsCallNativeFunction != null)
	        mJsCallNativeFunction.completehomework();

	}

	@JavascriptInterface
	public void getLatticeState() {
	    if(mJsCallNativeFunction != null)
	        mJsCallNativeFunction.getLatticeState();

	}

	@JavascriptInterface
	public void print_current_paper(String paperName) {
	    if(mJsCallNativeFunction != null)
	        mJsCallNativeFunction.print_current_paper(paperName);

	}

	@JavascriptInterface
	public void setBackKeyUnEnable(String enable) {
	    // The flag arrives as a String and is passed as is; no conversion to boolean happens here.
	    if(mJsCallNativeFunction != null)
	        mJsCallNativeFunction.setBackKeyUnEnable(enable);

	}


	@JavascriptInterface
	public void getShareData(String data5minute, String startTime, String endTime, String title) {
	    // The four strings are forwarded in the same order they arrive from JS, with no parsing or
	    // validation.
	    if(mJsCallNativeFunction != null)
	        mJsCallNativeFunction.getShareData(data5minute, startTime, endTime, title);

	}

	@Override
	@JavascriptInterface
	public void showLoading(String visible) {
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.showLoading(visible);
		}

	}

	@Override
	@JavascriptInterface
	public void closeLoading(String readCardUrl){
		if(mJsCallNativeFunction != null){
			mJsCallNativeFunction.closeLoading(readCardUrl);
		}
	}

	@JavascriptInterface
	public void saveImageToDisk(String url) {
	    if(mJsCallNativeFunction != null)
	        mJsCallNativeFunction.saveImageToDisk(url);

	}

	@Override
	@JavascriptInterface
	public void showToast(String text) {
	    if(mJsCallNativeFunction != null)
	        mJsCallNativeFunction.showToast(text);
	}


	@Override
	@JavascriptInterface
	public void innerJump(String jsonString){
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.innerJump(jsonString);
		}
	}

	@Override
	@JavascriptInterface
	public void openLiveStream(String extermalUrl) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.openLiveStream(extermalUrl);
		}
	}

	@Override
	@JavascriptInterface
	public void showVoicePanel(String json) {

		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.showVoicePanel(json);
		}
	}

	@Override
	@JavascriptInterface
	public String isExistApp(String packageName) {
		// Without a delegate the page receives "" rather than null. Otherwise it gets whatever the
		// delegate returns.
		String result = "";
		if(mJsCallNativeFunction != null) {
			result = mJsCallNativeFunction.isExistApp(packageName);
		}

		return result;
	}

	@Override
	@JavascriptInterface
	public void openApp(String packageInfo) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.openApp(packageInfo);
		}
	}

	@Override
	@JavascriptInterface
	public void showPhotoBrowser(String json) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.showPhotoBrowser(json);
		}
	}

	@Override
	@JavascriptInterface
	public void oralStartRecord(String json) {

		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.oralStartRecord(json);
		}
	}

@Override
@JavascriptInterface
	public void oralStopRecord(String json) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.oralStopRecord(json);
		}
	}

@Override
@JavascriptInterface
	public void oralCancelRecord(String json) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.oralCancelRecord(json);
		}
	}

	@Override
	@JavascriptInterface
	public String oralGetLocalRecord(String json) {
		// Without a delegate the page receives null here, whereas the localStorage methods and
		// memoryGet return "".
		if(mJsCallNativeFunction != null) {
			return mJsCallNativeFunction.oralGetLocalRecord(json);
		}
		return null;
	}

	@Override
	@JavascriptInterface
	public void oralStartPlayback(String json) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.oralStartPlayback(json);
		}
	}

	@Override
	@JavascriptInterface
	public void oralStopPlayback(String json) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.oralStopPlayback(json);
		}
	}

	@Override
	@JavascriptInterface
	public void openBrowser(String url) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.openBrowser(url);
		}
	}

	@Override
	@JavascriptInterface
	public void closeVideo(String data) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.closeVideo(data);
		}
	}


	@Override
	@JavascriptInterface
	public void showTakePhoto(String data){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.showTakePhoto(data);
		}
	}


	@Override
	@JavascriptInterface
	public void disMissView() {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.disMissView();
		}
	}


	@Override
	@JavascriptInterface
	public void playerVideo(String url) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.playerVideo(url);
		}
	}


	@Override
	@JavascriptInterface
	public void timeStatistics(String url) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.timeStatistics(url);
		}
	}


	@JavascriptInterface
	public void showLoadingView(String data) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.showLoadingView(data);
		}
	}

	@JavascriptInterface
	public void questionSolveForHelp() {
		try {
			// A no-argument join point, so the closure state is just {this, point}, matching
			// AjcClosure1's reads of index 0 and 1. The delegate call itself happens in
			// questionSolveForHelp_aroundBody0.
			JoinPoint point = Factory.makeJP(questionSolveForHelpStaticPart, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, point};
			aspect.aroundJoinPoint(new CommonJsCallNativeInterface$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}


	@JavascriptInterface
	public void questionNotSolveForHelp() {
		try {
			// Same wrapping as questionSolveForHelp; AjcClosure3 unpacks {this, point} and calls
			// questionNotSolveForHelp_aroundBody2.
			JoinPoint point = Factory.makeJP(questionNotSolveForHelpStaticPart, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, point};
			aspect.aroundJoinPoint(new CommonJsCallNativeInterface$AjcClosure3(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@JavascriptInterface
	public void setAudioParams(String data) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.setAudioParams(data);
		}
	}

	@JavascriptInterface
	public void threePartyAuth(String data) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.threePartyAuth(data);
		}
	}

	@JavascriptInterface
	public void startRecord(String data,String voiceType,boolean isUploadForTest) {
		// The boolean arrives as a primitive from JS and is forwarded with both strings, in the
		// same order.
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.startRecord(data,voiceType,isUploadForTest);
		}
	}

	@JavascriptInterface
	public void stopRecord(String data) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.stopRecord(data);
		}
	}

	@JavascriptInterface
	public void severityError(String data){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.severityError(data);
		}
	}


	@JavascriptInterface
	public void homeworkHTMLLoaded(){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.homeworkHTMLLoaded();
		}
	}

	@JavascriptInterface
	public void goHome(){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.goHome();
		}
	}

	@JavascriptInterface
	public void playRecord(String data){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.playRecord(data);
		}
	}

	@JavascriptInterface
	public void isCanShowDialog(){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.isCanShowDialog();
		}
	}

	@JavascriptInterface
	public void jumpToCustomService(String data){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.jumpToCustomService(data);
		}
	}

	@JavascriptInterface
	public void getParameterFromCustomService(String data1, String data2, String data3){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.getParameterFromCustomService(data1, data2, data3);
		}
	}

	@JavascriptInterface
	public void setCloseBtnVisible(String isVisible){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.setCloseBtnVisible(isVisible);
		}
	}

	@Override
	@JavascriptInterface
	public void setInitParams(String json){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.setInitParams(json);
		}
	}

	@Override
	@JavascriptInterface
	public String getInitParams(){
		// Returns null when no delegate is set, not an empty string.
		if (mJsCallNativeFunction != null){
			return mJsCallNativeFunction.getInitParams();
		}
		return null;
	}

	@Override
	@JavascriptInterface
	public void uploadImageCloud(String json){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.uploadImageCloud(json);
		}
	}

	@Override
	@JavascriptInterface
	public void uploadFileCloud(String json){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.uploadFileCloud(json);
		}
	}

	@JavascriptInterface
	public void payOrder(String payInfo){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.payOrder(payInfo);
		}
	}


	@Override
	@JavascriptInterface
	public void updateTitle(String title, String left_name, String right_name){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.updateTitle(title, left_name, right_name);
		}
	}

	@Override
	@JavascriptInterface
	public String getAppIsLogin(){
		// Without a delegate the page gets null, unlike the localStorage methods that follow.
		if (mJsCallNativeFunction != null){
			return mJsCallNativeFunction.getAppIsLogin();
		}
		return null;
	}

	@JavascriptInterface
	public void notifyH5NetworkError(){
		if (this.mJsCallNativeFunction != null){
			this.mJsCallNativeFunction.notifyH5NetworkError();
		}
	}

	@Override
	@JavascriptInterface
	public String localStorageSet(String json){
		// Each of the four localStorage methods returns "" when no delegate is set. An absent
		// delegate therefore looks to the page like an empty string result.
		if (this.mJsCallNativeFunction != null){
			return this.mJsCallNativeFunction.localStorageSet(json);
		}
		return "";
	}
	@Override
	@JavascriptInterface
	public String localStorageGet(String json){
		if (this.mJsCallNativeFunction != null){
			return this.mJsCallNativeFunction.localStorageGet(json);
		}
		return "";
	}
	@Override
	@JavascriptInterface
	public String localStorageRemove(String json){
		if (this.mJsCallNativeFunction != null){
			return this.mJsCallNativeFunction.localStorageRemove(json);
		}
		return "";
	}
	@Override
	@JavascriptInterface
	public String localStorageClear(String json){
		if (this.mJsCallNativeFunction != null){
			return this.mJsCallNativeFunction.localStorageClear(json);
		}
		return "";
	}

	@Override
	public void takeCanvasPanel(String json){
		if (this.mJsCallNativeFunction != null){
			this.mJsCallNativeFunction.takeCanvasPanel(json);
		}
	}

	@Override
	@JavascriptInterface
	public void log_b(String random, String log){
		// Reads the field once into a local typed as IBaseJsCallNativeFuntion. The delegate type
		// is assignable to it, so log_b resolves through that interface.
		IBaseJsCallNativeFuntion jsCallNativeFunction = mJsCallNativeFunction;
		if (jsCallNativeFunction != null){
			jsCallNativeFunction.log_b(random, log);
		}
	}

	@Override
	public void send2Native(String json){


	}

	@Override
	public void send2Server(String json){

	}


	@Override
	@JavascriptInterface
	public void redirectLogin(String json){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.redirectLogin(json);
		}
	}

	@JavascriptInterface
	public void refreshState(String json){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.refreshState(json);
		}
	}



	@Override
	@JavascriptInterface
	public void openSecondWebview(String jsonInfo){
		try {
			// The closure state {this, jsonInfo, point} must match AjcClosure15's indexes 0 to 2.
			// Reordering these entries would make its casts fail.
			JoinPoint point = Factory.makeJP(openSecondWebviewStaticPart, this, this, jsonInfo);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, jsonInfo, point};
			aspect.aroundJoinPoint(new CommonJsCallNativeInterface$AjcClosure15(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}


	@Override
	@JavascriptInterface
	public void playAudioControl(String json){
		try {
			// AjcClosure13 unpacks {this, json, point}. The delegate call in
			// playAudioControl_aroundBody12 goes through the IMultiPlay1Interface view of the
			// delegate.
			JoinPoint point = Factory.makeJP(playAudioControlStaticPart, this, this, json);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, json, point};
			aspect.aroundJoinPoint(new CommonJsCallNativeInterface$AjcClosure13(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}


	@Override
	@JavascriptInterface
	public void unregisterCallBackFunction(String json){
		try {
			// Wrapped through AjcClosure11; the JSON travels as the second state entry into
			// unregisterCallBackFunction_aroundBody10.
			JoinPoint point = Factory.makeJP(unregisterCallBackFunctionStaticPart, this, this, json);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, json, point};
			aspect.aroundJoinPoint(new CommonJsCallNativeInterface$AjcClosure11(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	@JavascriptInterface
	public void registerCallBackFunction(String json){
		try {
			// Wrapped through AjcClosure9; registerCallBackFunction_aroundBody8 receives the JSON
			// as its functionName parameter.
			JoinPoint point = Factory.makeJP(registerCallBackFunctionStaticPart, this, this, json);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, json, point};
			aspect.aroundJoinPoint(new CommonJsCallNativeInterface$AjcClosure9(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}


	@Override
	@JavascriptInterface
	public void playAudio(String json){
		// Logs the raw payload under the tag "Player" before forwarding. The delegate is used
		// through its IPlay1Interface view.
		YrLogger.d("Player","url--------------->"+json);
		IPlay1Interface iPlayAudio = mJsCallNativeFunction;
	    if (iPlayAudio != null){
	    	iPlayAudio.playAudio(json);
	    }
	}


	@Override
	@JavascriptInterface
	public void stopAudio(String json){
		// Logs the payload with the same tag and format as playAudio, so starts and stops
		// interleave in one log stream.
		YrLogger.d("Player","url--------------->"+json);

		IPlay1Interface iPlayAudio = mJsCallNativeFunction;
	    if (iPlayAudio != null){
	    	iPlayAudio.stopAudio(json);
	    }
	}


    @Override
    @JavascriptInterface
    public void loadAudio(String json){
        IPlay1Interface iPlayAudio = mJsCallNativeFunction;
        if (iPlayAudio != null){
            iPlayAudio.loadAudio(json);
        }
    }


    @Override
    @JavascriptInterface
    public void setAudioVolume(String json,float voice){
        // The float is converted from the JS number and passed on as is, with no range check here.
        IPlay1Interface iPlayAudio = mJsCallNativeFunction;
        if (iPlayAudio != null){
            iPlayAudio.setAudioVolume(json,voice);
        }
    }


    @Override
    @JavascriptInterface
    public void seekAudio(String json,float position){
        // The position is forwarded unchecked; negative or out-of-range values reach the delegate
        // as given.
        IPlay1Interface iPlayAudio = mJsCallNativeFunction;
        if (iPlayAudio != null){
        	iPlayAudio.seekAudio(json,position);
        }
    }


    @Override
    @JavascriptInterface
    public void pauseAudio(String json){
        IPlay1Interface iPlayAudio = mJsCallNativeFunction;
        if (iPlayAudio != null){
            iPlayAudio.pauseAudio(json);
        }
    }


	@Override
	@JavascriptInterface
	public void pauseVideo(String json){
		// The delegate is read once into a base-interface local, and that same reference is
		// null-checked and called.
		IBaseJsCallNativeFuntion interfaces = mJsCallNativeFunction;
		if (interfaces != null){
			interfaces.pauseVideo(json);
		}
	}

	@Override
	@JavascriptInterface
	public void takeVideo(String json){
		IBaseJsCallNativeFuntion interfaces = mJsCallNativeFunction;
		if (interfaces != null){
			interfaces.takeVideo(json);
		}
	}

	@Override
	@JavascriptInterface
	public void goHome(String json){
		// Overload of the no-argument goHome. This one forwards the JSON to the delegate's
		// goHome(String).
		IBaseJsCallNativeFuntion homeFuntion = mJsCallNativeFunction;
		if (homeFuntion != null){
			homeFuntion.goHome(json);
		}
	}

	@JavascriptInterface
	public void setTopBarInfo(String jsonInfo) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.setTopBarInfo(jsonInfo);
		}
	}


	@JavascriptInterface
	public void setTopBarRightItems(String jsonInfo) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.setTopBarRightItems(jsonInfo);
		}
	}

	@Override
	@JavascriptInterface
	public void setWebViewGoBack(String json) {
		if(mJsCallNativeFunction != null) {
			mJsCallNativeFunction.setWebViewGoBack(json);
		}
	}


	@Override
	@JavascriptInterface
	public void externalConfig(String data) {
		try {
			// The join point and the closure state both carry data. AjcClosure5 then passes it to
			// externalConfig_aroundBody4.
			JoinPoint point = Factory.makeJP(externalConfigStaticPart, this, this, data);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, data, point};
			aspect.aroundJoinPoint(new CommonJsCallNativeInterface$AjcClosure5(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}




	@Override
	@JavascriptInterface
	public void openRoute(String json){
		if (this.mJsCallNativeFunction != null){
			this.mJsCallNativeFunction.openRoute(json);
		}
	}

	@Override
	@JavascriptInterface
	public void pageQueueQuit(){
		if (this.mJsCallNativeFunction != null){
			this.mJsCallNativeFunction.pageQueueQuit();
		}
	}

	@Override
	@JavascriptInterface
	public void pageQueueNew(String json){
		if (this.mJsCallNativeFunction != null){
			this.mJsCallNativeFunction.pageQueueNew(json);
		}
	}

	@Override
	@JavascriptInterface
	public void pageQueueBack(String json){
		if (this.mJsCallNativeFunction != null){
			this.mJsCallNativeFunction.pageQueueBack(json);
		}

	}

	@Override
	@JavascriptInterface
	public void pageQueueRefresh(String json){
		// Reads the field once into a base-interface local, so the null check and the call use the
		// same reference.
		IBaseJsCallNativeFuntion baseCallNativeFuntionInterface = mJsCallNativeFunction;
		if (baseCallNativeFuntionInterface != null){
			baseCallNativeFuntionInterface.pageQueueRefresh(json);
		}
	}


	@Override
	@JavascriptInterface
	public void memorySet(final String json){
		// The final parameter has no effect on behaviour here; the JSON is forwarded unchanged.
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.memorySet(json);
		}
	}

	@Override
	@JavascriptInterface
	public String memoryGet(final String json){
		// Returns "" when no delegate is set, matching the localStorage getters rather than
		// getInitParams.
		if (mJsCallNativeFunction != null){
			return mJsCallNativeFunction.memoryGet(json);
		}
		return "";
	}

	@JavascriptInterface
	public void nativeNeedInfo(String needInfoType){
		if (mJsCallNativeFunction != null){
			mJsCallNativeFunction.nativeNeedInfo(needInfoType);
		}
	}


	@Override
	@JavascriptInterface
	public void setScreenOrientation(String data) {
		try {
			// Wrapped through AjcClosure19, which casts the state back and calls
			// setScreenOrientation_aroundBody18.
			JoinPoint point = Factory.makeJP(setScreenOrientationStaticPart, this, this, data);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, data, point};
			aspect.aroundJoinPoint(new CommonJsCallNativeInterface$AjcClosure19(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	public void setLongLinkConnection(String data) {
		try {
			// Same wrapping pattern, through AjcClosure21 and setLongLinkConnection_aroundBody20.
			JoinPoint point = Factory.makeJP(setLongLinkConnectionStaticPart, this, this, data);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, data, point};
			aspect.aroundJoinPoint(new CommonJsCallNativeInterface$AjcClosure21(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@JavascriptInterface
	public void getLocation() {
		try {
			// A no-argument join point. AjcClosure7 unpacks {this, point} and calls
			// getLocation_aroundBody6.
			JoinPoint point = Factory.makeJP(getLocationStaticPart, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, point};
			aspect.aroundJoinPoint(new CommonJsCallNativeInterface$AjcClosure7(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	@JavascriptInterface
	public void setCanGoBack(){
		if (mJsCallNativeFunction != null){
			this.mJsCallNativeFunction.setCanGoBack();
		}
	}

	@JavascriptInterface
	public void sendNotification(int priority) {
		try {
			// The int is boxed with Conversions.intObject for both the join-point arguments and
			// the closure state. AjcClosure17 unboxes it with Conversions.intValue before calling
			// sendNotification_aroundBody16.
			JoinPoint point = Factory.makeJP(sendNotificationStaticPart, this, this, Conversions.intObject(priority));
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, Conversions.intObject(priority), point};
			aspect.aroundJoinPoint(new CommonJsCallNativeInterface$AjcClosure17(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

    @JavascriptInterface
    public void quitHomework(boolean isAnswered, boolean isAutoSkip) {

    	// Both booleans are forwarded in their JS order, with no combination or checking here.
    	if(mJsCallNativeFunction != null)
    	    mJsCallNativeFunction.quitHomework(isAnswered, isAutoSkip);

    }
    @JavascriptInterface
    public void setHandWritingInfo(String handwritingInfo) {

    	if(mJsCallNativeFunction != null)
    	    mJsCallNativeFunction.setHandWritingInfo(handwritingInfo);

    }

    @JavascriptInterface
    public void showHandWritingPanel(String json) {
    	if(mJsCallNativeFunction != null)
    	    mJsCallNativeFunction.showHandWritingPanel(json);
    }

    @JavascriptInterface
    public void setSettingSwitch(String isAvoidLoseHomework){
    	if (mJsCallNativeFunction != null){
    		mJsCallNativeFunction.setSettingSwitch(isAvoidLoseHomework);
		}
	}

    @JavascriptInterface
    public void newbieGuide(String newbieGuide){
        if (mJsCallNativeFunction != null) {
            // Forwards to setNewbieGuide, so the JS-facing name differs from the delegate method's
            // name.
            mJsCallNativeFunction.setNewbieGuide(newbieGuide);
        }
    }

    @JavascriptInterface
    public void openFairylandPage(String chooseFlag) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openFairylandPage(chooseFlag);

        }
    }

    @JavascriptInterface
    public void oralScoreTimeout() {
    	if(mJsCallNativeFunction != null){
    		// Treated as a record cancel with an empty payload, so the delegate's oralCancelRecord
    		// sees "" rather than any JSON from the page.
    		mJsCallNativeFunction.oralCancelRecord("");
		}

	}

    @JavascriptInterface
    public void openOtherApp(String info) {
    	if(mJsCallNativeFunction != null)
            mJsCallNativeFunction.openOtherApp(info);

	}

	/**
	 * Runs only when the around advice proceeds through AjcClosure1. Being static, it reads the
	 * delegate from the passed instance, and the JoinPoint parameter is not used in the body.
	 */
	static final void questionSolveForHelp_aroundBody0(CommonJsCallNativeInterface nativeInterface, JoinPoint joinPoint) {
		IJsCallNativeFunctionInterface iJsCallNativeFunctionInterface = nativeInterface.mJsCallNativeFunction;
		if (iJsCallNativeFunctionInterface != null) {
			iJsCallNativeFunctionInterface.questionSolveForHelp();
		}
	}

	static final void questionNotSolveForHelp_aroundBody2(CommonJsCallNativeInterface nativeInterface, JoinPoint joinPoint) {
		IJsCallNativeFunctionInterface iJsCallNativeFunctionInterface = nativeInterface.mJsCallNativeFunction;
		if (iJsCallNativeFunctionInterface != null) {
			iJsCallNativeFunctionInterface.questionNotSolveForHelp();
		}
	}

	/**
	 * Reached through AjcClosure5 with the original data string. It keeps the same null-delegate
	 * skip as the plain forwarders.
	 */
	static final void externalConfig_aroundBody4(CommonJsCallNativeInterface nativeInterface, String data, JoinPoint joinPoint) {
		IBaseJsCallNativeFuntion interfaces = nativeInterface.mJsCallNativeFunction;
		if (interfaces != null) {
			interfaces.externalConfig(data);
		}
	}

	static final void getLocation_aroundBody6(CommonJsCallNativeInterface nativeInterface, JoinPoint joinPoint) {
		IJsCallNativeFunctionInterface iJsCallNativeFunctionInterface = nativeInterface.mJsCallNativeFunction;
		if (iJsCallNativeFunctionInterface != null) {
			iJsCallNativeFunctionInterface.getLocation();
		}
	}

	/**
	 * Receives the JSON passed to registerCallBackFunction and forwards it unchanged.
	 */
	static final void registerCallBackFunction_aroundBody8(CommonJsCallNativeInterface nativeInterface, String functionName, JoinPoint joinPoint) {
		IBaseJsCallNativeFuntion interfaces = nativeInterface.mJsCallNativeFunction;
		if (interfaces != null) {
			interfaces.registerCallBackFunction(functionName);
		}
	}

	static final void unregisterCallBackFunction_aroundBody10(CommonJsCallNativeInterface nativeInterface, String functionName, JoinPoint joinPoint) {
		IBaseJsCallNativeFuntion interfaces = nativeInterface.mJsCallNativeFunction;
		if (interfaces != null) {
			interfaces.unregisterCallBackFunction(functionName);
		}
	}

	static final void playAudioControl_aroundBody12(CommonJsCallNativeInterface nativeInterface, String data, JoinPoint joinPoint) {
		// The delegate is typed here as IMultiPlay1Interface, which is where playAudioControl is
		// declared from this class's point of view.
		IMultiPlay1Interface iMultiPlay = nativeInterface.mJsCallNativeFunction;
		if (iMultiPlay != null) {
			iMultiPlay.playAudioControl(data);
		}
	}

	static final void openSecondWebview_aroundBody14(CommonJsCallNativeInterface nativeInterface, String data, JoinPoint joinPoint) {
		IBaseJsCallNativeFuntion interfaces = nativeInterface.mJsCallNativeFunction;
		if (interfaces != null) {
			interfaces.openSecondWebview(data);
		}
	}

	/**
	 * Receives the unboxed int from AjcClosure17 and forwards it as priority.
	 */
	static final void sendNotification_aroundBody16(CommonJsCallNativeInterface nativeInterface, int priority, JoinPoint joinPoint) {
		IJsCallNativeFunctionInterface iJsCallNativeFunctionInterface = nativeInterface.mJsCallNativeFunction;
		if (iJsCallNativeFunctionInterface != null) {
			iJsCallNativeFunctionInterface.sendNotification(priority);
		}
	}

	static final void setScreenOrientation_aroundBody18(CommonJsCallNativeInterface nativeInterface, String data, JoinPoint joinPoint) {
		IBaseJsCallNativeFuntion interfaces = nativeInterface.mJsCallNativeFunction;
		if (interfaces != null) {
			interfaces.setScreenOrientation(data);
		}
	}

	static final void setLongLinkConnection_aroundBody20(CommonJsCallNativeInterface nativeInterface, String data, JoinPoint joinPoint) {
	}

	static final void commonJs_aroundBody22(CommonJsCallNativeInterface nativeInterface, String json, JoinPoint joinPoint) {
	}

	// 不经包装直接抛出切面执行中产生的异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T has no bound at the call sites, so it is inferred as an unchecked type and callers
		// need no throws clause. The erased cast performs no runtime check and cannot fail.
		throw (T) thrown;
	}

	static {
		// The factory is bound to this class and builds each method-execution static part from a
		// string signature: modifiers "1" (public), name, declaring type, parameter types,
		// parameter names, exceptions and return type. Class initialization sets all of these
		// before any wrapped method can run.
		Factory factory = new Factory("CommonJsCallNativeInterface.java", CommonJsCallNativeInterface.class);
		questionSolveForHelpStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "questionSolveForHelp", "com.Vellavio.mobile.homework.middle.webview.CommonJsCallNativeInterface", "", "", "", "void"), 156);
		questionNotSolveForHelpStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "questionNotSolveForHelp", "com.Vellavio.mobile.homework.middle.webview.CommonJsCallNativeInterface", "", "", "", "void"), 164);
		externalConfigStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "externalConfig", "com.Vellavio.mobile.homework.middle.webview.CommonJsCallNativeInterface", "java.lang.String", "json", "", "void"), 368);
		getLocationStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getLocation", "com.Vellavio.mobile.homework.middle.webview.CommonJsCallNativeInterface", "", "", "", "void"), 479);
		registerCallBackFunctionStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "registerCallBackFunction", "com.Vellavio.mobile.homework.middle.webview.CommonJsCallNativeInterface", "java.lang.String", "json", "", "void"), 518);
		unregisterCallBackFunctionStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "unregisterCallBackFunction", "com.Vellavio.mobile.homework.middle.webview.CommonJsCallNativeInterface", "java.lang.String", "json", "", "void"), 526);
		playAudioControlStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "playAudioControl", "com.Vellavio.mobile.homework.middle.webview.CommonJsCallNativeInterface", "java.lang.String", "json", "", "void"), 542);
		openSecondWebviewStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "openSecondWebview", "com.Vellavio.mobile.homework.middle.webview.CommonJsCallNativeInterface", "java.lang.String", "jsonInfo", "", "void"), 550);
		sendNotificationStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "sendNotification", "com.Vellavio.mobile.homework.middle.webview.CommonJsCallNativeInterface", "int", "notificationId", "", "void"), 670);
		setScreenOrientationStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setScreenOrientation", "com.Vellavio.mobile.homework.middle.webview.CommonJsCallNativeInterface", "java.lang.String", "json", "", "void"), 727);
		setLongLinkConnectionStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setLongLinkConnection", "com.Vellavio.mobile.homework.middle.webview.CommonJsCallNativeInterface", "java.lang.String", "s", "", "void"), 874);
		commonJsStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "commonJs", "com.Vellavio.mobile.homework.middle.webview.CommonJsCallNativeInterface", "java.lang.String", "s", "", "void"), 879);
	}


}
