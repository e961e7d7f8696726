// Stand-in for the app's back end: the stored state (accounts, sessions, phone codes, classes, homework,
// answers, wrong questions, messages, uploads). Seeded from stub-seed.json; optionally kept in a file.
package com.galvevio.student.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.UUID;

/** All access is synchronized on the store. */
public final class Store {
    private static final long DAY = 24L * 3600 * 1000;

    private final JsonObject s;
    private final Path file;
    private final SecureRandom random = new SecureRandom();
    /** The user of the last login, for calls that reach the server without a session (other hosts). */
    private long lastUser;

    private Store(JsonObject s, Path file) {
        this.s = s;
        this.file = file;
        for (String k : new String[]{"results", "wrong", "sessions", "checkin", "removed_red"}) {
            if (!s.has(k)) {
                s.add(k, new JsonObject());
            }
        }
        for (String k : new String[]{"sms", "uploads", "feedback", "messages", "users", "classes", "teachers",
                "homework", "schools", "regions", "grades", "banners", "feedback_types"}) {
            if (!s.has(k)) {
                s.add(k, new JsonArray());
            }
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : s.getAsJsonArray("homework")) {
            JsonObject h = e.getAsJsonObject();
            if (!h.has("create_time")) {
                h.addProperty("create_time", now - longOf(h, "create_days_ago") * DAY);
            }
            if (!h.has("deadline")) {
                h.addProperty("deadline", now + Math.max(1, longOf(h, "deadline_days")) * DAY);
            }
        }
        for (JsonElement e : s.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.has("ct")) {
                m.addProperty("ct", now - longOf(m, "ct_days_ago") * DAY);
            }
        }
        if (s.has("last_user")) {
            lastUser = s.get("last_user").getAsLong();
        }
    }

    static Store load(Path file) throws IOException {
        JsonObject state;
        if (file != null && Files.exists(file)) {
            state = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        } else {
            try (InputStream in = Store.class.getResourceAsStream("/stub-seed.json")) {
                if (in == null) {
                    throw new IOException("stub-seed.json missing from the class path");
                }
                state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        return new Store(state, file);
    }

    /** Writes the state file, if there is one. */
    public synchronized void save() {
        if (file == null) {
            return;
        }
        try {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            Files.write(file, Resp.GSON.toJson(s).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.i("cannot save state: " + e);
        }
    }

    /** The whole state (a live object: lock the store while using it). */
    public JsonObject state() {
        return s;
    }

    JsonArray arr(String key) {
        return s.getAsJsonArray(key);
    }

    JsonObject map(String key) {
        return s.getAsJsonObject(key);
    }

    synchronized long nextId() {
        long id = s.has("next_id") ? s.get("next_id").getAsLong() : 50000;
        s.addProperty("next_id", id + 1);
        return id;
    }

    // ---- users and sessions ----

    synchronized JsonObject userById(long id) {
        return find("users", "user_id", String.valueOf(id));
    }

    /** By account, user id or bound phone. */
    synchronized JsonObject userByCode(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        JsonObject u = find("users", "account", code);
        if (u == null) {
            u = find("users", "user_id", code);
        }
        if (u == null) {
            u = find("users", "user_mobile", code);
        }
        return u;
    }

    synchronized JsonArray usersByMobile(String mobile) {
        JsonArray out = new JsonArray();
        if (mobile == null || mobile.isEmpty()) {
            return out;
        }
        for (JsonElement e : arr("users")) {
            if (mobile.equals(str(e.getAsJsonObject(), "user_mobile"))) {
                out.add(e);
            }
        }
        return out;
    }

    synchronized String newSession(long userId) {
        String key = UUID.randomUUID().toString().replace("-", "");
        map("sessions").addProperty(key, userId);
        lastUser = userId;
        s.addProperty("last_user", userId);
        return key;
    }

    synchronized void endSessions(long userId) {
        JsonObject sessions = map("sessions");
        for (String k : sessions.keySet().toArray(new String[0])) {
            if (sessions.get(k).getAsLong() == userId) {
                sessions.remove(k);
            }
        }
    }

    synchronized JsonObject userBySession(String key) {
        if (key == null || key.isEmpty() || !map("sessions").has(key)) {
            return null;
        }
        return userById(map("sessions").get(key).getAsLong());
    }

    synchronized JsonObject lastUser() {
        return lastUser == 0 ? null : userById(lastUser);
    }

    synchronized JsonObject newUser() {
        JsonObject u = new JsonObject();
        long id = nextId();
        u.addProperty("user_id", id);
        u.addProperty("account", String.valueOf(id));
        u.addProperty("password", "");
        u.addProperty("real_name", "");
        u.addProperty("user_mobile", "");
        u.addProperty("gender", "");
        u.addProperty("clazz_id", 0);
        u.addProperty("school_id", 0);
        u.addProperty("scan_number", "");
        u.addProperty("integral", 0);
        u.addProperty("user_birthday", "");
        u.addProperty("avatar_url", "");
        u.addProperty("status", "NORMAL");
        arr("users").add(u);
        return u;
    }

    // ---- phone codes ----

    /** Stores a new code for the phone and purpose and writes it to the server log. */
    synchronized String sendCode(String mobile, String purpose, long userId) {
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject c = new JsonObject();
        c.addProperty("mobile", mobile);
        c.addProperty("purpose", purpose);
        c.addProperty("code", code);
        c.addProperty("user_id", userId);
        c.addProperty("time", System.currentTimeMillis());
        c.addProperty("used", false);
        arr("sms").add(c);
        Log.i("SMS code for " + (mobile.isEmpty() ? "user " + userId : mobile) + " (" + purpose + "): " + code);
        return code;
    }

    /**
     * Finds an unused code of the last 30 minutes. The phone or the user may be left empty/0 to match any.
     * Returns the record (still unused) or null.
     */
    synchronized JsonObject findCode(String mobile, long userId, String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        long now = System.currentTimeMillis();
        JsonArray sms = arr("sms");
        for (int i = sms.size() - 1; i >= 0; i--) {
            JsonObject c = sms.get(i).getAsJsonObject();
            if (c.get("used").getAsBoolean() || now - c.get("time").getAsLong() > 30 * 60 * 1000L) {
                continue;
            }
            if (!code.equals(str(c, "code"))) {
                continue;
            }
            if (mobile != null && !mobile.isEmpty() && !mobile.equals(str(c, "mobile"))) {
                continue;
            }
            if (userId != 0 && longOf(c, "user_id") != 0 && longOf(c, "user_id") != userId) {
                continue;
            }
            return c;
        }
        return null;
    }

    synchronized boolean useCode(String mobile, long userId, String code) {
        JsonObject c = findCode(mobile, userId, code);
        if (c == null) {
            return false;
        }
        c.addProperty("used", true);
        return true;
    }

    // ---- school data ----

    synchronized JsonObject classById(long id) {
        return find("classes", "clazz_id", String.valueOf(id));
    }

    synchronized JsonObject schoolById(long id) {
        return find("schools", "school_id", String.valueOf(id));
    }

    synchronized JsonObject teacherById(long id) {
        return find("teachers", "teacher_id", String.valueOf(id));
    }

    /** By teacher id or phone (what the student types in the teacher search). */
    synchronized JsonObject teacherByCode(String code) {
        JsonObject t = find("teachers", "teacher_id", code);
        return t != null ? t : find("teachers", "mobile", code);
    }

    synchronized JsonArray teachersOfClass(long clazzId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("teachers")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("clazz_ids")) {
                if (c.getAsLong() == clazzId) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    synchronized JsonArray studentsOfClass(long clazzId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("users")) {
            if (clazzId != 0 && longOf(e.getAsJsonObject(), "clazz_id") == clazzId) {
                out.add(e);
            }
        }
        return out;
    }

    synchronized JsonObject homeworkById(String id) {
        return find("homework", "homework_id", id);
    }

    synchronized JsonArray homeworkOfClass(long clazzId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("homework")) {
            if (longOf(e.getAsJsonObject(), "clazz_id") == clazzId) {
                out.add(e);
            }
        }
        return out;
    }

    /** The user's record for one homework (created on first use): status 0 new, 3 begun, 5 done. */
    synchronized JsonObject result(long userId, String homeworkId) {
        String k = userId + ":" + homeworkId;
        JsonObject r = map("results").getAsJsonObject(k);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("status", 0);
            r.add("answers", new JsonObject());
            r.add("pictures", new JsonArray());
            map("results").add(k, r);
        }
        return r;
    }

    synchronized boolean hasResult(long userId, String homeworkId) {
        return map("results").has(userId + ":" + homeworkId);
    }

    /** Wrong-question entries of a user: {subject: [{homework_id, qid, corrected}]} */
    synchronized JsonObject wrongOf(long userId) {
        String k = String.valueOf(userId);
        JsonObject w = map("wrong").getAsJsonObject(k);
        if (w == null) {
            w = new JsonObject();
            map("wrong").add(k, w);
        }
        return w;
    }

    synchronized void addMessage(long userId, int type, String title, String content, String link) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId());
        m.addProperty("user_id", userId);
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("img_url", "");
        m.addProperty("link_url", link == null ? "" : link);
        m.addProperty("ct", System.currentTimeMillis());
        m.addProperty("is_top", false);
        arr("messages").add(m);
    }

    // ---- helpers ----

    private JsonObject find(String array, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : arr(array)) {
            JsonObject o = e.getAsJsonObject();
            JsonElement v = o.get(key);
            if (v != null && !v.isJsonNull() && v.isJsonPrimitive() && value.equals(v.getAsString())) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    static long longOf(JsonObject o, String k) {
        try {
            String v = str(o, k);
            return v.isEmpty() ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int intOf(JsonObject o, String k) {
        return (int) longOf(o, k);
    }
}
