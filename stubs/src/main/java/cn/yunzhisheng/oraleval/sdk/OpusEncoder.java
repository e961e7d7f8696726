// Stand-in for the Unisound Opus encoder (a JNI class; not served by any registry): only the members
// this app calls. There is no Opus codec here: each 20 ms frame is passed through as its PCM bytes,
// so the length-prefixed frame stream the app builds carries plain 16-bit PCM.
package cn.yunzhisheng.oraleval.sdk;

public class OpusEncoder {
    private boolean released;

    public OpusEncoder() {
    }

    /** Encodes one PCM frame into out and returns the number of bytes written. */
    public int encode(byte[] pcm, byte[] out) {
        if (released) {
            throw new IllegalStateException("encoder released");
        }
        int n = Math.min(pcm.length, out.length);
        System.arraycopy(pcm, 0, out, 0, n);
        return n;
    }

    /** The name the app's shrunk build calls encode by. */
    public int a(byte[] pcm, byte[] out) {
        return encode(pcm, out);
    }

    public void release() {
        released = true;
    }
}
