package com.altemex.edu.oraleval.sdk.sep15;

/**
 * One evaluation session, as returned by OralEvalSDKFactory.start. Results, audio and errors go to
 * the ICallback given there.
 */
public interface IOralEvalSDK {

    /** Offline engine errors. */
    enum OfflineSDKError {
        NOERROR,
        UNKNOWN,
        WRONG_MODEL,
        CANNT_WRITE_DIR,
        TIMEOUT
    }

    /** Why recording ended. */
    enum EndReason {
        /** stop() was called */
        UserAction,
        /** the input audio stream ended */
        InputStreamEnd,
        /** voice activity detection heard no (more) voice */
        NoVoice
    }

    interface ICallback {
        /** PCM audio as it is recorded. */
        void onAudioData(IOralEvalSDK sdk, byte[] data, int offset, int length);

        /** Encoded audio as it is sent. */
        void onOpusData(IOralEvalSDK sdk, byte[] data, int offset, int length);

        /** Url of a result that is evaluated asynchronously. */
        void onAsyncResult(IOralEvalSDK sdk, String url);

        void onCancel();

        /** Recording started; audioSessionId of the recorder, -1 when unknown. */
        void onStart(IOralEvalSDK sdk, int audioSessionId);

        void onError(IOralEvalSDK sdk, SDKError error, OfflineSDKError offlineError);

        /**
         * The evaluation ended with a result.
         *
         * @param result       the evaluation result (JSON)
         * @param isOfflineResult whether the offline engine produced it
         * @param url          url of the uploaded audio
         * @param endReason    why recording ended
         */
        void onStop(IOralEvalSDK sdk, String result, boolean isOfflineResult, String url, EndReason endReason);

        /** Volume of the latest audio, 0 to 100. */
        void onVolume(IOralEvalSDK sdk, int volume);
    }

    /** Ends recording; the result follows through onStop. */
    void stop();

    /** Drops the session without a result; onCancel follows. */
    void cancel();

    /** Tells the session whether start() has just created it. */
    void setNewOralEvalObject(boolean isNew);
}
