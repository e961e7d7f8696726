/*
 * Mixes two PCM WAV files with the same sample rate into a new WAV file. A background file sets
 * the output length, and a second file is looped under it until the background ends. wavAnalysis
 * parses each header into a WavFormat, and mixPCMWavFile validates both, writes a 44-byte header
 * through writeWaveFileHeader, then reads both files chunk by chunk. Each pair of chunks goes as
 * Buffer_PCM to mixSameSampleRatePCM, which widens them to the larger bit depth and channel count
 * and calls mixSameFormatBuffer2 to combine the samples. The paths and listener are instance
 * state, so the listener and setters must run before mixPCMWavFile, and progress and failures
 * reach the listener as a code and a message.
 */
package com.sybelio.mix.library.encoder;

import java.io.DataOutput;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WavFPcmMix {
	private float mixRatio = 0.5f;

	/**
	 * Base read size in bytes for the added file. The bgm buffer is this size times the length
	 * ratio, so a ratio of 2 gives 8192 bytes.
	 */
	private final int bufferSize = 4096;

	/**
	 * Each path stays null until its setter accepts it: the inputs must already exist, and the
	 * output must be created fresh.
	 */
	private String inputAddPath, bgmPath, outputPath;

	/**
	 * Optional; every report is guarded by a null check, so with no listener the errors are simply
	 * not delivered.
	 */
	private PCMMixListener listener;

	public WavFPcmMix() {
		super();
	}

	public WavFPcmMix(float ratio) {
		super();
		this.mixRatio = ratio;
	}

	private boolean isValidChannelCount(int channels) {
		if (channels == 1 || channels == 2) {
			return true;
		}
		return false;
	}

	private boolean isValidBitsPerSample(int bitsPerSample) {
		if (bitsPerSample == 8 || bitsPerSample == 16) {
			return true;
		}
		return false;
	}

	/**
	 * Rounds bits up to whole bytes before multiplying: 16-bit stereo gives 2 * 2 = 4, and 8-bit
	 * mono gives 1.
	 */
	protected int calcBytesPerFrame(int bitsPerSample, int channels) {
		int bytesPerSample = (bitsPerSample + 7) / 8;
		return bytesPerSample * channels;
	}

	/**
	 * Ratio of the first (bgm) read buffer length to the second file's read buffer length.
	 */
	public float getBufferLengthRatio(WavFormat wavformat1, WavFormat wavformat2) {
		// The result is bgm bytes per frame divided by added-file bytes per frame, so both read
		// buffers hold the same number of frames. For example, bgm 16-bit stereo (4 bytes) with
		// added 8-bit mono (1 byte) returns 4.
		if (wavformat1.getBitsPerSample() == 8 && wavformat2.getBitsPerSample() == 8) {
			if (wavformat2.getChannels() == 2 && wavformat1.getChannels() == 1) {
				return 0.5f;
			} else if (wavformat2.getChannels() == 1 && wavformat1.getChannels() == 1) {
				return 1;
			} else if (wavformat2.getChannels() == 2 && wavformat1.getChannels() == 2) {
				return 1;
			} else if (wavformat2.getChannels() == 1 && wavformat1.getChannels() == 2) {
				return 2;
			}
		} else if (wavformat2.getBitsPerSample() == 8 && wavformat1.getBitsPerSample() == 16) {
			if (wavformat2.getChannels() == 2 && wavformat1.getChannels() == 1) {
				return 1;
			} else if (wavformat2.getChannels() == 1 && wavformat1.getChannels() == 1) {
				return 2;
			} else if (wavformat2.getChannels() == 2 && wavformat1.getChannels() == 2) {
				return 2;
			} else if (wavformat2.getChannels() == 1 && wavformat1.getChannels() == 2) {
				return 4;
			}
		} else if (wavformat2.getBitsPerSample() == 16 && wavformat1.getBitsPerSample() == 8) {
			if (wavformat2.getChannels() == 2 && wavformat1.getChannels() == 1) {
				return 0.25f;
			} else if (wavformat2.getChannels() == 1 && wavformat1.getChannels() == 1) {
				return 0.5f;
			} else if (wavformat2.getChannels() == 2 && wavformat1.getChannels() == 2) {
				return 0.5f;
			} else if (wavformat2.getChannels() == 1 && wavformat1.getChannels() == 2) {
				return 1;
			}
		} else if (wavformat2.getBitsPerSample() == 16 && wavformat1.getBitsPerSample() == 16) {
			if (wavformat2.getChannels() == 2 && wavformat1.getChannels() == 1) {
				return 0.5f;
			} else if (wavformat2.getChannels() == 1 && wavformat1.getChannels() == 1) {
				return 1;
			} else if (wavformat2.getChannels() == 2 && wavformat1.getChannels() == 2) {
				return 1;
			} else if (wavformat2.getChannels() == 1 && wavformat1.getChannels() == 2) {
				return 2;
			}
		}

		// Reached only for bit depths or channel counts outside 8/16 and 1/2, which mixPCMWavFile
		// rejects before calling this.
		return 1;
	}

	public String getInputAddPath() {
		return inputAddPath;
	}

	public String getInputBGMPath() {
		return bgmPath;
	}

	public String getOutPutPath() {
		return outputPath;
	}

	public PCMMixListener getPcmMixListener() {
		return listener;
	}

	/**
	 * Runs the whole mix: onMixStart first, then either onMixFinish with the output path or one
	 * onMixException with a code from 4 to 10 or -1. The paths must already be set, because
	 * wavAnalysis catches only IOException.
	 */
	public void mixPCMWavFile() {
		if (listener != null) {
			listener.onMixStart();
		}
		// The bgm header is checked in full before the added file is parsed, so a bad bgm file is
		// reported first even when both are bad.
		WavFormat bgmFormat = wavAnalysis(bgmPath);
		float wav1To2RRatio = 1;
		if (bgmFormat == null) {
			if (listener != null) {
				listener.onMixException(6, "PCM-File info error");
			}
			return;
		}
		if (bgmFormat.getFormatTag() != WavFormat.FORMAT_PCM) {
			if (listener != null) {
				listener.onMixException(7, "File format is not PCM");
			}
			return;
		}
		if (!isValidSampleRate(bgmFormat.getSampleRate())) {
			if (listener != null) {
				listener.onMixException(8, "Sample rate not support");
			}
			return;
		}

		if (!isValidBitsPerSample(bgmFormat.getBitsPerSample())) {
			if (listener != null) {
				listener.onMixException(9, "Bit sample rate not support");
			}
			return;
		}

		if (!isValidChannelCount(bgmFormat.getChannels())) {
			if (listener != null) {
				listener.onMixException(10, "Channel not support");
			}
			return;
		}
		WavFormat inputAddFormat = wavAnalysis(inputAddPath);
		if (inputAddFormat == null) {
			if (listener != null) {
				listener.onMixException(6, "PCM-File info error");
			}
			return;
		}

		if (inputAddFormat.getFormatTag() != WavFormat.FORMAT_PCM) {
			if (listener != null) {
				listener.onMixException(7, "File format is not PCM");
			}
			return;
		}

		if (!isValidSampleRate(inputAddFormat.getSampleRate())) {
			if (listener != null) {
				listener.onMixException(8, "Sample rate not support");
			}
			return;
		}
		if (!isValidBitsPerSample(inputAddFormat.getBitsPerSample())) {
			if (listener != null) {
				listener.onMixException(9, "Bit sample rate not support");
			}
			return;
		}
		if (!isValidChannelCount(inputAddFormat.getChannels())) {
			if (listener != null) {
				listener.onMixException(10, "Channel not support");
			}
			return;
		}
		// Both formats have passed the 8/16-bit and 1/2-channel checks here, so the ratio comes
		// from one of the sixteen explicit cases.
		wav1To2RRatio = getBufferLengthRatio(bgmFormat, inputAddFormat);
		if (bgmFormat.getSampleRate() != inputAddFormat.getSampleRate()) {
			if (listener != null) {
				listener.onMixException(5, "PCM-Files sampleRate different");
			}
			return;
		}
		FileInputStream f1 = null;
		RandomAccessFile f2 = null, outputFile = null;
		try {
			// the bgm buffer is scaled by the length ratio, the added file uses the base size
			byte[] bytesIn1 = new byte[(int) (bufferSize * wav1To2RRatio)];
			byte[] bytesIn2 = new byte[bufferSize];
			int file1Read = 0, file2Read = 0;
			byte[] byteBufferMix;
			// These holders wrap the fixed read arrays for the whole loop; only their length
			// changes on each pass.
			Buffer_PCM bgm_pcm = new Buffer_PCM();
			bgm_pcm.bitsPerSample = bgmFormat.getBitsPerSample();
			bgm_pcm.channels = bgmFormat.getChannels();
			bgm_pcm.data = bytesIn1;
			Buffer_PCM add_pcm = new Buffer_PCM();
			add_pcm.bitsPerSample = inputAddFormat.getBitsPerSample();
			add_pcm.channels = inputAddFormat.getChannels();
			add_pcm.data = bytesIn2;
			f1 = new FileInputStream(bgmPath);
			outputFile = new RandomAccessFile(new File(outputPath), "rw");
			// Pre-sizes the output to the bgm file's length. The header and the mixed data are
			// then written from offset 0 over it, because the file pointer stays at the start.
			outputFile.setLength(new File(bgmPath).length());
			f2 = new RandomAccessFile(inputAddPath, "r");
			// The RIFF size is the data size plus 36. For example, a data size of 1000 gives 1036.
			// Both sizes are derived from the bgm header in the wider output format, not from the
			// bytes actually written.
			int outChannels = Math.max(bgmFormat.getChannels(), inputAddFormat.getChannels());
			int outBits = Math.max(bgmFormat.getBitsPerSample(), inputAddFormat.getBitsPerSample());
			// Counts whole bgm frames and rescales them to the output frame size. For example, a
			// 16-bit mono bgm with 88200 data bytes has 44100 frames, and with an 8-bit stereo
			// added file the output is 16-bit stereo at 4 bytes per frame, giving 176400.
			long outDataSize = (long) bgmFormat.getDataSize() / bgmFormat.getFrameSize() * calcBytesPerFrame(outBits, outChannels);
			writeWaveFileHeader(outputFile, outDataSize, outDataSize + 44 - 8, bgmFormat.getSampleRate(),
					outChannels, outBits);
			// Moves each stream to the sample data found by wavAnalysis. The added file is a
			// RandomAccessFile so it can seek back to this offset whenever it runs out.
			f1.skip(bgmFormat.getDataStartIndex());
			f2.seek(inputAddFormat.getDataStartIndex());
			file1Read = f1.read(bytesIn1);
			file2Read = f2.read(bytesIn2);
			// Runs until the bgm stream is exhausted, so the output length follows the bgm file
			// and the added file only repeats or is cut.
			while (file1Read > 0) {
				if (file2Read < 0) {
					// A -1 at the end of the added file counts as zero bytes, so the refill below
					// reads a whole chunk from the start of its data.
					file2Read = 0;
				}
				// the added file ran short: loop it from the start of its data
				if (file2Read * wav1To2RRatio < file1Read) {
					// Rewinds the added file and tops up the buffer after what was already read.
					// With ratio 1, a bgm read of 4096 and an added read of 1000, this reads 3096
					// more bytes into offset 1000.
					f2.seek(inputAddFormat.getDataStartIndex());
					f2.read(bytesIn2, file2Read, (int) (file1Read / wav1To2RRatio - file2Read));
				}
				bgm_pcm.length = file1Read;
				// Sizes the added chunk to match the bgm frame count. For example, ratio 2 and a
				// bgm read of 8192 give 4096 added bytes, and a short final bgm read of 1000 with
				// ratio 0.5 gives 2000.
				add_pcm.length = (int) (file1Read / wav1To2RRatio);
				byteBufferMix = mixSameSampleRatePCM(bgm_pcm, add_pcm);
				// mixSameSampleRatePCM returns null only for formats outside its branches, and
				// then the chunk is skipped.
				if (byteBufferMix != null) {
					outputFile.write(byteBufferMix);
				}
				// The added file continues from wherever the previous read or refill left it, so
				// it keeps cycling through its data.
				file1Read = f1.read(bytesIn1);
				file2Read = f2.read(bytesIn2);
			}
			f1.close();
			// Nulling after close keeps the finally block from closing these streams a second
			// time.
			f1 = null;
			outputFile.close();
			outputFile = null;
			f2.close();
			// Reported only after the loop has ended and the streams are closed without an
			// exception.
			if (listener != null) {
				listener.onMixFinish(outputPath);
			}
		} catch (IOException e) {
			if (listener != null) {
				// Covers open, seek, read and write failures on any of the three files, including
				// the output header.
				listener.onMixException(4, "File operation exception");
			}
		} catch (Exception e) {
			if (listener != null) {
				listener.onMixException(-1, "Other Exception");
			}
		} finally {
			// Closes whatever is still open after an early exception, ignoring errors from close
			// itself.
			if (f1 != null) {
				try {
					f1.close();
				} catch (IOException e) {

				}
			}
			if (outputFile != null) {
				try {
					outputFile.close();
				} catch (IOException e) {

				}

			}

			if (f2 != null) {
				try {
					f2.close();
				} catch (IOException e) {

				}
			}
		}

	}

	/**
	 * Mixes two buffers of the same bit depth and channel layout, byte for byte, over
	 * inputBufferLength bytes, which must not exceed either buffer. The result is a new array of
	 * exactly that length. The formula is symmetric in its two samples, so the order of the
	 * buffers does not change the output.
	 */
	public byte[] mixSameFormatBuffer2(byte[] buffer1, byte[] buffer2, int inputBufferLength, int bitsPerSample) {

		int mixLength = inputBufferLength;
		byte[] byteBufferMix = new byte[mixLength];
		byte[] bytes = new byte[2];
		short w1, w2;
		int sum = 0, index = 0, outIndex = 0;
		int f1 = 0;
		if (bitsPerSample == 16) {
			// Reads little-endian 16-bit pairs. With an odd length, the last byte is not visited
			// and stays 0 in the output.
			for (index = 0; index < mixLength - 1; index += 2) {
				w1 = bytesToShort(buffer1[index], buffer1[index + 1]);
				w2 = bytesToShort(buffer2[index], buffer2[index + 1]);
				if (w1 <= 0 || w2 <= 0) {
					if (w1 < 0 && w2 < 0) {
						// Both negative: a + b + ab/32768. For -16384 and -16384 this gives -32768
						// + 8192 = -24576.
						sum = w1 + w2 + (w1 * w2 >> 15);

						if (sum < -32768)
							sum = -32768;

					} else {
						// Mixed signs or a zero. Both samples are shifted to 0..65535 and mixed
						// there, then shifted back. For 0 and -16384 the result is -16384, and for
						// 16384 and -16384 it is 8192.
						f1 = (w1 + 32767 + 1) * (w2 + 32767 + 1) >> 15;
						if (w1 + 32767 + 1 > 32767 || w2 + 32767 + 1 > 32767) {
							f1 = (w1 + 32767 + 1 + w2 + 32767 + 1) * 2 - f1 - 65536;
						}
						sum = f1 - 32768;
					}
				} else {
					// Both positive: a + b - ab/32768. For 16384 and 16384 this gives 32768 - 8192
					// = 24576; two samples of 32767 give 32768, which is clamped to 32767.
					sum = w1 + w2 - (w1 * w2 >> 15);
					if (sum > 32767) {
						sum = 32767;
					}

				}

				// Keeps the sign and limits the magnitude to 32767, so a value clamped to -32768
				// above ends at -32767.
				if (java.lang.Math.abs(sum) > 32767 && sum != 0) {
					sum = java.lang.Math.abs(sum) / sum * 32767;
				}

				// shortToBytes returns the low byte first, matching the little-endian layout read
				// by bytesToShort.
				bytes = shortToBytes((short) sum);
				byteBufferMix[outIndex++] = bytes[0];
				byteBufferMix[outIndex++] = bytes[1];
			}
		} else if (bitsPerSample == 8) {
			for (index = 0; index < mixLength; index++) {
				// Each unsigned byte is centred on 128 to a value from -128 to 127, and the same
				// formulas are used with 128 in place of 32768.
				w1 = (short) ((buffer1[index] & 0xFF) - 128);
				w2 = (short) ((buffer2[index] & 0xFF) - 128);
				if (w1 <= 0 || w2 <= 0) {
					if (w1 < 0 && w2 < 0) {
						// For -64 and -64 this gives -128 + 4096/128 = -128 + 32 = -96.
						sum = w1 + w2 + (w1 * w2 >> 7);

						if (sum < -128)
							sum = -128;

					} else {
						f1 = (w1 + 127 + 1) * (w2 + 127 + 1) >> 7;
						if (w1 + 127 + 1 > 127 || w2 + 127 + 1 > 127) {
							f1 = (w1 + 127 + 1 + w2 + 127 + 1) * 2 - f1 - 256;
						}
						sum = f1 - 128;
					}
				} else {
					sum = w1 + w2 - (w1 * w2 >> 7);
					if (sum > 127) {
						sum = 127;
					}

				}
				if (java.lang.Math.abs(sum) > 127 && sum != 0) {
					sum = java.lang.Math.abs(sum) / sum * 127;
				}
				// Shifts back to unsigned 0..255. shortToBytes puts that value in its low byte,
				// which is the only byte kept.
				bytes = shortToBytes((short) (sum + 128));
				// one byte per 8-bit sample
				byteBufferMix[outIndex++] = bytes[0];
			}

		}

		return byteBufferMix;

	}

	/**
	 * Mixes one bgm chunk (pcm_1) with one added chunk (pcm_2). The narrower side is widened to
	 * the larger bit depth and channel count, which is the format written to the output header.
	 * The mix length is the shorter of the two widened byte counts. Returns null when the bit
	 * depths are not both 8 or 16.
	 */
	public byte[] mixSameSampleRatePCM(Buffer_PCM pcm_1, Buffer_PCM pcm_2) {
		byte[] mixByte = null;

		if (pcm_1.bitsPerSample == 8 && pcm_2.bitsPerSample == 8) {
			if (pcm_2.channels == 2 && pcm_1.channels == 1) {
				// Mono to stereo at 8 bits: each byte is written twice, once per channel.
				byte[] byteBufferMix2 = new byte[pcm_1.length * 2];
				int index1 = 0;
				for (int index = 0; index < pcm_1.length; index++) {
					byteBufferMix2[index1++] = pcm_1.data[index];
					byteBufferMix2[index1++] = pcm_1.data[index];
				}
				// Trims to the shorter side so mixSameFormatBuffer2 never reads past either
				// buffer.
				index1 = index1 > pcm_2.length ? pcm_2.length : index1;
				mixByte = mixSameFormatBuffer2(pcm_2.data, byteBufferMix2, index1, 8);
			} else if (pcm_2.channels == 1 && pcm_1.channels == 1) {
				mixByte = mixSameFormatBuffer2(pcm_1.data, pcm_2.data, pcm_1.length > pcm_2.length ? pcm_2.length : pcm_1.length, 8);

			} else if (pcm_2.channels == 2 && pcm_1.channels == 2) {
				mixByte = mixSameFormatBuffer2(pcm_1.data, pcm_2.data, pcm_1.length > pcm_2.length ? pcm_2.length : pcm_1.length, 8);

			} else if (pcm_2.channels == 1 && pcm_1.channels == 2) {
				byte[] byteBufferMix2 = new byte[pcm_2.length * 2];
				int index = 0, index1 = 0;
				for (index = 0; index < pcm_2.length; index++) {
					byteBufferMix2[index1++] = pcm_2.data[index];
					byteBufferMix2[index1++] = pcm_2.data[index];
				}
				index1 = pcm_1.length > index1 ? index1 : pcm_1.length;
				mixByte = mixSameFormatBuffer2(pcm_1.data, byteBufferMix2, index1, 8);
			}
		} else if (pcm_2.bitsPerSample == 8 && pcm_1.bitsPerSample == 16) {
			// bgm 16-bit mono with added 8-bit stereo. Each added byte is widened to two bytes,
			// and each two-byte bgm sample is written twice, so both sides become 16-bit stereo.
			if (pcm_2.channels == 2 && pcm_1.channels == 1) {
				byte[] byteBufferMix2 = new byte[pcm_2.length * 2];
				byte[] tmpByte = new byte[2];
				int i = 0;
				int index1 = 0;
				for (i = 0; i < pcm_2.length; i++) {
					tmpByte = shortToBytes(scaleToShort(pcm_2.data[i]));
					byteBufferMix2[index1++] = tmpByte[0];
					byteBufferMix2[index1++] = tmpByte[1];
				}
				int index = 0, index2 = 0;
				byte[] byteBufferMix1 = new byte[pcm_1.length * 2];
				// Copies whole two-byte samples only; a trailing odd byte is dropped.
				for (index = 0; index < pcm_1.length - 1; index += 2) {
					byteBufferMix1[index2++] = pcm_1.data[index];
					byteBufferMix1[index2++] = pcm_1.data[index + 1];
					byteBufferMix1[index2++] = pcm_1.data[index];
					byteBufferMix1[index2++] = pcm_1.data[index + 1];
				}
				index2 = index2 > index1 ? index1 : index2;
				mixByte = mixSameFormatBuffer2(byteBufferMix1, byteBufferMix2, index2, 16);

			} else if (pcm_2.channels == 1 && pcm_1.channels == 1) {
				// Same channel layout, so only the added bytes are widened from 8 to 16 bits.
				byte[] byteBufferMix2 = new byte[pcm_2.length * 2];
				byte[] tmpByte = new byte[2];
				int i = 0;
				int index1 = 0;
				for (i = 0; i < pcm_2.length; i++) {
					tmpByte = shortToBytes(scaleToShort(pcm_2.data[i]));
					byteBufferMix2[index1++] = tmpByte[0];
					byteBufferMix2[index1++] = tmpByte[1];
				}
				index1 = pcm_1.length > index1 ? index1 : pcm_1.length;
				mixByte = mixSameFormatBuffer2(pcm_1.data, byteBufferMix2, index1, 16);

			} else if (pcm_2.channels == 2 && pcm_1.channels == 2) {
				byte[] byteBufferMix2 = new byte[pcm_2.length * 2];
				byte[] tmpByte = new byte[2];
				int i = 0;
				int index1 = 0;
				for (i = 0; i < pcm_2.length; i++) {
					tmpByte = shortToBytes(scaleToShort(pcm_2.data[i]));
					byteBufferMix2[index1++] = tmpByte[0];
					byteBufferMix2[index1++] = tmpByte[1];
				}
				index1 = pcm_1.length > index1 ? index1 : pcm_1.length;
				mixByte = mixSameFormatBuffer2(pcm_1.data, byteBufferMix2, index1, 16);

			} else if (pcm_2.channels == 1 && pcm_1.channels == 2) {
				// Widening and mono-to-stereo together: each added byte becomes one 16-bit sample
				// written for both channels, 4 bytes in all.
				byte[] byteBufferMix2 = new byte[pcm_2.length * 4];
				int index1 = 0;
				byte[] tmpByte = new byte[2];
				int i = 0;

				for (i = 0; i < pcm_2.length; i++) {
					tmpByte = shortToBytes(scaleToShort(pcm_2.data[i]));
					byteBufferMix2[index1++] = tmpByte[0];
					byteBufferMix2[index1++] = tmpByte[1];
					byteBufferMix2[index1++] = tmpByte[0];
					byteBufferMix2[index1++] = tmpByte[1];
				}
				index1 = pcm_1.length > index1 ? index1 : pcm_1.length;
				mixByte = mixSameFormatBuffer2(pcm_1.data, byteBufferMix2, index1, 16);

			}
		} else if (pcm_2.bitsPerSample == 16 && pcm_1.bitsPerSample == 8) {
			if (pcm_2.channels == 2 && pcm_1.channels == 1) {
				// bgm 8-bit mono with added 16-bit stereo. Each bgm byte becomes a 16-bit sample
				// written for both channels, 4 bytes per input byte.
				byte[] byteBufferMix1 = new byte[pcm_1.length * 4];
				byte[] tmpByte = new byte[2];
				int i = 0;
				int index1 = 0;
				for (i = 0; i < pcm_1.length; i++) {
					tmpByte = shortToBytes(scaleToShort(pcm_1.data[i]));
					byteBufferMix1[index1++] = tmpByte[0];
					byteBufferMix1[index1++] = tmpByte[1];
					byteBufferMix1[index1++] = tmpByte[0];
					byteBufferMix1[index1++] = tmpByte[1];
				}

				index1 = pcm_2.length > index1 ? index1 : pcm_2.length;
				mixByte = mixSameFormatBuffer2(byteBufferMix1, pcm_2.data, index1, 16);

			} else if (pcm_2.channels == 1 && pcm_1.channels == 1) {
				byte[] byteBufferMix1 = new byte[pcm_1.length * 2];
				byte[] tmpByte = new byte[2];
				int i = 0;
				int index1 = 0;
				for (i = 0; i < pcm_1.length; i++) {
					tmpByte = shortToBytes(scaleToShort(pcm_1.data[i]));
					byteBufferMix1[index1++] = tmpByte[0];
					byteBufferMix1[index1++] = tmpByte[1];
				}

				index1 = pcm_2.length > index1 ? index1 : pcm_2.length;
				mixByte = mixSameFormatBuffer2(byteBufferMix1, pcm_2.data, index1, 16);

			} else if (pcm_2.channels == 2 && pcm_1.channels == 2) {
				byte[] byteBufferMix1 = new byte[pcm_1.length * 2];
				byte[] tmpByte = new byte[2];
				int i = 0;
				int index1 = 0;
				for (i = 0; i < pcm_1.length; i++) {
					tmpByte = shortToBytes(scaleToShort(pcm_1.data[i]));
					byteBufferMix1[index1++] = tmpByte[0];
					byteBufferMix1[index1++] = tmpByte[1];
				}

				index1 = pcm_2.length > index1 ? index1 : pcm_2.length;
				mixByte = mixSameFormatBuffer2(byteBufferMix1, pcm_2.data, index1, 16);

			} else if (pcm_2.channels == 1 && pcm_1.channels == 2) {
				// bgm 8-bit stereo with added 16-bit mono. The bgm is widened to 16 bits and the
				// added samples are duplicated to stereo.
				byte[] byteBufferMix1 = new byte[pcm_1.length * 2];
				byte[] tmpByte = new byte[2];
				int i = 0;
				int index1 = 0;
				for (i = 0; i < pcm_1.length; i++) {
					tmpByte = shortToBytes(scaleToShort(pcm_1.data[i]));
					byteBufferMix1[index1++] = tmpByte[0];
					byteBufferMix1[index1++] = tmpByte[1];
				}
				byte[] byteBufferMix2 = new byte[pcm_2.length * 2];
				int index = 0, index2 = 0;
				for (index = 0; index < pcm_2.length - 1; index += 2) {
					byteBufferMix2[index2++] = pcm_2.data[index];
					byteBufferMix2[index2++] = pcm_2.data[index + 1];
					byteBufferMix2[index2++] = pcm_2.data[index];
					byteBufferMix2[index2++] = pcm_2.data[index + 1];
				}
				index2 = index2 > index1 ? index1 : index2;
				mixByte = mixSameFormatBuffer2(byteBufferMix1, byteBufferMix2, index2, 16);

			}

		} else if (pcm_2.bitsPerSample == 16 && pcm_1.bitsPerSample == 16) {
			if (pcm_2.channels == 2 && pcm_1.channels == 1) {
				int index2 = 0;
				byte[] byteBufferMix1 = new byte[pcm_1.length * 2];
				int index = 0;
				// Duplicates each two-byte bgm sample so mono becomes 16-bit stereo.
				for (index = 0; index < pcm_1.length - 1; index += 2) {
					byteBufferMix1[index2++] = pcm_1.data[index];
					byteBufferMix1[index2++] = pcm_1.data[index + 1];
					byteBufferMix1[index2++] = pcm_1.data[index];
					byteBufferMix1[index2++] = pcm_1.data[index + 1];
				}
				index2 = index2 > pcm_2.length ? pcm_2.length : index2;

				mixByte = mixSameFormatBuffer2(byteBufferMix1, pcm_2.data, index2, 16);

			} else if (pcm_2.channels == 1 && pcm_1.channels == 1) {
				// Same bit depth and channel count, so the buffers are mixed directly over the
				// shorter length.
				mixByte = mixSameFormatBuffer2(pcm_1.data, pcm_2.data, pcm_1.length > pcm_2.length ? pcm_2.length : pcm_1.length, 16);

			} else if (pcm_2.channels == 2 && pcm_1.channels == 2) {
				mixByte = mixSameFormatBuffer2(pcm_1.data, pcm_2.data, pcm_1.length > pcm_2.length ? pcm_2.length : pcm_1.length, 16);

			} else if (pcm_2.channels == 1 && pcm_1.channels == 2) {
				byte[] byteBufferMix2 = new byte[pcm_2.length * 2];
				int index1 = 0;
				int index = 0;
				for (index = 0; index < pcm_2.length - 1; index += 2) {
					byteBufferMix2[index1++] = pcm_2.data[index];
					byteBufferMix2[index1++] = pcm_2.data[index + 1];
					byteBufferMix2[index1++] = pcm_2.data[index];
					byteBufferMix2[index1++] = pcm_2.data[index + 1];
				}
				index1 = pcm_1.length > index1 ? index1 : pcm_1.length;
				mixByte = mixSameFormatBuffer2(pcm_1.data, byteBufferMix2, index1, 16);

			}
		}
		return mixByte;
	}

	/**
	 * Stores the path only if the file exists; otherwise it reports code 1 and keeps the previous
	 * value. A null path makes new File throw, which is reported as -1 with the exception message.
	 */
	public void setInputAddPath(String inputPath) {
		try {
			if (new File(inputPath).exists()) {
				this.inputAddPath = inputPath;
			} else if (listener != null) {
				listener.onMixException(1, "File not exists");
			}
		} catch (Exception e) {
			if (listener != null) {
				listener.onMixException(-1, e.getMessage());
			}
		}
	}

	/**
	 * Same checks and codes as setInputAddPath, for the bgm file.
	 */
	public void setInputBGMPath(String inputPath) {
		try {
			if (new File(inputPath).exists()) {
				this.bgmPath = inputPath;
			} else if (listener != null) {
				listener.onMixException(1, "File not exists");
			}
		} catch (Exception e) {
			if (listener != null) {
				listener.onMixException(-1, e.getMessage());
			}
		}

	}

	/**
	 * Replaces any existing file with a new empty one and stores the path only if creation
	 * succeeds. With no listener, the exception thrown here is caught by the catch below, which
	 * then reports nothing.
	 */
	public void setOutPutPath(String outputPath) {
		try {
			File file = new File(outputPath);
			if (file.exists()) {
				file.delete();
			}
			if (file.createNewFile()) {
				this.outputPath = outputPath;
			} else {
				if (listener != null) {
					listener.onMixException(2, "Create file failed");
				} else {
					throw new Exception("Create file failed");
				}

			}
		} catch (Exception e) {
			if (listener != null) {
				listener.onMixException(-1, e.getMessage());
			}
		}
	}

	/**
	 * Register this before the path setters so their failures reach it.
	 */
	public void setPcmMixListener(PCMMixListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns null when fewer than 12 RIFF bytes or 24 fmt bytes can be read, or when bytes 8..11
	 * are not the WAVE tag. An IOException is also reported as -1 before returning null.
	 */
	public WavFormat wavAnalysis(String path) {
		FileInputStream f1 = null;
		try {

			f1 = new FileInputStream(path);
			// One scratch array serves the RIFF header, the fmt fields and the 12-byte window used
			// while scanning for the data tag.
			byte[] bytes = new byte[26];
			int lenghtCount = 0, formatLength = 0, formatTag = 0, channels = 0, sampleRate = 0, srl, bytePerSec = 0, align = 0, bitsPerSample = 0;
			int DataLength = 0, frameSize = 0;
			long dataStartIndex = 44;
			lenghtCount = f1.read(bytes, 0, 12);
			if (lenghtCount < 12) {
				return null;
			}
			lenghtCount = 0;
			// bytes 8..11 of the RIFF header hold the WAVE tag
			if (readInt(bytes, lenghtCount + 8, true) != WavFormat.WAVE_TAG) {
				return null;
			}
			// The fmt chunk is taken to start right after the RIFF header, at file offset 12.
			lenghtCount = f1.read(bytes, 0, 26);
			if (lenghtCount < 24) {
				return null;
			}
			lenghtCount = 0;
			// Little-endian fields at their offsets in the fmt chunk: size at 4, format tag at 8,
			// channels at 10, rate at 12, byte rate at 16, block align at 20, bits at 22.
			formatLength = readInt(bytes, lenghtCount + 4, false);
			formatTag = readShort(bytes, lenghtCount + 8, false);
			channels = readShort(bytes, lenghtCount + 10, false);
			sampleRate = readInt(bytes, lenghtCount + 12, false);
			bytePerSec = readInt(bytes, lenghtCount + 16, false);
			align = readShort(bytes, lenghtCount + 20, false);
			bitsPerSample = readShort(bytes, lenghtCount + 22, false);
			// with a 16-byte fmt chunk the last two bytes read already belong to the next chunk
			if (formatLength == 16) {
				srl = 2;
				System.arraycopy(bytes, 24, bytes, 0, 2);
			} else {
				srl = 0;
			}
			// Fills the window to 12 bytes, keeping any two bytes carried over from the fmt read.
			f1.read(bytes, srl, 12 - srl);
			int i = 0;
			// Slides i one byte at a time looking for the data tag. When fewer than 4 bytes remain
			// after i, the rest moves to the front and i new bytes are read; at end of file the
			// scan stops.
			while (true) {
				if (12 - i < 4) {
					System.arraycopy(bytes, i, bytes, 0, 12 - i);
					if (f1.read(bytes, 12 - i, i) < 0) {
						break;
					}
					i = 0;
				}
				// The constant equals WavFormat.DATA_TAG, read with the first byte most
				// significant, the same way the WAVE tag is checked.
				if (readInt(bytes, i, true) != 0x64617461) { // DATA_TAG
					i++;
				} else {
					break;
				}
			}
			// The channel position is just past the last byte read, so subtracting the 12 - i
			// unread window bytes gives the tag's file offset, and 8 skips the tag and size. For a
			// plain 44-byte header, the position is 48 and i is 0, so 48 - 12 + 8 = 44.
			dataStartIndex = f1.getChannel().position() - (12 - i) + 8;
			// The four size bytes may run past the window; in that case the window is refilled
			// first and the size is read from bytes 4..7.
			if (12 - i < 8) {
				System.arraycopy(bytes, i, bytes, 0, 12 - i);
				if (f1.read(bytes, 12 - i, i) > 0) {
					DataLength = readInt(bytes, 4, false);
				} else {
					DataLength = 0;
				}
			} else {
				DataLength = readInt(bytes, i + 4, false);
			}
			// The frame size is derived from bits and channels, not taken from the header's block
			// align.
			frameSize = calcBytesPerFrame(bitsPerSample, channels);
			return new WavFormat(formatTag, channels, sampleRate, bytePerSec, align, bitsPerSample, DataLength, frameSize,
					dataStartIndex);

		} catch (IOException e) {
			// Only IOException is caught here; any other exception leaves the method after the
			// finally block closes the stream.
			e.printStackTrace();
			if (listener != null) {
				listener.onMixException(-1, e.getMessage());
			}
		} finally {
			if (f1 != null) {
				try {
					f1.close();
				} catch (IOException e) {

				}
			}

		}
		return null;

	}

	/**
	 * With isLittle true the first byte is the high byte; with false it is the low byte, which is
	 * how the WAV fields are read.
	 */
	private int readShort(byte[] input, int startIndex, boolean isLittle) {
		int returnShort = 0;
		if (isLittle) {
			returnShort = (input[startIndex] & 0xFF) << 8 | (input[startIndex + 1] & 0xFF);
		} else {
			returnShort = (input[startIndex] & 0xFF) | (input[startIndex + 1] & 0xFF) << 8;
		}
		return returnShort;
	}

	/**
	 * Same byte order rule as readShort over four bytes. With false, the bytes 0x10, 0, 0, 0 give
	 * 16.
	 */
	private int readInt(byte[] input, int startIndex, boolean isLittle) {
		int returnInt;
		if (isLittle)
			returnInt = (input[startIndex] & 0xFF) << 24 | (input[startIndex + 1] & 0xFF) << 16 | (input[startIndex + 2] & 0xFF) << 8
					| (input[startIndex + 3] & 0xFF);
		else {
			returnInt = (input[startIndex] & 0xFF) | (input[startIndex + 1] & 0xFF) << 8 | (input[startIndex + 2] & 0xFF) << 16
					| (input[startIndex + 3] & 0xFF) << 24;
		}

		return returnInt;
	}

	/**
	 * Low byte first, the order bytesToShort expects.
	 */
	private byte[] shortToBytes(short input) {
		byte[] bytes = new byte[2];
		bytes[0] = (byte) (input & 0xff);

		bytes[1] = (byte) ((input & 0xff00) >> 8);
		return bytes;
	}

	/**
	 * b1 is the low byte and b2 the high byte.
	 */
	private short bytesToShort(byte b1, byte b2) {
		return (short) ((b1 & 0xff) | ((b2 & 0xff) << 8));
	}

	/**
	 * Maps unsigned 8-bit values, centred on 128, onto the 16-bit range. 255 becomes 32767 and 0
	 * becomes -32768. Values above 128 truncate toward zero, so 192 becomes 16512. Values below
	 * 128 scale exactly by 256, so 127 becomes -256.
	 */
	private short scaleToShort(byte b) {
		double bf;
		int v = (b & 0xFF) - 128;
		if (v > 0) {
			bf = v / 127.0 * 32767.0;

		} else if (v < 0) {
			bf = v / 128.0 * 32768.0;
		} else {
			return 0;
		}
		return (short) bf;

	}

	private boolean isValidSampleRate(final int sampleRate) {

		// Any rate not listed returns false. Matching rates between the two files is checked
		// separately in mixPCMWavFile.
		switch (sampleRate) {
		// Supported sampling rates
		case 8000:
		case 11025:
		case 16000:
		case 18900:
		case 22050:
		case 32000:
		case 37800:
		case 44056:
		case 44100:
		case 48000:
			return true;
		}

		return false;

	}

	/**
	 * Writes a fixed 44-byte PCM header: a 16-byte fmt chunk, format 1, then the data chunk
	 * header. The sizes are taken as given, and only the low byte of channels and bitsPerSample is
	 * stored. The output must already sit where the header belongs.
	 */
	public void writeWaveFileHeader(final DataOutput output, final long totalAudioLen, final long totalDataLen, final long longSampleRate,
			final int channels, final int bitsPerSample) throws IOException {

		// Wave file has exactly 44 bytes of header by default
		final int HEADER_SIZE = 44;
		final byte[] header = new byte[HEADER_SIZE];

		// For 16-bit stereo at 44100 this gives 16 * 44100 * 2 / 8 = 176400.
		final long byteRate = (long) bitsPerSample * longSampleRate * channels / 8;

		// RIFF
		header[0] = 82;
		header[1] = 73;
		header[2] = 70;
		header[3] = 70;
		header[4] = (byte) (totalDataLen & 0xFF); // RIFF chunk size
		header[5] = (byte) ((totalDataLen >> 8) & 0xFF);
		header[6] = (byte) ((totalDataLen >> 16) & 0xFF);
		header[7] = (byte) ((totalDataLen >> 24) & 0xFF);
		// WAVE
		header[8] = 87;
		header[9] = 65;
		header[10] = 86;
		header[11] = 69;
		// 'fmt ' chunk
		header[12] = 102;
		header[13] = 109;
		header[14] = 116;
		header[15] = 32;
		header[16] = 16; // 4 bytes: size of 'fmt ' chunk
		header[17] = 0;
		header[18] = 0;
		header[19] = 0;
		header[20] = 1; // 格式类别 (PCM形式采样数据)
		header[21] = 0;
		header[22] = (byte) channels; // 通道数
		header[23] = 0;
		header[24] = (byte) (longSampleRate & 0xff); // 采样率，每个通道的播放速度
		header[25] = (byte) ((longSampleRate >> 8) & 0xff);
		header[26] = (byte) ((longSampleRate >> 16) & 0xff);
		header[27] = (byte) ((longSampleRate >> 24) & 0xff);
		header[28] = (byte) (byteRate & 0xff); // 音频数据传送速率,采样率*通道数*采样深度/8
		header[29] = (byte) ((byteRate >> 8) & 0xff);
		header[30] = (byte) ((byteRate >> 16) & 0xff);
		header[31] = (byte) ((byteRate >> 24) & 0xff);
		header[32] = (byte) (channels * bitsPerSample / 8); // 每个数据块大小 (block align)
		header[33] = 0;
		header[34] = (byte) bitsPerSample; // 每个样本的数据位数
		header[35] = 0;
		// data
		header[36] = 100;
		header[37] = 97;
		header[38] = 116;
		header[39] = 97;
		header[40] = (byte) (totalAudioLen & 0xFF); // !这是 DataSize
		header[41] = (byte) ((totalAudioLen >> 8) & 0xFF);
		header[42] = (byte) ((totalAudioLen >> 16) & 0xFF);
		header[43] = (byte) ((totalAudioLen >> 24) & 0xFF);

		// For mixPCMWavFile this is offset 0 of the output file, before any mixed data.
		output.write(header, 0, HEADER_SIZE);

	}

	/**
	 * Adds nothing to MixListener; the mixer calls onMixStart, onMixException and onMixFinish on
	 * it.
	 */
	public interface PCMMixListener extends MixListener {
	}

	/**
	 * Holds the header values that wavAnalysis produces. As an inner class, each instance belongs
	 * to a WavFPcmMix.
	 */
	public class WavFormat {
		public static final int RIFF_TAG = 0x52494646;
		public static final int WAVE_TAG = 0x57415645;
		public static final int FMT_TAG = 0x666D7420;
		public static final int DATA_TAG = 0x64617461;
		public static final int FORMAT_UNKNOWN = 0;
		public static final int FORMAT_PCM = 1;
		public static final int FORMAT_ADPCM = 2;
		public static final int FORMAT_ALAW = 6;
		public static final int FORMAT_MULAW = 7;
		public static final int FORMAT_IMA_ADPCM = 17;
		public static final int FMT_CHUNK_SIZE_PCM = 16;
		public static final int FORMAT_CONST_7175 = 7175;
		public static final int CONST_21 = 21;
		public static final int CONST_22 = 22;
		public static final int CONST_257 = 257;
		public static final int CONST_258 = 258;
		public static final int CONST_259 = 259;
		/**
		 * dataSize is the data chunk's declared byte count, or 0 when it could not be read.
		 */
		private int formatTag, channels, sampleRate, avgBytePerSec;
		private int blockAlign, bitsPerSample, dataSize, frameSize;
		private long dataStartIndex;

		public WavFormat(int formatTag, int channels, int sampleRate, int avgBytePerSec, int blockAlign, int bitsPerSample, int dataSize, int frameSize, long dataStartIndex) {
			this.formatTag = formatTag;
			this.channels = channels;
			this.sampleRate = sampleRate;
			this.avgBytePerSec = avgBytePerSec;
			this.blockAlign = blockAlign;
			this.bitsPerSample = bitsPerSample;
			this.dataSize = dataSize;
			this.frameSize = frameSize;
			this.dataStartIndex = dataStartIndex;
		}

		public int getAvgBytePerSec() {
			return avgBytePerSec;
		}

		public int getBitsPerSample() {
			return bitsPerSample;
		}

		public int getBlockAlign() {
			return blockAlign;
		}

		public int getChannels() {
			return channels;
		}

		public int getDataSize() {
			return dataSize;
		}

		public long getDataStartIndex() {
			return dataStartIndex;
		}

		public int getFormatTag() {
			return formatTag;
		}

		public int getFrameSize() {
			return frameSize;
		}

		public int getSampleRate() {
			return sampleRate;
		}

		@Override
		public String toString() {
			return "formatTag: " + formatTag + ", channels: " + channels + ", sampleRate: " + sampleRate + ", avgBytePerSec: " + avgBytePerSec + ", blockAlign: " + blockAlign + ", bitsPerSample: "
					+ bitsPerSample + ", dataSize: " + dataSize + ", frameSize: " + frameSize + ", dataStartIndex: " + dataStartIndex + ", ";
		}
	}

	/**
	 * A mutable view of one chunk: length counts the valid bytes at the front of data and can be
	 * smaller than data.length.
	 */
	public class Buffer_PCM {
		public byte[] data;
		public int length, bitsPerSample, channels;
	}

}
