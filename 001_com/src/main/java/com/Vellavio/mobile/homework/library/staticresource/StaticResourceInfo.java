/*
 * Maps the resources object of the static-resource response onto strings, one per page path, using
 * Gson and its SerializedName keys. StaticResourceApiResonseData.parseRawData creates instances.
 * StaticResourceDataManager.changeStaticResource reads the getters and copies into its static
 * fields each value that Utils.isStringEmpty does not flag. A key absent from the JSON leaves its
 * field null.
 */
package com.Vellavio.mobile.homework.library.staticresource;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StaticResourceInfo implements Serializable {

    /**
     * The JSON key, not the Java field name, decides which value lands in each field. Renaming a
     * field leaves decoding unchanged, but changing a SerializedName value breaks the mapping.
     */
    @SerializedName(value = "common_account_help")
    private String commonAccountHelp;
    @SerializedName(value = "common_class_help")
    private String commonClassHelp;
    @SerializedName(value = "junior_help_center")
    private String juniorHelpCenter;
    /**
     * This field is filled from junior_record_help, and changeStaticResource copies it through
     * getJuiorRecordHelp into juniorRecordHelpUrl.
     */
    @SerializedName(value = "junior_record_help")
    private String juiorRecordHelp;
    @SerializedName(value = "primary_help_center")
    private String primaryHelpCenter;
    @SerializedName(value = "primary_record_help")
    private String primaryRecordHelp;
    @SerializedName(value = "outside_clazz")
    private String outsideClazz;
    @SerializedName(value = "primary_outside_clazz_help")
    private String primaryOutsideClazzHelp;
    /**
     * Its key, primary_student_activity_center, differs from the field name. changeStaticResource
     * copies this value into primaryActivityCenterUrl.
     */
    @SerializedName(value = "primary_student_activity_center")
    private String primaryActivityCenter;
    /**
     * user_protocol, user_privacy and other_login_url feed userProtocolUrl, userPrivacyUrl and
     * otherLoginUrl in StaticResourceDataManager.
     */
    @SerializedName(value = "user_protocol")
    private String user_protocol;
    @SerializedName(value = "user_privacy")
    private String user_privacy;
    @SerializedName(value = "other_login_url")
    private String other_login_url;

    //成长页面
    @SerializedName(value = "class_home")
    private String class_home;
    /**
     * The fields from class_home down to middle_head_url have getters but no setters. Gson writes
     * these private fields directly by reflection, so within this class only JSON decoding fills
     * them.
     */
    @SerializedName(value = "growth_url")
    private String growth_url;
    @SerializedName(value = "like_url")
    private String like_url;
    @SerializedName(value = "achievement_url")
    private String achievement_url;
    @SerializedName(value = "headwear_url")
    private String headwear_url;



    @SerializedName(value = "primary_reward")
    private String primary_reward;
    @SerializedName(value = "head_url")
    private String head_url;
    @SerializedName(value = "person_level")
    private String person_level;
    @SerializedName(value = "family_level")
    private String family_level;
    @SerializedName(value = "middle_head_url")
    private String middle_head_url;

    public String getAchievement_url() {
        return achievement_url;
    }

    public String getClass_home() {
        return class_home;
    }

    public String getCommonAccountHelp() {
        return commonAccountHelp;
    }

    public String getCommonClassHelp() {
        return commonClassHelp;
    }

    public String getFamily_level() {
        return family_level;
    }

    public String getGrowth_url() {
        return growth_url;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getHeadwear_url() {
        return headwear_url;
    }

    public String getJuiorRecordHelp() {
        return juiorRecordHelp;
    }

    public String getJuniorHelpCenter() {
        return juniorHelpCenter;
    }

    public String getLike_url() {
        return like_url;
    }

    public String getMiddle_head_url() {
        return middle_head_url;
    }

    public String getOther_login_url() {
        return other_login_url;
    }

    public String getOutsideClazz() {
        return outsideClazz;
    }

    public String getPerson_level() {
        return person_level;
    }

    public String getPrimaryActivityCenter() {
        return primaryActivityCenter;
    }

    public String getPrimaryHelpCenter() {
        return primaryHelpCenter;
    }

    /**
     * getPrimaryOutsideClazzHelp and getPrimary_outside_clazz_help return the same field, and
     * changeStaticResource calls the latter.
     */
    public String getPrimaryOutsideClazzHelp() {
        return primaryOutsideClazzHelp;
    }

    public String getPrimaryRecordHelp() {
        return primaryRecordHelp;
    }

    public String getPrimary_outside_clazz_help() {
        return primaryOutsideClazzHelp;
    }

    public String getPrimary_reward() {
        return primary_reward;
    }

    public String getUser_privacy() {
        return user_privacy;
    }

    public String getUser_protocol() {
        return user_protocol;
    }

    /**
     * Setters exist only for the fields declared above class_home. Each one replaces the stored
     * string without checking for empty or null values.
     */
    public void setCommonAccountHelp(String commonAccountHelp) {
        this.commonAccountHelp = commonAccountHelp;
    }

    public void setCommonClassHelp(String commonClassHelp) {
        this.commonClassHelp = commonClassHelp;
    }

    public void setJuiorRecordHelp(String juiorRecordHelp) {
        this.juiorRecordHelp = juiorRecordHelp;
    }

    public void setJuniorHelpCenter(String juniorHelpCenter) {
        this.juniorHelpCenter = juniorHelpCenter;
    }

    public void setOther_login_url(String other_login_url) {
        this.other_login_url = other_login_url;
    }

    public void setOutsideClazz(String outsideClazz) {
        this.outsideClazz = outsideClazz;
    }

    public void setPrimaryActivityCenter(String primaryActivityCenter) {
        this.primaryActivityCenter = primaryActivityCenter;
    }

    public void setPrimaryHelpCenter(String primaryHelpCenter) {
        this.primaryHelpCenter = primaryHelpCenter;
    }

    public void setPrimaryOutsideClazzHelp(String primaryOutsideClazzHelp) {
        this.primaryOutsideClazzHelp = primaryOutsideClazzHelp;
    }

    public void setPrimaryRecordHelp(String primaryRecordHelp) {
        this.primaryRecordHelp = primaryRecordHelp;
    }

    public void setUser_privacy(String user_privacy) {
        this.user_privacy = user_privacy;
    }

    public void setUser_protocol(String user_protocol) {
        this.user_protocol = user_protocol;
    }
}
