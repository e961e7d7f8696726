/*
 * Extends the shared media player with an optional report of listening time and switches the
 * eye-protection tip on and off. onCreate reads three intent extras. On each pause, when
 * needSubmit is true, the player's playTotalTime is merged into the submitParams JSON as
 * "duration" and sent to submitPath, so repeated pauses each submit.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.Vellavio.mobile.homework.middle.manager.EyeProtectManager;
import com.Vellavio.mobile.homework.middle.selfstudy.api.SelfStudyApiManager;

import org.json.JSONObject;

public class MiddleMediaPlayerActivity extends StudentMediaPlayerActivity{

    String submitPath = "";
    Boolean needSubmit = false;
    String submitParams = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing string extra sets the field to null, replacing the empty default.
        submitPath = getIntent().getStringExtra("submitPath");
        needSubmit = getIntent().getBooleanExtra("needSubmit", false);
        submitParams = getIntent().getStringExtra("submitParams");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EyeProtectManager.setNoShowEyeTip(true);
    }

    @Override
    protected void onPause() {
        EyeProtectManager.onPause();
        super.onPause();

        // Any exception from parsing submitParams or submitting is printed rather than thrown out
        // of onPause.
        try {
            if(needSubmit){
                JSONObject params = new JSONObject(submitParams);
                params.put("duration", playTotalTime);
                SelfStudyApiManager.INSTANCE.submitPlayerMediaData(submitPath, params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // The tip is re-enabled before the manager's own resume call, and onDestroy turns it off
        // again.
        EyeProtectManager.setNoShowEyeTip(false);
        EyeProtectManager.onResume();
        super.onResume();
    }
}
