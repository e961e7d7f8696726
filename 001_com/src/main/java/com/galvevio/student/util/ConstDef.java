/*
 * Holds server hosts, page URL templates, placeholder tokens, numeric codes and grade lists. The
 * static block calls update(null, null), which fills every derived URL field with the defaults for
 * the environment chosen by ConfigUtil. A later update call with hosts from elsewhere rebuilds all
 * of those fields at once. Templates contain tokens such as ":ID" that callers replace with the
 * matching placeholder constant before loading the URL. isOwnUrl checks a URL's host against the
 * current st host and the cookie domain.
 */
package com.galvevio.student.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class ConstDef {
    //域名
    private static final String prodDomain = "school.example";
    private static final String testDomain = "school-dev.example";

    public static final String prodWwwHost = "https://www.school.example";
    public static final String testWebHost = "https://www.test.school-dev.example";
    public static final String stagingWebHost = "https://www.staging.school-dev.example";
    /**
     * Set by update to the test, staging or production web host; among the derived fields only
     * onlineCsUrl is built on it.
     */
    public static String webHost;

    //服务接口域名
    private static final String prodApiHost = "https://api.school.example";
    public static final String testApiHost = "https://api.test.school-dev.example";
    public static final String stagingApiHost = "https://api.staging.school-dev.example";

    //客户端域名
    public static final String prodStHost = "https://st.school.example";
    public static final String testStHost = "https://st.test.school-dev.example";
    public static final String stagingStHost = "https://st.staging.school-dev.example";
    /**
     * Base for most page URLs. update sets it from its argument or from the environment default,
     * and isOwnUrl compares against its host.
     */
    public static String stBaseUrl;

    /**
     * update assigns prodWwwHost here in all three environments, so the summer pages built on it
     * always point at the production web host.
     */
    public static String webBaseUrl;

    /**
     * Stored as a bare domain; isHostInDomain also copes with a leading dot, so ".school.example"
     * would match the same hosts.
     */
    public static String cookieDomain;
    public static String appKey;

    /**
     * Name of a stored value.
     */
    public static final String sessionKeyName = "session_key";
    private static final String prodWwwHostAlt = "https://www.school.example";
    private static final String prodWwwHostAltTwo = "https://www.school.example";
    private static final String prodWwwHostAltThree = "https://www.school.example";
    public static final String officialBaseUrl = "https://www.school.example/";
    public static final String ucenterIconUrl = "https://ucenter.school.example/favicon.ico";
    public static final String brandIntroUrl = "https://www.brand.example/activity/new-brand-intro?type=student";

    public static final String appDisplayName = "示例应用";

    public static final String accessTokenKey = "access_token";
    public static final String uidKey = "uid";
    public static final String usernameKey = "username";
    public static final String phoneKey = "phone";
    /**
     * Fills the ":STATUS" slot in the second wrong-question template.
     */
    public static final String statusPlaceholder = ":STATUS";
    private static String testDomainNet = "school-dev.example";
    /**
     * apiVersionBaseUrl ends with "/api/1/", while apiBaseUrl is the bare host with no trailing
     * slash, so paths appended to it must start with "/".
     */
    public static String apiVersionBaseUrl;
    public static String apiBaseUrl;
    public static String apiHost;

    private static final String myFavPath = "/my-fav";
    private static final String wrongQuestionPath = "/wrong-question";
    /**
     * Callers replace ":KP_IDS", ":WRONG_TYPE" and ":TITLE" using the public placeholder constants
     * declared further down.
     */
    private static final String wrongQuestionNewPath = "/wrong-question-new?kp_ids=:KP_IDS&wrong_type=:WRONG_TYPE&title=:TITLE";
    private static final String wrongQuestionNew2Path = "/wrong-question-new2?kp_ids=:KP_IDS&mastery_type=:MASTERY_TYPE&title=:TITLE&status=:STATUS";
    public static String myFavUrl;
    public static String wrongQuestionUrl;
    public static String wrongQuestionNewUrl;
    public static String wrongQuestionNew2Url;
    /**
     * Appears in the learn test, learn exercise and learn result templates.
     */
    public static final String tokenPlaceholder = ":TOKEN";
    public static String masterySpecialUrl;
    private static final String masterySpecialPath = "/mastery-special?id=:ID";
    public static final String idPlaceholder = ":ID";

    public static String paperUrl;
    public static final String homeworkNamePlaceholder = ":HOMEWORK_NAME";
    public static final String homeworkTypePlaceholder = ":HOMEWORK_TYPE";
    /**
     * Template behind paperUrl; needs ":ID", ":HOMEWORK_NAME" and ":HOMEWORK_TYPE" replaced.
     */
    private static final String paperWithHomeworkPath = "/paper?id=:ID&homework_name=:HOMEWORK_NAME&homework_type=:HOMEWORK_TYPE";
    public static String paperResultIndexUrl;
    private static final String paperResultIndexPath = "/paper-result?id=:ID&index=:INDEX";
    public static final String indexPlaceholder = ":INDEX";
    private static final String aboutPath = "/about";
    public static String aboutUrl;
    public static String paperResultUrl;
    public static String versionHistoryUrl;
    private static final String paperResultPath = "/paper-result?id=:ID";
    /**
     * Appended to apiHost, not stBaseUrl, because it is an API call rather than a page.
     */
    private static final String versionHistoryPath = "/api/1/version_history/get_version_history?product_name=galvevio_student";
    public static String paperResultWrongOnlyUrl;
    private static final String paperResultWrongOnlyPath = "/paper-result?id=:ID&index=:INDEX&wrong_only=1";
    public static String blankUrl;
    private static final String blankPath = "/blank";
    public static String solutionUrl;
    private static final String solutionPath = "/solution?id=:ID";
    public static String openQuestionPaperUrl;
    private static final String openQuestionPath = "/paper?id=:ID&openQuestionOnly=1";



    public static final int codeOneAlt = 1;
    /**
     * Public and appended to webHost, not stBaseUrl; needs ":QUESTION_TYPE", ":ORIGIN" and
     * ":USERID" replaced.
     */
    public static final String onlineCsPath = "/redirector/onlinecs_new.vpage?question_type=:QUESTION_TYPE&origin=:ORIGIN&userId=:USERID";
    public static final String userIdPlaceholder = ":USERID";
    public static final String originPlaceholder = ":ORIGIN";
    public static final String questionTypePlaceholder = ":QUESTION_TYPE";
    public static String onlineCsUrl;
    public static final int codeOneThousandOneHundredOne = 1101;
    public static final int codeOneThousandOneHundredTwo = 1102;


    private static final String studentAnswerAltPath = "/student-answer-inside-client?paper_id=:PAPER_ID&student_id=:STUDENT_ID&question_id=:QUESTION_ID&is_redo=:IS_REDO";
    public static String studentAnswerAltUrl;

    private static final String studentAnswerPath = "/student-answer-inside-client?paper_id=:PAPER_ID&student_id=:STUDENT_ID&question_id=:QUESTION_ID&is_redo=:IS_REDO";
    public static String studentAnswerUrl;
    public static final String paperIdPlaceholder = ":PAPER_ID";
    public static final String studentIdPlaceholder = ":STUDENT_ID";
    public static final String questionIdPlaceholder = ":QUESTION_ID";
    public static final String questionNoPlaceholder = ":QUESTION_NO";
    public static final String isRedoPlaceholder = ":IS_REDO";
    public static final String latentIdPlaceholder = ":LATENT_ID";
    public static final String latentTypePlaceholder = ":LATENT_TYPE";
    public static final String masteryPlaceholder = ":MASTERY";
    public static final String groupIdPlaceholder = ":GROUP_ID";
    public static final String teamIdPlaceholder = ":TEAM_ID";
    /**
     * Needs five replacements: paper, question and latent ids, latent type and mastery.
     */
    private static final String paperIrtPath = "/paper-irt?paper_id=:PAPER_ID&question_id=:QUESTION_ID&latent_id=:LATENT_ID&latent_type=:LATENT_TYPE&mastery=:MASTERY";
    public static String paperIrtUrl;
    public static String improvePlanUrl;
    private static final String improvePlanPath = "/improve-plan";

    public static final int codeTwoAlt = 2;


    private static final String teacherActivityPath = "/act-2017-teacher?type=student";
    public static String teacherActivityUrl;
    public static final int codeThree = 3;
    public static final int codeFive = 5;


    private static final String paperReviewPath = "/paper-review?id=:ID";
    public static String paperReviewUrl;

    private static final String paperPreviewPath = "/paper?id=:ID";
    public static String paperPreviewUrl;


    private static final String summerRulePath = "/act-2017-summer-rule.html?type=student";
    public static String summerRuleUrl;
    /**
     * Built on webBaseUrl; needs ":ID" and ":IS_SHOW" replaced.
     */
    private static final String summerIntroPath = "/act-2017-summer-intro.html?type=student&holiday_paper_id=:ID&show_exam_act=:IS_SHOW";
    public static String summerIntroUrl;
    public static final String isShowPlaceholder = ":IS_SHOW";


    private static final String smallTeacherIntroPath = "/small-teacher-intro";
    public static String smallTeacherIntroUrl;

    public static final String numberPlaceholder = ":NUMBER";
    private static final String keyboardPath = "/keyboard?no=:NUMBER";
    public static String keyboardUrl;
    /**
     * Carries ":LEVEL" for the course level and ":TOKEN" for the access token, along with the
     * chapter, lesson and title slots.
     */
    private static final String learnTestPath = "/learn-test?chapter_id=:CHAPTER_ID&lesson_id=:LESSON_ID&course_level=:LEVEL&title=:TITLE&access_token=:TOKEN";
    public static String learnTestUrl;
    private static final String learnExercisePath = "/learn-exercise?chapter_id=:CHAPTER_ID&cluster_id=:CLUSTER_ID&course_level=:LEVEL&title=:TITLE&access_token=:TOKEN";
    public static String learnExerciseUrl;
    public static final String chapterIdPlaceholder = ":CHAPTER_ID";
    public static final String lessonIdPlaceholder = ":LESSON_ID";
    public static final String clusterIdPlaceholder = ":CLUSTER_ID";
    public static final String levelPlaceholder = ":LEVEL";
    public static final String titlePlaceholder = ":TITLE";
    private static final String learnResultPath = "/learn-result?title=:TITLE&paper_id=:PAPER_ID&access_token=:TOKEN";

    public static final int flagOne = 1;
    public static final int stateZero = 0;
    public static final int stateOne = 1;
    public static final int stateTwo = 2;
    public static final int stateThree = 3;
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final int modeThree = 3;
    public static final int kindOne = 1;
    public static final int kindTwo = 2;
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    public static final int typeFour = 4;
    public static final int typeFive = 5;
    public static final int typeSix = 6;
    public static final int typeSeven = 7;
    public static final int typeNine = 9;
    public static final int typeTen = 10;
    public static final int typeHundredThousandTen = 100010;

    public static final String masteryTypePlaceholder = ":MASTERY_TYPE";
    public static final String kpIdsPlaceholder = ":KP_IDS";
    public static final String wrongTypePlaceholder = ":WRONG_TYPE";

    /**
     * update picks keyPrimary in the test environment, keySecondary in staging and keyTertiary in
     * production.
     */
    private static final String keyPrimary = "YOUR_APP_KEY";
    private static final String keySecondary = "YOUR_APP_KEY";
    private static final String keyTertiary = "YOUR_APP_KEY";

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public static String learnResultUrl;

    private static final String commonWebPath = "/common-web";
    public static String COMMON_WEB_URL;
    private static final String newUserProtocolPath = "/new-user-protocol";
    public static String NEW_USER_PROTOCOL_URL;

    public static final String subjectCodeZk = "ZK";

    /**
     * Parallel by index with gradeNames: both have seven entries, and index 6 pairs "ZK" with
     * "备战中考". Arrays.asList gives fixed-size lists, so set works but add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> subjectCodes = Arrays.asList("7A", "7B", "8A", "8B", "9A", "9B",
            subjectCodeZk);


    public static final List<String> gradeNames = Arrays.asList(
            "七年级上", "七年级下",
            "八年级上", "八年级下",
            "九年级上", "九年级下",
            "备战中考");

    /**
     * Parallel by index with gradeNamesWithSixth; both have nine entries, starting with the
     * sixth-grade pair.
     */
    public static final List<String> gradeCodesWithSixth = Arrays.asList(
            "6A", "6B",
            "7A", "7B",
            "8A", "8B",
            "9A", "9B",
            subjectCodeZk);
    public static final List<String> gradeNamesWithSixth = Arrays.asList(
            "六年级上", "六年级下",
            "七年级上", "七年级下",
            "八年级上", "八年级下",
            "九年级上", "九年级下",
            "备战中考");

    /**
     * Appended to apiBaseUrl by update to form uploadTokenUrl.
     */
    public static final String uploadTokenPath = "/api/2/staticrs/get_upload_token";
    public static String uploadTokenUrl;

    /**
     * Mutable copies holding the same values as the OSS interface constants; changing these does
     * not change the interface fields.
     */
    public static String ossEndpoint = "oss-cn-beijing.aliyuncs.com";
    public static String ossBucket = "example-bucket";

    /**
     * Interface fields are implicitly public static final.
     */
    public interface OSS {
        // 阿里云OSS Endpoint
        String ossEndpointHost = "oss-cn-beijing.aliyuncs.com";

        // 阿里云OSS bucket名字
        String ossBucketName = "example-bucket";
    }

    static public class OSS_CONFIG_URL {
        static final String prodDispatchUrl = "https://cdn.school-cdn.example/dispatch/prod2.json";
        static final String devDispatchUrl = "https://cdn.school-cdn.example/dispatch/dev2.json";

        /**
         * The test environment gets the dev dispatch file; staging and production both get the
         * prod one.
         */
        public static String getUrl() {
            String ossDispatchUrl;
            if (ConfigUtil.testEnv) {
                ossDispatchUrl = devDispatchUrl;
            } else {
                ossDispatchUrl = prodDispatchUrl;
            }
            return ossDispatchUrl;
        }
    }

    static {
        // Runs at class load, after every field initializer above it. Non-constant fields such as
        // testDomainNet are therefore already set when update reads them; moving this block higher
        // would let update read null. It also triggers ConfigUtil's initialization.
        update(null, null);
    }

    public static boolean isOwnUrl(String url) {
        if (url == null) {
            return false;
        }

        // Trims before parsing; a relative or malformed URL has no host and is rejected.
        String host = Uri.parse(url.trim()).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Host names are compared case-insensitively, so both sides are lowercased.
        host = host.toLowerCase();

        boolean bl = false;
        if (!TextUtils.isEmpty(stBaseUrl)) {
            String stHost = Uri.parse(stBaseUrl).getHost();
            if (!TextUtils.isEmpty(stHost) && host.equals(stHost.toLowerCase())) {
                bl = true;
            }
        }
        if (!bl && isHostInDomain(host, cookieDomain)) {
            bl = true;
        }
        return bl;

    }

    /**
     * Matches the domain itself, or any subdomain on a dot boundary: "a.school.example" ends with
     * ".school.example", while "xschool.example" fails both tests.
     */
    private static boolean isHostInDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String d = domain.toLowerCase();
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        return host.equals(d) || host.endsWith("." + d);
    }


    public static void update(String apiHost, String stBaseUrl) {
        if (ConfigUtil.testEnv) {
            webHost = testWebHost;

            if (TextUtils.isEmpty(stBaseUrl))
                ConstDef.stBaseUrl = testStHost;
            else
                ConstDef.stBaseUrl = stBaseUrl;

            if (TextUtils.isEmpty(apiHost))
                ConstDef.apiHost = testApiHost;
            else
                ConstDef.apiHost = apiHost;

            webBaseUrl = prodWwwHost;
            cookieDomain = testDomainNet;
            appKey = keyPrimary;
        } else if (ConfigUtil.stagingEnv) {
            webHost = stagingWebHost;
            if (TextUtils.isEmpty(stBaseUrl))
                ConstDef.stBaseUrl = stagingStHost;
            else
                ConstDef.stBaseUrl = stBaseUrl;

            if (TextUtils.isEmpty(apiHost))
                ConstDef.apiHost = stagingApiHost;
            else
                ConstDef.apiHost = apiHost;

            webBaseUrl = prodWwwHost;
            cookieDomain = testDomain;
            appKey = keySecondary;
        } else {
            webHost = prodWwwHost;

            if (TextUtils.isEmpty(apiHost))
                ConstDef.apiHost = prodApiHost;
            else
                ConstDef.apiHost = apiHost;

            if (TextUtils.isEmpty(stBaseUrl))
                ConstDef.stBaseUrl = prodStHost;
            else
                ConstDef.stBaseUrl = stBaseUrl;

            webBaseUrl = prodWwwHost;
            cookieDomain = prodDomain;
            appKey = keyTertiary;
        }

        // Everything below is derived from the hosts chosen above, so a second call replaces all
        // of these fields consistently.
        apiVersionBaseUrl = ConstDef.apiHost + "/api/1/";
        apiBaseUrl = ConstDef.apiHost;

        myFavUrl = ConstDef.stBaseUrl + myFavPath;
        wrongQuestionUrl = ConstDef.stBaseUrl + wrongQuestionPath;
        wrongQuestionNewUrl = ConstDef.stBaseUrl + wrongQuestionNewPath;
        wrongQuestionNew2Url = ConstDef.stBaseUrl + wrongQuestionNew2Path;
        masterySpecialUrl = ConstDef.stBaseUrl + masterySpecialPath;
        paperUrl = ConstDef.stBaseUrl + paperWithHomeworkPath;
        paperResultIndexUrl = ConstDef.stBaseUrl + paperResultIndexPath;
        aboutUrl = ConstDef.stBaseUrl + aboutPath;
        paperResultUrl = ConstDef.stBaseUrl + paperResultPath;
        versionHistoryUrl = ConstDef.apiHost + versionHistoryPath;
        paperResultWrongOnlyUrl = ConstDef.stBaseUrl + paperResultWrongOnlyPath;
        blankUrl = ConstDef.stBaseUrl + blankPath;
        solutionUrl = ConstDef.stBaseUrl + solutionPath;
        openQuestionPaperUrl = ConstDef.stBaseUrl + openQuestionPath;

        studentAnswerUrl = ConstDef.stBaseUrl + studentAnswerPath;
        paperIrtUrl = ConstDef.stBaseUrl + paperIrtPath;
        improvePlanUrl = ConstDef.stBaseUrl + improvePlanPath;
        teacherActivityUrl = ConstDef.stBaseUrl + teacherActivityPath;
        paperReviewUrl = ConstDef.stBaseUrl + paperReviewPath;
        paperPreviewUrl = ConstDef.stBaseUrl + paperPreviewPath;
        // These two use webBaseUrl, which is the production host in every environment.
        summerRuleUrl = webBaseUrl + summerRulePath;
        summerIntroUrl = webBaseUrl + summerIntroPath;
        smallTeacherIntroUrl = ConstDef.stBaseUrl + smallTeacherIntroPath;
        studentAnswerAltUrl = ConstDef.stBaseUrl + studentAnswerAltPath;
        learnTestUrl = ConstDef.stBaseUrl + learnTestPath;
        learnExerciseUrl = ConstDef.stBaseUrl + learnExercisePath;
        keyboardUrl = ConstDef.stBaseUrl + keyboardPath;
        learnResultUrl = ConstDef.stBaseUrl + learnResultPath;
        COMMON_WEB_URL = ConstDef.stBaseUrl + commonWebPath;
        NEW_USER_PROTOCOL_URL = ConstDef.stBaseUrl + newUserProtocolPath;

        uploadTokenUrl = apiBaseUrl + uploadTokenPath;
        // Uses webHost, which, unlike webBaseUrl, follows the environment.
        onlineCsUrl = webHost + onlineCsPath;
    }

}
