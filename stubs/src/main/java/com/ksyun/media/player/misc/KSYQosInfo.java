// Stand-in for the KSYun media player (not served by any registry): only the members this app calls.
package com.ksyun.media.player.misc;

public class KSYQosInfo {
    public int audioBufferByteLength;
    public int audioBufferTimeLength;
    public long audioTotalDataSize;
    public int videoBufferByteLength;
    public int videoBufferTimeLength;
    public long videoTotalDataSize;
    public long totalDataSize;
}
