package com.sybelio.library.liveroom.manager.download;

/**
 * 课件预下载的全局状态
 */
public class Constant {

    /**
     * 用户在提示框中确认了下载课件
     */
    public static boolean USER_ENABLE_DOWNLOAD = false;
}
