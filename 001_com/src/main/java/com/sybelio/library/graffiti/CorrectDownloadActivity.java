package com.sybelio.library.graffiti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Local way into the drawing board, used when no route named "showCanvas" is registered
 * (TakeCanvasBridge): the board needs nothing to fetch here, so it hands the same extras
 * ("params") on to {@link CorrectActivity} and closes.
 */
public class CorrectDownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, CorrectActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
