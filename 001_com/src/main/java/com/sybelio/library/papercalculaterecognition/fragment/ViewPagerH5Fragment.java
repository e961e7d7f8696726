/*
 * Shows one recognised paper-arithmetic result inside a web page, one instance per pager page. The
 * host sets the result, key point, path, index and related values through the setters before the
 * view is built. onViewCreated then collects the answers of the form whose key point matches,
 * packs them with the other values into jsParams, and attaches either a WebView from
 * WebViewManager for this index or a newly loaded fallbackWebView. Messages from jsLoadSucceed or
 * from event 77038 are routed by their "type" field: "0" pushes jsParams into the page, "1" sends
 * event 77029, and "2" opens a course web page. Listeners for events 77030 and 77038 are added in
 * onCreateView and removed in onDestroy.
 */
package com.sybelio.library.papercalculaterecognition.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.bean.OcrMentalImageDetailBean;
import com.sybelio.library.papercalculaterecognition.manager.H5CallNativeFunctionInterface;
import com.sybelio.library.framgent.trigger.JsCustomEventMessage;
import com.sybelio.library.papercalculaterecognition.manager.OrcNativeCallJsFunctionName;
import com.sybelio.library.papercalculaterecognition.manager.OrcjsCallNativeFunctionInterface;
import com.sybelio.library.papercalculaterecognition.manager.PaperOpenActivityManager;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.manager.WebViewManager;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.library.papercalculaterecognition.view.OrcWebView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.NativeCallJsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewPagerH5Fragment extends Fragment implements OrcjsCallNativeFunctionInterface, View.OnClickListener,
        EventCenterManager.OnHandleEventListener {
    private RelativeLayout closeLayout;
    private TextView progressView;
    private OrcWebView webView;
    private ViewGroup webViewGroup;
    private OcrMentalImageDetailBean orcResult;
    private String path;
    private JSONObject result;
    private JSONObject analysisList;
    /**
     * Maps an answer text to its analysis JSON. It can be replaced by setQuestionMap, including
     * with null, which is why getQuestionMapResult checks for null.
     */
    private HashMap<String, JSONObject> questionMap = new HashMap<>();
    private int answerCount;
    private String keyPoint;
    /**
     * Holds one more than the value given to setIndex. It is the key passed to WebViewManager and
     * the "index" value sent to the page.
     */
    private int index;
    /**
     * Set by setUserVisibleHint. For event 77038 it limits types "1" and "2" to the visible page,
     * while type "0" is handled by every page.
     */
    protected boolean visibleToUser;
    private String sendError = "0";
    private String answerErrorCode;
    private String answerErrorMessage;
    /**
     * Copied from the matching form. In statistics, 0 is reported as "0" and any other value as
     * "3".
     */
    private int judge;
    private int srvType;
    private String firstAnswerId;
    private JSONArray answers;
    /**
     * Built in onViewCreated only when orcResult was set. While it is null, h5PutData sends
     * nothing.
     */
    private JSONObject jsParams;
    /**
     * Used in place of webView in every JavaScript call whenever webView is null.
     */
    private OrcWebView fallbackWebView;
    /**
     * Defaults to true. When false, onViewCreated skips the page-view statistics event.
     */
    private boolean orcActivity = true;

    /**
     * Returns the stored analysis for ID, or a new empty JSONObject when the map or the entry is
     * missing. Callers can therefore call toString or optString on the result without a null
     * check. For example, an ID that is not a key in the map gives "{}".
     */
    public JSONObject getQuestionMapResult(String ID) {
        if (questionMap == null) {
            return new JSONObject();
        }
        JSONObject result = questionMap.get(ID);
        return result == null ? new JSONObject() : result;
    }

    /**
     * Reads the message's "params" field as a second JSON string, takes initParams, url,
     * orientation and useNewCore from it, and opens the web view activity. If "params" is missing,
     * optString gives an empty string, so new JSONObject throws JSONException; both callers catch
     * it.
     */
    public void h5Course(JSONObject jsonObject) throws JSONException {
        // getActivity is null when the fragment is not attached, so nothing is logged or opened in
        // that case.
        if (!isAdded()) {
            return;
        }
        StatisticUtil.onEventInfo("m_8o2ojuWph8", "o_gAg4l0rRgR");
        String params = jsonObject.optString("params");
        JSONObject mJson = new JSONObject(params);
        String initParams = mJson.optString("initParams");
        String url = mJson.optString("url");
        String orientation = mJson.optString("orientation");
        String useNewCore = mJson.optString("useNewCore");
        PaperOpenActivityManager.getInstance().startWebViewActivity(getActivity(), url, initParams, orientation,
                useNewCore);
    }

    /**
     * Sends event 77029 with this page's keyPoint so the listener can tell which page reported the
     * error, then logs the click with the judge flag.
     */
    public void h5Fault() {
        if (!isAdded()) {
            return;
        }
        //按钮错误提现
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77029, keyPoint));
        StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_resultlayer_error_click", judge == 0 ? "0" : "3");
    }

    /**
     * Pushes jsParams into the page. The call is posted to the UI thread because WebView methods
     * must run there, whatever thread called this method.
     */
    public void h5PutData() {
        if (jsParams != null) {
            if (!isAdded()) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // jsParams is wrapped as the single argument of the
                    // "paperArithmeticResultCallBack" trigger event and dispatched through
                    // dispatchEventFunction.
                    JsCustomEventMessage jsMsg = JsCustomEventMessage.buildTriggerEvent(
                            "paperArithmeticResultCallBack", new Object[]{jsParams});
                    NativeCallJsUtils.invokeJsFunction(webView == null ? fallbackWebView : webView, OrcNativeCallJsFunctionName.dispatchEventFunction, new Object[]{jsMsg});
                }
            });
        }
    }

    /**
     * Only affects statistics when called before onViewCreated runs.
     */
    public void isOrcActivity(boolean orc) {
        orcActivity = orc;
    }

    /**
     * Parses message and dispatches on its "type" field. Unlike the 77038 path, there is no
     * visibility check here. Unknown types are ignored, and malformed JSON is only printed.
     * loadWebView calls this with {"type":"0"} to push data into a reused WebView.
     */
    @Override
    public void jsLoadSucceed(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String type = jsonObject.optString("type");
            if (Utils.isStringEquals(type, "0")) {
                h5PutData();
            } else if (Utils.isStringEquals(type, "1")) {
                h5Fault();
            } else if (Utils.isStringEquals(type, "2")) {
                h5Course(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the close button sends event 77027. The tracking call at the end runs for every
        // click.
        int id = v.getId();
        if (R.id.bottom_close == id) {
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77027));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here pairs with unregistering in onDestroy.
        View mView = inflater.inflate(R.layout.fragment_h5viewpager_page, container, false);
        registerEventListeners();
        // The cast requires the layout's webview_group to be a LinearLayout.
        webViewGroup = (LinearLayout) mView.findViewById(R.id.webview_group);
        closeLayout = mView.findViewById(R.id.bottom_close);
        ImageView imageView = mView.findViewById(R.id.iv_close);
        SampleToolsManager.getInstance().setBackGround(imageView, R.drawable.bottom_close, R.drawable.bottom_close_yqx);
        progressView = mView.findViewById(R.id.tv_progress);
        closeLayout.setOnClickListener(this);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventListeners();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        switch (message.mEvent) {
            case 77030://显示指定面板
                String keyPoint = (String) message.mObject;
                // Only the page whose keyPoint equals the event's string reacts. It sends
                // {"type":"0","action":"1"} to the page as "paperArithmeticToH5CallBack".
                if (this.keyPoint.equals(keyPoint)) {
                    final JSONObject object = new JSONObject();
                    try {
                        object.put("type", "0");
                        object.put("action", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The JavaScript call must run on the UI thread, like the one in h5PutData.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            JsCustomEventMessage jsMsg = JsCustomEventMessage.buildTriggerEvent(
                                    "paperArithmeticToH5CallBack", new Object[]{object});
                            NativeCallJsUtils.invokeJsFunction(webView == null ? fallbackWebView : webView,
                                    OrcNativeCallJsFunctionName.dispatchEventFunction, new Object[]{jsMsg});
                        }
                    });
                }
                break;
            case 77038:
                // The payload is a JSON string with the same "type" values as jsLoadSucceed. Type
                // "0" refreshes every page, and types "1" and "2" act only on the visible one.
                String jsonStr = (String) message.mObject;
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String type = jsonObject.optString("type");
                    if (Utils.isStringEquals(type, "0")) {
                        h5PutData();
                    }
                    if (visibleToUser) {
                        if (Utils.isStringEquals(type, "1")) {
                            h5Fault();
                        } else if (Utils.isStringEquals(type, "2")) {
                            h5Course(jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressView.setVisibility(View.GONE);
        // Without orcResult, jsParams stays null and the page receives no data, but the web view
        // is still loaded.
        if (orcResult != null) {
            ArrayList<OcrMentalImageDetailBean.FormsBean> bean = orcResult.forms;
            srvType = orcResult.srvType;
            answers = new JSONArray();
            if (bean != null) {
                // Forms with a blank keypoint get index + "ocr_f" (for example, form 2 becomes
                // "2ocr_f"), so setKeyPoint must use the same scheme for such forms. If several
                // forms match, their answers are all appended, while judge and firstAnswerId keep
                // the last match's values.
                for (int i = 0; i < bean.size(); i++) {
                    String mkeyPoint = bean.get(i).keypoint;
                    if (Utils.isStringEmpty(mkeyPoint)) {
                        mkeyPoint = i + "ocr_f";
                    }
                    if (mkeyPoint.equals(keyPoint)) {
                        List<OcrMentalImageDetailBean.FormsBean.AnswersBean> listBean = bean.get(i).answers;
                        if (listBean != null) {
                            judge = bean.get(i).judge;
                            for (int j = 0; j < listBean.size(); j++) {
                                answers.put(listBean.get(j).text);
                            }
                            // firstAnswerId is set only for srvType 0 with at least one answer,
                            // and it drives wrongAnalysis and the statistics flags.
                            if (srvType == 0 && listBean.size() > 0) {
                                firstAnswerId = listBean.get(0).text;
                            }
                        }
                    }
                }
            }
            jsParams = new JSONObject();
            try {
                // org.json's put removes the key when the value is null, so "answer", "errorCode"
                // and "errorMsg" are absent from jsParams when their values are null.
                jsParams.put("answer", result == null ? null : result);
                // For example, path "/a.jpg" with keyPoint "k1" gives "/a.jpg?keyPoint=k1".
                jsParams.put("imagePath", path + "?keyPoint=" + keyPoint);
                jsParams.put("text", answers);
                jsParams.put("judge", judge);
                jsParams.put("isSendError", sendError);
                jsParams.put("errorCode", answerErrorCode);
                jsParams.put("errorMsg", answerErrorMessage);
                jsParams.put("index", index);
                jsParams.put("imageID", "");
                jsParams.put("srvType", srvType + "");
                jsParams.put("appKey", BaseAppInfoConfig.getAppKey());
                jsParams.put("isForceFresh", false);
                jsParams.put("ver", Utils.getVersionName(getActivity()));
                // The analysis is looked up by the first answer's text. A missing entry still
                // sends an empty object.
                if (srvType == 0 && !Utils.isStringEmpty(firstAnswerId)) {
                    jsParams.put("wrongAnalysis", getQuestionMapResult(firstAnswerId));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This runs after jsParams is built, because a reused WebView gets jsParams pushed
        // immediately inside loadWebView.
        loadWebView();
        if (orcActivity) {
            // With no stored analysis, toString gives "{}", so courseId and symptom are empty and
            // both extra flags are reported as "0". An entry with a non-empty courseId reports "1"
            // for the last flag.
            JSONObject questionMapResult = getQuestionMapResult(firstAnswerId);
            String resultStr = questionMapResult.toString();
            String courseId = "";
            String symptom = "";
            if (!Utils.isStringEmpty(resultStr)) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    courseId = json.optString("courseId");
                    symptom = json.optString("symptom");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only srvType 0 reports the symptom and course flags in addition to the judge flag.
            if (srvType == 0) {
                StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_ocr_tool_resultlayer", judge == 0 ? "0" : "3", Utils.isStringEmpty(symptom) ? "0" : "1", Utils.isStringEmpty(courseId) ? "0" : "1");
            } else {
                StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_ocr_tool_resultlayer", judge == 0 ? "0" : "3");
            }
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(ViewPagerH5Fragment.this, view, savedInstanceState);
    }

    public void setAnalysisList(JSONObject analysisList) {
        this.analysisList = analysisList;
    }

    public void setAnswerErrorCode(String answerErrorCode) {
        this.answerErrorCode = answerErrorCode;
    }

    public void setAnswerErrorMessage(String answerErrorMessage) {
        this.answerErrorMessage = answerErrorMessage;
    }

    public void setAnswerList(int answerList) {
        this.answerCount = answerList;
    }

    /**
     * For example, pager position 0 is stored as 1.
     */
    public void setIndex(int index) {
        this.index = index + 1;
    }

    public void setIsSendError(String sendError) {
        this.sendError = sendError;
    }

    public void setKeyPoint(String keyPoint) {
        this.keyPoint = keyPoint;
    }

    public void setOrcResult(OcrMentalImageDetailBean orcResult) {
        this.orcResult = orcResult;
    }

    public void setQuestionMap(HashMap<String, JSONObject> questionMap) {
        this.questionMap = questionMap;
    }

    public void setResult(JSONObject result) {
        this.result = result;
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records visibility for the 77038 handler, which ignores types "1" and "2" on pages that
        // are not visible.
        if (isVisibleToUser) {
            visibleToUser = true;
        } else {
            visibleToUser = false;
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public void setmPath(String mPath) {
        this.path = mPath;
    }

    private void registerEventListeners() {
        EventCenterManager.addEventListener(77030, this);
        EventCenterManager.addEventListener(77038, this);
    }

    private void unregisterEventListeners() {
        EventCenterManager.deleteEventListener(77030, this);
        EventCenterManager.deleteEventListener(77038, this);
    }

    /**
     * Does nothing before onCreateView has set webViewGroup. A WebView taken from WebViewManager
     * for this index is added and sent jsParams at once through a type "0" message. Otherwise, a
     * new OrcWebView is created and loaded from the host plus a stored path. Its JavaScript
     * interface is built with this fragment, and no data is pushed to it here.
     */
    protected void loadWebView() {
        if (webViewGroup != null) {
            webView = WebViewManager.getIntance().getWebView(index);
            if (webView != null) {
                webViewGroup.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "0");
                    jsLoadSucceed(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String defaultValue = "/resources/apps/hwh5/homework-apps/student-app-exam/v2.5" +
                        ".0/paper-tool/index.html";
                // The same string serves as both the key and the default value under
                // "shared_preferences_set".
                String path = SharedPreferencesManager.getString("shared_preferences_set",defaultValue,defaultValue);
                fallbackWebView = new OrcWebView(getContext(), null);
                // The URL is the configured host followed by the path, passed through
                // changeWebviewHost before loading.
                fallbackWebView.loadUrl(Utils.changeWebviewHost(BaseAppInfoConfig.getHost() + path));
                fallbackWebView.addJavascriptInterface(new H5CallNativeFunctionInterface(this));
                webViewGroup.addView(fallbackWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }
}
