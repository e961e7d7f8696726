package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 首页 tag 配置：底部自学/点阵笔 tab 是否显示，例题按钮 tag 和首页各区块的 tag。
 */
public class HomePageTagResponse implements Serializable {

    @SerializedName("show_self_study")
    private boolean show_self_study;

    @SerializedName("show_pen")
    private boolean show_pen;

    @SerializedName("example_button_tag")
    private HomePageTagDtoBean example_button_tag;

    @SerializedName("tag_dtos")
    private List<HomePageTagDtoBean> tag_dtos;

    public boolean isShow_self_study() {
        return show_self_study;
    }

    public boolean isShow_pen() {
        return show_pen;
    }

    public HomePageTagDtoBean getExample_button_tag() {
        return example_button_tag;
    }

    public List<HomePageTagDtoBean> getTag_dtos() {
        return tag_dtos;
    }

    /**
     * 一个区块的 tag：tab_map 为 tab 名称到 tag 值的映射。
     */
    public static class HomePageTagDtoBean implements Serializable {
        @SerializedName("name")
        private String name;

        @SerializedName("tab_map")
        private Map<String, String> tabMap;

        public String getName() {
            return name;
        }

        public Map<String, String> getTabMap() {
            return tabMap;
        }
    }
}
