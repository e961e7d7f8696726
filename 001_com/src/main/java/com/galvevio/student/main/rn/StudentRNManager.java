/*
 * Sets up and fronts a shared React Native runtime for the student app. The private constructor
 * runs once through init and configures RNManager, NetManager and OSSManager; after that,
 * getInstance hands back the single instance and throws if init never ran. initReactPackages
 * registers a bridge that forwards each native call to the AppBridgeAdapter that RNManager keeps
 * for the given id, plus the SVG package. startRNPage then renders a module into a ReactRootView
 * with an adapter that turns bridge events into numbered messages for an IObserver. The remaining
 * methods pass straight through to RNManager.
 */
package com.galvevio.student.main.rn;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.horcrux.svg.SvgPackage;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.net.NetManager;
import com.galvevio.common.oss.OSSManager;
import com.galvevio.common.rn.AppBridgeAdapter;
import com.galvevio.common.rn.AppBridgeInterface;
import com.galvevio.common.rn.RNManager;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.manager.UserManager;
import com.galvevio.student.util.ConstDef;
import com.galvevio.student.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * RN相关管理类
 */
public class StudentRNManager {

    /**
     * Created lazily by init; getInstance refuses to hand it out before that has happened.
     */
    private static StudentRNManager instance;

    private boolean loggedIn;

    /**
     * All RNManager settings (context, request type, app id, debug flag, key, base directory) and
     * the NetManager token and base URL are in place before getInstance can return, so before any
     * React instance is built in initReactPackages.
     */
    private StudentRNManager(Context context) {
        // Read once here; isLoggedIn returns this snapshot rather than asking UserManager again,
        // so a later login or logout is not reflected.
        loggedIn = UserManager.getInstance().isLogin();

        //=====初始化RNManager=======START===========

        //上下文
        RNManager.getInstance().init(context);
        //注册用户类别
        RNManager.getInstance().setRequestType(1);
        //id
        RNManager.getInstance().setAppId(3);
        //调试模式
        RNManager.getInstance().setDebugMode(false);
        //密钥
        RNManager.getInstance().setAppKey(ConstDef.appKey);
        //初始化基础路径
        RNManager.getInstance().setBaseDir(FileUtil.Path.RN_BASE_DIR);

        //网络管理类的初始化
        NetManager.getInstance().setToken(PersonManager.getInstance().getToken());
        //学生端网络请求统一域名
        NetManager.getInstance().setBaseUrl(ConstDef.apiBaseUrl);
        //获取上传token的接口
        NetManager.getInstance().setGetOssUploadTokenUrl("/api/1/staticrs/get_upload_token");

        //OSS初始化
        OSSManager.init(context, "static.eduapp.example", "static-eduapp-bucket");
        //=====初始化RNManager=======END===========
    }

    /**
     * Only the first call builds the instance and runs all setup; later calls do nothing, even
     * when they pass a different context.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new StudentRNManager(context);
        }
    }

    /**
     * Fails fast with IllegalStateException when init has not run, instead of returning null.
     */
    public static StudentRNManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("sInstance尚未初始化！");
        }
        return instance;
    }

    /**
     * Tears down RNManager only; the static instance stays set, so getInstance keeps returning the
     * same object and a later init will not rebuild it.
     */
    public static void destroy() {
        RNManager.getInstance().onDestroy();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isReady() {
        return RNManager.getInstance().isReady();
    }

    /**
     * Looks up the adapter RNManager holds for an id; the bridge methods below skip the call when
     * this returns null.
     */
    private AppBridgeAdapter getBridgeAdapter(String taskId) {
        return RNManager.getInstance().getBridgeAdapter(taskId);
    }

    public void initReactPackages(RNManager.OnRNOperaListenerAdapter listener) {

        // Every method routes to the adapter registered for its id argument and does nothing if
        // none is found, so events for an unknown id are dropped.
        AppBridgeInterface bridge = new AppBridgeInterface() {

            @Override
            public void sendEventWithFlag(String eventName, ReadableMap params, Boolean isvisible, String taskId) {
                AppBridgeAdapter adapter = getBridgeAdapter(taskId);
                if (adapter != null) {
                    adapter.sendEventWithFlag(eventName, params, isvisible, taskId);
                }
            }

            @Override
            public void sendEventWithCallback(String eventName, ReadableMap params, String filePath, Callback callbackContext) {
                // Here the file path argument is the lookup key, where the other methods use a
                // task id.
                AppBridgeAdapter adapter = getBridgeAdapter(filePath);
                if (adapter != null) {
                    adapter.sendEventWithCallback(eventName, params, filePath, callbackContext);
                }
            }

            /***
             *
             从RN跳到其他页面的消息事件
             *
             */
            @Override
            public void sendEvent(String eventName, ReadableMap params, String taskId) {
                AppBridgeAdapter adapter = getBridgeAdapter(taskId);
                if (adapter != null) {
                    adapter.sendEvent(eventName, params, taskId);
                }
            }

            @Override
            public void onFinish(Boolean error, String taskId) {
                AppBridgeAdapter adapter = getBridgeAdapter(taskId);
                if (adapter != null) {
                    adapter.onFinish(error, taskId);
                }
            }

            @Override
            public void notifyResult(int action, Boolean success, String taskID) {
                AppBridgeAdapter adapter = getBridgeAdapter(taskID);
                if (adapter != null) {
                    adapter.notifyResult(action, success, taskID);
                }
            }

            @Override
            public void onEvent(String eventId) {
                // The event id itself serves as the lookup key.
                AppBridgeAdapter adapter = getBridgeAdapter(eventId);
                if (adapter != null) {
                    adapter.onEvent(eventId);
                }
            }
        };

        // Exactly two packages are registered, the bridge package wrapping the router above and
        // the SVG renderer; both go to RNManager together with the caller's listener.
        ReactPackage pkg = new SszReactPackage(bridge); //添加桥接库
        List<ReactPackage> pkgs = new ArrayList<>();
        pkgs.add(pkg);
        pkgs.add(new SvgPackage()); //svg渲染库
        RNManager.getInstance().initReactInstance(pkgs, listener);
    }

    /**
     * 开始渲染RN页面
     *
     * @param reactRootView react 界面容器
     * @param moduleName    注册的模块名称
     */
    public void startRNPage(ReactRootView reactRootView, @Nullable Bundle startOpts, @Nullable Bundle endOpts, @Nullable ReadableMap rawData,
                            @Nullable String moduleName, final IObserver observer) {

        // Passes the caller's options, the current token and the profile serialized to JSON by
        // CustomGson; the anonymous adapter receives this page's events and re-posts them to the
        // observer.
        RNManager.getInstance().startRender(reactRootView, startOpts, endOpts, rawData, moduleName, PersonManager.getInstance().getToken(), CustomGson.getInstance().toJson(PersonManager.getInstance().getProfile()), new AppBridgeAdapter() {

            @Override
            public void sendEventWithCallback(String eventName, ReadableMap data, String filePath, Callback callbackContext) {
                // Each branch obtains a Cargo, hands it to observer.handleMessage and releases it
                // right after that call returns.
                super.sendEventWithCallback(eventName, data, filePath, callbackContext);
                // Upload requests forward only the data map as message 223. Status bar requests
                // forward only the is_show flag as -1400. Every other event goes out as 4805
                // carrying both the name and the data.
                if (eventName.equals("upload_pic")) {//返回点击上传图片按钮的消息事件
                    Cargo cargo = Cargo.obtain();
                    cargo.put(222, data);//将ReadableMap数据传递到底层，点击上传图片按钮，保存上传图片的一些数据
                    observer.handleMessage(223, cargo, null); //上传图片的消息事件
                    cargo.release();
                } else if (eventName.equals("set_status_bar_color_visibility")) {
                    // Without data or without the is_show key nothing is sent, so the status bar
                    // keeps its current state.
                    if (data != null && data.hasKey("is_show")) {//处理状态栏的可见性
                        Cargo cargo = Cargo.obtain();
                        cargo.put(-20, data.getBoolean("is_show"));
                        observer.handleMessage(-1400, cargo, null);
                        cargo.release();
                    }
                } else {
                    Cargo cargo = Cargo.obtain();
                    cargo.put(229, eventName);
                    cargo.put(222, data);//将ReadableMap数据传递到底层
                    observer.handleMessage(4805, cargo, null);
                    cargo.release();
                }

            }

            @Override
            public void onFinish(Boolean error, String taskId) {
                super.onFinish(error, taskId);
                // Message -2 goes out with no payload whatever the error flag is, so this message
                // alone does not tell a failed exit from a normal one.
                observer.handleMessage(-2, null, null);//RN退出消息
            }

            @Override
            public void sendEvent(String eventName, ReadableMap data, String taskId) {
                super.sendEvent(eventName, data, taskId);
                // rn_page and web need data and send nothing when it is null. Any other name, a
                // null name included, goes out as 4802 with the name and the data, which may be
                // null.
                if ("rn_page".equals(eventName)) {
                    if (data != null) {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(222, data);
                        cargo.put(227, taskId);
                        observer.handleMessage(4800, cargo, null);//跳转至RN
                        cargo.release();
                    }
                } else if ("web".equals(eventName)) {
                    if (data != null) {
                        Cargo cargo = Cargo.obtain();
                        // Only the url string read from the map reaches the observer, as message
                        // 4801.
                        cargo.put(11, data.getString("url"));
                        observer.handleMessage(4801, cargo, null);//跳转至web
                        cargo.release();
                    }
                } else {
                    Cargo cargo = Cargo.obtain();
                    cargo.put(222, data);
                    cargo.put(225, eventName);
                    observer.handleMessage(4802, cargo, null);
                    cargo.release();
                }
            }

            @Override
            public void notifyResult(int action, Boolean success, String taskID) {
                // Only the action code is forwarded; the success flag and the task id are not
                // passed to the observer.
                super.notifyResult(action, success, taskID);
                Cargo cargo = Cargo.obtain();
                cargo.put(-11, action);
                observer.handleMessage(4809, cargo, null);
                cargo.release();
            }

        });

    }

    /**
     * Unregisters rootView from RNManager; ScreenRN.releaseRN calls this before removing the view
     * from its layout.
     */
    public void attachRootView(ReactRootView rootView) {
        RNManager.getInstance().unregisterView(rootView);
    }

    /**
     * 清空启动模块的实例，和反注册view
     */
    public void onClose() {
        // ScreenRN's reload button calls this after hiding the tip.
        RNManager.getInstance().clearInstance();
    }

    /**
     * ScreenRN uses this for will_appear, did_appear, will_disappear and did_disappear, each with
     * null data.
     */
    public void emitEvent(String eventName, @Nullable WritableMap data) {
        RNManager.getInstance().sendEvent(eventName, data);
    }
}
