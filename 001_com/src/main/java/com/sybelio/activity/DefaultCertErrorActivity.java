/*
 * Full-screen page shown for a certificate error, with one close button that finishes it. It
 * extends plain Activity rather than BaseActivity, so ActivityManager does not track it, and it
 * does no page timing.
 */
package com.sybelio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.framework.R;
import com.sybelio.utils.OrientationFix;

public class DefaultCertErrorActivity extends Activity {

    public static final String PATH = "CertErrorPage";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        OrientationFix.fixActivityOrientation(this);
        super.onCreate(savedInstanceState);
        // Hides the status bar so the error layout fills the screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.framework_cert_error_layout);
        findViewById(R.id.framework_cert_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The click is reported to the tracking helper after finish() is called.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
