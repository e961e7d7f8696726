package com.Vellavio.mobile.homework.library.advertisement;

/**
 * AdCustomDialog calls doNegative for negative and close taps, and doPositive for positive and
 * confirm taps.
 */
public interface DialogOnClickListener {
    /**
     * 点击负面按钮回调接口
     * @param dialog
     */
    void doNegative(AdCustomDialog dialog);

    /**
     * 点击正面按钮回调接口
     * @param dialog
     * @param mItem 广告对象
     */
    void doPositive(AdCustomDialog dialog, AdvertisementItem mItem);
}
