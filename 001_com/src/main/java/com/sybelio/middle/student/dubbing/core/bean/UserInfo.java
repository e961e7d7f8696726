/*
 * Holds one user's profile as parsed from JSON with Gson: each field is filled from the key in its
 * @SerializedName annotation, and the class is Serializable, so an instance can also be passed or
 * stored with Java serialization. Callers read values through plain getters, and most fields also
 * have setters; the rest change only when an instance is deserialized. Fields with an initial
 * value keep it when the JSON omits their key. getReal_name is the only getter with logic: it
 * prefers a name saved in shared preferences for the logged-in user over the parsed field.
 */
package com.sybelio.middle.student.dubbing.core.bean;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserInfo implements Serializable {
	public static final String PRIMARY_SCHOOL = "PRIMARY_SCHOOL"; // 小学
	public static final String JUNIOR_SCHOOL = "JUNIOR_SCHOOL";// 初中
	public static final String SENIOR_SCHOOL = "SENIOR_SCHOOL";// 高中
	public static final String UNKNOW = "UNKNOW";// 未知

	public static String GENDER_BOY = "M"; // 男
	public static String GENDER_GIRL = "F";// 女
	public static String GENDER_UNKOWN = "N";// 未知
	public static String LOGIN_ACCOUNT_EXCEPTION_FREEZING = "FREEZING"; // 冻结中
	public static String LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN = "FORBIDDEN"; // 停用

	/**
	 * Whatever setRawData stores is written and read under the key "mRawData" like any other
	 * field, and toString prints it as well.
	 */
	@SerializedName("mRawData")
	private String mRawData;
	@SerializedName("user_id")
	private long user_id;
	@SerializedName("user_type")
	private int user_type;
	@SerializedName("real_name")
	private String real_name;
	@SerializedName("avatar_url")
	private String avatar_url;
	@SerializedName("clazz_id")
	private long clazz_id;
	@SerializedName("clazz_name")
	private String clazz_name;
	@SerializedName("school_name")
	private String school_name;
	@SerializedName("integral")
	private int integral;
	@SerializedName("user_mobile")
	private String user_mobile;
	@SerializedName("school_id")
	private String school_id;
	@SerializedName("region_code") // 地区代码
	private String region_code;
	@SerializedName("session_key")
	private String session_key;
	/**
	 * getGroup_ids returns this same array, not a copy, so a caller that changes an element
	 * changes this object; the same holds for umeng_tags, jpush_tags and subjects.
	 */
	@SerializedName("group_ids")
	private String[] group_ids;
	@SerializedName("province_code")
	private int province_code;
	@SerializedName("province_name")
	private String province_name;
	@SerializedName("city_code")
	private int city_code;
	@SerializedName("city_name")
	private String city_name;
	@SerializedName("county_code")
	private int county_code;
	@SerializedName("county_name")
	private String county_name;
	@SerializedName("clazz_level")
	private String clazz_level;// 年级
	@SerializedName("parent_mobile")
	private String parent_mobile;
	@SerializedName("binding_parent")
	private boolean binding_parent; // 是否绑定家长
	@SerializedName("klx_id")
	private String klx_id;
	@SerializedName("ktwelve")
	private String ktwelve;
	@SerializedName("umeng_tags")
	private String umeng_tags[]; // 友盟标签
	@SerializedName("jpush_tags")
	private String jpush_tags[];
	@SerializedName("gender")
	private String gender;
	@SerializedName("user_account_status")
	private String user_account_status;
	/**
	 * Like head_wear, is_show_help, the tag arrays and the other fields without a setter, this
	 * gets its value only when an instance is deserialized.
	 */
	@SerializedName("growth_level")
	private int growth_level; // 等级
	@SerializedName("like_count")
	private int like_count; // 点赞数
	@SerializedName("achievement_count")
	private int achievement_count; // 成就数
	@SerializedName("head_wear")
	private String head_wear; // 头饰
	/**
	 * Starts as true, so JSON without is_show_help leaves it true, while an explicit false
	 * overrides it; no setter exists to change it afterwards.
	 */
	@SerializedName("is_show_help")
	private boolean is_show_help = true; // 是否显示帮助栏目
	@SerializedName("user_birthday")
	private String user_birthday; // 用户出生年月日
	/**
	 * The JSON key is scan_number, not the field name, so renaming the field leaves the wire
	 * format unchanged, but changing the annotation value stops existing data from filling it.
	 */
	@SerializedName("scan_number")
	private String klx_num;// 扫一扫
	@SerializedName("require_klx_scan_number")
	private boolean require_klx_scan_number;
	@SerializedName("use_time_limit")
	private int use_time_limit; // 规定使用时长
	@SerializedName("eye_protective_begin_time")
	private int eye_protective_begin_time; // 护眼开始时间
	/**
	 * Starts as an empty ArrayList, so getSubjects returns a list rather than null when the key is
	 * absent from the JSON.
	 */
	@SerializedName("subjects")
	private List<String> subjects = new ArrayList<String>(); // 用户所属学科
	/**
	 * isVendor and vendor are separate fields: isVendor is a flag set by setVendor(boolean), while
	 * vendor is a number set by setVendor(int) that stays -1 when the key is absent.
	 */
	@SerializedName("isVendor")
	private boolean isVendor = false;
	@SerializedName("vendor")
	private int vendor = -1;
	@SerializedName("cancellation_account_url")
	private String cancellation_account_url;// 注销账户Url地址
	/**
	 * Starts as an empty string rather than null, so getIntegral_url returns a non-null value when
	 * the key is missing, unless setIntegral_url(null) is called.
	 */
	@SerializedName("integral_url")
	private String integral_url = "";

	public int getAchievementCount() {
		return achievement_count;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public String getCancellation_account_url() {
		return cancellation_account_url;
	}

	public int getCity_code() {
		return city_code;
	}

	public String getCity_name() {
		return city_name;
	}

	public long getClazz_id() {
		return clazz_id;
	}

	public String getClazz_level() {
		return clazz_level;
	}

	public String getClazz_name() {
		return clazz_name;
	}

	public int getCounty_code() {
		return county_code;
	}

	public String getCounty_name() {
		return county_name;
	}

	public int getEye_protective_begin_time() {
		return eye_protective_begin_time;
	}

	public String getGender() {
		return gender;
	}

	public String[] getGroup_ids() {
		return group_ids;
	}

	public int getGrowthLevel() {
		return growth_level;
	}

	public String getHeadWear() {
		return head_wear;
	}

	public int getIntegral() {
		return integral;
	}

	public String getIntegral_url() {
		return integral_url;
	}

	public boolean getIsShowHelp() {
		return is_show_help;
	}

	public String[] getJpush_tags() {
		return jpush_tags;
	}

	public String getKlx_id() {
		return klx_id;
	}

	public String getKlx_num() {
		return klx_num;
	}

	public String getKtwelve() {
		return ktwelve;
	}

	public int getLikeCount() {
		return like_count;
	}

	public String getParent_mobile() {
		return parent_mobile;
	}

	public int getProvince_code() {
		return province_code;
	}

	public String getProvince_name() {
		return province_name;
	}

	public String getRawData() {
		return mRawData;
	}

	/**
	 * Reads the stored login_user_id, appends "_real_name" to form a second key, and returns that
	 * key's stored value if it is not empty; otherwise it returns the parsed real_name field. For
	 * example, with login_user_id "1024" saved and "1024_real_name" holding a name, that name is
	 * returned even after setReal_name has changed the field. Preferences are read on every call,
	 * so a name saved later takes effect at once without building a new UserInfo.
	 */
	public String getReal_name() {
		// A locally stored name for the logged-in user takes precedence
		String real_name_key = SharedPreferencesManager.getString(
				"shared_preferences_set",
				SharedPreferencesManager.getString(
						"shared_preferences_set",
						"login_user_id", "")
						+ "_real_name", "");
		if (Utils.isStringEmpty(real_name_key)) {
			return real_name;
		} else {
			return real_name_key;
		}
	}

	public String getRegion_code() {
		return region_code;
	}

	public String getSchool_id() {
		return school_id;
	}

	public String getSchool_name() {
		return school_name;
	}

	public String getSession_key() {
		return session_key;
	}

	public List<String> getSubjects() {
		return subjects;
	}

	public String[] getUmeng_tags() {
		return umeng_tags;
	}

	public int getUse_time_limit() {
		return use_time_limit;
	}

	public String getUser_account_status() {
		return user_account_status;
	}

	public String getUser_birthday() {
		return user_birthday;
	}

	public long getUser_id() {
		return user_id;
	}

	public String getUser_mobile() {
		return user_mobile;
	}

	public int getUser_type() {
		return user_type;
	}

	public int getVendor() {
		return vendor;
	}

	public boolean isBinding_parent() {
		return binding_parent;
	}

	public boolean isRequire_klx_scan_number() {
		return require_klx_scan_number;
	}

	public boolean isVendor() {
		return isVendor;
	}

	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}

	public void setBinding_parent(boolean binding_parent) {
		this.binding_parent = binding_parent;
	}

	public void setCity_code(int city_code) {
		this.city_code = city_code;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setClazz_id(long clazz_id) {
		this.clazz_id = clazz_id;
	}

	public void setClazz_level(String clazz_level) {
		this.clazz_level = clazz_level;
	}

	public void setClazz_name(String clazz_name) {
		this.clazz_name = clazz_name;
	}

	public void setCounty_code(int county_code) {
		this.county_code = county_code;
	}

	public void setCounty_name(String county_name) {
		this.county_name = county_name;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGroup_ids(String[] group_ids) {
		this.group_ids = group_ids;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public void setIntegral_url(String integral_url) {
		this.integral_url = integral_url;
	}

	public void setKlx_id(String klx_id) {
		this.klx_id = klx_id;
	}

	public void setKtwelve(String ktwelve) {
		this.ktwelve = ktwelve;
	}

	public void setParent_mobile(String parent_mobile) {
		this.parent_mobile = parent_mobile;
	}

	public void setProvince_code(int province_code) {
		this.province_code = province_code;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public void setRawData(String rawData) {
		mRawData = rawData;
	}

	/**
	 * Changes only the field; while a stored name exists for the logged-in user, getReal_name
	 * keeps returning that name, so this value is not seen through the getter.
	 */
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}

	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}

	public void setSession_key(String session_key) {
		this.session_key = session_key;
	}

	public void setUser_account_status(String user_account_status) {
		this.user_account_status = user_account_status;
	}

	public void setUser_birthday(String user_birthday) {
		this.user_birthday = user_birthday;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}

	public void setUser_type(int user_type) {
		this.user_type = user_type;
	}

	/**
	 * Shares its name with setVendor(int) but sets a different field: this boolean overload sets
	 * isVendor, the int overload sets vendor, and the argument's type decides which one runs.
	 */
	public void setVendor(boolean vendor) {
		isVendor = vendor;
	}

	public void setVendor(int vendor) {
		this.vendor = vendor;
	}

	@Override
	public String toString() {
		// Prints the raw fields, so real_name here is the parsed value, not the preference value
		// getReal_name may return; arrays go through Arrays.toString so their contents appear
		// instead of identity hashes.
		return "UserInfo{" + "user_id=" + user_id + ", user_type="
				+ user_type + ", real_name='" + real_name + '\''
				+ ", avatar_url='" + avatar_url + '\'' + ", clazz_id="
				+ clazz_id + ", clazz_name='" + clazz_name + '\''
				+ ", school_name='" + school_name + '\'' + ", integral="
				+ integral + ", mRawData='" + mRawData + '\''
				+ ", user_mobile='" + user_mobile + '\'' + ", school_id='"
				+ school_id + '\'' + ", region_code='" + region_code + '\''
				+ ", session_key='" + session_key + '\'' + ", group_ids="
				+ Arrays.toString(group_ids) + ", province_code="
				+ province_code + ", province_name='" + province_name + '\''
				+ ", city_code=" + city_code + ", city_name='" + city_name
				+ '\'' + ", county_code=" + county_code + ", county_name='"
				+ county_name + '\'' + ", clazz_level='" + clazz_level + '\''
				+ ", parent_mobile='" + parent_mobile + '\''
				+ ", binding_parent=" + binding_parent + ", klx_id='" + klx_id
				+ '\'' + ", ktwelve='" + ktwelve + '\'' + ", umeng_tags="
				+ Arrays.toString(umeng_tags) + ", jpush_tags="
				+ Arrays.toString(jpush_tags) + ", gender='" + gender + '\''
				+ ", user_account_status='" + user_account_status + '\''
				+ ", growth_level=" + growth_level + ", like_count="
				+ like_count + ", achievement_count=" + achievement_count
				+ ", head_wear='" + head_wear + '\'' + ", is_show_help="
				+ is_show_help + ", user_birthday='" + user_birthday + '\''
				+ ", klx_num='" + klx_num + '\'' + ", require_klx_scan_number="
				+ require_klx_scan_number + ", use_time_limit="
				+ use_time_limit + ", eye_protective_begin_time="
				+ eye_protective_begin_time + ", subjects=" + subjects
				+ ", isVendor=" + isVendor + ", vendor=" + vendor
				+ ", cancellation_account_url='" + cancellation_account_url
				+ '\'' + ", integral_url='" + integral_url + '\'' + '}';
	}
}
