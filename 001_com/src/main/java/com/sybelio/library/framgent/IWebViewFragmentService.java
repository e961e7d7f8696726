/*
 * Service contract that supplies the web view fragment with its host-specific pieces. These are
 * alert, loading and record-permission dialogs, the hydra web view for an activity and URL, and
 * the error view. It also covers load error, success and loading-text updates on a given view,
 * plus Zego info and a screen brightness setting.
 */
package com.sybelio.library.framgent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sybelio.service.IServiceExtend;
import com.sybelio.webkit.hydra.IHydraWebView;

import org.json.JSONObject;

public interface IWebViewFragmentService extends IServiceExtend {

    /**
     * Interface fields are implicitly public static final, so this is a shared constant.
     */
    String webviewFragmentName = "webviewFragment";

    JSONObject getZegoInfo();

    float getSettingScreenBri();

    Dialog getAlertDialog(Activity activity, String cancel, String title, View.OnClickListener oksetOnClickListener, View.OnClickListener cancelOnClickListener, boolean isCancelable, String okStr, String cancelStr);

    Dialog getLoadingDialog(Activity activity, String date) ;

    IHydraWebView getHydraWebView(Activity activity, String urlwww);

    View getErrorView();

    Dialog getRecordPermission(Context context, View.OnClickListener settingL, View.OnClickListener cancelL);

    void setLoadError(View activity, String msg, View.OnClickListener l, int top);

    void setLoadSuccess(View activity, View.OnClickListener l, int top) ;

    void setLoadingText(View activity, String text);
}
