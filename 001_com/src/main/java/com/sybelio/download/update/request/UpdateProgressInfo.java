/*
 * Holds an integer progress value and a prompt string behind plain getters and setters. Until the
 * setters are called, they stay at 0 and null, and progress is stored without any range check.
 */
package com.sybelio.download.update.request;

import java.io.Serializable;

/**
 * App自动升级：更新页面传回的数据
 */
public class UpdateProgressInfo implements Serializable {
    /**
     * The fixed ID keeps serialized instances readable. Changing it, or the field set, can make
     * earlier serialized data fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 通知进度
     */
    private int progress;

    /**
     * 进度提示语
     */
    private String updateStateInfo;

    /**
     * 获取通知进度
     * @return 通知进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 获取进度提示语
     * @return 进度提示语
     */
    public String getUpdateStateInfo() {
        return updateStateInfo;
    }

    /**
     * 设置通知进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * 设置进度提示语
     */
    public void setUpdateStateInfo(String updateStateInfo) {
        this.updateStateInfo = updateStateInfo;
    }

}
