// Stand-in for the app's back end: speech scoring. Two request shapes reach it:
//  - POST /voice/score (com.sybelio.library.engine.voicescore.YQAudioRecordHttpManager): multipart with the
//    recording as part "file" (record.opus) and text, type, model, voice_type, voice_engine, ... fields;
//    answered {error_code:0, result:{...}} (the engine hands "result" to the app as the score JSON).
//  - POST /eval/opus (the oral-eval SDK, com.altemex...utils.http.HttpConnection): chunked multipart with
//    fields text, mode and the recording as part "voice" (opus.bin); headers session-id, device-id, appkey,
//    X-EngineType: oral.zh_CH for Chinese. Answered with the score JSON itself and a session-id header.
// The score is worked out from what arrives: the recording's length against the time the text needs, and the
// recording's bytes for the per-word spread. Every scoring is stored under "voice_scores" with its audio.
package com.galvevio.student.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.galvevio.student.stubserver.Resp.obj;

final class VoiceApi {

    /** Bytes per second of the app's opus recordings (16 kHz mono speech, about 16 kbit/s). */
    static final double OPUS_BYTES_PER_SECOND = 2000;

    private final Store st;

    VoiceApi(Store st) {
        this.st = st;
    }

    void register(Router rt) {
        rt.on("voice/score", this::voiceScore);
        rt.on("eval/opus", this::evalOpus);
        rt.on("__stub/voice", r -> {
            synchronized (st) {
                return Resp.json(scores().deepCopy());
            }
        });
    }

    private JsonArray scores() {
        synchronized (st) {
            JsonArray a = st.state().getAsJsonArray("voice_scores");
            if (a == null) {
                a = new JsonArray();
                st.state().add("voice_scores", a);
            }
            return a;
        }
    }

    /** Words of the text: English words, or single Chinese characters. */
    static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        if (text == null) {
            return out;
        }
        StringBuilder cur = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c) && c < 0x2E80 || c == '\'' || c == '-') {
                cur.append(c);
                continue;
            }
            if (cur.length() > 0) {
                out.add(cur.toString());
                cur.setLength(0);
            }
            if (Character.isLetter(c)) {
                out.add(String.valueOf(c));
            }
        }
        if (cur.length() > 0) {
            out.add(cur.toString());
        }
        return out;
    }

    /**
     * The score JSON (the "lines" shape the dubbing and oral pages read): total score 0..100 from how well the
     * recording's length fits the text, fluency/integrity/pronunciation, and one entry per word.
     */
    static JsonObject score(String text, byte[] audio, boolean chinese, String voiceId) {
        List<String> ws = words(text);
        double seconds = audio.length / OPUS_BYTES_PER_SECOND;
        double need = Math.max(0.8, ws.size() * (chinese ? 0.3 : 0.45));
        double ratio = seconds / need;
        double fit = audio.length == 0 ? 0 : ratio <= 1 ? ratio : Math.min(1, 1.6 / ratio);
        int integrity = audio.length == 0 ? 0 : (int) Math.round(100 * Math.min(1, ratio));
        int fluency = audio.length == 0 ? 0 : (int) Math.round(100 * Math.max(0, Math.min(1, fit * 1.05)));
        JsonArray words = new JsonArray();
        int sum = 0;
        for (int i = 0; i < ws.size(); i++) {
            // The spread of each word follows the loudness of its share of the recording.
            int from = audio.length * i / Math.max(1, ws.size());
            int to = audio.length * (i + 1) / Math.max(1, ws.size());
            long energy = 0;
            for (int j = from; j < to; j++) {
                energy += Math.abs(audio[j]);
            }
            double mean = to > from ? (double) energy / (to - from) : 0;
            int spread = (int) Math.round(mean / 128.0 * 20) - 10;
            int s = audio.length == 0 ? 0 : (int) Math.max(0, Math.min(100, Math.round(40 + 60 * fit) + spread));
            sum += s;
            words.add(obj("text", ws.get(i), "score", (double) s, "type", s >= 60 ? 2 : 1, "index", i));
        }
        int pronunciation = ws.isEmpty() ? (int) Math.round(100 * fit) : sum / ws.size();
        int total = audio.length == 0 ? 0 : (int) Math.round(0.5 * pronunciation + 0.25 * fluency + 0.25 * integrity);
        String level = total >= 90 ? "A" : total >= 75 ? "B" : total >= 60 ? "C" : "D";
        JsonObject line = obj("sample", text, "usertext", text, "score", (double) total, "fluency", fluency,
                "integrity", integrity, "pronunciation", pronunciation, "begin", 0, "end", (int) (seconds * 1000),
                "words", words);
        // standardScore is on the eight-point scale (CommonScoreManager.getHundredScoreByEightScore).
        return obj("voiceURI", voiceId, "score", (double) total, "standardScore", Math.round(total * 80 / 100.0) / 10.0, "businessLevel", level,
                "fluency", fluency, "integrity", integrity, "pronunciation", pronunciation,
                "audio_seconds", Math.round(seconds * 100) / 100.0, "version", "stub-1", "lines", Resp.arr(line));
    }

    private JsonObject record(Req r, String text, byte[] audio, boolean chinese, String mode) throws Exception {
        String id = "voice-" + st.nextId();
        Files.write(AppApi.uploadDir().resolve(id + ".opus"), audio);
        JsonObject result = score(text, audio, chinese, id);
        synchronized (st) {
            scores().add(obj("id", id, "text", text, "mode", mode, "bytes", audio.length, "score", result.get("score"),
                    "file", r.origin() + "/files/" + id + ".opus", "device", r.header("device-id"),
                    "time", System.currentTimeMillis()));
        }
        Log.i("voice score " + id + ": \"" + text + "\" " + audio.length + " bytes -> " + result.get("score"));
        return result;
    }

    private static byte[] part(Req r, String field) {
        for (Req.Part p : r.files) {
            if (field.equals(p.field)) {
                return p.data;
            }
        }
        return r.files.isEmpty() ? new byte[0] : r.files.get(0).data;
    }

    Resp voiceScore(Req r) throws Exception {
        byte[] audio = part(r, "file");
        if (audio.length == 0) {
            return Resp.json(obj("error_code", 4001, "message", "没有收到录音"));
        }
        String type = r.p("voice_type", r.p("type"));
        boolean chinese = type.toLowerCase(Locale.ROOT).contains("chinese");
        JsonObject result = record(r, r.p("text"), audio, chinese, type);
        return Resp.json(obj("error_code", 0, "message", "", "result", result));
    }

    Resp evalOpus(Req r) throws Exception {
        byte[] audio = part(r, "voice");
        String engine = r.header("X-EngineType");
        boolean chinese = engine != null && engine.contains("zh");
        String text = r.p("text");
        if (audio.length == 0) {
            return Resp.text(400, "no voice");
        }
        if (words(text).isEmpty()) {
            return new Resp(501, "text/plain; charset=UTF-8", "unknown word".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        JsonObject result = record(r, text, audio, chinese, r.p("mode"));
        String session = str(result) + ":" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + ":stub";
        return Resp.json(result).header("session-id", session);
    }

    private static String str(JsonObject result) {
        return result.get("voiceURI").getAsString();
    }
}
