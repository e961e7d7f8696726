// Stand-in for the app's back end: the main/middle API (StudentCoreConfig hosts: apiHost, seApiHost,
// zxHostNew, vestaHost). Paths, parameters and shapes follow the app's *ApiParameter classes, the
// YQZYReqType path tables and the *ResponseData parsers; everything is read from and written to the Store.
package com.galvevio.student.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.galvevio.student.stubserver.Resp.arr;
import static com.galvevio.student.stubserver.Resp.err;
import static com.galvevio.student.stubserver.Resp.obj;
import static com.galvevio.student.stubserver.Resp.ok;
import static com.galvevio.student.stubserver.Resp.okData;
import static com.galvevio.student.stubserver.Resp.okTop;
import static com.galvevio.student.stubserver.Store.intOf;
import static com.galvevio.student.stubserver.Store.longOf;
import static com.galvevio.student.stubserver.Store.str;

final class AppApi {

    private final Store st;
    /** Set by the router: the home's live-class entry. */
    LiveApi live;

    AppApi(Store st) {
        this.st = st;
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The signed-in user: session_key parameter, else cookie. A session the server no longer holds (ended by a
     * login on another device, or by the account's deletion) is no user: the caller answers 900. Only a call
     * that carries no session at all (other hosts, pages) falls back to its uid, then the last user who logged in.
     */
    JsonObject me(Req r) {
        String key = r.p("session_key");
        if (key.isEmpty()) {
            key = r.cookies.getOrDefault("session_key", "");
        }
        if (!key.isEmpty()) {
            return st.userBySession(key);
        }
        JsonObject u = null;
        if (r.params.containsKey("uid")) {
            u = st.userById(r.pLong("uid", 0));
        }
        if (u == null) {
            u = st.lastUser();
        }
        return u;
    }

    static Resp needLogin() {
        return Resp.json(err(900, "请重新登录"));
    }

    /** The UserInfo shape (library.useinfo.UserInfo) of a stored user. */
    JsonObject userInfo(JsonObject u, String sessionKey) {
        synchronized (st) {
            JsonObject o = new JsonObject();
            long clazzId = longOf(u, "clazz_id");
            JsonObject clazz = st.classById(clazzId);
            JsonObject school = st.schoolById(longOf(u, "school_id"));
            o.addProperty("user_id", longOf(u, "user_id"));
            o.addProperty("user_type", 3);
            o.addProperty("real_name", str(u, "real_name"));
            o.addProperty("avatar_url", str(u, "avatar_url"));
            o.addProperty("clazz_id", clazzId);
            o.addProperty("clazz_name", clazz == null ? "" : str(clazz, "clazz_name"));
            o.addProperty("school_name", school == null ? "" : str(school, "school_name"));
            o.addProperty("school_id", school == null ? "" : str(school, "school_id"));
            o.addProperty("region_code", school == null ? "" : str(school, "region_code"));
            o.addProperty("integral", intOf(u, "integral"));
            o.addProperty("user_mobile", maskless(str(u, "user_mobile")));
            if (sessionKey != null) {
                o.addProperty("session_key", sessionKey);
            }
            JsonArray groups = new JsonArray();
            if (clazzId != 0) {
                groups.add(String.valueOf(clazzId));
            }
            o.add("group_ids", groups);
            o.addProperty("province_code", 110000);
            o.addProperty("province_name", "北京市");
            o.addProperty("city_code", 110100);
            o.addProperty("city_name", "北京市");
            o.addProperty("county_code", school == null ? 0 : longOf(school, "region_code"));
            o.addProperty("county_name", school == null ? "" : regionName(longOf(school, "region_code")));
            // The school's teaching area (UserInfo.school_teaching_*): here the school's own city and county.
            o.addProperty("school_teaching_city_code", 110100);
            o.addProperty("school_teaching_city_name", "北京市");
            o.addProperty("school_teaching_county_code", school == null ? 0 : longOf(school, "region_code"));
            o.addProperty("school_teaching_county_name", school == null ? "" : regionName(longOf(school, "region_code")));
            o.addProperty("clazz_level", clazz == null ? "" : str(clazz, "clazz_level"));
            o.addProperty("parent_mobile", "");
            o.addProperty("binding_parent", false);
            o.addProperty("klx_id", "");
            o.addProperty("ktwelve", clazz == null ? "JUNIOR_SCHOOL" : str(clazz, "ktwelve"));
            o.add("umeng_tags", new JsonArray());
            o.add("jpush_tags", new JsonArray());
            o.addProperty("gender", str(u, "gender"));
            o.addProperty("user_account_status", str(u, "status").isEmpty() ? "NORMAL" : str(u, "status"));
            o.addProperty("growth_level", 1);
            o.addProperty("like_count", 0);
            o.addProperty("achievement_count", 0);
            o.addProperty("head_wear", "");
            o.addProperty("is_show_help", true);
            o.addProperty("user_birthday", str(u, "user_birthday"));
            o.addProperty("scan_number", str(u, "scan_number"));
            // The student may correct the name in the profile (UserInfo.real_name_can_edit); no change is under review.
            o.addProperty("real_name_can_edit", true);
            o.addProperty("real_name_apply_status", 0);
            o.addProperty("require_klx_scan_number", false);
            o.addProperty("use_time_limit", 0);
            o.addProperty("eye_protective_begin_time", 0);
            JsonArray subjects = new JsonArray();
            for (JsonElement t : st.teachersOfClass(clazzId)) {
                subjects.add(str(t.getAsJsonObject(), "subject"));
            }
            o.add("subjects", subjects);
            o.addProperty("cancellation_account_url", "");
            return o;
        }
    }

    private static String maskless(String m) {
        return m == null ? "" : m;
    }

    private String regionName(long code) {
        for (JsonElement e : st.arr("regions")) {
            if (longOf(e.getAsJsonObject(), "region_code") == code) {
                return str(e.getAsJsonObject(), "region_name");
            }
        }
        return "";
    }

    private Resp loginOk(Req r, JsonObject u) {
        if ("DELETED".equals(str(u, "status"))) {
            return Resp.json(err(1003, "账号已注销"));
        }
        String key = st.newSession(longOf(u, "user_id"));
        Log.i("login: user " + str(u, "user_id") + " (" + str(u, "real_name") + "), session " + key);
        JsonObject body = ok(userInfo(u, key), null);
        return Resp.json(body).header("Set-Cookie", "session_key=" + key + "; Path=/");
    }

    private String img(Req r, String path) {
        return path.startsWith("http") || path.isEmpty() ? path : r.origin() + (path.startsWith("/") ? path : "/" + path);
    }

    private static String subjectName(int subjectId) {
        String[] names = {"语文", "数学", "英语", "物理", "化学", "生物", "政治", "地理", "历史"};
        return subjectId >= 1 && subjectId <= names.length ? names[subjectId - 1] : "";
    }

    // ------------------------------------------------------------------ registration

    void register(Router rt) {
        // start chain
        rt.on("protocol/alert.vpage", this::privacy);
        rt.on("client/loadwelcomeimg.api", this::flash);
        rt.on("client/appnetworkproxypolicy.api", r -> Resp.json(okTop(obj("use_proxy", false, "settings", "", "extensions", ""))));
        rt.on("client/app3/upgrade.api", this::upgrade);
        rt.onPrefix("apk/", r -> Resp.bytes("application/vnd.android.package-archive", APK));
        rt.on("__stub/app_update", this::offerUpdate);
        rt.on("__stub/session/end", this::endSessions);
        rt.on("v1/user/fetchschema.vpage", r -> Resp.json(okTop(obj("schema", "http"))));
        rt.on("v1/user/imgdomain/get.vpage", r -> Resp.json(okTop(obj("img_domain", r.origin() + "/", "cdn", arr(new com.google.gson.JsonPrimitive(r.origin() + "/"))))));
        rt.on("v1/common/ac/nppolicy.vpage", r -> Resp.json(ok()));
        rt.on("client/getdynamicresource.vpage", r -> Resp.json(okData(new JsonArray())));
        rt.on("v1/staticresource/get.vpage", r -> Resp.json(okData(new JsonArray())));
        rt.on("log", r -> Resp.json(ok()));

        // login
        rt.on("v1/student/applogin.api", this::login);
        rt.on("v1/user/login/verifycode/get.api", r -> sendCode(r, "login"));
        rt.on(YQ_V2_LOGIN_CODE, r -> sendCode(r, "login"));
        rt.on("v1/student/apploginbymobile.vpage", this::loginByMobile);
        rt.on("v1/student/appSessionKeyLogin.vpage", this::sessionLogin);
        rt.on("v1/student/profile.api", this::profile);
        rt.on("v1/user/mobile/binded.api", this::isBinded);
        rt.on("v1/user/mobile/bindedbyrole.api", this::isBinded);
        rt.on("v1/user/getmobile.vpage", this::getMobile);
        rt.on("v1/student/mobilebindingcheck.vpage", this::mobileBindingCheck);
        rt.on("v1/student/getpossibleaccount.vpage", this::possibleAccounts);

        // register / password / phone
        rt.on("v1/user/register/verifycode/get.api", r -> sendCode(r, "register"));
        rt.on("v2/user/student/register/verifycode/get.vpage", r -> sendCode(r, "register"));
        rt.on("v1/user/register.api", this::registerUser);
        rt.on("v1/user/forgotpassword/verifycode/get.vpage", r -> sendCode(r, "password"));
        rt.on("v2/user/forgotpassword/verifycode/get.vpage", r -> sendCode(r, "password"));
        rt.on("v1/user/password/phone_code/check.vpage", this::checkPasswordCode);
        rt.on("v1/user/password/update.vpage", this::resetPassword);
        rt.on("v1/user/password/update.api", this::resetPassword);
        rt.on("v1/user/password/change.api", this::changePassword);
        rt.on("v1/user/bindmobile/verifycode/get.api", r -> sendCode(r, "bind"));
        rt.on("v2/user/student/bindmobile/verifycode/get.vpage", r -> sendCode(r, "bind"));
        rt.on("v2/user/parent/verifycode/get.vpage", r -> sendCode(r, "parent"));
        rt.on("v1/user/mobile/change.api", this::changeMobile);
        rt.on("v1/user/freezestudent/verifycode/get.vpage", this::freezeCode);
        rt.on("v1/student/unfreezestudent.vpage", this::unfreeze);
        rt.on("v1/user/delete/verifycode/get.vpage", this::deleteCode);
        rt.on("v1/user/delete/verifycode/check.vpage", this::deleteCheck);
        rt.on("v1/user/delete.vpage", this::deleteAccount);
        rt.on("v1/user/update.api", this::updateUser);

        // school, class
        rt.on("v1/region/getlist.vpage", this::regions);
        rt.on("v1/user/getschoollist.vpage", this::schools);
        rt.on("v1/user/clazzlevel/list.vpage", this::grades);
        rt.on("v1/student/clazz/checkduplicatename.vpage", this::checkName);
        rt.on("v1/student/clazz/checkclazzinfo.vpage", this::teacherClasses);
        rt.on("v1/student/clazz/validatejoinclazz.vpage", this::validateJoin);
        rt.on("v1/student/clazz/joinsystemclazz.vpage", this::joinClass);
        rt.on("v1/user/changeclazz/verifycode/get.api", this::changeClassCode);
        rt.on("v1/student/clazz/changesystemclazz.vpage", this::changeClass);
        rt.on("v1/student/clazz/checkklxstudentscannumber.vpage", r -> Resp.json(ok()));
        rt.on("v1/student/clazz/checkklxstudentregisterinfo.vpage", r -> Resp.json(ok()));
        rt.on("v1/student/modifyscannumber.api", this::modifyScanNumber);
        rt.on("v1/student/clazz/getstudentteachersandclassmates.vpage", this::classInfo);
        rt.on("v1/student/clazz/getstudentclassmates.vpage", this::classmates);
        rt.on("teacherStudent/userProfile/noticeTeacherSetStudentNo", r -> Resp.json(okData(obj("notice", false))));

        // home
        rt.on("homepage/index", this::learnInfo);
        rt.on("homepage/tag", this::homepageTag);
        rt.on("homepage/feature_list", this::personalFeatures);
        rt.on("v1/student/center/featurelist.vpage", this::featureList);
        rt.on("homepage/reports", r -> Resp.json(okData(obj("has_latest_reports", 0, "link", ""))));
        rt.on("homework/list", this::homeworkList);
        rt.on("homework/index", this::homeworkIndex);
        rt.on("homework/currentList", this::currentList);
        rt.on("homework/mostList", this::mostList);
        rt.on("homework/removeRed", this::removeRed);
        rt.on("zx/mstudent/homework/index", this::learnPage);
        rt.on("zx/mstudent/homework/go", this::homeworkGo);
        rt.on("zx/mstudent/homework/upload", this::upload);
        rt.on("mstudent/homework/uploadFiles", this::upload);
        rt.on("v1/user/file/upload.vpage", this::upload);
        rt.on("v1/student/file/upload.vpage", this::upload);
        rt.on("v1/user/file/dubbing/upload.vpage", this::upload);
        rt.on("activity/banners", this::banners);
        rt.on("activity/ads", this::ads);
        rt.on("v1/be/info.vpage", r -> Resp.json(okTop(obj("ad_infos", new JsonArray()))));
        rt.on("v1/be/infos.vpage", r -> Resp.json(okTop(obj("ad_infos", new JsonArray()))));
        rt.on("be/incuserview.vpage", r -> Resp.json(ok()));
        rt.on("mstudent/checkInReward/status", r -> checkIn(r, false));
        rt.on("mstudent/checkInReward/checkIn", r -> checkIn(r, true));
        rt.on("student/wordTeamPK/team/invitationPopup", r -> Resp.json(okData(obj("show", false))));
        rt.on("student/wordTeamPK/team/getLastWeekRewardStatus", r -> Resp.json(okData(obj("show", false))));
        rt.on("student/wordTeamPK/team/pushIntegralApp", r -> Resp.json(okData(obj("show", false))));
        rt.on("wrong/getWrongSubjects", this::wrongSubjects);
        rt.on("v1/student/exam/view.api", this::exam);
        rt.on("v1/student/exam/go.api", this::exam);

        // messages, feedback
        rt.on("v1/appmessage/loaduserMessage.vpage", this::messages);
        rt.on("v1/appmessage/loadusernewmessage.vpage", this::newMessages);
        rt.on("v1/appmessage/loaduserpopupmessage.vpage", r -> Resp.json(okTop(obj("messages", new JsonArray()))));
        rt.on("v1/user/feedback/feedbacktype/get.vpage", this::feedbackTypes);

        // self study (Vesta Retrofit)
        rt.on("fee/selfStudy/header", r -> Resp.json(okData(obj("is_vip", false, "vip_link", "", "book_name", "七年级英语（上）",
                "book_id", "book-701", "title", "自学", "icon_list", new JsonArray()))));
        rt.on("fee/selfStudy/wordAndPaper", r -> Resp.json(okData(obj(
                "word_text", obj("all_link", r.origin() + "/h5/selfstudy/words", "is_show", true, "title", "单词",
                        "list", Resp.arr(obj("name", "Unit 1 单词", "desc", "24 个", "icon", "", "link", r.origin() + "/h5/selfstudy/words/1"))),
                "unit_paper", obj("all_link", r.origin() + "/h5/selfstudy/units", "is_show", true, "title", "单元测",
                        "list", Resp.arr(obj("is_vip", false, "name", "Unit 1 单元测试", "tags", new JsonArray(), "button_text", "去练习",
                                "status", 0, "button_text_color", "#FFFFFF", "button_bg_color", "#3BA6FF",
                                "button_link", r.origin() + "/h5/selfstudy/paper/unit-1"))),
                "review_paper", obj("all_link", "", "is_show", false, "title", "复习", "list", new JsonArray())))));
        rt.on("fee/selfStudy/dubbing", r -> Resp.json(okData(obj("items", new JsonArray()))));

        // walkman (textbook audio player, PlayerApiService)
        rt.on("mstudent/walkman/clazzLevelList", this::walkmanGrades);
        rt.on("mstudent/walkman/bookList", this::walkmanBooks);
        rt.on("mstudent/walkman/index", this::walkmanIndex);
        rt.on("mstudent/walkman/listenData", this::walkmanListen);
        rt.on("mstudent/walkman/reportListenTime", this::walkmanReport);
        rt.on("mstudent/walkman/myData", this::walkmanMyData);

        // push binding, statistics
        rt.on("v3/msg/user/tags.api", r -> Resp.json(okTop(obj("tags", new JsonArray()))));
        rt.on("v3/msg/user/push/bind.vpage", r -> Resp.json(ok()));
        rt.on("v3/msg/user/push/unbind.vpage", r -> Resp.json(ok()));
        rt.on("client/getapprecord.vpage", r -> Resp.json(ok()));
        rt.on("v1/sts/token.vpage", this::uploadToken);
        rt.on("api/2/staticrs/get_upload_token", this::stsToken);
        // the homework uploads' OSS objects (CommonAliUploadNewManager: {dir}/{prod|test}/{name}, dir as the page asks)
        rt.onPrefix("video/", this::ossObject);
        rt.onPrefix("dubbing/", this::ossObject);
    }

    /** An object the OSS client puts (stored with the uploads) or the app reads back. */
    Resp ossObject(Req r) throws Exception {
        String name = "oss-" + r.path.replaceAll("[^A-Za-z0-9._-]", "_");
        // A POST body is stored whole here, just as a PUT body is, and gets the same plain 200
        // answer. OSS itself takes POST uploads (PostObject) as a multipart form and keeps only
        // the file field's content.
        if ("PUT".equals(r.method) || "POST".equals(r.method)) {
            saveUpload(name, r.body);
            Log.i("OSS put " + r.path + " (" + r.body.length + " bytes)");
            // The ETag here is the hex form of Java's Arrays.hashCode over the body. OSS gives a
            // simple PutObject an ETag that is the MD5 of the object in upper-case hex, so the two
            // differ in length and in value.
            return new Resp(200, "text/plain", new byte[0]).header("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(r.body)) + "\"");
        }
        Path f = uploadDir().resolve(name);
        // An object that was never put gets a plain-text 404 whose body is just NoSuchKey. OSS
        // answers a missing key with a 404 carrying an XML error document whose Code element is
        // NoSuchKey.
        return Files.exists(f) ? Resp.bytes("application/octet-stream", Files.readAllBytes(f)) : Resp.text(404, "NoSuchKey");
    }

    static final String YQ_V2_LOGIN_CODE = "v2/user/student/login/verifycode/get.vpage";

    // ------------------------------------------------------------------ start chain

    Resp privacy(Req r) {
        JsonObject p = st.state().getAsJsonObject("privacy");
        return Resp.json(okTop(obj("version", longOf(p, "version"), "isAlert", p.get("isAlert").getAsBoolean(),
                "alertFrameText", str(p, "alertFrameText"))));
    }

    Resp flash(Req r) {
        JsonObject f = st.state().getAsJsonObject("flash").deepCopy();
        f.addProperty("imgUrl", img(r, str(f, "imgUrl")));
        long now = System.currentTimeMillis();
        f.addProperty("startTime", now - 3600_000L);
        f.addProperty("endTime", now + 30L * 24 * 3600_000L);
        return Resp.json(okTop(obj("imgInfo", f, "image_url", str(f, "imgUrl"))));
    }

    /** The package the update server offers (an empty zip: the download is real, the install is the system's). */
    private static final byte[] APK = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    Resp upgrade(Req r) {
        JsonObject u = st.state().getAsJsonObject("app_update");
        // the last check's parameters (user, isAuto, ...), for the update test
        u.add("last_check", Resp.GSON.toJsonTree(r.params));
        boolean has = u.get("has_update").getAsBoolean();
        String md5 = "";
        try {
            md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(APK)));
        } catch (java.security.NoSuchAlgorithmException ignored) {
            // every JDK has MD5
        }
        JsonObject info = obj("upgrade", has, "upgradeType", intOf(u, "upgrade_type"), "apkVer", str(u, "version"),
                "apkUrl", img(r, str(u, "apk_url")), "apkMD5", has ? md5 : "", "apkSize", String.valueOf(has ? APK.length : 0),
                "description", str(u, "description"),
                "patchUrl", "", "patchMD5", "", "patchSize", "0", "updateTime", 0, "crawlFlag", false,
                "closeCrosswalkList", "", "closeHardwareAccelerationList", "", "liveRoomCloseAccelerationList", "",
                "wonderCloseCrosswalkList", "");
        return Resp.json(ok(info, info.deepCopy()));
    }

    /**
     * POST /__stub/app_update[?version=&description=&type=]: the update server offers a newer version (default
     * 6.5.0.1100; type 1, the user may decline, 0 forced), its package at /apk/student-&lt;version&gt;.apk;
     * has_update=false withdraws it.
     */
    Resp offerUpdate(Req r) {
        synchronized (st) {
            JsonObject u = st.state().getAsJsonObject("app_update");
            String version = r.p("version", "6.5.0.1100");
            u.addProperty("has_update", !"false".equals(r.p("has_update")));
            u.addProperty("version", version);
            u.addProperty("upgrade_type", (int) r.pLong("type", 1));
            u.addProperty("apk_url", "/apk/student-" + version + ".apk");
            u.addProperty("description", r.p("description", "1. 作业页面更流畅\n2. 修复已知问题"));
            Log.i("update offered: " + version + " (" + u.get("has_update") + ")");
            return Resp.json(u.deepCopy());
        }
    }

    /**
     * POST /__stub/session/end?user=&lt;account or id&gt; (default: the last user who logged in): the account
     * logs in on another device, which ends its sessions here; the app's next call with its key gets 900.
     */
    Resp endSessions(Req r) {
        JsonObject u = r.p("user").isEmpty() ? st.lastUser() : st.userByCode(r.p("user"));
        if (u == null) {
            return Resp.json(err(1002, "没有这个账号"));
        }
        st.endSessions(longOf(u, "user_id"));
        Log.i("sessions of " + str(u, "user_id") + " ended (logged in on another device)");
        return Resp.json(ok());
    }

    // ------------------------------------------------------------------ login

    Resp login(Req r) {
        String code = r.plain("user_code").trim();
        String pw = r.plain("passwd");
        JsonObject u = st.userByCode(code);
        if (u == null || !pw.equals(str(u, "password"))) {
            return Resp.json(err(400, "账号或密码错误")); // the code LoginActivity takes for a wrong account or password
        }
        return loginOk(r, u);
    }

    /** Sends a code to the phone in user_code (or to the phone bound to the account given there). */
    Resp sendCode(Req r, String purpose) {
        String code = r.plain("user_code").trim();
        JsonObject u = null;
        String mobile = code;
        if ("password".equals(purpose) || "login".equals(purpose)) {
            u = st.userByCode(code);
            if (u == null) {
                return Resp.json(err(1002, "该手机号或账号未注册"));
            }
            if (!code.equals(str(u, "user_mobile"))) {
                mobile = str(u, "user_mobile");
                if (mobile.isEmpty()) {
                    return Resp.json(err(1004, "该账号未绑定手机号"));
                }
            }
        } else if ("bind".equals(purpose)) {
            u = me(r);
            if (st.usersByMobile(mobile).size() > 0 && (u == null || !mobile.equals(str(u, "user_mobile")))) {
                return Resp.json(err(1005, "该手机号已绑定其他账号"));
            }
        }
        if (!mobile.matches("1\\d{10}")) {
            return Resp.json(err(1006, "请输入正确的手机号"));
        }
        st.sendCode(mobile, purpose, u == null ? 0 : longOf(u, "user_id"));
        return Resp.json(okTop(obj("user_account_status", u == null ? "NORMAL" : str(u, "status"), "user_mobile", mobile)));
    }

    Resp loginByMobile(Req r) {
        String mobile = r.plain("user_code").trim();
        String code = r.p("verify_code").trim();
        JsonArray users = st.usersByMobile(mobile);
        if (users.size() == 0) {
            return Resp.json(err(1002, "该手机号未注册"));
        }
        if (!st.useCode(mobile, 0, code)) {
            return Resp.json(err(1007, "验证码错误或已过期"));
        }
        return loginOk(r, users.get(0).getAsJsonObject());
    }

    Resp sessionLogin(Req r) {
        JsonObject u = st.userBySession(r.p("session_key"));
        if (u == null) {
            return needLogin();
        }
        return Resp.json(ok(userInfo(u, r.p("session_key")), null));
    }

    Resp profile(Req r) {
        JsonObject u = me(r);
        return u == null ? needLogin() : Resp.json(ok(userInfo(u, null), null));
    }

    Resp isBinded(Req r) {
        String code = r.plain("user_code").trim();
        JsonObject u = code.isEmpty() ? me(r) : st.userByCode(code);
        boolean bound = u != null && !str(u, "user_mobile").isEmpty();
        return Resp.json(okTop(obj("mobile_binded", bound, "user_mobile", bound ? str(u, "user_mobile") : "")));
    }

    Resp getMobile(Req r) {
        JsonObject u = st.userById(r.pLong("user_id", 0));
        return Resp.json(okTop(obj("is_user_exists", u != null, "mobile", u == null ? "" : str(u, "user_mobile"))));
    }

    Resp mobileBindingCheck(Req r) {
        String mobile = r.plain("user_code").trim();
        JsonArray users = new JsonArray();
        boolean junior = false;
        for (JsonElement e : st.usersByMobile(mobile)) {
            users.add(obj("avatar_url", str(e.getAsJsonObject(), "avatar_url"), "nick_name", str(e.getAsJsonObject(), "real_name")));
            JsonObject c = st.classById(longOf(e.getAsJsonObject(), "clazz_id"));
            junior |= c != null && "JUNIOR_SCHOOL".equals(str(c, "ktwelve"));
        }
        return Resp.json(okTop(obj("users", users, "parent_mobile_binded", false, "student_mobile_binded", users.size() > 0,
                "junior_target_student", junior)));
    }

    Resp possibleAccounts(Req r) {
        String name = r.p("student_name");
        JsonArray list = new JsonArray();
        for (JsonElement e : st.arr("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!name.isEmpty() && name.equals(str(u, "real_name"))) {
                JsonObject c = st.classById(longOf(u, "clazz_id"));
                list.add(obj("img_url", str(u, "avatar_url"), "student_name", str(u, "real_name"), "user_id", longOf(u, "user_id"),
                        "class_name", c == null ? "" : str(c, "clazz_name"), "mobile", str(u, "user_mobile")));
            }
        }
        return Resp.json(okTop(obj("account_list", list)));
    }

    // ------------------------------------------------------------------ register / password / phone

    Resp registerUser(Req r) {
        String mobile = r.plain("user_code").trim();
        if (!st.useCode(mobile, 0, r.p("verify_code").trim())) {
            return Resp.json(err(1007, "验证码错误或已过期"));
        }
        JsonObject u;
        synchronized (st) {
            u = st.newUser();
            u.addProperty("password", r.plain("passwd"));
            u.addProperty("user_mobile", mobile);
            u.addProperty("real_name", r.p("real_name"));
            long clazz = r.pLong("clazz_id", 0);
            if (st.classById(clazz) != null) {
                u.addProperty("clazz_id", clazz);
                u.addProperty("school_id", longOf(st.classById(clazz), "school_id"));
            }
        }
        String key = st.newSession(longOf(u, "user_id"));
        Log.i("registered user " + str(u, "user_id") + " (" + mobile + ")");
        return Resp.json(okTop(obj("user_id", longOf(u, "user_id"), "session_key", key)));
    }

    Resp checkPasswordCode(Req r) {
        String code = r.plain("user_code").trim();
        JsonObject u = st.userByCode(code);
        String mobile = u == null ? code : str(u, "user_mobile");
        if (st.findCode(mobile, 0, r.p("verify_code").trim()) == null) {
            return Resp.json(err(1007, "验证码错误或已过期"));
        }
        return Resp.json(okTop(obj("message", "")));
    }

    Resp resetPassword(Req r) {
        String code = r.plain("user_code").trim();
        JsonObject u = st.userByCode(code);
        if (u == null) {
            return Resp.json(err(1002, "账号不存在"));
        }
        if (!st.useCode(str(u, "user_mobile"), 0, r.p("verify_code").trim())) {
            return Resp.json(err(1007, "验证码错误或已过期"));
        }
        synchronized (st) {
            u.addProperty("password", r.plain("passwd"));
        }
        String key = st.newSession(longOf(u, "user_id"));
        return Resp.json(okTop(obj("session_key", key)));
    }

    Resp changePassword(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        if (!r.plain("passwd").equals(str(u, "password"))) {
            return Resp.json(err(1001, "原密码错误"));
        }
        String np = r.params.containsKey("new_passwd") ? r.plain("new_passwd") : "";
        if (np.isEmpty()) {
            return Resp.json(err(1008, "新密码不能为空"));
        }
        synchronized (st) {
            u.addProperty("password", np);
        }
        return Resp.json(okTop(obj("session_key", r.p("session_key"))));
    }

    Resp changeMobile(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        JsonObject c = st.findCode(null, longOf(u, "user_id"), r.p("verify_code").trim());
        if (c == null || !"bind".equals(str(c, "purpose"))) {
            return Resp.json(err(1007, "验证码错误或已过期"));
        }
        synchronized (st) {
            c.addProperty("used", true);
            u.addProperty("user_mobile", str(c, "mobile"));
        }
        return Resp.json(okTop(obj("result", "success", "message", "")));
    }

    Resp freezeCode(Req r) {
        JsonObject u = st.userById(r.pLong("user_id", 0));
        if (u == null || str(u, "user_mobile").isEmpty()) {
            return Resp.json(err(1004, "该账号未绑定手机号"));
        }
        st.sendCode(str(u, "user_mobile"), "unfreeze", longOf(u, "user_id"));
        return Resp.json(ok());
    }

    Resp unfreeze(Req r) {
        JsonObject u = st.userById(r.pLong("user_id", 0));
        if (u == null || !st.useCode(str(u, "user_mobile"), 0, r.p("verify_code"))) {
            return Resp.json(err(1007, "验证码错误或已过期"));
        }
        synchronized (st) {
            u.addProperty("status", "NORMAL");
        }
        return Resp.json(ok());
    }

    Resp deleteCode(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        if (str(u, "user_mobile").isEmpty()) {
            return Resp.json(err(1004, "该账号未绑定手机号"));
        }
        st.sendCode(str(u, "user_mobile"), "delete", longOf(u, "user_id"));
        return Resp.json(okTop(obj("user_mobile", str(u, "user_mobile"))));
    }

    Resp deleteCheck(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        if (st.findCode(str(u, "user_mobile"), 0, r.p("verify_code")) == null) {
            return Resp.json(err(1007, "验证码错误或已过期"));
        }
        return Resp.json(ok());
    }

    Resp deleteAccount(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        if (!st.useCode(str(u, "user_mobile"), 0, r.p("verify_code"))) {
            return Resp.json(err(1007, "验证码错误或已过期"));
        }
        synchronized (st) {
            u.addProperty("status", "DELETED");
            st.endSessions(longOf(u, "user_id"));
        }
        Log.i("account " + str(u, "user_id") + " deleted");
        return Resp.json(ok());
    }

    Resp updateUser(Req r) throws Exception {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        synchronized (st) {
            if (!r.p("real_name").isEmpty()) {
                u.addProperty("real_name", r.p("real_name"));
            }
            if (!r.p("gender").isEmpty()) {
                u.addProperty("gender", r.p("gender"));
            }
        }
        String avatar = r.p("avatar_dat");
        if (!avatar.isEmpty()) {
            try {
                byte[] data = Base64.getMimeDecoder().decode(avatar.replaceFirst("^data:[^,]*,", ""));
                String name = "avatar-" + str(u, "user_id") + "-" + st.nextId() + ".jpg";
                saveUpload(name, data);
                synchronized (st) {
                    u.addProperty("avatar_url", r.origin() + "/files/" + name);
                }
            } catch (IllegalArgumentException e) {
                Log.i("avatar_dat is not Base64, ignored");
            }
        }
        return Resp.json(okTop(obj("avatar_url", str(u, "avatar_url"))));
    }

    // ------------------------------------------------------------------ school and class

    Resp regions(Req r) {
        long parent = r.pLong("region_pcode", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : st.arr("regions")) {
            JsonObject g = e.getAsJsonObject();
            if (longOf(g, "region_pcode") == parent) {
                list.add(obj("region_code", str(g, "region_code"), "region_name", str(g, "region_name"), "sort_letters", "#"));
            }
        }
        return Resp.json(okTop(obj("region_list", list)));
    }

    Resp schools(Req r) {
        long region = r.pLong("region_pcode", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : st.arr("schools")) {
            JsonObject s = e.getAsJsonObject();
            if (region == 0 || longOf(s, "region_code") == region) {
                list.add(obj("school_id", str(s, "school_id"), "school_name", str(s, "school_name"), "sort_letters", "#"));
            }
        }
        return Resp.json(okTop(obj("school_list", list)));
    }

    Resp grades(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : st.arr("grades")) {
            list.add(obj("level", str(e.getAsJsonObject(), "clazz_level"), "description", str(e.getAsJsonObject(), "clazz_level_name")));
        }
        return Resp.json(okTop(obj("grade_list", list)));
    }

    Resp checkName(Req r) {
        long clazz = r.pLong("clazz_id", 0);
        String name = r.p("real_name");
        JsonObject me = me(r);
        for (JsonElement e : st.studentsOfClass(clazz)) {
            JsonObject u = e.getAsJsonObject();
            if (name.equals(str(u, "real_name")) && (me == null || longOf(me, "user_id") != longOf(u, "user_id"))) {
                return Resp.json(okTop(obj("duplicate_realname", true, "has_login", true, "user_id", longOf(u, "user_id"),
                        "user_mobile", str(u, "user_mobile"))));
            }
        }
        return Resp.json(okTop(obj("duplicate_realname", false, "has_login", false, "user_id", 0, "user_mobile", "")));
    }

    Resp teacherClasses(Req r) {
        JsonObject t = st.teacherByCode(r.p("id").trim());
        if (t == null) {
            return Resp.json(err(1010, "没有找到该老师，请确认老师号或手机号"));
        }
        JsonObject school = st.schoolById(longOf(t, "school_id"));
        JsonArray list = new JsonArray();
        for (JsonElement c : t.getAsJsonArray("clazz_ids")) {
            JsonObject clazz = st.classById(c.getAsLong());
            if (clazz != null) {
                list.add(obj("clazz_id", longOf(clazz, "clazz_id"), "clazz_name", str(clazz, "clazz_name"),
                        "clazz_status", true, "ktwelve", str(clazz, "ktwelve")));
            }
        }
        return Resp.json(okTop(obj("teacher_id", longOf(t, "teacher_id"), "teacher_name", str(t, "teacher_name"),
                "subject", str(t, "subject"), "school_name", school == null ? "" : str(school, "school_name"),
                "ktwelve", "JUNIOR_SCHOOL", "clazz_list", list, "kuailexue_choice", false, "require_klx_scan_number", false)));
    }

    private Resp checkTeacherClass(long teacherId, long clazzId) {
        JsonObject t = st.teacherById(teacherId);
        JsonObject c = st.classById(clazzId);
        if (t == null || c == null) {
            return Resp.json(err(1011, "班级不存在"));
        }
        for (JsonElement id : t.getAsJsonArray("clazz_ids")) {
            if (id.getAsLong() == clazzId) {
                return null;
            }
        }
        return Resp.json(err(1011, "该老师不带这个班级"));
    }

    Resp validateJoin(Req r) {
        Resp bad = checkTeacherClass(r.pLong("teacher_id", 0), r.pLong("clazz_id", 0));
        if (bad != null) {
            return bad;
        }
        JsonObject u = me(r);
        if (u != null && longOf(u, "clazz_id") == r.pLong("clazz_id", 0)) {
            return Resp.json(err(1012, "你已经在这个班级里了"));
        }
        return Resp.json(ok());
    }

    Resp joinClass(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        long clazzId = r.pLong("clazz_id", 0);
        Resp bad = checkTeacherClass(r.pLong("teacher_id", 0), clazzId);
        if (bad != null) {
            return bad;
        }
        JsonObject c = st.classById(clazzId);
        synchronized (st) {
            u.addProperty("clazz_id", clazzId);
            u.addProperty("school_id", longOf(c, "school_id"));
            if (!r.p("scan_number").isEmpty()) {
                u.addProperty("scan_number", r.p("scan_number"));
            }
        }
        st.addMessage(longOf(u, "user_id"), 1, "加入班级", "你已加入" + str(c, "clazz_name"), "");
        return Resp.json(okTop(obj("ktwelve", str(c, "ktwelve"))));
    }

    Resp changeClassCode(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        String mobile = str(u, "user_mobile");
        if (mobile.isEmpty()) {
            return Resp.json(err(1004, "请先绑定手机号"));
        }
        st.sendCode(mobile, "changeclass", longOf(u, "user_id"));
        return Resp.json(okTop(obj("user_mobile", mobile)));
    }

    Resp changeClass(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        if (!st.useCode(str(u, "user_mobile"), 0, r.p("verify_code"))) {
            return Resp.json(err(1007, "验证码错误或已过期"));
        }
        long clazzId = r.pLong("clazz_id", 0);
        Resp bad = checkTeacherClass(r.pLong("teacher_id", 0), clazzId);
        if (bad != null) {
            return bad;
        }
        JsonObject c = st.classById(clazzId);
        synchronized (st) {
            u.addProperty("clazz_id", clazzId);
            u.addProperty("school_id", longOf(c, "school_id"));
        }
        st.addMessage(longOf(u, "user_id"), 1, "更换班级", "你已更换到" + str(c, "clazz_name"), "");
        return Resp.json(ok());
    }

    Resp modifyScanNumber(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        synchronized (st) {
            u.addProperty("scan_number", r.p("scan_number"));
        }
        return Resp.json(ok());
    }

    private JsonArray classmateList(JsonObject u) {
        JsonArray users = new JsonArray();
        for (JsonElement e : st.studentsOfClass(longOf(u, "clazz_id"))) {
            JsonObject s = e.getAsJsonObject();
            users.add(obj("user_id", str(s, "user_id"), "real_name", str(s, "real_name"), "avatar_url", str(s, "avatar_url"), "head_wear", ""));
        }
        return users;
    }

    Resp classInfo(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        JsonArray teachers = new JsonArray();
        for (JsonElement e : st.teachersOfClass(longOf(u, "clazz_id"))) {
            JsonObject t = e.getAsJsonObject();
            teachers.add(obj("teacher_id", str(t, "teacher_id"), "teacher_name", str(t, "teacher_name"),
                    "subject", str(t, "subject_name"), "avatar_url", str(t, "avatar_url")));
        }
        JsonArray users = classmateList(u);
        return Resp.json(okTop(obj("teacher_list", teachers, "total_count", users.size(), "users", users)));
    }

    Resp classmates(Req r) {
        JsonObject u = me(r);
        return u == null ? needLogin() : Resp.json(okTop(obj("users", classmateList(u))));
    }

    // ------------------------------------------------------------------ home

    Resp learnInfo(Req r) {
        String route = "a17middlestudent://app/";
        JsonArray diamonds = new JsonArray();
        diamonds.add(obj("type", 1, "name", "wrong_book", "title", "错题本", "img_url", img(r, "/static/img/icon-wrong.png"),
                "link", route + "common/wrong_list", "d_type", "route", "is_opened", true));
        diamonds.add(obj("type", 1, "name", "walkman", "title", "随身听", "img_url", img(r, "/static/img/icon-walkman.png"),
                "link", route + "common/walkman", "d_type", "route", "is_opened", true));
        diamonds.add(obj("type", 1, "name", "message", "title", "消息", "img_url", img(r, "/static/img/icon-message.png"),
                "link", route + "common/yq_message_list", "d_type", "route", "is_opened", true));
        diamonds.add(obj("type", 1, "name", "数学错题", "title", "数学错题", "img_url", img(r, "/static/img/icon-wrong.png"),
                "link", route + "math/math_wrong_questions", "d_type", "route", "is_opened", true));
        String liveLink = live == null ? null : live.liveLink(r);
        if (liveLink != null) {
            diamonds.add(obj("type", 1, "name", "直播课", "title", "直播课", "img_url", img(r, "/static/img/icon-live.png"),
                    "link", liveLink, "d_type", "route", "is_opened", true));
        }
        // HomeFragmentKT's top buttons: 10 opens the QR scanner, others jump by type (11 the message centre).
        JsonArray heads = arr(obj("type", 11, "img_url", img(r, "/static/img/icon-mail.png")),
                obj("type", 10, "img_url", img(r, "/static/img/icon-scan.png")));
        JsonObject data = obj("header_img_link", img(r, "/static/img/header.png"), "head_buttons", heads, "diamond_buttons", diamonds);
        return Resp.json(okData(data));
    }

    /** Which main tabs show: both, unless the state holds another answer under "homepage_tag". */
    Resp homepageTag(Req r) {
        synchronized (st) {
            JsonObject tag = st.state().has("homepage_tag") ? st.state().getAsJsonObject("homepage_tag").deepCopy()
                    : obj("is_show_self_study", true, "is_show_pen", true);
            return Resp.json(okData(tag));
        }
    }

    /** The homework of the user's class, one MiddleHomeworkList group per subject. */
    Resp homeworkList(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        String subject = r.p("subject");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        synchronized (st) {
            for (JsonElement e : st.homeworkOfClass(longOf(u, "clazz_id"))) {
                JsonObject h = e.getAsJsonObject();
                if (!subject.isEmpty() && !subject.equalsIgnoreCase(str(h, "subject"))) {
                    continue;
                }
                JsonObject g = groups.computeIfAbsent(str(h, "subject"), k -> obj("have_more", false, "subject", k,
                        "subject_name", str(h, "subject_name"), "subject_title", str(h, "subject_name") + "作业", "homeworks", new JsonArray()));
                g.getAsJsonArray("homeworks").add(homeworkCard(r, u, h));
            }
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return Resp.json(okData(list));
    }

    JsonObject homeworkCard(Req r, JsonObject u, JsonObject h) {
        long uid = longOf(u, "user_id");
        String hid = str(h, "homework_id");
        JsonObject res = st.hasResult(uid, hid) ? st.result(uid, hid) : null;
        int status = res == null ? 0 : intOf(res, "status");
        boolean red = !st.map("removed_red").has(uid + ":" + hid);
        int subjectId = intOf(h, "subject_id");
        String url = r.origin() + "/h5/homework/" + hid + "?uid=" + uid;
        JsonObject c = new JsonObject();
        c.addProperty("corrected_count", status == 5 ? 1 : 0);
        c.addProperty("homework_create_time", longOf(h, "create_time"));
        c.add("homework_data", obj("homework_id", hid));
        c.addProperty("homework_deadline", String.valueOf(longOf(h, "deadline")));
        c.addProperty("homework_id", hid);
        c.addProperty("homework_module_type", intOf(h, "module_type"));
        c.addProperty("homework_overdue_type", System.currentTimeMillis() > longOf(h, "deadline") ? 1 : 0);
        c.addProperty("homework_paper_count", 1);
        c.addProperty("homework_parent_id", hid);
        c.addProperty("homework_question_count", String.valueOf(h.getAsJsonArray("questions").size()));
        c.addProperty("homework_red", red ? 1 : 0);
        c.addProperty("homework_status", status);
        c.addProperty("homework_sub_title", str(h, "sub_title"));
        c.addProperty("homework_tag", "");
        c.addProperty("homework_tag_style_type", 0);
        c.addProperty("homework_title", str(h, "title"));
        c.addProperty("homework_type_name", str(h, "type_name"));
        c.addProperty("homework_type_no", intOf(h, "type_no"));
        c.addProperty("homework_url", url);
        c.addProperty("is_urging", 0);
        c.addProperty("show_red", red);
        c.addProperty("subject_id", subjectId);
        c.addProperty("subject_name", str(h, "subject_name"));
        c.addProperty("total_count", 1);
        c.addProperty("urging_desc", "");
        c.addProperty("homework_card_variety", "homework");
        c.addProperty("homework_card_support_flag", true);
        c.addProperty("button_style", status == 5 ? 1 : 0);
        c.addProperty("extra_tip", "");
        c.addProperty("homework_button", status == 5 ? "查看" : (status == 3 ? "继续" : "开始"));
        c.addProperty("not_support_homework_link", url);
        c.add("not_support_homework_link_param", obj("homework_id", hid));
        return c;
    }

    Resp homeworkIndex(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        JsonArray hw = new JsonArray();
        for (JsonElement e : st.homeworkOfClass(longOf(u, "clazz_id"))) {
            JsonObject c = homeworkCard(r, u, e.getAsJsonObject());
            c.addProperty("homework_deadline", longOf(e.getAsJsonObject(), "deadline"));
            c.addProperty("homework_question_count", e.getAsJsonObject().getAsJsonArray("questions").size());
            hw.add(c);
        }
        return Resp.json(okData(obj("homework", hw, "exam_report", new JsonArray(), "history_url", r.origin() + "/h5/page/history")));
    }

    Resp currentList(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        JsonArray hws = new JsonArray();
        for (JsonElement e : st.homeworkOfClass(longOf(u, "clazz_id"))) {
            JsonObject h = e.getAsJsonObject();
            JsonObject res = st.hasResult(longOf(u, "user_id"), str(h, "homework_id")) ? st.result(longOf(u, "user_id"), str(h, "homework_id")) : null;
            if (res != null && intOf(res, "status") == 5) {
                continue;
            }
            hws.add(obj("id", str(h, "homework_id"), "link", r.origin() + "/h5/homework/" + str(h, "homework_id") + "?uid=" + str(u, "user_id"),
                    "homework_name", str(h, "title"), "homework_type_name", str(h, "type_name"), "homework_sub_title", str(h, "sub_title"),
                    "style", obj("icon_img", "", "background_img", "")));
        }
        return Resp.json(okData(arr(obj("subject", "ALL", "subject_name", "全部", "result", "success", "subject_title", "正在学", "homeworks", hws))));
    }

    Resp mostList(Req r) {
        return Resp.json(okData(arr(obj("homeworks", new JsonArray(), "result", "success", "subject", "ALL", "subject_name", "全部",
                "subject_title", "同学都在学"))));
    }

    Resp removeRed(Req r) {
        JsonObject u = me(r);
        if (u != null) {
            synchronized (st) {
                st.map("removed_red").addProperty(str(u, "user_id") + ":" + r.p("hid"), true);
            }
        }
        return Resp.json(ok());
    }

    Resp learnPage(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : st.homeworkOfClass(longOf(u, "clazz_id"))) {
            JsonObject h = e.getAsJsonObject();
            long uid = longOf(u, "user_id");
            JsonObject res = st.hasResult(uid, str(h, "homework_id")) ? st.result(uid, str(h, "homework_id")) : null;
            int status = res == null ? 0 : intOf(res, "status");
            list.add(obj("_id", str(h, "homework_id"), "name", str(h, "title"), "short_name", str(h, "subject_name"),
                    "subject_label_url", "", "subject_id", intOf(h, "subject_id"), "crt_status", 0, "do_status", status == 5 ? 1 : 0,
                    "type", 0, "status", status, "rank", 0, "close_time", longOf(h, "deadline"), "create_time", longOf(h, "create_time"),
                    "score", res == null ? 0 : res.get("score") == null ? 0 : res.get("score").getAsFloat(),
                    "html5_url", r.origin() + "/h5/homework/" + str(h, "homework_id") + "?uid=" + uid,
                    "is_contain_similar", 0, "wrong_question_count", res == null ? 0 : res.has("wrong") ? res.getAsJsonArray("wrong").size() : 0,
                    "hw_card_support_flag", 1, "hw_card_variety", "homework"));
        }
        JsonObject page = obj("gray", obj("MSIntegral_Mall", 0), "history_badge", 0, "history_url", r.origin() + "/h5/page/history",
                "homework_list", list, "integral", intOf(u, "integral"), "priority_message", "", "function_list", new JsonArray(),
                "not_support_homework_link", "", "online_csm", "", "has_online_math", false, "show_integral", true, "show_scan", true,
                "wrong_collection_url", r.origin() + "/h5/wrong?uid=" + str(u, "user_id"));
        return Resp.json(ok(page, page.deepCopy()));
    }

    /** MiddleHomeworkItem: where the homework H5 page is. */
    Resp homeworkGo(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        JsonObject h = st.homeworkById(r.p("homework_id"));
        if (h == null) {
            return Resp.json(err(1020, "作业不存在"));
        }
        long uid = longOf(u, "user_id");
        JsonObject res = st.hasResult(uid, str(h, "homework_id")) ? st.result(uid, str(h, "homework_id")) : null;
        int status = res == null ? 0 : intOf(res, "status");
        return Resp.json(okTop(obj("_id", str(h, "homework_id"), "name", str(h, "title"), "subject_id", intOf(h, "subject_id"),
                "html5_url", r.origin() + "/h5/homework/" + str(h, "homework_id") + "?uid=" + uid, "type", intOf(h, "type_no"),
                "voice_ratio", 1.0, "is_contain_similar", 0, "wrong_question_count", res != null && res.has("wrong") ? res.getAsJsonArray("wrong").size() : 0,
                "close_time", longOf(h, "deadline"), "need_background_score", false, "do_status", status == 5 ? 1 : 0,
                "img_domain", r.origin() + "/", "not_support_homework_link", "", "not_support_homework_link_param", new JsonObject(),
                "crt_status", 0, "hw_card_support_flag", 1)));
    }

    static Path uploadDir() {
        Path d = Path.of(System.getProperty("stub.uploads", System.getProperty("java.io.tmpdir") + "/stub-server-uploads"));
        try {
            Files.createDirectories(d);
        } catch (Exception ignored) {
        }
        return d;
    }

    void saveUpload(String name, byte[] data) throws Exception {
        Files.write(uploadDir().resolve(name), data);
        synchronized (st) {
            st.arr("uploads").add(obj("name", name, "size", data.length, "time", System.currentTimeMillis()));
        }
    }

    /** Multipart upload (files[i] parts): files are kept and served at /files/name; pictures of a homework are recorded. */
    Resp upload(Req r) throws Exception {
        JsonObject u = me(r);
        JsonArray urls = new JsonArray();
        for (Req.Part p : r.files) {
            String ext = p.fileName.contains(".") ? p.fileName.substring(p.fileName.lastIndexOf('.')) : ".bin";
            String name = "up-" + st.nextId() + ext.replaceAll("[^A-Za-z0-9.]", "");
            saveUpload(name, p.data);
            urls.add(r.origin() + "/files/" + name);
        }
        String hid = r.p("homework_id");
        if (u != null && !hid.isEmpty()) {
            synchronized (st) {
                st.result(longOf(u, "user_id"), hid).getAsJsonArray("pictures").addAll(urls);
            }
        }
        Log.i("upload: " + urls.size() + " file(s)" + (hid.isEmpty() ? "" : " for " + hid));
        // files: {TYPE: [{url, size}]} by the types of the file_info part (the dubbing upload reads files.AUDIO[0].url).
        JsonObject byType = new JsonObject();
        JsonArray info = new JsonArray();
        try {
            JsonElement fi = com.google.gson.JsonParser.parseString(r.p("file_info", "[]"));
            if (fi.isJsonArray()) {
                info = fi.getAsJsonArray();
            }
        } catch (RuntimeException ignored) {
            // no usable file_info: every file counts as FILE
        }
        for (int i = 0; i < urls.size(); i++) {
            String type = i < info.size() && info.get(i).isJsonObject() ? str(info.get(i).getAsJsonObject(), "type") : "";
            type = type.isEmpty() ? "FILE" : type;
            if (!byType.has(type)) {
                byType.add(type, new JsonArray());
            }
            byType.getAsJsonArray(type).add(obj("url", urls.get(i).getAsString(), "size", r.files.get(i).data.length));
        }
        return Resp.json(ok(obj("urls", urls, "file_urls", urls, "file_url", urls.size() > 0 ? urls.get(0).getAsString() : "",
                "files", byType), obj("urls", urls, "file_urls", urls)));
    }

    JsonArray bannerItems(Req r) {
        JsonArray items = new JsonArray();
        synchronized (st) {
            for (JsonElement e : st.arr("banners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("img_url", img(r, str(b, "img_url")));
                b.addProperty("ad_url", img(r, str(b, "ad_url")));
                items.add(b);
            }
        }
        return items;
    }

    Resp banners(Req r) {
        return Resp.json(okData(obj("items", bannerItems(r))));
    }

    Resp ads(Req r) {
        return Resp.json(okData(obj("banners", bannerItems(r), "adsentences", new JsonArray())));
    }

    Resp checkIn(Req r, boolean doIt) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        String today = java.time.LocalDate.now().toString();
        JsonObject c;
        synchronized (st) {
            String k = str(u, "user_id");
            c = st.map("checkin").getAsJsonObject(k);
            if (c == null) {
                c = obj("last", "", "days", 0);
                st.map("checkin").add(k, c);
            }
            boolean checkedToday = today.equals(str(c, "last"));
            if (doIt && !checkedToday) {
                String yesterday = java.time.LocalDate.now().minusDays(1).toString();
                int days = yesterday.equals(str(c, "last")) ? intOf(c, "days") + 1 : 1;
                c.addProperty("days", days);
                c.addProperty("last", today);
                u.addProperty("integral", intOf(u, "integral") + 5);
            }
        }
        boolean checked = today.equals(str(c, "last"));
        JsonArray every = new JsonArray();
        for (int i = 1; i <= 7; i++) {
            every.add(obj("prize", 5, "title", "第" + i + "天"));
        }
        return Resp.json(okTop(obj("_id", "checkin-" + str(u, "user_id"), "checked_msg", checked ? "今日已签到" : "",
                "continuous_check_in_days", intOf(c, "days"), "sub_title", "连续签到领学分", "today_reward", 5,
                "today_reward_text", "+5", "can_check_in", true, "user_id", longOf(u, "user_id"), "every_day_reward", every,
                "type", r.p("type"), "button_text", checked ? "已签到" : "签到", "icon", "", "integral_icon", "", "status", checked,
                "slogan", "坚持就是胜利", "from", "")));
    }

    Resp personalFeatures(Req r) {
        String route = "a17middlestudent://app/";
        JsonArray items = new JsonArray();
        items.add(obj("name", "我的班级", "icon", img(r, "/static/img/icon-class.png"), "type", 1, "link", route + "common/yq_group_list", "itemType", 0));
        items.add(obj("name", "错题本", "icon", img(r, "/static/img/icon-wrong.png"), "type", 1, "link", route + "common/wrong_list", "itemType", 0));
        items.add(obj("name", "消息中心", "icon", img(r, "/static/img/icon-message.png"), "type", 1, "link", route + "common/yq_message_list", "itemType", 0));
        items.add(obj("name", "设置", "icon", img(r, "/static/img/icon-setting.png"), "type", 1, "link", route + "common/yq_setting", "itemType", 0));
        return Resp.json(okData(obj("items", items)));
    }

    Resp featureList(Req r) {
        JsonArray list = new JsonArray();
        String route = "a17middlestudent://app/";
        list.add(obj("name", "我的班级", "icon", img(r, "/static/img/icon-class.png"), "type", 1, "link", route + "common/yq_group_list", "itemType", 0));
        list.add(obj("name", "设置", "icon", img(r, "/static/img/icon-setting.png"), "type", 1, "link", route + "common/yq_setting", "itemType", 0));
        return Resp.json(okTop(obj("feature_list", list)));
    }

    Resp wrongSubjects(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        JsonArray items = new JsonArray();
        synchronized (st) {
            JsonObject w = st.wrongOf(longOf(u, "user_id"));
            for (String subject : w.keySet()) {
                JsonArray list = w.getAsJsonArray(subject);
                int corrected = 0;
                String name = subject;
                for (JsonElement e : list) {
                    if (e.getAsJsonObject().get("corrected").getAsBoolean()) {
                        corrected++;
                    }
                    name = str(e.getAsJsonObject(), "subject_name");
                }
                // The app routes the card's link (MiddleCommonRoute): the app-scheme route yq_web opens the page.
                String page = r.origin() + "/h5/wrong?uid=" + str(u, "user_id") + "&subject=" + subject;
                items.add(obj("category", subject, "corrected_count", corrected, "icon", img(r, "/static/img/icon-wrong.png"),
                        "link", "a17middlestudent://platform/yq_web?url=" + java.net.URLEncoder.encode(page, java.nio.charset.StandardCharsets.UTF_8),
                        "title", name, "total_count", list.size()));
            }
        }
        return Resp.json(okData(obj("items", arr(obj("title", "错题本", "items", items)))));
    }

    Resp exam(Req r) {
        String id = r.p("newexam_id");
        String url = r.origin() + "/h5/page/exam?newexam_id=" + id;
        return Resp.json(okTop(obj("newexam_id", id, "html5_newexam_index_url", url, "newexam_index_url", url, "voice_ratio", 1.0,
                "img_domain", r.origin() + "/")));
    }

    // ------------------------------------------------------------------ walkman

    Resp walkmanGrades(Req r) {
        JsonObject u = me(r);
        JsonObject c = u == null ? null : st.classById(longOf(u, "clazz_id"));
        String mine = c == null ? "7" : str(c, "clazz_level");
        JsonArray list = new JsonArray();
        for (JsonElement e : st.arr("grades")) {
            JsonObject g = e.getAsJsonObject();
            list.add(obj("is_selected", mine.equals(str(g, "clazz_level")), "clazz_level", intOf(g, "clazz_level"),
                    "name", str(g, "clazz_level_name")));
        }
        return Resp.json(okData(obj("list", list)));
    }

    private JsonObject walkmanBook(Req r, int level) {
        return obj("termType", 1, "unit_count", 2, "walkman_count", 4, "isSelected", true, "id", "book-" + level,
                "name", level + "年级英语（上）", "clazzLevel", level, "imgUrl", img(r, "/static/img/book-" + level + ".png"));
    }

    Resp walkmanBooks(Req r) {
        int level = (int) r.pLong("clazz_level", 7);
        return Resp.json(okData(obj("list", arr(walkmanBook(r, level)))));
    }

    private JsonArray walkmanAudios(Req r, String bookId) {
        JsonArray units = new JsonArray();
        for (int unit = 1; unit <= 2; unit++) {
            JsonArray list = new JsonArray();
            for (int i = 1; i <= 2; i++) {
                String id = bookId + "-u" + unit + "-" + i;
                list.add(obj("id", id, "name", "Unit " + unit + " 课文 " + i, "sourceType", "TEXT", "sourceTypeName", "课文",
                        "cover", img(r, "/static/img/cover.png"), "listenUrl", r.origin() + "/media/" + id + ".wav", "is_focus", false));
            }
            units.add(obj("unit_name", "Unit " + unit, "list", list));
        }
        return units;
    }

    Resp walkmanIndex(Req r) {
        JsonObject u = me(r);
        String bookId = r.p("book_id", "book-7");
        int seconds;
        synchronized (st) {
            seconds = u == null ? 0 : intOf(st.map("checkin"), "walkman-" + str(u, "user_id"));
        }
        JsonObject info = obj("user", u == null ? null : obj("user_id", longOf(u, "user_id"), "real_name", str(u, "real_name"),
                "avatar_url", str(u, "avatar_url")), "book", obj("id", bookId, "name", "英语课本", "imgUrl", img(r, "/static/img/book.png")),
                "audio_list", walkmanAudios(r, bookId), "type_list", new JsonArray(), "total_listen_desc", "累计收听 " + seconds / 60 + " 分钟",
                "total_listen_time", seconds, "my_data_link", r.origin() + "/h5/page/walkman-data", "week_text", "", "overall_text", "",
                "positive_feedback_prefix", "", "positive_feedback_duration", 0, "positive_feedback_text", "", "isFeeSelfStudy", false,
                "report_interval", 30, "valid", true, "linkUrl", "", "inExperiencing", false);
        return Resp.json(okData(info));
    }

    Resp walkmanListen(Req r) {
        String id = r.p("audio_id");
        String book = id.contains("-u") ? id.substring(0, id.indexOf("-u")) : "book-7";
        JsonArray listen = new JsonArray();
        for (JsonElement unit : walkmanAudios(r, book)) {
            for (JsonElement a : unit.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject ao = a.getAsJsonObject();
                listen.add(obj("id", str(ao, "id"), "name", str(ao, "name"), "listenUrl", str(ao, "listenUrl"),
                        "isIs_current", id.equals(str(ao, "id")), "cover", str(ao, "cover")));
            }
        }
        // the text's lines (PlayerData.AudioDataBean.lyrics, a list of strings), stored under walkman_texts by the
        // audio's unit and number ("u1-1" of "book-7-u1-1"), the same for every book
        JsonArray lyrics = new JsonArray();
        synchronized (st) {
            JsonObject texts = st.map("walkman_texts");
            JsonElement t = texts == null || !id.contains("-u") ? null : texts.get(id.substring(id.indexOf("-u") + 1));
            if (t != null && t.isJsonArray()) {
                lyrics = t.getAsJsonArray().deepCopy();
            }
        }
        JsonObject audio = obj("id", id, "subjectId", 3, "name", id, "listenUrl", r.origin() + "/media/" + id + ".wav", "listenSeconds", 2,
                "sourceType", "TEXT", "lyrics", lyrics, "bookId", book, "termType", 1, "classLevel", 7);
        return Resp.json(ok(obj("errorCode", 0), obj("audio_data", audio, "listen_list", listen)));
    }

    Resp walkmanReport(Req r) {
        JsonObject u = me(r);
        int add = 0;
        try {
            JsonElement listen = com.google.gson.JsonParser.parseString(r.p("listen", "[]"));
            if (listen.isJsonArray()) {
                for (JsonElement e : listen.getAsJsonArray()) {
                    if (e.isJsonObject()) {
                        // the walkman sends each listen as {id, start, end} (seconds)
                        JsonObject l = e.getAsJsonObject();
                        add += Math.max(0, intOf(l, "duration") + intOf(l, "seconds") + (int) (longOf(l, "end") - longOf(l, "start")));
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON
        }
        if (u != null) {
            synchronized (st) {
                String k = "walkman-" + str(u, "user_id");
                st.map("checkin").addProperty(k, intOf(st.map("checkin"), k) + add);
            }
        }
        return Resp.json(okData(obj("result", true, "added", add)));
    }

    Resp walkmanMyData(Req r) {
        JsonObject u = me(r);
        int seconds = u == null ? 0 : intOf(st.map("checkin"), "walkman-" + str(u, "user_id"));
        return Resp.json(okData(obj("total_listen_time", seconds, "days", seconds > 0 ? 1 : 0, "list", new JsonArray())));
    }

    // ------------------------------------------------------------------ messages

    JsonArray messagesOf(Req r, JsonObject u) {
        JsonArray out = new JsonArray();
        synchronized (st) {
            JsonArray all = st.arr("messages");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject m = all.get(i).getAsJsonObject();
                long to = longOf(m, "user_id");
                if (to == 0 || to == longOf(u, "user_id")) {
                    out.add(obj("type", intOf(m, "type"), "title", str(m, "title"), "content", str(m, "content"),
                            "img_url", img(r, str(m, "img_url")), "link_url", img(r, str(m, "link_url")), "ct", longOf(m, "ct"),
                            "is_top", m.has("is_top") && m.get("is_top").getAsBoolean(), "ext_info", obj("id", str(m, "id"))));
                }
            }
        }
        return out;
    }

    Resp messages(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        JsonArray all = messagesOf(r, u);
        int page = (int) Math.max(1, r.pLong("page", 1));
        int size = 20;
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            pageItems.add(all.get(i));
        }
        return Resp.json(okData(obj("messages", pageItems, "page", String.valueOf(page))));
    }

    Resp newMessages(Req r) {
        JsonObject u = me(r);
        if (u == null) {
            return needLogin();
        }
        long since = r.pLong("last_time", r.pLong("begin_time", 0));
        JsonArray fresh = new JsonArray();
        for (JsonElement e : messagesOf(r, u)) {
            if (longOf(e.getAsJsonObject(), "ct") > since) {
                fresh.add(e);
            }
        }
        return Resp.json(ok(obj("messages", fresh, "count", fresh.size(), "has_new", fresh.size() > 0), obj("messages", fresh, "count", fresh.size())));
    }

    Resp feedbackTypes(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : st.arr("feedback_types")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("icon", 0);
            list.add(f);
        }
        return Resp.json(okTop(obj("subtype_list", list, "h5_link", r.origin() + "/h5/page/feedback", "img_domain", r.origin() + "/",
                "junior_h5_feedback_link", r.origin() + "/h5/page/feedback")));
    }

    /** OSS upload credentials: stand-in values (uploads to OSS cannot reach a real bucket). */
    Resp stsToken(Req r) {
        JsonObject cred = obj("accessKeyId", "STUB", "accessKeySecret", "STUB", "securityToken", "STUB",
                "expiration", java.time.Instant.now().plusSeconds(3600).toString());
        JsonObject data = obj("bucket", "stub", "endpoint", r.origin(), "tokenInfo", obj("credentials", cred),
                "AccessKeyId", "STUB", "AccessKeySecret", "STUB", "SecurityToken", "STUB", "Expiration", str(cred, "expiration"));
        return Resp.json(ok(data.deepCopy(), data));
    }

    /**
     * The homework uploads' OSS credentials (CommonALiUploadInfo). The OSS SDK sends no Host header to an IP endpoint
     * (ClientConfiguration.ipWithHeader, which the app leaves unset; it counts "localhost" as one), so the endpoint is
     * a host name that reaches this server through the device's proxy setting: the client puts to {endpoint}/{key}
     * (ossObject), and the file's address is https://{host}/{key}.
     */
    Resp uploadToken(Req r) {
        JsonObject data = obj("accesskey_id", "STUB", "accesskey_secret", "STUB", "security_token", "STUB",
                "expiration", java.time.Instant.now().plusSeconds(3600).toString(), "bucket_name", "stub",
                "endpoint", "http://oss.stub-server.example", "host", r.origin().replaceFirst("^https?://", ""));
        return Resp.json(ok(data.deepCopy(), data));
    }
}
