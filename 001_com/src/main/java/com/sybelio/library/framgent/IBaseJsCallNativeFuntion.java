package com.sybelio.library.framgent;

import com.sybelio.library.ajax.bridge.IJsAjaxBridgeInterface;
import com.sybelio.library.audioplayer1.bridge.IMultiPlay1Interface;
import com.sybelio.library.audioplayer1.bridge.IPlay1Interface;
import com.sybelio.library.recordengine.bridge.IAudioRecordBrigeInterface;
import com.sybelio.library.storage4h5.IH5BridgeInterface;

/**
 * Every call a page's JS can make into native, on top of the player, storage, recording and ajax
 * bridge interfaces it extends. Each takes string arguments. Only getInitParams, isExistApp,
 * memoryGet and getAppIsLogin return a value, a string, to JS.
 */
public interface IBaseJsCallNativeFuntion extends IPlay1Interface, IH5BridgeInterface, IMultiPlay1Interface, IAudioRecordBrigeInterface, IJsAjaxBridgeInterface {


    /***
     * 和服务器通信接口
     * @param data
     */
    void send2Server(final String data);

    /***
     * js上报进度到手机通知中心接口
     * @param data
     */
    void send2Native(final String data);


    /**
     * js调native初始化
     */
    void setInitParams(final String data);

    /**
     * js调用native获取缓存的初始化信息
     */
    String getInitParams();


    /**
     * native主动调用js方法注册接口
     */
    void registerCallBackFunction(final String value);

    /**
     * native主动调用js方法注销接口
     */
    void unregisterCallBackFunction(final String value);

    /**
     * 打开新的浏览器页面或亲子应用其他H5页面
     *
     * @param value
     */
    void openBrowser(String value);

    /**
     * 打开新的手机应用
     *
     * @param value
     */
    void openApp(String value);

    /**
     * 画板面板
     *
     * @param value
     */
    void takeCanvasPanel(String value);

    /**
     * js通用的调用方法
     */
    void commonJs(String value);

    /**
     * 播放视频
     *
     * @param value
     */
    void playerVideo(final String value);


    /**
     * 录制视频
     */
    void takeVideo(final String value);

    /**
     * 上传图片到云端
     *
     * @param value json字符串
     */
    void uploadImageCloud(final String value);

    /**
     * 录音面板
     *
     * @param value
     */
    void showVoicePanel(final String value);

    /**
     * 设置是否能通过点击返回键来返回上一个页面
     */
    void setWebViewGoBack(final String value);

    /**
     * 设置是否能通过点击返回键来返回上一个页面
     */
    void setCanGoBack();

    /**
     * 关闭当前activity
     */
    void disMissView();

    /**
     * 原生页面上导航条上设置logo和title
     *
     * @param logoImage
     * @param title
     * @param titleColor
     */
    void updateTitle(final String logoImage, final String title,
                     final String titleColor);

    /**
     * via 路由系统
     */
    void openRoute(final String value);

    /**
     * home 首页
     *
     * @param jsBridgeListener
     */
    void goHome(String jsBridgeListener);


    /**
     * 打开外链
     *
     * @param externalLink
     */
    void externalConfig(final String externalLink);

    /**
     * 打开内链
     */
    void innerJump(final String progam);

    // BEGIN APP打点
    void timeStatistics(final String value);

    // END APP打点

    /**
     * JS调用native重定向登录页接口
     */
    void redirectLogin(final String value);

    /**
     * 通过查询系统是否安装，判断app是否已安装
     *
     * @param packagename
     */
    String isExistApp(final String packagename);

    /**
     * 打开大图浏览
     *
     * @param value
     */
    void showPhotoBrowser(final String value);

    /**
     * 存储信息
     *
     * @param value
     */
    void memorySet(final String value);

    /**
     * 获取信息
     */
    String memoryGet(final String value);

    /**
     * native loging打点
     *
     * @param value 需要打印的数据
     */
    void log_b(final String tag, final String value);

    /**
     * 拍照带文案
     */
    void showTakePhoto(final String value);

    /***
     * 获取App登录状态
     */
    String getAppIsLogin();

    /***
     * 全局的 Toast 提示
     *
     * @param data
     */
    void showToast(final String data);

    /***
     * 全局的 Loading 浮层
     */

    void showLoading(final String data);

    /***
     * 关闭全局的 Loading 浮层
     */

    void closeLoading(final String data);

    /***
     * 打开直播流
     */

    void openLiveStream(final String data);

    /***
     * 关闭全屏视频播放器
     */

    void closeVideo(final String data);

    /***
     * 暂停视频播放
     */

    void pauseVideo(final String data);

    /**
     * 设置屏幕方向
     */
    void setScreenOrientation(final String data);


    /***
     * 上传文件到云端
     */
    void uploadFileCloud(final String value);

    /***
     * 打开次级webview
     */
    void openSecondWebview(final String value);

    /***
     * url 队列新建
     */
    void pageQueueNew(final String value);

    /***
     * url 队列返回
     */
    void pageQueueBack(final String value);


    /***
     * url 队列刷新
     */
    void pageQueueRefresh(final String value);

    /***
     * url 队列退出
     */
    void pageQueueQuit();

    /**
     * 长连接服务
     *
     * @param value
     */
    void setLongLinkConnection(final String value);
}
