// Stand-in for the live-class socket server (com.sybelio.library.liveroom.glx.socket): plain java.net on
// 127.0.0.1 (a free port; the course login JSON of LiveApi hands it to the app as socket_ip/socket_port).
// The frame format is the app's own (socket.netty.SimpleNettyClientInitializer, glx NettyTcpClientImpl,
// BaseSocketClient, LiveSocketManager.onResponseByte): a 4-byte big-endian length, then 2 header bytes, then the
// body. Header byte 0: bit 7 = body gzipped, bits 6-4 = kind (0 RequestPackage/ResponsePackage, 1 Cmd). The
// protobuf fields are those of the app's glx.socket.kodec messages (RequestPackage, CommunicationFrame,
// RequestMessage, ResponsePackage, Result, ResponseMessage, Chat, Cmd, LiveInfo, LiveConfig, Notice).
// A room is a live_id: joining checks the course and hands out a token; every later request must carry it.
// Chats, vote answers and so on are answered to the sender and broadcast to the other members of the room.
// The vote rank ranks the lesson's class by its stored right vote answers.
package com.galvevio.student.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import static com.galvevio.student.stubserver.Resp.obj;
import static com.galvevio.student.stubserver.Store.intOf;
import static com.galvevio.student.stubserver.Store.longOf;
import static com.galvevio.student.stubserver.Store.str;

public final class LiveSocket {

    // MsgType numbers (glx.socket.kodec.MsgType)
    static final int JOIN_ROOM_REQ = 1, JOIN_ROOM_RES = 2, JOIN_ROOM_BROADCAST = 3, RE_JOIN_REQ = 4, RE_JOIN_RES = 5,
            USER_LIST_CHANGE_BROADCAST = 8, GET_LIVE_CONFIG_REQ = 10, GET_LIVE_CONFIG_RES = 11,
            GET_TEACHER_ONLINE_LIST_REQ = 12, GET_TEACHER_ONLINE_LIST_RES = 13, CHAT_BROADCAST = 21,
            STUDENT_CHAT_REQ = 22, STUDENT_CHAT_RES = 23, STUDENT_CHAT_BROADCAST = 24, GET_CHAT_RECORD_REQ = 27,
            GET_CHAT_RECORD_RES = 28, GET_FORBID_LIST_WITH_INFO_REQ = 29, GET_FORBID_LIST_WITH_INFO_RES = 30,
            NOTICE_QUERY_REQ = 40, NOTICE_QUERY_RES = 41, SUBMIT_VOTE_REQ = 54, SUBMIT_VOTE_RES = 55,
            VOTE_RANK_GROUP_REQ = 56, VOTE_RANK_GROUP_RES = 57, READ_SENTENCE_SUBMIT_REQ = 62, READ_SENTENCE_SUBMIT_RES = 63;
    // Cmd.Type
    static final int PING = 1, PONG = 2, UNAUTHORIZED = 4, LEAVEROOM = 5;

    private final Store st;
    private final ServerSocket server;
    private final ExecutorService pool;
    /** Course lookup (LiveApi) and the HTTP origin the live config names for uploads. */
    Function<String, JsonObject> courses = id -> null;
    volatile String httpOrigin = "";
    private final Map<String, List<Member>> rooms = new HashMap<>();
    private final Map<String, Member> byToken = new HashMap<>();

    private static final class Member {
        final DataOutputStream out;
        String liveId, userId, nickname, avatar, token;
        int userType;

        Member(Socket s) throws IOException {
            out = new DataOutputStream(s.getOutputStream());
        }
    }

    LiveSocket(Store st, ExecutorService pool) throws IOException {
        this.st = st;
        this.pool = pool;
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 64);
        Thread t = new Thread(this::acceptLoop, "stub-live-socket");
        t.setDaemon(true);
        t.start();
        Log.i("live class socket on 127.0.0.1:" + port());
    }

    public int port() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        Member me = null;
        try (s) {
            me = new Member(s);
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                byte[] body = java.util.Arrays.copyOfRange(frame, 2, frame.length);
                if ((frame[0] & 0x80) != 0) {
                    body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
                }
                int kind = (frame[0] & 0x70) >> 4;
                if (kind == 1) {
                    cmd(me, Pb.read(body));
                } else if (kind == 0) {
                    request(me, Pb.read(body));
                }
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            if (me != null) {
                leave(me, false);
            }
        }
    }

    private void cmd(Member me, Map<Integer, List<Object>> cmd) throws IOException {
        int tp = (int) Pb.num(cmd, 1);
        if (tp == PING) {
            if (me.liveId == null) {
                send(me, 1, new Pb().num(1, UNAUTHORIZED));
                return;
            }
            send(me, 1, new Pb().num(1, PONG).msg(2, new Pb().num(1, members(me.liveId).size())));
        } else if (tp == LEAVEROOM) {
            leave(me, true);
        }
    }

    private void request(Member me, Map<Integer, List<Object>> pkg) throws IOException {
        Map<Integer, List<Object>> head = Pb.msg(pkg, 1);
        Map<Integer, List<Object>> rm = Pb.read(Pb.bytes(pkg, 2));
        int type = (int) Pb.num(head, 1);
        String msgNo = Pb.str(head, 2);
        if (type == JOIN_ROOM_REQ) {
            join(me, msgNo, Pb.msg(rm, 2));
            return;
        }
        Member who;
        synchronized (this) {
            who = byToken.get(Pb.str(rm, 1));
        }
        if (type == RE_JOIN_REQ) {
            if (who == null || !who.liveId.equals(Pb.str(Pb.msg(rm, 3), 1))) {
                respond(me, RE_JOIN_RES, msgNo, 401, "请重新进入直播间", new Pb());
                return;
            }
            me.liveId = who.liveId;
            me.userId = who.userId;
            me.nickname = who.nickname;
            me.avatar = who.avatar;
            me.userType = who.userType;
            me.token = who.token;
            synchronized (this) {
                members(me.liveId).remove(who);
                members(me.liveId).add(me);
                byToken.put(me.token, me);
            }
            respond(me, RE_JOIN_RES, msgNo, 0, "", new Pb().msg(2, joinState(courses.apply(me.liveId), me)));
            return;
        }
        if (who != me) {
            send(me, 1, new Pb().num(1, UNAUTHORIZED));
            return;
        }
        JsonObject course = courses.apply(me.liveId);
        switch (type) {
            case GET_LIVE_CONFIG_REQ:
                respond(me, GET_LIVE_CONFIG_RES, msgNo, 0, "", new Pb().msg(13, new Pb()
                        .str(19, httpOrigin).str(2, httpOrigin).str(13, "").num(17, 5).num(16, 5)));
                break;
            case GET_TEACHER_ONLINE_LIST_REQ:
                respond(me, GET_TEACHER_ONLINE_LIST_RES, msgNo, 0, "", new Pb().msg(29, new Pb()));
                break;
            case GET_FORBID_LIST_WITH_INFO_REQ:
                respond(me, GET_FORBID_LIST_WITH_INFO_RES, msgNo, 0, "", new Pb().msg(26, new Pb()));
                break;
            case NOTICE_QUERY_REQ: {
                Pb notice = new Pb();
                if (!str(course, "notice").isEmpty()) {
                    notice.str(1, me.liveId + "-notice").str(2, str(course, "notice")).num(4, longOf(course, "start_time"));
                }
                respond(me, NOTICE_QUERY_RES, msgNo, 0, "", new Pb().msg(15, notice));
                break;
            }
            case GET_CHAT_RECORD_REQ:
                respond(me, GET_CHAT_RECORD_RES, msgNo, 0, "", new Pb().msg(12, chatRecord(course, Pb.msg(rm, 9))));
                break;
            case STUDENT_CHAT_REQ: {
                Map<Integer, List<Object>> chat = Pb.msg(rm, 4);
                String content = Pb.str(chat, 2);
                if (content.isEmpty()) {
                    respond(me, STUDENT_CHAT_RES, msgNo, 1, "消息为空", new Pb());
                    break;
                }
                JsonObject c = addChat(course, me.userId, me.nickname, me.avatar, me.userType, content);
                respond(me, STUDENT_CHAT_RES, msgNo, 0, "", new Pb().msg(3, new Pb().num(1, Pb.num(chat, 1))));
                broadcast(me.liveId, me, STUDENT_CHAT_BROADCAST, new Pb().msg(11, chatPb(c)));
                break;
            }
            case SUBMIT_VOTE_REQ: {
                Map<Integer, List<Object>> vote = Pb.msg(rm, 5);
                boolean right = Pb.num(vote, 3) != 0;
                synchronized (st) {
                    JsonArray votes = list(course, "votes");
                    votes.add(obj("question_id", Pb.str(vote, 1), "user_id", me.userId, "options",
                            String.join(",", Pb.strs(vote, 2)), "is_right", right, "time", System.currentTimeMillis()));
                    st.save();
                }
                respond(me, SUBMIT_VOTE_RES, msgNo, 0, "", new Pb().msg(4, new Pb().str(1, Pb.str(vote, 1))
                        .num(2, Pb.num(vote, 5)).num(3, right ? 1 : 0)));
                break;
            }
            case VOTE_RANK_GROUP_REQ:
                respond(me, VOTE_RANK_GROUP_RES, msgNo, 0, "", new Pb().msg(28, voteRank(course, me)));
                break;
            case READ_SENTENCE_SUBMIT_REQ:
                respond(me, READ_SENTENCE_SUBMIT_RES, msgNo, 0, "", new Pb().msg(24, new Pb()));
                break;
            default:
                Log.i("live socket: " + me.userId + " sent message type " + type + " (no answer)");
        }
    }

    private void join(Member me, String msgNo, Map<Integer, List<Object>> jr) throws IOException {
        String liveId = Pb.str(jr, 4);
        String userId = Pb.str(jr, 2);
        JsonObject course = courses.apply(liveId);
        JsonObject user = userId.chars().allMatch(Character::isDigit) && !userId.isEmpty()
                ? st.userById(Long.parseLong(userId)) : null;
        if (course == null || user == null || intOf(course, "play_mode") != 1) {
            respond(me, JOIN_ROOM_RES, msgNo, 404, course == null || user == null ? "没有这节课" : "这节课不是直播", new Pb());
            return;
        }
        me.liveId = liveId;
        me.userId = userId;
        me.nickname = Pb.str(jr, 1);
        me.avatar = Pb.str(jr, 3);
        me.userType = (int) Pb.num(jr, 5);
        me.token = UUID.randomUUID().toString();
        synchronized (this) {
            members(liveId).add(me);
            byToken.put(me.token, me);
        }
        Log.i("live socket: " + userId + " joined " + liveId);
        respond(me, JOIN_ROOM_RES, msgNo, 0, "", new Pb().msg(1, joinState(course, me)));
        respond(me, JOIN_ROOM_BROADCAST, UUID.randomUUID().toString(), 0, "",
                new Pb().msg(14, new Pb().num(1, 1).num(2, 1)));
    }

    /** ResponseMessage.JoinRoom / ReJoin: token, the course's live info and the room's state. */
    private Pb joinState(JsonObject c, Member me) {
        long start = longOf(c, "start_time");
        long end = start + intOf(c, "duration") * 1000L;
        long now = System.currentTimeMillis();
        int status = now < start ? 0 : now < end ? 1 : 3;
        Pb info = new Pb().str(1, str(c, "lesson_name")).num(2, start).num(3, end).num(4, intOf(c, "class_type"))
                .num(8, intOf(c, "subject"));
        // state_collection 63 = binary 111111: teacher list, notice query and chat history are served
        return new Pb().str(1, me.token).msg(2, info).num(3, 0).num(4, 0).num(5, status).num(6, 1).num(7, 1).num(8, 1)
                .num(9, 63).str(10, "").num(11, now);
    }

    /**
     * ResponseMessage.VoteRank (the answer board of glx.feature.rank): user_list = the lesson's members (the students
     * of its class), each with the number of vote questions of the lesson they answered right (the lesson's stored
     * `votes`), most first, ties by user id; self_score = the asking member's own entry. Every count is sent, also 0
     * (the app compares the boxed counts). The request's query_range (1, the class) names no other range here.
     */
    private Pb voteRank(JsonObject course, Member me) {
        List<JsonObject> board = new ArrayList<>();
        JsonObject self = null;
        synchronized (st) {
            Map<String, Set<String>> right = new HashMap<>();
            for (JsonElement e : list(course, "votes")) {
                JsonObject v = e.getAsJsonObject();
                if ("true".equals(str(v, "is_right"))) {
                    right.computeIfAbsent(str(v, "user_id"), k -> new HashSet<>()).add(str(v, "question_id"));
                }
            }
            for (JsonElement e : st.studentsOfClass(longOf(course, "clazz_id"))) {
                JsonObject u = e.getAsJsonObject();
                String id = str(u, "user_id");
                JsonObject row = obj("user_id", id, "nickname", str(u, "real_name"), "avatar_url", str(u, "avatar_url"),
                        "count", right.getOrDefault(id, Set.of()).size());
                board.add(row);
                if (id.equals(me.userId)) {
                    self = row;
                }
            }
            if (self == null) {
                self = obj("user_id", me.userId, "nickname", me.nickname, "avatar_url", me.avatar,
                        "count", right.getOrDefault(me.userId, Set.of()).size());
            }
        }
        board.sort(Comparator.comparingInt((JsonObject o) -> -intOf(o, "count")).thenComparing(o -> str(o, "user_id")));
        Pb rank = new Pb();
        for (JsonObject o : board) {
            rank.msg(1, new Pb().str(1, str(o, "user_id")).str(2, str(o, "nickname")).str(3, str(o, "avatar_url"))
                    .str(4, "").num(5, intOf(o, "count")));
        }
        return rank.msg(2, new Pb().str(1, str(self, "user_id")).str(2, str(self, "nickname"))
                .str(3, str(self, "avatar_url")).num(4, intOf(self, "count")));
    }

    private Pb chatRecord(JsonObject course, Map<Integer, List<Object>> req) {
        long begin = req.containsKey(1) ? Pb.num(req, 1) : Long.MAX_VALUE;
        long size = Math.max(1, Pb.num(req, 2));
        List<JsonObject> page = new ArrayList<>();
        int total;
        synchronized (st) {
            JsonArray chats = list(course, "live_chat");
            total = chats.size();
            for (int i = chats.size() - 1; i >= 0 && page.size() < size; i--) {
                JsonObject c = chats.get(i).getAsJsonObject();
                if (longOf(c, "chat_id") < begin) {
                    page.add(0, c);
                }
            }
        }
        Pb rec = new Pb();
        for (JsonObject c : page) {
            rec.msg(1, new Pb().num(1, longOf(c, "chat_id")).str(2, str(c, "user_id")).str(3, str(c, "nickname"))
                    .str(4, str(c, "avatar_url")).str(5, str(c, "content")));
        }
        return rec.num(2, total);
    }

    private JsonObject addChat(JsonObject course, String userId, String nickname, String avatar, int userType, String content) {
        synchronized (st) {
            JsonArray chats = list(course, "live_chat");
            JsonObject c = obj("chat_id", chats.size() + 1, "user_id", userId, "nickname", nickname, "avatar_url", avatar,
                    "user_type", userType, "content", content, "time", System.currentTimeMillis());
            chats.add(c);
            st.save();
            return c;
        }
    }

    private static Pb chatPb(JsonObject c) {
        return new Pb().num(1, longOf(c, "chat_id")).str(2, str(c, "content")).str(4, str(c, "user_id"))
                .str(5, str(c, "nickname")).str(6, str(c, "avatar_url")).num(7, intOf(c, "user_type")).str(10, "")
                .num(11, 0).num(12, 0);
    }

    /** The teacher speaks in a room (POST /__stub/live/chat): stored and broadcast to every member. */
    JsonObject teacherChat(String liveId, String userId, String nickname, String content) throws IOException {
        JsonObject course = courses.apply(liveId);
        if (course == null) {
            return null;
        }
        JsonObject c = addChat(course, userId, nickname, "", 3, content);
        broadcast(liveId, null, CHAT_BROADCAST, new Pb().msg(11, chatPb(c)));
        return c;
    }

    /** The members of a room, for GET /__stub/live. */
    synchronized JsonArray memberList(String liveId) {
        JsonArray a = new JsonArray();
        for (Member m : members(liveId)) {
            a.add(obj("user_id", m.userId, "nickname", m.nickname, "user_type", m.userType));
        }
        return a;
    }

    private JsonArray list(JsonObject course, String name) {
        JsonArray a = course.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            course.add(name, a);
        }
        return a;
    }

    private List<Member> members(String liveId) {
        return rooms.computeIfAbsent(liveId, k -> new ArrayList<>());
    }

    /** Out of the room; a dropped connection keeps its token for rejoining, leaving the room ends it. */
    private void leave(Member me, boolean endToken) {
        synchronized (this) {
            if (endToken && me.token != null) {
                byToken.remove(me.token, me);
            }
            if (me.liveId == null || !members(me.liveId).remove(me)) {
                return;
            }
        }
        Log.i("live socket: " + me.userId + " left " + me.liveId);
    }

    private void broadcast(String liveId, Member except, int type, Pb logical) throws IOException {
        List<Member> to;
        synchronized (this) {
            to = new ArrayList<>(members(liveId));
        }
        String msgNo = UUID.randomUUID().toString();
        for (Member m : to) {
            if (m != except) {
                try {
                    respond(m, type, msgNo, 0, "", logical);
                } catch (IOException e) {
                    leave(m, false);
                }
            }
        }
    }

    /** A ResponsePackage: head frame (type, msg_no, from "server", to the member), result, logical frame. */
    private void respond(Member to, int type, String msgNo, int code, String msg, Pb logical) throws IOException {
        Pb head = new Pb().num(1, type).str(2, msgNo).str(3, "server").str(4, to.userId == null ? "" : to.userId)
                .num(7, System.currentTimeMillis());
        send(to, 0, new Pb().msg(1, head).msg(2, new Pb().num(1, code).str(2, msg)).msg(3, logical));
    }

    /** One frame; bodies over 65 bytes are gzipped, as the app does. */
    static byte[] frame(int kind, byte[] body) throws IOException {
        boolean gzip = body.length > 65;
        if (gzip) {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (GZIPOutputStream g = new GZIPOutputStream(z)) {
                g.write(body);
            }
            body = z.toByteArray();
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeInt(body.length + 2);
        d.writeByte((gzip ? 0x80 : 0) | kind << 4);
        d.writeByte(0);
        d.write(body);
        return b.toByteArray();
    }

    private static void send(Member to, int kind, Pb body) throws IOException {
        byte[] f = frame(kind, body.bytes());
        synchronized (to.out) {
            to.out.write(f);
            to.out.flush();
        }
    }

    /** Protobuf wire format: a writer, and a reader into field number -> values (Long or byte[]). */
    static final class Pb {
        private final ByteArrayOutputStream b = new ByteArrayOutputStream();

        private void varint(long v) {
            while ((v & ~0x7FL) != 0) {
                b.write((int) (v & 0x7F) | 0x80);
                v >>>= 7;
            }
            b.write((int) v);
        }

        Pb num(int field, long v) {
            varint(field << 3);
            varint(v);
            return this;
        }

        Pb raw(int field, byte[] v) {
            varint(field << 3 | 2);
            varint(v.length);
            b.write(v, 0, v.length);
            return this;
        }

        Pb str(int field, String v) {
            return raw(field, v.getBytes(StandardCharsets.UTF_8));
        }

        Pb msg(int field, Pb v) {
            return raw(field, v.bytes());
        }

        byte[] bytes() {
            return b.toByteArray();
        }

        /**
         * Fields of wire type 1 (64-bit) and 5 (32-bit) are skipped and their values dropped, so a
         * field sent that way reads as absent; protobuf parsers decode them instead. Group wire
         * types 3 and 4, which protobuf parsers still accept, throw an IOException here.
         */
        static Map<Integer, List<Object>> read(byte[] data) throws IOException {
            Map<Integer, List<Object>> m = new HashMap<>();
            int[] pos = {0};
            while (pos[0] < data.length) {
                long key = varint(data, pos);
                int field = (int) (key >>> 3);
                Object v;
                switch ((int) (key & 7)) {
                    case 0:
                        v = varint(data, pos);
                        break;
                    case 2: {
                        int n = (int) varint(data, pos);
                        v = java.util.Arrays.copyOfRange(data, pos[0], pos[0] + n);
                        pos[0] += n;
                        break;
                    }
                    case 5:
                        v = null;
                        pos[0] += 4;
                        break;
                    case 1:
                        v = null;
                        pos[0] += 8;
                        break;
                    default:
                        throw new IOException("wire type " + (key & 7));
                }
                if (v != null) {
                    m.computeIfAbsent(field, k -> new ArrayList<>()).add(v);
                }
            }
            return m;
        }

        private static long varint(byte[] d, int[] pos) throws IOException {
            long v = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos[0] >= d.length) {
                    throw new IOException("truncated varint");
                }
                int x = d[pos[0]++];
                v |= (long) (x & 0x7F) << shift;
                if ((x & 0x80) == 0) {
                    return v;
                }
            }
            throw new IOException("bad varint");
        }

        /**
         * Only the first value of a field is read. The protobuf standard has the last value win
         * when a non-repeated scalar field appears more than once on the wire. A field that is
         * absent, or that holds bytes rather than a varint, gives 0.
         */
        static long num(Map<Integer, List<Object>> m, int field) {
            List<Object> l = m.get(field);
            return l != null && l.get(0) instanceof Long ? (Long) l.get(0) : 0;
        }

        static byte[] bytes(Map<Integer, List<Object>> m, int field) {
            List<Object> l = m.get(field);
            return l != null && l.get(0) instanceof byte[] ? (byte[]) l.get(0) : new byte[0];
        }

        static String str(Map<Integer, List<Object>> m, int field) {
            return new String(bytes(m, field), StandardCharsets.UTF_8);
        }

        static List<String> strs(Map<Integer, List<Object>> m, int field) {
            List<String> out = new ArrayList<>();
            for (Object o : m.getOrDefault(field, List.of())) {
                out.add(new String((byte[]) o, StandardCharsets.UTF_8));
            }
            return out;
        }

        /**
         * Only the first occurrence of an embedded message field is parsed. Protobuf merges all
         * occurrences of a non-repeated message field into one. An absent field parses as an empty
         * map.
         */
        static Map<Integer, List<Object>> msg(Map<Integer, List<Object>> m, int field) throws IOException {
            return read(bytes(m, field));
        }
    }
}
