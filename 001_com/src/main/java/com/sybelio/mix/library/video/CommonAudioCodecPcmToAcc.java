/*
 * Encodes a raw PCM file into an ADTS-framed AAC file with Android's MediaCodec on a worker
 * thread, and separately joins AAC files into one MP4 track with mp4parser. Callers set the two
 * paths and the listener on the shared instance, then call startAsync, which runs encodeToAAC on a
 * new thread; the listener is called on that thread with the outcome. Inside encodeToAAC, input
 * buffers are filled from the file and stamped from the running byte count, and each encoded frame
 * gets a header from writeAdtsHeader before it is written out.
 */
package com.sybelio.mix.library.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

public class CommonAudioCodecPcmToAcc {
	
	private int channelMode = 1;
	private static CommonAudioCodecPcmToAcc instance;
	private String inputPath;
	private String outputPath;
	private Thread encodeThread;
	private OnCompleteListener completeListener;
	private FileOutputStream outputStream;
	
	private int startCount  = 0;
	private int stopCount  = 0;
	/**
	 * Equals 88200. The timestamp formula below divides bytes by 2.0 and then by this value, which
	 * is the same as dividing by 176400 bytes per second, the rate of 16-bit stereo at 44.1 kHz.
	 */
	private static final long BYTES_PER_SECOND = 44100 * 1 * 16 / 8;
	
	/**
	 * Returns an encoder set up for AAC LC at 128 kbit/s with two channels at 44.1 kHz, but not
	 * yet started; encodeToAAC starts it and its finally block stops and releases it.
	 */
	private MediaCodec createAacEncoder() throws IOException {
		final MediaCodec codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
		final MediaFormat format = new MediaFormat();
		format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
		format.setInteger(MediaFormat.KEY_BIT_RATE, 128 * 1000);
		format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
		format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
		format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
		codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		return codec;
	}
	
	/**
	 * Creates the instance on first use and returns that same one afterwards, so paths and a
	 * listener set by one caller are seen by the next.
	 */
	public static CommonAudioCodecPcmToAcc getInstance(){
		if (null == instance) {
			instance = new CommonAudioCodecPcmToAcc();
		}
		return instance;
	}
	
	/**
	 * Parses each path as an AAC track, joins them end to end in list order as a single track, and
	 * writes the built MP4 container to outPath; an empty list still writes a container with no
	 * track.
	 */
	public void appendAacList(List<String> lists, String outPath) throws IOException{
		List<Track> audioTracks = new LinkedList<Track>();
		for (int i = 0; i < lists.size(); i++) {
			audioTracks.add(new AACTrackImpl(new FileDataSourceImpl(lists.get(i))));
		}
		Movie result = new Movie();
		if (!audioTracks.isEmpty()) {
			result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
		}

		Container out = new DefaultMp4Builder().build(result);
		@SuppressWarnings("resource")
		FileChannel fc = new RandomAccessFile(String.format(outPath), "rw").getChannel();
		out.writeContainer(fc);
		fc.close();
	}
	
	public void encodeToAAC(){
		MediaCodec codec = null;
		try {
			FileInputStream inputStream = new FileInputStream(inputPath);
			FileOutputStream outputStream = new FileOutputStream(outputPath);
			codec = createAacEncoder();
			codec.start();
			// The buffer arrays are fetched once after start; the output array is fetched again
			// when the codec reports INFO_OUTPUT_BUFFERS_CHANGED.
			ByteBuffer[] codecInputBuffers = codec.getInputBuffers();
			ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();
			MediaCodec.BufferInfo outBuffInfo = new MediaCodec.BufferInfo();
			byte[] tempBuffer = new byte[4096];			
			boolean hasMoreData = true;
			double presentationTimeUs = 0;
			int audioTrackIdx = 0;
			int totalBytesRead = 0;
			int inputBytesRead = 0;
			long lastWritePresentTime = 0;
			do {
				
				if (hasMoreData) {
					int inputBufIndex = codec.dequeueInputBuffer(10000);
					if (inputBufIndex >= 0) {
						ByteBuffer dstBuf = codecInputBuffers[inputBufIndex];						
						dstBuf.clear();						
						int bytesRead = dstBuf.remaining();
						// The scratch array is resized to the input buffer's capacity, so one file
						// read never holds more than the codec buffer can take.
						if (bytesRead != tempBuffer.length) {
							tempBuffer = new byte[bytesRead];
						}
						
						if (!hasMoreData) {
							bytesRead = -1;
						} else {
							inputBytesRead = inputStream.read(tempBuffer);
							// End of file is signalled by queuing an empty buffer with the
							// end-of-stream flag; after that no more input is dequeued and the
							// loop only drains output.
							if (inputBytesRead == -1) {
								hasMoreData = false;
								bytesRead = -1;
							}
						}
						
						if (-1 == bytesRead) {
							codec.queueInputBuffer(inputBufIndex, 0, 0, 0,
									MediaCodec.BUFFER_FLAG_END_OF_STREAM);
						} else {
							dstBuf.put(tempBuffer, 0, inputBytesRead);
							totalBytesRead += inputBytesRead;
							// The buffer is stamped with the time at which its first byte starts,
							// and then the time is advanced. For example, after 4096 bytes the
							// next stamp is 4096 / 2.0 * 1000000 / 88200, about 23220
							// microseconds.
							codec.queueInputBuffer(inputBufIndex, 0, inputBytesRead, (long) presentationTimeUs, 0);	
							presentationTimeUs = totalBytesRead / 2.0 * 1000000 / BYTES_PER_SECOND;
						}	
					}
				}
				
				// Waits up to 10 ms for an encoded frame; other negative results, such as a
				// timeout, just go round the loop again.
				int res = codec.dequeueOutputBuffer(outBuffInfo, 10000);
				
				if (res >= 0) {
					audioTrackIdx = res;
					// The codec config buffer is not written, because each ADTS header below
					// carries the profile, rate and channel settings itself.
					if((outBuffInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0){
						logMessage("audio encoder: codec config buffer");
						
						codec.releaseOutputBuffer(audioTrackIdx, false);	
					}else {
						if (outBuffInfo.size != 0) {
							ByteBuffer outBuf = codecOutputBuffers[audioTrackIdx];
							
							outBuf.position(outBuffInfo.offset);
							outBuf.limit(outBuffInfo.offset + outBuffInfo.size);
							
							logMessage(String.format(" writing audio sample : size=%s , presentationTimeUs=%s", outBuffInfo.size, outBuffInfo.presentationTimeUs));
							// A frame is written only when its timestamp is strictly greater than
							// the last written one; since this starts at 0, a frame stamped 0 is
							// logged and skipped.
							if (lastWritePresentTime < outBuffInfo.presentationTimeUs) {
								
								lastWritePresentTime = outBuffInfo.presentationTimeUs;
								
								// The length given to the header includes the header's own 7
								// bytes, so a 371-byte frame becomes a 378-byte packet.
								int outBufLength = outBuffInfo.size + 7;
								outBuf.position(outBuffInfo.offset);
								outBuf.limit(outBuffInfo.offset + outBuffInfo.size);
								byte[] data = new byte[outBufLength];
								writeAdtsHeader(data, outBufLength);
								outBuf.get(data, 7, outBuffInfo.size);
								outputStream.write(data, 0, data.length);
								logMessage(data.length + " bytes written.");
							}else {
								logMessage("error sample! its presentationTimeUs should not lower than before.");
							}
						}	
						codec.releaseOutputBuffer(audioTrackIdx, false);
						// The loop ends only after the frame carrying the end-of-stream flag has
						// been released.
						if((outBuffInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0){
							break;
						}
					}
				} else if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
					codecOutputBuffers = codec.getOutputBuffers();
				} else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					 logMessage("format change : " + codec.getOutputFormat());
				}
			} while (true);
			
			inputStream.close();
			outputStream.close();
			if (completeListener != null) {
				completeListener.completedStatus(true, "");
			}
		} catch (FileNotFoundException e) {
			if (completeListener != null) {
				completeListener.completedStatus(false, e.getMessage());
			}
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if (completeListener != null) {
				completeListener.completedStatus(false, e.getMessage());
			}
		} catch (Throwable e) {
			if (completeListener != null) {
				completeListener.completedStatus(false, e.getMessage());
			}
		} finally {
			if (codec != null) {
				try {
					codec.stop();
				} catch (IllegalStateException e) {
					// The encoder was never started.
				}
				codec.release();
			}
		}
	}
	
	/**
	 * Interrupts the previous worker and drops the reference to it; startAsync calls this before
	 * starting a new worker.
	 */
	public void releaseEncodeThread(){
		if (null != encodeThread) {
			encodeThread.interrupt();
			encodeThread = null;
		}
	}
	
	public void setIOFilePath (String inputPath, String outputPath){
		this.inputPath = inputPath;
		this.outputPath = outputPath;
	}
	
	public void setOnCompleteListener(OnCompleteListener listener){
		this.completeListener = listener;
	}	
	
	public void startAsync(){
		releaseEncodeThread();
		encodeThread = new Thread(new EncodeRunnable());
		encodeThread.start();
	}
	
	/**
	 * 添加ADTS头
	 * @param packet
	 * @param packetLen
	 */
	private void writeAdtsHeader(byte[] packet,int packetLen) {
	    // The fields follow ADTS: 0xFF 0xF9 is the sync word with MPEG-2 and no CRC, the profile
	    // is stored minus one, and the 13-bit packet length is spread over bytes 3 to 5. For 378
	    // bytes, byte 3 adds 378 >> 11 = 0, byte 4 is (378 & 0x7FF) >> 3 = 47 and byte 5 is (2 <<
	    // 5) + 0x1F = 95. The 0x1F and 0xFC fill buffer fullness with ones and mark a single raw
	    // data block.
	    int profile = 2; //AAC LC
	    int freqIdx = 4; //44.1KHz
	    int chanCfg = 2; //CPE

	    packet[0] = (byte) 0xFF;
	    packet[1] = (byte) 0xF9;
	    packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
	    packet[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
	    packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
	    packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
	    packet[6] = (byte) 0xFC;
	}
	
	/**
	 * Every message is logged at error level under the tag AudioCodec.
	 */
	private void logMessage(String msg) {
		Log.e("AudioCodec", msg);
	}
	
	private class EncodeRunnable implements Runnable{
		@Override
		public void run() {
			encodeToAAC();
		}
	}
	
	/**
	 * Called once per encodeToAAC run, on the thread that ran it; errorMessage is empty on
	 * success.
	 */
	public interface OnCompleteListener{
		public void completedStatus(boolean sucess, String errorMessage);
	}

}
