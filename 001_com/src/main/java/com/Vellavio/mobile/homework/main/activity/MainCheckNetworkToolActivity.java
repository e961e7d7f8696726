/*
 * Network-check screen fitted to this app. The speed test opens the given URL in
 * MainCommonWebViewActivity, and the network check starts an activity named only by a string.
 * onCreate recolours the inherited header and tool views.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.main.R;
import com.sybelio.library.checknetwork.CheckNetWorkToolActivity;

public class MainCheckNetworkToolActivity extends CheckNetWorkToolActivity {

    @Override
    public void goCheckNetWorkSpeed(String url) {
        // load_url is the extra that MainCommonWebViewActivity reads in initContent.
        Intent intent = new Intent(this, MainCommonWebViewActivity.class);
        intent.putExtra("load_url", url);
        startActivity(intent);
    }

    @Override
    public void goCheckNetWork() {
        Intent errorCodeIntent = new Intent();
        // The target is named by a string, so nothing is checked at compile time; if no such
        // activity is declared, startActivity throws ActivityNotFoundException.
        errorCodeIntent.setClassName(MainCheckNetworkToolActivity.this,
                "com.Vellavio.mobile.homework.primary.activity.PrimaryCheckNetWorkActivity");
        startActivity(errorCodeIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // headerLeftButton, headerTitle, toolIcon and proxyText are inherited fields, used here
        // only after super.onCreate.
        RelativeLayout kp_title_bar = (RelativeLayout) findViewById(R.id.network_check_common_header_title_layout);
        kp_title_bar.setBackgroundColor(getResources().getColor(R.color.main_def_green_color));

        headerLeftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_ic_back, 0, 0, 0);
        // 0xFFFFFFFF is opaque white in ARGB.
        headerTitle.setTextColor(0xFFFFFFFF);
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        RelativeLayout main_check_network_layout = (RelativeLayout) findViewById(R.id.network_check_network_tool_layout);
        main_check_network_layout.setBackgroundColor(getResources().getColor(R.color.main_title_color));

        if (toolIcon != null) {
            toolIcon.setImageResource(R.drawable.main_icon_logo);
        }
        if (proxyText != null) {
        }
    }
}
