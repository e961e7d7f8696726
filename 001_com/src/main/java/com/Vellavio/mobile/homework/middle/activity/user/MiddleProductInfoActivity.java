/*
 * About screen that shows the installed version name and opens the user agreement or privacy
 * policy in MiddleCommonWebViewActivity, passing the URL under "load_url" and the title under
 * "key_title". Resume and pause are forwarded to the Umeng and JPush SDKs, and the header back
 * button closes the screen.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog;
import com.umeng.analytics.MobclickAgent;

public class MiddleProductInfoActivity extends MyBaseActivity implements View.OnClickListener {

    private MiddleCommonHeaderView headerView;
    private MiddleNormalDialog dialog;
    private TextView versionText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_product_info_view);
        // initViews must run before showVersionName, which writes into the versionText that
        // initViews looks up.
        initViews();
        showVersionName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause calls below so both SDKs see each period in which this screen is
        // in the foreground.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    private void initViews() {
        headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_user_more_header_title);
        headerView.setLeftImage(R.drawable.middle_class_back_selector);
        headerView.setCenterText("");
        headerView.setOnClickBackListener(new MiddleCommonHeaderView.OnClickBackListener() {
            @Override
            public void onClickBackListener(int backStyle) {
                // Only back style 0 finishes the screen; other styles are ignored here.
                if (backStyle == 0) {
                    finish();
                }
            }
        });
        versionText = (TextView) findViewById(R.id.junior_user_version_code);
        findViewById(R.id.junior_user_info_contact).setOnClickListener(this);
        findViewById(R.id.junir_copyright_link).setOnClickListener(this);
        findViewById(R.id.junir_privacy_protection_link).setOnClickListener(this);

    }

    public void showVersionName() {
        try {
            // The version name comes from this app's own package info fetched with no flags; if
            // the lookup fails, the stack trace is printed and the text keeps its layout value.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText("" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.junior_user_info_contact) {
            // the contact entry has no action
        } else if (v.getId() == R.id.junir_copyright_link) {
            // Both links reuse the same web activity and differ only in their URL and title
            // extras.
            Intent it = new Intent(this, MiddleCommonWebViewActivity.class);
            it.putExtra("load_url", StaticResourceDataManager.USER_AGREEMENT_URL);
            it.putExtra("key_title", "用户服务协议");
            startActivity(it);
        } else if (v.getId() == R.id.junir_privacy_protection_link) {
            Intent it = new Intent(this, MiddleCommonWebViewActivity.class);
            it.putExtra("load_url", StaticResourceDataManager.PRIVACY_POLICY_URL);
            it.putExtra("key_title", "用户隐私保护政策");
            startActivity(it);
        }
    }
}
