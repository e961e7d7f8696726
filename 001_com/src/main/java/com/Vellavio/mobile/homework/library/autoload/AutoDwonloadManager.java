/*
 * Decides whether to fetch the latest app package in the background, and if so asks the server for
 * its download details and queues a download job. requestConfig builds an AutoDwonloadRequest with
 * an AutoSettingApiParameter and handles the parsed AutoSettingApiResponseData in a callback. The
 * last requested package URL is kept in the "auto_dwon_path" preference, so files cached under an
 * older URL can be removed when the server returns a new one.
 */
package com.Vellavio.mobile.homework.library.autoload;

import android.content.Context;
import android.content.Intent;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CacheResource;
import com.sybelio.download.update.manager.UpdateVersionJobService;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.File;

public class AutoDwonloadManager {

    /**
     * 100 MiB, i.e. 104,857,600 bytes; free space must be strictly greater than this.
     */
    private static final long MIN_FREE_SPACE = 100L * 1024 * 1024;

    public static void requestConfig(final Context context) {
        String netWorkType = NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext());
        boolean isOnlyWifiDown = SharedPreferencesManager.getBoolean("shared_preferences_set", "auto_dwon_wifi", true);
        long freeSpaceSize = Utils.getSDCARDAvailableSize();
        // The request is made only when all three conditions hold: the "auto_dwon_wifi" preference
        // is true (its default), the current network type string equals "wifi", and free space
        // exceeds MIN_FREE_SPACE. Otherwise the method returns without any network traffic.
        if (isOnlyWifiDown && Utils.isStringEquals("wifi",netWorkType) && freeSpaceSize > MIN_FREE_SPACE) {

            ResponseListener callback = new ResponseListener() {
                @Override
                public void onApiCompleted(NetworkResponse response) {
                    AutoSettingApiResponseData responseData = (AutoSettingApiResponseData) response.getApiResponseData();
                    // A null result (for example from text the parser cannot read as JSON) or an
                    // empty apkUrl ends handling here. Business-error replies also stop here,
                    // because the parser leaves their apkUrl as "".
                    if (responseData != null && !Utils.isStringEmpty(responseData.apkUrl)) {
                        final String downUrl = responseData.apkUrl;
                        final String localDownUrl = SharedPreferencesManager.getString("shared_preferences_set", "auto_dwon_path", "");
                        // When the server URL differs from a non-empty stored one, the old package
                        // is removed from both the resource cache and the download cache before
                        // the stored URL is replaced.
                        if(!Utils.isStringEquals(downUrl,localDownUrl) && !Utils.isStringEmpty(localDownUrl)){
                            File cacheFile = CacheResource.getInstance().getCacheFile(localDownUrl);
                            if (cacheFile != null && cacheFile.exists()) {
                                cacheFile.delete();
                            }
                            File cacheDownFile = CacheManager.getInstance().getCacheFile(localDownUrl,true);
                            if(cacheDownFile != null && cacheDownFile.exists()){
                                cacheDownFile.delete();
                            }
                        }
                        SharedPreferencesManager.putString("shared_preferences_set", "auto_dwon_path", downUrl);
                        // If a cached file already exists, its MD5 is compared with apkMd5. A
                        // match means nothing more is done; a mismatch deletes the file and queues
                        // the download again.
                        File cacheFile = CacheResource.getInstance().getCacheFile(downUrl);
                        if (cacheFile != null && cacheFile.exists()) {
                            String addess = cacheFile.getAbsolutePath();
                            if(!Utils.isSameMD5(addess,responseData.apkMd5)){
                                cacheFile.delete();
                                Intent updateIntent = new Intent();
                                updateIntent.putExtra("com.updateversionservice.isupdaterequired",false);
                                updateIntent.putExtra("open_servie_type",1);
                                updateIntent.putExtra("is_download_state", 0);
                                updateIntent.putExtra("com.updateversionservice.url",downUrl);
                                UpdateVersionJobService.enqueueWork(context, updateIntent);
                            }
                            return;
                        }
                        else {
                            Intent updateIntent = new Intent();
                            updateIntent.putExtra("com.updateversionservice.isupdaterequired",false);
                            updateIntent.putExtra("open_servie_type",1);
                            updateIntent.putExtra("is_download_state", 0);
                            updateIntent.putExtra("com.updateversionservice.url",downUrl);
                            UpdateVersionJobService.enqueueWork(context, updateIntent);
                        }
                    }
                }

                @Override
                public void onApiError(NetworkError error) {
                }

            };
            AutoDwonloadRequest<AutoSettingApiParameter, AutoSettingApiResponseData> handgetSettingRequest =
                    new AutoDwonloadRequest<AutoSettingApiParameter, AutoSettingApiResponseData>(callback);
            handgetSettingRequest.request(new AutoSettingApiParameter());
        }
    }

}
