/*
 * Playback states of one audio item: buffering, buffer failures, play, pause, stop, completion and
 * focus loss.
 */
package com.sybelio.library.superaudio;

public enum AudioPlayStatus {
    Null, Buffer, BufferComplete, BufferErrorSpaceNoEnough, BufferErrorFileNoFind, BufferErrorInStream, BufferError, BufferErrorSaveError, BufferErrorLockFile, Stop, Play, PlayError, PlayErrorNoFile, Pause, Complete, AudioFocusLoss;
}
