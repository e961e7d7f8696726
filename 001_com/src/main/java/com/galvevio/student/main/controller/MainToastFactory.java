/*
 * Keeps one process-wide factory that lends out a single cached CommonToast. init must run before
 * getsInstance, which throws IllegalStateException otherwise. Only the first init call's context
 * and UiManager are kept; later calls return the existing instance unchanged.
 */
package com.galvevio.student.main.controller;

import android.content.Context;

import com.galvevio.base.controler.UiManager;
import com.galvevio.base.ui.toast.CommonToast;

/**
 * Toast生成工厂
 *
 */
public class MainToastFactory {

    /**
     * Static, so it and the context it holds stay as long as the class is loaded.
     */
    private static MainToastFactory instance;

    public static MainToastFactory getsInstance() {
        if (instance == null) {
            throw new IllegalStateException("sInstance尚未初始化！");
        }
        return instance;
    }

    public static MainToastFactory init(Context context, UiManager uiManager) {
        if (instance == null) {
            instance = new MainToastFactory(context, uiManager);
        }
        return instance;
    }

    protected Context context;
    protected UiManager uiManager;

    private CommonToast commonToast;

    private MainToastFactory(Context context, UiManager uiManager) {
        this.context = context;
        this.uiManager = uiManager;
    }

    public CommonToast getCommonToast() {
        if (commonToast == null) {
            // Built once from the stored context; every caller shares this same toast.
            commonToast = new CommonToast(context);
        }
        return commonToast;
    }
}
