// Stand-in for the app's back end: the math module's API (com.galvevio.student.service.net.NetService:
// BusinessService under /api/1/ and /api/2/, YQService under /api/v1/, and the middle ApiInterface).
// Envelope {code:0, msg, data}; field names follow the snake_case @SerializedName names of the beans in
// com.galvevio.student.service.net.bean. The math papers are the MATH homework of the student's class in the
// same Store as the main API; answers, uploaded answer pictures, medals read, likes, plan settings and the
// bound teach book are kept in the state object "math". Timestamps in these beans are seconds.
package com.galvevio.student.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import static com.galvevio.student.stubserver.Resp.obj;
import static com.galvevio.student.stubserver.Resp.okData;
import static com.galvevio.student.stubserver.Store.intOf;
import static com.galvevio.student.stubserver.Store.longOf;
import static com.galvevio.student.stubserver.Store.str;

final class SszApi {

    /** Math paper status (GetPaperStatusBean / GetPaperReportBean.PaperBean). */
    static final int NOT_STARTED = 1;
    static final int ANSWERING = 2;
    static final int GRADED = 5;

    private static final long DAY = 24L * 3600 * 1000;

    /**
     * The medals the server awards, worked out from the stored results: id, parent, name, desc, needed. The wall
     * (GetStudentMedalListBean) reads two groups, three medals to a row: parent 1 the continued medals (type 1,
     * progress in weeks of math homework in a row), parent 2 the achievement medals.
     */
    private static final Object[][] MEDALS = {
            {1L, 1, "坚持一周", "连续 1 周完成数学作业", 1},
            {2L, 1, "坚持两周", "连续 2 周完成数学作业", 2},
            {3L, 1, "坚持一月", "连续 4 周完成数学作业", 4},
            {4L, 2, "初出茅庐", "完成第一份数学作业", 1},
            {5L, 2, "满分达人", "数学作业得满分", 1},
            {6L, 2, "知错能改", "订正 1 道错题", 1},
    };

    private static final String[][] TEACH_BOOKS = {
            {"1", "人教版 七年级上册"}, {"2", "人教版 七年级下册"}, {"3", "北师大版 七年级上册"},
    };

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
            rt.on(v + "teacherStudent/get_student_current_info", this::currentInfo);
            rt.on(v + "teacherStudent/studentGetGroupStudents", this::groupStudents);
            rt.on(v + "studentPapers/get_student_home_info", this::homeInfo);
            rt.on(v + "studentPapers", this::papers);
            rt.on(v + "studentPapers/get_history", this::history);
            rt.on(v + "studentPapers/get_paper_by_duration", this::papersByDuration);
            rt.on(v + "studentPapers/get_paper_status", this::paperStatus);
            rt.on(v + "studentPapers/batch_get_paper_status", this::batchStatus);
            rt.on(v + "studentPapers/get_paper_report", this::report);
            rt.on(v + "studentPapers/get_suit_papers", this::suitPapers);
            rt.on(v + "studentPapers/get_student_answer_records", this::answerRecords);
            rt.on(v + "studentPapers/client/student_upload_exercise", this::uploadExercise);
            rt.on(v + "studentPapers/upload_scan_error_file", this::scanError);
            rt.on(v + "staticrs/sync_upload_student_answer", this::syncUploadAnswer);
            rt.on(v + "student_upload_answer/detail", this::uploadDetail);
            rt.on(v + "mvp/answer/getAnswerResult", this::uploadDetail);
            rt.on(v + "mvp/answer/checkUserCanUseMvp", r -> Resp.json(okData(obj("canUse", false, "served", false,
                    "productionType", 0, "mvpBottomBtnMsg", ""))));
            rt.on(v + "studentAnswers/student_check_open_question", this::checkOpenQuestion);
            rt.on(v + "student_answers/submit_paper_work", this::submitPaperWork);
            rt.on(v + "student_wrong_questions/get_wrong_question_summary", this::wrongSummary);
            rt.on(v + "student_wrong_questions/get_wrong_question_summary_new", this::wrongSummary);
            rt.on(v + "ranking/get_report_ranking", this::reportRanking);
            rt.on(v + "ranking/get_mastery_ranking", this::masteryRanking);
            rt.on(v + "like/like", this::like);
            rt.on(v + "medal/get_student_medal", this::medals);
            rt.on(v + "medal/get_student_medal_unread", this::unreadMedals);
            rt.on(v + "medal/mark_medal_read", this::markMedalRead);
            rt.on(v + "teach_book/", this::teachBooks);
            rt.on(v + "teach_book", this::teachBooks);
            rt.on(v + "teach_book/student_bind", this::bindTeachBook);
            rt.on(v + "student_improve_plan/get_setting", this::planSetting);
            rt.on(v + "student_improve_plan/update_setting", this::updatePlanSetting);
            rt.on(v + "student_improve_plan/introduce_and_status", this::planStatus);
            rt.on(v + "student_improve_plan/update_status", this::updatePlanStatus);
            rt.on(v + "student_correct_paper/check_correct_task", this::checkCorrectTask);
            rt.on(v + "student_correct_paper/get_correct_paper_task_list", this::correctTaskList);
            rt.on(v + "student_correct_paper/get_correct_result", this::correctResult);
            rt.on(v + "student_correct_paper/get_next_upload_answer", this::nextUploadAnswer);
            rt.on(v + "exam/student", this::mockExams);
            rt.on(v + "studentPapers/get_summer_papers", this::holidayPapers);
            rt.onPrefix(v + "exam/student/", this::mockExamDetail);
            rt.on(v + "exam/exam_apply", this::mockExamApply);
            rt.on(v + "version_history/get_version_history", r -> Resp.json(okData(obj("product_name", r.p("product_name"),
                    "version_code", 0, "download_url", "", "release_note", ""))));
            rt.on(v + "paperWork/pdf", this::pdfLink);
            rt.on(v + "mastery/student", this::masteryStudent);
            rt.on(v + "mastery/user_tree", this::masteryTree);
            rt.on(v + "mastery/user_keypoint", this::userKeypoint);
            rt.on(v + "recommend/recommend_question", this::recommendQuestion);
        }
        rt.on("api/2/staticrs/get_upload_token", this::ossToken);
        rt.on("dispatch/prod2.json", this::dispatch);
        rt.on("dispatch/dev2.json", this::dispatch);
        // The math module's H5 pages (ConstDef.paperUrl, paperResultUrl on the st host): the stored homework page.
        rt.on("paper", this::mathPaperPage);
        rt.on("paper-result", this::paperPage);
        rt.on("paper-irt", this::irtPage);
        rt.on("api/1/staticrs/get_upload_token", this::ossToken);
        // The OSS client puts objects at {endpoint}/{bucket}/{key} (path style, the endpoint is an IP).
        rt.onPrefix(OSS_BUCKET + "/", this::ossObject);
    }

    static final String OSS_BUCKET = "stub-oss";

    /**
     * The OSS dispatch config (ConstDef.OSS_CONFIG_URL, read by ConfigManager.getValidConfig after the math
     * MainActivity starts): candidate base URLs per role. The api and student (website) candidates become
     * ConstDef.apiHost / stBaseUrl: this server on the port the app's settings name.
     */
    private Resp dispatch(Req r) {
        String self = "http://127.0.0.1:" + StubServer.DEFAULT_PORT;
        JsonArray base = Resp.arr(new JsonPrimitive(self));
        return Resp.json(obj("api", base, "student", base, "teacher", base, "parents", base,
                "home", Resp.arr(new JsonPrimitive(self + "/"))));
    }

    // ------------------------------------------------------------------ helpers

    /** The signed-in user: access_token (the math client's token parameter), then as for the main API. */
    private JsonObject me(Req r) {
        JsonObject u = st.userBySession(r.p("access_token"));
        return u != null ? u : app.me(r);
    }

    private static Resp overdue() {
        return Resp.json(Resp.err(-4, "token overdue"));
    }

    /** Per-user math state (created on first use). */
    private JsonObject mathOf(long uid) {
        synchronized (st) {
            JsonObject math = st.state().getAsJsonObject("math");
            if (math == null) {
                math = new JsonObject();
                st.state().add("math", math);
            }
            String k = String.valueOf(uid);
            JsonObject m = math.getAsJsonObject(k);
            if (m == null) {
                m = new JsonObject();
                m.add("medals_read", new JsonArray());
                m.addProperty("teach_book_id", 0);
                m.addProperty("push_type", 1);
                m.addProperty("push_time", 19.5);
                m.addProperty("wrong_question_status", 1);
                m.addProperty("weak_keypoint_status", 1);
                m.addProperty("mastery_type", "chapter");
                math.add(k, m);
            }
            return m;
        }
    }

    private JsonObject mathShared(String key) {
        synchronized (st) {
            JsonObject shared = st.state().getAsJsonObject("math_shared");
            if (shared == null) {
                shared = new JsonObject();
                st.state().add("math_shared", shared);
            }
            JsonObject o = shared.getAsJsonObject(key);
            if (o == null) {
                o = new JsonObject();
                shared.add(key, o);
            }
            return o;
        }
    }

    /** UTC, as the app reads these times (TimeUtil.parseUtc: "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" in GMT). */
    private static String fmt(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return f.format(new Date(ms));
    }

    private static String day(long ms) {
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(ms));
    }

    /** The MATH homework of the user's class, newest first. */
    private List<JsonObject> mathHomework(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (st) {
            for (JsonElement e : st.homeworkOfClass(longOf(u, "clazz_id"))) {
                JsonObject h = e.getAsJsonObject();
                if (intOf(h, "subject_id") == 2 || "MATH".equals(str(h, "subject"))) {
                    out.add(h);
                }
            }
        }
        out.sort((a, b) -> Long.compare(longOf(b, "create_time"), longOf(a, "create_time")));
        return out;
    }

    private JsonObject resultOrNull(long uid, String hid) {
        synchronized (st) {
            return st.hasResult(uid, hid) ? st.result(uid, hid) : null;
        }
    }

    static int mathStatus(JsonObject res) {
        if (res == null) {
            return NOT_STARTED;
        }
        int s = intOf(res, "status");
        return s >= 5 ? GRADED : (s > 0 || res.has("uploads") ? ANSWERING : NOT_STARTED);
    }

    private static int questionCount(JsonObject h) {
        return h.has("questions") ? h.getAsJsonArray("questions").size() : 0;
    }

    /** Right answers of a graded result. */
    private static int correctCount(JsonObject h, JsonObject res) {
        if (res == null || !res.has("answers")) {
            return 0;
        }
        int right = 0;
        for (JsonElement qe : h.getAsJsonArray("questions")) {
            JsonObject q = qe.getAsJsonObject();
            if (str(res.getAsJsonObject("answers"), str(q, "qid")).equalsIgnoreCase(str(q, "answer"))) {
                right++;
            }
        }
        return right;
    }

    private static float score(JsonObject res) {
        return res == null || !res.has("score") ? 0 : res.get("score").getAsFloat();
    }

    private static JsonObject timeInfo(JsonObject h) {
        long begin = longOf(h, "create_time");
        long end = longOf(h, "deadline");
        long left = Math.max(0, end - System.currentTimeMillis()) / 1000;
        return obj("begin_time", fmt(begin), "end_time", fmt(end), "expired_time", fmt(end),
                "duration", (int) ((end - begin) / 1000), "start_count_down", 0, "left_time", String.valueOf(left),
                "status", end > System.currentTimeMillis() ? 1 : 2);
    }

    private JsonObject paperJson(JsonObject h, JsonObject res) {
        long created = longOf(h, "create_time");
        JsonObject teacher = st.teacherById(longOf(h, "teacher_id"));
        int n = questionCount(h);
        int right = correctCount(h, res);
        long spend = res == null || !res.has("submit_time") || !res.has("begin_time") ? 0
                : (longOf(res, "submit_time") - longOf(res, "begin_time")) / 1000;
        return obj("paper_id", str(h, "homework_id"), "title", str(h, "title"), "title_prefix", str(h, "type_name"),
                "type", 1, "module_type", intOf(h, "module_type"), "status", mathStatus(res),
                "score", score(res), "paper_total_score", 100, "n_isShowScore", true,
                "question_count", n, "summary_question_number", n, "summary_correct_count", right,
                "create_time", fmt(created), "create_time_didp", day(created), "create_timestamp", created / 1000,
                "update_time", fmt(res != null && res.has("submit_time") ? longOf(res, "submit_time") : created),
                "update_timestamp", (res != null && res.has("submit_time") ? longOf(res, "submit_time") : created) / 1000,
                "update_time_didp", day(res != null && res.has("submit_time") ? longOf(res, "submit_time") : created),
                "sort_timestamp", created / 1000, "show_date", day(created), "show_period", "",
                "paper_duration_seconds", (int) spend, "paper_duration_didp", spend / 60 + "分" + spend % 60 + "秒",
                "teacher_id", teacher == null ? "" : str(teacher, "teacher_id"),
                "teacher_name", teacher == null ? "" : str(teacher, "teacher_name"),
                "group_submit_num", submitted(h).size(), "rank_didp", 0,
                "should_scan", 0, "keypoint_id", "", "has_correcting_student_answer", 0,
                "time_info", timeInfo(h));
    }

    /** Classmates' graded results of one homework: user id -> result, best score first. */
    private LinkedHashMap<Long, JsonObject> submitted(JsonObject h) {
        List<Map.Entry<Long, JsonObject>> list = new ArrayList<>();
        synchronized (st) {
            for (JsonElement e : st.studentsOfClass(longOf(h, "clazz_id"))) {
                long uid = longOf(e.getAsJsonObject(), "user_id");
                JsonObject res = resultOrNull(uid, str(h, "homework_id"));
                if (res != null && intOf(res, "status") >= 5) {
                    list.add(Map.entry(uid, res));
                }
            }
        }
        list.sort((a, b) -> Float.compare(score(b.getValue()), score(a.getValue())));
        LinkedHashMap<Long, JsonObject> out = new LinkedHashMap<>();
        for (Map.Entry<Long, JsonObject> e : list) {
            out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    private int rankOf(JsonObject h, long uid) {
        int rank = 0;
        for (Long id : submitted(h).keySet()) {
            rank++;
            if (id == uid) {
                return rank;
            }
        }
        return 0;
    }

    private JsonObject paperFor(JsonObject u, JsonObject h) {
        long uid = longOf(u, "user_id");
        JsonObject res = resultOrNull(uid, str(h, "homework_id"));
        JsonObject p = paperJson(h, res);
        p.addProperty("rank_didp", rankOf(h, uid));
        return p;
    }

    // ------------------------------------------------------------------ profile and class

    Resp fallback(Req r) {
        Log.i("math API " + r.method + " /" + r.path + ": plain success");
        return Resp.json(okData(new JsonObject()));
    }

    private JsonObject mathTeacher(JsonObject u) {
        JsonObject teacher = null;
        for (JsonElement t : st.teachersOfClass(longOf(u, "clazz_id"))) {
            if ("MATH".equals(str(t.getAsJsonObject(), "subject"))) {
                teacher = t.getAsJsonObject();
            }
        }
        return teacher;
    }

    /** Share of the math questions answered right so far (0..1). */
    private double mastery(JsonObject u) {
        int total = 0;
        int right = 0;
        for (JsonObject h : mathHomework(u)) {
            JsonObject res = resultOrNull(longOf(u, "user_id"), str(h, "homework_id"));
            if (res != null && intOf(res, "status") >= 5) {
                total += questionCount(h);
                right += correctCount(h, res);
            }
        }
        return total == 0 ? 0 : (double) right / total;
    }

    private String teachBookName(long id) {
        for (String[] b : TEACH_BOOKS) {
            if (b[0].equals(String.valueOf(id))) {
                return b[1];
            }
        }
        return "";
    }

    Resp profile(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        JsonObject clazz = st.classById(longOf(u, "clazz_id"));
        JsonObject school = st.schoolById(longOf(u, "school_id"));
        JsonObject teacher = mathTeacher(u);
        JsonObject m = mathOf(longOf(u, "user_id"));
        long book = longOf(m, "teach_book_id");
        int unread = unread(u, null).size();
        JsonObject data = obj("id", longOf(u, "user_id"), "id_17", str(u, "user_id"), "username", str(u, "real_name"),
                "phone", str(u, "user_mobile"), "scan_number", str(u, "scan_number"), "avatar", str(u, "avatar_url"),
                "change_username", true, "meowth_print_validate", false,
                "school", school == null ? null : obj("id", str(school, "school_id"), "name", str(school, "school_name")),
                "group", clazz == null ? null : obj("id", longOf(clazz, "clazz_id"), "name", str(clazz, "clazz_name"),
                        "grade", intOf(clazz, "clazz_level")),
                "teacher", teacher == null ? null : obj("id", longOf(teacher, "teacher_id"), "name", str(teacher, "teacher_name"),
                        "avatar", str(teacher, "avatar_url")),
                "mastery", obj("type", str(m, "mastery_type"), "all", mastery(u)),
                "message", obj("push_on", 1, "sms_on", 0, "unread_count", unread),
                // The app reads teach_book without a null check: status 0 = no book chosen yet.
                "teach_book", obj("id", book, "from_teacher", 0, "name", book == 0 ? "" : teachBookName(book), "status", book == 0 ? 0 : 1),
                "show_my_order", 0, "show_my_course", 0);
        return Resp.json(okData(data));
    }

    Resp currentInfo(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        JsonObject clazz = st.classById(longOf(u, "clazz_id"));
        JsonObject school = st.schoolById(longOf(u, "school_id"));
        JsonObject teacher = mathTeacher(u);
        JsonObject m = mathOf(longOf(u, "user_id"));
        return Resp.json(okData(obj("mastery", obj("type", str(m, "mastery_type"), "all", mastery(u)),
                "teacher", teacher == null ? null : obj("id", longOf(teacher, "teacher_id"), "name", str(teacher, "teacher_name")),
                "school", school == null ? null : obj("id", str(school, "school_id"), "name", str(school, "school_name")),
                "student", obj("id", longOf(u, "user_id"), "name", str(u, "real_name")),
                "group", clazz == null ? null : obj("id", longOf(clazz, "clazz_id"), "name", str(clazz, "clazz_name"),
                        "grade", intOf(clazz, "clazz_level")))));
    }

    Resp groupStudents(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        long group = r.pLong("group_id", longOf(u, "clazz_id"));
        if (group == 0) {
            group = longOf(u, "clazz_id");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : st.studentsOfClass(group)) {
            JsonObject s = e.getAsJsonObject();
            JsonArray medals = new JsonArray();
            for (JsonObject md : medalItems(s)) {
                if (md.get("active").getAsBoolean()) {
                    medals.add(md);
                }
            }
            list.add(obj("student_id", longOf(s, "user_id"),
                    "student", obj("id", longOf(s, "user_id"), "avatar", str(s, "avatar_url"), "username", str(s, "real_name"),
                            "display_name", str(s, "real_name")),
                    "medal_count", medals.size(), "medal_list", medals));
        }
        return Resp.json(okData(obj("group", obj("teacher_students", list))));
    }

    // ------------------------------------------------------------------ papers

    Resp homeInfo(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        // Learning chapters: one per math homework, mastery = share of right answers.
        JsonArray chapters = new JsonArray();
        for (JsonObject h : mathHomework(u)) {
            JsonObject res = resultOrNull(longOf(u, "user_id"), str(h, "homework_id"));
            int n = questionCount(h);
            float mastery = res == null || intOf(res, "status") < 5 || n == 0 ? 0 : (float) correctCount(h, res) / n;
            chapters.add(obj("id", str(h, "homework_id"), "title", str(h, "title"), "type", 1,
                    "course_masteries", Resp.arr(obj("mastery", mastery, "level", mastery >= 0.8f ? 3 : mastery >= 0.5f ? 2 : 1)),
                    "style", obj("home_enter_image", "", "chapter_bg_color", "#4A90E2", "package_bg_color", "#E8F1FB",
                            "package_bg_image", "")));
        }
        JsonArray banners = new JsonArray();
        for (JsonElement b : app.bannerItems(r)) {
            JsonObject o = b.getAsJsonObject();
            // Banner: id, pic_oss_id (the picture) and router (a RouteJsonBean as JSON text).
            String router = Resp.GSON.toJson(obj("type", str(o, "ad_url").isEmpty() ? "none" : "web",
                    "params", obj("url", str(o, "ad_url"))));
            banners.add(obj("id", banners.size() + 1, "pic_oss_id", str(o, "img_url"), "router", router));
        }
        return Resp.json(okData(obj("has_teacher", mathTeacher(u) == null ? 0 : 1, "show_learn", chapters.size() > 0 ? 1 : 0,
                "learn_chapters_unavailable", 0, "learn_chapters_unavailable_tip", "",
                "activity_entry", obj("show_activity_entry", 0, "activity_entry_type", 0, "activity_entry_title", ""),
                "improve_plan", improvePlan(u), "semester_title", semester(),
                "learn_chapters", chapters, "operation", obj("banners", banners),
                "no_learn_chapters_tip", "老师还没有布置数学作业")));
    }

    private static String semester() {
        java.time.LocalDate d = java.time.LocalDate.now();
        int y = d.getMonthValue() >= 8 ? d.getYear() : d.getYear() - 1;
        return y + "-" + (y + 1) + (d.getMonthValue() >= 8 || d.getMonthValue() == 1 ? " 上学期" : " 下学期");
    }

    private JsonObject improvePlan(JsonObject u) {
        JsonObject m = mathOf(longOf(u, "user_id"));
        int[] wrong = wrongCounts(u);
        return obj("mastery_type", str(m, "mastery_type"), "weak_keypoint_status", intOf(m, "weak_keypoint_status"),
                "wrong_question_status", intOf(m, "wrong_question_status"),
                "weak_keypoint_info", obj("keypoints", new JsonArray(), "weak_keypoint_review_type", 1),
                "wrong_question_info", obj("count", wrong[0], "finish", wrong[1], "desc", "错题 " + wrong[0] + " 道，已订正 " + wrong[1] + " 道",
                        "wrong_question_review_type", 1));
    }

    Resp papers(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        long maxTime = r.pLong("max_time", 0);
        boolean unFinish = "1".equals(r.p("un_finish"));
        boolean finish = "1".equals(r.p("finish"));
        int size = (int) r.pLong("size", 0);
        JsonArray papers = new JsonArray();
        boolean uncompleted = false;
        int questions = 0;
        for (JsonObject h : mathHomework(u)) {
            JsonObject p = paperFor(u, h);
            boolean done = p.get("status").getAsInt() == GRADED;
            uncompleted |= !done;
            questions += questionCount(h);
            if (maxTime > 0 && p.get("create_timestamp").getAsLong() >= maxTime) {
                continue;
            }
            if ((unFinish || finish) && !((unFinish && !done) || (finish && done))) {
                continue;
            }
            if (size > 0 && papers.size() >= size) {
                continue;
            }
            papers.add(p);
        }
        int[] wrong = wrongCounts(u);
        JsonObject info = obj("has_teacher", mathTeacher(u) != null, "has_uncompleted_paper", uncompleted,
                "mastery", (float) mastery(u), "wrong_question_progress", wrong[0] == 0 ? 0f : (float) wrong[1] / wrong[0],
                "question_count", questions, "show_exam_entry", 0, "exam_entry_title", "", "exam_entry_type", 0,
                "show_activity_entry", 0, "activity_entry_title", "", "activity_entry_type", 0);
        return Resp.json(okData(obj("papers", papers, "info", info, "semester_title", semester(), "improve_plan", improvePlan(u))));
    }

    Resp history(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        long maxT = r.pLong("teacher_max_time", 0);
        long minT = r.pLong("teacher_min_time", 0);
        int size = (int) r.pLong("size", 20);
        boolean fetchTeacher = !"0".equals(r.p("fetch_teacher_paper", "1"));
        JsonArray teacher = new JsonArray();
        JsonArray dates = new JsonArray();
        java.util.Set<String> months = new java.util.LinkedHashSet<>();
        List<JsonObject> all = mathHomework(u);
        for (JsonObject h : all) {
            long ts = longOf(h, "create_time") / 1000;
            String month = new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(new Date(ts * 1000));
            if (months.add(month)) {
                java.util.Calendar c = java.util.Calendar.getInstance();
                c.setTimeInMillis(ts * 1000);
                c.set(java.util.Calendar.DAY_OF_MONTH, 1);
                c.set(java.util.Calendar.HOUR_OF_DAY, 0);
                c.set(java.util.Calendar.MINUTE, 0);
                c.set(java.util.Calendar.SECOND, 0);
                dates.add(obj("min_timestamp", c.getTimeInMillis() / 1000, "title", month));
            }
            if (!fetchTeacher || (maxT > 0 && ts >= maxT) || (minT > 0 && ts < minT) || teacher.size() >= size) {
                continue;
            }
            teacher.add(paperFor(u, h));
        }
        return Resp.json(okData(obj("total_count", obj("teacher_paper_total_count", all.size(), "self_paper_total_count", 0),
                "teacher_papers", teacher, "self_papers", new JsonArray(),
                "info", obj("fetch_total_count", r.p("fetch_total_count"), "fetch_teacher_paper", r.p("fetch_teacher_paper"),
                        "fetch_self_paper", r.p("fetch_self_paper"), "teacher_min_time", minT, "teacher_max_time", maxT,
                        "self_min_time", r.pLong("self_min_time", 0), "self_max_time", r.pLong("self_max_time", 0)),
                "dates", dates)));
    }

    Resp papersByDuration(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        long max = r.pLong("max_time", Long.MAX_VALUE);
        long min = r.pLong("min_time", 0);
        JsonArray papers = new JsonArray();
        for (JsonObject h : mathHomework(u)) {
            long ts = longOf(h, "create_time") / 1000;
            if (ts >= min && (max <= 0 || ts <= max)) {
                papers.add(paperFor(u, h));
            }
        }
        return Resp.json(okData(obj("papers", papers)));
    }

    private JsonObject ownHomework(JsonObject u, String id) {
        return st.homeworkById(id);
    }

    Resp paperStatus(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        String id = r.p("paper_id", r.p("id"));
        JsonObject h = ownHomework(u, id);
        JsonObject suit = h == null ? holidaySuit(u, id) : null;
        if (suit != null) {
            return Resp.json(okData(obj("paper_id", id, "status", suitStatus(suit, longOf(u, "user_id")))));
        }
        if (h == null) {
            return Resp.json(okData(obj("paper_id", id, "status", -1)));
        }
        return Resp.json(okData(obj("paper_id", id, "status", mathStatus(resultOrNull(longOf(u, "user_id"), id)))));
    }

    /** A holiday suit's status from its papers': graded once all are, answering once one is begun. */
    private int suitStatus(JsonObject suit, long uid) {
        JsonArray ids = suit.getAsJsonArray("paper_ids");
        int graded = 0;
        boolean begun = false;
        for (JsonElement id : ids) {
            int status = mathStatus(resultOrNull(uid, id.getAsString()));
            graded += status == GRADED ? 1 : 0;
            begun |= status != NOT_STARTED;
        }
        return graded == ids.size() ? GRADED : begun ? ANSWERING : NOT_STARTED;
    }

    /** The homework screen (StateHomeWork): the paper and how far each classmate got with it (GetHomeWorkBean). */
    Resp suitPapers(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        String id = r.p("suit_paper_id");
        JsonObject h = ownHomework(u, id);
        if (h == null) {
            return Resp.json(Resp.err(404, "没有这份作业"));
        }
        JsonArray papers = new JsonArray();
        for (JsonElement e : st.studentsOfClass(longOf(h, "clazz_id"))) {
            JsonObject s = e.getAsJsonObject();
            JsonObject res = resultOrNull(longOf(s, "user_id"), id);
            boolean submitted = mathStatus(res) == GRADED;
            papers.add(obj("uid", longOf(s, "user_id"), "submit", submitted,
                    "update_time_disp", submitted && res.has("submit_time") ? day(longOf(res, "submit_time")) : "",
                    "user", obj("username", str(s, "real_name"), "avatar", str(s, "avatar_url"))));
        }
        return Resp.json(okData(obj("paper_info", obj("paper_id", id, "title", str(h, "title")),
                "rows", Resp.arr(obj("student_papers", papers)))));
    }

    Resp batchStatus(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        JsonArray list = new JsonArray();
        for (String id : r.p("paper_ids").split(",")) {
            id = id.trim();
            if (id.isEmpty()) {
                continue;
            }
            int status = st.homeworkById(id) == null ? -1 : mathStatus(resultOrNull(longOf(u, "user_id"), id));
            list.add(obj("paper_id", id, "status", status));
        }
        return Resp.json(okData(list));
    }

    Resp report(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        String id = r.p("paper_id");
        JsonObject h = st.homeworkById(id);
        if (h == null) {
            return Resp.json(Resp.err(404, "试卷不存在"));
        }
        long uid = r.pLong("uid", longOf(u, "user_id"));
        JsonObject res = resultOrNull(uid, id);
        int status = mathStatus(res);
        int n = questionCount(h);
        int right = correctCount(h, res);
        LinkedHashMap<Long, JsonObject> all = submitted(h);
        JsonArray select = new JsonArray();
        JsonArray rates = new JsonArray();
        JsonArray wrongNos = new JsonArray();
        int firstWrong = 0;
        int no = 0;
        for (JsonElement qe : h.getAsJsonArray("questions")) {
            JsonObject q = qe.getAsJsonObject();
            no++;
            String qid = str(q, "qid");
            String given = res == null || !res.has("answers") ? "" : str(res.getAsJsonObject("answers"), qid);
            boolean ok = !given.isEmpty() && given.equalsIgnoreCase(str(q, "answer"));
            if (status == GRADED && !ok) {
                wrongNos.add(no);
                if (firstWrong == 0) {
                    firstWrong = no;
                }
            }
            select.add(obj("paper_id", id, "question_id", qid, "question_no", no, "question_type", 1,
                    "n_isMark", false, "n_isCorrect", ok ? 1 : 0, "n_isAnswered", !given.isEmpty(),
                    "n_isShowRedoRightIcon", false, "has_teacher_mark", false, "open_question_uncheck", false,
                    "no_check", status == GRADED ? 0 : 1, "solution", obj("show_subtitles", 0, "n_fillsAnswer", new JsonArray())));
            int rightOf = 0;
            for (JsonObject other : all.values()) {
                if (str(other.getAsJsonObject("answers"), qid).equalsIgnoreCase(str(q, "answer"))) {
                    rightOf++;
                }
            }
            int rate = all.isEmpty() ? 0 : Math.round(rightOf * 100f / all.size());
            rates.add(obj("question_id", qid, "question_no", no, "avg_right_rate", rate, "warn_level", rate < 60 ? 1 : 0));
        }
        float sum = 0;
        long spendSum = 0;
        for (JsonObject other : all.values()) {
            sum += score(other);
            spendSum += Math.max(0, longOf(other, "submit_time") - longOf(other, "begin_time"));
        }
        long spend = res == null || !res.has("submit_time") ? 0 : Math.max(0, longOf(res, "submit_time") - longOf(res, "begin_time"));
        float sc = score(res);
        String rating = sc >= 90 ? "A" : sc >= 75 ? "B" : sc >= 60 ? "C" : "D";
        JsonObject paper = obj("title", str(h, "title"), "paper_id", id, "keypoint_id", "", "type", 1, "arrange_type", 0,
                "user_id", String.valueOf(uid), "status", status, "n_isShowScore", true,
                "report_status_tip", status == GRADED ? "" : "作业还没有提交", "total_score", 100f,
                "question_select_score", 100f, "question_fill_score", 0f, "question_open_score", 0f, "is_sync", 0,
                "time_info", timeInfo(h));
        JsonObject info = obj("score", Math.round(sc), "group_avg_score", all.isEmpty() ? 0f : sum / all.size(),
                "spend", spend / 60000 + "分" + spend / 1000 % 60 + "秒",
                "group_spend", all.isEmpty() ? "" : spendSum / all.size() / 60000 + "分" + spendSum / all.size() / 1000 % 60 + "秒",
                "summary_correct_count", right, "summary_question_number", n,
                "has_uncheck_open_question", false, "uncheck_open_question_no", 0,
                "score_summary", obj("score_arr", Resp.arr(new com.google.gson.JsonPrimitive(Math.round(sc)), new com.google.gson.JsonPrimitive(0),
                        new com.google.gson.JsonPrimitive(0)), "score_obj", obj("question_select", sc, "question_fill", 0f, "question_open", 0f)),
                "submit_time", res == null || !res.has("submit_time") ? "" : fmt(longOf(res, "submit_time")),
                "rating", status == GRADED ? rating : "", "checkFillQuestion", obj("showBtn", false, "showText", "", "checkListUrl", ""),
                "redo_rating", "");
        JsonObject wrongQ = obj("first_wrong_no", firstWrong, "wrong_question_count", wrongNos.size(), "not_mark_count", 0,
                "wrong_types", wrongNos.size() == 0 ? new JsonArray()
                        : Resp.arr(obj("type", 1, "type_name", "选择题", "count", wrongNos.size(), "question_no", wrongNos)));
        JsonObject data = obj("paper", paper, "question", obj("question_select", select, "question_fill", new JsonArray(),
                        "question_open", new JsonArray()),
                "info", info, "wrong_question", wrongQ,
                "redo_question", obj("status", 0, "first_not_redo_no", 0, "not_redo_count", 0, "score", null, "is_show_redo_entry", false),
                "wrong_question_rate", rates,
                "keypoint_correct_rates", Resp.arr(obj("tag_id", id, "correct_count", right, "title", str(h, "title"),
                        "total_count", n, "correct_rate", n == 0 ? 0f : (float) right / n)),
                "mastery_diff", obj("total_mastery", obj("chapter_id", id, "chapter_name", str(h, "title"), "current", mastery(u),
                        "current_force", 0, "diff", 0, "diff_force", 0, "type", 1), "sub_mastery", new JsonArray()),
                "experience_diff", obj("before_experience", Math.max(0, intOf(u, "integral") - right), "diff", right,
                        "exceed_percent", all.isEmpty() ? 0f : (float) (all.size() - rankOf(h, uid)) / all.size()),
                "follow_up_info", null, "conquer_info", null, "rating_guide", "", "week_keypoints", new JsonArray());
        return Resp.json(okData(data));
    }

    Resp answerRecords(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        String id = r.p("paper_id");
        JsonObject h = st.homeworkById(id);
        JsonArray list = new JsonArray();
        if (h != null) {
            JsonObject res = resultOrNull(longOf(u, "user_id"), id);
            int no = 0;
            for (JsonElement qe : h.getAsJsonArray("questions")) {
                String qid = str(qe.getAsJsonObject(), "qid");
                no++;
                JsonArray answers = new JsonArray();
                String given = res == null || !res.has("answers") ? "" : str(res.getAsJsonObject("answers"), qid);
                if (!given.isEmpty()) {
                    answers.add(obj("question_id", qid, "answer_no", 1, "answer", given));
                }
                JsonObject up = res == null || !res.has("uploads") ? null : res.getAsJsonObject("uploads").getAsJsonObject(qid);
                list.add(obj("question_type", 1, "question_id", qid, "question_no", no, "subtitle_count", 1,
                        "student_answers", answers,
                        "student_upload_answer", up == null ? null : obj("question_id", qid, "pic_oss_id", str(up, "oss_id"),
                                "pic_orientation", "0")));
            }
        }
        return Resp.json(okData(list));
    }

    /**
     * /paper?id=&homework_type= (ConstDef.paperUrl, opened by the homework screen's start button): the paper as
     * the math module's page shows it. It talks to the app through the module's bridge window.ssz (SszJsObject):
     * a question's photo goes through upload_answer_picture, and handing in posts the answers
     * (h5/api/homework/submit) and then asks for the native report (open_window, type "report").
     */
    Resp mathPaperPage(Req r) {
        JsonObject u = me(r);
        String id = r.p("id");
        JsonObject h = st.homeworkById(id);
        if (u == null || h == null) {
            return Pages.page("试卷不存在", "<p>没有这份试卷。</p>");
        }
        String idJs = new JsonPrimitive(id).toString();
        StringBuilder b = new StringBuilder("<form id=\"paper\">");
        for (JsonElement qe : h.getAsJsonArray("questions")) {
            JsonObject q = qe.getAsJsonObject();
            String qid = str(q, "qid");
            b.append("<p>").append(str(q, "stem").replace("<", "&lt;")).append("</p>");
            for (JsonElement o : q.getAsJsonArray("options")) {
                String opt = o.getAsString();
                b.append("<label><input type=\"radio\" name=\"").append(qid).append("\" value=\"").append(opt, 0, 1)
                        .append("\">").append(opt.replace("<", "&lt;")).append("</label> ");
            }
            b.append("<button type=\"button\" onclick='ssz.upload_answer_picture(JSON.stringify({paper_id:")
                    .append(idJs).append(",question_id:\"").append(qid).append("\",is_redo_answer:0}))'>拍照上传</button>");
        }
        b.append("<button type=\"button\" id=\"hand_in\" onclick=\"handIn()\">交卷</button></form><script>\n")
                .append("function handIn(){var a={};[].forEach.call(document.querySelectorAll('input:checked'),function(i){a[i.name]=i.value;});\n")
                .append(" fetch('/h5/api/homework/submit',{method:'POST',headers:{'Content-Type':'application/json'},body:JSON.stringify(")
                .append("{homework_id:").append(idJs).append(",uid:").append(longOf(u, "user_id")).append(",answers:a})})\n")
                .append(" .then(function(){ssz.open_window(JSON.stringify({type:'report',params:{paper_id:").append(idJs)
                .append(",paper_type:").append(r.pLong("homework_type", 1)).append("}}));});}\n</script>");
        return Pages.page(str(h, "title"), b.toString());
    }

    /** /paper?id= and /paper-result?id= (ConstDef) lead to the homework page of the signed-in student. */
    Resp paperPage(Req r) {
        JsonObject u = me(r);
        String id = r.p("id");
        if (u == null || st.homeworkById(id) == null) {
            return Pages.page("试卷不存在", "<p>没有这份试卷。</p>");
        }
        String to = "/h5/homework/" + java.net.URLEncoder.encode(id, java.nio.charset.StandardCharsets.UTF_8)
                + "?uid=" + longOf(u, "user_id");
        return new Resp(302, "text/plain; charset=UTF-8", new byte[0]).header("Location", to);
    }

    // ------------------------------------------------------------------ answer uploads

    Resp ossToken(Req r) {
        // Every key and token below is the fixed text STUB, and the endpoint is this server's own
        // origin, so the OSS client sends its uploads back here. A real assume-role grant, whose
        // shape token_info copies, carries temporary keys issued for each request.
        String exp = java.time.Instant.now().plusSeconds(3600).toString();
        JsonObject cred = obj("AccessKeyId", "STUB", "AccessKeySecret", "STUB", "SecurityToken", "STUB", "Expiration", exp,
                "accessKeyId", "STUB", "accessKeySecret", "STUB", "securityToken", "STUB", "expiration", exp);
        JsonObject data = obj("bucket", OSS_BUCKET, "endpoint", r.origin(),
                "token_info", obj("Credentials", cred, "AssumedRoleUser", obj("Arn", "", "AssumedRoleId", ""), "RequestId", "stub"),
                "tokenInfo", obj("credentials", cred),
                "AccessKeyId", "STUB", "AccessKeySecret", "STUB", "SecurityToken", "STUB", "Expiration", exp);
        return Resp.json(Resp.ok(data.deepCopy(), data));
    }

    /** Objects the OSS client puts (PUT stores, GET/HEAD reads back). */
    Resp ossObject(Req r) throws Exception {
        String key = r.path.substring(OSS_BUCKET.length() + 1);
        String name = "oss-" + key.replaceAll("[^A-Za-z0-9._-]", "_");
        java.nio.file.Path f = AppApi.uploadDir().resolve(name);
        // A PUT or POST is stored without any check of its request signature. OSS instead rejects
        // a request whose signature does not verify against the issued keys.
        if ("PUT".equals(r.method) || "POST".equals(r.method)) {
            java.nio.file.Files.createDirectories(f.getParent());
            java.nio.file.Files.write(f, r.body);
            synchronized (st) {
                st.arr("uploads").add(obj("name", name, "oss_key", key, "size", r.body.length, "time", System.currentTimeMillis()));
            }
            Log.i("OSS put " + key + " (" + r.body.length + " bytes)");
            // The ETag is the hex of Arrays.hashCode over the body. For a simple put, OSS gives
            // the MD5 of the object instead.
            return new Resp(200, "text/plain", new byte[0]).header("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(r.body)) + "\"");
        }
        if (java.nio.file.Files.exists(f)) {
            // The content type is judged from the key alone: a .png key gives PNG and any other
            // key gives JPEG. OSS instead returns the type stored with the object when it was put.
            return Resp.bytes(key.endsWith(".png") ? "image/png" : "image/jpeg", java.nio.file.Files.readAllBytes(f));
        }
        // A missing key gets a plain-text body. OSS answers 404 with an XML error document whose
        // Code is NoSuchKey.
        return Resp.text(404, "NoSuchKey");
    }

    private String ossUrl(Req r, String ossId) {
        return ossId.startsWith("http") ? ossId : r.origin() + "/" + OSS_BUCKET + "/" + ossId;
    }

    Resp syncUploadAnswer(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        String paper = r.p("paper_id");
        String qid = r.p("question_id");
        String ossId = r.p("oss_id");
        if (st.homeworkById(paper) == null) {
            return Resp.json(Resp.err(404, "试卷不存在"));
        }
        long id;
        synchronized (st) {
            id = st.nextId();
            JsonObject res = st.result(longOf(u, "user_id"), paper);
            if (!res.has("uploads")) {
                res.add("uploads", new JsonObject());
            }
            if (intOf(res, "status") == 0) {
                res.addProperty("status", 3);
                res.addProperty("begin_time", System.currentTimeMillis());
            }
            res.getAsJsonObject("uploads").add(qid, obj("id", id, "oss_id", ossId, "url", ossUrl(r, ossId),
                    "is_redo_answer", (int) r.pLong("is_redo_answer", 0), "time", System.currentTimeMillis()));
            res.getAsJsonArray("pictures").add(ossUrl(r, ossId));
        }
        Log.i("math answer picture " + ossId + " for " + paper + "/" + qid);
        return Resp.json(okData(obj("student_upload_answer_id", id, "success", true, "url", ossUrl(r, ossId))));
    }

    Resp uploadDetail(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        String want = r.p("student_upload_answer_id", r.p("answerId"));
        synchronized (st) {
            for (Map.Entry<String, JsonElement> e : st.map("results").entrySet()) {
                JsonObject res = e.getValue().getAsJsonObject();
                if (!res.has("uploads")) {
                    continue;
                }
                for (Map.Entry<String, JsonElement> ue : res.getAsJsonObject("uploads").entrySet()) {
                    JsonObject up = ue.getValue().getAsJsonObject();
                    if (str(up, "id").equals(want)) {
                        String[] k = e.getKey().split(":", 2);
                        return Resp.json(okData(answerDetail(Long.parseLong(k[0]), k[1], ue.getKey(), up, res)));
                    }
                }
            }
        }
        return Resp.json(Resp.err(404, "没有这份作答"));
    }

    /** One answer picture (StudentUploadAnswerDetail): right or wrong from a correction, else from the graded paper. */
    private JsonObject answerDetail(long sid, String hid, String qid, JsonObject up, JsonObject res) {
        JsonObject h = st.homeworkById(hid);
        JsonObject owner = st.userById(sid);
        int no = 0;
        String answer = "";
        String right = "";
        if (h != null) {
            for (JsonElement qe : h.getAsJsonArray("questions")) {
                no++;
                if (qid.equals(str(qe.getAsJsonObject(), "qid"))) {
                    right = str(qe.getAsJsonObject(), "answer");
                    answer = res.has("answers") ? str(res.getAsJsonObject("answers"), qid) : "";
                    break;
                }
            }
        }
        boolean graded = intOf(res, "status") >= 5;
        JsonObject check = checkOf(res, qid);
        return obj("id", longOf(up, "id"), "student_id", sid, "paper_id", hid,
                "question_id", qid, "pic_oss_id", str(up, "oss_id"), "pic_orientation", 0,
                "aud_oss_id", null, "aud_duration", null, "is_redo_answer", intOf(up, "is_redo_answer"),
                "is_teacher_best", 0, "is_system_best", 0, "question_no", no, "question_type", 1,
                "is_correct", check != null ? Float.valueOf(checkValue(check)) : graded ? (answer.equalsIgnoreCase(right) ? 1f : 0f) : null,
                "question_score", 100 / Math.max(1, h == null ? 1 : questionCount(h)),
                "answer_score", null, "has_marks", 0,
                "answers", answer.isEmpty() ? new JsonArray() : Resp.arr(obj("answer_no", 1, "answer", answer)),
                "username", owner == null ? "" : str(owner, "real_name"), "can_mark", 0, "can_judge", 0, "can_share", 0,
                "student_upload_answer_marks", new JsonArray(), "productionType", 0);
    }

    Resp checkOpenQuestion(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        synchronized (st) {
            JsonObject res = st.result(r.pLong("student_id", longOf(u, "user_id")), r.p("paper_id"));
            if (!res.has("checks")) {
                res.add("checks", new JsonObject());
            }
            res.getAsJsonObject("checks").add(r.p("question_id"), obj("is_correct", r.p("is_correct"), "score", r.p("score"),
                    "is_redo_answer", r.p("is_redo_answer"), "correct_user_id", longOf(u, "user_id")));
        }
        return Resp.json(okData(new JsonObject()));
    }

    /** Photos of a paper homework (middle ApiInterface.submitTakePhoto): kept on the result, which counts as handed in. */
    Resp submitPaperWork(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        String paper = r.p("paper_id");
        if (st.homeworkById(paper) == null) {
            return Resp.json(Resp.err(404, "试卷不存在"));
        }
        synchronized (st) {
            JsonObject res = st.result(longOf(u, "user_id"), paper);
            for (String pic : r.p("answer_pics").split(",")) {
                if (!pic.trim().isEmpty()) {
                    res.getAsJsonArray("pictures").add(pic.trim());
                }
            }
            if (intOf(res, "status") < 5) {
                res.addProperty("status", 5);
                res.addProperty("submit_time", System.currentTimeMillis());
                if (!res.has("begin_time")) {
                    res.addProperty("begin_time", System.currentTimeMillis());
                }
            }
        }
        Log.i("paper work " + paper + " handed in by " + str(u, "user_id"));
        return Resp.json(okData(new JsonObject()));
    }

    Resp uploadExercise(Req r) throws Exception {
        JsonObject u = me(r);
        JsonArray names = new JsonArray();
        for (Req.Part p : r.files) {
            String name = "exercise-" + st.nextId() + "-" + p.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            java.nio.file.Files.createDirectories(AppApi.uploadDir());
            java.nio.file.Files.write(AppApi.uploadDir().resolve(name), p.data);
            names.add(r.origin() + "/files/" + name);
        }
        synchronized (st) {
            st.arr("uploads").add(obj("kind", "math_exercise", "user_id", u == null ? 0 : longOf(u, "user_id"),
                    "params", r.p("params"), "files", names, "time", System.currentTimeMillis()));
        }
        return Resp.json(okData(obj("files", names)));
    }

    Resp scanError(Req r) throws Exception {
        JsonObject u = me(r);
        JsonArray names = new JsonArray();
        for (Req.Part p : r.files) {
            String name = "scan-error-" + st.nextId() + "-" + p.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            java.nio.file.Files.createDirectories(AppApi.uploadDir());
            java.nio.file.Files.write(AppApi.uploadDir().resolve(name), p.data);
            names.add(name);
        }
        synchronized (st) {
            st.arr("feedback").add(obj("kind", "scan_error", "user_id", u == null ? 0 : longOf(u, "user_id"),
                    "error_type", r.p("error_type"), "detect_type", r.p("detect_type"), "info", r.p("info"),
                    "files", names, "time", System.currentTimeMillis()));
        }
        return Resp.json(okData(new JsonObject()));
    }

    Resp pdfLink(Req r) {
        String id = r.p("paper_id", r.p("id"));
        return Resp.json(okData(obj("link", r.origin() + "/pdf/paper-" + id.replaceAll("[^A-Za-z0-9_-]", "_") + ".pdf")));
    }

    // ------------------------------------------------------------------ wrong questions

    /** [all, corrected] math wrong questions of the user. */
    private int[] wrongCounts(JsonObject u) {
        int all = 0;
        int fin = 0;
        synchronized (st) {
            JsonArray list = st.wrongOf(longOf(u, "user_id")).getAsJsonArray("MATH");
            if (list != null) {
                for (JsonElement e : list) {
                    all++;
                    if (e.getAsJsonObject().has("corrected") && e.getAsJsonObject().get("corrected").getAsBoolean()) {
                        fin++;
                    }
                }
            }
        }
        return new int[]{all, fin};
    }

    Resp wrongSummary(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        LinkedHashMap<String, int[]> byPaper = new LinkedHashMap<>();
        synchronized (st) {
            JsonArray list = st.wrongOf(longOf(u, "user_id")).getAsJsonArray("MATH");
            if (list != null) {
                for (JsonElement e : list) {
                    JsonObject w = e.getAsJsonObject();
                    int[] c = byPaper.computeIfAbsent(str(w, "homework_id"), k -> new int[2]);
                    c[0]++;
                    if (w.has("corrected") && w.get("corrected").getAsBoolean()) {
                        c[1]++;
                    }
                }
            }
        }
        JsonArray chapters = new JsonArray();
        int order = 0;
        for (Map.Entry<String, int[]> e : byPaper.entrySet()) {
            JsonObject h = st.homeworkById(e.getKey());
            chapters.add(obj("id", e.getKey(), "title", h == null ? e.getKey() : str(h, "title"),
                    "n_wrongQuestionCount", e.getValue()[0], "n_wrongQuestionFinishCount", e.getValue()[1],
                    "data", new JsonArray(), "parent_id", "", "order", order++, "path", e.getKey(), "level", 1));
        }
        int[] c = wrongCounts(u);
        JsonArray types = new JsonArray();
        if (c[0] > 0) {
            types.add(obj("finish", c[1], "total", c[0], "wrong_type", 1, "wrong_type_desc", "作业错题",
                    "wrong_type_desc_detail", "数学作业中做错的题"));
        }
        return Resp.json(okData(obj("chapter_new", chapters, "count", obj("all", c[0], "finish", c[1]),
                "keypoint_new", chapters.deepCopy(), "wrong_types", types, "chapter_list", chapters.deepCopy())));
    }

    // ------------------------------------------------------------------ ranking and likes

    Resp reportRanking(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        String id = r.p("paper_id");
        JsonObject h = st.homeworkById(id);
        if (h == null) {
            return Resp.json(Resp.err(404, "试卷不存在"));
        }
        long self = longOf(u, "user_id");
        LinkedHashMap<Long, JsonObject> all = submitted(h);
        JsonArray ranking = new JsonArray();
        int rank = 0;
        int selfRank = 0;
        float sum = 0;
        float max = 0;
        for (Map.Entry<Long, JsonObject> e : all.entrySet()) {
            rank++;
            JsonObject s = st.userById(e.getKey());
            float sc = score(e.getValue());
            sum += sc;
            max = Math.max(max, sc);
            if (e.getKey() == self) {
                selfRank = rank;
            }
            JsonArray likers = likesOf(1, e.getKey());
            boolean liked = false;
            for (JsonElement l : likers) {
                liked |= l.getAsLong() == self;
            }
            long spend = Math.max(0, longOf(e.getValue(), "submit_time") - longOf(e.getValue(), "begin_time")) / 1000;
            ranking.add(obj("username", s == null ? "" : str(s, "real_name"), "uid", e.getKey(), "avatar", s == null ? "" : str(s, "avatar_url"),
                    "id", e.getKey(), "score", String.valueOf(Math.round(sc)), "redo_score", 0f, "n_finalScore", sc,
                    "redo_improve_score", null, "status", GRADED, "rank", rank, "spend", (int) spend,
                    "like", obj("count", likers.size(), "self_liked", liked), "is_show_score", true));
        }
        JsonObject mine = all.get(self);
        JsonObject info = obj("submit_count", all.size(), "avg_score", all.isEmpty() ? 0f : sum / all.size(), "max_score", max,
                "self_rank", selfRank, "self_score", mine == null ? 0 : Math.round(score(mine)),
                "encourage_text", selfRank == 1 ? "你是本班第一名，继续保持！" : selfRank > 0 ? "再接再厉，争取更好成绩！" : "完成作业后可以看到排名",
                "rule", "按得分从高到低排名", "board_text", "班级排行榜", "is_on_board", selfRank > 0,
                "city_rank", 0, "city_total_count", 0, "city_avg_spend", "", "city_avg_score", 0f, "city_max_score", 0f,
                "prediction", null, "paper_type", 1);
        return Resp.json(okData(obj("info", info, "ranking", ranking)));
    }

    private JsonArray likesOf(int type, long sourceId) {
        synchronized (st) {
            JsonObject likes = mathShared("likes");
            String k = type + ":" + sourceId;
            if (!likes.has(k)) {
                likes.add(k, new JsonArray());
            }
            return likes.getAsJsonArray(k);
        }
    }

    /** The rank screen (StateRank): classmates and grade-mates ordered by mastery (GetMasteryRankingResultBean). */
    Resp masteryRanking(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        long self = longOf(u, "user_id");
        JsonObject clazz = st.classById(r.pLong("group_id", longOf(u, "clazz_id")));
        if (clazz == null) {
            clazz = st.classById(longOf(u, "clazz_id"));
        }
        if (clazz == null) {
            return Resp.json(okData(obj("info", null, "group_list", new JsonArray(), "group_ranking", new JsonArray(),
                    "grade_ranking", new JsonArray())));
        }
        List<JsonObject> group = new ArrayList<>();
        for (JsonElement e : st.studentsOfClass(longOf(clazz, "clazz_id"))) {
            group.add(e.getAsJsonObject());
        }
        List<JsonObject> grade = new ArrayList<>();
        synchronized (st) {
            for (JsonElement c : st.state().getAsJsonArray("classes")) {
                if (intOf(c.getAsJsonObject(), "clazz_level") == intOf(clazz, "clazz_level")) {
                    for (JsonElement e : st.studentsOfClass(longOf(c.getAsJsonObject(), "clazz_id"))) {
                        grade.add(e.getAsJsonObject());
                    }
                }
            }
        }
        JsonArray groupRanking = ranking(group, self);
        JsonArray gradeRanking = ranking(grade, self);
        int groupRank = 0;
        int gradeRank = 0;
        int likeGroup = 0;
        int likeGrade = 0;
        for (JsonElement e : groupRanking) {
            likeGroup += e.getAsJsonObject().getAsJsonObject("like").get("count").getAsInt();
            if (longOf(e.getAsJsonObject(), "uid") == self) {
                groupRank = intOf(e.getAsJsonObject(), "rank");
            }
        }
        for (JsonElement e : gradeRanking) {
            likeGrade += e.getAsJsonObject().getAsJsonObject("like").get("count").getAsInt();
            if (longOf(e.getAsJsonObject(), "uid") == self) {
                gradeRank = intOf(e.getAsJsonObject(), "rank");
            }
        }
        String gradeName = intOf(clazz, "clazz_level") + "年级";
        JsonObject info = obj("uid", self, "name", str(u, "real_name"), "group_id", longOf(clazz, "clazz_id"), "semester", 1,
                "group_name", str(clazz, "clazz_name"), "grade_name", gradeName, "group_rank", groupRank, "grade_rank", gradeRank,
                "mastery", mastery(u), "like_sum_group", likeGroup, "like_sum_grade", likeGrade,
                "group_ranking_rule", "按学情掌握度排名", "grade_ranking_rule", "按学情掌握度排名");
        return Resp.json(okData(obj("info", info,
                "group_list", Resp.arr(obj("group_id", longOf(clazz, "clazz_id"), "full_name", str(clazz, "clazz_name"),
                        "grade", intOf(clazz, "clazz_level"))),
                "group_ranking", groupRanking, "grade_ranking", gradeRanking)));
    }

    private JsonArray ranking(List<JsonObject> students, long self) {
        students.sort((a, b) -> Double.compare(mastery(b), mastery(a)));
        JsonArray list = new JsonArray();
        int rank = 0;
        for (JsonObject s : students) {
            rank++;
            JsonArray likers = likesOf(1, longOf(s, "user_id"));
            boolean liked = false;
            for (JsonElement l : likers) {
                liked |= l.getAsLong() == self;
            }
            JsonObject clazz = st.classById(longOf(s, "clazz_id"));
            list.add(obj("uid", longOf(s, "user_id"), "username", str(s, "real_name"), "avatar", str(s, "avatar_url"),
                    "group_name", clazz == null ? "" : str(clazz, "clazz_name"), "rank", rank, "mastery", mastery(s),
                    "like", obj("count", likers.size(), "self_liked", liked)));
        }
        return list;
    }

    Resp like(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        int type = (int) r.pLong("type", 1);
        long source = r.pLong("source_id", 0);
        boolean on = r.pLong("like", 1) != 0;
        long self = longOf(u, "user_id");
        JsonArray likers;
        synchronized (st) {
            likers = likesOf(type, source);
            for (int i = likers.size() - 1; i >= 0; i--) {
                if (likers.get(i).getAsLong() == self) {
                    likers.remove(i);
                }
            }
            if (on) {
                likers.add(self);
            }
        }
        JsonObject target = st.userById(source);
        return Resp.json(okData(obj("id", (int) source, "like", obj("count", likers.size(), "self_liked", on),
                "person", obj("info", obj("avatar", target == null ? "" : str(target, "avatar_url"),
                        "username", target == null ? "" : str(target, "real_name")),
                        "experience", obj("answer", 0, "addition", 0, "total", target == null ? 0 : intOf(target, "integral"), "finish", 0)),
                "students", new JsonArray())));
    }

    // ------------------------------------------------------------------ small teacher (peer correction)

    /** The classmates' answer pictures of one paper (not the user's own): {student, question id, upload, result}. */
    private List<Object[]> peerUploads(JsonObject u, JsonObject h) {
        List<Object[]> out = new ArrayList<>();
        synchronized (st) {
            for (JsonElement e : st.studentsOfClass(longOf(h, "clazz_id"))) {
                JsonObject s = e.getAsJsonObject();
                JsonObject res = longOf(s, "user_id") == longOf(u, "user_id") ? null : resultOrNull(longOf(s, "user_id"), str(h, "homework_id"));
                if (res != null && res.has("uploads")) {
                    for (Map.Entry<String, JsonElement> ue : res.getAsJsonObject("uploads").entrySet()) {
                        out.add(new Object[]{s, ue.getKey(), ue.getValue().getAsJsonObject(), res});
                    }
                }
            }
        }
        return out;
    }

    /** A stored correction of one question (student_check_open_question), or null. */
    private static JsonObject checkOf(JsonObject res, String qid) {
        return res.has("checks") ? res.getAsJsonObject("checks").getAsJsonObject(qid) : null;
    }

    private static JsonObject checkOf(Object[] peer) {
        return checkOf((JsonObject) peer[3], (String) peer[1]);
    }

    private static float checkValue(JsonObject check) {
        try {
            return Float.parseFloat(str(check, "is_correct"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the user has classmates' pictures to correct, and the newest such paper. */
    Resp checkCorrectTask(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        JsonObject first = null;
        boolean unchecked = false;
        for (JsonObject h : mathHomework(u)) {
            for (Object[] p : peerUploads(u, h)) {
                first = first != null ? first : obj("id", longOf(h, "create_time") / 1000);
                unchecked |= checkOf(p) == null;
            }
        }
        return Resp.json(okData(obj("has_uncheck_task", unchecked, "first_task", first)));
    }

    /** The papers with classmates' pictures, newest first, before max_time (ms). */
    Resp correctTaskList(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        long max = r.pLong("max_time", 0);
        int size = (int) r.pLong("size", 20);
        JsonArray list = new JsonArray();
        for (JsonObject h : mathHomework(u)) {
            List<Object[]> peers = peerUploads(u, h);
            if (peers.isEmpty() || (max > 0 && longOf(h, "create_time") >= max) || list.size() >= size) {
                continue;
            }
            boolean finish = true;
            for (Object[] p : peers) {
                finish &= checkOf(p) != null;
            }
            JsonObject teacher = st.teacherById(longOf(h, "teacher_id"));
            list.add(obj("paper_id", str(h, "homework_id"), "group_id", longOf(h, "clazz_id"), "team_id", 0, "finish", finish,
                    "create_time", fmt(longOf(h, "create_time")), "teacher", obj("username", teacher == null ? "" : str(teacher, "teacher_name")),
                    "paper", obj("title", str(h, "title")), "team", obj("team_name", "")));
        }
        return Resp.json(okData(obj("list", list)));
    }

    /** One paper to correct: the user's own paper status and the classmates' pictures per question. */
    Resp correctResult(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        JsonObject h = st.homeworkById(r.p("paper_id"));
        if (h == null) {
            return Resp.json(Resp.err(404, "试卷不存在"));
        }
        String hid = str(h, "homework_id");
        JsonObject own = resultOrNull(longOf(u, "user_id"), hid);
        List<Object[]> peers = peerUploads(u, h);
        int full = 100 / Math.max(1, questionCount(h));
        int wait = 0;
        int no = 0;
        JsonArray questions = new JsonArray();
        for (JsonElement qe : h.getAsJsonArray("questions")) {
            String qid = str(qe.getAsJsonObject(), "qid");
            JsonArray answers = new JsonArray();
            for (Object[] p : peers) {
                if (!qid.equals(p[1])) {
                    continue;
                }
                JsonObject check = checkOf(p);
                wait += check == null ? 1 : 0;
                JsonObject up = (JsonObject) p[2];
                JsonObject s = (JsonObject) p[0];
                answers.add(obj("id", longOf(up, "id"), "upload_answer_id", longOf(up, "id"), "paper_id", hid, "question_id", qid,
                        "student_id", longOf(s, "user_id"), "user", obj("username", str(s, "real_name"), "phone", ""),
                        "is_correct", check == null ? -1 : checkValue(check), "score", check == null ? 0 : checkValue(check) * full,
                        "pic_oss_id", str(up, "oss_id"), "thumb_pic_oss_id", str(up, "oss_id"), "has_marks", 0,
                        "is_redo_answer", intOf(up, "is_redo_answer")));
            }
            questions.add(obj("paper_id", hid, "question_id", qid, "question_no", ++no, "question_type", 1, "is_upload_pic", 1,
                    "question_score", full, "upload_answers", answers, "redo_upload_answers", new JsonArray()));
        }
        return Resp.json(okData(obj("self_student_paper", obj("status", own == null ? NOT_STARTED : Math.max(NOT_STARTED, intOf(own, "status")),
                        "score", (int) score(own), "teacher_id", longOf(h, "teacher_id")),
                "questions", questions, "wait_for_correct_upload_answer_count", wait)));
    }

    /** "Correct them all": the next classmate's picture of the paper that nobody corrected yet. */
    Resp nextUploadAnswer(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        JsonObject h = st.homeworkById(r.p("paper_id"));
        if (h == null) {
            return Resp.json(Resp.err(404, "试卷不存在"));
        }
        JsonObject next = null;
        int wait = 0;
        for (Object[] p : peerUploads(u, h)) {
            if (checkOf(p) == null) {
                wait++;
                next = next != null ? next : answerDetail(longOf((JsonObject) p[0], "user_id"), str(h, "homework_id"),
                        (String) p[1], (JsonObject) p[2], (JsonObject) p[3]);
            }
        }
        return Resp.json(okData(obj("next_upload_answer_detail", next, "wait_for_correct_count", wait)));
    }

    // ------------------------------------------------------------------ medals

    /** Medal items of a user, worked out from the stored math results and wrong questions. */
    private List<JsonObject> medalItems(JsonObject u) {
        long uid = longOf(u, "user_id");
        int done = 0;
        int full = 0;
        long firstDone = 0;
        TreeSet<Long> weeks = new TreeSet<>();
        for (JsonObject h : mathHomework(u)) {
            JsonObject res = resultOrNull(uid, str(h, "homework_id"));
            if (res != null && intOf(res, "status") >= 5) {
                done++;
                long t = longOf(res, "submit_time");
                firstDone = firstDone == 0 ? t : Math.min(firstDone, t);
                weeks.add(t / (7 * DAY));
                if (score(res) >= 100) {
                    full++;
                }
            }
        }
        int corrected = wrongCounts(u)[1];
        int streak = 0;
        for (long w = weeks.isEmpty() ? 0 : weeks.last(); weeks.contains(w); w--) {
            streak++;
        }
        JsonArray read = mathOf(uid).getAsJsonArray("medals_read");
        List<JsonObject> out = new ArrayList<>();
        int order = 0;
        for (Object[] m : MEDALS) {
            long id = (Long) m[0];
            int need = (Integer) m[4];
            boolean continued = (Integer) m[1] == 1;
            int have = continued ? streak : id == 4 ? done : id == 5 ? full : corrected;
            boolean active = have >= need;
            boolean isRead = false;
            for (JsonElement e : read) {
                isRead |= e.getAsLong() == id;
            }
            int students = 0;
            out.add(obj("id", id, "name", m[2], "desc", m[3], "type", m[1], "parent_id", m[1], "achieve_count", Math.min(have, need),
                    "level", 1, "disp_order", order++, "pic_active", "/static/medal-" + id + ".png",
                    "pic_inactive", "/static/medal-" + id + "-gray.png", "active", active,
                    "progress", continued ? have : Math.min(100, have * 100 / need), "is_read", isRead ? 1 : 0,
                    "achieve_time", active ? firstDone / 1000 : 0, "student_count", students));
        }
        return out;
    }

    private JsonObject medalUser(Req r) {
        JsonObject u = me(r);
        long sid = r.pLong("student_id", 0);
        if (sid != 0 && st.userById(sid) != null) {
            return st.userById(sid);
        }
        return u;
    }

    Resp medals(Req r) {
        JsonObject u = medalUser(r);
        if (u == null) {
            return overdue();
        }
        LinkedHashMap<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject m : medalItems(u)) {
            m.addProperty("pic_active", r.origin() + str(m, "pic_active"));
            m.addProperty("pic_inactive", r.origin() + str(m, "pic_inactive"));
            groups.computeIfAbsent(str(m, "parent_id"), k -> new JsonArray()).add(m);
        }
        JsonArray list = new JsonArray();
        for (JsonArray g : groups.values()) {
            list.add(g);
        }
        return Resp.json(okData(obj("medal_list", list)));
    }

    private JsonArray unread(JsonObject u, String parent) {
        JsonArray out = new JsonArray();
        for (JsonObject m : medalItems(u)) {
            if (m.get("active").getAsBoolean() && intOf(m, "is_read") == 0
                    && (parent == null || parent.isEmpty() || parent.equals(str(m, "parent_id")))) {
                out.add(m);
            }
        }
        return out;
    }

    Resp unreadMedals(Req r) {
        JsonObject u = medalUser(r);
        if (u == null) {
            return overdue();
        }
        JsonArray list = unread(u, r.p("medal_parent_id"));
        for (JsonElement e : list) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("pic_active", r.origin() + str(m, "pic_active"));
            m.addProperty("pic_inactive", r.origin() + str(m, "pic_inactive"));
        }
        return Resp.json(okData(obj("medal_list", list)));
    }

    Resp markMedalRead(Req r) {
        JsonObject u = medalUser(r);
        if (u == null) {
            return overdue();
        }
        String one = r.p("medal_id");
        synchronized (st) {
            JsonArray read = mathOf(longOf(u, "user_id")).getAsJsonArray("medals_read");
            for (JsonObject m : medalItems(u)) {
                long id = longOf(m, "id");
                if ((one.isEmpty() || one.equals(String.valueOf(id))) && m.get("active").getAsBoolean() && intOf(m, "is_read") == 0) {
                    read.add(id);
                }
            }
        }
        return Resp.json(okData(new JsonObject()));
    }

    // ------------------------------------------------------------------ mastery

    /** One node per math homework (a "chapter"): mastery = share of its questions answered right (0..1). */
    private List<JsonObject> masteryNodes(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        int order = 0;
        for (JsonObject h : mathHomework(u)) {
            JsonObject res = resultOrNull(longOf(u, "user_id"), str(h, "homework_id"));
            int n = questionCount(h);
            boolean graded = res != null && intOf(res, "status") >= 5;
            float value = !graded || n == 0 ? 0 : (float) correctCount(h, res) / n;
            out.add(obj("id", str(h, "homework_id"), "title", str(h, "title"), "level", 1, "order", order++,
                    "parent_id", "", "child_count", 1, "weight", 1.0, "new", value, "old", 0, "diff", Math.round(value * 100),
                    "old_date", null, "force", graded ? correctCount(h, res) : 0, "total_force", n, "children", keypoints(h, res)));
        }
        return out;
    }

    /** A chapter's one section (the paper) with a key point per question, answered right or not. */
    private JsonArray keypoints(JsonObject h, JsonObject res) {
        JsonArray kps = new JsonArray();
        JsonArray qs = h.has("questions") ? h.getAsJsonArray("questions") : new JsonArray();
        JsonObject answers = res != null && intOf(res, "status") >= 5 && res.has("answers") ? res.getAsJsonObject("answers") : new JsonObject();
        for (int i = 0; i < qs.size(); i++) {
            JsonObject q = qs.get(i).getAsJsonObject();
            int right = str(q, "answer").equals(str(answers, str(q, "qid"))) ? 1 : 0;
            kps.add(obj("id", str(h, "homework_id") + "-" + str(q, "qid"), "title", str(q, "stem"), "level", 3, "order", i,
                    "parent_id", str(h, "homework_id") + "-s", "child_count", 0, "weight", 1.0, "new", (float) right, "old", 0,
                    "diff", right * 100, "old_date", null, "force", right, "total_force", 1, "children", new JsonArray()));
        }
        return Resp.arr(obj("id", str(h, "homework_id") + "-s", "title", str(h, "title"), "level", 2, "order", 0,
                "parent_id", str(h, "homework_id"), "child_count", kps.size(), "weight", 1.0, "new", 0, "old", 0, "diff", 0,
                "old_date", null, "force", 0, "total_force", kps.size(), "children", kps));
    }

    Resp masteryStudent(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        JsonObject clazz = st.classById(longOf(u, "clazz_id"));
        JsonObject teacher = mathTeacher(u);
        JsonObject m = mathOf(longOf(u, "user_id"));
        JsonArray detail = new JsonArray();
        for (JsonObject n : masteryNodes(u)) {
            n.remove("children");
            n.remove("force");
            n.remove("total_force");
            detail.add(n);
        }
        long book = longOf(m, "teach_book_id");
        JsonObject info = obj("user", obj("id", longOf(u, "user_id"), "username", str(u, "real_name"), "role", 1, "avatar", str(u, "avatar_url")),
                "teacher", teacher == null ? null : obj("id", longOf(teacher, "teacher_id"), "username", str(teacher, "teacher_name"),
                        "school", "", "teach_book", book == 0 ? null : obj("id", book, "name", teachBookName(book), "status", 1)),
                "group", clazz == null ? null : obj("full_name", str(clazz, "clazz_name"), "year", semester(), "id", longOf(clazz, "clazz_id"),
                        "create_time", "", "grade", intOf(clazz, "clazz_level")));
        return Resp.json(okData(obj("info", info, "mastery_type", r.p("mastery_type", str(m, "mastery_type")),
                "mastery", obj("all", mastery(u), "detail", detail), "can_compare", 0,
                "timeline", new JsonArray(), "compares", new JsonArray())));
    }

    Resp masteryTree(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        JsonArray tree = new JsonArray();
        for (JsonObject n : masteryNodes(u)) {
            tree.add(n);
        }
        return Resp.json(okData(obj("mastery_tree", tree, "mastery_root", (float) mastery(u),
                "mastery_type", r.p("mastery_type", str(mathOf(longOf(u, "user_id")), "mastery_type")))));
    }

    Resp userKeypoint(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        JsonArray list = new JsonArray();
        for (JsonObject n : masteryNodes(u)) {
            if (r.p("keypoint_id").isEmpty() || r.p("keypoint_id").equals(str(n, "id"))) {
                list.add(n);
            }
        }
        return Resp.json(okData(list));
    }

    /**
     * GetRecommendQuestionResultBean (StateIRTPushQuestion): the next question of the mastery node latent_id (a
     * paper, its section or one question's key point, as in masteryNodes): that key point's question, else the
     * paper's first question not yet answered right (else its first); rule_mastery is the node's mastery.
     */
    Resp recommendQuestion(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        String latent = r.p("latent_id");
        for (JsonObject h : mathHomework(u)) {
            String hid = str(h, "homework_id");
            if (!latent.equals(hid) && !latent.startsWith(hid + "-")) {
                continue;
            }
            JsonObject res = resultOrNull(longOf(u, "user_id"), hid);
            JsonObject answers = res != null && intOf(res, "status") >= 5 && res.has("answers") ? res.getAsJsonObject("answers") : new JsonObject();
            JsonObject pick = null;
            int right = 0;
            int n = 0;
            for (JsonElement qe : h.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                boolean ok = str(q, "answer").equals(str(answers, str(q, "qid")));
                if (latent.equals(hid + "-" + str(q, "qid"))) {
                    return Resp.json(okData(obj("paper_id", hid, "next_question", str(q, "qid"), "rule_mastery", ok ? 1 : 0,
                            "current_irt_mastery", ok ? 1 : 0, "finished", 0, "summary", "")));
                }
                n++;
                right += ok ? 1 : 0;
                if (pick == null && !ok) {
                    pick = q;
                }
            }
            if (n == 0 || !(latent.equals(hid) || latent.equals(hid + "-s"))) {
                continue;
            }
            if (pick == null) {
                pick = h.getAsJsonArray("questions").get(0).getAsJsonObject();
            }
            float value = (float) right / n;
            return Resp.json(okData(obj("paper_id", hid, "next_question", str(pick, "qid"), "rule_mastery", value,
                    "current_irt_mastery", value, "finished", 0, "summary", "")));
        }
        return Resp.json(Resp.err(404, "该知识点暂无题目"));
    }

    /** /paper-irt?paper_id=&question_id=&mastery= (ConstDef.paperIrtUrl): the recommended question of the paper. */
    Resp irtPage(Req r) {
        JsonObject h = me(r) == null ? null : st.homeworkById(r.p("paper_id"));
        if (h != null) {
            for (JsonElement qe : h.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                if (str(q, "qid").equals(r.p("question_id"))) {
                    StringBuilder b = new StringBuilder("<p id=\"mastery\">掌握度 ")
                            .append(Math.round(Float.parseFloat(r.p("mastery", "0")) * 100)).append("%</p><p>")
                            .append(str(q, "stem").replace("<", "&lt;")).append("</p>");
                    for (JsonElement o : q.getAsJsonArray("options")) {
                        b.append("<label><input type=\"radio\" name=\"a\">").append(o.getAsString().replace("<", "&lt;")).append("</label> ");
                    }
                    return Pages.page("知识点练习", b.toString());
                }
            }
        }
        return Pages.page("题目不存在", "<p>没有这道题。</p>");
    }

    // ------------------------------------------------------------------ holiday work

    /** The seeded holiday suit when it has this id and is the user's class's, else null. */
    private JsonObject holidaySuit(JsonObject u, String id) {
        JsonObject suit = st.state().getAsJsonObject("holiday");
        return suit != null && str(suit, "suit_paper_id").equals(id) && longOf(suit, "clazz_id") == longOf(u, "clazz_id")
                ? suit : null;
    }

    /**
     * GetSummerPapersBean: the seeded holiday suit ("holiday": suit_paper_id, title, clazz_id, paper_ids) whose
     * papers are MATH homework of the class, listed as type 4 (holiday) papers and split by the user's results.
     */
    Resp holidayPapers(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        JsonObject suit = holidaySuit(u, r.p("suit_paper_id"));
        if (suit == null) {
            return Resp.json(Resp.err(404, "假期练习不存在"));
        }
        long uid = longOf(u, "user_id");
        JsonArray finish = new JsonArray();
        JsonArray unfinish = new JsonArray();
        int order = 0;
        for (JsonElement id : suit.getAsJsonArray("paper_ids")) {
            JsonObject h = st.homeworkById(id.getAsString());
            JsonObject res = resultOrNull(uid, id.getAsString());
            JsonObject p = paperJson(h, res);
            p.addProperty("type", 4);
            p.addProperty("user_id", String.valueOf(uid));
            p.addProperty("suit_order", ++order);
            p.addProperty("finish_count", submitted(h).size());
            (mathStatus(res) == GRADED ? finish : unfinish).add(p);
        }
        JsonObject clazz = st.classById(longOf(u, "clazz_id"));
        return Resp.json(okData(obj("info", obj("user_id", String.valueOf(uid), "paper_id", str(suit, "suit_paper_id"),
                        "type", 4, "is_show_summer_rank", 0, "parent_id", "", "student_rank", 0, "light_number", finish.size(),
                        "title", str(suit, "title")),
                "finish", finish, "unfinish", unfinish,
                "group", obj("full_name", str(clazz, "clazz_name"), "name", str(clazz, "clazz_name"),
                        "grade", intOf(clazz, "clazz_level"), "id", longOf(clazz, "clazz_id")))));
    }

    // ------------------------------------------------------------------ mock exams

    /** The seeded mock exams ("mock_exams") open to the user's class; each keeps its applicants in "applied". */
    private List<JsonObject> mockExamsOf(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray all = st.state().getAsJsonArray("mock_exams");
        if (all != null) {
            for (JsonElement e : all) {
                if (longOf(e.getAsJsonObject(), "clazz_id") == longOf(u, "clazz_id")) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** GetMockExamPaperBean.MockExamBean / GetMockExamPaperDetailBean.DataBean: status -1 before the start, 0 during, 1 after. */
    private JsonObject mockExam(JsonObject e, long uid) {
        long begin = System.currentTimeMillis() / DAY * DAY + longOf(e, "begin_days") * DAY + 9 * 3600_000L;
        long left = begin - System.currentTimeMillis();
        long end = begin + longOf(e, "duration") * 60_000L;
        int status = left > 0 ? -1 : System.currentTimeMillis() < end ? 0 : 1;
        if (!e.has("applied")) {
            e.add("applied", new JsonArray());
        }
        JsonArray applied = e.getAsJsonArray("applied");
        String id = str(e, "paper_id");
        long secs = Math.max(0, left / 1000);
        return obj("paper_id", id, "exam_status", status, "can_join", 1,
                "apply_msg", obj("is_apply", applied.contains(new JsonPrimitive(uid)) ? 1 : 0, "count", applied.size()),
                "regions", Resp.arr(obj("id", 110000, "type", 1, "title", str(e, "region"))),
                "paper_details", obj("paper_id", id, "title", str(e, "title"), "level", 1, "solution_count", intOf(e, "solution_count"),
                        "begin_time", fmt(begin), "introduce", str(e, "introduce"), "author", str(e, "author"),
                        "duration", intOf(e, "duration"), "teach_book_id", 1),
                "remaining_time", obj("day", secs / 86400, "hours", secs % 86400 / 3600, "min", secs % 3600 / 60, "second", secs % 60));
    }

    Resp mockExams(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        JsonArray my = new JsonArray();
        synchronized (st) {
            for (JsonObject e : mockExamsOf(u)) {
                my.add(mockExam(e, longOf(u, "user_id")));
            }
        }
        return Resp.json(okData(obj("my", my, "others", new JsonArray(), "banner", obj("show_banner", 0))));
    }

    Resp mockExamDetail(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        String id = r.path.substring(r.path.lastIndexOf('/') + 1);
        synchronized (st) {
            for (JsonObject e : mockExamsOf(u)) {
                if (id.equals(str(e, "paper_id"))) {
                    JsonObject d = mockExam(e, longOf(u, "user_id"));
                    JsonObject school = st.schoolById(longOf(st.classById(longOf(u, "clazz_id")), "school_id"));
                    d.add("schools", Resp.arr(obj("id", longOf(school, "school_id"), "title", str(school, "school_name"),
                            "count", e.getAsJsonArray("applied").size())));
                    d.add("groups", new JsonArray());
                    return Resp.json(okData(d));
                }
            }
        }
        return Resp.json(Resp.err(404, "模拟考不存在"));
    }

    Resp mockExamApply(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        synchronized (st) {
            for (JsonObject e : mockExamsOf(u)) {
                if (str(e, "paper_id").equals(r.p("template_id"))) {
                    JsonPrimitive uid = new JsonPrimitive(longOf(u, "user_id"));
                    if (!e.getAsJsonArray("applied").contains(uid)) {
                        e.getAsJsonArray("applied").add(uid);
                    }
                    Log.i("mock exam " + str(e, "paper_id") + ": " + longOf(u, "user_id") + " applied");
                    return Resp.json(Resp.ok());
                }
            }
        }
        return Resp.json(Resp.err(404, "模拟考不存在"));
    }

    // ------------------------------------------------------------------ teach book and plan

    Resp teachBooks(Req r) {
        JsonArray list = new JsonArray();
        for (String[] b : TEACH_BOOKS) {
            list.add(obj("id", Long.parseLong(b[0]), "name", b[1]));
        }
        return Resp.json(okData(obj("teach_book", list)));
    }

    Resp bindTeachBook(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        String id = r.p("teach_book_id");
        if (teachBookName(Store.longOf(obj("v", id), "v")).isEmpty()) {
            return Resp.json(Resp.err(404, "没有这本教材"));
        }
        synchronized (st) {
            mathOf(longOf(u, "user_id")).addProperty("teach_book_id", Long.parseLong(id));
        }
        return Resp.json(okData(new JsonObject()));
    }

    Resp planSetting(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        JsonObject m = mathOf(longOf(u, "user_id"));
        return Resp.json(okData(obj("push_type", intOf(m, "push_type"), "push_time", m.get("push_time").getAsFloat())));
    }

    Resp updatePlanSetting(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        synchronized (st) {
            JsonObject m = mathOf(longOf(u, "user_id"));
            m.addProperty("push_type", r.pLong("push_type", intOf(m, "push_type")));
            try {
                m.addProperty("push_time", Float.parseFloat(r.p("push_time")));
            } catch (NumberFormatException ignored) {
                // keep the stored time
            }
        }
        return Resp.json(okData(new JsonObject()));
    }

    Resp planStatus(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        JsonObject m = mathOf(longOf(u, "user_id"));
        int using = 0;
        for (JsonElement e : st.studentsOfClass(longOf(u, "clazz_id"))) {
            if (intOf(mathOf(longOf(e.getAsJsonObject(), "user_id")), "wrong_question_status") == 1) {
                using++;
            }
        }
        return Resp.json(okData(obj("wrong_question_status", intOf(m, "wrong_question_status"), "mastery_type", str(m, "mastery_type"),
                "support_mastery_types", Resp.arr(obj("mastery_type", "chapter", "title", "同步章节")),
                "weak_keypoint_status", intOf(m, "weak_keypoint_status"),
                "weak_keypoint_student_count", using, "wrong_question_student_count", using)));
    }

    Resp updatePlanStatus(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return overdue();
        }
        synchronized (st) {
            JsonObject m = mathOf(longOf(u, "user_id"));
            m.addProperty("wrong_question_status", r.pLong("wrong_question_status", intOf(m, "wrong_question_status")));
            m.addProperty("weak_keypoint_status", r.pLong("weak_keypoint_status", intOf(m, "weak_keypoint_status")));
            if (!r.p("mastery_type").isEmpty()) {
                m.addProperty("mastery_type", r.p("mastery_type"));
            }
        }
        return Resp.json(okData(new JsonObject()));
    }
}
