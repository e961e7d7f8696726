package com.sybelio.mix.library.video;

/**
 * Told how a PCM mix goes: its progress, success, or failure with the reason.
 */
public interface ComposeAudioMixInterface {

    void updateComposeProgress(int procing);

    void composeSuccess();

    void composeFail(String msg);
}
