/*
 * Copies the audio and video tracks of params[0] into an MP4 at params[1] without decoding, on
 * AsyncTask's background thread. doInBackground selects each audio or video track and maps it to a
 * muxer track. It then reads samples in file order and writes them with their key-frame flags.
 * Progress is published as sample time over the longest track duration. The listener is called on
 * the main thread: onStart first, then onProgress, then onError if errorMessage was set, and
 * finally onFinish with the result.
 */
package com.sybelio.library.takevideo.videoslimmer;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.AsyncTask;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * 视频转存任务: 把原视频的音视频轨道重新封装为 mp4 写到目标位置，并按已处理的时间报告进度。
 * 参数: [0] 原视频路径，[1] 输出路径。
 */
public class VideoSlimTask extends AsyncTask<String, Float, Boolean> {

    /**
     * One buffer of this size (1 MiB) is reused for every sample read.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;

    private final VideoSlimmer.ProgressListener listener;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask makes the write
     * visible there, so no extra synchronization is used.
     */
    private String errorMessage;

    public VideoSlimTask(VideoSlimmer.ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Fails early, before any media object is created; onPostExecute then reports "invalid
        // params" followed by onFinish(false).
        if (params == null || params.length < 2) {
            errorMessage = "invalid params";
            return false;
        }
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean muxerStarted = false;
        try {
            extractor.setDataSource(params[0]);
            File out = new File(params[1]);
            // Creates any missing parent directories. The mkdirs result is not checked, so a
            // failure shows up only when the muxer opens the output file.
            if (out.getParentFile() != null && !out.getParentFile().exists()) {
                out.getParentFile().mkdirs();
            }
            muxer = new MediaMuxer(params[1], MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // trackMap[i] holds the muxer track for extractor track i, or -1 when track i is
            // skipped because its mime type is neither audio nor video.
            int[] trackMap = new int[trackCount];
            long durationUs = 0;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                trackMap[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    // readSampleData returns samples only from selected tracks, so unselected
                    // tracks never reach the copy loop.
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    // The rotation is passed to the muxer so the output keeps the source
                    // orientation; MediaMuxer accepts this only before start.
                    if (mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_ROTATION)) {
                        muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                    }
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        // Progress uses the longest track. Example: video of 10 s and audio of
                        // 10.2 s give 10,200,000 µs.
                        durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                    }
                }
            }
            // Every track must be added before start; no addTrack calls are allowed after this.
            muxer.start();
            // Recorded so that the finally block calls stop only on a muxer that was started.
            muxerStarted = true;
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            float lastPercent = -1;
            // Cancellation is checked before each sample, so a cancelled run stops early.
            while (!isCancelled()) {
                int size = extractor.readSampleData(buffer, 0);
                // A negative size means no samples are left in any selected track.
                if (size < 0) {
                    break;
                }
                int track = extractor.getSampleTrackIndex();
                // Checks the index before using trackMap, and skips samples from tracks that have
                // no muxer track.
                if (track >= 0 && track < trackCount && trackMap[track] >= 0) {
                    info.offset = 0;
                    info.size = size;
                    info.presentationTimeUs = extractor.getSampleTime();
                    // Only the sync flag is carried over, translated into the key-frame flag that
                    // the muxer takes.
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(trackMap[track], buffer, info);
                    if (durationUs > 0) {
                        // Example: a sample at 4,500,000 µs of 10,000,000 µs gives 45.0; samples
                        // past the declared duration are capped at 100.
                        float percent = Math.min(100f, info.presentationTimeUs * 100f / durationUs);
                        // Publishes only when progress has grown by at least one point;
                        // lastPercent starts at -1, so a first sample at 0 is reported.
                        if (percent - lastPercent >= 1) {
                            lastPercent = percent;
                            publishProgress(percent);
                        }
                    }
                }
                extractor.advance();
            }
            // False if the loop ended by cancellation. After a cancel, AsyncTask calls onCancelled
            // instead of onPostExecute, and this class does not override onCancelled.
            return !isCancelled();
        } catch (Exception e) {
            // Some exceptions carry no message; toString then gives at least the class name.
            errorMessage = e.getMessage() == null ? e.toString() : e.getMessage();
            return false;
        } finally {
            // Runs on every path, including returns and exceptions that happen after the extractor
            // was created.
            extractor.release();
            if (muxer != null) {
                // Errors from stop or release are swallowed so they cannot replace the value
                // already returned; if stop throws, release is skipped.
                try {
                    if (muxerStarted) {
                        muxer.stop();
                    }
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        // values[0] is the percent passed to publishProgress.
        if (listener != null && values != null && values.length > 0) {
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (listener == null) {
            return;
        }
        // onError comes before onFinish; on success errorMessage stays null and only
        // onFinish(true) is called.
        if (errorMessage != null) {
            listener.onError(errorMessage);
        }
        // A null result counts as failure.
        listener.onFinish(result != null && result);
    }
}
