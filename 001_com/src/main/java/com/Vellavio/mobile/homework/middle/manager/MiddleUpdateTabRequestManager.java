/*
 * Fetches the main tab list from the server and caches it. The raw response goes to shared
 * preferences, and each tab's images are fetched ahead of time. The lazily created singleton reads
 * the first tab from that stored response and exposes its fields through getters. Because
 * requestTabList only writes preferences and broadcasts event 3005, readers pick up new data by
 * calling isTabAvailable, which re-reads the preferences. reset drops the singleton so the next
 * getInstance rebuilds from the stored data.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Activity;

import com.Vellavio.mobile.homework.middle.api.MiddleApiListener;
import com.Vellavio.mobile.homework.middle.api.MiddleMainTabListApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleMainTabListApiResponseData;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.bean.MiddleMainTabData;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class MiddleUpdateTabRequestManager {

    /**
     * Created on the first getInstance call and cleared by reset.
     */
    private static MiddleUpdateTabRequestManager instance;

    public static final String SELF_STUDY_TAB = "self_study";

    /**
     * These hold only the first tab of the stored list. They start empty and stay empty until a
     * stored list with at least one tab is read.
     */
    private String tabUrl = "";
    private String tabImgUrl = "";
    private String tabRedImgUrl = "";
    private String tabActiveImgUrl = "";
    private String tabFocusActiveImgUrl = "";
    private String tabName = "";
    private String tabKey = "";
    private boolean hasTabs = false;

    private MiddleUpdateTabRequestManager() {
        restoreLastTabs();
    }

    /**
     * Static, and never touches the singleton's fields. It only refreshes the stored response, so
     * the getters change only after isTabAvailable or a new instance re-reads it.
     */
    public static void requestTabList(final Activity activity) {
        MiddleMainTabListApiParameter apiParameter = new MiddleMainTabListApiParameter();
        MiddleRequestFactory.request(apiParameter, new MiddleApiListener() {

            @Override
            public void onApiSucceeded(ApiResponseData result) {
                // Results that arrive after the activity is finishing are dropped, so nothing is
                // cached or broadcast for them.
                if (activity.isFinishing()) {
                    return;
                }
                if (result instanceof MiddleMainTabListApiResponseData) {
                    MiddleMainTabListApiResponseData tabResult = (MiddleMainTabListApiResponseData) result;
                    MiddleMainTabData tabData = tabResult.getTabData();
                    // A response with a non-null but empty list is still saved and broadcast.
                    // restoreLastTabs then reports no tabs for it.
                    if (null != tabData && null != tabData.tabBeanList) {
                        for (MiddleMainTabData.PrimaryMainTabBean mainTabBean : tabData.tabBeanList) {
                            prefetchImage(mainTabBean.tabImg);
                            prefetchImage(mainTabBean.tabRedImg);
                            prefetchImage(mainTabBean.tabImgActive);
                            prefetchImage(mainTabBean.tabImgFocusActive);
                        }
                        // Saved under the same file and key that restoreLastTabs reads. It stores
                        // the raw text, not the parsed beans.
                        SharedPreferencesManager.putString("shared_preferences_set", "middle_main_tab_last_tab_list_new", tabResult.getRawData());
                        EventCenterManager.sendEvent(new EventCenterManager.EventMessage(3005));
                    }
                }
            }

            @Override
            public void onApiFailed(int errorCode, String errorMessage) {
                if (activity.isFinishing()) {
                    return;
                }
            }
        });
    }

    /**
     * The observer ignores every callback. The call only warms the resource cache so the tab
     * images are ready later. Empty URLs are skipped.
     */
    private static void prefetchImage(String url) {
        if (!Utils.isStringEmpty(url)) {
            CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {

                @Override
                public void onResourcesError(String url, StatusMessage msg) {
                }

                @Override
                public void onResourcesCompleted(String url, CompletedResource resource) {
                }

                @Override
                public void onProgress(int downloadsId, String progress) {

                }

            }, url);
        }
    }

    public static MiddleUpdateTabRequestManager getInstance() {
        if (null == instance) {
            instance = new MiddleUpdateTabRequestManager();
        }
        return instance;
    }

    /**
     * Clears only the static reference. Instances already handed out keep their values.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * If stored data is missing, unparseable or has no tabs, only hasTabs is set to false. The tab
     * fields keep whatever values they held before.
     */
    private void restoreLastTabs() {
        String lastTabTliFromSP = SharedPreferencesManager.getString("shared_preferences_set", "middle_main_tab_last_tab_list_new", "");
        if (!Utils.isStringEmpty(lastTabTliFromSP)) {
            MiddleMainTabListApiResponseData tabResult = MiddleMainTabListApiResponseData.parseRawData(lastTabTliFromSP);
            if (null != tabResult && null != tabResult.getTabData() && null != tabResult.getTabData().tabBeanList && tabResult.getTabData().tabBeanList.size() > 0) {
                hasTabs = true;
                tabName = tabResult.getTabData().tabBeanList.get(0).tabName;
                tabRedImgUrl = tabResult.getTabData().tabBeanList.get(0).tabRedImg;
                tabImgUrl = tabResult.getTabData().tabBeanList.get(0).tabImg;
                tabUrl = tabResult.getTabData().tabBeanList.get(0).tabUrl;
                tabKey = tabResult.getTabData().tabBeanList.get(0).tabKey;
                tabActiveImgUrl = tabResult.getTabData().tabBeanList.get(0).tabImgActive;
                tabFocusActiveImgUrl = tabResult.getTabData().tabBeanList.get(0).tabImgFocusActive;
            } else {
                hasTabs = false;
            }
        } else {
            hasTabs = false;
        }
    }

    public String getTabUrl() {
        return tabUrl;
    }

    /**
     * Re-reads preferences on every call, so calling this after event 3005 refreshes the getters
     * too.
     */
    public boolean isTabAvailable() {
        restoreLastTabs();
        return hasTabs;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabImgUrl() {
        return tabImgUrl;
    }

    public String getTabRedImgUrl() {
        return tabRedImgUrl;
    }

    public String getTabKey() {
        return tabKey;
    }

    public String getTabActiveImgUrl() {
        return tabActiveImgUrl;
    }

    public String getTabFocusActiveImgUrl() {
        return tabFocusActiveImgUrl;
    }

}
