/*
 * Routes an incoming intent to a screen and then finishes itself. It stores callback settings
 * taken from the params JSON, then starts the screen that matches homeWorkType. Type 2, types
 * 0/1/3 and type 4 each open a different screen, an empty type opens TakePictureHomeActivity, and
 * any other value opens nothing. The same routing runs for the launching intent in onCreate and
 * for each intent delivered to onNewIntent.
 */
package com.sybelio.library.papercalculaterecognition.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sybelio.library.papercalculaterecognition.MyBaseActivity;
import com.sybelio.library.papercalculaterecognition.manager.PaperOpenActivityManager;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.phototools.activity.RecordPreviewActivity;
import com.sybelio.library.papercalculaterecognition.phototools.activity.TakePictureHomeActivity;
import com.sybelio.library.papercalculaterecognition.phototools.activity.TakePictureToolsActivity;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperRouterActivity extends MyBaseActivity {
    private int routeState;

    private void routeIntent(Intent intent) {
        try {
            // params is a JSON string. It is parsed only when non-empty, and for some types it is
            // forwarded unparsed to the target screen.
            String params = intent.getStringExtra("params");
            String homeWorkType = intent.getStringExtra("homeWorkType");
            boolean noSave = intent.getBooleanExtra("noSave", false);
            if (!Utils.isStringEmpty(params)) {
                // Parsing happens before any screen is started, so malformed JSON jumps to the
                // catch without routing.
                JSONObject loadParams = new JSONObject(params);
                // optString returns an empty string for absent keys. The URL is stored in
                // preferences only when non-empty, so otherwise an earlier stored value is kept.
                String jsCallbackUrl = loadParams.optString("clientProcessResultUrl");
                if (!Utils.isStringEmpty(jsCallbackUrl)) {
                    SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_client_process_rsult_url", jsCallbackUrl);
                }
                String resultCallbackUrl = loadParams.optString("resultCallbackUrl");
                String resultCallbackParams = loadParams.optString("resultCallbackParams");
                String exampleUrl = loadParams.optString("exampleUrl");
                // The three values, empty when absent, go to the shared PaperOpenActivityManager
                // instance for later screens to read.
                PaperOpenActivityManager.getInstance().setResultCallbackUrl(resultCallbackUrl);
                PaperOpenActivityManager.getInstance().setResultCallbackParams(resultCallbackParams);
                PaperOpenActivityManager.getInstance().setExampleUrl(exampleUrl);
            }
            // Calling equals on the literal is null-safe, so a missing homeWorkType matches none
            // of these branches.
            if ("2".equals(homeWorkType)) {
                Intent toolIntent = new Intent(PaperRouterActivity.this, TakePictureToolsActivity.class);
                startActivity(toolIntent);
            } else if ("0".equals(homeWorkType) || "1".equals(homeWorkType) || "3".equals(homeWorkType)) {
                Intent intentMathematical = new Intent(PaperRouterActivity.this, CommitPaperHomeWorkActivity.class);
                intentMathematical.putExtra("load_params", params);
                intentMathematical.putExtra("homeWorkType", homeWorkType);
                startActivity(intentMathematical);
            } else if ("4".equals(homeWorkType)) {
                //心算路由
                Intent intentMathematical = new Intent(PaperRouterActivity.this, RecordPreviewActivity.class);
                // Type 4 receives the unparsed params under a different key.
                intentMathematical.putExtra("ocrMentalImageDetail", params);
                startActivity(intentMathematical);
            }

            // With an empty homeWorkType exactly one of this block and the next starts
            // TakePictureHomeActivity. Only this one passes noSave and params.
            if (SampleToolsManager.isYqxEquals() && Utils.isStringEmpty(homeWorkType)) {
                Intent intentYqx = new Intent(PaperRouterActivity.this, TakePictureHomeActivity.class);
                intentYqx.putExtra("noSave", noSave);
                intentYqx.putExtra("load_params", params);
                startActivity(intentYqx);
            } else if (Utils.isStringEmpty(homeWorkType)) {
                Intent intentDefault = new Intent(PaperRouterActivity.this, TakePictureHomeActivity.class);
                startActivity(intentDefault);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            YQZYToast.getCustomToast("数据解析错误!").show();
            finish();
        }
        // Reached on both the normal and the error path, so the router always finishes; after a
        // parse error, finish is simply called twice.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeIntent(getIntent());
        // Logged once per creation, not on onNewIntent.
        StatisticUtil.onEventInfo("plugin", "plugin_paper_recognition", "1.0");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance routes again using the new intent's extras.
        routeIntent(intent);
    }
}
