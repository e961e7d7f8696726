package com.sybelio.mix.library.record;

/**
 * The one manager that plays recordings back; pages register the listener that hears about
 * recording and playback.
 */
public class CommonAudioTrackManager {

    private static CommonAudioTrackManager instance;

    private CommonAudioRecordListener audioRecordListener;

    public static synchronized CommonAudioTrackManager getInstance() {
        if (instance == null) {
            instance = new CommonAudioTrackManager();
        }
        return instance;
    }

    public void setAudioRecordListener(CommonAudioRecordListener listener) {
        this.audioRecordListener = listener;
    }
}
