// Stand-in for the app's back end: tests of the math API, speech scoring, pen uploads, live-class and dubbing
// endpoints of the stand-in server (what one call stores, the next one reads).
package com.galvevio.student.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MoreApiTest {

    private StubServer.Handle server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        token = json(call("POST", "/v1/student/applogin.api", "user_code=20001&passwd=123456", null))
                .get("session_key").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HttpURLConnection open(String method, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod(method);
        return c;
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private String call(String method, String path, String form, Map<String, String> headers) throws Exception {
        HttpURLConnection c = open(method, path);
        if (headers != null) {
            headers.forEach(c::setRequestProperty);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return read(c);
    }

    /** Multipart POST: fields as name/value pairs, then one file part. */
    private HttpURLConnection multipart(String path, String fileField, byte[] file, String... fields) throws Exception {
        String boundary = "b0undary42";
        HttpURLConnection c = open("POST", path);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            b.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        b.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"f.bin\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        b.write(file);
        b.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        try (OutputStream os = c.getOutputStream()) {
            os.write(b.toByteArray());
        }
        return c;
    }

    private static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    private String q(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    @Test
    public void mathPaperRoundTrip() throws Exception {
        String at = "access_token=" + token;
        JsonObject papers = json(call("GET", "/api/1/studentPapers?" + at + "&size=10", null, null)).getAsJsonObject("data");
        JsonObject paper = papers.getAsJsonArray("papers").get(0).getAsJsonObject();
        assertEquals("hw-1003", paper.get("paper_id").getAsString());
        assertEquals(SszApi.NOT_STARTED, paper.get("status").getAsInt());

        // a picture of the answer to q1: the OSS put, then the sync call
        HttpURLConnection put = open("PUT", "/" + SszApi.OSS_BUCKET + "/answers/20001/q1.jpg");
        put.setDoOutput(true);
        try (OutputStream os = put.getOutputStream()) {
            os.write(new byte[]{1, 2, 3});
        }
        assertEquals(200, put.getResponseCode());
        JsonObject up = json(call("POST", "/api/1/staticrs/sync_upload_student_answer?" + at,
                "oss_id=answers/20001/q1.jpg&paper_id=hw-1003&question_id=q1&is_redo_answer=0", null)).getAsJsonObject("data");
        assertTrue(up.get("success").getAsBoolean());
        JsonObject status = json(call("GET", "/api/1/studentPapers/batch_get_paper_status?" + at + "&paper_ids=hw-1003", null, null));
        assertEquals(SszApi.ANSWERING, status.getAsJsonArray("data").get(0).getAsJsonObject().get("status").getAsInt());
        // the holiday suit hol-1 (its one paper hw-1003) is begun too
        assertEquals(SszApi.ANSWERING, json(call("GET", "/api/1/studentPapers/get_paper_status?" + at + "&paper_id=hol-1", null, null))
                .getAsJsonObject("data").get("status").getAsInt());
        JsonObject detail = json(call("GET", "/api/1/student_upload_answer/detail?" + at + "&student_upload_answer_id="
                + up.get("student_upload_answer_id").getAsLong() + "&all_marks=0&for_correct_upload_answer=0", null, null)).getAsJsonObject("data");
        assertEquals("answers/20001/q1.jpg", detail.get("pic_oss_id").getAsString());

        // hand in (q1 right, q2 wrong): report, ranking, wrong questions and medals follow
        call("POST", "/h5/api/homework/submit", "{\"homework_id\":\"hw-1003\",\"uid\":20001,\"answers\":{\"q1\":\"B\",\"q2\":\"C\"}}", null);
        JsonObject report = json(call("GET", "/api/1/studentPapers/get_paper_report?" + at + "&paper_id=hw-1003", null, null)).getAsJsonObject("data");
        assertEquals(SszApi.GRADED, report.getAsJsonObject("paper").get("status").getAsInt());
        assertEquals(1, report.getAsJsonObject("info").get("summary_correct_count").getAsInt());
        assertEquals(2, report.getAsJsonObject("wrong_question").get("first_wrong_no").getAsInt());
        JsonObject rank = json(call("GET", "/api/1/ranking/get_report_ranking?" + at + "&paper_id=hw-1003", null, null)).getAsJsonObject("data");
        assertEquals(1, rank.getAsJsonObject("info").get("self_rank").getAsInt());
        JsonObject wrong = json(call("GET", "/api/1/student_wrong_questions/get_wrong_question_summary?" + at, null, null)).getAsJsonObject("data");
        assertEquals(1, wrong.getAsJsonObject("count").get("all").getAsInt());
        JsonArray unread = json(call("GET", "/api/1/medal/get_student_medal_unread?" + at + "&student_id=20001", null, null))
                .getAsJsonObject("data").getAsJsonArray("medal_list");
        assertEquals(2, unread.size());
        call("POST", "/api/1/medal/mark_medal_read?" + at, "student_id=20001", null);
        assertEquals(0, json(call("GET", "/api/1/medal/get_student_medal_unread?" + at + "&student_id=20001", null, null))
                .getAsJsonObject("data").getAsJsonArray("medal_list").size());
        JsonObject like = json(call("POST", "/api/1/like/like?" + at, "type=1&source_id=20001&like=1", null)).getAsJsonObject("data");
        assertEquals(1, like.getAsJsonObject("like").get("count").getAsInt());
    }

    @Test
    public void speechScoreFollowsTheRecording() throws Exception {
        byte[] fits = new byte[4000];
        byte[] tooShort = new byte[200];
        java.util.Arrays.fill(fits, (byte) 60);
        java.util.Arrays.fill(tooShort, (byte) 60);
        JsonObject good = json(read(multipart("/voice/score", "file", fits, "text", "How are you", "voice_type", "english")));
        JsonObject bad = json(read(multipart("/voice/score", "file", tooShort, "text", "How are you", "voice_type", "english")));
        assertEquals(0, good.get("error_code").getAsInt());
        double g = good.getAsJsonObject("result").get("score").getAsDouble();
        double b = bad.getAsJsonObject("result").get("score").getAsDouble();
        assertTrue(g > b);
        assertEquals(3, good.getAsJsonObject("result").getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonArray("words").size());
        HttpURLConnection eval = multipart("/eval/opus", "voice", fits, "text", "How are you", "mode", "A");
        JsonObject r = json(read(eval));
        assertNotNull(eval.getHeaderField("session-id"));
        assertEquals(g, r.get("score").getAsDouble(), 0.001);
        synchronized (server.store()) {
            assertEquals(3, server.store().state().getAsJsonArray("voice_scores").size());
        }
    }

    @Test
    public void penUploadsAreStoredAndBindThePen() throws Exception {
        assertFalse(json(call("GET", "/dmdp/pen/loadUserByMac.vpage?mac=AA:BB:CC:DD:EE:FF", null, null))
                .getAsJsonObject("data").has("userId"));
        byte[] dots = "dots".getBytes(StandardCharsets.UTF_8);
        StringBuilder md5 = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(dots)) {
            md5.append(String.format("%02x", x));
        }
        JsonObject up = json(read(multipart("/api/gw/ums/tqlpen/android/appkey?ts=1&deviceId=d&sdkVersion=1&penMac=AABBCCDDEEFF&userId=20001&md5="
                + md5, "ums", dots)));
        assertTrue(up.get("success").getAsBoolean());
        JsonObject bound = json(call("GET", "/dmdp/pen/loadUserByMac.vpage?mac=AABBCCDDEEFF", null, null)).getAsJsonObject("data");
        assertEquals("20001", bound.get("userId").getAsString());
        JsonObject lattice = json(call("POST", "/v1/lattice/pen/submit?session_key=" + token,
                "{\"penMac\":\"11:22:33:44:55:66\",\"points\":[{\"x\":1,\"y\":2},{\"x\":3,\"y\":4}]}", null));
        assertEquals(0, lattice.get("code").getAsInt());
        assertEquals(2, lattice.getAsJsonObject("data").get("points").getAsInt());
        call("POST", "/api/gw/event/tqlpen/android/appkey?ts=1&penMac=AABBCCDDEEFF&userId=20001&type=connect", "type=connect", null);
        synchronized (server.store()) {
            JsonObject pen = server.store().state().getAsJsonObject("pen");
            assertEquals(1, pen.getAsJsonArray("events").size());
            assertEquals(1, pen.getAsJsonArray("lattice").size());
        }
    }

    @Test
    public void liveCourseLoginThenPlayback() throws Exception {
        JsonObject login = json(call("GET", "/live/course/login?live_id=live-1001&session_key=" + token, null, null)).getAsJsonObject("data");
        String tk = login.get("token").getAsString();
        String qs = "live_id=live-1001&group_id=3001&uid=20001&token=" + q(tk);
        JsonObject ext = json(call("GET", "/app/live/playback/extend_info?" + qs, null, null));
        assertTrue(ext.get("success").getAsBoolean());
        assertEquals("stub", ext.getAsJsonArray("cdn_info").get(0).getAsJsonObject().get("cdn").getAsString());
        JsonObject chatInfo = ext.getAsJsonObject("data").getAsJsonObject("chat-info");
        String chat = call("GET", chatInfo.getAsJsonArray("path").get(0).getAsString(), null, null);
        assertTrue(chat.contains("老师好"));
        String m3u8 = call("GET", "/app/live/playback/m3u8?" + qs + "&cdn=stub&expire_time=" + (System.currentTimeMillis() / 1000 + 60), null, null);
        assertTrue(m3u8.startsWith("#EXTM3U"));
        assertFalse(json(call("GET", "/app/live/playback/extend_info?live_id=live-1001&uid=20001&token=bad", null, null))
                .get("success").getAsBoolean());
        JsonObject up = json(read(multipart("/upload/file", "common_file", new byte[]{1, 2})));
        assertEquals(0, up.get("code").getAsInt());
        JsonObject list = json(call("GET", "/app/live/courseware/list?user_id=20001", null, null));
        assertEquals(2, list.getAsJsonObject("data").getAsJsonArray("courseList").size());
    }

    @Test
    public void dubbingSubmitShowsInTheRecords() throws Exception {
        JsonObject practice = json(call("GET", "/mstudent/dubbing/practiceDubbings?homework_id=hw-1001&practice_type=dubbing&session_key=" + token, null, null));
        JsonObject first = practice.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        String qid = first.getAsJsonObject("question").get("_id").getAsString();
        assertEquals(0, first.get("status").getAsInt());
        String data = "{\"" + qid + "\":{\"duration\":8,\"audio_merged_url\":\"http://x/a.m4a\",\"sub_data_list\":[{\"eight_score\":8},{\"eight_score\":6}]}}";
        JsonObject sub = json(call("POST", "/mstudent/do/submit?session_key=" + token,
                "homework_id=hw-1001&practice_type=dubbing&submit_type=1&data=" + q(data), null));
        assertTrue(sub.get("success").getAsBoolean());
        assertEquals(88, sub.getAsJsonObject("data").get("score").getAsInt());
        JsonObject rec = json(call("POST", "/Mstudent/FeeSelfStudy/dubbingRecord?session_key=" + token, "page=1&limit=10", null));
        assertEquals("B", rec.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("score_level").getAsString());
        assertTrue(call("GET", "/homework/list?session_key=" + token, null, null).contains("\"homework_status\":5"));
        JsonObject upload = json(read(multipart("/mstudent/homework/uploadFiles", "files[]", new byte[]{5, 6},
                "file_info", "[{\"type\":\"AUDIO\",\"size\":2}]")));
        assertTrue(upload.getAsJsonObject("files").getAsJsonArray("AUDIO").get(0).getAsJsonObject().get("url").getAsString().contains("/files/"));
    }

    /** One request package to the live socket, then the frames it answers until one of the given message type. */
    private static Map<Integer, java.util.List<Object>> liveCall(java.net.Socket s, int type, LiveSocket.Pb message) throws Exception {
        LiveSocket.Pb head = new LiveSocket.Pb().num(1, type).str(2, "m-" + type);
        s.getOutputStream().write(LiveSocket.frame(0, new LiveSocket.Pb().msg(1, head).msg(2, message).bytes()));
        java.io.DataInputStream in = new java.io.DataInputStream(s.getInputStream());
        while (true) {
            byte[] f = new byte[in.readInt()];
            in.readFully(f);
            byte[] body = java.util.Arrays.copyOfRange(f, 2, f.length);
            if ((f[0] & 0x80) != 0) {
                body = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes();
            }
            Map<Integer, java.util.List<Object>> pkg = LiveSocket.Pb.read(body);
            if ((f[0] & 0x70) == 0 && LiveSocket.Pb.num(LiveSocket.Pb.msg(pkg, 1), 1) == type + 1) {
                assertEquals(0, LiveSocket.Pb.num(LiveSocket.Pb.msg(pkg, 2), 1));
                return LiveSocket.Pb.msg(pkg, 3);
            }
        }
    }

    @Test
    public void liveVoteRankBoardsTheClassByRightAnswers() throws Exception {
        JsonObject login = json(call("GET", "/live/course/login?live_id=live-1002&session_key=" + token, null, null)).getAsJsonObject("data");
        try (java.net.Socket s = new java.net.Socket("127.0.0.1", login.get("socket_port").getAsInt())) {
            s.setSoTimeout(5000);
            Map<Integer, java.util.List<Object>> joined = liveCall(s, LiveSocket.JOIN_ROOM_REQ, new LiveSocket.Pb().msg(2,
                    new LiveSocket.Pb().str(1, "李明").str(2, "20001").str(3, "").str(4, "live-1002").num(5, 2)));
            String tk = LiveSocket.Pb.str(LiveSocket.Pb.msg(joined, 1), 1);
            // 李明 answers the lesson's second vote question right (王芳 answered both seeded ones right, 张伟 one)
            liveCall(s, LiveSocket.SUBMIT_VOTE_REQ, new LiveSocket.Pb().str(1, tk).msg(5,
                    new LiveSocket.Pb().str(1, "live-1002-v2").str(2, "C").num(3, 1)));
            Map<Integer, java.util.List<Object>> rank = LiveSocket.Pb.msg(liveCall(s, LiveSocket.VOTE_RANK_GROUP_REQ,
                    new LiveSocket.Pb().str(1, tk).msg(12, new LiveSocket.Pb().num(1, 1))), 28);
            java.util.List<String> board = new java.util.ArrayList<>();
            for (Object row : rank.get(1)) {
                Map<Integer, java.util.List<Object>> r = LiveSocket.Pb.read((byte[]) row);
                assertTrue(r.containsKey(5));
                board.add(LiveSocket.Pb.str(r, 1) + " " + LiveSocket.Pb.str(r, 2) + " " + LiveSocket.Pb.num(r, 5));
            }
            assertEquals(java.util.List.of("20002 王芳 2", "20001 李明 1", "20003 张伟 1"), board);
            Map<Integer, java.util.List<Object>> self = LiveSocket.Pb.msg(rank, 2);
            assertEquals("20001", LiveSocket.Pb.str(self, 1));
            assertEquals("李明", LiveSocket.Pb.str(self, 2));
            assertEquals(1, LiveSocket.Pb.num(self, 4));
        }
    }

    @Test
    public void walkmanListenDataHasTheTextLines() throws Exception {
        JsonObject audio = json(call("GET", "/mstudent/walkman/listenData?audio_id=book-7-u1-1&session_key=" + token, null, null))
                .getAsJsonObject("data").getAsJsonObject("audio_data");
        JsonArray lyrics = audio.getAsJsonArray("lyrics");
        assertEquals(4, lyrics.size());
        assertEquals("Li Ming: Hello! I'm Li Ming. What's your name?", lyrics.get(0).getAsString());
    }
}
