/*
 * Mixes a main PCM stream with a list of secondary PCM files, placing each at a time offset, and
 * writes the scaled result to one output file. The paths, gains, offsets, initial durations and
 * channel setting come from setters and must be set before composeMixAudio runs. The main stream
 * is read once, in order, through all the secondary files. For each file, main-only audio is
 * written until its offset is reached. The two streams are then mixed, and main-only audio covers
 * any part of the file's initial duration left over. The rest of the main stream follows. Success
 * is posted to the main looper, and failures are reported on the calling thread.
 */
package com.sybelio.mix.library.video;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sybelio.mix.library.util.CommonAudioContent;
import com.sybelio.middle.student.dubbing.utils.CommonFileUtil;
import com.sybelio.mix.library.util.CommonMixFunction;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 音频pcm混音
 */
public class CommonAudioCodecPcmMixer {
    /**
     * Lazily created shared instance; all configuration lives in its fields, so every setter
     * affects the next composeMixAudio call for every caller.
     */
    private static CommonAudioCodecPcmMixer instance;
    private String inputPath;

    private List<String> inputFiles;

    private String outputPath;

    /**
     * Gain for the main stream; every main sample is multiplied by it before it is written.
     */
    private float primaryVolume = 0.3f;

    /**
     * Gain for the secondary files, used when mixing and when a secondary file outlasts the main
     * read.
     */
    private float secondaryVolume = 0.7f;

    /**
     * Used to turn millisecond values into byte counts; setAudioInChannel can replace it.
     */
    private int bytesPerSecond = CommonAudioContent.bytesPerMillisecond * 1000;

    /**
     * These lists are read by the same index i as inputFiles, so each needs at least as many
     * entries as there are input files.
     */
    private List<Integer> offsetsMs;
    private List<Integer> initDataTimesMs;

    public static CommonAudioCodecPcmMixer getInstance() {
        if (null == instance)
            instance = new CommonAudioCodecPcmMixer();
        return instance;
    }

    /**
     * Runs the whole mix synchronously on the calling thread; only the success callback is handed
     * to the main looper.
     */
    public void composeMixAudio(final boolean type, final ComposeAudioMixInterface listener) {
        System.currentTimeMillis();

        final Handler handler;
        // Both byte buffers hold 512 bytes, and pcmByte holds 256 shorts, which is one buffer's
        // worth of two-byte samples.
        byte[] wavData = new byte[512];// wav数据缓存
        byte[] attributeData = new byte[512];// 属性音频文件的数据缓存
        short[] pcmByte = new short[256];// 转换为pcm的缓存
        boolean finishedWav = false;
        Looper looper = Looper.getMainLooper();
        handler = new Handler(looper);
        FileInputStream inputStream = CommonFileUtil.getFileInputStreamFromFile(inputPath);
        FileOutputStream outputStream = CommonFileUtil.getFileOutputStreamFromFile(outputPath);
        try {
            // 依次将每个属性音频按偏移量混入主音频
            if (null != inputFiles && inputPath.length() != 0) {
                // offset 偏移量：偏移毫秒数换算成的字节数
                // initDataDime 属性音频初始时长换算成的字节数
                for (int i = 0; i < inputFiles.size(); i++) {
                    // Mixing happens only when inputFiles is set and inputPath is non-empty;
                    // otherwise only the final loop runs, and it writes a scaled copy of the main
                    // stream.
                    String attributeName = inputFiles.get(i);
                    // The long cast keeps the multiply from overflowing int; for example, 1500 ms
                    // at 88200 bytes per second gives 132300 bytes.
                    int offset = (int) ((long) offsetsMs.get(i) * bytesPerSecond / 1000);
                    long initDataDime = (long) initDataTimesMs.get(i) * bytesPerSecond / 1000;
                    //获取属性音频的数据
                    FileInputStream attributeInput = CommonFileUtil.getFileInputStreamFromFile(attributeName);
                    // Counts the bytes read from the current secondary file and is compared
                    // against its initial duration.
                    long countWav = 0;
                    // 偏移量之前只输出主音频
                    for (; !finishedWav && offset > 0; ) {
                        // Each offset is measured from where the main stream stands now, after the
                        // earlier files were handled. Because reads are whole 512-byte blocks, an
                        // offset of 100 bytes still copies 512 main bytes, and offset ends at
                        // -412.
                        int wavCount = inputStream.read(wavData);
                        int strVolum = wavCount / 2;
                        //增益合成
                        for (int j = 0; j < strVolum; ++j) {
                            pcmByte[j] = (short) (CommonMixFunction.GetShort(wavData[j * 2], wavData[j * 2 + 1], false) * this.primaryVolume);
                        }

                        offset -= wavCount;
                        if (strVolum > 0) {
                            byte[] data = CommonMixFunction.GetByteBuffer(pcmByte, false);
                            outputStream.write(data, 0, data.length);
                        }
                        // Stops once the offset is used up, or when a read returns 0 or -1 at the
                        // end of the main stream.
                        if (offset <= 0 || wavCount <= 0) {
                            break;
                        }
                    }

                    // 主音频与属性音频混合输出
                    boolean finishedAttribute = false;
                    // Each pass mixes one 512-byte block from each stream until either stream ends
                    // or the secondary limit is reached.
                    for (; !finishedWav && !finishedAttribute; ) {
                        int attributeCount = attributeInput.read(attributeData);
                        if (attributeCount < 0) {
                            //结束标记为真
                            finishedAttribute = true;
                        }
                        if (attributeCount >= 0) {
                            countWav += attributeCount;
                        }
                        // 属性音频读取量超过限定长度时结束
                        if (countWav >= 50 * bytesPerSecond / 1000 + initDataDime) {
                            // The secondary read stops at its initial duration plus 50 ms; at
                            // 88200 bytes per second, 50 ms is 4410 bytes.
                            finishedAttribute = true;
                        }

                        int inputCount = inputStream.read(wavData);
                        // When one read returned -1, the minimum is -1 and nothing is mixed; the
                        // maximum is the other count, and that side is copied out alone below.
                        int CommonCons = Math.min(inputCount, attributeCount);
                        int copyCount = Math.max(inputCount, attributeCount);
                        if (inputCount < 0) {
                            finishedWav = true;
                        }
                        int k;
                        for (k = 0; k < CommonCons / 2; k++) {
                            // Samples that both streams have are combined by WeightShort, each
                            // with its own gain.
                            pcmByte[k] = CommonMixFunction.WeightShort(wavData[k * 2], wavData[k * 2 + 1], attributeData[k * 2], attributeData[k * 2 + 1], this.primaryVolume, this.secondaryVolume, false);

                        }
                        // 较长一方的剩余部分单独按音量输出
                        if (inputCount > attributeCount) {
                            // When the main block is longer, its extra samples are scaled by
                            // primaryVolume alone; in the next branch the secondary block's extra
                            // samples are scaled by secondaryVolume alone.
                            for (; k < copyCount / 2; k++) {
                                pcmByte[k] = (short) (CommonMixFunction.GetShort(wavData[k * 2], wavData[k * 2 + 1], false) * this.primaryVolume);
                            }
                        } else if (inputCount < attributeCount) {
                            for (; k < copyCount / 2; k++) {
                                pcmByte[k] = (short) (CommonMixFunction.GetShort(attributeData[k * 2], attributeData[k * 2 + 1], false) * this.secondaryVolume);
                            }
                        }
                        if (copyCount / 2 > 0) {
                            byte[] data = CommonMixFunction.GetByteBuffer(pcmByte, false);
                            outputStream.write(data, 0, data.length);
                        }
                    }

                    // 属性音频结束后，剩余长度足够时继续只输出主音频
                    long remainCount = initDataDime - countWav;
                    // remainCount is the part of the initial duration that the secondary file did
                    // not fill; it is negative when the limit above was hit. It is filled with
                    // main-only audio only when at least 50 ms remain. For example, with
                    // initDataDime 88200 and countWav 44100, about 44100 bytes are written.
                    for (; !finishedWav && finishedAttribute; ) {
                        if (remainCount < 50 * bytesPerSecond / 1000)
                            break;
                        int wavCount = inputStream.read(wavData);
                        int strVolum = wavCount / 2;
                        for (int j = 0; j < strVolum; ++j) {
                            pcmByte[j] = (short) (CommonMixFunction.GetShort(wavData[j * 2], wavData[j * 2 + 1], false) * this.primaryVolume);
                        }
                        remainCount -= wavCount;
                        if (strVolum > 0) {
                            byte[] data = CommonMixFunction.GetByteBuffer(pcmByte, false);
                            outputStream.write(data, 0, data.length);
                        }

                        if (remainCount <= 0 || wavCount <= 0)
                            break;
                    }
                    // Each secondary stream is closed before the next file's offset is handled.
                    if (null != attributeInput) {
                        attributeInput.close();
                    }
                }
            }
            // 输出主音频剩余部分
            for (; !finishedWav; ) {
                // Copies whatever is left of the main stream, scaled by primaryVolume, until a
                // read returns -1.
                int wavCount = inputStream.read(wavData);
                int strVolum = wavCount / 2;
                if (wavCount < 0)
                    break;
                for (int j = 0; j < strVolum; ++j) {
                    pcmByte[j] = (short) (CommonMixFunction.GetShort(wavData[j * 2], wavData[j * 2 + 1], false) * this.primaryVolume);
                }
                if (strVolum > 0) {
                    byte[] data = CommonMixFunction.GetByteBuffer(pcmByte, false);
                    outputStream.write(data, 0, data.length);
                }
            }

            // If closing fails, the error is only logged, and success is still posted.
            try {
                outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                Log.e("关闭合成输入音频流异常", e.getMessage());
            }
            // Posted to the main looper, so composeSuccess runs on the UI thread and not on the
            // mixing thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != listener) {
                        listener.composeSuccess();
                    }
                }
            });
        } catch (IOException e) {
            // On failure, composeFail is called directly on the calling thread and no success is
            // posted.
            e.printStackTrace();
            if (listener != null) {
                listener.composeFail(e.getMessage());
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.composeFail(e.getMessage());
            }
        }

    }

    /**
     * 设置输入输出音频文件地址
     *
     * @param inputPath
     * @param outputPath
     */
    public void setAudioFilePath(String inputPath, List<String> inputFiles, String outputPath) {
        // The list is stored as given, so each entry pairs with the same index in offsetsMs and
        // initDataTimesMs.
        this.inputFiles = inputFiles;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    /**
     * 刷新合成数据增益
     *
     * @param primaryVolume   主音频音量增益
     * @param secondaryVolume 副音频音量增益
     */
    public void setAuidoParamInfo(float primaryVolume, float secondaryVolume) {
        // The new gains apply to the next composeMixAudio call.
        this.primaryVolume = primaryVolume;
        this.secondaryVolume = secondaryVolume;
    }

    /**
     * 设置各属性音频的偏移毫秒数
     *
     * @param offsetsMs
     */
    public void setAudioOffSetsMs(List<Integer> offsetsMs) {
        // Values are milliseconds and are converted to bytes with bytesPerSecond at mix time.
        this.offsetsMs = offsetsMs;
    }

    //设置各属性音频的初始时长（毫秒数）
    public void setInitDataTimeMs(List<Integer> initDataTimesMs) {
        // Each value sets how long main-only audio may continue after a secondary file ends early,
        // and also caps how much of that file is read.
        this.initDataTimesMs = initDataTimesMs;
    }

    /**
     * 音频合成声道选择
     *
     * @param channelCount 声道数据量
     */
    public void setAudioInChannel(int channelCount) {
        // Two channels select 88200. Any other count uses CommonAudioContent.bytesPerMillisecond per millisecond.
        bytesPerSecond = channelCount == 2 ? 88200 : CommonAudioContent.bytesPerMillisecond * 1000;
    }
}
