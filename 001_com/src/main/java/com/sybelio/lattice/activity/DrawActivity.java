package com.sybelio.lattice.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.dalrilor.bpen.model.PointData;
import com.sybelio.lattice.common.Constant;
import com.sybelio.lattice.view.DrawView;

/**
 * Shows what the lattice pen writes. ScanActivity collects the pen's points in
 * ScanActivity.recies_data and announces new ones with the ACTION_RECIEVE_DBUFF broadcast; each
 * announcement draws the points not drawn yet. Constant.isDrawShowing tells ScanActivity whether
 * this screen is showing.
 */
public class DrawActivity extends Activity {

    private static final String ACTION_RECIEVE_DBUFF = "ACTION_RECIEVE_DBUFF";

    private DrawView drawView;
    private int drawnCount;

    private final BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            drawNewPoints();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawView = new DrawView(this);
        drawView.setBackgroundColor(Color.WHITE);
        drawView.initDraw();
        setContentView(drawView);
        drawnCount = 0;
        IntentFilter filter = new IntentFilter(ACTION_RECIEVE_DBUFF);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dataReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(dataReceiver, filter);
        }
        drawNewPoints();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constant.isDrawShowing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constant.isDrawShowing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constant.isDrawShowing = false;
        unregisterReceiver(dataReceiver);
    }

    private void drawNewPoints() {
        int size = ScanActivity.recies_data.size();
        if (drawnCount > size) {
            drawnCount = 0;
        }
        for (int i = drawnCount; i < size; i++) {
            PointData point = ScanActivity.recies_data.get(i);
            if (point == null || point.isIs_last()) {
                continue;
            }
            drawView.drawBmpPoint(point, Color.BLACK, 1f);
        }
        drawnCount = size;
        drawView.invalidate();
    }
}
