package com.Vellavio.mobile.homework.middle.manager;

import com.Vellavio.mobile.homework.middle.bean.HomePageTagResponse;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;

import java.util.List;
import java.util.Map;

/**
 * Keeps the home page tag settings from the home page tag request in the settings preferences, as
 * JSON text.
 */
public class PreferenceManager {

    private static final String PREFERENCES_NAME = "shared_preferences_set";
    private static final String KEY_EXAMPLE_TAB = "shared_preferences_example_tab_value";
    private static final String KEY_HOME_PAGE_TAGS = "shared_preferences_home_page_tag_values";

    /**
     * 保存例题按钮的 tab 配置
     */
    public static void setExampleTabValue(Map<String, String> tabMap) {
        SharedPreferencesManager.putString(PREFERENCES_NAME, KEY_EXAMPLE_TAB,
                tabMap == null ? "" : GsonUtils.getGsson().toJson(tabMap));
    }

    /**
     * 例题按钮的 tab 配置（JSON），没有时为空串
     */
    public static String getExampleTabValue() {
        return SharedPreferencesManager.getString(PREFERENCES_NAME, KEY_EXAMPLE_TAB, "");
    }

    /**
     * 保存首页各区块的 tag 配置
     */
    public static void setHomePageValues(List<HomePageTagResponse.HomePageTagDtoBean> tagDtoBeans) {
        SharedPreferencesManager.putString(PREFERENCES_NAME, KEY_HOME_PAGE_TAGS,
                tagDtoBeans == null ? "" : GsonUtils.getGsson().toJson(tagDtoBeans));
    }

    /**
     * 首页各区块的 tag 配置（JSON），没有时为空串
     */
    public static String getHomePageValues() {
        return SharedPreferencesManager.getString(PREFERENCES_NAME, KEY_HOME_PAGE_TAGS, "");
    }
}
