package com.Vellavio.mobile.homework.middle.webview;

import com.sybelio.library.audioplayer2.IPlayer2Interface;
import com.sybelio.library.framgent.IBaseJsCallNativeFuntion;

/**
 * Implementers must also provide every method of both parent interfaces, since this interface
 * supplies no default bodies.
 */
public interface IJsCallNativeFunctionInterface extends IBaseJsCallNativeFuntion,IPlayer2Interface {
	/**
	 * This method takes no arguments and returns void, so any result can only come back through
	 * side effects in the implementer.
	 */
	void getLatticeState();

	@Deprecated
	void quitHomework(boolean success, boolean clickButton);

	/**
	 * The payload arrives as a raw string, so parsing and the handling of null, empty or malformed
	 * JSON belong to the implementer.
	 */
	void doMSHomework(String JSONString);

	void questionNotSolveForHelp();

	void questionSolveForHelp();

	void homeworkHTMLLoaded();

	/**
	 * The final modifiers bind nothing here; an implementation may declare these parameters
	 * without final and still override this method.
	 */
	@Deprecated
	void startRecord(final String solveNoticeId, final String sequence, final boolean coursewareHomework);

	@Deprecated
	void stopRecord(String solveNoticeId);

	/**
	 * This contract fixes no range for loadType, so each implementer decides which values it
	 * accepts.
	 */
	void htmlLoadStart(String url, int loadType);

	void isCanShowDialog();

	@Deprecated
	void refreshState(String json);

	/**
	 * 老师推送通知
	 * 
	 * @param fromWhere
	 *            0：从状态栏点击推送通知，1：当前页面检测推送通知
	 */
	void sendNotification(int fromWhere);

	/**
	 * web页面错误回掉
	 * 
	 * @param erroUrl
	 *            错误时请求的url
	 * @param errorCode
	 *            errorCode: 错误码
	 *            错误种类(之前的正常错误，自定义错误，三方库兼容文档错误,url重定向错误) 错误code常量定义都在
	 *            HttpStatus类里普通的http错误code在TOO_MANY_REQUESTS 413之前，三方库兼容的custom
	 *            error在CONTENT_ERROR-1~START_REDIRECT_ERROR-10之间,url重定向错误在MULTIPLE_WECHAT_AUTH_REDIRECT_ERROR
	 *            -20以后
	 *            ，使用时需要注意
	 */
	void htmlLoadError(String erroUrl, String errorCode);

	@Deprecated
	void getShareData(String title, String shareText, String shareUrl, String imageUrl);

	/**
	 * 显示加载动画
	 * 
	 * @param loadingJson
	 *            {"needLoading":true/false,list:[{},{}]}
	 *            needLoading:是否显示加载动画
	 *            list:key/value的参数列表,其中{"page":"1","page_size":"10","needLocalCache":1}
	 *            ,page:请求的分页数
	 *            ,page_size:请求的每页多少个数据
	 *            ,needLocalCache:0/1,1表示展示时先取本地缓存
	 *            ,key":"type","value":"0定时作业界面，还有非定时作业界面。1有其他的任务在进行，不能够实行定时作业了"
	 */
	void showLoadingView(String loadingJson);

	/**
	 * 三方权限认证
	 * 
	 * @param threePartyJson
	 *            三方认证的地址连接
	 *            {"shareUrl":"http://www.baidu.com"，"memberId":"..."}
	 */
	void threePartyAuth(String threePartyJson);

	/**
	 * {"page_name":"online_competition","params":{"key":"value","key":"value"}}
	 * page_name:h5标签名，params:参数列表
	 * 
	 * @param competitionJson
	 */
	void jumpToCustomService(String competitionJson);

	void getLocation();

	/**
	 * 跳转到其他App
	 * 
	 * @param jsonString
	 *            {"package":"com.sybelio.student","uri":"demoapp://demo.example/webview","action":""
	 *            ,"category":"","type":2,"extra":{"key":"value","key1":"value1"}}
	 *            package为包名，uri为跳转地址，action为服务启动，category为待定，type:0为跳转到服务，1为跳转到广播，2为跳转到act，extra为参数数组。
	 *            app没有启动，启动主页面的splash。
	 */
	void openOtherApp(String jsonString);

	/**
	 * This and shareInfoTarget both take a single string, and this contract does not define how
	 * their payloads differ.
	 */
	void shareInfo(String shareJsonString);

	/**
	 * 得到自定义服务的动态参数
	 * 
	 * @param serviceJsonString
	 *            [{"key":"order_id","direction":0},
	 *            {"key":"city","direction":1},{"key": "invoke_id",
	 *            "direction": 2},{"key": "hello_id", "direction": 3}]
	 *            参数返回给h5的时候在 ：
	 *            {"phone":"141414","order_id":"订单号","city":"北京","invoke_id":"123456"
	 *            ,"hello_id":"hello_id_my"}
	 *            各自的direction表示不同的动态参数，0-订单,1-城市,2-服务id,3-hello_id
	 * @param successCallback
	 *            成功时回调h5的函数
	 * @param errorCallback
	 *            失败时回调h5的函数
	 */
	void getParameterFromCustomService(String serviceJsonString, String successCallback, String errorCallback);

	void goHome();

	/**
	 * 展示或取消加载状态
	 * 
	 * @param setting
	 *            {"check":1}
	 *            ,check:是否展示，1 为展示 0为不展示
	 */
	void setSettingSwitch(String setting);

	/**
	 * 支付宝urlscheme调用
	 */
	void payOrder(String setting);

	/**
	 * 播放本地音乐
	 * @param path
	 */
	@Deprecated
	void playRecord(String path);

	@Deprecated
	void getSubTitle(String subTitleStr, String html5TitleStr);
	
	/**
	 * 打开绘本作业
	 * @param path
	 */
	void openFairylandPage(String path);

	/**
	 * 表格紧急修复
	 * @param path
	 */
	void severityError(String path);

	/**
	 * 打开app首页
	 */
	void exitFromService();

	/**
	 * h5加载白屏问题
	 */
	void notifyH5NetworkError();

	/**
	 * 获取图片并保存本地
	 * @param url
	 */
	void getImageByHtml(String url);
/**
 * 保存图片到相册
 * @param url
 */
	void saveImageToDisk(String url);

	/**
	 * 开始作业时间埋点
	 */
	void beginhomework();

	/**
	 * 设置顶部标题
	 * @param title
	 */
	void setTopBarInfo(String title);

	/**
	 * 设置顶部二级菜单
	 * @param jsonString
	 */
	void setTopBarRightItems(String jsonString);

	/**
	 * 设置是否允许手势返回
	 * @param jsonString
	 */
	void setBackKeyUnEnable(String jsonString);

	/**
	 * 跟用户相关的一些信息，户籍省份、户籍城市、户籍城市所在的省份、当前学期、学习状态
	 * @param jsongString
	 */
	void nativeNeedInfo(String jsongString);

	/**
	 * 新手引导
	 * @param jsonString
	 */
	void setNewbieGuide(String jsonString);

	/**
	 * 答题卡悬浮框
	 * @param showPage
	 */
	void showHandWritingPanel(String showPage);

	/**
	 * 设置悬浮框信息
	 * @param infoJson
	 */
	void setHandWritingInfo(String infoJson);

	/**
	 * 隐藏答题卡
	 * @param visible
	 */
	void setCloseBtnVisible(String visible);

	/**
	 * 提交作业
	 */
	void completehomework();
	/**
	 * {"type":1,"reportBody":
	 * {"experienceId":"experienceId","exceptionType":"异常类型","exceptionInfo"
	 * :"详细堆栈信息"}}
	 * 
	 * @param reportStr
	 */
	void saveDumpInfo(String reportStr);

	/**
	 * 设置音频参数
	 * @param json
	 */
	void setAudioParams(String json);

	/**
	 * h5加载界面
	 * @param str
	 */
	void print_current_paper(String str);


	void shareInfoTarget(String message);

}
