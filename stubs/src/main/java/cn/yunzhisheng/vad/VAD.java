// Stand-in for the Unisound voice activity detector (a JNI class; not served by any registry): only
// the members this app calls. Energy-based detection on 16-bit little-endian PCM frames: a frame is
// voice when its RMS level is above a threshold that follows the background noise.
package cn.yunzhisheng.vad;

public class VAD {
    private static final double MIN_THRESHOLD = 500.0;
    private static final double NOISE_FACTOR = 3.0;

    private final int vadBeforeMs;
    private final int vadAfterMs;
    private double noiseLevel = 0;
    private boolean released;

    public VAD(int vadBeforeMs, int vadAfterMs) {
        this.vadBeforeMs = vadBeforeMs;
        this.vadAfterMs = vadAfterMs;
    }

    public int getVadBeforeMs() {
        return vadBeforeMs;
    }

    public int getVadAfterMs() {
        return vadAfterMs;
    }

    /** 1 when the frame holds voice, 0 when it is silence. */
    public int detect(byte[] frame) {
        if (released) {
            throw new IllegalStateException("VAD released");
        }
        int samples = frame.length / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short s = (short) ((frame[2 * i] & 0xff) | (frame[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = Math.sqrt(sum / samples);
        double threshold = Math.max(MIN_THRESHOLD, noiseLevel * NOISE_FACTOR);
        boolean voice = rms > threshold;
        if (!voice) {
            noiseLevel = noiseLevel == 0 ? rms : noiseLevel * 0.95 + rms * 0.05;
        }
        return voice ? 1 : 0;
    }

    public void release() {
        released = true;
    }
}
