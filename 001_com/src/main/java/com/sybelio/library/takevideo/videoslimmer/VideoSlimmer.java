package com.sybelio.library.takevideo.videoslimmer;

/**
 * 选中视频的压缩入口。压缩在 {@link VideoSlimTask} 中后台进行，结果经 ProgressListener 回到主线程。
 */
public class VideoSlimmer {

    public interface ProgressListener {
        void onStart();

        void onFinish(boolean result);

        /**
         * @param percent 0~100
         */
        void onProgress(float percent);

        void onError(String error);
    }

    /**
     * @param srcPath  原视频
     * @param destDir  输出目录
     * @param fileName 输出文件名(以 / 开头，与 destDir 直接拼接)
     */
    public static VideoSlimTask autoConvertVideo(String srcPath, String destDir, String fileName, ProgressListener listener) {
        VideoSlimTask task = new VideoSlimTask(listener);
        task.execute(srcPath, destDir + fileName);
        return task;
    }
}
