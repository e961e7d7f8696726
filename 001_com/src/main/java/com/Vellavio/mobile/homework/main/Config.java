/*
 * String constants for the main module, added to those of StudentConfig. They hold a preferences
 * file name plus keys for first run, version code, welcome page path, guide page data, guide
 * version, the guide-shown flag and flash link info.
 */
package com.Vellavio.mobile.homework.main;

import com.Vellavio.mobile.homework.library.StudentConfig;

public final class Config extends StudentConfig {

	public static final String SP_FIRST_RUN_NAME = "shared_preferences_first_run";

	public static final String KEY_IS_FIRST_IN = "is_first_in";

	/** 版本 key */
	public static final String KEY_VERSION_CODE = "versioncode";

	/** 欢迎页路径 */
	public static final String KEY_WELCOME_PAGE_PATH = "welcome_page_path";

	/** Guide页面数据 */
	public static final String KEY_GUIDE_PAGE = "guide_page";

	/** Guide页面的版本号 */
	public static final String KEY_GUIDE_VERSION = "guide_version";

	/** Guide页面是否显示过 */
	public static final String KEY_GUIDE_SHOW = "guide_show";

	public static final String KEY_FLASH_LINK_INFO = "flash_link_info";

}
