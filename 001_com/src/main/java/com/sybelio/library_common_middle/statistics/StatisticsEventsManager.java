package com.sybelio.library_common_middle.statistics;

/**
 * 统计事件的回调接口
 */
public interface StatisticsEventsManager {

    //文件预览
    interface OnlineEn_FilePreview_Click_Listener {
        /**
         * 打开文件页面
         * @param type 文件类型
         * @param bucker 存储桶名字
         * @param key 文件名称
         */
        void onlineEn_FilePreview_Click(String type,String bucker,String key);
    }

    /**
     * Called when a preview mode is chosen; `type` is that mode.
     */
    interface OnlineEn_FilePreview_WaySelect_Listener {
        /**
         * 点击文件方式
         * @param type 预览模式
         */
        void onlineEn_FilePreview_WaySelect(String type);
    }

}
