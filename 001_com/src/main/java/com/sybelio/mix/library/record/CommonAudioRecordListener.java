package com.sybelio.mix.library.record;

/**
 * Callbacks of recording and of playing a recording back: start, live volume, stop (with the
 * file and the ids of the take), error, and the end of the playback.
 */
public interface CommonAudioRecordListener {

    void onCallBackAudioVolum(int audioVolume);

    void onCallBackPalyRecordStop(String recordId);

    void onCallBackRecordError(String message, AudioRecordStatus status, int stateCode);

    void onCallBackRecordStart(String recordId);

    void onCallBackRecordStop(String audioPath, String signId, String teacherNum, String studentNum,
                              AudioRecordStatus status);
}
