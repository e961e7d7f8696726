/*
 * Gson model of the profile JSON, where each instance field is bound to a JSON key by
 * @SerializedName. Instances come from UserInfoApiResponseData.parseRawData, which also stores the
 * full JSON text in mRawData, and from UserInfoData.queryLocalUserItem, which reparses that cached
 * text. Most members are plain getters and setters over those fields. getReal_name is the
 * exception, because it prefers a name stored in preferences under the login user id. Field
 * initializers such as vendor -1 or an empty subjects list survive when their key is absent,
 * because Gson builds the object through its no-arg constructor before filling fields.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserInfo implements Serializable {

    /**
     * Values the gender field takes, per its own comment: M, F and N.
     */
    public static String GENDER_BOY = "M";
    public static String GENDER_GIRL = "F";
    public static String GENDER_UNKOWN = "N";
    /**
     * Values that user_account_status is compared against: FORBIDDEN and FREEZING.
     */
    public static String LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN = "FORBIDDEN";
    public static String LOGIN_ACCOUNT_EXCEPTION_FREEZING = "FREEZING";

    public static final String PRIMARY_SCHOOL = "PRIMARY_SCHOOL";
    public static final String JUNIOR_SCHOOL = "JUNIOR_SCHOOL";
    public static final String SENIOR_SCHOOL = "SENIOR_SCHOOL";

    public static final String UNKNOW = "UNKNOW";

    /**
     * 用户id
     */
    @SerializedName("user_id")
    private long user_id;

    /**
     * 用户类型
     */
    @SerializedName("user_type")
    private int user_type;

    /**
     * 真实姓名
     */
    @SerializedName("real_name")
    private String real_name;

    /**
     * 用户头像url
     */
    @SerializedName("avatar_url")
    private String avatar_url;

    /**
     * 班级id
     */
    @SerializedName("clazz_id")
    private long clazz_id;

    /**
     * 班级名称
     */
    @SerializedName("clazz_name")
    private String clazz_name;

    /**
     * 学校名称
     */
    @SerializedName("school_name")
    private String school_name;

    /**
     * 积分
     */
    @SerializedName("integral")
    private int integral;

    /**
     * 文本 解析使用
     */
    @SerializedName("mRawData")
    private String mRawData;

    /**
     * 用户手机号
     */
    @SerializedName("user_mobile")
    private String user_mobile;

    /**
     * 用户学校ID
     */
    @SerializedName("school_id")
    private String school_id;

    /**
     * 地区编码
     */
    @SerializedName("region_code")
    private String region_code;

    /**
     * session_key
     */
    @SerializedName("session_key")
    private String session_key;

    /**
     * group_ids
     */
    @SerializedName("group_ids")
    private String[] group_ids;

    /**
     * province_code
     */
    @SerializedName("province_code")
    private int province_code;

    /**
     * province_name
     */
    @SerializedName("province_name")
    private String province_name;

    /**
     * city_code
     */
    @SerializedName("city_code")
    private int city_code;

    /**
     * city_name
     */
    @SerializedName("city_name")
    private String city_name;

    /**
     * county_code
     */
    @SerializedName("county_code")
    private int county_code;

    /**
     * county_name
     */
    @SerializedName("county_name")
    private String county_name;

    /**
     * 学生班级水平
     */
    @SerializedName("clazz_level")
    private String clazz_level;

    /**
     * 家长手机号
     */
    @SerializedName("parent_mobile")
    private String parent_mobile;

    /**
     * 是否绑定了家长
     */
    @SerializedName("binding_parent")
    private boolean binding_parent;

    /**
     * 快乐学账号ID
     */
    @SerializedName("klx_id")
    private String klx_id;

    @SerializedName("ktwelve")
    private String ktwelve;
    
    /**
     * 友盟标签
     */
    @SerializedName("umeng_tags")
    private String[] umeng_tags;
    
    /**
     * jpush标签
     */
    @SerializedName("jpush_tags")
    private String[] jpush_tags;

    /**
     * 用户性别 M-男 F-女 N-未知
     */
    @SerializedName("gender")
    private String gender;

    /**
     * 用户账号状态 FORBIDDEN 注销账号 FREEZING 冻结
     */
    @SerializedName("user_account_status")
    private String user_account_status;

    /**
     * 成长等级
     */
    @SerializedName("growth_level")
    private int growth_level;

    /**
     * 被赞次数
     */
    @SerializedName("like_count")
    private int like_count;

    /**
     * 成就勋章
     */
    @SerializedName("achievement_count")
    private int achievement_count;

    /**
     * 头饰
     */
    @SerializedName("head_wear")
    private String head_wear;

    /**
     * 是否显示帮助
     */
    @SerializedName("is_show_help")
    private final boolean is_show_help = true;

    /**
     * 生日
     */
    @SerializedName("user_birthday")
    private String user_birthday;

    /**
     * 快乐学编号
     */
    @SerializedName("scan_number")
    private String klx_num;
    
    
    /**
     * 扫描编号是否必填
     */
    @SerializedName("require_klx_scan_number")
    private boolean require_klx_scan_number;
    
    
    /**
     * 使用时间限制
     */
    @SerializedName("use_time_limit")
    private int use_time_limit;

    /**
     * 护眼记录开始时间
     */
    @SerializedName("eye_protective_begin_time")
    private int eye_protective_begin_time;
    
    
    /**
     * Public field bound to "validate_user_info". It is null when the key is absent, since no
     * initializer sets it.
     */
    @SerializedName("validate_user_info")
    public ValidateUserInfoBean validate_user_info;

    public static class ValidateUserInfoBean implements Serializable{
        public String getTips() {
            return tips;
        }

        public String getType() {
            return type;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setType(String type) {
            this.type = type;
        }

        private String tips;

        private String type;
    }

    public long getClazz_id() {
        return clazz_id;
    }

    /**
     * Starts as an empty list, so a response without "subjects" yields an empty list. An explicit
     * JSON null still replaces it, because Gson writes null into non-primitive fields.
     */
    @SerializedName("subjects")
    private final List<String> subjects = new ArrayList<String>();

    @SerializedName("cancellation_account_url")
    private String cancellation_account_url;

    /**
     * RefreshUserInfoData passes this value to UserInfoManager after each successful refresh,
     * before caching.
     */
    public String getAvatar_url() {
        return avatar_url;
    }

    public String getClazz_name() {
        return clazz_name;
    }

    /**
     * Reads the key formed from login_user_id plus "_real_name": login_user_id "123" reads
     * "123_real_name", and an empty id reads "_real_name". The parsed real_name comes back only
     * when that stored value is empty, so setReal_name has no visible effect while a stored name
     * exists.
     */
    public String getReal_name() {
        String real_name_local = SharedPreferencesManager.getString("shared_preferences_set",
                SharedPreferencesManager.getString("shared_preferences_set",
                        "login_user_id", "") + "_real_name", "");
        if (Utils.isStringEmpty(real_name_local)) {
            return real_name;
        }
        return real_name_local;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getUser_type() {
        return user_type;
    }

    /**
     * The id is a long; RefreshUserInfoData turns it into a string with + "" for the cache key and
     * for registerJPush.
     */
    public long getUser_id() {
        return user_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public int getIntegral() {
        return integral;
    }

    /**
     * Returns the field's own array, so changes a caller makes show up in this object. The same
     * holds for getSubjects, getUmeng_tags and getJpush_tags.
     */
    public String[] getGroup_ids() {
        return group_ids;
    }

    public void setGroup_ids(String[] group_ids) {
        this.group_ids = group_ids;
    }

    public int getProvince_code() {
        return province_code;
    }

    public void setProvince_code(int province_code) {
        this.province_code = province_code;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public int getCity_code() {
        return city_code;
    }

    public void setCity_code(int city_code) {
        this.city_code = city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getCounty_code() {
        return county_code;
    }

    public void setCounty_code(int county_code) {
        this.county_code = county_code;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public int getGrowthLevel() {
        return growth_level;
    }

    public List<String> getSubjects() {
        return subjects;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getLikeCount() {
        return like_count;
    }

    public int getAchievementCount() {
        return achievement_count;
    }

    /**
     * is_show_help is a final field initialized with a constant, so Java inlines true into reads
     * of it. This getter therefore returns true whatever the JSON holds.
     */
    public boolean getIsShowHelp() {
        return is_show_help;
    }

    public String getParent_mobile() {
        return parent_mobile;
    }

    public void setParent_mobile(String parent_mobile) {
        this.parent_mobile = parent_mobile;
    }

    public String getClazz_level() {
        return clazz_level;
    }

    public void setClazz_level(String clazz_level) {
        this.clazz_level = clazz_level;
    }

    public void setClazz_name(String getClazz_name) {
        this.clazz_name = getClazz_name;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setClazz_id(long clazz_id) {
        this.clazz_id = clazz_id;
    }

    /**
     * Holds the JSON text that parseRawData sets after parsing, and RefreshUserInfoData caches
     * that text unchanged. An object from queryLocalUserItem has it only when the cached JSON
     * itself contains a "mRawData" key, because that method never sets it.
     */
    public String getRawData() {
        return mRawData;
    }

    public void setRawData(String mRawData) {
        this.mRawData = mRawData;
    }

    public String getKlx_id() {
        return klx_id;
    }

    public String getKtwelve() {
        return ktwelve;
    }

    /**
     * This int overload writes vendor, while the boolean setVendor below writes isVendor. The
     * argument type decides which field changes.
     */
    public void setVendor(int vendor) {
        this.vendor = vendor;
    }

    public void setKlx_id(String klx_id) {
        this.klx_id = klx_id;
    }

    public void setKtwelve(String ktwelve) {
        this.ktwelve = ktwelve;
    }

    /**
     * Maps "head_wear"; RefreshUserInfoData forwards it to UserInfoManager on each successful
     * refresh.
     */
    public String getHeadWear() {
        return head_wear;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
    
    /**
     * When this is non-null, RefreshUserInfoData ignores getJpush_tags entirely.
     */
    public String[] getUmeng_tags() {
        return umeng_tags;
    }
    

    public String[] getJpush_tags() {
        return jpush_tags;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Accepts any string; nothing here limits it to the gender constants.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isBinding_parent() {
        return binding_parent;
    }

    public void setBinding_parent(boolean binding_parent) {
        this.binding_parent = binding_parent;
    }

    /**
     * Returns null when the key is absent, so comparisons should start from the constants, e.g.
     * LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN.equals(getUser_account_status()).
     */
    public String getUser_account_status() {
        return user_account_status;
    }

    public void setUser_account_status(String user_account_status) {
        this.user_account_status = user_account_status;
    }

    public String getUser_birthday() {
        return user_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    /**
     * The field klx_num is filled from the JSON key "scan_number", not from "klx_num".
     */
    public String getKlx_num() {
        return klx_num;
    }

    /**
     * The defaults false and -1 remain when "isVendor" or "vendor" is missing, so getVendor
     * returns -1 in that case.
     */
    @SerializedName("isVendor")
    private boolean isVendor = false;

    @SerializedName("vendor")
    private int vendor = -1;

    public int getVendor() {
        return vendor;
    }

    public boolean isVendor() {
        return isVendor;
    }

    public void setVendor(boolean vendor) {
        this.isVendor = vendor;
    }
    
    /**
     * Starts as "", so getIntegral_url returns an empty string rather than null when the key is
     * absent, unless the JSON has an explicit null.
     */
    @SerializedName(value = "integral_url")
    private String integral_url = "";

    public String getIntegral_url() {
        return integral_url;
    }

    public void setIntegral_url(String integral_url) {
        this.integral_url = integral_url;
    }

    /**
     * 设置是否可以编辑真实姓名
     */
    public void setRealNameCanEdit(boolean realNameCanEdit) {
        this.realNameCanEdit = realNameCanEdit;
    }

    /**
     * Bound to "real_name_can_edit"; it is false when the key is absent.
     */
    @SerializedName(value = "real_name_can_edit")
    private boolean realNameCanEdit;

    /**
     * 获取是否可以编辑真实姓名
     */
    public boolean isRealNameCanEdit() {
        return realNameCanEdit;
    }

    /**
     * Bound to "real_name_apply_status"; it is 0 when the key is absent.
     */
    public int getRealNameApplyStatus() {
        return realNameApplyStatus;
    }

    public void setRealNameApplyStatus(int realNameApplyStatus) {
        this.realNameApplyStatus = realNameApplyStatus;
    }

    /**
     * 真实姓名审核状态
     */
    @SerializedName(value = "real_name_apply_status")
    private int realNameApplyStatus;

    /**
     * 设置页注销账号链接
     */
    public String getCancellation_account_url() {
        // No setter exists for this field, so it only ever comes from the JSON.
        return cancellation_account_url;
    }

    /**
     * The school_teaching_* fields are filled from their own keys, apart from the province, city
     * and county fields above. The ints default to 0 and the names to null when a key is missing.
     */
    @SerializedName(value = "school_teaching_city_code")
    private int school_teaching_city_code;

    public int getSchool_teaching_city_code() {
        return school_teaching_city_code;
    }

    public void setSchool_teaching_city_code(int school_teaching_city_code) {
        this.school_teaching_city_code = school_teaching_city_code;
    }

    @SerializedName(value = "school_teaching_city_name")
    private String school_teaching_city_name;

    public String getSchool_teaching_city_name() {
        return school_teaching_city_name;
    }

    public void setSchool_teaching_city_name(String school_teaching_city_name) {
        this.school_teaching_city_name = school_teaching_city_name;
    }

    @SerializedName(value = "school_teaching_county_code")
    private int school_teaching_county_code;

    public int getSchool_teaching_county_code() {
        return school_teaching_county_code;
    }

    public void setSchool_teaching_county_code(int school_teaching_county_code) {
        this.school_teaching_county_code = school_teaching_county_code;
    }

    @SerializedName(value = "school_teaching_county_name")
    private String school_teaching_county_name;

    public String getSchool_teaching_county_name() {
        return school_teaching_county_name;
    }

    public void setSchool_teaching_county_name(String school_teaching_county_name) {
        this.school_teaching_county_name = school_teaching_county_name;
    }

    public boolean isRequire_klx_scan_number() {
        return require_klx_scan_number;
    }

    /**
     * Returns 0 when the key is absent; no unit or conversion is applied in this class.
     */
    public int getUse_time_limit() {
        return use_time_limit;
    }

    public int getEye_protective_begin_time() {
        return eye_protective_begin_time;
    }

    @Override
    public String toString() {
        // Lists nearly every field, including the whole mRawData text, so the output can be long.
        // validate_user_info and the four school_teaching_* fields are left out. realNameCanEdit
        // and realNameApplyStatus are wrapped in quotes although they are not strings. Arrays go
        // through Arrays.toString, so null arrays print "null".
        return "UserInfo{" + "user_id=" + user_id + ", user_type=" + user_type + ", real_name='" + real_name + '\''
                + ", avatar_url='" + avatar_url + '\'' + ", clazz_id=" + clazz_id + ", clazz_name='" + clazz_name
                + '\'' + ", school_name='" + school_name + '\'' + ", integral=" + integral + ", mRawData='"
                + mRawData + '\'' + ", user_mobile='" + user_mobile + '\'' + ", school_id='" + school_id + '\''
                + ", region_code='" + region_code + '\'' + ", session_key='" + session_key + '\'' + ", group_ids="
                + Arrays.toString(group_ids) + ", province_code=" + province_code + ", province_name='" + province_name
                + '\'' + ", city_code=" + city_code + ", city_name='" + city_name + '\'' + ", county_code="
                + county_code + ", county_name='" + county_name + '\'' + ", clazz_level='" + clazz_level + '\''
                + ", parent_mobile='" + parent_mobile + '\'' + ", binding_parent=" + binding_parent + ", klx_id='"
                + klx_id + '\'' + ", ktwelve='" + ktwelve + '\'' + ", umeng_tags=" + Arrays.toString(umeng_tags)
                + ", jpush_tags="+ Arrays.toString(jpush_tags) + ", gender='" + gender + '\'' + ", user_account_status='"
                + user_account_status + '\'' + ", growth_level=" + growth_level + ", like_count=" + like_count
                + ", achievement_count=" + achievement_count + ", head_wear='" + head_wear + '\''
                + ", is_show_help=" + is_show_help + ", user_birthday='" + user_birthday + '\'' + ", klx_num='"
                + klx_num + '\'' + ", require_klx_scan_number=" + require_klx_scan_number + ", use_time_limit="
                + use_time_limit + ", eye_protective_begin_time=" + eye_protective_begin_time + ", subjects="
                + subjects + ", isVendor=" + isVendor + ", vendor=" + vendor + ", cancellation_account_url='"
                + cancellation_account_url + '\'' + ", integral_url='" + integral_url + '\'' + ", realNameCanEdit='"
                + realNameCanEdit + '\'' + ", realNameApplyStatus='" + realNameApplyStatus + '\''+ '}';
    }
}
