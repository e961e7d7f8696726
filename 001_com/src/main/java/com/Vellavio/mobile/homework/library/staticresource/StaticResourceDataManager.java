/*
 * Holds the app's web page paths and domain whitelist as public mutable static fields with
 * built-in defaults, and refreshes them from the server. staticResourceGet sends a
 * StaticResourceRequest. Its listener passes the parsed StaticResourceApiResonseData to
 * changeStaticResource, which overwrites a field only when the server supplied a non-empty value
 * for it. A reader sees the defaults until a response has been applied. Nothing here stores the
 * updated values, so they last only as long as the process.
 */
package com.Vellavio.mobile.homework.library.staticresource;

import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.Utils;

import java.util.List;

public class StaticResourceDataManager {

    /**
     * Most values are paths with no host. Every non-final field in this class, except
     * findAccountHelpUrl and usageAgreementUrl, is overwritten by changeStaticResource when the
     * server sends a value for it.
     */
    public static String otherLoginUrl                          = "/view/mobile/common/thirdPartyAuth/index.vpage";
    public static String commonAccountHelpUrl                   = "/resources/apps/hwh5/homework-junior/static/feedback/loghelp_account_2.0.html";
    public static String findAccountHelpUrl                     = "/resources/apps/hwh5//homework-junior/static/feedback/help_find_account.html";
    public static String juniorHelpCenterUrl                    = "resources/apps/hwh5/homework-junior/static/feedback/index.html";
    public static String juniorRecordHelpUrl                    = "resources/apps/hwh5/homework-junior/static/feedback/help00.html";
    public static String primaryHelpCenterUrl                   = "/resources/apps/hwh5/faq/index.html";
    public static String primaryRecordHelpUrl                   = "/resources/apps/hwh5/faq/resultPage-homework1.vhapp";
    public static String commonClassHelpUrl                     = "/resources/apps/hwh5/homework-junior/static/feedback/loghelp_class.html";
    public static String outsideClazzUrl                        = "/view/mobile/student/wonderland/index";
    public static String primaryOutsideClazzHelpUrl             = "/resources/apps/hwh5/afenti_faq/index.html";
    public static String primaryActivityCenterUrl               = "/project/activitylist/index.vpage?keyId=320501";
    public static String classHomeUrl                           = "/view/mobile/student/clazz/index";
    public static String growthUrl                              = "/view/mobile/student/growth/level";
    public static String likeUrl                                = "/view/mobile/student/growth/likelist";
    public static String achievementUrl                         = "/view/mobile/student/growth/achievement";
    public static String headwearUrl                            = "/view/mobile/student/center/myprivilege";
    public static String primaryRewardUrl                       = "/view/mobile/student/center/reward";
    public static String headUrl                                = "/view/mobile/student/center/myprivilege?track=avatar";
    public static String personLevelUrl                         = "/view/mobile/student/grade/index.vpage";
    public static String familyLevelUrl                         = "/view/mobile/parent/grade_family/detail.vpage";
    public static String middleHeadUrl                          = "/view/mobile/student/junior/head/index";
    /**
     * The two promotion URLs are final and complete, so the server refresh cannot change them.
     */
    public static final String parentPromotionUrl1              = "https://www.homework-app.example/view/mobile/parent/information/promotview?id=609cb51949dcd5285ab7b95d";
    public static  String userProtocolUrl                        = "/view/mobile/common/useragreement/index.vpage?type=1&client_name=17JuniorStu&isAgreePrivacy=false&build_params=false";
    public static  String userPrivacyUrl                         = "/view/mobile/common/useragreement/index.vpage?type=2&client_name=17JuniorStu&isAgreePrivacy=false&build_params=false";

    public static final String parentPromotionUrl2              = "https://www.homework-app.example/view/mobile/parent/information/promotview?id=60444f4166610f65bf88a7c4";

    public static String usageAgreementUrl                    = "/karp/plat/other_pages/index/useragreement?type=4&client_name=17juniorstu";
    /**
     * These are the default whitelist entries. A non-empty list from the server replaces the whole
     * array rather than adding to it, and a null or empty list keeps the current array.
     */
    public static String[] domainWhiteList                    = new String[]{".homework-app.example", ".homework-app-net.example", "qiyukf."};




    /**
     * Applies server values one field at a time. Each check uses Utils.isStringEmpty, so a key the
     * server left out or sent blank keeps its current value instead of being wiped. For example,
     * if a response has growth_url blank and like_url set to a path, growthUrl keeps its value and
     * likeUrl takes the new path. A later call builds on the earlier changes rather than resetting
     * the fields to their defaults.
     */
    public static void changeStaticResource(StaticResourceInfo resourceInfo,List<String> whiteList){
        // A null resourceInfo returns before the whitelist is examined, so a whitelist that
        // arrives without a usable resources object is not applied.
        if(resourceInfo == null){
            return;
        }

        if(! Utils.isStringEmpty(resourceInfo.getCommonAccountHelp()))
            commonAccountHelpUrl = resourceInfo.getCommonAccountHelp();

        if(! Utils.isStringEmpty(resourceInfo.getCommonClassHelp()))
            commonClassHelpUrl = resourceInfo.getCommonClassHelp();

        if(! Utils.isStringEmpty(resourceInfo.getJuiorRecordHelp()))
            juniorRecordHelpUrl = resourceInfo.getJuiorRecordHelp();

        if(! Utils.isStringEmpty(resourceInfo.getJuniorHelpCenter()))
            juniorHelpCenterUrl = resourceInfo.getJuniorHelpCenter();

        if(! Utils.isStringEmpty(resourceInfo.getPrimaryHelpCenter()))
            primaryHelpCenterUrl = resourceInfo.getPrimaryHelpCenter();

        if(! Utils.isStringEmpty(resourceInfo.getPrimaryRecordHelp()))
            primaryRecordHelpUrl = resourceInfo.getPrimaryRecordHelp();

        if(! Utils.isStringEmpty(resourceInfo.getOutsideClazz()))
            outsideClazzUrl = resourceInfo.getOutsideClazz();

        // getPrimary_outside_clazz_help returns the same field as getPrimaryOutsideClazzHelp.
        if(! Utils.isStringEmpty(resourceInfo.getPrimary_outside_clazz_help()))
            primaryOutsideClazzHelpUrl = resourceInfo.getPrimary_outside_clazz_help();

        if(! Utils.isStringEmpty(resourceInfo.getPrimaryActivityCenter()))
            primaryActivityCenterUrl = resourceInfo.getPrimaryActivityCenter();

        if(! Utils.isStringEmpty(resourceInfo.getAchievement_url()))
            achievementUrl = resourceInfo.getAchievement_url();

        if(! Utils.isStringEmpty(resourceInfo.getClass_home()))
            classHomeUrl = resourceInfo.getClass_home();

        if(! Utils.isStringEmpty(resourceInfo.getGrowth_url()))
            growthUrl = resourceInfo.getGrowth_url();

        if(! Utils.isStringEmpty(resourceInfo.getHeadwear_url()))
            headwearUrl = resourceInfo.getHeadwear_url();

        if(! Utils.isStringEmpty(resourceInfo.getHead_url()))
            headUrl = resourceInfo.getHead_url();

        if(! Utils.isStringEmpty(resourceInfo.getLike_url()))
            likeUrl = resourceInfo.getLike_url();

        if(! Utils.isStringEmpty(resourceInfo.getPrimary_reward()))
            primaryRewardUrl = resourceInfo.getPrimary_reward();

        if(! Utils.isStringEmpty(resourceInfo.getPerson_level()))
            personLevelUrl = resourceInfo.getPerson_level();

        if(! Utils.isStringEmpty(resourceInfo.getFamily_level()))
            familyLevelUrl = resourceInfo.getFamily_level();

        if(!Utils.isStringEmpty(resourceInfo.getMiddle_head_url()))
            middleHeadUrl = resourceInfo.getMiddle_head_url();

        // toArray(new String[0]) allocates a new array, so later changes to the caller's list do
        // not reach domainWhiteList.
        if(whiteList!=null && whiteList.size() > 0){
           domainWhiteList = whiteList.toArray(new String[0]);
        }
        if(! Utils.isStringEmpty(resourceInfo.getUser_protocol()))
            userProtocolUrl = resourceInfo.getUser_protocol();

        if(!Utils.isStringEmpty(resourceInfo.getUser_privacy()))
            userPrivacyUrl = resourceInfo.getUser_privacy();

        if(! Utils.isStringEmpty(resourceInfo.getOther_login_url()))
            otherLoginUrl = resourceInfo.getOther_login_url();
    }


    /**
     * Each call fires one request, and every completed response reapplies its values. Errors are
     * ignored, which leaves the current values in place.
     */
    public static void staticResourceGet(){
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onApiCompleted(NetworkResponse response) {
                // The cast lets a null payload through, and the instanceof check then skips it, so
                // only a non-null response object reaches changeStaticResource.
                StaticResourceApiResonseData data = (StaticResourceApiResonseData)response.getApiResponseData();
                if(data instanceof StaticResourceApiResonseData){
                    StaticResourceInfo resourceInfo = data.getResourceInfo();
                    changeStaticResource(resourceInfo,data.getDomainList());
                }
            }
            @Override
            public void onApiError(NetworkError error) {

            }
        };
        // StaticResourceApiParameter supplies the base parameters that StaticResourceRequest then
        // extends and signs.
        StaticResourceRequest<StaticResourceApiParameter,StaticResourceApiResonseData> staticResourceRequest = new StaticResourceRequest<>(listener);
        staticResourceRequest.request(new StaticResourceApiParameter());
    }

}
