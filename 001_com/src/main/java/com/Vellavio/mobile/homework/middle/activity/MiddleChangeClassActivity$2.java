/*
 * Handles the reply to the class-list request sent when the user submits a teacher code. Both
 * callbacks build a join point, wrap their arguments in a closure and hand it to the SafeAspectJ
 * around advice, so the matching static body runs when the advice proceeds. The bodies use the
 * activity's loadingDialog, teacherIdEdit and fromType fields. Each body dismisses the dialog
 * first, so submitTeacherId must have created it before a reply arrives. On success the class list
 * is checked against the user's school stage, and if it fits, MiddleJoinClassActivity is opened.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleClassListGetApiResponseData;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.bean.MiddleClazzListItem;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleChangeClassActivity$2 implements YQZYApiListener {
    /**
     * One static part per callback. Both are filled by initStaticParts at class load, before any
     * instance exists.
     */
    private static JoinPoint.StaticPart onApiErrorPart = null;
    private static JoinPoint.StaticPart onApiCompletedPart = null;
    final MiddleChangeClassActivity activity;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleChangeClassActivity.java", MiddleChangeClassActivity$2.class);
        onApiErrorPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiError", "com.Vellavio.mobile.homework.middle.activity.MiddleChangeClassActivity$2", "int:java.lang.String", "errorCode:errorCodeMessage", "", "void"), 157);
        onApiCompletedPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiCompleted", "com.Vellavio.mobile.homework.middle.activity.MiddleChangeClassActivity$2", "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 176);
    }

    MiddleChangeClassActivity$2(MiddleChangeClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        try {
            JoinPoint point = Factory.makeJP(onApiCompletedPart, this, this, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, data, point};
            aspect.aroundJoinPoint(new MiddleChangeClassActivity$2$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onApiError(int errorCode, String errorCodeMessage) {
        try {
            JoinPoint point = Factory.makeJP(onApiErrorPart, this, this, Conversions.intObject(errorCode), errorCodeMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(errorCode), errorCodeMessage, point};
            aspect.aroundJoinPoint(new MiddleChangeClassActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onApiErrorBody(MiddleChangeClassActivity$2 listener, int errorCode, String errorCodeMessage, JoinPoint thisJoinPoint) {
        listener.activity.loadingDialog.dismiss();
        // The three listed codes only show the message. Any other code also clears the teacher
        // code field so the user types it again. Prefixing an empty string turns a null message
        // into the text "null" rather than passing null.
        if (errorCode != 1001 && errorCode != 2002 && errorCode != 30000) {
            YQZYToast.getCustomToast("" + errorCodeMessage).show();
            listener.activity.teacherIdEdit.setText("");
        } else {
            YQZYToast.getCustomToast("" + errorCodeMessage).show();
        }
    }

    static final void onApiCompletedBody(MiddleChangeClassActivity$2 listener, ApiResponseData data, JoinPoint thisJoinPoint) {
        listener.activity.loadingDialog.dismiss();
        // Replies of any other type do nothing beyond the dialog dismissal above.
        if (data instanceof MiddleClassListGetApiResponseData) {
            MiddleClazzListItem item = ((MiddleClassListGetApiResponseData) data).getItem();
            // A null item, a null list or an empty list all fall through to the class error toast
            // at the end.
            if (item != null && item.getClazz_list() != null && item.getClazz_list().size() > 0) {
                boolean isHasMiddleSchool = false;
                boolean isHasSchoolList = false;
                // Scans the classes once for the two stage markers. Example: stages JUNIOR_SCHOOL
                // then SENIOR_SCHOOL set the first flag at i = 0 and the second at i = 1, where
                // the loop breaks because neither flag can change further.
                for (int i = 0; i < item.getClazz_list().size(); i++) {
                    if (Utils.isStringEquals(item.getClazz_list().get(i).getKtwelve(), "JUNIOR_SCHOOL")) {
                        isHasMiddleSchool = true;
                    }
                    if (Utils.isStringEquals(item.getClazz_list().get(i).getKtwelve(), "SENIOR_SCHOOL")) {
                        isHasSchoolList = true;
                    }
                    if (isHasMiddleSchool && isHasSchoolList) {
                        break;
                    }
                }
                UserInfo myInfoItem = UserInfoData.getInstance().queryLocalUserItem();
                // Without a locally stored user the stage check cannot be made. Instead, the
                // stored user id and user JSON are read back and sent to the analytics error
                // report, and the method stops without opening the join screen. Any exception
                // while reading or parsing is reported in their place.
                if (myInfoItem == null) {
                    try {
                        String uid = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                        String infoJson = SharedPreferencesManager.getString("shared_preferences_set", "user_info_" + uid, "");
                        UserInfo storedInfoItem = GsonUtils.getGsson().fromJson(infoJson, UserInfo.class);
                        MobclickAgent.reportError(listener.activity, "uid:" + uid + " infoJson:" + infoJson + " myInfoItem:" + storedInfoItem);
                    } catch (Exception e) {
                        MobclickAgent.reportError(listener.activity, e);
                        e.printStackTrace();
                    }
                    return;
                }
                String clazz_level = myInfoItem.getClazz_level();
                // A senior-stage user needs at least one senior class. A junior-stage user with no
                // junior class passes only when clazz_level equals "99" and a senior class exists;
                // for example, clazz_level "99" with one SENIOR_SCHOOL class goes on to the join
                // screen. Users of any other stage, and junior users whose list holds a junior
                // class, skip the check.
                if (Utils.isStringEquals(myInfoItem.getKtwelve(), "SENIOR_SCHOOL")) {
                    if (!isHasSchoolList) {
                        YQZYToast.getCustomToast(R.string.middle_teacher_is_not_senior).show();
                        return;
                    }
                } else if (Utils.isStringEquals(myInfoItem.getKtwelve(), "JUNIOR_SCHOOL") && !isHasMiddleSchool) {
                    if (!Utils.isStringEquals(clazz_level, "99")) {
                        YQZYToast.getCustomToast(R.string.middle_teacher_is_not_middle).show();
                        return;
                    }
                    if (!isHasSchoolList) {
                        YQZYToast.getCustomToast(R.string.middle_teacher_is_not_middle).show();
                        return;
                    }
                }
                // The whole item is passed on with the original fromType. Request code 301 is what
                // onActivityResultBody in the activity matches to close this screen after a
                // successful join.
                Intent intent = new Intent(listener.activity, MiddleJoinClassActivity.class);
                intent.putExtra("class_item", item);
                intent.putExtra(MiddleChangeClassActivity.FROM_TYPE, listener.activity.fromType);
                listener.activity.startActivityForResult(intent, 301);
                return;
            }
            YQZYToast.getCustomToast(R.string.middle_get_class_error).show();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
