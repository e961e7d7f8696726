/*
 * Builds and starts Intents for the dubbing list, preview, answer and result screens. Every call
 * puts the activity id under "act_id" and the section number under "section_num", and puts any
 * DubbingInfo under "data", so the receiving activities must read these same keys. The preview,
 * answer and longer result methods use startActivityForResult, so the caller gets the request code
 * back in onActivityResult. The list method and the shorter result method start their screen
 * without expecting a result.
 */
package com.sybelio.middle.student.dubbing.mutual;

import android.app.Activity;
import android.content.Intent;

import com.sybelio.middle.student.dubbing.activity.DubbingAnswerActivity;
import com.sybelio.middle.student.dubbing.activity.DubbingListActivity;
import com.sybelio.middle.student.dubbing.activity.DubbingPreviewActivity;
import com.sybelio.middle.student.dubbing.activity.DubbingResultActivity;
import com.sybelio.middle.student.dubbing.bean.DubbingInfo;

public class OpenAssist {
    public void openDubbingListActivity(Activity activity , String homeworkId,String actId,int actSubmitSectionNum){
        Intent intent = new Intent(activity, DubbingListActivity.class);

        intent.putExtra("homework_id", homeworkId);
        intent.putExtra("act_id", actId);
        intent.putExtra("section_num", actSubmitSectionNum);
        // CLEAR_TOP: if a DubbingListActivity is already in the task, the activities above it are
        // finished instead of a second list being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
    public  void openDubbingPreviewActivity(Activity activity , DubbingInfo dubbingInfo, String actId, int actSubmitSectionNum, int requestCode) {
        Intent intent = new Intent(activity, DubbingPreviewActivity.class);
        // DubbingInfo is passed as an extra, so it must be Parcelable or Serializable for this
        // putExtra overload to compile.
        intent.putExtra("data", dubbingInfo);
        intent.putExtra("act_id", actId);
        intent.putExtra("section_num", actSubmitSectionNum);
        activity.startActivityForResult(intent, requestCode);
    }
  public void openDubbingAnswerActivity(Activity activity, DubbingInfo dubbingInfo, String actId, int actSubmitSectionNum,int requestCode) {
        Intent intent = new Intent(activity, DubbingAnswerActivity.class);
        intent.putExtra("data", dubbingInfo);
        intent.putExtra("act_id", actId);
        intent.putExtra("section_num", actSubmitSectionNum);
        activity.startActivityForResult(intent, requestCode);
    }
  public  void openDubbingResultActivity(Activity activity, DubbingInfo dubbingInfo, String actId, int actSubmitSectionNum){
      Intent intent = new Intent(activity, DubbingResultActivity.class);
      intent.putExtra("data", dubbingInfo);
      intent.putExtra("act_id", actId);
      intent.putExtra("section_num", actSubmitSectionNum);
      activity.startActivity(intent);
  }
    /**
     * Adds "saveParam", a double "averageScore" and "mergeStatus" to the shorter overload's
     * extras, and expects a result under requestCode.
     */
    public void openDubbingResultActivity(Activity activity, DubbingInfo dubbingInfo,String params, double averageScore,boolean mergeStatus,String actId, int actSubmitSectionNum,int requestCode){
        Intent intent = new Intent(activity, DubbingResultActivity.class);
        intent.putExtra("data", dubbingInfo);
        intent.putExtra("saveParam", params);
        intent.putExtra("averageScore", averageScore);
        intent.putExtra("mergeStatus", mergeStatus);
        intent.putExtra("act_id", actId);
        intent.putExtra("section_num", actSubmitSectionNum);
        activity.startActivityForResult(intent, requestCode);
    }
}
