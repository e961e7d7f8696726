/*
 * Gives YQRouter a fixed table that maps route patterns to the page each one opens and to the
 * parameters that page declares. The table is a static HashMap filled once in the static
 * initializer. getRouteMeta is an exact key lookup that returns null for any pattern not listed.
 * Most entries point at an activity class through RouteMeta.build, but myLatticePen points at a
 * path through buildFlutter. Several patterns share one target class, some with different
 * parameter lists.
 */
package com.Vellavio.mobile.homework;

import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.Vellavio.mobile.homework.library.takeimage.ImageActivity;
import com.Vellavio.mobile.homework.main.activity.GuideActivity;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;
import com.Vellavio.mobile.homework.main.activity.MainAuthenticationActivity;
import com.Vellavio.mobile.homework.main.activity.WelcomeActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleChangeClassActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleClassmatesActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleCustomSheetActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleGuideMediaPlayerActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleMediaPlayerActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddlePracticeFeedbackActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleRecordActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleShareActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleWrongBookActivity;
import com.Vellavio.mobile.homework.middle.activity.PermissionsActivity;
import com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity;
import com.Vellavio.mobile.homework.middle.activity.check_network.MiddleCheckNetWorkToolActivity;
import com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity;
import com.Vellavio.mobile.homework.middle.activity.takepicture.PDFPreviewActivity;
import com.Vellavio.mobile.homework.middle.activity.testweb.MiddleTestWebActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleAboutUsActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleAccountSafeActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleModifyPhoneNumberActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleSchoolInfoActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity;
import com.Vellavio.mobile.homework.middle.activity.user.ModifyNameForInterceptActivity;
import com.Vellavio.mobile.homework.middle.selfstudy.SelfStudyMainActivity;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.wxapi.WXMiniProgramActivity;
import com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity;
import com.galvevio.student.main.activity.MainActivity;
import com.sybelio.expandhomework.EPHomeworkInputActivity;
import com.sybelio.lattice.activity.ScanActivity;
import com.sybelio.library.liveroom.activity.LiveRoomSdkActivity;
import com.sybelio.library.router.ParamsItem;
import com.sybelio.library.router.RouteMeta;
import com.sybelio.library.router.Type;
import com.sybelio.library.router.YQRouterConfigInterface;
import com.sybelio.library_common_middle.MiddleFilePreviewActivity;
import com.sybelio.middle.student.dubbing.activity.DubbingListActivity;
import com.sybelio.middle.student.dubbing.activity.MyDubbingListActivity;
import com.sybelio.middle.student.player.activity.ChooseBookActivity;
import com.sybelio.middle.student.player.activity.PlayerActivity;
import com.sybelio.middle.student.player.activity.PlayerMainActivity;

import java.util.HashMap;
import java.util.Map;

public class YQRouterConfig implements YQRouterConfigInterface {
    /**
     * Static and package-visible. Every entry is put in the static block, and no key appears
     * twice, so no put overwrites an earlier one.
     */
    static Map<String, RouteMeta> routeTable;

    static {
        routeTable = new HashMap<>();
        routeTable.put("math/all_rank", RouteMeta.build(MainActivity.class));
        routeTable.put("math/mine_medals", RouteMeta.build(MainActivity.class));
        routeTable.put("math/small_teacher_check", RouteMeta.build(MainActivity.class));
        routeTable.put("math/mock_exam", RouteMeta.build(MainActivity.class));
        routeTable.put("math/math_condition", RouteMeta.build(MainActivity.class));
        routeTable.put("math/math_wrong_questions", RouteMeta.build(MainActivity.class));
        // Settings and profile pages that declare no parameters; keys keep their spelling as
        // written, such as yq_about_as, because lookup is exact.
        routeTable.put("common/yq_setting", RouteMeta.build(MiddleSettingActivity.class));
        routeTable.put("common/yq_account_security", RouteMeta.build(MiddleAccountSafeActivity.class));
        routeTable.put("common/yq_check_tools", RouteMeta.build(MiddleCheckNetWorkToolActivity.class));
        routeTable.put("common/yq_about_as", RouteMeta.build(MiddleAboutUsActivity.class));
        routeTable.put("common/yq_group_list", RouteMeta.build(MiddleMyClassInfoActivity.class));
        routeTable.put("common/yq_person_info_setting", RouteMeta.build(MiddleUserInfoActivity.class));
        routeTable.put("common/yq_school_info", RouteMeta.build(MiddleSchoolInfoActivity.class));
        routeTable.put("common/yq_mates", RouteMeta.build(MiddleClassmatesActivity.class));
        routeTable.put("common/yq_scan", RouteMeta.build(MiddleQRCodeScanActivity.class));
        routeTable.put("common/yq_message_list", RouteMeta.build(MiddleMessageCenterActivity.class));
        // yq_web declares two string parameters with two names each; load_url, the second name of
        // the first, is the key openWebPage in YQExternalRouterActivity sets with withString.
        routeTable.put("yq_web", RouteMeta.build(StudentCommonWebViewActivity.class, new ParamsItem("url", "load_url", Type.STRING), new ParamsItem("initParams", "key_params", Type.STRING)));
        routeTable.put("welcome", RouteMeta.build(WelcomeActivity.class));
        // This is the route handleUri opens for any path other than third_login.
        routeTable.put("login", RouteMeta.build(LoginActivity.class));
        routeTable.put("guide", RouteMeta.build(GuideActivity.class));
        routeTable.put("personal/changePhone", RouteMeta.build(MiddleModifyPhoneNumberActivity.class));
        // Written with its full package name so it does not clash with the imported MainActivity;
        // YQExternalRouterActivity$1 navigates to this pattern.
        routeTable.put("main", RouteMeta.build(com.Vellavio.mobile.homework.middle.activity.MainActivity.class));
        routeTable.put("main_visitor", RouteMeta.build(VisitorMainActivity.class));
        routeTable.put("common/wrong_list", RouteMeta.build(MiddleWrongBookActivity.class));
        routeTable.put("common/sheet/hybird_custom_sheet", RouteMeta.build(MiddleCustomSheetActivity.class));
        routeTable.put("common/yq_homework_feedback", RouteMeta.build(MiddlePracticeFeedbackActivity.class));
        // Parameters given without a second name carry one name and a type, here one int followed
        // by two booleans.
        routeTable.put("video_newbie_guide", RouteMeta.build(MiddleGuideMediaPlayerActivity.class, new ParamsItem("locking", Type.INT), new ParamsItem("autoPlay", Type.BOOLEAN), new ParamsItem("closePage", Type.BOOLEAN)));
        routeTable.put("common/yq_changeclass", RouteMeta.build(MiddleChangeClassActivity.class));
        // pdf_reader and file_preview open the same class with the same four string parameters,
        // listed in a different order.
        routeTable.put("common/pdf_reader", RouteMeta.build(MiddleFilePreviewActivity.class, new ParamsItem("title", Type.STRING), new ParamsItem("url", Type.STRING), new ParamsItem("shareType", Type.STRING), new ParamsItem("shareDesc", Type.STRING)));
        routeTable.put("choose_book", RouteMeta.build(ChooseBookActivity.class));
        // player_page and player both open PlayerActivity with no parameters.
        routeTable.put("player_page", RouteMeta.build(PlayerActivity.class));
        routeTable.put("common/walkman", RouteMeta.build(PlayerMainActivity.class));
        routeTable.put("player", RouteMeta.build(PlayerActivity.class));
        routeTable.put("test_web", RouteMeta.build(MiddleTestWebActivity.class));
        // miniProgramType is an int while userName and path are strings; path here is a parameter
        // name, not a route pattern.
        routeTable.put("common/mini_program", RouteMeta.build(WXMiniProgramActivity.class, new ParamsItem("userName", Type.STRING), new ParamsItem("path", Type.STRING), new ParamsItem("miniProgramType", Type.INT)));
        // common/dubactor and common/activities_dubactor share DubbingListActivity but declare
        // different parameters: one takes a homework_id string, the other an act_id string and a
        // section_num int.
        routeTable.put("common/dubactor", RouteMeta.build(DubbingListActivity.class, new ParamsItem("homework_id", Type.STRING)));
        // The only key that starts with a capital letter, so a lowercase "authentication" finds
        // nothing.
        routeTable.put("Authentication", RouteMeta.build(MainAuthenticationActivity.class));
        routeTable.put("liveroom", RouteMeta.build(LiveRoomSdkActivity.class));
        // Opens the same class as common/yq_person_info_setting under a second pattern.
        routeTable.put("common/yq_person_info_setting_safe", RouteMeta.build(MiddleUserInfoActivity.class));
        routeTable.put("common/paper_homework_camera", RouteMeta.build(MiddleMathTakePictureActivity.class, new ParamsItem("pageTotalNumber", Type.INT), new ParamsItem("paperId", Type.STRING),
                new ParamsItem("paperType", Type.INT)));
        routeTable.put("common/web_share", RouteMeta.build(MiddleShareActivity.class, new ParamsItem("key_title", Type.STRING), new ParamsItem("key_content", Type.STRING), new ParamsItem("key_share_icon", Type.STRING), new ParamsItem("key_share_url", Type.STRING)));
        routeTable.put("common/file_preview", RouteMeta.build(MiddleFilePreviewActivity.class, new ParamsItem("url", Type.STRING), new ParamsItem("title", Type.STRING), new ParamsItem("shareType", Type.STRING), new ParamsItem("shareDesc", Type.STRING)));
        routeTable.put("my_dubactor_list", RouteMeta.build(MyDubbingListActivity.class));
        // StudentProtocolActivity sits in this same package, so it needs no import; it declares
        // one boolean.
        routeTable.put("teacher_protocol", RouteMeta.build(StudentProtocolActivity.class, new ParamsItem("key_from_visitor", Type.BOOLEAN)));
        routeTable.put("common/activities_dubactor", RouteMeta.build(DubbingListActivity.class, new ParamsItem("act_id", Type.STRING), new ParamsItem("section_num", Type.INT)));
        // Here type is declared as a string, unlike the int type extra that foundBody in
        // YQExternalRouterActivity$1 adds for math routes.
        routeTable.put("common/yq_paper_print", RouteMeta.build(PDFPreviewActivity.class, new ParamsItem("paper_name", Type.STRING), new ParamsItem("paper_id", Type.STRING), new ParamsItem("type", Type.STRING)));
        // The only entry built with buildFlutter: its target is the path "/myLatticePen", not an
        // activity class, while my_lattice_pen_demo opens ScanActivity.
        routeTable.put("myLatticePen", RouteMeta.buildFlutter("/myLatticePen"));
        routeTable.put("my_lattice_pen_demo", RouteMeta.build(ScanActivity.class));
        routeTable.put("modify_name_for_intercept", RouteMeta.build(ModifyNameForInterceptActivity.class));
        routeTable.put("common/privacyDetail", RouteMeta.build(PermissionsActivity.class));
        // These second names come from the KEY_ constants of StudentMediaPlayerActivity instead of
        // literals, so they track whatever those constants hold.
        routeTable.put("custom/custom_check_video", RouteMeta.build(MiddleMediaPlayerActivity.class, new ParamsItem("needSubmit", Type.BOOLEAN), new ParamsItem("url", StudentMediaPlayerActivity.KEY_VIDEO_URL, Type.STRING), new ParamsItem("orientation", StudentMediaPlayerActivity.KEY_PLAY_ORIENTATION, Type.INT), new ParamsItem("supportDownload", StudentMediaPlayerActivity.KEY_NEED_DOWNLOAD, Type.BOOLEAN)));
        // urls and index take the second names paramJsonData and paramPicIndex; urls is declared
        // as a single string.
        routeTable.put("custom/custom_check_img", RouteMeta.build(ImageActivity.class, new ParamsItem("urls", "paramJsonData", Type.STRING), new ParamsItem("index", "paramPicIndex", Type.INT)));
        routeTable.put("studentQuestionPage", RouteMeta.build(EPHomeworkInputActivity.class));
        routeTable.put("personalStudentQuestionList", RouteMeta.build(SelfStudyMainActivity.class, new ParamsItem("tab", Type.INT)));
        routeTable.put("audio/recording", RouteMeta.build(MiddleRecordActivity.class));
    }

    @Override
    public RouteMeta getRouteMeta(String pattern) {
        // A plain HashMap.get: an unlisted or differently cased pattern returns null.
        return routeTable.get(pattern);
    }
}
