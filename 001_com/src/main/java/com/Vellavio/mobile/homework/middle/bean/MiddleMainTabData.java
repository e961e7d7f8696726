/*
 * Gson target for the main-tab configuration. ext_tab_list becomes a list of PrimaryMainTabBean
 * entries, each carrying a tab's key, name, link and its image addresses for the normal, focused
 * and active states.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MiddleMainTabData {
	/**
	 * Starts as an empty list, so a response without the ext_tab_list key leaves it empty rather
	 * than null.
	 */
	@SerializedName("ext_tab_list")
	public List<PrimaryMainTabBean> extTabList = new ArrayList<PrimaryMainTabBean>();
    public static class PrimaryMainTabBean {
		@SerializedName("tab_key")
		public String tabKey;

		@SerializedName("tab_name")
        public String tabName;

		@SerializedName("tab_url")
        public String tabUrl;

		@SerializedName("tab_img")
        public String tabImg;

		@SerializedName("tab_focus")
        public boolean tabFocus;

		@SerializedName("tab_focus_img")
        public String tabFocusImg;

		@SerializedName("tab_img_active")
        public String tabImgActive;

		@SerializedName("tab_img_focus_active")
        public String tabImgFocusActive;

    }
}
