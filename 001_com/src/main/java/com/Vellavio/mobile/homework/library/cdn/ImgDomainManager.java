/*
 * Picks a reachable image CDN host and records it in shared preferences under cdn_best_path.
 * requestImgDomain sends the domain request, and its listener calls checkCdnSmooth whether the
 * request completes or fails. checkCdnSmooth probes one candidate: the stored best path if it fits
 * the release type and is still known, otherwise the stored img domain. If that probe is not
 * smooth, checkCdnList probes every listed CDN, and the first smooth reply is recorded. All state
 * lives in shared preferences plus the static cdnBestFound flag.
 */
package com.Vellavio.mobile.homework.library.cdn;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.sybelio.library.checknetwork.CheckNetUtils;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.json.JSONArray;

public class ImgDomainManager {

    /**
     * checkCdnList resets this to false, and its first smooth reply sets it to true, so later
     * smooth replies do not overwrite the recorded path.
     */
    public static boolean cdnBestFound = false;

    /**
     * test needs "test" in the path, staging needs "staging", and prod must contain none of
     * "staging", "test" or "dragon". Any other release type is invalid. On prod,
     * "img.test.example" fails and the stored best path is cleared as a side effect.
     */
    private static boolean isCdnPathValid(String cdnBestPath) {
        String releaseType = ToolUtil.judgeType();
        boolean isPathValid = false;
        if (Utils.isStringEquals(releaseType, "test")) {
            if (cdnBestPath.contains("test")) {
                isPathValid = true;
            }
        } else if (Utils.isStringEquals(releaseType, "staging")) {
            if (cdnBestPath.contains("staging")) {
                isPathValid = true;
            }
        } else if (Utils.isStringEquals(releaseType, "prod")) {
            if (!cdnBestPath.contains("staging") && !cdnBestPath.contains("test") && !cdnBestPath.contains("dragon")) {
                isPathValid = true;
            }
        }
        if (!isPathValid) {
            SharedPreferencesManager.putString("shared_preferences_set", "cdn_best_path", "");
        }
        return isPathValid;
    }

    /**
     * Starts one probe per entry without waiting for any of them, so whichever smooth reply
     * arrives first wins. A null array does nothing. An empty one resets the flag and records
     * nothing.
     */
    public static void checkCdnList(final JSONArray array) {
        if (array != null) {
            cdnBestFound = false;
            for (int i = 0; i < array.length(); i++) {
                String imgCdnPath = array.optString(i);
                CheckNetUtils.checkCdnSmooth(imgCdnPath, new CheckNetUtils.CheckCdnSmoothListener() {
                    @Override
                    public void checkSmoothComplete(boolean isSmooth, String cdn) {
                        if (!cdnBestFound && isSmooth) {
                            cdnBestFound = isSmooth;
                            StudentStatisticsManager.onEvent("cdn_record", "optimal_management", cdn);
                            SharedPreferencesManager.putString("shared_preferences_set", "cdn_best_path", cdn);
                        }
                    }
                });
            }
        }
    }

    public static void checkCdnSmooth() {
        // A malformed stored list makes the JSONArray constructor throw, and the empty catch below
        // ends the method without probing.
        try {
            if (!NetworkUtils.isNetworkAvailable()) {
                return;
            }
            String imgDomain = SharedPreferencesManager.getString("shared_preferences_set", "img_domain_path", "");
            final String cdnListStr = SharedPreferencesManager.getString("shared_preferences_set", "cdn_list_path", "");

            JSONArray cdnList = null;

            // An empty stored list becomes an empty array, so the fallback list check can record
            // nothing.
            if (Utils.isStringEmpty(cdnListStr)) {
                cdnList = new JSONArray();
            } else {
                cdnList = new JSONArray(cdnListStr);
            }

            String cdnBestPath = SharedPreferencesManager.getString("shared_preferences_set", "cdn_best_path", "");
            // The stored best path replaces the img domain only if it is non-empty, valid for this
            // release and still known. An invalid path is also cleared here.
            if (!Utils.isStringEmpty(cdnBestPath)) {
                if (isCdnPathValid(cdnBestPath)) {
                    if (matchesCdnPath(cdnBestPath, imgDomain, cdnList)) {
                        imgDomain = cdnBestPath;
                    }
                }
            }
            final JSONArray finalCdnList = cdnList;
            CheckNetUtils.checkCdnSmooth(imgDomain, new CheckNetUtils.CheckCdnSmoothListener() {
                @Override
                public void checkSmoothComplete(boolean isSmooth, String cdn) {
                    if (isSmooth) {
                        SharedPreferencesManager.putString("shared_preferences_set", "cdn_best_path", cdn);
                        StudentStatisticsManager.onEvent("cdn_record", "optimal_management", cdn);
                    } else {
                        checkCdnList(finalCdnList);
                    }
                }
            });
            // If no best path is stored at this point, the candidate domain is stored as a
            // default. A smooth probe result can replace it later.
            if (Utils.isStringEmpty(SharedPreferencesManager.getString("shared_preferences_set", "cdn_best_path", ""))) {
                SharedPreferencesManager.putString("shared_preferences_set", "cdn_best_path", imgDomain);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Known means the path equals the current img domain or appears in the CDN list. With domain
     * "a" and list ["b","c"], "c" matches and "d" does not.
     */
    private static boolean matchesCdnPath(String cdnBestPath, String imgDomain, JSONArray cdnList) {

        if (Utils.isStringEquals(cdnBestPath, imgDomain)) {
            return true;
        }
        for (int i = 0; i < cdnList.length(); i++) {
            String cdnItem = cdnList.optString(i);
            if (Utils.isStringEquals(cdnItem, cdnBestPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both callbacks run checkCdnSmooth, so a failed request still probes using whatever values
     * were stored before.
     */
    public static void requestImgDomain() {
        ResponseListener imgResponseListener = new ResponseListener() {
            @Override
            public void onApiCompleted(NetworkResponse response) {
                checkCdnSmooth();
            }

            @Override
            public void onApiError(NetworkError error) {
                checkCdnSmooth();
            }
        };
        ImgDomainApiParameter imgApiParameters = new ImgDomainApiParameter();
        ImgDomainRequest<ImgDomainApiParameter, ImgDomainApiResponseData> imgDomainRequest = new ImgDomainRequest<>(imgResponseListener);
        imgDomainRequest.request(imgApiParameters);
    }

    /**
     * Requests again only when no img domain is stored. An earlier success that stored an empty
     * img_domain also triggers it.
     */
    public static void requestTryAgain() {
        String imgDomain = SharedPreferencesManager.getString("shared_preferences_set", "img_domain_path", "");
        if (Utils.isStringEmpty(imgDomain)) {
            requestImgDomain();
        }
    }
}
