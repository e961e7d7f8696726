// Stand-in for the app's back end: the static and H5 addresses the app opens (homework pages that drive
// the app's JS bridge, wrong-question pages, privacy/help pages, images, uploaded files, PDFs), plus a few
// /__stub/ endpoints for looking at and changing the state from tests.
package com.galvevio.student.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import static com.galvevio.student.stubserver.Resp.obj;
import static com.galvevio.student.stubserver.Resp.ok;
import static com.galvevio.student.stubserver.Resp.okData;
import static com.galvevio.student.stubserver.Store.intOf;
import static com.galvevio.student.stubserver.Store.longOf;
import static com.galvevio.student.stubserver.Store.str;

final class Pages {

    /** A 16x16 PNG, used for every image the server hands out. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGNwazpBEmIY1TCqYfhqAAAk7JAQ2VNInQAAAABJRU5ErkJggg==");

    private final Store st;

    Pages(Store st) {
        this.st = st;
    }

    void register(Router rt) {
        rt.onPrefix("h5/homework/", this::homeworkPage);
        rt.on("h5/api/homework/begin", this::begin);
        rt.on("h5/api/homework/submit", this::submit);
        rt.on("h5/api/feedback/submit", this::feedback);
        rt.on("h5/wrong", this::wrongPage);
        rt.on("h5/api/wrong/correct", this::correct);
        rt.onPrefix("h5/page/", this::plainPage);
        rt.on("redirector/onlinecsm.vpage", this::customerService);
        rt.on("redirector/onlinecsm/evaluate.vpage", this::customerServiceEvaluate);
        rt.on("__stub/csm", r -> {
            synchronized (st) {
                return Resp.json(evaluations().deepCopy());
            }
        });
        rt.onPrefix("static/", r -> Resp.bytes("image/png", PNG));
        rt.on("captcha", r -> Resp.bytes("image/png", PNG)); // the picture captcha: any code passes
        rt.onPrefix("files/", this::file);
        rt.onPrefix("media/", r -> Resp.bytes("audio/wav", wav()));
        rt.onPrefix("pdf/", r -> Resp.bytes("application/pdf", pdf(r.path)));
        // api/1/paperWork/pdf answers JSON {code, data:{link}} (middle PdfBean): see SszApi.pdfLink.
        rt.onPrefix("privacy", this::plainPage);
        rt.onPrefix("protocol/", this::plainPage);
        rt.onPrefix("student/", this::plainPage);
        rt.on("", r -> page("本地替身服务器", "<p>stub-server 正在运行。</p>"));
        rt.on("favicon.ico", r -> Resp.bytes("image/png", PNG));
        rt.on("__stub/state", r -> {
            synchronized (st) {
                return Resp.json(st.state().deepCopy());
            }
        });
        rt.on("__stub/sms", r -> {
            synchronized (st) {
                return Resp.json(st.arr("sms").deepCopy());
            }
        });
        rt.on("__stub/homework", this::assignHomework);
    }

    // ------------------------------------------------------------------ homework

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Resp page(String title, String body) {
        return Resp.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body><h3 id=\"title\">" + esc(title) + "</h3>" + body + "</body></html>");
    }

    /** Calls a method of the app's bridge (window.external, see CommonJsCallNativeInterface) if present. */
    private static final String BRIDGE_JS = "<script>\n"
            + "function callApp(m){var b=window.external;var a=[].slice.call(arguments,1);"
            + "try{if(b&&typeof b[m]==='function'){return b[m].apply(b,a);}}catch(e){}return null;}\n"
            + "</script>";

    Resp homeworkPage(Req r) {
        String hid = r.path.substring("h5/homework/".length());
        JsonObject h = st.homeworkById(hid);
        if (h == null) {
            return page("作业不存在", "<p>没有这份作业。</p>");
        }
        long uid = r.pLong("uid", 0);
        JsonObject res;
        synchronized (st) {
            res = st.hasResult(uid, hid) ? st.result(uid, hid).deepCopy() : null;
        }
        StringBuilder b = new StringBuilder();
        b.append(BRIDGE_JS);
        b.append("<p id=\"subject\">").append(esc(str(h, "subject_name"))).append(" · ").append(esc(str(h, "type_name"))).append("</p>");
        if (res != null && intOf(res, "status") == 5) {
            b.append("<p id=\"done\">已完成，得分 ").append(res.get("score").getAsInt()).append("</p>");
        }
        b.append("<form id=\"hw\" method=\"post\" action=\"/h5/api/homework/submit\">");
        b.append("<input type=\"hidden\" name=\"homework_id\" value=\"").append(esc(hid)).append("\">");
        b.append("<input type=\"hidden\" name=\"uid\" value=\"").append(uid).append("\">");
        int n = 1;
        for (JsonElement qe : h.getAsJsonArray("questions")) {
            JsonObject q = qe.getAsJsonObject();
            String qid = str(q, "qid");
            String given = res == null ? "" : str(res.getAsJsonObject("answers"), qid);
            b.append("<div class=\"q\" id=\"q-").append(esc(qid)).append("\"><p>").append(n++).append(". ")
                    .append(esc(str(q, "stem"))).append("</p>");
            for (JsonElement oe : q.getAsJsonArray("options")) {
                String opt = oe.getAsString();
                String key = opt.substring(0, 1);
                b.append("<label><input type=\"radio\" name=\"").append(esc(qid)).append("\" value=\"").append(esc(key)).append("\"")
                        .append(key.equals(given) ? " checked" : "").append("> ").append(esc(opt)).append("</label><br>");
            }
            b.append("</div>");
        }
        b.append("<button id=\"submit\" type=\"submit\">提交作业</button></form><p id=\"msg\"></p>");
        b.append("<script>\n")
                .append("var HID=").append(Resp.GSON.toJson(hid)).append(",UID=").append(uid).append(";\n")
                .append("callApp('homeworkHTMLLoaded');\n")
                .append("callApp('beginhomework');\n")
                .append("fetch('/h5/api/homework/begin?homework_id='+encodeURIComponent(HID)+'&uid='+UID,{method:'POST'}).catch(function(){});\n")
                .append("document.getElementById('hw').onsubmit=function(ev){ev.preventDefault();var ans={};\n")
                .append(" [].forEach.call(document.querySelectorAll('input[type=radio]:checked'),function(i){ans[i.name]=i.value;});\n")
                .append(" fetch('/h5/api/homework/submit',{method:'POST',headers:{'Content-Type':'application/json'},\n")
                .append("  body:JSON.stringify({homework_id:HID,uid:UID,answers:ans})}).then(function(x){return x.json();}).then(function(j){\n")
                .append("  document.getElementById('msg').textContent='得分 '+j.data.score+'，错 '+j.data.wrong_count+' 题';\n")
                .append("  callApp('completehomework');\n")
                .append(" });return false;};\n")
                .append("</script>");
        return page(str(h, "title"), b.toString());
    }

    Resp begin(Req r) {
        long uid = r.pLong("uid", 0);
        String hid = r.p("homework_id");
        if (st.homeworkById(hid) == null || st.userById(uid) == null) {
            return Resp.json(Resp.err(1020, "作业不存在"));
        }
        synchronized (st) {
            JsonObject res = st.result(uid, hid);
            if (intOf(res, "status") == 0) {
                res.addProperty("status", 3);
                res.addProperty("begin_time", System.currentTimeMillis());
            }
        }
        return Resp.json(ok());
    }

    /** Grades the answers (JSON {homework_id, uid, answers:{qid:key}} or the plain form), stores them and the wrong questions. */
    /**
     * The feedback page's submit (the page has the feedback screen's key_params: error_type, sub_type, h5_info):
     * stored under "feedback" (kind homework).
     */
    Resp feedback(Req r) {
        if (r.p("content").trim().isEmpty()) {
            return Resp.json(Resp.err(1030, "请填写反馈内容"));
        }
        JsonObject f = obj("kind", "homework", "user_id", r.pLong("uid", 0), "homework_id", r.p("homework_id"),
                "error_type", r.p("error_type"), "sub_type", r.p("sub_type"), "content", r.p("content"),
                "time", System.currentTimeMillis());
        synchronized (st) {
            st.arr("feedback").add(f);
        }
        Log.i("feedback from " + r.p("uid") + " on " + r.p("homework_id") + ": " + r.p("sub_type") + " - " + r.p("content"));
        return Resp.json(ok());
    }

    Resp submit(Req r) {
        long uid = r.pLong("uid", 0);
        String hid = r.p("homework_id");
        JsonObject h = st.homeworkById(hid);
        JsonObject u = st.userById(uid);
        if (h == null || u == null) {
            return Resp.json(Resp.err(1020, "作业不存在"));
        }
        JsonObject answers = new JsonObject();
        if (r.json != null && r.jsonObject().has("answers") && r.jsonObject().get("answers").isJsonObject()) {
            answers = r.jsonObject().getAsJsonObject("answers");
        } else {
            for (JsonElement qe : h.getAsJsonArray("questions")) {
                String qid = str(qe.getAsJsonObject(), "qid");
                if (r.params.containsKey(qid)) {
                    answers.addProperty(qid, r.p(qid));
                }
            }
        }
        int total = 0;
        int right = 0;
        JsonArray wrong = new JsonArray();
        synchronized (st) {
            JsonObject book = st.wrongOf(uid);
            String subject = str(h, "subject");
            for (JsonElement qe : h.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                total++;
                String qid = str(q, "qid");
                String given = str(answers, qid);
                if (given.equalsIgnoreCase(str(q, "answer"))) {
                    right++;
                    continue;
                }
                wrong.add(qid);
                if (!book.has(subject)) {
                    book.add(subject, new JsonArray());
                }
                boolean known = false;
                for (JsonElement we : book.getAsJsonArray(subject)) {
                    JsonObject w = we.getAsJsonObject();
                    if (hid.equals(str(w, "homework_id")) && qid.equals(str(w, "qid"))) {
                        w.addProperty("your_answer", given);
                        w.addProperty("corrected", false);
                        known = true;
                    }
                }
                if (!known) {
                    book.getAsJsonArray(subject).add(obj("homework_id", hid, "qid", qid, "stem", str(q, "stem"),
                            "answer", str(q, "answer"), "your_answer", given, "subject_name", str(h, "subject_name"),
                            "corrected", false, "time", System.currentTimeMillis()));
                }
            }
            int score = total == 0 ? 0 : Math.round(right * 100f / total);
            JsonObject res = st.result(uid, hid);
            res.addProperty("status", 5);
            res.add("answers", answers);
            res.addProperty("score", score);
            res.add("wrong", wrong);
            res.addProperty("submit_time", System.currentTimeMillis());
            u.addProperty("integral", intOf(u, "integral") + right);
        }
        int score = Math.round(total == 0 ? 0 : right * 100f / total);
        st.addMessage(uid, 2, "作业已提交", str(h, "title") + "：得分 " + score + "，错 " + wrong.size() + " 题", "");
        Log.i("homework " + hid + " submitted by " + uid + ": " + right + "/" + total);
        JsonObject data = obj("score", score, "right_count", right, "wrong_count", wrong.size(), "wrong", wrong);
        String ct = r.header("Content-Type");
        if (ct != null && ct.contains("x-www-form-urlencoded")) {
            return page("作业已提交", BRIDGE_JS + "<p id=\"score\">得分 " + score + "，错 " + wrong.size() + " 题</p>"
                    + "<script>callApp('completehomework');</script>");
        }
        return Resp.json(okData(data));
    }

    Resp wrongPage(Req r) {
        long uid = r.pLong("uid", 0);
        String subject = r.p("subject");
        StringBuilder b = new StringBuilder(BRIDGE_JS);
        int count = 0;
        synchronized (st) {
            JsonObject book = st.wrongOf(uid);
            for (String s : book.keySet()) {
                if (!subject.isEmpty() && !subject.equals(s)) {
                    continue;
                }
                for (JsonElement we : book.getAsJsonArray(s)) {
                    JsonObject w = we.getAsJsonObject();
                    count++;
                    boolean corrected = w.get("corrected").getAsBoolean();
                    b.append("<div class=\"wrong\"><p>").append(esc(str(w, "subject_name"))).append("：").append(esc(str(w, "stem")))
                            .append("</p><p>你的答案：").append(esc(str(w, "your_answer"))).append("　正确答案：").append(esc(str(w, "answer")))
                            .append("</p>");
                    if (corrected) {
                        b.append("<p>已订正</p>");
                    } else {
                        b.append("<form method=\"post\" action=\"/h5/api/wrong/correct\">")
                                .append("<input type=\"hidden\" name=\"uid\" value=\"").append(uid).append("\">")
                                .append("<input type=\"hidden\" name=\"homework_id\" value=\"").append(esc(str(w, "homework_id"))).append("\">")
                                .append("<input type=\"hidden\" name=\"qid\" value=\"").append(esc(str(w, "qid"))).append("\">")
                                .append("<button type=\"submit\">标记为已订正</button></form>");
                    }
                    b.append("</div>");
                }
            }
        }
        if (count == 0) {
            b.append("<p id=\"empty\">没有错题。</p>");
        }
        return page("错题本", b.toString());
    }

    Resp correct(Req r) {
        long uid = r.pLong("uid", 0);
        String hid = r.p("homework_id");
        String qid = r.p("qid");
        boolean found = false;
        synchronized (st) {
            JsonObject book = st.wrongOf(uid);
            for (String s : book.keySet()) {
                for (JsonElement we : book.getAsJsonArray(s)) {
                    JsonObject w = we.getAsJsonObject();
                    if (hid.equals(str(w, "homework_id")) && qid.equals(str(w, "qid"))) {
                        w.addProperty("corrected", true);
                        found = true;
                    }
                }
            }
        }
        if (r.json == null) {
            return page(found ? "已订正" : "没有这道错题", "<p><a href=\"/h5/wrong?uid=" + uid + "\">返回错题本</a></p>");
        }
        return Resp.json(found ? ok() : Resp.err(1030, "没有这道错题"));
    }

    // ------------------------------------------------------------------ customer service

    /**
     * The web-IM customer-service page (CustomerServiceUtils.getCustomerServiceUrl, opened by POST with the
     * page's params): a ticket for the signed-in user; it tells the app that the satisfaction dialog may show
     * (isCanShowDialog) and hands over the ticket, agent and customer ids (getParameterFromCustomService).
     */
    Resp customerService(Req r) {
        String uid = r.p("uid", r.p("user_id", ""));
        String soid;
        synchronized (st) {
            soid = "so-" + st.nextId();
        }
        return page("在线客服", BRIDGE_JS + "<p id=\"csm\">客服工单 " + esc(soid) + "：您好，请问有什么可以帮您？</p>\n"
                + "<script>callApp('isCanShowDialog');callApp('getParameterFromCustomService'," + Resp.GSON.toJson(soid)
                + ",'stub-agent-1'," + Resp.GSON.toJson(uid) + ");</script>");
    }

    private JsonArray evaluations() {
        if (!st.state().has("csm_evaluations")) {
            st.state().add("csm_evaluations", new JsonArray());
        }
        return st.arr("csm_evaluations");
    }

    /** The satisfaction rating the app posts when the user leaves customer service (CustomServiceEvaluateApiParameter). */
    Resp customerServiceEvaluate(Req r) {
        if (r.p("soid").isEmpty()) {
            return Resp.json(Resp.err(1040, "缺少工单号"));
        }
        JsonObject e = new JsonObject();
        for (String k : new String[]{"soid", "employeeId", "customerId", "satisfactionId", "reason0", "reason1", "reason2",
                "reason3", "solveProblem", "ifClose"}) {
            e.addProperty(k, r.p(k));
        }
        e.addProperty("time", System.currentTimeMillis());
        synchronized (st) {
            evaluations().add(e);
        }
        Log.i("customer service rated: ticket " + r.p("soid") + ", satisfaction " + r.p("satisfactionId"));
        return Resp.json(ok());
    }

    // ------------------------------------------------------------------ plain pages and files

    Resp plainPage(Req r) {
        String name = r.path;
        String title;
        if (name.contains("privacy")) {
            title = "隐私政策";
        } else if (name.contains("protocol") || name.contains("agreement")) {
            title = "用户服务协议";
        } else if (name.contains("feedback")) {
            title = "意见反馈";
        } else if (name.contains("history")) {
            title = "历史作业";
        } else if (name.contains("exam")) {
            title = "考试";
        } else {
            title = "页面";
        }
        return page(title, BRIDGE_JS + "<p>本地替身服务器提供的页面：/" + esc(name) + "</p>");
    }

    Resp file(Req r) throws Exception {
        String name = r.path.substring("files/".length()).replace("..", "").replace("/", "");
        Path p = AppApi.uploadDir().resolve(name);
        if (!Files.exists(p)) {
            return Resp.text(404, "not found");
        }
        String ct = Files.probeContentType(p);
        return Resp.bytes(ct == null ? "application/octet-stream" : ct, Files.readAllBytes(p));
    }

    /** Two seconds of silence (8 kHz, 8-bit mono WAV), for every audio address. */
    static byte[] wav() {
        int n = 16000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) 128);
        }
        return b.array();
    }

    /** A one-page PDF that says what it stands for. */
    static byte[] pdf(String label) {
        String text = ("Stub server PDF: " + label).replaceAll("[^A-Za-z0-9 ./:_-]", "_");
        String stream = "BT /F1 14 Tf 40 780 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            sb.append(String.format("%010d 00000 n \n", off));
        }
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * A teacher's side, for tests: POST JSON {clazz_id, teacher_id, subject_id, subject, subject_name, title,
     * questions:[{qid, stem, options, answer}]} adds a homework to the class and messages its students.
     */
    Resp assignHomework(Req r) {
        if (!"POST".equals(r.method)) {
            synchronized (st) {
                return Resp.json(st.arr("homework").deepCopy());
            }
        }
        JsonObject in = r.jsonObject();
        if (!in.has("questions")) {
            in = JsonParser.parseString(r.p("json", "{}")).getAsJsonObject();
        }
        JsonObject h = in.deepCopy();
        String hid = "hw-" + st.nextId();
        h.addProperty("homework_id", hid);
        long now = System.currentTimeMillis();
        if (!h.has("create_time")) {
            h.addProperty("create_time", now);
        }
        if (!h.has("deadline")) {
            h.addProperty("deadline", now + 3L * 24 * 3600 * 1000);
        }
        for (String k : new String[]{"type_name", "sub_title"}) {
            if (!h.has(k)) {
                h.addProperty(k, "练习");
            }
        }
        if (!h.has("type_no")) {
            h.addProperty("type_no", 1);
        }
        if (!h.has("module_type")) {
            h.addProperty("module_type", 1);
        }
        if (!h.has("questions")) {
            h.add("questions", new JsonArray());
        }
        synchronized (st) {
            st.arr("homework").add(h);
        }
        for (JsonElement e : st.studentsOfClass(longOf(h, "clazz_id"))) {
            st.addMessage(longOf(e.getAsJsonObject(), "user_id"), 2, "新作业", str(h, "subject_name") + "：" + str(h, "title"), "");
        }
        return Resp.json(okData(obj("homework_id", hid)));
    }
}
