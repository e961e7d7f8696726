// Stand-in for the app's back end: the smart-pen uploads. Everything that arrives is stored under "pen":
//  - POST /v1/lattice/pen/submit (com.sybelio.lattice.api.LatticeApiService, JSON body of pen points, or
//    RequestData whose json_data holds them as a JSON string): answered ResultData {code:0, status, message}.
//  - POST /api/gw/ums/{supplier}/android/{appKey}?ts&deviceId&sdkVersion&penMac&userId&md5 (PDotUploadApiManager,
//    multipart part "ums" = the dot file): the file is kept (md5 checked) and the pen is bound to the user.
//  - POST /api/gw/event/{brand}/android/{appKey}?ts&penMac&userId&deviceId&sdkVersion&type (BBPenEventUploadManager).
//  - GET /v1/celebi/bPen/status.vpage?mac= (BBPenUpdateManager.checkBBPenValide): status 1, the pen may be used.
//  - GET /dmdp/pen/loadUserByMac.vpage?mac= (BBPenBindUserManager): data {userId, userName} of the user the pen
//    is bound to (seeded: the stand-in TQL and GM pens to 20001; by a dot upload, a lattice submit with a pen mac, or
//    POST /dmdp/pen/bind.vpage?mac=&user_id=).
package com.galvevio.student.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

import static com.galvevio.student.stubserver.Resp.obj;
import static com.galvevio.student.stubserver.Store.longOf;
import static com.galvevio.student.stubserver.Store.str;

final class PenApi {

    private final Store st;
    private final AppApi app;

    PenApi(Store st) {
        this.st = st;
        this.app = new AppApi(st);
    }

    void register(Router rt) {
        rt.on("v1/lattice/pen/submit", this::latticeSubmit);
        rt.onPrefix("api/gw/ums/", this::dotUpload);
        rt.onPrefix("api/gw/event/", this::event);
        rt.on("v1/celebi/bPen/status.vpage", r -> Resp.json(Resp.ok(obj("status", 1, "mac", mac(r.p("mac"))), null)));
        rt.on("dmdp/pen/loadUserByMac.vpage", this::userByMac);
        rt.on("dmdp/pen/bind.vpage", this::bind);
        rt.on("__stub/pen", r -> {
            synchronized (st) {
                return Resp.json(pen().deepCopy());
            }
        });
    }

    private JsonObject pen() {
        synchronized (st) {
            JsonObject p = st.state().getAsJsonObject("pen");
            if (p == null) {
                p = new JsonObject();
                p.add("bindings", new JsonObject());
                p.add("lattice", new JsonArray());
                p.add("dot_files", new JsonArray());
                p.add("events", new JsonArray());
                st.state().add("pen", p);
            }
            return p;
        }
    }

    private static String mac(String m) {
        return m == null ? "" : m.replace(":", "").replace("-", "").toUpperCase();
    }

    private void bindPen(String mac, long userId) {
        if (mac.isEmpty() || userId == 0 || st.userById(userId) == null) {
            return;
        }
        synchronized (st) {
            JsonObject b = pen().getAsJsonObject("bindings");
            if (!b.has(mac) || b.get(mac).getAsLong() != userId) {
                b.addProperty(mac, userId);
                Log.i("pen " + mac + " bound to user " + userId);
            }
        }
    }

    /** Counts the point entries in a submitted body (arrays of objects that carry x and y). */
    private static int countPoints(JsonElement e) {
        if (e == null || e.isJsonNull() || e.isJsonPrimitive()) {
            return 0;
        }
        if (e.isJsonArray()) {
            int n = 0;
            for (JsonElement c : e.getAsJsonArray()) {
                n += countPoints(c);
            }
            return n;
        }
        JsonObject o = e.getAsJsonObject();
        if (o.has("x") && o.has("y")) {
            return 1;
        }
        int n = 0;
        for (Map.Entry<String, JsonElement> c : o.entrySet()) {
            n += countPoints(c.getValue());
        }
        return n;
    }

    Resp latticeSubmit(Req r) {
        JsonElement body = r.json;
        if (body == null) {
            return Resp.json(obj("code", 1, "status", "error", "message", "需要 JSON 点阵数据"));
        }
        // BluetoothLEService.uploadSubmitResult: RequestData {json_data: the points as a JSON string, session_key, ...}
        JsonObject u = body.isJsonObject() ? st.userBySession(str(body.getAsJsonObject(), "session_key")) : null;
        u = u == null ? app.me(r) : u;
        String data = body.isJsonObject() ? str(body.getAsJsonObject(), "json_data") : "";
        int points = countPoints(data.isEmpty() ? body : JsonParser.parseString(data));
        String penMac = body.isJsonObject() ? mac(str(body.getAsJsonObject(), "penMac").isEmpty()
                ? str(body.getAsJsonObject(), "mac") : str(body.getAsJsonObject(), "penMac")) : "";
        long id;
        synchronized (st) {
            id = st.nextId();
            pen().getAsJsonArray("lattice").add(obj("id", id, "user_id", u == null ? 0 : longOf(u, "user_id"),
                    "pen_mac", penMac, "points", points, "body", body, "time", System.currentTimeMillis()));
        }
        if (u != null) {
            bindPen(penMac, longOf(u, "user_id"));
        }
        Log.i("lattice submit " + id + ": " + points + " points");
        return Resp.json(obj("code", 0, "status", "success", "message", "已收到 " + points + " 个点", "success", true,
                "data", obj("id", id, "points", points)));
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }

    /** {supplier or brand, appKey} from api/gw/(ums|event)/{supplier}/android/{appKey}. */
    private static String[] pathParts(String path, String prefix) {
        String[] p = path.substring(prefix.length()).split("/");
        return new String[]{p.length > 0 ? p[0] : "", p.length > 2 ? p[2] : ""};
    }

    Resp dotUpload(Req r) throws Exception {
        String[] pp = pathParts(r.path, "api/gw/ums/");
        byte[] data = new byte[0];
        String fileName = "";
        for (Req.Part p : r.files) {
            if ("ums".equals(p.field) || data.length == 0) {
                data = p.data;
                fileName = p.fileName;
            }
        }
        if (data.length == 0) {
            return Resp.json(obj("code", 1, "success", false, "msg", "没有收到点阵文件"));
        }
        String sum = md5(data);
        if (!r.p("md5").isEmpty() && !r.p("md5").equalsIgnoreCase(sum)) {
            return Resp.json(obj("code", 2, "success", false, "msg", "文件校验失败"));
        }
        String name = "pen-" + st.nextId() + ".dat";
        Files.write(AppApi.uploadDir().resolve(name), data);
        String penMac = mac(r.p("penMac"));
        long userId = r.pLong("userId", 0);
        synchronized (st) {
            pen().getAsJsonArray("dot_files").add(obj("file", name, "name", fileName, "size", data.length, "md5", sum,
                    "supplier", pp[0], "app_key", pp[1], "pen_mac", penMac, "user_id", userId,
                    "device_id", r.p("deviceId"), "sdk_version", r.p("sdkVersion"), "ts", r.pLong("ts", 0),
                    "time", System.currentTimeMillis()));
        }
        bindPen(penMac, userId);
        Log.i("pen dots from " + penMac + " (" + pp[0] + "): " + data.length + " bytes");
        return Resp.json(Resp.ok(obj("url", r.origin() + "/files/" + name), obj("url", r.origin() + "/files/" + name,
                "md5", sum, "size", data.length)));
    }

    Resp event(Req r) {
        String[] pp = pathParts(r.path, "api/gw/event/");
        String penMac = mac(r.p("penMac"));
        synchronized (st) {
            pen().getAsJsonArray("events").add(obj("type", r.p("type"), "brand", pp[0], "app_key", pp[1], "pen_mac", penMac,
                    "user_id", r.pLong("userId", 0), "device_id", r.p("deviceId"), "sdk_version", r.p("sdkVersion"),
                    "ts", r.pLong("ts", 0), "time", System.currentTimeMillis()));
        }
        return Resp.json(Resp.ok());
    }

    Resp userByMac(Req r) {
        String m = mac(r.p("mac"));
        JsonObject u = null;
        synchronized (st) {
            JsonObject b = pen().getAsJsonObject("bindings");
            if (b.has(m)) {
                u = st.userById(b.get(m).getAsLong());
            }
        }
        if (u == null) {
            return Resp.json(Resp.ok(null, new JsonObject()));
        }
        return Resp.json(Resp.okData(obj("userId", str(u, "user_id"), "userName", str(u, "real_name"), "mac", m)));
    }

    Resp bind(Req r) {
        String m = mac(r.p("mac"));
        JsonObject u = r.params.containsKey("user_id") ? st.userById(r.pLong("user_id", 0)) : app.me(r);
        if (m.isEmpty() || u == null) {
            return Resp.json(Resp.err(400, "需要 mac 和用户"));
        }
        bindPen(m, longOf(u, "user_id"));
        return Resp.json(Resp.ok());
    }
}
