/*
 * Process-wide singleton that fetches ads by slot id and remembers the last result.
 * getMiddleAdByTypeId asks MiddleAdvertisementManager for a slot and stores the returned item in
 * itemCache, which getMiddleAdvertisementItem and isShowMiddleDialog read, so a lookup finds
 * something only after that request has called back. getMiddleNewAd takes a separate path: it
 * fetches the ad image through CacheResource and shows a MiddleNewAdDialog whose button opens the
 * ad link. handleMiddleAdIncuserview just forwards to AdIncuserviewManager.
 */
package com.Vellavio.mobile.homework.library.advertisement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.Vellavio.mobile.homework.library.advertisement.incuserview.AdIncuserviewManager;
import com.Vellavio.mobile.homework.library.advertisement.receive.MiddleAdvertisementManager;
import com.Vellavio.mobile.homework.library.view.MiddleNewAdDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.router.YQRouter;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.HashMap;
import java.util.Map;

public class AdRequestManager {
    private static final String TAG = AdRequestManager.class.getSimpleName();
    private YrLogger logger = new YrLogger(TAG);
    /**
     * 首页第一次拉广告位ID
     */
    public static final String AD_TYPE_ID_PRIMARY = "350201";
    /**
     * 在首页进入二级页面后拉广告位ID
     */
    public static final String AD_TYPE_ID_SECONDARY = "350204";
    /**
     * 新生启动广告图类型id
     */
    public static final String MIDDLE_NEW_AD_TYPE_ID = "350105";

    /**
     * volatile lets the double-checked locking in getInstance see a fully constructed instance
     * from other threads.
     */
    private volatile static AdRequestManager instance;
    /**
     * 广告位数据缓存map
     */
    private Map<String,AdvertisementItem> itemCache = new HashMap<>();

    public static AdRequestManager getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads from both creating one.
        if (instance == null) {
            synchronized (AdRequestManager.class) {
                if (instance == null) {
                    instance = new AdRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据typeid请求广告
     * @param typeId
     */
    public void getMiddleAdByTypeId(final String typeId){
        logger.e("getMiddleAdByTypeId=======>");
        // A null or empty id is ignored, with no request and no cache change.
        if(!Utils.isStringEmpty(typeId)){
            MiddleAdvertisementManager.getInstance().request(typeId, new MiddleAdvertisementManager.MiddleAdByTypeIdListener() {
                @Override
                public void onIsShowDialog(AdvertisementItem item) {
                    // Clearing first drops any other slot's item, so after requests for 350201 and
                    // then 350204 only 350204 can be found; a null item is stored too and still
                    // wipes the earlier entry.
                    itemCache.clear();
                    itemCache.put(typeId,item);
                }
            });
        }
    }

    /**
     * 取得广告位数据信息
     * @param typeId
     * @return
     */
    public AdvertisementItem getMiddleAdvertisementItem(String typeId){
        // Returns null for an empty id, for a slot never fetched, or for one replaced by a later
        // request.
        if(!Utils.isStringEmpty(typeId)){
            return itemCache.get(typeId);
        }else{
            return null;
        }
    }

    /**
     * 获取启动广告图数据
     */
    public void getMiddleNewAd(final Context context){
        logger.e("getMiddleNewAd=======>");
        // Uses its own slot id and never reads or writes itemCache.
        MiddleAdvertisementManager.getInstance().request(MIDDLE_NEW_AD_TYPE_ID, new MiddleAdvertisementManager.MiddleAdByTypeIdListener() {
            @Override
            public void onIsShowDialog(final AdvertisementItem item) {
                // With no item or no image URL nothing is fetched and no dialog appears.
                if (item != null && !TextUtils.isEmpty(item.getAd_img())) {
                    // The image URL is the resource key; progress and errors are ignored, so a
                    // failed fetch shows nothing.
                    CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
                        @Override
                        public void onProgress(int status, String key) {

                        }

                        @Override
                        public void onResourcesCompleted(String key,
                                                         CompletedResource completedResource) {
                            String filePath = completedResource.getCompleteFile().getAbsolutePath();
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inJustDecodeBounds = true;
                            opt.inDither = false;
                            opt.inPurgeable = true;
                            opt.inInputShareable = true;
                            opt.inJustDecodeBounds = false;
                            opt.inSampleSize = 1;
                            // Decoded at full resolution since inSampleSize is 1; a file that
                            // cannot be decoded yields null and no dialog.
                            Bitmap bitmap = BitmapFactory.decodeFile(filePath, opt);
                            if (bitmap != null) {
                                new MiddleNewAdDialog(context)
                                        .setImgBitmap(bitmap)
                                        .setOnButtonClickListener(new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View v) {
                                                try {
                                                    // Links whose scheme contains a17middlestudent are
                                                    // routed directly; any other link, such as an http
                                                    // one, opens through the yq_web route with the URL
                                                    // passed as load_url.
                                                    if (Utils.isStringContains(Uri.parse(item.getAd_url()).getScheme(), "a17middlestudent")) {
                                                        YQRouter.getIntance().build(item.getAd_url())
                                                                .navigation(context);
                                                    } else {
                                                        YQRouter.getIntance().build("yq_web")
                                                                .withString("load_url", item.getAd_url())
                                                                .navigation(context);
                                                    }

                                                } catch (Exception e) {
                                                    // A failure to parse or route is caught here and
                                                    // reported with a toast, so the click does not
                                                    // crash.
                                                    e.printStackTrace();
                                                    YQZYToast.getCustomToast(
                                                            "无效的地址！").show();
                                                }
                                                // Click tracking runs whether routing succeeded or
                                                // not.
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        }).show();
                            }
                        }

                        @Override
                        public void onResourcesError(String key, StatusMessage msg) {

                        }
                    }, item.getAd_img());
                }
            }
        });
    }



    /**
     * 处理广告位逻辑得到后执行的操作类型
     * @param typeId
     * @param type
     */
    public void handleMiddleAdIncuserview(String typeId,String type){
        // Both values are required; if either is empty the call does nothing.
        if(!Utils.isStringEmpty(typeId) && !Utils.isStringEmpty(type)){
            AdIncuserviewManager.getInstance().request(typeId,type);
        }
    }
    /**
     * 是否展示浮窗Dialog
     * @param typeId 广告位ID
     * @return true 展示 false 不展示
     */
    public boolean isShowMiddleDialog(String typeId) {
        // True only when the cache holds a non-null item for this exact id, meaning the latest
        // getMiddleAdByTypeId call was for this id and returned an item.
        if (Utils.isStringEmpty(typeId)) {
            return false;
        }
        AdvertisementItem item = itemCache.get(typeId);
        return item != null;
    }

    /**
     * After this, isShowMiddleDialog returns false for every id until the next fetch calls back.
     */
    public void resetIsShowMiddleDialog() {
        if (itemCache != null) {
            itemCache.clear();
        }
    }
}
