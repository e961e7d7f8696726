/*
 * Sizes a drawing area that fits the screen minus its bars while keeping a fixed paper aspect
 * ratio chosen by type, then maps raw pen coordinates into that area. convertXY recomputes the
 * size through getPaperSize on every call, so its results follow the current screen metrics. For a
 * type outside 1–4, getPaperSize returns the unadjusted area and convertXY returns {0, 0}.
 */
package com.zalnonor.blesdk;

import android.app.Activity;
import android.util.Log;

import com.zalnonor.blesdk.utils.Utils;

public class PaperSizeManager {
    public Activity mActivity;
    public int type;
    public int titleHeight;
    public int funcHeight;
    public int bottomHeight;

    /**
     * The three heights are subtracted from the screen height, so they must be in the same units
     * that Utils reports.
     */
    public PaperSizeManager(Activity activity, int paperSizeType, int titleHeight, int funcHeight, int bottomHeight) {
        mActivity = activity;
        this.type = paperSizeType;
        this.titleHeight = titleHeight;
        this.funcHeight = funcHeight;
        this.bottomHeight = bottomHeight;
    }


    /**
     * calculate paper size
     *
     * @return paper size , 0=width ,  1=height
     */
    public int[] getPaperSize() {
        int[] tmp = new int[2];
        int w = Utils.getWidth(mActivity);
        //高度要减去标题栏、功能栏、底部栏、状态栏和导航栏的高度
        int h = Utils.getHeight(mActivity) - (bottomHeight+titleHeight+funcHeight+Utils.getStateBarHeight(mActivity)+Utils.getNavigationBarHeight(mActivity));

        Log.i("------>>PaperSizeW", String.valueOf(w));
        Log.i("------>>PaperSizeH", String.valueOf(h));

        // fit the paper aspect ratio of the given type into the available area
        switch (type) {
            // Worked case: with w=1080 and h=1800, 1080*210/148 is 1532, which fits, so h=1532 and
            // w becomes 1532*148/210=1079; integer division can shave a pixel. If the ratio-height
            // exceeds h, h is kept and w is shrunk instead.
            case 1:
                if ((w * 210/148) <= h) {
                    h = w * 210 / 148;
                }
                w = h * 148 / 210;
                break;
            case 2:
                if ((w * 250/179) <= h) {
                    h = w * 250 / 179;
                }
                w = h * 179 / 250;
                break;
            case 3:
                if ((w * 285/210) <= h) {
                    h = w * 285 / 210;
                }
                w = h * 210 / 285;
                break;
            case 4:
                if ((w * 170/95) <= h) {
                    h = w * 170 / 95;
                }
                w = h * 95 / 170;
                break;
        }
        tmp[0] = w;
        tmp[1] = h;
        Log.i("~~~~~~>>PaperSize", String.valueOf(tmp[0]));
        Log.i("~~~~~~>>PaperSize", String.valueOf(tmp[1]));
        Log.i("","");
        return tmp;
    }

    //原始坐标范围
    //type 1   1184*1680
    //type 2   1432*2000
    //type 3   1680*2280
    //type 4   760*1360
    /**
     * convert x y
     *
     * @param x Original acquired X value
     * @param y Original acquired Y value
     * @return convert x y
     */
    public float[] convertXY(float x, float y) {
        float[] tmp = new float[2];
        int w = getPaperSize()[0];
        int h = getPaperSize()[1];
        System.out.println("------------>convertXY" + type);

        // Each raw range is eight times its type's ratio (1184×1680 = 8×148 by 8×210), so scaling
        // keeps proportions; y is flipped so raw 0 lands at h, the bottom, and the raw maximum at
        // 0.
        switch (type) {
            case 1:
                tmp[0] = (x / 1184f) * (float) w;
                tmp[1] = h - (y / 1680f) * (float) h;
                break;
            case 2:
                tmp[0] = (x / 1432f) * (float) w;
                tmp[1] = h - (y / 2000f) * (float) h;
                break;
            case 3:
                tmp[0] = (x / 1680f) * (float) w;
                tmp[1] = h - (y / 2280f) * (float) h;
                break;
            case 4:
                tmp[0] = (x / 760f) * (float) w;
                tmp[1] = h - (y / 1360f) * (float) h;
                break;
        }
        return tmp;
    }


}
