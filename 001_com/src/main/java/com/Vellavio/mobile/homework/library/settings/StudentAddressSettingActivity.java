/*
 * Lets a user enter a server address and port, saves both to shared preferences, switches the
 * app's server configuration, then logs out to the welcome screen and ends the process. The cancel
 * button only closes the screen, and nothing is stored unless the address field has text.
 */
package com.Vellavio.mobile.homework.library.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.activity.BaseActivity;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class StudentAddressSettingActivity extends BaseActivity{

    private     EditText    addressInput  ;
    private     EditText    portInput     ;
    private     Button      positiveButton;
    private     Button      negativeButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_address_setting_layout);

        // The casts expect the layout to hold an EditText for each input id and a Button for each
        // button id.
        addressInput  = (EditText)findViewById(R.id.student_input_address_text);
        portInput     = (EditText)findViewById(R.id.student_input_port_text   );
        positiveButton = (Button)findViewById(R.id.student_postive_btn);
        negativeButton = (Button)findViewById(R.id.student_negative_btn);

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String address  = addressInput.getText().toString();
                String port     =  portInput.getText().toString();

                // An empty address cancels the whole change: nothing is saved, the screen stays
                // open, and only the click is tracked. The port is stored as typed, even when
                // empty, so both keys are always written together.
                if(!Utils.isStringEmpty(address)){
                    SharedPreferencesManager.putString("shared_preferences_set","middle_network_address",address);
                    SharedPreferencesManager.putString("shared_preferences_set","middle_network_port",port == null ? "":port);


                    // BaseAppInfoConfig is given StudentCoreConfig.serverType as it stands after
                    // setServerHost has run, so these two lines must keep this order.
                    StudentCoreConfig.setServerHost(3);
                    BaseAppInfoConfig.setAppServerType(StudentCoreConfig.serverType);

                    // Logout starts before the process is killed. Killing the process ends the app
                    // from inside this click handler, so the code after it, including the tracking
                    // call below, may never run.
                    UserInfoManager.logoutToWelcome(StudentAddressSettingActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
