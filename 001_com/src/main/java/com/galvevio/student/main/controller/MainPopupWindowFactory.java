/*
 * Creates the popup windows of the student main screen on first request and returns that same
 * window on each later call. Every window is built from the context and UiManager given at
 * construction.
 */
package com.galvevio.student.main.controller;

import android.content.Context;

import com.galvevio.base.controler.UiManager;
import com.galvevio.common.component.BottomOperaSelectPopupWindow;
import com.galvevio.student.main.popupwindow.SimpleSharePopupWindow;
import com.galvevio.student.main.screen.main.condition.MasteryTypeSelectorPopupWindow;
import com.galvevio.student.main.screen.main.condition.TeachBookSelectPopupWindow;

/**
 * PopupWindow生成工厂
 *
 */
public class MainPopupWindowFactory {
    /**
     * Each field is null until its getter first runs, then holds the single window that getter
     * returns.
     */
    private SimpleSharePopupWindow simpleSharePopupWindow;
    private BottomOperaSelectPopupWindow bottomOperaSelectPopupWindow;
    private MasteryTypeSelectorPopupWindow masteryTypeSelectorPopupWindow;
    private TeachBookSelectPopupWindow teachBookSelectPopupWindow;
    private UiManager uiManager;
    private Context context;

    /**
     * Stores the two references only; no window exists until a getter is called.
     */
    public MainPopupWindowFactory(Context context, UiManager uiManager) {
        this.context = context;
        this.uiManager = uiManager;
    }

    public SimpleSharePopupWindow geSimpleSharePopupWindow() {
        if (simpleSharePopupWindow == null) {
            simpleSharePopupWindow = new SimpleSharePopupWindow(context, uiManager);
        }
        return simpleSharePopupWindow;
    }

    public BottomOperaSelectPopupWindow getBottomOperaSelectPopupWindow() {
        if (bottomOperaSelectPopupWindow == null) {
            // Built from the context alone; this window is not handed the UiManager.
            bottomOperaSelectPopupWindow = new BottomOperaSelectPopupWindow(context);
        }
        return bottomOperaSelectPopupWindow;
    }

    public MasteryTypeSelectorPopupWindow getMasteryTypeSelectorPopupWindow() {
        if (masteryTypeSelectorPopupWindow == null) {
            masteryTypeSelectorPopupWindow = new MasteryTypeSelectorPopupWindow(context, uiManager);
        }
        return masteryTypeSelectorPopupWindow;
    }

    public TeachBookSelectPopupWindow getTeachBookSelectPopupWindow() {
        if (teachBookSelectPopupWindow == null) {
            teachBookSelectPopupWindow = new TeachBookSelectPopupWindow(context, uiManager);
        }
        return teachBookSelectPopupWindow;
    }

}
