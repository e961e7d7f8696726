/*
 * Static helpers for scoring: null-aware string checks, a volume level from 16-bit PCM, and the
 * JSON body of a scoring request.
 */
package com.sybelio.library.engine.utils;

import com.sybelio.library.engine.voicescore.VoiceScoreFileInfo;

import org.json.JSONObject;

/**
 * 录音评分用到的工具方法
 */
public class Utils {

    public static boolean isStringEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Two nulls are equal; null and any string, even an empty one, are not.
     */
    public static boolean isStringEquals(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equals(str2);
    }

    /**
     * 16 位 PCM 数据的音量(0~100)，按均方根换算为分贝
     */
    public static int getVolume(byte[] buffer, int length) {
        // Fewer than two bytes hold no whole sample.
        if (buffer == null || length < 2) {
            return 0;
        }
        // Counts whole samples within both length and the buffer; an odd trailing byte is ignored.
        int samples = Math.min(length, buffer.length) / 2;
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            // Little-endian: the low byte is masked to 0..255 and the high byte keeps its sign;
            // bytes 0x10, 0x27 give 10000.
            int sample = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        if (samples == 0 || sum <= 0) {
            return 0;
        }
        double rms = Math.sqrt(sum / samples);
        // Samples all at 10000 give rms 10000 and 80 dB, and full scale near 32767 gives about 90.
        // Any rms below 1 gives a negative value that is clamped to 0.
        double db = 20 * Math.log10(rms);
        return (int) Math.max(0, Math.min(100, db));
    }

    /**
     * 评分请求参数 json
     *
     * @param format 音频格式，如 opus
     */
    public static String buildRequestParams(VoiceScoreFileInfo info, String content, String requestId, String format, boolean useOfflineEngine) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request_id", requestId);
            // Null content becomes empty text. A null requestId or format drops its key, since
            // org.json's put removes the key for a null value.
            jsonObject.put("text", content == null ? "" : content);
            jsonObject.put("format", format);
            jsonObject.put("use_offline_engine", useOfflineEngine);
            if (info != null) {
                jsonObject.put("model", info.getModel());
                jsonObject.put("voice_type", info.getVoice_type());
                jsonObject.put("voice_engine", info.getVoice_engine());
                jsonObject.put("category_type", info.getCategory_type());
                jsonObject.put("save_voice_engine", info.getSave_voice_engine());
                jsonObject.put("voice_coefficient", info.getVoiceCoefficient());
                if (!isStringEmpty(info.getExpand())) {
                    jsonObject.put("expand", info.getExpand());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
