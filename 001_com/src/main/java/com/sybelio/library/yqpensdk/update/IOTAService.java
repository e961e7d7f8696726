package com.sybelio.library.yqpensdk.update;

/**
 * OTA服务
 */

public interface IOTAService {

    /**
     * 开始OTA升级
     * @param firmwarePath 芯片镜像文件的路径
     * @param updateListener        ota升级的回调
     */
    public void startOTAUpdate(String firmwarePath, IOTAUpdateListener updateListener);

}
