/*
 * Hosts a hybrid page in a web view and answers the page's calls into native code: audio playback
 * and recording, file and image choosing, uploads, storage, logging, routing and a stack of page
 * fragments. onCreate reads the page arguments and lets some URL query parameters override them.
 * onViewCreated builds the web view through the subclass's createWebView and posts the first
 * loadPageUrl. Native results go back to the page through callJsFunction, mostly as
 * JsCustomEventMessage events under dispatchEventName, and are often also passed to page functions
 * registered in jsCallBackManager. The hidden and visible flags are kept in step by onStart,
 * onStop and onHiddenChanged, and they decide whether audio plays and when pause or resume events
 * are sent. Subclasses supply the web view, the container ids and the many bridge methods that
 * here only log an error.
 */
package com.sybelio.library.framgent;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.library.ajax.bridge.IJsAjaxBridgeCallBack;
import com.sybelio.library.ajax.bridge.JsAjaxBridge;
import com.sybelio.library.audioplayer1.OnPerpareLoadedListener;
import com.sybelio.library.audioplayer1.bridge.AudioPlay1Bridge;
import com.sybelio.library.audioplayer1.bridge.IAudioPlayer1BridgeCallBack;
import com.sybelio.library.framgent.bridge.TakeCanvasBridge;
import com.sybelio.library.framgent.constant.FileConstant;
import com.sybelio.library.framgent.trigger.H5ShareMemoryManager;
import com.sybelio.library.framgent.trigger.JsCallBackManager;
import com.sybelio.library.framgent.trigger.JsCustomEventMessage;
import com.sybelio.library.framgent.utils.SaveImageVideoUtils;
import com.sybelio.library.recordengine.bridge.AudioRecordBridge;
import com.sybelio.library.recordengine.bridge.IAudioRecordBridgeCallBack;
import com.sybelio.library.recordengine.bridge.IAudioRecordBridgeExtraCallBack;
import com.sybelio.library.router.YQRouter;
import com.sybelio.library.storage4h5.H5StorageBridge;
import com.sybelio.library.takevideo.bean.VideoLocalCallBackBean;
import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean;
import com.sybelio.library.takevideo.bridge.ITakeVideoBridgeCallback;
import com.sybelio.library.takevideo.bridge.TakeVideoBridge;
import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.PictureClipManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.task.Task;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.upload.interfa.IUploadCallBack;
import com.sybelio.upload.manager.UploadManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;
import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.webkit.NativeCallJsUtils;
import com.sybelio.webkit.OnLocalJsCallBack;
import com.sybelio.webkit.OnWebViewCallBack;
import com.sybelio.webkit.WebValueCallBack;
import com.sybelio.webkit.hydra.ICustomViewCallback;
import com.sybelio.webkit.hydra.IHydraWebView;
import com.sybelio.webkit.hydra.IValueCallback;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the page-to-native interface together with the listener interfaces of the player,
 * recorder, callback manager and web view. This one object is therefore passed as the callback to
 * every bridge it creates. Subclasses must implement createWebView, createFragment and both
 * container-id methods.
 */
public abstract class AbstractJsBridgeWebViewFragment extends Fragment
        implements IBaseJsCallNativeFuntion, IAudioPlayer1BridgeCallBack,
        JsCallBackManager.onCallBackFunctionListener, IAudioRecordBridgeCallBack, IAudioRecordBridgeExtraCallBack, OnLocalJsCallBack,
        OnWebViewCallBack, OnPerpareLoadedListener {

    /**
     * These JSON keys are read from the params of pageQueueNew and pageQueueBack. They differ from
     * the Bundle argument keys, such as load_url and key_params, that onCreate reads on the new
     * page.
     */
    protected static final String urlKey = "url";
    protected static final String nameKey = "name";
    protected static final String stepKey = "step";
    protected static final String indexKey = "index";
    protected static final String initParamsKey = "initParams";
    protected static final String orientationKey = "orientation";
    protected static final String useNewCoreKey = "useNewCore";
    protected static final String fullScreenKey = "fullScreen";
    protected static final String headersKey = "headers";
    protected static final String pageViewableKey = "page_viewable";
    /**
     * Default title colors, both fully opaque ARGB values. updateTitle falls back to them when the
     * page sends an empty color, an "undefined" color or one that does not parse.
     */
    protected int textColor = 0xFF000000;
    protected int backgroundColor = 0xFFFFFFFF;
    /**
     * Last known network type, where "none" means no network. NetWorkChangReceiver compares each
     * new value against it to decide whether to fire a networkChange event.
     */
    protected String netType = "none";
    protected String urlHeader = "";
    protected String orientation = "";
    /**
     * JSON text given to the page through getInitParams, where buildRequestParams adds device and
     * login fields on top. pageQueueBack, pageQueueRefresh and setLoadParams replace it.
     */
    protected String initParams = "";
    protected boolean fullScreen = false;
    /**
     * Core name passed to createWebView and, for new pages, to createFragment. It stays empty when
     * neither the new_web_core argument nor a newcore query parameter is given.
     */
    protected String newWebCore = "";
    /**
     * When false, canGoBackInWebView reports false whatever the web view history holds.
     * setWebViewGoBack sets it from the page's canBack flag, and setCanGoBack can only restore it
     * to true.
     */
    protected boolean canGoBack = true;
    /**
     * Page titles keyed by the web view URL at the moment onReceivedTitle fires. A later title for
     * the same URL replaces the earlier one.
     */
    protected Map<String, String> titleMap = new HashMap<String, String>();
    /**
     * When true, loadPageUrl passes the URL through Utils.buildUrlByDefaultParams before a GET
     * load. The POST branch does not use it.
     */
    protected boolean appendDefaultParams = true;
    /**
     * Read from the isNoNetHook argument. After a successful page load it switches on the web
     * view's URL filter.
     */
    protected boolean noNetHook;
    protected UploadManager uploadManager;
    /**
     * When non-empty, loadPageUrl sends a POST with these bytes instead of a GET, and the header
     * argument is not used.
     */
    protected String postParams;
    /**
     * Holds the page functions registered through registerCallBackFunction. Its notifyCallBack
     * calls come back into onCallBack on this fragment, and onDestroyView clears it.
     */
    public JsCallBackManager jsCallBackManager;
    public AudioPlay1Bridge audioPlayBridge;
    public AudioRecordBridge audioRecordBridge;
    protected TakeVideoBridge takeVideoBridge;
    /**
     * True while the fragment is stopped or hidden. Audio play requests that arrive in this state
     * get an immediate ended progress event and nothing plays.
     */
    public boolean hidden = false;
    /**
     * Created in onViewCreated, so every method that uses it before then must either check for
     * null or be called only after the view exists.
     */
    public IHydraWebView webView;
    /**
     * The URL of the page to load. loadPageUrl rewrites it to an absolute URL, and loadUrlRunnable
     * reads it when the runnable runs, not when it is posted.
     */
    public String currentUrl = "";
    /**
     * The Handler is built without a Looper argument, so it binds to the looper of the thread that
     * first initializes this class. Because the field is static, all instances share it, and each
     * one removes only its own runnable in onDestroy.
     */
    public static Handler uiHandler = new Handler();
    protected NetWorkChangReceiver netChangeReceiver;
    /**
     * Request code used by startFileChooser for the system picker. The matching branch of
     * onActivityResult gives the chosen file to the pending web view callback.
     */
    public static final int fileChooserRequestCode = 20001;
    /**
     * Backs the four localStorage bridge methods, which return its reply directly.
     */
    protected H5StorageBridge storageBridge;
    /**
     * Pending file-chooser callbacks from the web view. Each openFileChooser overload refuses to
     * start while its own callback is still set, so every result path answers the callback and
     * then nulls it.
     */
    protected IValueCallback<Uri> filePathCallback;
    protected IValueCallback<Uri[]> filePathCallbackArray;
    /**
     * State string placed in the synthetic progress events sent when audio is refused while
     * hidden, so the page treats that audio as finished.
     */
    protected static final String endedState = "ended";
    /**
     * The view shown by onShowCustomView in place of the web view. A non-null value tells
     * onHideCustomView that there is something to swap back.
     */
    protected View customView = null;
    /**
     * Time in milliseconds when the last load began. It is set back to zero when the page finishes
     * or fails, so a non-zero value in onDestroyView means the page was left before its load
     * ended.
     */
    protected long loadStartTime = 0;
    /**
     * Cleared while the fragment is hidden through onHiddenChanged. When it is false, onStop,
     * onStart and onResume do not pause or resume the web view.
     */
    protected boolean visible = true;
    /**
     * Set on the fragment that pageQueueNew hides when pageViewable is false. Its next
     * onHiddenChanged then only reports to analytics and leaves hidden, visible and the pause
     * events alone.
     */
    private boolean pageQueueNewHided = false;
    /**
     * Callback of the active custom view. It also serves as the marker that one is showing, so a
     * second onShowCustomView only releases it.
     */
    private ICustomViewCallback customViewCallback = null;
    /**
     * Posted from onViewCreated so the first load runs after view creation has finished.
     */
    protected Runnable loadUrlRunnable = new Runnable() {
        @Override
        public void run() {
            loadPageUrl(currentUrl);
        }
    };

    /**
     * Reads the page arguments and lets URL query parameters override some of them. It then
     * creates the storage and audio bridges and registers the network receiver, which onDestroy
     * unregisters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentUrl = getArguments().getString("load_url");
            // key_params takes priority. load_params is only the fallback when key_params is
            // missing or empty.
            initParams = getArguments().getString("key_params", "");
            if (Utils.isStringEmpty(initParams)) {
                initParams = getArguments().getString("load_params", "");
            }
            urlHeader = getArguments().getString("load_url_header");
            orientation = getArguments().getString("orientation", "");

            // These getBoolean calls without a default give false when the key is absent;
            // appendParams alone defaults to true.
            fullScreen = getArguments().getBoolean("full_screen");
            newWebCore = getArguments().getString("new_web_core", "");
            postParams = getArguments().getString("key_post_params");
            noNetHook = getArguments().getBoolean("isNoNetHook", false);
            appendDefaultParams = getArguments().getBoolean("appendParams", true);
        }
        // Query parameters can only switch fullScreen on, because the OR keeps a true argument,
        // and they replace orientation and core only when non-empty. Example: with full_screen
        // false and a load_url ending in ?fullscreen=true&orientation=landscape, fullScreen
        // becomes true and orientation becomes landscape.
        try {
            if (!Utils.isStringEmpty(currentUrl)) {
                Uri activityUri = Uri.parse(currentUrl);
                boolean fullscreen = activityUri.getBooleanQueryParameter("fullscreen", false);
                fullScreen = fullscreen | fullScreen;
                String rservedOr = activityUri.getQueryParameter("orientation");
                if (!Utils.isStringEmpty(rservedOr)) {
                    orientation = rservedOr;
                }
                String newCore = activityUri.getQueryParameter("newcore");
                if (!Utils.isStringEmpty(newCore)) {
                    newWebCore = newCore;
                }
            }
        } catch (Exception e) {
            // If the URL fails to parse, the event is logged and the values from the arguments are
            // kept.
            LogHandlerManager.onEventInfo("webview", "load_url_invalide", currentUrl);
        }
        // netType is seeded here so that the first broadcast is compared against the network state
        // at creation.
        netType = NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext());
        jsCallBackManager = new JsCallBackManager();
        storageBridge = new H5StorageBridge();
        // The player and recorder are created before the view and outlive it. The recorder is
        // released in onDestroyView and the player in onDestroy.
        initAudioPlayBridge();
        initAudioRecordBridge();
        //用于监听网络，发送网络状态变化消息
        netChangeReceiver = new NetWorkChangReceiver();
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();

        // wifi已开启，将要连往一个接入点  wifi连接到一个网络
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        //网络状态变化  有关无线网络连接状态信息改变
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        //网络状态变化  任何一种网络连接状态的改变
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //注册广播接收者
        getActivity().registerReceiver(netChangeReceiver, intentFilter);
    }

    /**
     * Routes results by request code. Camera and gallery picks go to cropping, while the crop and
     * file-chooser results answer the pending web view callback. A cancel of any request answers
     * it with null, and the take-video bridge sees every result at the end whatever branch ran.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Camera result: the URI that the clip manager stored for the shot is passed to
            // cropping.
            if (requestCode == 10100) {
                PictureClipManager.getInstance().cropImageFromFragment(this,
                        PictureClipManager.getInstance().getCameraUri(),
                        0);
            } else if (requestCode == 10101) {
                // Gallery result: the returned content URI is resolved to a path and cropped. With
                // no data, the pending callback gets null so the page's file input is released.
                if (data != null) {
                    PictureClipManager.getInstance().cropImageFromFragment(this, Utils.getData(getActivity(), data.getData()),
                            0);
                } else {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    } else if (filePathCallbackArray != null) {
                        filePathCallbackArray.onReceiveValue(null);
                        filePathCallbackArray = null;
                    }
                }
            } else if (requestCode == 10102) {
                // Crop result: the clip path is reported as a file URI to whichever callback is
                // pending. An empty path sends nothing.
                String pictureUrl = PictureClipManager.getInstance().getPictureClipPath();
                if (!TextUtils.isEmpty(pictureUrl)) {
                    Uri pictureUri = Uri.fromFile(new File(pictureUrl));
                    if (pictureUri != null) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(pictureUri);
                            filePathCallback = null;
                        } else if (filePathCallbackArray != null) {
                            filePathCallbackArray.onReceiveValue(new Uri[]{pictureUri});
                            filePathCallbackArray = null;
                        }
                    }
                }
            } else if (requestCode == 25103) {
                TaskHelperEx.exec(new Task<Void, Void>() {
                    @Override
                    protected Void realJob(Void aVoid) {
                        return null;
                    }
                });
            } else if (requestCode == fileChooserRequestCode) {
                // With no data or no activity, the pending callback is still answered with null
                // before returning.
                FragmentActivity act = getActivity();
                if (data == null || act == null) {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    } else if (filePathCallbackArray != null) {
                        filePathCallbackArray.onReceiveValue(null);
                        filePathCallbackArray = null;
                    }
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    } else if (filePathCallbackArray != null) {
                        filePathCallbackArray.onReceiveValue(null);
                        filePathCallbackArray = null;
                    }
                    return;
                }
                // The content URI becomes an absolute path, which is returned as a file URI, or as
                // null when the path is empty. notifyChooseFile then reports the same path to the
                // page, even when it is empty.
                String fileUrl = Utils.getImageAbsolutePath(getActivity(), uri);
                if (filePathCallback != null) {
                    if (TextUtils.isEmpty(fileUrl)) {
                        filePathCallback.onReceiveValue(null);
                    } else {
                        filePathCallback.onReceiveValue(Uri.fromFile(new File(fileUrl)));
                    }
                    filePathCallback = null;
                } else if (filePathCallbackArray != null) {
                    if (TextUtils.isEmpty(fileUrl)) {
                        filePathCallbackArray.onReceiveValue(null);
                    } else {
                        filePathCallbackArray.onReceiveValue(new Uri[]{Uri.fromFile(new File(fileUrl))});
                    }
                    filePathCallbackArray = null;
                }
                notifyChooseFile(fileUrl);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            } else if (filePathCallbackArray != null) {
                filePathCallbackArray.onReceiveValue(null);
                filePathCallbackArray = null;
            }
        } else if (resultCode == 25101) {
            if (requestCode == 25102) {
                if (data != null) {
                    int code = data.getIntExtra("OSS_UPLOAD_ERROR_CODE", -1);
                    String msg = data.getStringExtra("OSS_UPLOAD_MSG");
                    uploadImageCloudCallBack(code, msg);
                }
            }
        }
        if (takeVideoBridge != null) {
            takeVideoBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup webviewContainer = getWebViewContainer();
        webView = createWebView(newWebCore);
        if (webviewContainer == null) {
            webviewContainer = view.findViewById(getWebViewContainerId());
        }
        if (webviewContainer != null) {
            webView.addParentView(webviewContainer);
        }
        webView.setOnLocalJsCallBackListener(this);
        webView.setOnWebViewCallBackListener(this);
        // Returning false leaves each touch to the web view. The full-screen flags are simply
        // applied again on every touch while fullScreen is set.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (fullScreen) {
                    webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
                return false;
            }
        });
        uiHandler.post(loadUrlRunnable);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 加载页面地址，相对地址会补全host
     */
    protected void loadPageUrl(String url) {
        // Does nothing when detached, before the web view exists or for an empty URL. A URL that
        // does not start with http (case-insensitive) gets the configured host in front, so
        // /page/a.html becomes host plus /page/a.html.
        if (!isAdded() || webView == null || Utils.isStringEmpty(url)) {
            return;
        }
        currentUrl = url;
        if (!url.toLowerCase().startsWith("http")) {
            currentUrl = BaseAppInfoConfig.getHost() + currentUrl;
        }
        loadStartTime = System.currentTimeMillis();
        // History is cleared so that back navigation inside the web view cannot reach the
        // previously loaded page.
        webView.clearHistory();
        // Three load modes, in order of priority: a POST with postParams, a GET with headers
        // parsed from the JSON in urlHeader, and a plain GET. Header JSON that fails to parse
        // falls back to the plain GET.
        if (!Utils.isStringEmpty(postParams)) {
            webView.postUrl(Utils.changeWebviewHost(url), postParams.getBytes());
        } else if (!Utils.isStringEmpty(urlHeader)) {
            try {
                Map headers = GsonUtils.getGsson().fromJson(urlHeader, Map.class);
                webView.loadUrl(appendDefaultParams ? Utils.buildUrlByDefaultParams(currentUrl) : currentUrl, headers);
            } catch (Exception e) {
                e.printStackTrace();
                webView.loadUrl(appendDefaultParams ? Utils.buildUrlByDefaultParams(currentUrl) : currentUrl);
            }
        } else {
            webView.loadUrl(appendDefaultParams ? Utils.buildUrlByDefaultParams(currentUrl) : currentUrl);
        }
    }

    /**
     * Marks the page hidden. If it was visible, it also stops all player audio and recorder
     * playback, sends the pause events to the page and pauses the web view.
     */
    @Override
    public void onStop() {
        super.onStop();
        hidden = true;
        if (visible && webView != null) {
            if (audioPlayBridge != null) {
                audioPlayBridge.stopAllAudios();
            }
            notifyPauseState(true);
            if (audioRecordBridge != null) {
                audioRecordBridge.oralStopPlayback("");
            }
            webView.onPause();
        }
    }

    /**
     * Clears hidden and sends the resume events whenever the web view exists. The web view itself
     * is resumed only when no fragment transaction has hidden this page.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (webView != null) {
            hidden = false;
            notifyPauseState(false);
            if (visible) {
                webView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Zeroing loadStartTime marks the load as finished, so onDestroyView logs no early-leave time
     * for this page.
     */
    @Override
    public void onPageLoadSuccess(String url) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        loadStartTime = 0;
        if (noNetHook) {
            webView.setOpenFilterUrl(true);
        }
    }

    /**
     * A failed load also counts as finished for the load timing.
     */
    @Override
    public void onPageLoadError(String url) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        loadStartTime = 0;
    }

    /**
     * Swaps the web view for the custom view inside the same parent, for example for full-screen
     * video. If a custom view is already active, the call only tells the old callback it is hidden
     * and clears it, and the new view is not shown.
     */
    @Override
    public void onShowCustomView(
            View view,
            ICustomViewCallback customViewCallback1) {
        try {
            if (!isAdded() || getActivity() == null) {
                return;
            }
            // The callback doubles as the marker that a custom view is showing.
            if (this.customViewCallback != null) {
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
            } else {
                // The parent is read before the web view is detached, because the custom view
                // takes the web view's place in that same parent.
                ViewGroup viewGroup = (ViewGroup) webView.getParent();
                webView.removeParentView(viewGroup);
                viewGroup.addView(view);
                //要用的变量先保存
                customView = view;
                customViewCallback = customViewCallback1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reverses onShowCustomView: it notifies the callback, removes the custom view and attaches
     * the web view again to the parent that held the custom view.
     */
    @Override
    public void onHideCustomView() {
        try {
            if (!isAdded() || getActivity() == null) {
                return;
            }
            if (customView != null) {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                ViewGroup viewGroup = (ViewGroup) customView.getParent();
                viewGroup.removeView(customView);
                webView.addParentView(viewGroup);
                customView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFullscreenToggled(boolean enterFullscreen) {

    }

    @Override
    public void onVolumeTooSmall() {

    }

    @Override
    public void onReceivedTitle(String title) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // A title that arrives while the web view has no URL is dropped.
        if (!Utils.isStringEmpty(webView.getUrl())) {
            this.titleMap.put(webView.getUrl(), title);
        }
    }

    /**
     * 初始化声音播放
     */
    protected void initAudioPlayBridge() {
        // This fragment is both the player's callback and its prepare-loaded listener. onDestroy
        // detaches the listener before releasing the player.
        audioPlayBridge = new AudioPlay1Bridge(this, false);
        audioPlayBridge.setOnPerpareLoadedListener(this);
    }

    /**
     * 初始化声音录制
     */
    protected void initAudioRecordBridge() {
        // This fragment is passed as the recorder's host and as both of its callback interfaces.
        audioRecordBridge = new AudioRecordBridge(this, this, this);
    }

    /**
     * Passes a PCM buffer supplied from outside to the recorder bridge. Nothing happens when the
     * fragment is detached.
     */
    public void setRecordPcmBuffer(byte[] audioData) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (audioRecordBridge != null) {
            audioRecordBridge.setOutSidePcmBuffer(audioData);
        }
    }

    /**
     * 开始录制
     */
    @Override
    public void oralStartRecord(final String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 发送开始录音界面显示时间调节消息
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(19062016, params));
                    audioRecordBridge.oralStartRecord(params.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 结束录制
     */
    @Override
    public void oralStopRecord(final String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                audioRecordBridge.oralStopRecord(params);
            }
        });
    }

    /**
     * 获取本地录音
     */
    @Override
    public String oralGetLocalRecord(String fileId) {
        // Called synchronously and returns the recorder's answer directly, with no detached check.
        return audioRecordBridge.oralGetLocalRecord(fileId);
    }

    /**
     * 开始播放录制
     */
    @Override
    public void oralStartPlayback(final String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // While hidden, a playback request is turned into a stop, so no recording plays behind
        // another page.
        if (hidden) {
            oralStopPlayback(params);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                audioRecordBridge.oralStartPlayback(params);
            }
        });
    }

    /**
     * 停止播放录制
     */
    @Override
    public void oralStopPlayback(final String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                audioRecordBridge.oralStopPlayback(params);
            }
        });
    }

    /**
     * 取消录制
     */
    @Override
    public void oralCancelRecord(final String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    audioRecordBridge.oralCancelRecord(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Volume values reach only the page functions registered for onVolume. No dispatch event is
     * sent.
     */
    @Override
    public void onCallBackAudioVolum(int volum) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("volume", volum);
            jsCallBackManager.notifyCallBack("onVolume", new Object[]{jsonObject}, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the page that recording began in two ways: an onScoreRecordProgress event with state
     * begin and the record id, and an onRecordStart call to registered functions with no
     * arguments.
     */
    @Override
    public void onCallBackRecordStart(String address) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", address);
            jsonObject.put("state", "begin");
            JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent(
                    "onScoreRecordProgress",
                    new Object[]{jsonObject});
            callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{message});
            jsCallBackManager.notifyCallBack("onRecordStart", new Object[]{}, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallBackRecordEnd() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // Sends the same event-center id that onCallBackScoreComplete sends, but with no payload.
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(19062017));
    }

    /**
     * Posted to the UI thread before the dialog is shown. Subclasses supply the real dialog by
     * overriding showNoPermissionDialog.
     */
    @Override
    public void onCallBackNoRecordPermission(final String message) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNoPermissionDialog(message);
            }
        });
    }

    /**
     * Delivers the score result three ways: an onScoreComplete dispatch event, a direct call to
     * the score-complete page function with the result as a string, and the registered
     * onScoreComplete functions. A null result becomes the text "null" in the direct call.
     */
    @Override
    public void onCallBackScoreComplete(String completeCallBack) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(19062017));
        try {
            JsCustomEventMessage message =
                    JsCustomEventMessage.buildTriggerEvent(
                            "onScoreComplete",
                            new Object[]{completeCallBack});
            callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{message});
            callJsFunction(BaseNativeCallJsFunctionName.onScoreCompleteName,
                    new Object[]{completeCallBack + ""});
            jsCallBackManager.notifyCallBack("onScoreComplete",
                    new Object[]{completeCallBack}, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same three-way delivery as score completion, under the playback-complete event,
     * function and registered names.
     */
    @Override
    public void onCallBackPlaybackComplete(String completeCallBack) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        try {
            JsCustomEventMessage message =
                    JsCustomEventMessage.buildTriggerEvent("onPlaybackComplete",
                            new Object[]{completeCallBack});
            callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{message});
            callJsFunction(BaseNativeCallJsFunctionName.onPlaybackCompleteName,
                    new Object[]{completeCallBack + ""});
            jsCallBackManager.notifyCallBack("onPlaybackComplete",
                    new Object[]{completeCallBack}, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards player progress with the player's params unchanged, as a dispatch event, a direct
     * page function call and a call to registered playcallBack functions. playAudio and
     * playAudioControl also call it with url, endedState, 0, 0 when audio is refused while hidden.
     */
    @Override
    public void onPlayProgressCallBack(Object[] params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        JsCustomEventMessage message =
                JsCustomEventMessage.buildTriggerEvent("playAudioProgress",
                        params);
        callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{message});
        callJsFunction(BaseNativeCallJsFunctionName.playAudioProgressName,
                params);
        jsCallBackManager.notifyCallBack("playcallBack", params,
                this);
    }

    /**
     * Load progress uses the same registered name, playcallBack, as play progress. Registered
     * functions therefore receive both kinds and must tell them apart by their arguments.
     */
    @Override
    public void onLoadProgressCallBack(Object[] params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        JsCustomEventMessage message =
                JsCustomEventMessage.buildTriggerEvent("loadAudioProgress",
                        params);
        callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{message});
        callJsFunction(BaseNativeCallJsFunctionName.loadAudioProgressName,
                params);
        jsCallBackManager.notifyCallBack("playcallBack", params,
                this);
    }

    @Override
    public void send2Server(final String longLinkContent) {
    }

    /**
     * jsCallBackManager calls back here for registered functions. eventName is used as the page
     * function name, with an empty second constructor argument.
     */
    @Override
    public void onCallBack(String eventType, String eventName, Object[] params) {
        callJsFunction(new NativeCallJsFunctionName(eventName, ""), params);
    }

    /**
     * Turns system connectivity broadcasts into networkChange events for the page. Only the Wi-Fi
     * state and connectivity actions are handled, although three actions are registered. An event
     * fires only when the newly computed type differs from netType; for example, if netType is
     * none and a network is now available, the page receives a change from none to the current
     * type.
     */
    private class NetWorkChangReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isAdded() || getActivity() == null) {
                return;
            }
            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action) || intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                String oldType = netType;
                if (NetworkUtils.isNetworkAvailable()) {
                    netType = NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext());
                } else {
                    netType = "none";
                }
                try {
                    if (!Utils.isStringEquals(oldType, netType)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("from", oldType);
                        jsonObject.put("to", netType);
                        JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent(
                                "networkChange",
                                new Object[]{jsonObject});
                        callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{message});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The base version only shows a fixed toast. Subclasses override it to show a real dialog.
     */
    protected void showNoPermissionDialog(String msg) {
        YQZYToast.getCustomToast("\u5e94\u663e\u793a\u6ca1\u6709\u6743\u9650\u7684\u5f39\u7a97\uff0c\u8bf7\u91cd\u5199showRecordDeviceDialog\u6539\u65b9\u6cd5\u3002").show();
    }

    /**
     * The web view history counts only while canGoBack is set.
     */
    protected boolean canGoBackInWebView() {
        if (canGoBack) {
            return webView.canGoBack();
        }
        return false;
    }

    /**
     * Lays the top-level keys of postParamsStr over the current initParams and returns the JSON
     * text, with keys from postParamsStr winning. Example: initParams {"a":"x","b":"y"} and
     * {"b":"z"} give {"a":"x","b":"z"}. Gson reads numbers into the map as doubles, so 3 arrives
     * as 3.0. An empty postParamsStr parses to null, so the current params come back unchanged.
     * Any failure returns an empty string.
     */
    protected String mergeInitParams(String postParamsStr) {
        try {
            Map<String, Object> postParamsMap = null;
            postParamsMap = GsonUtils.getGsson().fromJson(postParamsStr, Map.class);
            JSONObject jsonObject = null;
            if (!Utils.isStringEmpty(initParams)) {
                jsonObject = new JSONObject(initParams);
            } else {
                jsonObject = new JSONObject();
            }
            if (postParamsMap != null) {
                Iterator<String> iterator = postParamsMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jsonObject.put(key, Utils.wrap(postParamsMap.get(key)));
                }
            }
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Called by pageQueueBack on the fragment being returned to. A non-empty url is loaded first
     * and then initParams is replaced, while empty params keep the old value.
     */
    public void setLoadParams(String url, String params) {

        if (!isAdded() || getActivity() == null) {
            return;
        }

        if (!Utils.isStringEmpty(url)) {
            loadPageUrl(url);
        }
        if (!Utils.isStringEmpty(params)) {
            initParams = params;
        }
    }

    /**
     * Colors arrive as hex RGB text without alpha, and the OR forces full opacity; for example
     * "ff0000" becomes 0xFFFF0000. Both colors are parsed inside one try, so if the text color
     * fails to parse, the background also stays at its default. Eight-digit values above 7fffffff
     * do not fit an int and fail to parse.
     */
    @Override
    public void updateTitle(final String title, String titleTextColor, String titleBar) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        YrLogger.e("color--->", "textColor===" + titleTextColor + ":::" + titleBar + "::" + titleBar);
        int textColor = this.textColor;
        int backgroundColor = this.backgroundColor;
        try {
            if (!Utils.isStringEmpty(titleTextColor) && !Utils.isStringEquals(titleTextColor, "undefined")) {
                textColor = Integer.valueOf(titleTextColor, 16) | 0xFF000000;
            }
            if (!Utils.isStringEmpty(titleBar) && !Utils.isStringEquals(titleBar, "undefined")) {
                backgroundColor = Integer.valueOf(titleBar, 16) | 0xFF000000;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        updateTitleStyle(title, textColor, backgroundColor);
    }

    /**
     * Can only set true. Switching back navigation off goes through setWebViewGoBack.
     */
    @Override
    public void setCanGoBack() {
        canGoBack = true;
    }

    /**
     * Placeholder bridge methods like this one only log an error, leaving the real behavior to
     * subclasses.
     */
    @Override
    public void openLiveStream(String params) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 openLiveStream");
    }

    @Override
    public void showLoading(String params) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 showLoading");
    }

    @Override
    public void closeLoading(String params) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 closeLoading");
    }

    /**
     * The base version reports that no local source was prepared.
     */
    @Override
    public boolean perparedLocalSource(String params) {
        return false;
    }

    /**
     * Bridge methods that touch views or players post their work with runOnUiThread, which runs at
     * once when the call is already on the UI thread.
     */
    @Override
    public void showToast(final String message) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YQZYToast.getCustomToast(message).show();
            }
        });
    }

    @Override
    public void playAudio(final String url) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // While hidden, the request is answered with a synthetic ended progress instead of
                // playing. Otherwise any recorder playback is stopped first, so recorded and
                // streamed audio do not play together.
                if (hidden) {
                    onPlayProgressCallBack(new Object[]{url, endedState, 0, 0});
                    return;
                }
                audioRecordBridge.oralStopPlayback("");
                audioPlayBridge.playAudio(url);
            }
        });
    }

    @Override
    public void pauseAudio(final String url) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                audioPlayBridge.pauseAudio(url);
            }
        });
    }

    @Override
    public void loadAudio(final String url) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                audioPlayBridge.loadAudio(url);
            }
        });
    }

    /**
     * Unlike the other audio methods, this one checks only that an activity exists, not isAdded.
     */
    @Override
    public void stopAudio(final String url) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                audioPlayBridge.stopAudio(url);
            }
        });
    }

    /**
     * Only isAdded is checked here, and abs is passed to the player unchanged.
     */
    @Override
    public void seekAudio(final String url, final float abs) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                audioPlayBridge.seekAudio(url, abs);
            }
        });
    }

    @Override
    public void setAudioVolume(final String url, final float volume) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                audioPlayBridge.setAudioVolume(url, volume);
            }
        });
    }

    /**
     * While hidden, the command is refused with an ended progress for the url field of the JSON.
     * JSON that does not parse is only logged.
     */
    @Override
    public void playAudioControl(final String jsonObj) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hidden) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonObj);
                        onPlayProgressCallBack(new Object[]{jsonObject.optString("url"), endedState, 0, 0});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                audioPlayBridge.playAudioControl(jsonObj);
            }
        });
    }

    /**
     * Sets the web view's own background color. Nothing happens before the web view exists.
     */
    public void setCurrentWebViewBgColor(final int color) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }

    /**
     * Alpha is applied to the background drawable in the 0 to 255 range of Drawable.setAlpha.
     * Nothing changes when there is no background drawable.
     */
    public void setCurrentWebViewBgAlpha(final int alpha) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (webView != null && webView.getBackground() != null) {
            webView.getBackground().setAlpha(alpha);
        }
    }

    /**
     * Parses the JSON with Gson into eventType and eventName and registers that pair with
     * jsCallBackManager. A malformed string is only logged.
     */
    @Override
    public void registerCallBackFunction(final String callBackFunction) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsCallBackManager.CallBackFunctionEvent event = GsonUtils.getGsson().fromJson(
                            callBackFunction, JsCallBackManager.CallBackFunctionEvent.class);
                    jsCallBackManager.registerFunction(event.eventType,
                            event.eventName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Mirror of registration: the same JSON shape removes the pair.
     */
    @Override
    public void unregisterCallBackFunction(final String callBackFunction) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsCallBackManager.CallBackFunctionEvent event = GsonUtils.getGsson().fromJson(
                            callBackFunction, JsCallBackManager.CallBackFunctionEvent.class);
                    jsCallBackManager.unregisterFunction(event.eventType,
                            event.eventName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Whenever the fragment resumes while visible, this applies the orientation again, asks the
     * page to refresh and restores the full-screen flags. The analytics hook runs in every case.
     */
    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        if (visible && webView != null) {
            applyOrientation(orientation);
            notifyRefreshData();
            if (fullScreen) {
                webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * 销毁view
     */
    @Override
    public void onDestroyView() {
        audioRecordBridge.release();
        jsCallBackManager.clear();
        destroyWebView();
        // page_load_return
        if (loadStartTime != 0) {
            try {
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("duration", System.currentTimeMillis()
                        - loadStartTime);
                LogHandlerManager.onEvent("homework_time", "page_load_return", paramsMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroyView();
    }

    /**
     * 销毁Fragment
     */
    @Override
    public void onDestroy() {
        if (audioPlayBridge != null) {
            audioPlayBridge.setOnPerpareLoadedListener(null);
            audioPlayBridge.release();
        }

        // Removes a pending first load from the shared static handler, so it cannot run after
        // destruction. The receiver registered in onCreate is then unregistered.
        uiHandler.removeCallbacks(loadUrlRunnable);
        if (netChangeReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(netChangeReceiver);
        }
        super.onDestroy();
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (pageQueueNewHided) {
            pageQueueNewHided = false;
            SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
            return;
        }
        // Showing the page refreshes it only when the network is up, and applies the orientation
        // again. In both directions, visible and the pause events follow the new hidden state.
        if (!hidden) {
            this.hidden = false;
            if (NetworkUtils.isNetworkAvailable()) {
                notifyRefreshData();
            }
            applyOrientation(orientation);
        } else {
            this.hidden = true;
        }
        visible = !hidden;
        notifyPauseState(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * 当前页面返回onBackPressed
     */
    public void onBackPressed() {
    }

    /**
     * Detaches the web view from its parent and stops loading before destroying it.
     */
    protected void destroyWebView() {
        if (webView != null) {
            webView.removeParentView(null);
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Runs handleJsCommand on the UI thread, where it uses the clipboard and the save helpers.
     */
    @Override
    public void commonJs(final String jsonStr) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleJsCommand(jsonStr);
            }
        });
    }

    /**
     * Routes page logs by eventid. Real-time entries go out as given. log_no_real_time and
     * log_monitoring are parsed, monitoring entries get a fixed table name, and both go to the
     * native and base handlers. Advertising logs are sent only when module and op are both
     * present. Any other id is sent as a real-time entry.
     */
    @Override
    public void log_b(final String eventid, final String logdata) {
        if (Utils.isStringEquals(eventid, "log_real_time")) {
            LogHandlerManager.onEventRealTimeByJs(logdata);
        } else if (Utils.isStringEquals(eventid, "log_no_real_time")) {
            try {
                final JSONObject jsonObject = new JSONObject(logdata);
                LogHandlerManager.handleNativeLogData(jsonObject);
                LogHandlerManager.handleBaseLogData(jsonObject);
                YrLogger.b("", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (Utils.isStringEquals(eventid, "log_advertise")) {
            try {
                JSONObject jsonObject = new JSONObject(logdata);
                if (!Utils.isStringEmpty(jsonObject.optString("module")) && !Utils.isStringEmpty(jsonObject.optString("op"))) {
                    LogHandlerManager.onAdLogRealTime(jsonObject.optString("module"), jsonObject.optString("op"),
                            (jsonObject.optJSONObject("etc") != null) ? jsonObject.optJSONObject("etc") : new JSONObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Utils.isStringEquals(eventid, "log_monitoring")) {
            try {
                final JSONObject jsonObject = new JSONObject(logdata);
                jsonObject.put("table", "vox_logs#h5Monitoring");
                LogHandlerManager.handleNativeLogData(jsonObject);
                LogHandlerManager.handleBaseLogData(jsonObject);
                YrLogger.b("", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (Utils.isStringEquals(eventid, "log_monitoring_real_time")) {
            try {
                final JSONObject jsonObject = new JSONObject(logdata);
                jsonObject.put("table", "vox_logs#h5Monitoring");
                LogHandlerManager.onEventRealTimeByJs(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogHandlerManager.onEventRealTimeByJs(logdata);
        }
    }

    /**
     * Returns the result of Utils.checkApkExist as text for the page. A missing activity, an empty
     * package name or an exception all give "false".
     */
    @Override
    public String isExistApp(String packageName) {
        try {
            if (getActivity() != null && !Utils.isStringEmpty(packageName)) {
                return "" + Utils.checkApkExist(ContextProvider.getApplicationContext(), packageName);
            }
        } catch (Exception e) {
            return "false";
        }
        return "false";
    }

    /**
     * Storage calls go straight to H5StorageBridge and return its reply synchronously, with no
     * detached check.
     */
    @Override
    public String localStorageSet(final String jsonStr) {
        return storageBridge.localStorageSet(jsonStr);
    }

    @Override
    public String localStorageGet(final String jsonStr) {
        return storageBridge.localStorageGet(jsonStr);
    }

    @Override
    public String localStorageRemove(final String jsonStr) {
        return storageBridge.localStorageRemove(jsonStr);
    }

    @Override
    public String localStorageClear(final String jsonStr) {
        return storageBridge.localStorageClear(jsonStr);
    }

    /**
     * H5ShareMemoryManager.INSTANCE is one shared instance, so a value set from one page can be
     * read by another page's memoryGet. Nothing happens when the fragment is detached.
     */
    @Override
    public void memorySet(final String jsonStr) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        try {
            H5ShareMemoryManager.INSTANCE.memorySet(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the key field of the JSON. Returns an empty string when detached and null when the
     * JSON does not parse.
     */
    @Override
    public String memoryGet(final String jsonObj) {
        if (!isAdded() || getActivity() == null) {
            return "";
        }
        try {
            final JSONObject jsonObject = new JSONObject(jsonObj);
            String key = jsonObject.optString("key");
            return H5ShareMemoryManager.INSTANCE.memoryGet(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hands the URL to any activity that handles ACTION_VIEW. If there is no such activity, the
     * exception is caught and logged.
     */
    @Override
    public void openBrowser(final String url) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!Utils.isStringEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showPhotoBrowser(String list) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 showPhotoBrowser");
    }

    @Override
    public void showVoicePanel(String list) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 showVoicePanel");
    }

    @Override
    public void showTakePhoto(String params) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 showTakePhoto");
    }

    @Override
    public void innerJump(String params) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 innerJump");
    }

    @Override
    public void openSecondWebview(String params) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 openSecondWebview");
    }

    @Override
    public void redirectLogin(String params) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 redirectLogin");
    }

    @Override
    public void timeStatistics(String params) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 timeStatistics");
    }

    /**
     * The video bridge is created on the first call and reused afterwards. Its callback reports
     * only uploads. When the local file still exists, its name, its size (twice, as fileSize and
     * videoSize) and getDuration()/1000 as videoTime are added; a duration of 12500 gives 12.5.
     */
    @Override
    public void takeVideo(final String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        try {
            if (takeVideoBridge == null) {
                takeVideoBridge = new TakeVideoBridge(getActivity(), this, new ITakeVideoBridgeCallback() {
                    @Override
                    public void videoBridgeCallback(@Nullable VideoLocalCallBackBean localCallBackBean, @Nullable VideoUploadCallBackBean uploadCallBackBean) {
                        if (uploadCallBackBean != null) {
                            try {
                                String path = "";
                                if (localCallBackBean == null) {
                                    path = "";
                                } else {
                                    path = localCallBackBean.getPath();
                                }
                                JSONObject jsonObject = new JSONObject(GsonUtils.getGsson().toJson(uploadCallBackBean));
                                if (!TextUtils.isEmpty(path)) {
                                    File file = new File(path);
                                    if (file.exists()) {
                                        jsonObject.put("fileName", file.getName());
                                        int size = getFileSize(file);
                                        jsonObject.put("fileSize", size);
                                        jsonObject.put("videoSize", size);
                                        jsonObject.put("videoTime", localCallBackBean.getDuration() / 1000f);
                                    }
                                }
                                JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("takeVideoCallBack", new Object[]{jsonObject});
                                callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{message});
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    takeVideoBridge.takeVideo(params);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses FileInputStream.available() as the size. It returns -1 with a toast when that value is
     * zero or less or the file cannot be opened. The stream is closed in finally on every path.
     */
    int getFileSize(File file) {
        int fileSize = -1;
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            fileSize = input.available();
            if (fileSize <= 0) {
                fileSize = -1;
                TaskHelperEx.runUIRunable(new Runnable() {
                    @Override
                    public void run() {
                        YQZYToast.getCustomToast("\u6587\u4ef6\u5927\u5c0f\u6709\u8bef").show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            TaskHelperEx.runUIRunable(new Runnable() {
                @Override
                public void run() {
                    YQZYToast.getCustomToast("\u9009\u62e9\u6587\u4ef6\u6709\u8bef").show();
                }
            });
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return fileSize;
    }

    /**
     * Subclasses may return a container directly. A null return makes onViewCreated look it up by
     * getWebViewContainerId.
     */
    protected ViewGroup getWebViewContainer() {
        return null;
    }

    protected void reloadWebView() {
        webView.reload();
    }

    /**
     * Builds the web view for the given core name. onViewCreated calls it once, with newWebCore.
     */
    protected abstract IHydraWebView createWebView(String webCore);

    /**
     * Creates the next page fragment for pageQueueNew, choosing the core from the page's
     * useNewCore value.
     */
    protected abstract AbstractJsBridgeWebViewFragment createFragment(String webCore);

    /**
     * Id looked up in the fragment's own view when getWebViewContainer returns null.
     */
    protected abstract int getWebViewContainerId();

    /**
     * Id of the container that pageQueueNew adds fragments to. A value of zero or less makes
     * pageQueueNew do nothing.
     */
    protected abstract int getContainerId();

    /**
     * Hook for copying extra fields from the pageQueueNew JSON into the new page's arguments. It
     * runs after the standard keys are set, so it can overwrite them.
     */
    protected void fillPageArguments(Bundle bundle, JSONObject jsonObject) {

    }

    /**
     * Receives the resolved opaque colors from updateTitle. The base version does nothing with
     * them.
     */
    protected void updateTitleStyle(String title, int textColor, int backgroudColor) {

    }

    /**
     * closePage runs on the UI thread, and only while a fragment manager exists.
     */
    @Override
    public void disMissView() {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getFragmentManager() == null) {
                    return;
                }
                closePage();
            }
        });
    }

    /**
     * Ends the whole activity, whatever the back stack holds.
     */
    @Override
    public void pageQueueQuit() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishActivity();
            }
        });
    }

    /**
     * Returns to an earlier page in the back stack, chosen by name, else by index, else by
     * counting step pages back. The page that ends up on top receives the URL and merged
     * initParams. With exactly one entry on the stack, the activity finishes instead.
     */
    @Override
    public void pageQueueBack(final String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(params);
                    String url = json.optString(urlKey);
                    String name = json.optString(nameKey);
                    String tempInitParams = json.optString(initParamsKey);
                    String newInitParams = mergeInitParams(tempInitParams);
                    // getInt throws when index is missing or cannot be read as a number, which
                    // leaves -1 and lets step decide.
                    int index = -1;
                    try {
                        index = json.getInt(indexKey);
                    } catch (Exception e) {

                    }
                    // optInt gives 0 when step is absent. With no name and no index, step 0 makes
                    // index point at the top entry, so the current page simply loads the new url
                    // and takes the params.
                    int totalStep = json.optInt(stepKey);
                    int framentCount = getFragmentManager().getBackStackEntryCount();
                    if (framentCount == 1) {
                        finishActivity();
                        return;
                    }
                    // With a name, the position of the last matching entry becomes index, and the
                    // stack pops down to the named entry, keeping it because the flag is 0.
                    if (!Utils.isStringEmpty(name)) {
                        for (int i = 0; i < framentCount; i++) {
                            if (Utils.isStringEquals(name, getFragmentManager().getBackStackEntryAt(i).getName())) {
                                index = i;
                            }
                        }
                        getFragmentManager().popBackStack(name, 0);
                    } else if (index >= 0) {
                        getFragmentManager().popBackStack(index, 0);
                    } else if (totalStep >= 0) {
                        // Step counts back from the top of the stack. With 5 entries and step 2,
                        // index is 5-2-1 = 2, and the stack pops down to the third entry, keeping
                        // it. A step that would go below zero leaves the stack alone.
                        index = framentCount - totalStep - 1;
                        if (index >= 0) {
                            FragmentManager.BackStackEntry backStackEntry = getFragmentManager().getBackStackEntryAt(index);
                            getFragmentManager().popBackStack(backStackEntry.getName(), 0);
                        }
                    }
                    // If the target sits below the top entry, the fragment at that position in
                    // getFragments receives the url and params through setLoadParams. If the
                    // target is the top entry, this fragment loads the url itself and takes the
                    // params.
                    if (framentCount > 0) {
                        if (index < framentCount - 1) {
                            Bundle bundle = new Bundle();
                            bundle.putInt(indexKey, index);
                            Fragment targetFragment = getFragmentManager().getFragments().get(index);
                            if (targetFragment instanceof AbstractJsBridgeWebViewFragment) {
                                ((AbstractJsBridgeWebViewFragment) targetFragment).setLoadParams(url, newInitParams);
                            }
                        } else if (index == framentCount - 1) {
                            if (!Utils.isStringEmpty(url)) {
                                loadPageUrl(url);
                            }
                            initParams = newInitParams;
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Merges the page's params into initParams, then loads the given url or reloads the page. With
     * empty params the page just reloads and keeps its current params.
     */
    @Override
    public void pageQueueRefresh(final String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!Utils.isStringEmpty(params)) {
                        JSONObject json = new JSONObject(params);
                        String url = json.optString(urlKey);
                        String tempInitParams = json.optString(initParamsKey);
                        // The merge runs even when the JSON has no initParams field, which yields
                        // the current params again.
                        initParams = mergeInitParams(tempInitParams);
                        if (!Utils.isStringEmpty(url)) {
                            currentUrl = url;
                            loadPageUrl(url);
                        } else {
                            reloadWebView();
                        }
                    } else {
                        reloadWebView();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Offers two choices. The first opens the camera once the camera permission is granted, under
     * request 105, which onRequestPermissionsResult completes. The second opens the gallery.
     * Cancelling the dialog answers the pending chooser callback with null, so the page can ask
     * again.
     */
    protected void showChooseDialog() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] titles = new String[]{"\u62cd\u7167", "\u4e0a\u4f20\u56fe\u7247"};
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).setItems(titles, new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // If the permission still has to be requested, the camera is
                                // opened later from onRequestPermissionsResult.
                                if (PermissionUtils.checkAndApplyfPermissionFragment(AbstractJsBridgeWebViewFragment.this, new String[]{Manifest.permission.CAMERA}, 105)) {
                                    openCamera();
                                }
                                break;
                            case 1:
                                openGallery();
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create();
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        } else if (filePathCallbackArray != null) {
                            filePathCallbackArray.onReceiveValue(null);
                            filePathCallbackArray = null;
                        }
                    }
                });
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    private void openGallery() {
        PictureClipManager.getInstance().openCategoryFromFragment(this);
    }

    private void openCamera() {
        PictureClipManager.getInstance().openCameraFromFragment(this);
    }

    /**
     * The canvas bridge chooses the page function and its arguments itself. They are passed
     * through callJsFunction unchanged.
     */
    @Override
    public void takeCanvasPanel(final String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TakeCanvasBridge.takeCanvasPanel(getActivity(), params, new TakeCanvasBridge.ITakeCanvasBridgeCallBack() {
                    @Override
                    public void onCanvasCallBack(NativeCallJsFunctionName jsFuntionName, Object[] params) {
                        callJsFunction(jsFuntionName, params);
                    }
                });
            }
        });

    }

    /**
     * The base version logs an error and returns null.
     */
    @Override
    public String getAppIsLogin() {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 getAppIsLogin");
        return null;
    }

    /**
     * Empty params are dropped. Non-empty params go to the event center's asynchronous send under
     * a fixed event id.
     */
    @Override
    public void send2Native(final String params) {
        if (!isAdded()) {
            return;
        }
        if (Utils.isStringEmpty(params)) {
            return;
        }
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(19062015, params));
    }

    @Override
    public void setInitParams(final String params) {
        initParams = params;
    }

    /**
     * Returns the stored params with client, device, login and network fields added at call time,
     * so each read reflects the current network state.
     */
    @Override
    public String getInitParams() {
        return buildRequestParams(initParams);
    }

    /**
     * Starts from extraParams, or an empty object, and writes the fixed keys such as client_type,
     * uuid and network over any values the page supplied. session_key is the only field kept when
     * already present. Any exception, including invalid extraParams JSON, returns an empty string.
     * appendExtraParams runs last, so subclass fields win.
     */
    private String buildRequestParams(String extraParams) {
        try {
            JSONObject jsonObject = null;
            if (Utils.isStringEmpty(extraParams)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(extraParams);
            }
            final String client_type = "mobile";
            final String client_name = BaseAppInfoConfig.getAppKey();
            final String server_type = BaseAppInfoConfig.getAppServerType();
            final String system_version = DeviceInfoManager.getDeviceInfo().getAndroidVersion();
            String native_version = Utils.getVersionName(ContextProvider.getApplicationContext());
            final String uuid = DeviceInfoManager.getDeviceInfo().getDeviceId();
            jsonObject.put("client_type", client_type);
            jsonObject.put("client_name", client_name);
            jsonObject.put("server_type", server_type);
            jsonObject.put("system_version", system_version);
            jsonObject.put("native_version", native_version);
            jsonObject.put("uuid", uuid);
            String sessionKey = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
            // A session_key supplied by the page takes precedence over the stored login session.
            if (!jsonObject.has("session_key")) {
                jsonObject.put("session_key", sessionKey);
            }
            // This local netType hides the field of the same name and is computed fresh. It is
            // "unknow" when a network is available but its type comes back empty.
            String netType = "none";
            if (NetworkUtils.isNetworkAvailable()) {
                netType = NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext());
                if (Utils.isStringEmpty(netType)) {
                    netType = "unknow";
                }
            }
            jsonObject.put("system_type", "android");
            jsonObject.put("user_id", SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", ""));
            jsonObject.put("network", netType);
            jsonObject.put("app_product_id", AppBaseLayoutConfig.getProductId());
            jsonObject.put("channel", Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL"));
            jsonObject.put("cpu_architecture", Utils.getCpuArchitecture());
            jsonObject.put("total_memory", Utils.getTotalMemory(ContextProvider.getApplicationContext()));
            jsonObject.put("model", DeviceInfoManager.getDeviceInfo().getDeviceName());
            appendExtraParams(jsonObject);
            return jsonObject.toString();
        } catch (Exception exception) {
            return "";
        }
    }

    protected void appendExtraParams(JSONObject jsonObject) {
    }

    /**
     * 设置当前界面的屏幕方向
     *
     * @param direction
     */
    @Override
    public void setScreenOrientation(final String direction) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                orientation = direction;
                applyOrientation(orientation);
            }
        });
    }

    /**
     * 处理权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        audioRecordBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 105 && permissions.length > 0 && grantResults.length > 0 && Utils.isStringEquals(permissions[0], Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else if (requestCode == 105) {
            showCameraPermissionToast();
        }
    }

    protected void showCameraPermissionToast() {
        YQZYToast.getCustomToast("\u8bf7\u5148\u7ed9\u76f8\u673a\u6743\u9650\uff01").show();
    }

    /**
     * Wraps the pushed params in a send2Client dispatch event for the page, posted on the UI
     * thread.
     */
    public void onPush(String type, final String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("send2Client", new Object[]{params});
                    callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{message});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 新开下一级页面
     *
     * @param params
     */
    @Override
    public void pageQueueNew(final String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(params);
                    String url = json.optString(urlKey);
                    String tempInitParams = json.optString(initParamsKey);
                    String name = json.optString(nameKey);
                    String orientation = json.optString(orientationKey);
                    String newCore = json.optString(useNewCoreKey);
                    boolean fullScread = json.optBoolean(fullScreenKey, false);
                    String headers = json.optString(headersKey);
                    boolean pageViewable = json.optBoolean(pageViewableKey, true);
                    String newInitParams = mergeInitParams(tempInitParams);
                    Bundle bundle = new Bundle();
                    bundle.putString("load_url", url);
                    bundle.putString("key_params", newInitParams);
                    bundle.putString("orientation", orientation);
                    bundle.putString("load_url_header", headers);
                    bundle.putString("new_web_core", newCore);
                    // Names starting with fairyland_app also set show_close_bt in the new page's
                    // arguments.
                    if (name.startsWith("fairyland_app")) {
                        bundle.putBoolean("show_close_bt", true);
                    }
                    // A landscape page is always full screen.
                    if (Utils.isStringEquals(orientation, "landscape") || fullScread == true) {
                        bundle.putBoolean("full_screen", true);
                    }
                    fillPageArguments(bundle, json);
                    if (getContainerId() > 0) {
                        // An unnamed page gets the current time in milliseconds as its name. The
                        // name serves as both the fragment tag and the back-stack name that
                        // pageQueueBack can match.
                        if (Utils.isStringEmpty(name)) {
                            name = System.currentTimeMillis() + "";
                        }
                        Fragment fragment = createFragment(newCore);
                        fragment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        // With pageViewable false, the top entry is popped, and the fragment two
                        // positions below the current back-stack count is hidden and marked, so
                        // that hide is not treated as a normal one.
                        if (!pageViewable) {
                            getFragmentManager().popBackStack();
                            int fragmentSize = getFragmentManager().getBackStackEntryCount();
                            if (fragmentSize >= 2) {
                                Fragment hideFragment = getFragmentManager().getFragments().get(fragmentSize - 2);
                                if (hideFragment instanceof AbstractJsBridgeWebViewFragment) {
                                    ((AbstractJsBridgeWebViewFragment) hideFragment).setPageQueueNewHided(true);
                                }
                                if (hideFragment != null) {
                                    fragmentTransaction.hide(hideFragment);
                                }
                            }
                        } else {
                            // In the normal case only this fragment is hidden, and it stays in the
                            // stack beneath the new page.
                            fragmentTransaction.hide(AbstractJsBridgeWebViewFragment.this);
                        }
                        fragmentTransaction.add(getContainerId(), fragment, name).show(fragment);
                        fragmentTransaction.addToBackStack(name);
                        // commitAllowingStateLoss lets the transaction go through even after the
                        // activity state has been saved, at the cost of losing it on restore.
                        fragmentTransaction.commitAllowingStateLoss();
                        // The new page's orientation is applied immediately from here.
                        applyOrientation(orientation);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    public void setPageQueueNewHided(boolean hide) {
        this.pageQueueNewHided = hide;
    }

    @Override
    public void goHome(final String callBack) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 goHome");
    }

    /**
     * A missing canBack means true. JSON that does not parse leaves canGoBack unchanged.
     */
    @Override
    public void setWebViewGoBack(String args) {
        try {
            JSONObject object = new JSONObject(args);
            this.canGoBack = object.optBoolean("canBack", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseVideo(String percentage) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 pauseVideo");
    }

    @Override
    public void playerVideo(String percentage) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 playerVideo");
    }

    @Override
    public void closeVideo(String params) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 closeVideo");
    }

    /**
     * Navigates through the in-app router to the uri field of the JSON, using the current
     * activity.
     */
    @Override
    public void openRoute(final String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String uri = jsonObject.optString("uri");
                    YQRouter.getIntance().build(uri).navigation(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void requestProxy(final String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String url = jsonObject.optString("url");
                    final String triggerHandler = jsonObject.optString("triggerHandler");
                    // 相对地址按当前页面的scheme和host补全
                    if (!url.startsWith("http")) {
                        Uri uri = Uri.parse(webView.getUrl());
                        jsonObject.put("url", uri.getScheme() + "://" + uri.getAuthority() + "/" + url);
                    }
                    IJsAjaxBridgeCallBack ajaxCallBack = new IJsAjaxBridgeCallBack() {
                        @Override
                        public void ajaxCallBack(String functionName, Object[] result) {
                            if (Utils.isStringEmpty(triggerHandler)) {
                                NativeCallJsFunctionName jsFunctionName = new NativeCallJsFunctionName(functionName, "");
                                callJsFunction(jsFunctionName, result);
                            } else {
                                JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent(triggerHandler, result);
                                callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{message});
                            }
                        }
                    };
                    new JsAjaxBridge(ajaxCallBack).requestProxy(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void externalConfig(final String params) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 externalConfig");
    }

    @Override
    public void copySourceToCache(GetResourcesObserver requestResources, String params) {
        //use child impl,do nothing in base clazz
    }

    @Override
    public void uploadFileCloud(final String params) {
        if (!isAdded()) {
            return;
        }
        if (Utils.isStringEmpty(params)) {
            return;
        }
        if (uploadManager == null) {
            // The upload manager is created on first use and shared with image uploads.
            uploadManager = new UploadManager();
        }
        // Progress updates are ignored, and the result is passed on with size 0 and an empty name.
        uploadManager.uploadFileCloud(this, params, new IUploadCallBack() {
            @Override
            public void callBack(int errorcode, String url) {
                uploadFileCloudCallBack(errorcode, url, 0, "");
            }

            @Override
            public void progress(int percent) {

            }
        });
    }

    /**
     * Code 1 is reported as errorCode 0 with the file data, and code 3 as errorCode 1 with the
     * message. Any other code sends an empty JSON object. The event carries the JSON as a string,
     * not as an object.
     */
    public void uploadFileCloudCallBack(final Integer code, final String msg, final int size, final String name) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    if (code == 1) {
                        jsonObject.put("errorCode", 0);
                        jsonObject.put("fileUrl", msg);
                        jsonObject.put("fileSize", size);
                        jsonObject.put("fileName", name);
                    } else if (code == 3) {
                        jsonObject.put("errorCode", 1);
                        jsonObject.put("msg", msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("uploadFileCloudCallBack", new Object[]{jsonObject.toString()});
                callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{message});
            }
        });

    }

    /**
     * Unlike file uploads, empty params are still passed to the manager.
     */
    @Override
    public void uploadImageCloud(String params) {
        if (!isAdded()) {
            return;
        }
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        uploadManager.uploadImageCloud(this, params, new IUploadCallBack() {
            @Override
            public void callBack(int i, String s) {
                uploadImageCloudCallBack(i, s);
            }

            @Override
            public void progress(int i) {

            }
        });
    }

    /**
     * Maps codes the same way as file uploads. onActivityResult also calls it with the code from
     * the upload screen's result extras.
     */
    public void uploadImageCloudCallBack(final int code, final String url) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    if (code == 1) {
                        jsonObject.put("errorCode", 0);
                        jsonObject.put("imageUrl", url);
                    } else if (code == 3) {
                        jsonObject.put("errorCode", 1);
                        jsonObject.put("msg", url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("uploadImageCloudCallBack", new Object[]{jsonObject.toString()});
                callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{message});
            }
        });

    }

    @Override
    public void setLongLinkConnection(final String stateMsg) {

    }


    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void openApp(String appURLScheme) {
        YrLogger.e("NativeImpiError", "\u9700\u8981\u91cd\u5199\u8be5\u65b9\u6cd5 openApp");
    }

    //===================================文件选择功能=========================

    private void notifyChooseFile(final String filePath) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errorCode", 0);
                    jsonObject.put("fileUrl", filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("chooseFileCallback", new Object[]{jsonObject.toString()});
                callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{message});
            }
        });

    }

    @Override
    public void openFileChooser(IValueCallback<Uri> filePathCallback, String acceptType) {
        // A second request while one is still pending is ignored.
        if (!isAdded() || getActivity() == null || this.filePathCallback != null) {
            return;
        }
        this.filePathCallback = filePathCallback;
        // acceptType is a comma list tested by substring. For example, ".file,.pdf" contains .file
        // and splits into two entries that buildMimeTypes maps through the MIME table.
        if (!TextUtils.isEmpty(acceptType) && acceptType.contains(".file")) {
            startFileChooser(acceptType.split(","));
        } else {
            showChooseDialog();
        }
    }

    /**
     * Reads accept types from FileChooserParams when the callback is a WebValueCallBack. Here
     * .file has to match a whole array element, unlike the substring test in the other overload.
     * Missing params, versions below Lollipop and types without .file all fall back to the dialog.
     */
    @Override
    public void openFileChooser(IValueCallback<Uri[]> filePathCallback) {
        if (!isAdded() || getActivity() == null || this.filePathCallbackArray != null) {
            return;
        }
        this.filePathCallbackArray = filePathCallback;
        if (filePathCallback instanceof WebValueCallBack) {
            WebChromeClient.FileChooserParams params = ((WebValueCallBack) filePathCallback).getFileChooserParams();
            if (params == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                showChooseDialog();
                return;
            }
            String[] acceptTypes = params.getAcceptTypes();
            if (acceptTypes != null && Arrays.asList(acceptTypes).contains(".file")) {
                startFileChooser(acceptTypes);
                return;
            }
        }
        showChooseDialog();
    }

    // ========================通用方法=============================================
    protected void applyOrientation(String orientation) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (Utils.isStringEquals(orientation, "landscape")) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * Releases the recorder before finishing, so recording ends together with the activity.
     */
    public void finishActivity() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        audioRecordBridge.release();
        getActivity().finish();
    }

    /**
     * Nearly every native-to-page call goes through here. It is dropped when detached or before
     * the web view exists, and that check is made at call time, not when the posted runnable runs.
     */
    public void callJsFunction(final NativeCallJsFunctionName functionName, final Object[] params) {
        if (!isAdded() || getActivity() == null || webView == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeCallJsUtils.invokeJsFunction(webView, functionName, params);
            }
        });
    }

    private String[] buildMimeTypes(String[] acceptTypes) {
        StringBuilder stringBuilder = new StringBuilder();
        Map<String, String> theMap = FileConstant.getMimeTable();
        for (String acceptType : acceptTypes) {
            String mime = theMap.get(acceptType);
            if (!TextUtils.isEmpty(mime)) {
                stringBuilder.append(mime);
                stringBuilder.append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            return stringBuilder.toString().split(",");
        } else {
            return new String[]{"*/*"};
        }
    }

    private void startFileChooser(String[] acceptTypes) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        if (acceptTypes != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] mimeTypes = buildMimeTypes(acceptTypes);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (getActivity() == null) {
            return;
        }
        try {
            getActivity().startActivityForResult(Intent.createChooser(intent, "\u8bf7\u9009\u62e9\u6587\u4ef6"), fileChooserRequestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            YQZYToast.getCustomToast("\u6ca1\u6709\u6587\u4ef6\u6d4f\u89c8\u5668\uff0c\u8bf7\u5148\u5b89\u88c5\u6587\u4ef6\u7ba1\u7406\u5668").show();
        }
    }

    /**
     * Asks the page to refresh in two ways: the refresh page function with one empty string, and
     * any functions registered for refreshData.
     */
    protected void notifyRefreshData() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        callJsFunction(BaseNativeCallJsFunctionName.refreshDataName, new String[]{""});
        jsCallBackManager.notifyCallBack("refreshData", new String[]{""}, this);
    }

    /**
     * Sends pause (true) or resume (false) four ways: a pauseHTML event with the boolean, the
     * pause page function with "true" or "false", an unload or load event, and the registered
     * pauseActivity functions. Only the activity is checked here, since callJsFunction drops calls
     * itself when detached.
     */
    protected void notifyPauseState(final boolean isPause) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("pauseHTML", new Object[]{isPause});
                    callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{message});
                    callJsFunction(BaseNativeCallJsFunctionName.pauseHtmlName, new String[]{isPause + ""});
                    // This message is built directly from its name, with no trigger arguments.
                    JsCustomEventMessage messageToJs = new JsCustomEventMessage(isPause ? "unload" : "load");
                    callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{messageToJs});
                    jsCallBackManager.notifyCallBack("pauseActivity", new Object[]{isPause + ""}, AbstractJsBridgeWebViewFragment.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With one entry or none on the back stack, the activity finishes. Otherwise the top entry is
     * popped at once. All player audio stops in both cases.
     */
    protected void closePage() {
        if (getFragmentManager() == null) {
            return;
        }
        try {
            int framentCount = getFragmentManager().getBackStackEntryCount();
            if (framentCount <= 1) {
                finishActivity();
            } else {
                getFragmentManager().popBackStackImmediate();
            }
            audioPlayBridge.stopAllAudios();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles three command types from commonJs. COPY_CONTENT copies text to the clipboard,
     * DOWNLOAD_IMAGE saves one url or an imageUrls array, and DOWNLOAD_VIDEO saves one url.
     * Unknown types and empty input are ignored.
     */
    protected void handleJsCommand(String jsonStr) {
        try {
            if (!Utils.isStringEmpty(jsonStr)) {
                JSONObject json = new JSONObject(jsonStr);
                String type = json.optString("type");
                String paramsStr = json.optString("params");
                if (Utils.isStringEquals(type, "COPY_CONTENT")) {
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Setting on Text to the clipboard.
                    String content = json.optString("content");
                    // params.content, when present and non-empty, takes priority over the
                    // top-level content field.
                    if (!Utils.isStringEmpty(paramsStr)) {
                        JSONObject paramsObj = new JSONObject(paramsStr);
                        String contentTemp = paramsObj.optString("content");
                        if (!Utils.isStringEmpty(contentTemp)) {
                            content = contentTemp;
                        }
                    }
                    cm.setPrimaryClip(ClipData.newPlainText("text", content));
                } else if (Utils.isStringEquals(type, "DOWNLOAD_IMAGE")) {
                    JSONObject paramsJson = new JSONObject(paramsStr);
                    String url = paramsJson.optString("url");
                    // A non-empty imageUrls takes priority over url. optJSONArray returns null
                    // when that field holds something other than an array.
                    String urls = paramsJson.optString("imageUrls");
                    JSONArray jsonArray = new JSONArray();
                    if (!Utils.isStringEmpty(urls)) {
                        jsonArray = paramsJson.optJSONArray("imageUrls");
                    } else {
                        jsonArray.put(url);
                    }
                    // Each save result, success or failure, is sent as a
                    // downloadImageMethodCallBack event with code 0 or -1 and the url. A success
                    // also shows a toast on the UI thread.
                    SaveImageVideoUtils.saveMoreImgae(getActivity(), jsonArray, 0, new SaveImageVideoUtils.DownImageListener() {
                        @Override
                        public void callbackListener(boolean isSuccess, String url, String msg) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                if (isSuccess) {
                                    jsonObject.put("code", 0);
                                    jsonObject.put("msg", "\u56fe\u7247\u4fdd\u5b58\u81f3\u76f8\u518c");
                                } else {
                                    jsonObject.put("code", -1);
                                    jsonObject.put("msg", msg);
                                }
                                jsonObject.put("url", url);
                                if (isSuccess) {
                                    TaskHelperEx.runUIRunable(new Runnable() {
                                        @Override
                                        public void run() {
                                            YQZYToast.getCustomToast("\u56fe\u7247\u4fdd\u5b58\u81f3\u76f8\u518c").show();
                                        }
                                    });
                                }
                                JsCustomEventMessage m = JsCustomEventMessage.buildTriggerEvent("downloadImageMethodCallBack", new Object[]{jsonObject});
                                callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{m});
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void downloadProgress(int progress, String url) {

                        }
                    });

                } else if (Utils.isStringEquals(type, "DOWNLOAD_VIDEO")) {
                    // Empty params skip the video save, and the page gets no callback.
                    if (!Utils.isStringEmpty(paramsStr)) {
                        JSONObject paramsObj = new JSONObject(paramsStr);
                        String url = paramsObj.optString("url");
                        // Each result is reported the same way as image saves, under
                        // downloadVideoMethodCallBack.
                        SaveImageVideoUtils.saveVideoToLocal(getActivity(), url, new SaveImageVideoUtils.DownImageListener() {
                            @Override
                            public void callbackListener(boolean isSuccess, String url, String msg) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    if (isSuccess) {
                                        jsonObject.put("code", 0);
                                        jsonObject.put("msg", "\u89c6\u9891\u4fdd\u5b58\u81f3\u76f8\u518c");
                                    } else {
                                        jsonObject.put("code", -1);
                                        jsonObject.put("msg", msg);
                                    }
                                    jsonObject.put("url", url);
                                    if (isSuccess) {
                                        TaskHelperEx.runUIRunable(new Runnable() {
                                            @Override
                                            public void run() {
                                                YQZYToast.getCustomToast("\u89c6\u9891\u4fdd\u5b58\u81f3\u76f8\u518c").show();
                                            }
                                        });
                                    }
                                    JsCustomEventMessage m = JsCustomEventMessage.buildTriggerEvent("downloadVideoMethodCallBack", new Object[]{jsonObject});
                                    callJsFunction(BaseNativeCallJsFunctionName.dispatchEventName, new Object[]{m});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void downloadProgress(int progress, String url) {

                            }
                        });
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
