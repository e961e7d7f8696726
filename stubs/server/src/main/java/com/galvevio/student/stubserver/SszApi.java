// Stand-in for the app's back end: the math module's API (com.galvevio.student.service.net.NetService,
// Retrofit Service/YQService under /api/1/ and /api/2/). Envelope {code:0, msg, data}. Profile, home
// info and papers come from the same Store as the main API (the math homework of the student's class).
package com.galvevio.student.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.galvevio.student.stubserver.Resp.obj;
import static com.galvevio.student.stubserver.Resp.okData;
import static com.galvevio.student.stubserver.Store.intOf;
import static com.galvevio.student.stubserver.Store.longOf;
import static com.galvevio.student.stubserver.Store.str;

final class SszApi {

    private final Store st;
    private final AppApi app;

    SszApi(Store st) {
        this.st = st;
        this.app = new AppApi(st);
    }

    void register(Router rt) {
        for (String v : new String[]{"api/1/", "api/2/", "api/v1/"}) {
            rt.onPrefix(v, this::fallback);
            rt.on(v + "auth/profile_info/student", this::profile);
            rt.on(v + "studentPapers/get_student_home_info", this::homeInfo);
            rt.on(v + "studentPapers", this::papers);
            rt.on(v + "studentPapers/get_paper_status", this::paperStatus);
            rt.on(v + "studentPapers/batch_get_paper_status", this::papers);
            rt.on(v + "teacherStudent/studentGetGroupStudents", this::groupStudents);
            rt.on(v + "teacherStudent/get_student_current_info", this::profile);
            rt.on(v + "version_history/get_version_history", r -> Resp.json(okData(new JsonArray())));
            rt.on(v + "medal/get_student_medal", r -> Resp.json(okData(obj("medals", new JsonArray()))));
            rt.on(v + "medal/get_student_medal_unread", r -> Resp.json(okData(new JsonArray())));
        }
        rt.on("api/2/staticrs/get_upload_token", app::stsToken);
    }

    /** Any other math call: success with an empty object, logged so the missing shape can be seen. */
    Resp fallback(Req r) {
        Log.i("math API " + r.method + " /" + r.path + ": plain success");
        return Resp.json(okData(new JsonObject()));
    }

    Resp profile(Req r) {
        JsonObject u = app.me(r);
        if (u == null) {
            return Resp.json(Resp.err(-4, "token overdue"));
        }
        JsonObject clazz = st.classById(longOf(u, "clazz_id"));
        JsonObject school = st.schoolById(longOf(u, "school_id"));
        JsonObject teacher = null;
        for (JsonElement t : st.teachersOfClass(longOf(u, "clazz_id"))) {
            if ("MATH".equals(str(t.getAsJsonObject(), "subject"))) {
                teacher = t.getAsJsonObject();
            }
        }
        JsonObject data = obj("id", longOf(u, "user_id"), "id_17", str(u, "user_id"), "username", str(u, "real_name"),
                "phone", str(u, "user_mobile"), "scan_number", str(u, "scan_number"), "avatar", str(u, "avatar_url"),
                "change_username", true, "meowth_print_validate", false,
                "school", school == null ? null : obj("id", longOf(school, "school_id"), "name", str(school, "school_name")),
                "group", clazz == null ? null : obj("id", longOf(clazz, "clazz_id"), "from_teacher", 1, "name", str(clazz, "clazz_name"), "status", 1),
                "teacher", teacher == null ? null : obj("id", longOf(teacher, "teacher_id"), "name", str(teacher, "teacher_name"), "avatar", ""),
                "message", obj("push_on", 1, "sms_on", 0, "unread_count", 0),
                "show_my_order", 0, "show_my_course", 0);
        return Resp.json(okData(data));
    }

    private JsonArray mathPapers(JsonObject u) {
        JsonArray out = new JsonArray();
        long uid = longOf(u, "user_id");
        for (JsonElement e : st.homeworkOfClass(longOf(u, "clazz_id"))) {
            JsonObject h = e.getAsJsonObject();
            if (intOf(h, "subject_id") != 2) {
                continue;
            }
            JsonObject res = st.hasResult(uid, str(h, "homework_id")) ? st.result(uid, str(h, "homework_id")) : null;
            out.add(obj("id", str(h, "homework_id"), "paper_id", str(h, "homework_id"), "name", str(h, "title"),
                    "title", str(h, "title"), "status", res == null ? 0 : intOf(res, "status"),
                    "create_time", longOf(h, "create_time"), "end_time", longOf(h, "deadline"),
                    "question_count", h.getAsJsonArray("questions").size(),
                    "score", res == null || !res.has("score") ? 0 : res.get("score").getAsInt()));
        }
        return out;
    }

    Resp homeInfo(Req r) {
        JsonObject u = app.me(r);
        if (u == null) {
            return Resp.json(Resp.err(-4, "token overdue"));
        }
        JsonArray papers = mathPapers(u);
        return Resp.json(okData(obj("papers", papers, "unfinished_count", papers.size(), "banners", new JsonArray())));
    }

    Resp papers(Req r) {
        JsonObject u = app.me(r);
        return u == null ? Resp.json(Resp.err(-4, "token overdue")) : Resp.json(okData(mathPapers(u)));
    }

    Resp paperStatus(Req r) {
        JsonObject u = app.me(r);
        if (u == null) {
            return Resp.json(Resp.err(-4, "token overdue"));
        }
        String id = r.p("paper_id", r.p("id"));
        JsonObject res = st.hasResult(longOf(u, "user_id"), id) ? st.result(longOf(u, "user_id"), id) : null;
        return Resp.json(okData(obj("paper_id", id, "status", res == null ? 0 : intOf(res, "status"))));
    }

    Resp groupStudents(Req r) {
        JsonObject u = app.me(r);
        JsonArray list = new JsonArray();
        if (u != null) {
            for (JsonElement e : st.studentsOfClass(longOf(u, "clazz_id"))) {
                JsonObject s = e.getAsJsonObject();
                list.add(obj("id", longOf(s, "user_id"), "name", str(s, "real_name"), "avatar", str(s, "avatar_url")));
            }
        }
        return Resp.json(okData(list));
    }
}
