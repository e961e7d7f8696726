package com.sybelio.library.liveroom.player.misc;

/**
 * One stream of the media: type 1 video, 2 audio, 3 subtitle, 100 external timed text.
 */
public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;
    int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;
    int MEDIA_TRACK_TYPE_SUBTITLE = 4;
    int MEDIA_TRACK_TYPE_METADATA = 5;

    String getLanguage();

    int getTrackType();

    String getInfoInline();
}
