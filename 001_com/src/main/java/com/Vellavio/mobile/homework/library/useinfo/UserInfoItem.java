/*
 * Serializable holder of a user's profile, filled by Gson from JSON whose keys come from each
 * field's @SerializedName annotation, and otherwise read and written through plain accessors. Most
 * getters return the stored field as is; getRealName instead prefers a name cached in shared
 * preferences under a key built from the logged-in user id. String constants hold fixed code
 * values such as "FREEZING", "PRIMARY_SCHOOL" and "M". Several fields have only getters, so JSON
 * parsing is the only way to set them.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable lets a whole instance go into an Intent or Bundle; every field type here
 * (primitives, String, String arrays and the list in subjects) is itself serializable.
 */
public class UserInfoItem implements Serializable {

	/**
	 * 用户信息
	 */
	@SerializedName("user_id")
	private long userId;
	@SerializedName("user_type")
	private int userType;
	@SerializedName("real_name")
	private String realName;
	@SerializedName("avatar_url")
	private String avatarUrl;
	@SerializedName("clazz_id")
	private long clazzId;
	@SerializedName("clazz_name")
	private String clazzName;
	@SerializedName("school_name")
	private String schoolName;
	/**
	 * Numeric fields that are missing from the JSON stay at Java's default of 0; missing String
	 * and array fields stay null.
	 */
	@SerializedName("integral")
	private int integral;
	@SerializedName("session_key")
	private String sessionKey;
	@SerializedName("school_id")
	private String schoolId;
	@SerializedName("region_code")
	private String regionCode;
	@SerializedName("umeng_tags")
	private String[] umengTags;
	@SerializedName("jpush_tags")
	private String[] jpushTags;
	@SerializedName("group_ids")
	private String[] groupIds;
	/**
	 * Unlike the other snake_case keys this one is "mRawData"; UserInfoManager stores this string
	 * keyed by the user id.
	 */
	@SerializedName("mRawData")
	private String rawData;
	@SerializedName("user_mobile")
	private String userMobile;
	@SerializedName("province_code")
	private int provinceCode;
	@SerializedName("province_name")
	private String provinceName;
	@SerializedName("city_code")
	private int cityCode;
	@SerializedName("city_name")
	private String cityName;
	@SerializedName("county_code")
	private int countyCode;
	@SerializedName("county_name")
	private String countyName;
	@SerializedName("binding_parent")
	private boolean bindingParent;
	@SerializedName("parent_mobile")
	private String parentMobile;	
	@SerializedName("clazz_level")
	private String clazzLevel;
	
	@SerializedName("ktwelve")
	private String ktwelve;
	
	/**
	 * Since the class has a no-arg constructor, Gson runs this initializer, so JSON without
	 * "is_show_help" leaves the flag true.
	 */
	@SerializedName("is_show_help")
	private boolean isShowHelp = true;
	
	//用户性别
	@SerializedName("gender")
	private String gender;
	
	/**
	 * Stays an empty list when the JSON lacks "subjects"; an explicit null under that key makes it
	 * null, because Gson writes null into non-primitive fields.
	 */
	@SerializedName("subjects")
	private List<String> subjects = new ArrayList<String>();
	
	@SerializedName("user_account_status")
	private String userAccountStatus;
	
	/**
	 * 用户成长等级
	 */
	@SerializedName("growth_level")
	private int growthLevel;
	
	/**
	 * 头饰
	 */
	@SerializedName("head_wear")
	private String headWear;
	
	/**
	 * 成就数量
	 */
	@SerializedName("achievement_count")
	private int achievementCount;
	
	/**
	 * 鲜花数量
	 */
	@SerializedName("like_count")
	private int likeCount;
	
	
	@SerializedName("user_birthday")
	private String userBirthday;
	//扫描件号
	@SerializedName("scan_number")
	private String scanNumber;
	//是否强制输入扫描件号
	@SerializedName("require_klx_scan_number")
	private boolean requireKlxScanNumber;
	/**
	 * This field and the eye-protection start time, scan-number fields, growth, head-wear, like
	 * and achievement values, tag arrays, subjects and the help flag have getters only, so only
	 * deserialization sets them.
	 */
	@SerializedName("use_time_limit")
	private int useTimeLimit;
	@SerializedName("eye_protective_begin_time")
	private int eyeProtectiveBeginTime;
	
	/**
	 * Gson uses this constructor, which is why the field initializers above take effect during
	 * parsing.
	 */
	public UserInfoItem() {
	}

	public List<String> getSubjects() {
		// Returns the stored list itself, so changes made by the caller change this object.
		return subjects;
	}

	public int getEyeProtectiveBeginTime() {
		return eyeProtectiveBeginTime;
	}

	public int getUseTimeLimit() {
		return useTimeLimit;
	}

	public boolean isRequireKlxScanNumber() {
		return requireKlxScanNumber;
	}

	public String getScanNumber() {
		return scanNumber;
	}

	public String getUserBirthday() {
		return userBirthday;
	}

	public void setUserBirthday(String userBirthday) {
		this.userBirthday = userBirthday;
	}

	/**
     * 是否处于冻结
     */
    public static String STATUS_FREEZING = "FREEZING";
    
    /**
     * 是否被禁用
     */
    public static String STATUS_FORBIDDEN = "FORBIDDEN";
	
    /**
     * 小学
     */
    public static final String PRIMARY_SCHOOL = "PRIMARY_SCHOOL";
    
    /**
     * 初中
     */
    public static final String JUNIOR_SCHOOL = "JUNIOR_SCHOOL";
    
    /**
     * 高中
     */
    public static final String SENIOR_SCHOOL = "SENIOR_SCHOOL";
    
    /**
     * 未知年级
     */
    public static final String UNKNOW = "UNKNOW"; 
    
    /**
     * Unlike the school-stage constants, the gender and status codes are not final, so they can be
     * reassigned at run time.
     */
    public static String GENDER_MALE = "M";
    
    public static String GENDER_FEMALE = "F";
    
    public static String GENDER_NONE = "N";
	
    public String getHeadWear() {
		return headWear;
	}

	public int getGrowthLevel() {
		return growthLevel;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public int getAchievementCount() {
		return achievementCount;
	}

	public String getKtwelve() {
		return ktwelve;
	}

	public void setKtwelve(String ktwelve) {
		this.ktwelve = ktwelve;
	}

	public int getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(int provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	
	public boolean isBindingParent() {
		return bindingParent;
	}
	
	public void setBindingParent(boolean bindingParent) {
		this.bindingParent = bindingParent;
	}

	public String getClazzLevel() {
		return clazzLevel;
	}

	public void setClazzLevel(String clazzLevel) {
		this.clazzLevel = clazzLevel;
	}
	
	public int getCityCode() {
		return cityCode;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getCountyCode() {
		return countyCode;
	}

	public void setCountyCode(int countyCode) {
		this.countyCode = countyCode;
	}

	public String getCountyName() {
		return countyName;
	}
    
	public String getRawData() {
		return rawData;
	}

	public void setRawData(String rawData) {
		this.rawData = rawData;
	}
	
	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}
	
	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public String[] getGroupIds() {
		// Returns the stored array, not a copy, as the two tag getters below also do.
		return groupIds;
	}

	public void setGroupIds(String[] groupIds) {
		this.groupIds = groupIds;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getUserType() {
		return userType;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String[] getUmengTags() {
		return umengTags;
	}

	public String[] getJpushTags() {
		return jpushTags;
	}

	/**
	 * Reads the logged-in id under "login_user_id", then the key "<id>_real_name" in the same
	 * preference set; for id "42" that is "42_real_name", and with no stored id it is
	 * "_real_name".
	 */
	public String getRealName() {
		String realNameMemory = SharedPreferencesManager.getString("shared_preferences_set",
				SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "") + "_real_name", "");
		// The field value is used only when the cached name is empty, so setRealName has no
		// visible effect while a cached name exists.
		if (Utils.isStringEmpty(realNameMemory)) {
			return realName;
		}
		return realNameMemory;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public long getClazzId() {
		return clazzId;
	}

	public void setClazzId(long clazzId) {
		this.clazzId = clazzId;
	}

	public String getClazzName() {
		return clazzName;
	}

	public void setClazzName(String clazzName) {
		this.clazzName = clazzName;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getParentMobile() {
		return parentMobile;
	}

	public void setParentMobile(String parentMobile) {
		this.parentMobile = parentMobile;
	}

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserAccountStatus() {
        return userAccountStatus;
    }

    public void setUserAccountStatus(String userAccountStatus) {
    	this.userAccountStatus = userAccountStatus;
    }

	public boolean isShowHelp() {
		return isShowHelp;
	}
}
