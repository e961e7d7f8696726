package com.sybelio.library.recordengine.constant;

/**
 * 录音结束时回调给页面的状态: 正常停止 / 出错
 */
public enum AudioRecordStatus {
    RecordStop, RecordError
}
