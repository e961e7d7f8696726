/*
 * Gson-bound request for one audio: source url, volume (defaults to -1f when absent),
 * stop-previous flag and loop flag, mapped from the JSON names shown.
 */
package com.sybelio.library.audioplayer1.constant;

import com.google.gson.annotations.SerializedName;

public class MultiAudioBean {
    @SerializedName("url")
    public String url;

    @SerializedName("volume")
    public float volume = -1f;

    @SerializedName("isStopPre")
    public boolean stopPre;

    @SerializedName("isLoop")
    public boolean loop;
}
