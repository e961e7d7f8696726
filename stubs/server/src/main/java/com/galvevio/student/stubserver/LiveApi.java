// Stand-in for the app's back end: the live-class HTTP calls (com.sybelio.library.liveroom): playback extend
// info and m3u8 (glx.config.CourseHttpConfig), chat pages named by the extend info, the audio upload
// ({logical_short_base_url}/upload/file, part "common_file", header message-token), live log tags and the
// course-ware list (http.HttpApi). The app builds these on DNS_CONFIG.LOGIN_DOMAIN, which ends in "/app", so
// every path is answered with and without the "app/" prefix. Course data is stored under "live_courses"
// (seeded here when missing); /h5/live?live_id= is a page that hands the course login JSON
// (support.LoginCourseDataLoader / entity.LoginCourseData.fromJSON) to the app's openLiveStream bridge call,
// and GET /live/course/login?live_id= returns the same JSON, whose socket_ip/socket_port name the live-class
// socket stand-in (LiveSocket). live-1001 is a playback lesson, live-1002 a lesson being given live.
package com.galvevio.student.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;

import static com.galvevio.student.stubserver.Resp.obj;
import static com.galvevio.student.stubserver.Store.intOf;
import static com.galvevio.student.stubserver.Store.longOf;
import static com.galvevio.student.stubserver.Store.str;

final class LiveApi {

    private final Store st;
    private final AppApi app;
    private final LiveSocket live;

    LiveApi(Store st, LiveSocket live) {
        this.st = st;
        this.app = new AppApi(st);
        this.live = live;
        live.courses = this::course;
    }

    void register(Router rt) {
        for (String p : new String[]{"", "app/"}) {
            rt.on(p + "live/playback/extend_info", this::extendInfo);
            rt.on(p + "live/playback/m3u8", this::m3u8);
            rt.on(p + "live/playback/chat", this::chat);
            rt.on(p + "live/log/tag", this::logTag);
            rt.on(p + "live/courseware/list", this::coursewareList);
            rt.on(p + "live/course/login", this::courseLogin);
            rt.on(p + "upload/file", this::uploadFile);
        }
        rt.on("h5/live", this::livePage);
        rt.on("dns", this::dns);
        rt.on("__stub/live", this::roomState);
        rt.on("__stub/live/chat", this::teacherChat);
    }

    /** The stored courses (seeded with one math playback lesson for class 3001). */
    private JsonArray courses() {
        synchronized (st) {
            JsonArray a = st.state().getAsJsonArray("live_courses");
            if (a == null) {
                a = new JsonArray();
                long now = System.currentTimeMillis();
                JsonArray chat = new JsonArray();
                chat.add(obj("user_id", "10002", "nickname", "刘老师", "avatar_url", "", "content", "同学们好，今天学习有理数的加法。",
                        "room_index", 0, "user_type", 1, "offset_time", 5));
                chat.add(obj("user_id", "20002", "nickname", "王芳", "avatar_url", "", "content", "老师好！",
                        "room_index", 1, "user_type", 2, "offset_time", 12));
                a.add(obj("live_id", "live-1001", "course_id", 9001, "clazz_id", 3001, "teacher_id", 10002,
                        "class_name", "七年级(1)班", "lesson_name", "有理数的加法（回放）", "subject", 2, "class_type", 1,
                        "play_mode", 2, "duration", 600, "start_time", now - 2 * 24 * 3600 * 1000L,
                        "lines", Resp.arr(obj("cdn", "stub", "name", "本地线路")), "chat", chat,
                        "courseware", new JsonArray()));
                // the live lesson's two vote questions so far, answered by 王芳 (both right) and 张伟 (one right)
                JsonArray votes = new JsonArray();
                votes.add(obj("question_id", "live-1002-v1", "user_id", "20002", "options", "B", "is_right", true, "time", now - 400 * 1000L));
                votes.add(obj("question_id", "live-1002-v1", "user_id", "20003", "options", "B", "is_right", true, "time", now - 390 * 1000L));
                votes.add(obj("question_id", "live-1002-v2", "user_id", "20002", "options", "C", "is_right", true, "time", now - 200 * 1000L));
                votes.add(obj("question_id", "live-1002-v2", "user_id", "20003", "options", "A", "is_right", false, "time", now - 195 * 1000L));
                a.add(obj("live_id", "live-1002", "course_id", 9002, "clazz_id", 3001, "teacher_id", 10002,
                        "class_name", "七年级(1)班", "lesson_name", "有理数的乘法（直播）", "subject", 2, "class_type", 1,
                        "play_mode", 1, "duration", 30 * 24 * 3600, "start_time", now - 600 * 1000L,
                        "notice", "请准备好草稿纸。", "lines", Resp.arr(obj("cdn", "stub", "name", "本地线路")),
                        "chat", new JsonArray(), "courseware", new JsonArray(), "votes", votes));
                st.state().add("live_courses", a);
            }
            return a;
        }
    }

    private JsonObject course(String liveId) {
        synchronized (st) {
            for (JsonElement e : courses()) {
                if (liveId.equals(str(e.getAsJsonObject(), "live_id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonArray liveList(String name) {
        synchronized (st) {
            JsonArray a = st.state().getAsJsonArray(name);
            if (a == null) {
                a = new JsonArray();
                st.state().add(name, a);
            }
            return a;
        }
    }

    /** Tokens handed out with the course login JSON: live id + user -> token. */
    private String tokenFor(String liveId, long uid) {
        synchronized (st) {
            JsonObject t = st.state().getAsJsonObject("live_tokens");
            if (t == null) {
                t = new JsonObject();
                st.state().add("live_tokens", t);
            }
            String k = liveId + ":" + uid;
            if (!t.has(k)) {
                t.addProperty(k, Long.toHexString(st.nextId() * 2654435761L));
            }
            return t.get(k).getAsString();
        }
    }

    private boolean tokenOk(Req r, String liveId) {
        String uid = r.p("uid", r.p("user_id"));
        return !uid.isEmpty() && uid.chars().allMatch(Character::isDigit)
                && tokenFor(liveId, Long.parseLong(uid)).equals(r.p("token"));
    }

    Resp extendInfo(Req r) {
        String liveId = r.p("live_id");
        JsonObject c = course(liveId);
        if (c == null) {
            return Resp.json(obj("success", false, "code", 404, "message", "没有这节课"));
        }
        if (!tokenOk(r, liveId)) {
            return Resp.json(obj("success", false, "code", 401, "message", "课程凭证无效"));
        }
        JsonArray chatPaths = new JsonArray();
        int pages = Math.max(1, (c.getAsJsonArray("chat").size() + 49) / 50);
        for (int i = 0; i < pages; i++) {
            chatPaths.add((r.path.startsWith("app/") ? "/app" : "") + "/live/playback/chat?live_id=" + liveId + "&page=" + i);
        }
        JsonObject data = obj("class_info", obj("class_type", intOf(c, "class_type"), "class_name", str(c, "class_name"),
                        "lesson_name", str(c, "lesson_name"), "duration", intOf(c, "duration")),
                "chat-info", obj("host", r.origin(), "path", chatPaths));
        return Resp.json(obj("success", true, "code", 0, "cdn_info", c.getAsJsonArray("lines").deepCopy(),
                "subject", intOf(c, "subject"), "data", data));
    }

    Resp chat(Req r) {
        JsonObject c = course(r.p("live_id"));
        JsonArray out = new JsonArray();
        if (c != null) {
            JsonArray all = c.getAsJsonArray("chat");
            int page = (int) r.pLong("page", 0);
            for (int i = page * 50; i < Math.min(all.size(), page * 50 + 50); i++) {
                JsonObject m = all.get(i).getAsJsonObject().deepCopy();
                m.addProperty("live_id", str(c, "live_id"));
                out.add(m);
            }
        }
        return Resp.json(out);
    }

    /** A VOD playlist of the lesson's length, ten-second segments served from /media/. */
    Resp m3u8(Req r) {
        String liveId = r.p("live_id");
        JsonObject c = course(liveId);
        if (c == null || !tokenOk(r, liveId)) {
            return Resp.text(404, "no such playback");
        }
        if (r.pLong("expire_time", Long.MAX_VALUE) * 1000 < System.currentTimeMillis()) {
            return Resp.text(403, "expired");
        }
        int duration = Math.max(10, intOf(c, "duration"));
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int t = 0; t < duration; t += 10) {
            b.append("#EXTINF:").append(Math.min(10, duration - t)).append(".0,\n")
                    .append(r.origin()).append("/media/").append(liveId).append("-").append(t / 10).append(".ts\n");
        }
        b.append("#EXT-X-ENDLIST\n");
        return new Resp(200, "application/vnd.apple.mpegurl", b.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    Resp logTag(Req r) {
        synchronized (st) {
            liveList("live_logs").add(obj("body", r.json == null ? new String(r.body, java.nio.charset.StandardCharsets.UTF_8) : r.json,
                    "time", System.currentTimeMillis()));
        }
        return Resp.json(Resp.ok());
    }

    Resp coursewareList(Req r) {
        JsonObject u = st.userById(r.pLong("user_id", 0));
        if (u == null) {
            u = app.me(r);
        }
        JsonArray list = new JsonArray();
        if (u != null) {
            synchronized (st) {
                for (JsonElement e : courses()) {
                    JsonObject c = e.getAsJsonObject();
                    if (longOf(c, "clazz_id") != longOf(u, "clazz_id")) {
                        continue;
                    }
                    long start = longOf(c, "start_time");
                    list.add(obj("courseId", longOf(c, "course_id"), "lessonSegment", Resp.arr(obj("liveId", str(c, "live_id"),
                            "startTime", start, "endTime", start + intOf(c, "duration") * 1000L,
                            "coursewareList", c.getAsJsonArray("courseware").deepCopy(), "contentLibraryZipList", new JsonArray()))));
                }
            }
        }
        return Resp.json(obj("success", true, "data", obj("venus_resource_md5", "", "venus_resource_url", "", "courseList", list)));
    }

    /** The course login JSON for one user (the shape LoginCourseData.fromJSON reads). */
    private JsonObject loginJson(JsonObject c, JsonObject u, Req r) {
        long uid = longOf(u, "user_id");
        return obj("live_id", str(c, "live_id"), "uid", String.valueOf(uid), "nickname", str(u, "real_name"),
                "avatar_url", str(u, "avatar_url").isEmpty() ? r.origin() + "/static/avatar-" + uid + ".png" : str(u, "avatar_url"),
                "group_id", str(u, "clazz_id"), "user_type", 2, "room_index", 1, "app_id", "stub",
                "timestamp", System.currentTimeMillis() / 1000, "course_type", 1, "class_name", str(c, "class_name"),
                "lesson_name", str(c, "lesson_name"), "token", tokenFor(str(c, "live_id"), uid), "from", "stub",
                "student_class", str(u, "clazz_id"), "play_mode", intOf(c, "play_mode"), "left_time", 0, "speed_limit", 0,
                "sign", "", "socket_ip", "127.0.0.1", "socket_port", live.port());
    }

    /** The route the home offers while a lesson of the user's class is live: route liveroom with the login JSON. */
    String liveLink(Req r) {
        JsonObject u = app.me(r);
        if (u == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        synchronized (st) {
            for (JsonElement e : courses()) {
                JsonObject c = e.getAsJsonObject();
                long start = longOf(c, "start_time");
                if (intOf(c, "play_mode") == 1 && longOf(c, "clazz_id") == longOf(u, "clazz_id") && start <= now
                        && now < start + intOf(c, "duration") * 1000L) {
                    return "a17middlestudent://app/liveroom?JSON_DATA=" + java.net.URLEncoder.encode(
                            Resp.GSON.toJson(loginJson(c, u, r)), java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20");
                }
            }
        }
        return null;
    }

    Resp courseLogin(Req r) {
        JsonObject c = course(r.p("live_id"));
        JsonObject u = app.me(r);
        if (c == null || u == null) {
            return Resp.json(Resp.err(404, "没有这节课"));
        }
        return Resp.json(Resp.okData(loginJson(c, u, r)));
    }

    Resp livePage(Req r) {
        JsonObject c = course(r.p("live_id", "live-1001"));
        JsonObject u = app.me(r);
        if (c == null || u == null) {
            return Pages.page("直播课", "<p>没有这节课。</p>");
        }
        String json = Resp.GSON.toJson(loginJson(c, u, r));
        return Pages.page(str(c, "lesson_name"), "<p>" + str(c, "class_name") + "</p>"
                + "<button id=\"open\" onclick=\"openLive()\">进入课堂</button>"
                + "<script>var DATA=" + Resp.GSON.toJson(json) + ";function openLive(){var b=window.external;"
                + "try{if(b&&typeof b.openLiveStream==='function'){b.openLiveStream(DATA);}}catch(e){}}</script>");
    }

    /** The live room's HTTP DNS (loading.DnsLoading): the socket host. */
    Resp dns(Req r) {
        return Resp.json(obj("addressList", Resp.arr(new com.google.gson.JsonPrimitive("127.0.0.1")), "ip", "127.0.0.1"));
    }

    /** GET /__stub/live?live_id=: the room's members, chat and vote answers. */
    Resp roomState(Req r) {
        JsonObject c = course(r.p("live_id", "live-1002"));
        if (c == null) {
            return Resp.json(Resp.err(404, "没有这节课"));
        }
        synchronized (st) {
            return Resp.json(obj("live_id", str(c, "live_id"), "members", live.memberList(str(c, "live_id")),
                    "chat", c.has("live_chat") ? c.get("live_chat").deepCopy() : new JsonArray(),
                    "votes", c.has("votes") ? c.get("votes").deepCopy() : new JsonArray()));
        }
    }

    /** POST /__stub/live/chat (JSON {live_id, content}): the course's teacher says something in the room. */
    Resp teacherChat(Req r) throws Exception {
        JsonObject body = r.json == null ? new JsonObject() : r.json.getAsJsonObject();
        JsonObject c = course(str(body, "live_id"));
        if (c == null || str(body, "content").isEmpty()) {
            return Resp.json(Resp.err(404, "没有这节课"));
        }
        JsonObject teacher = st.teacherById(longOf(c, "teacher_id"));
        return Resp.json(Resp.okData(live.teacherChat(str(c, "live_id"), str(c, "teacher_id"),
                teacher == null ? "老师" : str(teacher, "teacher_name"), str(body, "content"))));
    }

    Resp uploadFile(Req r) throws Exception {
        if (r.files.isEmpty()) {
            return Resp.json(obj("code", 1, "msg", "没有收到文件"));
        }
        Req.Part p = r.files.get(0);
        String ext = p.fileName.contains(".") ? p.fileName.substring(p.fileName.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "") : ".bin";
        String name = "live-" + st.nextId() + ext;
        Files.write(AppApi.uploadDir().resolve(name), p.data);
        String uri = r.origin() + "/files/" + name;
        synchronized (st) {
            liveList("live_uploads").add(obj("uri", uri, "field", p.field, "size", p.data.length,
                    "message_token", r.header("message-token"), "time", System.currentTimeMillis()));
        }
        return Resp.json(obj("code", 0, "msg", "", "data", obj("uri", uri, "url", uri)));
    }
}
