/*
 * Holds the preference key that marks the homework photo tip as dismissed.
 */
package com.sybelio.library.takephoto;

import com.sybelio.config.BaseConfig;

public class TakePhotoConfig extends BaseConfig {

    /**
     * 作业拍照提示SharedPreferences key
     */
    public static final String SHOW_HOMEWORK_PHOTO_TIP_KEY = "shared_preferences_show_homework_photo_tip";

}
