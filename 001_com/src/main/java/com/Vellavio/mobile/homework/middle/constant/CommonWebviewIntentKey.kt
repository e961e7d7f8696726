/*
 * Collects string constants used as Intent extra names and option values for the web view screens.
 * They sit in a companion object, so callers read them as CommonWebviewIntentKey.NAME without an
 * instance. Each is a const val, which the compiler copies into every use. The string, not the
 * Kotlin name, is what the writer and the reader of an extra must match, so changing a value cuts
 * off anything stored under the old one. The values mix snake_case and camelCase, and no two are
 * equal.
 */
package com.Vellavio.mobile.homework.middle.constant

class CommonWebviewIntentKey {

    companion object {

        /**
         * 是否允许旋转屏幕
         */
        const val KEY_CAN_ROTATE = "key_can_rotate"

        /**
         * 是否从 PluginActivity 跳转
         */
        const val FROM_PLUGIN = "from_plugin"

        /**
         * webview 硬件加速
         */
        const val WEBVIEW_LAYER_STATUS = "webview_layer_status"

        /**
         * Key值，WebView常亮 BOOL
         */
        const val WEBVIEW_SCREEN_ON = "webview_screen_on"

        /**
         * 隐藏标题栏
         */
        const val HIDE_HEADER_VIEW = "hide_header_view"

        /**
         * 下拉刷新key
         */
        const val KEY_IS_USER_PULL_TO_REFRESH = "key_is_user_pull_to_refresh"

        /**
         * WebViewActivity是否使用auto size
         */
        const val KEY_IS_MAKE_MEASURE_SPEC = "key_is_make_measure_spec"


        /**
         * 提供给GO的ORDER ID
         */
        const val ORDER_ID = "orderId"

        /**
         * 是否提供跳转到Go页
         */
        const val WHICH_GO_API = "which_go_api"

        /**
         * HOMEWORK_TYPE and WORK_TYPE are different strings, so a value put under one is not found
         * by a lookup under the other.
         */
        const val HOMEWORK_ID = "homework_id"

        const val HOMEWORK_TYPE = "homework_type"

        /**
         * 作业类型
         */
        const val WORK_TYPE = "work_type"

        /**
         * 作业详情,倒计时标识等
         */
        const val HOMEWORK_CARD_DESC = "homework_card_desc"

        /**
         * 跟读语音朗读速度的值
         */
        const val KEY_VOICE_RATE = "key_voice_rate"

        /**
         * 关闭按钮标识
         */
        const val CLOSE_BTN = "closeBtn"
        /**
         * Separate from CLOSE_BTN: "closeBtn" and "key_close_btn" name two distinct extras, so
         * reading one never sees a value stored under the other.
         */
        const val KEY_CLOSE_BTN = "key_close_btn"

        /**
         * WebView 责任设置
         */
        const val NORMAL = "normal"

        /**
         * WebView 补做设置
         */
        const val MAKEUP = "makeup"

        /**
         * WebView 软件加速
         */
        const val WEBVIEW_SOFTWARE = "webview_software"

        /**
         * WebView 硬件加速
         */
        const val WEBVIEW_HARDWARE = "webview_hardware"

        /**
         * WebView 不加速
         */
        const val WEBVIEW_LAYER_TYPE_NONE = "webview_layer_type_none"


        /**
         * Intent Key，显示关闭按钮
         */
        const val SHOW_CLOSE_BT = "show_close_bt"


        /**
         * Intent Key，加载参数
         */
        const val LOAD_PARAMS = "load_params"

        /**
         * Intent Key，屏幕方向
         */
        const val ORIENTATION = "orientation"

        /**
         * Intent key，是否全屏
         */
        const val FULL_SCREEN = "full_screen"

        /**
         * Intent Key，URL
         */
        const val LOAD_URL = "load_url"

        /**
         * Intent Key，视频所需WEB内核
         */
        const val NEW_WEB_CORE = "new_web_core"

        /**
         * Intent Key，加载标题
         */
        const val LOAD_TITLE = "load_title"

        /**
         * Intent Key，来源
         */
        const val KEY_WEBVIEW_REFER = "key_webview_refer"

        /**
         * Intent Key，来源作业
         */
        const val KEY_WEBVIEW_HOMEWORK = "key_webview_homework"

        /**
         * Intent Key，退出消息
         */
        const val QUIT_MSG = "quitMsg"

        /**
         * Intent Key，文本页透明度
         */
        const val PAGE_ALPHA = "page_alpha"

        /**
         * Intent Key，URL_Header
         */
        const val LOAD_URL_HEADER = "load_url_header"

        /**
         * Intent Key，页面透明色
         */
        const val WEBVIEW_TRANSPARENT = "webview_transparent"
        /**
         * The bare key "alpha" is distinct from PAGE_ALPHA's "page_alpha", and the two hold
         * separate extras.
         */
        const val ALPHA = "alpha"

        /**
         * 审核结果页隐藏关闭按钮
         */
        const val IS_SHOW_CLOSE = "isShowClose"

        /**
         * webfragment
         */
        const val IS_ALPHA_FULL_SCREEN = "isAlphaFullScreen"
        const val BIND_FRAGMENT_ID = "bind_fragment_id"

        /**
         * 沉浸式状态栏
         */
        const val KEY_IS_IMMERSIVE = "key_is_immersive"

        //分享结构
        const val SHARE_TYPE = "share_type"
        /**
         * SHARE_TYPE, SHARE_CONTENT and SHARE_URL form one share structure, and each part is
         * stored and read under its own key.
         */
        const val SHARE_CONTENT = "share_content"
        const val SHARE_URL = "share_url"

        /**
         * webview支持修改标题
         */
        const val KEY_WEBVIEW_TITLE = "key_webview_title"
        /**
         * A different key from HIDE_HEADER_VIEW, even though both concern the header view, so
         * setting one leaves the other unset.
         */
        const val KEY_HEAD_VIEW_VISIBLE = "key_head_view_visible"
    }

}
