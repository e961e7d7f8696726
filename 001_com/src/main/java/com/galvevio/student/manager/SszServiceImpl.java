/*
 * Turns each ISszService navigation request into an Intent for MainActivity. An integer "type"
 * extra goes with screen-specific extras such as Paper_Id, Paper_Type and Title.
 * getAnswerDetailPage and getJpushHomeworkPage build the same intents but return them unstarted.
 * logoutApp clears ImproveManager and PersonManager state, and getSszProfile fetches the profile
 * through NetService and saves it to StorageService. openActivity and revokeMethod have empty
 * bodies.
 */
package com.galvevio.student.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.library.service.ISszService;
import com.galvevio.base.listener.action.SszAction0;
import com.galvevio.base.listener.action.SszAction1;
import com.galvevio.student.main.SszRtConstant;
import com.galvevio.student.main.activity.MainActivity;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetProfileBean;
import com.galvevio.student.service.storage.StorageService;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;

public class SszServiceImpl implements ISszService
{
    @Override
    public void goCommonWebPage(Context context, String url)
    {
        Intent intent = new Intent(context, MainActivity.class);
        // Each screen method here sets its own "type" number alongside its extras; 110 travels
        // with load_url.
        intent.putExtra("type", 110);
        intent.putExtra("load_url", url);
        context.startActivity(intent);
    }

    @Override
    public void goSszMainActivity(Context context, Bundle bundle)
    {
        Intent intent = new Intent(context, MainActivity.class);
        // A null bundle starts MainActivity with no extras at all, so no type is set.
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public void goHomeworkReport(Context context, String paperId, int paperType)
    {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", 111);
        intent.putExtra("Paper_Id", paperId);
        intent.putExtra("Paper_Type", paperType);
        // The paper screens all use this same fixed title, whatever paperType is.
        intent.putExtra("Title", "练习");
        context.startActivity(intent);
    }

    @Override public void goVacationPage(Context context, String paperId)
    {
        Intent intent = new Intent(context, MainActivity.class);
        // Same type 106 as goHomeworkPage, but Paper_Type is fixed to 4 and no first task index is
        // sent.
        intent.putExtra("type", 106);
        intent.putExtra("Paper_Id", paperId);
        intent.putExtra("Paper_Type", 4);
        intent.putExtra("Title", "练习");
        context.startActivity(intent);
    }

    @Override
    public void goHomeworkPage(Context context, int paperType, String paperId, int firstTaskIndex, boolean isMock)
    {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", 106);
        intent.putExtra("Paper_Id", paperId);
        intent.putExtra("Paper_Type", paperType);
        intent.putExtra("Title", "练习");
        intent.putExtra(SszRtConstant.PARAM_FIRST_TASK_INDEX, firstTaskIndex);
        // A mock run starts in a fresh task with the existing task cleared, so back navigation
        // cannot return to earlier screens.
        if (isMock) {
            intent.putExtra(SszRtConstant.PARAM_IS_MOCK, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goHomeworkPageForResult(Object context, int paperType, String paperId, int requestCode)
    {
        // Only an Activity or a Fragment can start for result; any other object, including null,
        // makes the call a no-op.
        if(!(context instanceof Activity || context instanceof Fragment)){
            return;
        }
        try {
            if(context instanceof Activity){
                Intent intent = new Intent((Activity) context, MainActivity.class);
                intent.putExtra("type", 106);
                intent.putExtra("Paper_Id", paperId);
                intent.putExtra("Paper_Type", paperType);
                intent.putExtra("Title", "练习");
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // Starting through the Fragment delivers the result to that Fragment's
                // onActivityResult rather than only to its host activity.
                Intent intent = new Intent(((Fragment) context).getActivity(), MainActivity.class);
                intent.putExtra("type", 106);
                intent.putExtra("Paper_Id", paperId);
                intent.putExtra("Paper_Type", paperType);
                intent.putExtra("Title", "练习");
                ((Fragment) context).startActivityForResult(intent, requestCode);
            }
        } catch (Exception e){
        }

    }

    @Override public void goRankPage(Context context)
    {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", 108);
        context.startActivity(intent);
    }

    @Override
    public void goAnswerDetailPage(Context context, String paperId, String paperKey)
    {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", 112);
        intent.putExtra(SszRtConstant.PARAM_ANSWER_PAPER_ID, paperId);
        intent.putExtra(SszRtConstant.PARAM_ANSWER_PAPER_KEY, paperKey);
        context.startActivity(intent);
    }

    @Override
    public void goSmallTeacherPage(Context context)
    {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", 109);
        context.startActivity(intent);
    }

    @Override
    public void goMedalPage(Context context)
    {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", 101);
        context.startActivity(intent);
    }

    @Override
    public void goMathExtractPage(Context context)
    {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", 103);
        context.startActivity(intent);
    }

    @Override
    public void goMockExamPage(Context context)
    {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", 113);
        context.startActivity(intent);
    }

    @Override
    public void logoutApp()
    {
        // Improvement state is cleared first, then PersonManager's login data.
        ImproveManager.getInstance().clear();
        PersonManager.getInstance().clearLogin();
    }

    @Override
    public void openActivity(Context context, PostMan postMan)
    {

    }

    @Override
    public void revokeMethod(PostMethodParams postMethodParams)
    {

    }

    /**
     * Same intent as goAnswerDetailPage, returned so the caller decides when and how to start it.
     */
    @Override public Intent getAnswerDetailPage(Context context, String paperId, String paperKey)
    {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", 112);
        intent.putExtra(SszRtConstant.PARAM_ANSWER_PAPER_ID, paperId);
        intent.putExtra(SszRtConstant.PARAM_ANSWER_PAPER_KEY, paperKey);
        return intent;
    }

    @Override
    public Intent getJpushHomeworkPage(Context context, String paperId, int paperType)
    {
        // Extras match goHomeworkPage apart from the first task index and the mock flag.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", 106);
        intent.putExtra("Paper_Id", paperId);
        intent.putExtra("Paper_Type", paperType);
        intent.putExtra("Title", "练习");
        return intent;
    }

    @Override public void getSszProfile()
    {
        SszAction1<GetProfileBean.ProfileBean> success = new SszAction1<GetProfileBean.ProfileBean>()
        {
            @Override public void call(GetProfileBean.ProfileBean profile)
            {
                if (profile != null)
                {
                    // Every field is saved to storage before PersonManager.setProfile runs; it
                    // takes no argument.
                    StorageService.getsInstance().saveUserId(profile.getId() + "");
                    StorageService.getsInstance().saveUserName(profile.getUsername());
                    StorageService.getsInstance().saveUserPhone(profile.getPhone());
                    StorageService.getsInstance().saveProfile(profile);
                    PersonManager.getInstance().setProfile();
                }
            }
        };

        // On failure the call does nothing, so previously stored profile data stays unchanged.
        SszAction0 failure = new SszAction0()
        {
            @Override public void call()
            {
            }
        };

        NetService.getsInstance().getProfile(success, failure);
    }
}
