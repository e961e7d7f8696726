// Stand-in for the app's back end: the "ask a teacher" endpoints (expandhomework.EPHomeworkInputActivity through
// habit.api.ExpandHomeworkRequestService): base data (subjects with the class's teachers, media limits),
// knowledge tags, and the student's question / teacher's answer, kept under "counseling" in the state.
package com.galvevio.student.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static com.galvevio.student.stubserver.Resp.obj;
import static com.galvevio.student.stubserver.Store.longOf;
import static com.galvevio.student.stubserver.Store.str;

/**
 * Registers five routes: both base-data routes share one handler, which groups the caller's class
 * teachers by subject code into one teacherList per subject and adds fixed media limits. The save
 * handler appends each post to the shared counseling array under the Store lock, keeps data that
 * fails to parse as a raw string, and records user_id 0 when no one is logged in.
 */
final class CounselingApi {

    private final Store st;
    private final AppApi app;

    CounselingApi(Store st) {
        this.st = st;
        this.app = new AppApi(st);
    }

    void register(Router rt) {
        rt.on("v2/student/counseling/baseData.vpage", this::baseData);
        rt.on("v2/teacher/counseling/baseData.vpage", this::baseData);
        rt.on("v2/teacher/counseling/knowledgeList.vpage", r -> Resp.json(result(obj("list", new JsonArray()))));
        rt.on("v2/student/counseling/saveCounseling.vpage", r -> save(r, "question"));
        rt.on("v2/teacher/counseling/replyCounseling.vpage", r -> save(r, "answer"));
    }

    private static JsonObject result(JsonObject data) {
        JsonObject o = obj("result", "success", "success", true, "message", "");
        o.add("data", data);
        return o;
    }

    /** EPBaseInfoBean: {result, message, data: StudentBaseInfo}; the subjects are those of the class's teachers. */
    Resp baseData(Req r) {
        JsonObject u = app.me(r);
        if (u == null) {
            return Resp.json(obj("result", "error", "success", false, "message", "请重新登录"));
        }
        JsonArray subjects = new JsonArray();
        for (JsonElement e : st.teachersOfClass(longOf(u, "clazz_id"))) {
            JsonObject t = e.getAsJsonObject();
            JsonObject subject = null;
            for (JsonElement s : subjects) {
                if (str(s.getAsJsonObject(), "subject").equals(str(t, "subject"))) {
                    subject = s.getAsJsonObject();
                }
            }
            if (subject == null) {
                subject = obj("subject", str(t, "subject"), "subjectName", str(t, "subject_name"));
                subject.add("teacherList", new JsonArray());
                subjects.add(subject);
            }
            subject.getAsJsonArray("teacherList").add(obj("teacherId", longOf(t, "teacher_id"), "teacherName", str(t, "teacher_name")));
        }
        JsonObject info = obj("bucket", "", "path", "", "fileSize", "100", "fileDuration", "60",
                "recordMaxDuration", 60000, "recordMinDuration", 1000, "audioMaxCount", 3, "videoMaxCount", 1);
        info.add("result", subjects);
        return Resp.json(result(info));
    }

    /** Stores the posted "data" JSON (TaskDataBean) with the sender; answers EPHCommitResponse. */
    Resp save(Req r, String kind) {
        JsonObject u = app.me(r);
        String data = r.p("data");
        JsonObject item = obj("id", String.valueOf(st.nextId()), "kind", kind, "user_id", u == null ? 0 : longOf(u, "user_id"),
                "time", System.currentTimeMillis());
        try {
            item.add("data", JsonParser.parseString(data == null ? "{}" : data));
        } catch (RuntimeException e) {
            item.addProperty("data", data);
        }
        synchronized (st) {
            JsonArray list = st.state().getAsJsonArray("counseling");
            if (list == null) {
                list = new JsonArray();
                st.state().add("counseling", list);
            }
            list.add(item);
        }
        return Resp.json(obj("result", "success", "success", true, "message", "", "errorMessage", "", "badWord", "",
                "taskCardUrl", ""));
    }
}
