/*
 * Builds the fixed file locations of a dubbing session under folders from DubbingFileUtil, and
 * copies a downloaded source video or background audio to the single current-video or
 * current-audio path. Current files share one folder, so each copy overwrites the previous one.
 * The per-dubbing PCM and video outputs sit in a subfolder named by the dubbing id. Each path
 * getter creates its folder as a side effect. The mixed AAC path is kept in one static field
 * shared by the whole process.
 */
package com.sybelio.middle.student.dubbing.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 配音过程中的文件位置: 当前配音的原视频/背景音拷贝、背景音 pcm、合成后的 pcm、aac 和视频
 */
public class DubbingAudioManager {

    public enum DubbingType {
        DUBBING_TYPE_VIDEO, DUBBING_TYPE_AUDIO
    }

    private static final String CURRENT_FOLDER = "dubbing/currentVideo";
    private static final String MERGE_FOLDER = "dubbing/mergeAudio";
    private static final String COMPLETE_FOLDER = "dubbing/completeAudio";

    /**
     * Never null: the field starts as the empty string, and the setter turns null into the empty
     * string.
     */
    private static String mergeAAcPath = "";

    public static String getCurrentVideoAssignPath() {
        return DubbingFileUtil.getCommonDubFolderPath(CURRENT_FOLDER) + File.separator + "current_video_mp4.mp4";
    }

    public static String getCurrentAudioAssignPath() {
        return DubbingFileUtil.getCommonDubFolderPath(CURRENT_FOLDER) + File.separator + "current_audio_mp3.mp3";
    }

    /**
     * 背景音解码后的 pcm
     */
    public static String getOriginAssignPcmPath(String dubbingId) {
        return DubbingFileUtil.getCommonDubFolderPath(MERGE_FOLDER, dubbingId) + File.separator + "current_origin_bg_pcm.pcm";
    }

    /**
     * 背景音与各句录音混合后的 pcm
     */
    public static String getMergeCompletePcmPath(String dubbingId) {
        return DubbingFileUtil.getCommonDubFolderPath(COMPLETE_FOLDER, dubbingId) + File.separator + "merge_complete_pcm.pcm";
    }

    /**
     * 合成后的配音视频
     */
    public static String getMergeCompleteVideoPath(String dubbingId) {
        return DubbingFileUtil.getCommonDubFolderPath(COMPLETE_FOLDER, dubbingId) + File.separator + "merge_complete_video.mp4";
    }

    public static String getMergeAAcPath() {
        return mergeAAcPath;
    }

    public static void setMergeAAcPath(String path) {
        mergeAAcPath = path == null ? "" : path;
    }

    /**
     * 把下载好的原视频/背景音拷贝到当前配音使用的位置
     *
     * @return 拷贝后的路径
     */
    public static String copyOriginFileToAssignPath(String sourcePath, DubbingType type) throws IOException {
        // Any type other than DUBBING_TYPE_AUDIO, null included, selects the video path.
        String target = type == DubbingType.DUBBING_TYPE_AUDIO ? getCurrentAudioAssignPath() : getCurrentVideoAssignPath();
        File source = new File(sourcePath);
        File targetFile = new File(target);
        // Opening a FileOutputStream with append false truncates the file, so copying a file onto
        // itself would empty it; an identical absolute path returns without copying.
        if (source.getAbsolutePath().equals(targetFile.getAbsolutePath())) {
            return target;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(targetFile, false);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return target;
    }
}
