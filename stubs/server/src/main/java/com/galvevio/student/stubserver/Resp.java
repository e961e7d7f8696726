// Stand-in for the app's back end: a response and the JSON envelopes the app's parsers accept.
package com.galvevio.student.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Resp {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    Resp(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    Resp header(String k, String v) {
        headers.put(k, v);
        return this;
    }

    static Resp json(JsonElement e) {
        return new Resp(200, "application/json; charset=UTF-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    static Resp html(String s) {
        return new Resp(200, "text/html; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Resp text(int status, String s) {
        return new Resp(status, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Resp bytes(String ct, byte[] b) {
        return new Resp(200, ct, b);
    }

    /**
     * The success envelope. The main/middle parsers (YQZYApiDataParser) need result "success"; the
     * middle parser also accepts success=true; Retrofit beans read success/code/data; the math module
     * treats code 0 as fine. Extra top-level fields come from {@code top}; {@code data} goes under "data".
     */
    static JsonObject ok(JsonObject top, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "success");
        o.addProperty("success", true);
        o.addProperty("code", 0);
        o.addProperty("status", 0);
        o.addProperty("message", "");
        o.addProperty("msg", "ok");
        if (top != null) {
            for (Map.Entry<String, JsonElement> e : top.entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        }
        if (data != null) {
            o.add("data", data);
        } else if (!o.has("data")) {
            o.add("data", new JsonObject());
        }
        return o;
    }

    static JsonObject ok() {
        return ok(null, null);
    }

    static JsonObject okData(JsonElement data) {
        return ok(null, data);
    }

    static JsonObject okTop(JsonObject top) {
        return ok(top, null);
    }

    /**
     * The error envelope: a numeric "result" gives YQZYApiDataParser a business code, and "message" is
     * shown to the user. (Code 900 would log the user out, so it is used only for a dead session.)
     */
    static JsonObject err(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", String.valueOf(code));
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("status", code);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        o.addProperty("error_code", code);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) {
                o.add(k, com.google.gson.JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, String.valueOf(v));
            }
        }
        return o;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }
}
