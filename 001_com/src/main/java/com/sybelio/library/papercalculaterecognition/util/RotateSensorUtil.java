/*
 * Watches the accelerometer to work out which way the phone is held, and turns a set of views to
 * match. The constructor registers the listener at once. Each reading picks one of four angles,
 * stores it for getCurAngle and animates every non-null view to it, until unregisterSensor is
 * called.
 */
package com.sybelio.library.papercalculaterecognition.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照页的方向监听：用加速度传感器判断手机当前的握持方向（0、90、180、270 度），
 * 把传入的 view 转到和手机方向一致，拍照时由 {@link #getCurAngle()} 取当时的角度存进图片。
 */
public class RotateSensorUtil implements SensorEventListener {

    private SensorManager sensorManager;
    private List<View> rotateViews = new ArrayList<>();
    private int curAngle = 0;

    public RotateSensorUtil(Context context, List<View> views) {
        if (views != null) {
            // The caller's list itself is kept, not a copy. With null the empty list stays, and
            // readings only update curAngle.
            rotateViews = views;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * 当前握持方向，0 为竖屏，90 为向左横屏，270 为向右横屏，180 为倒置
     */
    public int getCurAngle() {
        return curAngle;
    }

    /**
     * The manager is dropped here, so a second call does nothing and this instance cannot listen
     * again.
     */
    public void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length < 2) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        int angle;
        // 哪个方向的重力分量大，手机就朝哪个方向握
        if (Math.abs(x) > Math.abs(y)) {
            // The axis with the larger reading wins and ties go to y: x=9.5, y=1.0 gives 90, while
            // x=0.5, y=-9.0 gives 180.
            angle = x > 0 ? 90 : 270;
        } else {
            angle = y > 0 ? 0 : 180;
        }
        // Returning on an unchanged angle keeps the animation from restarting on every sensor
        // event.
        if (angle == curAngle) {
            return;
        }
        curAngle = angle;
        // 270 maps to -90, so the views turn a quarter turn back instead of three quarters
        // forward. 0 and 180 pass through unchanged.
        float rotation = angle == 90 ? 90 : angle == 270 ? -90 : angle;
        for (View view : rotateViews) {
            if (view != null) {
                view.animate().rotation(rotation).setDuration(200).start();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
