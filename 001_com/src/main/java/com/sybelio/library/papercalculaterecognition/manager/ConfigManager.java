package com.sybelio.library.papercalculaterecognition.manager;

import com.sybelio.config.BaseAppInfoConfig;

/**
 * Where the picture recognition uploads go and the appkey header they carry: the homework
 * upload (UpLoadPictureActivity) and the photo tools (OcrResultActivity). Both services sit under
 * the app's API host (BaseAppInfoConfig.getHost()).
 */
public class ConfigManager {

    private static final String HOMEWORK_PATH = "ocr/homework/recognize";
    private static final String TOOLS_PATH = "ocr/tools/recognize";

    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getHomeWorkPathUrl() {
        return host() + HOMEWORK_PATH;
    }

    public String getToolsPathUrl() {
        return host() + TOOLS_PATH;
    }

    /**
     * @param math true for a math page, false for an English one (the caller sends the English
     *             text along). Both are sent with the app's own key; the dtype field tells them apart.
     */
    public String getAppKeyHomeWork(boolean math) {
        return BaseAppInfoConfig.getAppKey();
    }

    public String getAppKeyTools() {
        return BaseAppInfoConfig.getAppKey();
    }

    private static String host() {
        String host = BaseAppInfoConfig.getHost();
        if (host == null) {
            return "";
        }
        return host.endsWith("/") ? host : host + "/";
    }
}
