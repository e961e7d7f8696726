package com.sybelio.library.audioplayer1;

/**
 * 播放状态。Buffer* 是下载缓存阶段的状态，Complete、Stop、PlayError、PlayErrorNoFile 结束一次播放。
 */
public enum AudioPlayStatus {
    Null, Buffer, BufferComplete, BufferErrorSpaceNoEnough, BufferErrorFileNoFind, BufferErrorInStream, BufferError, BufferErrorSaveError, BufferErrorLockFile, Stop, Play, PlayError, PlayErrorNoFile, Pause, Complete;
}
