/*
 * Singleton that shows an ad in an AdCustomDialog. showMiddleAdDialog reads the item cached by
 * AdRequestManager for a slot id and passes it to showAdDialog, which builds a non-cancelable
 * SINGLE dialog with a 600 by 400 base image size and shows it. The caller's listener receives the
 * confirm and close taps, and a slot not yet fetched yields no dialog.
 */
package com.Vellavio.mobile.homework.library.advertisement;

import android.content.Context;

import com.sybelio.logger.YrLogger;

public class ShowAdDialogManager {

    private static final String TAG = ShowAdDialogManager.class.getSimpleName();
    private YrLogger logger = new YrLogger(TAG);
    private volatile static ShowAdDialogManager instance;

    public static ShowAdDialogManager getInstance() {
        if (instance == null) {
            synchronized (ShowAdDialogManager.class) {
                if (instance == null) {
                    instance = new ShowAdDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 展示自定义Dialog
     *
     * @param context
     */
    public void showAdDialog(Context context,AdvertisementItem item,DialogOnClickListener listener) {
        // A null item skips the dialog; the log line below still runs.
        if(item != null){
            String imgUrl = item.getAd_img();
            AdCustomDialog dialog = new AdCustomDialog.Builder(context)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setConfirmButtonText("去看看")
                    .setBasePixel(600,400)
                    .setAutoDownloadImgUrl(imgUrl)
                    .setMiddleAdItemInfo(item)
                    .setDialogType(AdCustomDialog.DialogType.SINGLE)
                    .setDialogListener(listener)
                    .build();
            dialog.show();
        }
        logger.s("showMiddleAdDialog==>");
    }

    /**
     * 通过广告位ID展示custom弹出框
     * @param context
     * @param typeId 广告位id
     */
    public void showMiddleAdDialog(Context context,String typeId,DialogOnClickListener listener){
        // Null unless AdRequestManager.getMiddleAdByTypeId for this id has already called back
        // with an item.
        AdvertisementItem item = AdRequestManager.getInstance().getMiddleAdvertisementItem(typeId);
        showAdDialog(context,item,listener);
    }
}
