package com.sybelio.mix.library.encoder;

/**
 * Told how a mix runs: its start, the output file when it is written, or the failure with its
 * code and message.
 */
public interface MixListener {

	void onMixStart();

	void onMixFinish(String outputPath);

	void onMixException(int code, String message);
}
