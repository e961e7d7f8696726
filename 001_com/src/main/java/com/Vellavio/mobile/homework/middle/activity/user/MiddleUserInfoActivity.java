/*
 * Student profile screen showing name, school, class, avatar, head wear and bound number, with
 * taps that open an editor or page for each. The overrides for create, resume, pause, destroy,
 * back, click, activity result and event each build a join point from static parts made at class
 * load. Each passes a closure to the SafeAspectJ around advice, which calls the matching static
 * handler; handlers reach the superclass through the super$ helpers. loadData fills the cached
 * userInfo from local storage. RefreshUserInfoData refreshes it on each resume, after a
 * fill-number result and on event 3000, and every refresh redraws through updateUserInfoView.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.library.useinfo.RefreshUserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity;
import com.Vellavio.mobile.homework.middle.api.newapi.ApiHelper;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleSettingListItemView;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.net.interceptor.Transformer;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own header back listener, click listener for every tappable view set up in initView,
 * and event listener for event 3000.
 */
public class MiddleUserInfoActivity extends MyBaseFragmentActivity implements MiddleCommonHeaderView.OnClickBackListener, View.OnClickListener, EventCenterManager.OnHandleEventListener {

    /**
     * Request code for the fill-number editor; a RESULT_OK reply triggers a fresh user-info
     * request instead of reading the result Intent.
     */
    private static final int REQUEST_CODE_FILL_NUM = 100;
    /**
     * Request code for the name editor; a RESULT_OK reply shows the name with the under-review
     * marker and sends event 3007.
     */
    private static final int REQUEST_CODE_UPDATE_NAME = 101;

    /**
     * Each static part is built once in initJoinPoints from the static block below, and the
     * matching override reads it when it makes its join point; the static block must stay ahead of
     * any use.
     */
    private static JoinPoint.StaticPart ON_CREATE_SJP = null;
    private static JoinPoint.StaticPart ON_CLICK_BACK_SJP = null;
    private static JoinPoint.StaticPart ON_CLICK_SJP = null;
    private static JoinPoint.StaticPart ON_ACTIVITY_RESULT_SJP = null;
    private static JoinPoint.StaticPart ON_DESTROY_SJP = null;
    private static JoinPoint.StaticPart ON_HANDLE_EVENT_SJP = null;
    private static JoinPoint.StaticPart ON_RESUME_SJP = null;
    private static JoinPoint.StaticPart ON_PAUSE_SJP = null;

    static {
        initJoinPoints();
    }

    private MiddleCommonHeaderView headerView;
    private RelativeLayout changeHeaderLayout;
    private MiddleSettingListItemView nameItem;
    private MiddleSettingListItemView schoolItem;
    private MiddleSettingListItemView classItem;
    private MiddleSettingListItemView fillNumItem;
    private ImageView avatarImage;
    private ImageView headWearImage;
    /**
     * Cached profile, package-private so the refresh listener can replace it. It can be null when
     * no local record exists; updateUserInfoView and the fill-number and name clicks check for
     * that.
     */
    UserInfo userInfo;

    private TextView tvStudentNumber;
    private View numberTipsView;

    /**
     * The top hint bar is hidden by default in the layout as far as this code shows. It is only
     * made visible for a rejected name change and is hidden again by its close icon.
     */
    private View topHintLayout;
    private TextView topHintText;
    private View topHintClose;

    // Static parts of the join points for the woven methods
    private static void initJoinPoints() {
        // Each makeSJP pairs the method-execution kind with a signature. The modifiers string
        // follows java.lang.reflect.Modifier (1 public, 4 protected), and parameter types and
        // names are colon-separated, for example int:int:android.content.Intent with
        // requestCode:resultCode:data.
        Factory sjp = new Factory("MiddleUserInfoActivity.java", MiddleUserInfoActivity.class);
        ON_CREATE_SJP = sjp.makeSJP("method-execution",
                sjp.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 63);
        ON_CLICK_BACK_SJP = sjp.makeSJP("method-execution",
                sjp.makeMethodSig("1", "onClickBackListener", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity", "int", "type", "", "void"), 121);
        ON_CLICK_SJP = sjp.makeSJP("method-execution",
                sjp.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity", "android.view.View", "view", "", "void"), 134);
        ON_ACTIVITY_RESULT_SJP = sjp.makeSJP("method-execution",
                sjp.makeMethodSig("4", "onActivityResult", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 231);
        ON_DESTROY_SJP = sjp.makeSJP("method-execution",
                sjp.makeMethodSig("4", "onDestroy", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity", "", "", "", "void"), 304);
        ON_HANDLE_EVENT_SJP = sjp.makeSJP("method-execution",
                sjp.makeMethodSig("1", "onHandleEvent", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity", "com.sybelio.manager.EventCenterManager$EventMessage", "eventMessage", "", "void"), 310);
        ON_RESUME_SJP = sjp.makeSJP("method-execution",
                sjp.makeMethodSig("4", "onResume", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity", "", "", "", "void"), 359);
        ON_PAUSE_SJP = sjp.makeSJP("method-execution",
                sjp.makeMethodSig("4", "onPause", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity", "", "", "", "void"), 367);
    }

    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, or every lookup returns null
        // and the later casts and listener calls fail.
        setContentView(R.layout.middle_personal_center_profile_avtivity);
        headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_user_info_header);
        headerView.setLeftImageResource(R.drawable.middle_class_back_selector);
        // Back taps reach onClickBackListener, which finishes only for type 0.
        headerView.setOnClickBackListener(this);
        headerView.setCenterText(getString(R.string.middle_settings_user_info_text));
        changeHeaderLayout = (RelativeLayout) findViewById(R.id.middle_user_change_header_image);
        // All clickable views share this activity as listener, and handleViewClick tells them
        // apart by id.
        changeHeaderLayout.setOnClickListener(this);

        topHintLayout = findViewById(R.id.ll_middle_personal_center_top_hint);
        topHintText = (TextView) findViewById(R.id.tv_middle_personal_center_top_hint);
        topHintClose = findViewById(R.id.iv_middle_personal_center_top_close);
        // The close icon hides the rejected-name hint and stores that choice under a key that
        // includes the user id.
        topHintClose.setOnClickListener(this);

        avatarImage = (ImageView) findViewById(R.id.ivUserAvatar);
        headWearImage = (ImageView) findViewById(R.id.ivUserHeadWear);
        nameItem = (MiddleSettingListItemView) findViewById(R.id.middle_user_name);
        nameItem.setOnClickListener(this);
        schoolItem = (MiddleSettingListItemView) findViewById(R.id.middle_user_school);
        schoolItem.setOnClickListener(this);
        classItem = (MiddleSettingListItemView) findViewById(R.id.middle_user_class);
        classItem.setOnClickListener(this);
        fillNumItem = (MiddleSettingListItemView) findViewById(R.id.middle_user_fill_num);
        fillNumItem.setOnClickListener(this);

        numberTipsView = findViewById(R.id.txt_number_tips);
        // The tips link opens an explanation dialog, while the student-number text below sends the
        // notify-teacher request; both go through onClick.
        numberTipsView.setOnClickListener(this);

        tvStudentNumber = (TextView) findViewById(R.id.txt_student_number);
        tvStudentNumber.setOnClickListener(this);
        // Fixed prompt (remind the teacher to set the class number) in the red text color;
        // updateUserInfoView never changes it.
        tvStudentNumber.setText("提醒老师设置班级学号");
        tvStudentNumber.setTextColor(getResources().getColor(R.color.middle_red_text_color));
    }

	/*
     * 加载数据
	 */

    @Override
    protected void loadData() {
        // The superclass work runs first, then the local record is read so the screen can fill
        // without waiting for the network; a server copy is requested separately in onResume.
        super.loadData();
        userInfo = UserInfoData.getInstance().queryLocalUserItem();
        updateUserInfoView(userInfo);
    }

    /**
     * These setters only push text into the list items; they do not touch the cached userInfo.
     */
    public void setUserName(final String name) {
        nameItem.setUserInfoText(name);
    }

    public void setUserSchool(final String school) {
        schoolItem.setUserInfoText(school);
    }

    public void setmUserClass(final String userClass) {
        classItem.setUserInfoText(userClass);
    }

    @Override
    public void onClickBackListener(int type) {
        try {
            // type is boxed for the Object arrays, and MiddleUserInfoActivity$AjcClosure3 unboxes
            // index 1 back to int.
            JoinPoint jp = Factory.makeJP(ON_CLICK_BACK_SJP, this, this, Conversions.intObject(type));
            SafeAspectJ aspectObject = SafeAspectJ.aspectOf();
            Object[] args = new Object[] { this, Conversions.intObject(type), jp };
            aspectObject.aroundJoinPoint(new MiddleUserInfoActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(ON_CLICK_SJP, this, this, v);
            SafeAspectJ aspectObject = SafeAspectJ.aspectOf();
            Object[] args = new Object[] { this, v, jp };
            // The analytics click tracking runs only after the advice returns, so a throw from
            // handleViewClick skips it and is rethrown.
            aspectObject.aroundJoinPoint(new MiddleUserInfoActivity$AjcClosure5(args).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 界面回调
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The three arguments go into one array because this makeJP form takes the argument
            // list as an Object array.
            JoinPoint jp = Factory.makeJP(ON_ACTIVITY_RESULT_SJP, this, this,
                    new Object[] { Conversions.intObject(requestCode), Conversions.intObject(resultCode), data });
            SafeAspectJ aspectObject = SafeAspectJ.aspectOf();
            // The order must match MiddleUserInfoActivity$AjcClosure7: activity, requestCode,
            // resultCode, Intent, join point.
            Object[] args = new Object[] { this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, jp };
            aspectObject.aroundJoinPoint(new MiddleUserInfoActivity$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint jp = Factory.makeJP(ON_CREATE_SJP, this, this, savedInstanceState);
            SafeAspectJ aspectObject = SafeAspectJ.aspectOf();
            // The real onCreate body is handleCreate, which only calls the superclass through
            // super$onCreate.
            Object[] args = new Object[] { this, savedInstanceState, jp };
            aspectObject.aroundJoinPoint(new MiddleUserInfoActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void setListener() {
        // Runs after the superclass listeners, then subscribes to event 3000; handleDestroy
        // removes the subscription, so the two must stay paired.
        super.setListener();
        registerEventListener();
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint jp = Factory.makeJP(ON_RESUME_SJP, this, this);
            SafeAspectJ aspectObject = SafeAspectJ.aspectOf();
            Object[] args = new Object[] { this, jp };
            // Each resume, including the first, leads to resumeAndRefresh and therefore a network
            // request for user info.
            aspectObject.aroundJoinPoint(new MiddleUserInfoActivity$AjcClosure13(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint jp = Factory.makeJP(ON_PAUSE_SJP, this, this);
            SafeAspectJ aspectObject = SafeAspectJ.aspectOf();
            Object[] args = new Object[] { this, jp };
            aspectObject.aroundJoinPoint(new MiddleUserInfoActivity$AjcClosure15(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint jp = Factory.makeJP(ON_DESTROY_SJP, this, this);
            SafeAspectJ aspectObject = SafeAspectJ.aspectOf();
            Object[] args = new Object[] { this, jp };
            // handleDestroy unregisters the event listener after the superclass teardown.
            aspectObject.aroundJoinPoint(new MiddleUserInfoActivity$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        try {
            JoinPoint jp = Factory.makeJP(ON_HANDLE_EVENT_SJP, this, this, eventMessage);
            SafeAspectJ aspectObject = SafeAspectJ.aspectOf();
            Object[] args = new Object[] { this, eventMessage, jp };
            // Incoming events reach handleEvent, which filters for event 3000.
            aspectObject.aroundJoinPoint(new MiddleUserInfoActivity$AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void unregisterEventListener() {
        // Removes exactly the listener that registerEventListener added for event 3000.
        EventCenterManager.deleteEventListener(3000, this);
    }

    private void registerEventListener() {
        EventCenterManager.addEventListener(3000, this);
    }

    private void requestUserInfo() {
        // Each call starts a new request with a new MiddleUserInfoActivity$2 listener; results
        // land in its handleFreshUserInfo or handleFreshUserError.
        RefreshUserInfoData.getInstance().request(this, new MiddleUserInfoActivity$2(this));
    }

    /**
     * Redraws every profile field from userInfo and does nothing when it is null. Apply status 1
     * appends the under-review marker to the name. Status 3 shows the rejected-name hint unless
     * this user closed it before. Any other status shows the plain name.
     */
    final void updateUserInfoView(UserInfo userInfo) {
        if (userInfo != null) {
            String realName = "";
            // For example, status 1 with name A shows A（修改审核中）; a null name leaves the text empty
            // even under review.
            if (userInfo.getRealNameApplyStatus() == 1) {
                if (userInfo.getReal_name() != null) {
                    realName = userInfo.getReal_name() +
                            "（修改审核中）";
                }
            } else {
                if (userInfo.getRealNameApplyStatus() == 3) {
                    // The key combines a fixed prefix with the user id and defaults to true, so
                    // the hint shows until the close click stores false for that user.
                    boolean isShouldShowTopHint = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_show_update_name_top_hint" + userInfo.getUser_id(), true);
                    if (isShouldShowTopHint) {
                        topHintText.setText("您修改姓名未被审核通过");
                        topHintLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Reached for every status other than 1, including 3, so a rejected change still
                // shows the stored name.
                if (userInfo.getReal_name() != null) {
                    realName = userInfo.getReal_name();
                }
            }
            setUserName(realName);
            // A null school becomes empty text; the class name is passed on as is.
            setUserSchool(userInfo.getSchool_name() != null ? userInfo.getSchool_name() : "");
            setmUserClass(userInfo.getClazz_name());
            String avatarUrl = userInfo.getAvatar_url();
            String headWearUrl = userInfo.getHeadWear();
            // The head-wear image is hidden when its URL is null or empty, and only loaded when
            // one is present.
            if (Utils.isStringEmpty(headWearUrl)) {
                headWearImage.setVisibility(View.GONE);
            } else {
                headWearImage.setVisibility(View.VISIBLE);
                ImageLoader.with(this).url(headWearUrl).into(headWearImage);
            }
            if (Utils.isStringEmpty(avatarUrl)) {
                avatarImage.setVisibility(View.GONE);
            } else {
                avatarImage.setVisibility(View.VISIBLE);
                // The avatar uses a placeholder drawable while loading; with no URL the whole
                // image view is hidden instead.
                ImageLoader.with(this).url(avatarUrl).placeHolder(R.drawable.middle_icon_avatar).into(avatarImage);
            }
            // The number item becomes visible on every non-null update, and an empty number shows
            // the not-bound text (未绑定).
            fillNumItem.setVisibility(View.VISIBLE);
            if (Utils.isStringEmpty(userInfo.getKlx_num())) {
                fillNumItem.setUserInfoText("未绑定");
            } else {
                fillNumItem.setUserInfoText(userInfo.getKlx_num() + "");
            }
        }
    }

    @Override
    public String fillReportTitle() {
        try {
            // Falls back to an empty title if the lookup throws, for example when called before
            // initView has set headerView.
            return headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    static final void handleCreate(MiddleUserInfoActivity activity, Bundle savedInstanceState, JoinPoint aJP) {
        // Called by the around advice in place of the original body; it only forwards to the
        // superclass.
        activity.super$onCreate(savedInstanceState);
    }

    static final void handleBackClick(MiddleUserInfoActivity activity, int type, JoinPoint aJP) {
        // Only type 0 closes the screen; other header button types are ignored here.
        if (type == 0) {
            activity.finish();
        }
    }

    static final void handleViewClick(MiddleUserInfoActivity activity, View v, JoinPoint aJP) {
        // Dispatches on the clicked view's id; ids not matched below do nothing.
        if (v.getId() == R.id.middle_user_change_header_image) {
            Intent intent = new Intent(activity, StudentCommonWebViewActivity.class);
            // Opens a web page whose address comes from the static resource manager's
            // middleHeadUrl field.
            intent.putExtra("load_url", StaticResourceDataManager.middleHeadUrl);
            activity.startActivity(intent);
        } else if (v.getId() == R.id.middle_user_class) {
            activity.startActivity(new Intent(activity, MiddleMyClassInfoActivity.class));
        } else if (v.getId() == R.id.middle_user_school) {
            activity.startActivity(new Intent(activity, MiddleSchoolInfoActivity.class));
        } else if (v.getId() == R.id.middle_user_fill_num) {
            Intent intent = new Intent(activity, MiddleFillNumActivity.class);
            // Passes the current number so the editor can use it; without userInfo the extra is
            // simply left out.
            if (activity.userInfo != null) {
                intent.putExtra("key_fill_num", activity.userInfo.getKlx_num());
            }
            // The reply comes back to handleActivityResult under request code 100.
            activity.startActivityForResult(intent, REQUEST_CODE_FILL_NUM);
        } else if (v.getId() == R.id.middle_user_name) {
            if (activity.userInfo != null) {
                // While a change is pending (status 1) the tap does nothing; otherwise
                // isRealNameCanEdit chooses between the editor and a toast saying editing is
                // forbidden.
                if (activity.userInfo.getRealNameApplyStatus() == 1) return;
                if (activity.userInfo.isRealNameCanEdit()) {
                    Intent intent = new Intent(activity, MiddleUpdateNameActivity.class);
                    activity.startActivityForResult(intent, REQUEST_CODE_UPDATE_NAME);
                } else {
                    YQZYToast.getCustomToast(R.string.middle_modify_name_update_forbid).show();
                }
            }
        } else if (v.getId() == R.id.iv_middle_personal_center_top_close) {
            activity.topHintLayout.setVisibility(View.GONE);
            // Stores false under the same per-user key that updateUserInfoView reads, so the hint
            // stays hidden on later visits.
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_show_update_name_top_hint" + activity.userInfo.getUser_id(), false);
        } else if (v.getId() == R.id.txt_number_tips) {
            // The analytics event text is the label of the tips link (设置班级学号说明).
            SensorsDataAPIManager.getInstance().onlineStu_Reminder_settings("设置班级学号说明");
            String dialogTag = "StudentNumberTipsDialog";
            StudentNumberTipsDialog dialog = new StudentNumberTipsDialog();
            // The tag names the dialog fragment inside the support fragment manager.
            dialog.show(activity.getSupportFragmentManager(), dialogTag);
        } else if (v.getId() == R.id.txt_student_number) {
            SensorsDataAPIManager.getInstance().onlineStu_Reminder_settings("提醒老师设置班级学号");
            // The reply is handled by MiddleUserInfoActivity$1: code 0 shows the reminder dialog,
            // and any other code or an error shows a toast. The schedulers are switched by the
            // shared Transformer before subscribing.
            ApiHelper.getVestaApiService().noticeTeacherSetStudentNo()
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new MiddleUserInfoActivity$1(activity));
        }
    }

    static final void handleActivityResult(MiddleUserInfoActivity activity, int requestCode, int resultCode, Intent data, JoinPoint aJP) {
        // Superclass handling runs first for every result.
        activity.super$onActivityResult(requestCode, resultCode, data);
        // For example, request 100 with RESULT_OK only refetches the profile and returns. Request
        // 100 with any other result code falls through and matches nothing below.
        if (requestCode == REQUEST_CODE_FILL_NUM && resultCode == RESULT_OK) {
            activity.requestUserInfo();
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                // data is read without a null check on this path.
                String iconUrl = data.getStringExtra("icon_url");
                if (Utils.isStringEmpty(iconUrl)) return;
            } else if (requestCode == REQUEST_CODE_UPDATE_NAME) {
                String realName = data.getStringExtra("real_name");
                // The name is reread from local storage rather than taken from the result. It is
                // shown with the under-review marker until a later refresh replaces it.
                if (!Utils.isStringEmpty(realName) && activity.userInfo != null) {
                    activity.userInfo = UserInfoData.getInstance().queryLocalUserItem();
                    activity.setUserName(activity.userInfo.getReal_name() + "（修改审核中）");
                }
                // Event 3007 is sent for every RESULT_OK name result, even when real_name was
                // empty.
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(3007));
            }
        }
    }

    static final void resumeAndRefresh(MiddleUserInfoActivity activity, JoinPoint aJP) {
        // Each resume runs the superclass first and then requests a fresh profile.
        activity.super$onResume();
        activity.requestUserInfo();
    }

    static final void handlePause(MiddleUserInfoActivity activity, JoinPoint aJP) {
        // Only the superclass pause runs; nothing is saved here.
        activity.super$onPause();
    }

    static final void handleDestroy(MiddleUserInfoActivity activity, JoinPoint aJP) {
        activity.super$onDestroy();
        // Removes the event-3000 listener added in setListener, after the superclass teardown.
        activity.unregisterEventListener();
    }

    static final void handleEvent(MiddleUserInfoActivity activity, EventCenterManager.EventMessage eventMessage, JoinPoint aJP) {
        // Only event 3000 is handled: it refetches the profile and then sends event 3007
        // asynchronously; other events are ignored.
        if (eventMessage.mEvent == 3000) {
            activity.requestUserInfo();
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(3007));
        }
    }

    /**
     * Throws the caught throwable as it is, checked or not, because the cast to T is unchecked;
     * callers write throw rethrow(...) so the method visibly ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These private helpers let the static handlers, which have no super of their own, reach the
     * superclass versions of the lifecycle methods.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

}
