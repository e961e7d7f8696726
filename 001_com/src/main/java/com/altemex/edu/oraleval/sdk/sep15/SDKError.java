package com.altemex.edu.oraleval.sdk.sep15;

/**
 * An evaluation error: where it came from, its error number and the exception behind it.
 */
public class SDKError {

    public enum Category {
        /** 录音设备或输入音频流 */
        Device,
        /** 网络连接、上传或取结果 */
        Network,
        /** 服务器返回的错误 */
        Server,
        /** 结果中没有识别出单词 */
        Unknown_word
    }

    public final Category category;
    public final int errno;
    public final Exception exception;
    /** The same exception as {@link #exception}. */
    public final Exception cause;

    public SDKError(Category category, int errno, Exception exception) {
        this.category = category;
        this.errno = errno;
        this.exception = exception;
        this.cause = exception;
    }

    @Override
    public String toString() {
        return "SDKError{" + category + ", " + errno + ", " + exception + "}";
    }
}
