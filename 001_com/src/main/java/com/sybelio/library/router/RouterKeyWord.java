package com.sybelio.library.router;

/**
 * Reserved query and bundle keys that Postcard and YQRouter handle specially instead of as plain
 * string extras.
 */
public interface RouterKeyWord {

    String PAGE_CLOSE_KEY = "page_close";

    String TARGET_ACTIVITY_NAME_KEY = "target_activity_name";

    String IS_PLUGIN_KEY = "is_plugin";

    String REPLUGIN_SOURCE_FRAGMENT_KEY = "replugin_source_fragment";

    /**
     * 是否有转场动画
     */
    String ANIMATE_KEY = "animate";


}
