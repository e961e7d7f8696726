/*
 * Identifies the running app by comparing BaseAppInfoConfig's app key with fixed names, and styles
 * views by that: only the "17JuniorStu" key selects the student resources and the #FF7C60 text
 * colour, all other keys the alternative ones.
 */
package com.sybelio.library.papercalculaterecognition.manager;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.utils.Utils;

public class SampleToolsManager {

    /**
     * The holder class is initialised, and INSTANCE built, only when getInstance first reads it.
     */
    private static class SampleToolsManagerInstance {
        private static final SampleToolsManager INSTANCE = new SampleToolsManager();

    }

    private SampleToolsManager() {
    }

    public static SampleToolsManager getInstance() {
        return SampleToolsManagerInstance.INSTANCE;
    }


    public static boolean isYqXSEquals() {
        return Utils.isStringEquals("17Student", BaseAppInfoConfig.getAppKey());
    }

    public static boolean isYqxEquals() {
        return Utils.isStringEquals("17Parent", BaseAppInfoConfig.getAppKey());
    }

    public static boolean isYqLSEquals() {
        return Utils.isStringEquals("17Teacher", BaseAppInfoConfig.getAppKey());
    }

    public static boolean is17JuniorPar() {
        return Utils.isStringEquals("17JuniorPar", BaseAppInfoConfig.getAppKey());
    }

    public static boolean is17JuniorStu() {
        return Utils.isStringEquals("17JuniorStu", BaseAppInfoConfig.getAppKey());
    }

    public static boolean is17JuniorTea() {
        return Utils.isStringEquals("17JuniorTea", BaseAppInfoConfig.getAppKey());
    }


    /**
     * resourece_stu applies only to 17JuniorStu; every other key, the "17Student" one included,
     * gets resourece_yq.
     */
    public void setBackGround(View view, int resourece_stu, int resourece_yq) {
        view.setBackgroundResource(is17JuniorStu() == true ? resourece_stu : resourece_yq);
    }

    public void setImageResource(ImageView imageView, int resourece_stu, int resourece_yq) {
        imageView.setImageResource(is17JuniorStu() == true ? resourece_stu : resourece_yq);
    }

    public void setTextViewColor(TextView textView) {
        // Parsed from a hex string on each call; any non-student key gets #2EAAF7.
        String color = is17JuniorStu() == true ? "#FF7C60" : "#2EAAF7";
        textView.setTextColor(Color.parseColor(color));
    }
}
