package com.vellavio.voicetool;

/**
 * 录音编码的 JNI 封装（native 库 libvoicetool），PCM 编成 opus。
 * 同一封装的另一种包名写法见 {@code com.Vellavio.voicetool.AudioTool}。
 * <p>
 * Use from one thread: opus_init, the optional opus_set_* calls, encode_pcm per PCM block, then
 * opus_exit. The PCM is 16-bit little-endian.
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
     * Encodes one block of PCM and returns the opus bytes made from it.
     */
    public static native byte[] encode_pcm(byte[] pcm, int length);

    /** Releases the encoder. */
    public static native int opus_exit(int mode);
}
