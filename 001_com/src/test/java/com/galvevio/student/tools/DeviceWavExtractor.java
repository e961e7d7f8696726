package com.galvevio.student.tools;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * What a phone's media framework does with a WAV file and Robolectric leaves out (its extractor knows only tracks
 * registered beforehand, it has no decoders): the extractor gives a RIFF/WAVE file's samples as one "audio/raw" track
 * of 16-bit PCM (8-bit samples widened, as Android's WAV extractor does), and the "audio/raw" decoder passes them on.
 * Used with {@code @Config(shadows = DeviceWavExtractor.class)} and {@link #installDecoder()}.
 */
@Implements(MediaExtractor.class)
public class DeviceWavExtractor extends ShadowMediaExtractor {

    /** The device's raw-audio decoder: PCM in, the same PCM out. */
    public static void installDecoder() {
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW,
                new ShadowMediaCodec.CodecConfig(16384, 16384, (in, out) -> out.put(in)));
    }

    @Implementation
    @Override
    protected void setDataSource(String path) {
        try {
            ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(ByteOrder.LITTLE_ENDIAN);
            if (wav.remaining() > 12 && wav.getInt(0) == 0x46464952 && wav.getInt(8) == 0x45564157) { // RIFF, WAVE
                int channels = 1;
                int rate = 8000;
                int bits = 16;
                for (int at = 12; at + 8 <= wav.limit(); at += 8 + wav.getInt(at + 4)) {
                    int id = wav.getInt(at);
                    int size = Math.min(wav.getInt(at + 4), wav.limit() - at - 8);
                    if (id == 0x20746d66) { // "fmt "
                        channels = wav.getShort(at + 10);
                        rate = wav.getInt(at + 12);
                        bits = wav.getShort(at + 22);
                    } else if (id == 0x61746164) { // "data"
                        byte[] pcm = new byte[bits == 8 ? size * 2 : size];
                        for (int i = 0; i < size; i++) {
                            int b = wav.get(at + 8 + i);
                            if (bits == 8) { // unsigned 8-bit to signed 16-bit
                                pcm[2 * i + 1] = (byte) ((b & 0xff) - 128);
                            } else {
                                pcm[i] = (byte) b;
                            }
                        }
                        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, rate, channels), pcm);
                        break;
                    }
                }
            }
        } catch (java.io.IOException | RuntimeException notWav) {
            // not a readable WAV file: as before, only what was registered
        }
        super.setDataSource(path);
    }
}
