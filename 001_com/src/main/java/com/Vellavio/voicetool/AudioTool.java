package com.Vellavio.voicetool;

/**
 * 录音编码的 JNI 封装（native 库 libvoicetool）：PCM 编成 opus，另带静音检测（VAD）。
 * <p>
 * Use from one thread in this order: opus_init, the optional opus_set_* / vad_init and
 * vad_set_* calls, then encode_pcm / vad_cal per PCM block, and finally opus_exit / vad_exit.
 * The PCM is 16-bit little-endian; channel count and sample rate default to mono 16 kHz until
 * set.
 */
public class AudioTool {

    static {
        System.loadLibrary("voicetool");
    }

    /**
     * Sets up the opus encoder. The argument selects the encoder mode, 0 for voice.
     */
    public static native int opus_init(int mode);

    /** Number of channels of the PCM to encode, 1 or 2. */
    public static native int opus_set_chan(int channels);

    /** Sample rate of the PCM to encode, in Hz. */
    public static native int opus_set_freq(int frequency);

    /**
     * Encodes one block of PCM and returns the opus bytes made from it (may be empty while the
     * encoder still buffers).
     */
    public static native byte[] encode_pcm(byte[] pcm, int length);

    /** Releases the encoder. */
    public static native int opus_exit(int mode);

    /**
     * Sets up silence detection.
     *
     * @param beforeSeconds how long silence before any speech ends the recording, in seconds
     */
    public static native int vad_init(double beforeSeconds, int afterMs, int mode);

    /** Number of channels of the PCM given to vad_cal. */
    public static native int vad_set_chan(int channels);

    /** Sample rate of the PCM given to vad_cal, in Hz. */
    public static native int vad_set_freq(int frequency);

    /**
     * Feeds one block of PCM to the detector. Returns 0 while recording should go on, 1 when the
     * silence before speech ran out, 2 when silence followed speech.
     */
    public static native int vad_cal(byte[] pcm, int length);

    /** Releases the detector. */
    public static native int vad_exit();
}
