/*
 * Reads and stores the playback tempo setting in shared preferences, defaulting to 50.
 */
package com.sybelio.library.superaudio;

import com.sybelio.utils.SharedPreferencesManager;

public class SuperAudioTremoUtile {
    public static String tempo = "share_super_audio_tempo";
    /**
     * 50 maps to speed 1.0 in SuperpoweredAudioPlayManager.setTempo.
     */
    public static int DEFAULT_TEMPO = 50;
    public static int getSuperAudioTempo() {
        return SharedPreferencesManager.getInt("shared_preferences_set" ,tempo, DEFAULT_TEMPO );
    }

    public static void setSuperAudio(int transFrequency) {
        SharedPreferencesManager.putInt("shared_preferences_set" ,tempo, transFrequency );
    }
}
