/*
 * Holds shared constants for sharing and app identity. These include the numeric channel ids with
 * their names, the package names of the QQ and WeChat apps, and the app keys. It also has the map
 * keys used in share payloads, the share mode codes and a channel BitSet that is assigned at run
 * time.
 */
package com.sybelio.library_common_middle.constant

import java.util.BitSet

/**
 * 描述：常量
 */
object MiddleConstant {
    /**
     * Channel ids run from 1 to 4, while the sina channel has a name below but no numeric id.
     */
    const val CHANNEL_QQ = 1
    const val CHANNEL_QZONE = 2
    const val CHANNEL_WEIXIN = 3
    const val CHANNEL_WEIXIN_FEED = 4
    const val QQ_CHANNEL_NAME = "qq"
    const val QZONE_CHANNEL_NAME = "qzone"
    const val WEIXIN_CHANNEL_NAME = "weixin"
    const val WEIXIN_FEED_CHANNEL_NAME = "weixinfeed"
    const val SINA_CHANNEL_NAME = "sina"
    const val USER_NAME_KEY = "userName"
    const val PATH_KEY = "path"
    const val MINI_PROGRAM_TYPE_KEY = "miniProgramType"
    const val QQ_PACKAGE_NAME = "com.tencent.mobileqq"
    const val WECHAT_PACKAGE_NAME = "com.tencent.mm"
    const val PDF_MIME_TYPE = "application/pdf"

    /**
     * One app key each for student, teacher, parent and AI, as the names give them.
     */
    const val STUDENT_APP_KEY = "17JuniorStu"
    const val TEACHER_APP_KEY = "17JuniorTea"
    const val PARENT_APP_KEY = "17JuniorPar"
    const val AI_APP_KEY = "17JuniorAi"

    const val TITLE_KEY = "title";//：标题。
    const val CONTENT_KEY = "content";//：正文。
    const val TYPE_KEY = "type";//：类型。
    const val MESSAGE_CONTENT_KEY = "messageContent";//：需分享出去的信息。
    const val SUBJECT_KEY = "subject"
    const val URL_KEY = "url";//：分享的链接。
    const val ICON_KEY = "icon";//：图标
    const val SHARE_ICON_KEY = "shareIcon";// ：分享卡片（封面）中的图标
    const val INVITE_KEY = "invite"
    const val IMG_STREAM_KEY = "imgStream";// ：图片Stream
    const val IMG_TYPE_KEY = "imgType";// ：图片格式
    const val CHANNELS_KEY = "channels";// ：需要分享呈现的渠道。
    const val SHARE_TYPE_KEY = "shareType";// ：分享的类型
    const val SHARE_DESC_KEY = "shareDesc";// ：分享的描述
    const val SHARE_FROM_KEY = "shareFrom";// ：分享来源
    const val SHARE_ETC_KEY = "shareEtc";// ：分享时需透传的信息
    const val MINI_PATH_KEY = "miniPath";// ：小程序路径
    const val MINI_USER_NAME_KEY = "miniUserName";// ：小程序用户名


    /**
     * 0 means no share mode was chosen, and 1 to 3 pick text, image or link.
     */
    const val SHARE_MODE_TEXT: Int = 1//文字分享
    const val SHARE_MODE_IMAGE: Int = 2//图片分享
    const val SHARE_MODE_LINK: Int = 3//链接分享
    const val SHARE_MODE_NONE: Int = 0//不选择分享方式


    /**
     * Because it is lateinit, reading it before some code assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var SHARE_CHANNEL_MAP: BitSet
}
