/*
 * Starts the teacher-search and supplement-relation activities from a given activity. Each passes
 * the is_from_regist flag as a boolean extra.
 */
package com.Vellavio.mobile.homework.main.mutual;

import android.app.Activity;
import android.content.Intent;

import com.Vellavio.mobile.homework.main.activity.SupplementRelationHintActivity;
import com.Vellavio.mobile.homework.main.activity.TeacherSearchActivity;

public class OpenAssist {

    /**
     * Delegates to the three-argument overload with clearTask false, so the current back stack is
     * kept.
     */
    public void openSearchTeacherActivity(Activity activity, boolean isFromRegist) {
        openSearchTeacherActivity(activity, isFromRegist, false);
    }

    public void openSupplementRelationHintActivity(Activity activity, boolean isFromRegist) {
        Intent intent = new Intent(activity, SupplementRelationHintActivity.class);
        intent.putExtra("is_from_regist", isFromRegist);
        activity.startActivity(intent);
    }

    public void openSearchTeacherActivity(Activity activity, boolean isFromRegist, boolean clearTask) {
        Intent intent = new Intent(activity, TeacherSearchActivity.class);
        intent.putExtra("is_from_regist", isFromRegist);
        if (clearTask) {
            // NEW_TASK together with CLEAR_TASK removes the activities already in the task, so the
            // search screen becomes its root and Back does not return to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }
}
