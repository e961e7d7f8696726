/*
 * Bridges JavaScript in a WebView to the app through methods marked @JavascriptInterface, which
 * WebView calls on its own bridge thread rather than the main thread. Most methods put their
 * string argument into a Cargo under a key and pass it, with a fixed integer code, to postMessage
 * inherited from JsObject. JsObject also received the Handler given to the constructor. Each
 * method uses a distinct code, so a receiver can tell calls apart by code alone, and this includes
 * the two go_back overloads. token and profile_info return data to the page directly, and
 * ssz_log_b sends analytics events itself.
 */
package com.galvevio.base.web.js;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.web.JsObject;
import com.galvevio.student.manager.CustomGson;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.manager.UserManager;
import com.galvevio.student.service.net.bean.GetProfileBean;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SszJsObject extends JsObject {

    /**
     * The handler is only passed up to JsObject; this class has no fields of its own.
     */
    public SszJsObject(Handler handler) {
        super(handler);
    }

    /**
     * 网页读取某张答题卡图片，callbackName为回调JS方法。
     */
    @JavascriptInterface
    public void read_answer_picture(String callbackName) {
        // The callback name is not run here; it is stored in the cargo under SECOND_ARG_ID for
        // whatever handles code 7.
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, callbackName);
        postMessage(7, cargo, null);
    }


    /**
     * 网页通知应用扫描答题卡。
     */
    @JavascriptInterface
    public void scan_answer_card(String id) {
        Cargo cargo = Cargo.obtain();
        // This is the only method that stores its argument under FIRST_ARG_ID. Every other method
        // that carries a string uses SECOND_ARG_ID, except papers_detail_url_change.
        cargo.put(WebCargoId.FIRST_ARG_ID, id);
        postMessage(0, cargo, null);
    }

    /**
     * 给网页返回当前登录用户的详情信息，用户信息为JSON对象，使用GSON工厂方法构造JSON对象；未登录时返回空字符串。
     */
    @JavascriptInterface
    public String profile_info() {//当前用户详情

        // When no user is logged in, the page gets an empty string rather than JSON, so page code
        // should check for emptiness before parsing.
        if (UserManager.getInstance().isLogin()) {
            GetProfileBean.ProfileBean profile = PersonManager.getInstance().getProfile();
            PersonManager.getInstance().setProfile(profile);
            // A Java String returned through the bridge arrives in JavaScript as a string, so the
            // page still has to parse this JSON text.
            return CustomGson.getsInstance().toJson(profile);
        } else {
            return "";
        }
    }

    /**
     * 网页获取令牌token。
     */
    @JavascriptInterface
    public String token() {//当前token
        // The token from PersonManager is returned as is; unlike profile_info, no login check is
        // made first.
        return PersonManager.getInstance().getToken();
    }

    /**
     * 网页查询图片上传状态。
     */
    @JavascriptInterface
    public void get_upload_status(String callbackName) {

        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, callbackName);
        postMessage(16, cargo, null);

    }

    /**
     * 网页通知应用取消图片上传。
     */
    @JavascriptInterface
    public void cancel_upload_answer_picture(String callbackName) {//取消
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, callbackName);
        postMessage(15, cargo, null);
    }

    /**
     * 网页通知应用试卷生成完成。
     */
    @JavascriptInterface
    public void finish_build_paper() {

        // Events that carry no argument post a null cargo, so the code alone identifies them.
        postMessage(5, null, null);

    }

    /**
     * 网页传入url，通知应用打开窗口。
     */
    @JavascriptInterface
    public void open_window(String url) {

        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, url);
        postMessage(6, cargo, null);
    }

    /**
     * 网页调用该方法，应用回退到上一个页面。
     */
    @JavascriptInterface
    public void go_back() {
        // This overload with no argument posts code 4, while go_back(String) posts code 23 with a
        // cargo, so the receiver sees them as different events.
        postMessage(4, null, null);
    }

    /**
     * 网页调用该方法，告诉应用密码找回完成。
     */
    @JavascriptInterface
    public void finish_find_pwd() {
        postMessage(2, null, null);
    }

    /**
     * 网页调用该方法，告诉应用注册完成。
     */
    @JavascriptInterface
    public void finish_register() {
        postMessage(3, null, null);
    }

    /**
     * 网页调用该方法，告诉应用网页已经加载完成。
     */
    @JavascriptInterface
    public void did_finish_loading_data() {
        postMessage(8, null, null);
    }

    /**
     * 网页调用该方法，通知应用刷新cookie。
     */
    @JavascriptInterface
    public void refresh_user_cookie(String url) {
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, url);
        postMessage(1, cargo, null);
    }

    /**
     * 网页调用该功能，通知应用打开答案卡草稿。
     */
    @JavascriptInterface
    public void open_draft() {
        postMessage(10, null, null);
    }

    /**
     * 网页通知应用试卷详情页的url发生变化。
     */
    @JavascriptInterface
    public void papers_detail_url_change(String url) {
        Cargo cargo = Cargo.obtain();
        // The url is stored under key 11, not under a WebCargoId key, so the receiver of code 26
        // has to look it up by that key.
        cargo.put(11, url);
        postMessage(26, cargo, null);
    }

    /**
     * 网页上报接口错误信息，应用统一采集
     */
    @JavascriptInterface
    public void record_api_error(String info) {
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, info);
        postMessage(14, cargo, null);
    }

    /**
     * 网页上报JS加载错误信息，应用统一采集
     */
    @JavascriptInterface
    public void webview_load_js_error(String info) {
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, info);
        postMessage(12, cargo, null);
    }
    /**
     * 网页要求原生分享H5页面
     */
    @JavascriptInterface
    public void share_webpage(String url) {
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, url);
        postMessage(11, cargo, null);
    }


    /**
     * 通知应用打开url链接的图片。
     */
    @JavascriptInterface
    public void open_image_viewer(String url) {
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, url);
        // This is the only negative message code in this bridge.
        postMessage(-1, cargo, null);
    }

    /**
     * 通知应用缩放批改答题窗口
     */
    @JavascriptInterface
    public void scale_mark_answer_window(String url) {
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, url);
        postMessage(18, cargo, null);
    }

    /**
     * 网页通知应用上传答题卡图片
     * */
    @JavascriptInterface
    public void upload_answer_picture(String objectId) {
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, objectId);
        postMessage(9, cargo, null);
    }

    /**
     * 网页通知应用删除答题卡
     * */
    @JavascriptInterface
    public void delete_answer_picture(String objectId) {
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, objectId);
        postMessage(17, cargo, null);
    }

    /**
     * 上传作业图片的方法
     * */
    @JavascriptInterface
    public void upload_learn_picture(String callbackName) {
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, callbackName);
        postMessage(20, cargo, null);
    }

    /**
     网页传入外部配置参数
     * */
    @JavascriptInterface
    public void externalConfig(String params) {
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, params);
        postMessage(22, cargo, null);
    }
    /*
   * post 新手入门启动情况
   * */
    @JavascriptInterface
    public void newbie_guide(String params) {
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, params);
        postMessage(24, cargo, null);
        cargo.release();
    }
    /*
     * 打印当前页
     * */
    @JavascriptInterface
    public void print_current_paper(String url) {
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, url);
        postMessage(25, cargo, null);
    }

    /**
     * 返回上一页
     */
    @JavascriptInterface
    public void go_back(String url) {
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, url);
        postMessage(23, cargo, null);
    }

    /**
     * 网页通知应用打开路由
     */
    @JavascriptInterface
    public void openRoute(String url) {
        Cargo cargo = Cargo.obtain();
        cargo.put(WebCargoId.SECOND_ARG_ID, url);
        postMessage(27, cargo, null);
    }

    /**
     * type为sc且param不为空时，将param交给神策实时上报
     */
    @JavascriptInterface
    public void ssz_log_b(String strJson) {
        try {
            // Malformed JSON throws a JSONException here, and it is only printed, so the page gets
            // no error back.
            JSONObject jsonObject = new JSONObject(strJson);
            // optString returns an empty string for a missing key, so a missing field falls
            // through to the check below instead of throwing.
            String keyType = jsonObject.optString("type");
            String keyParam = jsonObject.optString("param");
            // Example: {"type":"sc","param":"x"} forwards x, while {"type":"sc"} or
            // {"type":"other","param":"x"} forwards nothing. If param holds a nested object,
            // optString passes along its JSON text.
            if (!Utils.isStringEmpty(keyParam) && Utils.isStringEquals("sc", keyType)) {
                SensorsDataAPIManager.getInstance().onEventRealTimeByJs(keyParam);
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }


    /**
     * Because it is annotated, the page can call this too; it reports a fixed name instead of the
     * default Object.toString value.
     */
    @Override
    @JavascriptInterface
    public String toString() {
        return "JsObject";
    }

}
