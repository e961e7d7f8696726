// Stand-in for the app's back end: the dubbing module (com.sybelio.middle.student.dubbing.api.DubbingApiService
// on the walkman host, ZxXvtrApiService on the zxXvtr host). Replies are ResultData {success, message, data}.
// The dubbing clips are kept under "dubbings" (seeded here when missing; a homework may name its clips in
// "dubbing_ids"); submitted dubbings are stored under "dubbing_records" and listed by the record page;
// a homework submission also marks the homework done. The audio itself arrives through
// /mstudent/homework/uploadFiles (AppApi.upload, answered {result:"success", files:{AUDIO:[{url}]}}).
// Each clip's video is /media/dubbing/<id>.mp4 (its sentences lie within it): dubbing-clip.mp4, 3 s of H.264 (64x48, 5 fps, one solid colour)
// in MP4, made once with org.jcodec:jcodec 0.2.5 (SequenceEncoder, RGB frames filled with one value).
package com.galvevio.student.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static com.galvevio.student.stubserver.Resp.obj;
import static com.galvevio.student.stubserver.Store.intOf;
import static com.galvevio.student.stubserver.Store.longOf;
import static com.galvevio.student.stubserver.Store.str;

/**
 * Each submitted dubbing is kept as one record per user and key. The key is the homework id plus
 * the first question id of the posted data, or act:act_id:section for activities. store rewrites a
 * matching record in place with a fresh id, so resubmitting replaces a record rather than adding
 * one. Practice lists mark a clip with status 2 when its key has a record. A score is the average
 * over all sub_data_list entries, with eight_score clamped to 0–8 and scaled to 100 (6 gives 75,
 * grade B). Grades are A from 90, B from 75, C from 60, otherwise D. Activity sections pay
 * integral only on the first submission: score/20, but at least 1. redo drops a homework's records
 * and sets its result status to 3.
 */
final class DubbingApi {

    private final Store st;
    private final AppApi app;

    DubbingApi(Store st) {
        this.st = st;
        this.app = new AppApi(st);
    }

    void register(Router rt) {
        rt.on("mstudent/dubbing/practiceDubbings", this::practice);
        rt.on("mstudent/dubbing/practiceQuestions", this::practice);
        rt.on("mstudent/dubbing/getShareLink", this::shareLink);
        rt.on("mstudent/do/submit", this::submit);
        rt.on("Mstudent/FeeSelfStudy/dubbingRecord", this::records);
        rt.on("Mstudent/FeeSelfStudy/redo", this::redo);
        rt.on("activity/student/dubbings/practice", this::activityPractice);
        rt.on("activity/student/dubbings/submit", this::activitySubmit);
        rt.onPrefix("h5/dubbing/", this::sharePage);
        rt.onPrefix("media/dubbing/", r -> Resp.bytes("video/mp4", CLIP));
    }

    private static final byte[] CLIP;

    static {
        try (java.io.InputStream in = DubbingApi.class.getResourceAsStream("/dubbing-clip.mp4")) {
            CLIP = in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static JsonObject result(JsonElement data) {
        return obj("success", true, "result", "success", "code", 0, "message", "", "data", data);
    }

    private static Resp fail(String msg) {
        return Resp.json(obj("success", false, "result", "error", "code", 1, "message", msg, "data", null));
    }

    private static JsonObject sentence(int rank, String en, String zh, int start, int end) {
        return obj("rank", rank, "english_text", en, "chinese_text", zh, "voice_text", en,
                "voice_start", time(start), "voice_end", time(end));
    }

    /** "HH:MM:SS,mmm" (CommonDubStringUtil.getTimerToMs). */
    static String time(int ms) {
        return String.format("%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    private JsonArray clips() {
        synchronized (st) {
            JsonArray a = st.state().getAsJsonArray("dubbings");
            if (a == null) {
                a = new JsonArray();
                a.add(obj("id", "dub-1", "question_id", "dubq-1", "video_name", "Greetings at School", "category_parent_name", "校园生活",
                        "grade_name", "七年级", "level", "1", "video_seconds", 3, "summary", "两位同学在校门口打招呼。",
                        "sentences", Resp.arr(sentence(1, "Good morning, Li Ming.", "早上好，李明。", 200, 1000),
                                sentence(2, "Good morning! How are you?", "早上好！你好吗？", 1100, 2000),
                                sentence(3, "I'm fine, thank you.", "我很好，谢谢。", 2100, 2900)),
                        "key_words", Resp.arr(obj("english_word", "morning", "chinese_word", "早晨", "audio_url", "/media/morning.wav")),
                        "key_grammars", Resp.arr(obj("grammar_name", "问候语", "example_sentence", "How are you?"))));
                a.add(obj("id", "dub-2", "question_id", "dubq-2", "video_name", "My Family", "category_parent_name", "家庭",
                        "grade_name", "七年级", "level", "1", "video_seconds", 3, "summary", "介绍自己的家人。",
                        "sentences", Resp.arr(sentence(1, "This is my father.", "这是我的爸爸。", 200, 1400),
                                sentence(2, "And this is my mother.", "这是我的妈妈。", 1500, 2800)),
                        "key_words", Resp.arr(obj("english_word", "father", "chinese_word", "爸爸", "audio_url", "/media/father.wav")),
                        "key_grammars", new JsonArray()));
                st.state().add("dubbings", a);
            }
            return a;
        }
    }

    private JsonArray records() {
        synchronized (st) {
            JsonArray a = st.state().getAsJsonArray("dubbing_records");
            if (a == null) {
                a = new JsonArray();
                st.state().add("dubbing_records", a);
            }
            return a;
        }
    }

    private static String abs(Req r, String u) {
        return u.startsWith("http") || u.isEmpty() ? u : r.origin() + (u.startsWith("/") ? u : "/" + u);
    }

    /** One clip in the DubbingInfo shape. status: 0 not yet open, 2 submitted (the list opens the first clip not submitted). */
    private JsonObject info(Req r, JsonObject c, int status) {
        JsonArray sentences = c.getAsJsonArray("sentences").deepCopy();
        JsonArray words = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("key_words")) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            w.addProperty("audio_url", abs(r, str(w, "audio_url")));
            words.add(w);
        }
        String id = str(c, "id");
        return obj("_id", id, "question", obj("_id", str(c, "question_id"), "voice_engine_id", "stub"),
                "video_name", str(c, "video_name"), "category_parent_name", str(c, "category_parent_name"),
                "cover_url", r.origin() + "/static/" + id + ".png", "cover_url_1_1", r.origin() + "/static/" + id + "-1.png",
                "cover_url_16_9", r.origin() + "/static/" + id + "-16.png", "video_speak_tempo_type_name", "正常",
                "grade_name", str(c, "grade_name"), "dubbing_type", "ORDINARY", "status", status,
                "theme_names", str(c, "category_parent_name"), "key_grammars", c.getAsJsonArray("key_grammars").deepCopy(),
                "key_words", words,
                "video", obj("video_id", id, "video_url", r.origin() + "/media/dubbing/" + id + ".mp4",
                        "background_music", r.origin() + "/media/" + id + "-bg.wav", "video_merged_url", "",
                        "video_seconds", intOf(c, "video_seconds"), "sentences_count", sentences.size(),
                        "video_speak_tempo_type", "NORMAL", "merge_status", 0, "practice_question", str(c, "question_id"),
                        "sentences", sentences, "video_pts", 0),
                "video_summary", str(c, "summary"), "is_expiry", false, "level", str(c, "level"), "extend", new JsonArray(),
                "isFeeSelfStudy", false, "fee_info", obj("valid", true, "linkUrl", "", "inExperiencing", false));
    }

    private JsonObject record(long uid, String key) {
        for (JsonElement e : records()) {
            JsonObject o = e.getAsJsonObject();
            if (longOf(o, "user_id") == uid && key.equals(str(o, "key"))) {
                return o;
            }
        }
        return null;
    }

    /** The clips of a homework: its "dubbing_ids", or every stored clip. */
    private JsonArray clipsOf(String homeworkId) {
        JsonObject h = st.homeworkById(homeworkId);
        JsonArray out = new JsonArray();
        synchronized (st) {
            for (JsonElement e : clips()) {
                boolean named = h == null || !h.has("dubbing_ids");
                if (!named) {
                    for (JsonElement id : h.getAsJsonArray("dubbing_ids")) {
                        named |= id.getAsString().equals(str(e.getAsJsonObject(), "id"));
                    }
                }
                if (named) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    Resp practice(Req r) {
        JsonObject u = app.me(r);
        if (u == null) {
            return AppApi.needLogin();
        }
        String hid = r.p("homework_id");
        JsonArray list = new JsonArray();
        for (JsonElement e : clipsOf(hid)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject rec = record(longOf(u, "user_id"), hid + ":" + str(c, "question_id"));
            list.add(info(r, c, rec == null ? 0 : 2));
        }
        return Resp.json(result(obj("list", list, "isFeeSelfStudy", false, "fee_info", obj("valid", true, "linkUrl", "", "inExperiencing", false))));
    }

    Resp activityPractice(Req r) {
        JsonArray all = clips();
        int section = (int) r.pLong("section", 1);
        if (section < 1 || section > all.size()) {
            return fail("没有这一关");
        }
        JsonObject u = app.me(r);
        JsonObject c = all.get(section - 1).getAsJsonObject();
        JsonObject rec = u == null ? null : record(longOf(u, "user_id"), "act:" + r.p("act_id") + ":" + section);
        return Resp.json(result(obj("list", Resp.arr(info(r, c, rec == null ? 0 : 2)), "isFeeSelfStudy", false,
                "fee_info", obj("valid", true, "linkUrl", "", "inExperiencing", false))));
    }

    /** Average sentence score (hundred-point) of a submitted cut-result JSON {questionId: {duration, sub_data_list}}. */
    private static double average(JsonObject data) {
        double sum = 0;
        int n = 0;
        for (Map.Entry<String, JsonElement> q : data.entrySet()) {
            if (!q.getValue().isJsonObject() || !q.getValue().getAsJsonObject().has("sub_data_list")) {
                continue;
            }
            for (JsonElement s : q.getValue().getAsJsonObject().getAsJsonArray("sub_data_list")) {
                JsonObject o = s.getAsJsonObject();
                if (o.has("eight_score")) {
                    sum += Math.max(0, Math.min(8, o.get("eight_score").getAsDouble())) * 100 / 8;
                } else if (o.has("score")) {
                    sum += o.get("score").getAsDouble();
                }
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    private static JsonObject parse(String data) {
        try {
            JsonElement e = JsonParser.parseString(data);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private JsonObject store(JsonObject u, String key, String hid, JsonObject data, String kind) {
        double avg = average(data);
        String qid = data.keySet().isEmpty() ? "" : data.keySet().iterator().next();
        JsonObject clip = null;
        for (JsonElement e : clips()) {
            if (qid.equals(str(e.getAsJsonObject(), "question_id"))) {
                clip = e.getAsJsonObject();
            }
        }
        JsonObject q = qid.isEmpty() ? new JsonObject() : data.getAsJsonObject(qid);
        synchronized (st) {
            JsonObject rec = record(longOf(u, "user_id"), key);
            if (rec == null) {
                rec = new JsonObject();
                records().add(rec);
            }
            rec.addProperty("id", st.nextId());
            rec.addProperty("user_id", longOf(u, "user_id"));
            rec.addProperty("key", key);
            rec.addProperty("kind", kind);
            rec.addProperty("homework_id", hid);
            rec.addProperty("question_id", qid);
            rec.addProperty("clip_id", clip == null ? "" : str(clip, "id"));
            rec.addProperty("score", Math.round(avg));
            rec.addProperty("score_level", avg >= 90 ? "A" : avg >= 75 ? "B" : avg >= 60 ? "C" : "D");
            rec.addProperty("audio_url", q == null ? "" : str(q, "audio_merged_url"));
            rec.addProperty("finished_at", System.currentTimeMillis());
            rec.add("data", data);
            return rec;
        }
    }

    Resp submit(Req r) {
        JsonObject u = app.me(r);
        if (u == null) {
            return AppApi.needLogin();
        }
        JsonObject data = parse(r.p("data"));
        if (data.keySet().isEmpty()) {
            return fail("提交内容为空");
        }
        String hid = r.p("homework_id");
        String qid = data.keySet().iterator().next();
        JsonObject rec = store(u, hid + ":" + qid, hid, data, r.p("practice_type", "dubbing"));
        JsonObject h = st.homeworkById(hid);
        if (h != null) {
            synchronized (st) {
                JsonObject res = st.result(longOf(u, "user_id"), hid);
                res.addProperty("status", 5);
                res.addProperty("score", intOf(rec, "score"));
                res.addProperty("submit_time", System.currentTimeMillis());
                if (!res.has("begin_time")) {
                    res.addProperty("begin_time", System.currentTimeMillis());
                }
                res.add("dubbing", data);
            }
            st.addMessage(longOf(u, "user_id"), 1, "配音已提交", str(h, "title") + "：得分 " + intOf(rec, "score"), "");
        }
        Log.i("dubbing " + hid + "/" + qid + " submitted by " + str(u, "user_id") + ": " + intOf(rec, "score"));
        return Resp.json(result(obj("score", intOf(rec, "score"), "score_level", str(rec, "score_level"))));
    }

    Resp activitySubmit(Req r) {
        JsonObject u = app.me(r);
        if (u == null) {
            return AppApi.needLogin();
        }
        JsonObject data = parse(r.p("data"));
        if (data.keySet().isEmpty()) {
            return fail("提交内容为空");
        }
        String act = r.p("act_id");
        int section = (int) r.pLong("section", 1);
        boolean first = record(longOf(u, "user_id"), "act:" + act + ":" + section) == null;
        JsonObject rec = store(u, "act:" + act + ":" + section, "", data, "activity");
        int integral = first ? Math.max(1, intOf(rec, "score") / 20) : 0;
        if (integral > 0) {
            synchronized (st) {
                u.addProperty("integral", intOf(u, "integral") + integral);
            }
        }
        JsonObject next = section < clips().size() ? obj("act_id", act, "section", section + 1) : null;
        return Resp.json(result(obj("integral", obj("num", integral), "has_integral", integral > 0, "next_section", next)));
    }

    Resp records(Req r) {
        JsonObject u = app.me(r);
        if (u == null) {
            return AppApi.needLogin();
        }
        int page = (int) Math.max(1, r.pLong("page", 1));
        int limit = (int) Math.max(1, r.pLong("limit", 10));
        JsonArray mine = new JsonArray();
        synchronized (st) {
            JsonArray all = records();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (longOf(o, "user_id") == longOf(u, "user_id")) {
                    mine.add(o);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) {
            JsonObject o = mine.get(i).getAsJsonObject();
            JsonObject clip = null;
            for (JsonElement e : clips()) {
                if (str(o, "clip_id").equals(str(e.getAsJsonObject(), "id"))) {
                    clip = e.getAsJsonObject();
                }
            }
            String cid = clip == null ? "dub" : str(clip, "id");
            list.add(obj("link", r.origin() + "/h5/dubbing/" + str(o, "id"), "video_name", clip == null ? "配音" : str(clip, "video_name"),
                    "category_parent_name", clip == null ? "" : str(clip, "category_parent_name"),
                    "cover_url", r.origin() + "/static/" + cid + ".png", "cover_thumbnail_url", r.origin() + "/static/" + cid + "-s.png",
                    "video_seconds", clip == null ? 0 : intOf(clip, "video_seconds"),
                    "sentences_count", clip == null ? 0 : clip.getAsJsonArray("sentences").size(),
                    "score_level", str(o, "score_level"), "finished_at", longOf(o, "finished_at")));
        }
        return Resp.json(result(obj("list", list)));
    }

    Resp redo(Req r) {
        JsonObject u = app.me(r);
        if (u == null) {
            return AppApi.needLogin();
        }
        String hid = r.p("homework_id");
        int removed = 0;
        synchronized (st) {
            JsonArray all = records();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (longOf(o, "user_id") == longOf(u, "user_id") && hid.equals(str(o, "homework_id"))) {
                    all.remove(i);
                    removed++;
                }
            }
            if (st.hasResult(longOf(u, "user_id"), hid)) {
                JsonObject res = st.result(longOf(u, "user_id"), hid);
                res.addProperty("status", 3);
                res.remove("dubbing");
            }
        }
        return Resp.json(result(obj("removed", removed)));
    }

    Resp shareLink(Req r) {
        JsonObject u = app.me(r);
        if (u == null) {
            return AppApi.needLogin();
        }
        JsonObject rec = record(longOf(u, "user_id"), r.p("homework_id") + ":" + r.p("question_id"));
        if (rec == null) {
            return fail("还没有提交配音");
        }
        return Resp.json(result(obj("title", str(u, "real_name") + "的配音作品", "desc", "得分等级 " + str(rec, "score_level"),
                "link", r.origin() + "/h5/dubbing/" + str(rec, "id"))));
    }

    /** The shared dubbing work: clip, sentences and the submitted audio. */
    Resp sharePage(Req r) {
        String id = r.path.substring("h5/dubbing/".length());
        JsonObject rec = null;
        synchronized (st) {
            for (JsonElement e : records()) {
                if (id.equals(str(e.getAsJsonObject(), "id"))) {
                    rec = e.getAsJsonObject().deepCopy();
                }
            }
        }
        if (rec == null) {
            return Pages.page("配音作品", "<p>没有这份配音。</p>");
        }
        JsonObject owner = st.userById(longOf(rec, "user_id"));
        StringBuilder b = new StringBuilder();
        b.append("<p>").append(owner == null ? "" : str(owner, "real_name")).append(" · 等级 ").append(str(rec, "score_level"))
                .append(" · ").append(intOf(rec, "score")).append(" 分</p>");
        if (!str(rec, "audio_url").isEmpty()) {
            b.append("<audio controls src=\"").append(str(rec, "audio_url").replace("\"", "")).append("\"></audio>");
        }
        return Pages.page("配音作品", b.toString());
    }
}
