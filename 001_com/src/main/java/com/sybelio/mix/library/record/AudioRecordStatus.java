package com.sybelio.mix.library.record;

/**
 * How a recording ended, as told to {@link CommonAudioRecordListener}: stopped normally or by an
 * error.
 */
public enum AudioRecordStatus {
    RecordStop, RecordError
}
