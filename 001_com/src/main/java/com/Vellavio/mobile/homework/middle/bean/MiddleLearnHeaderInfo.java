/*
 * Holds the home-page header as Gson maps it from JSON: one link string and two lists of button
 * beans, each nested bean binding its keys through @SerializedName. The button classes are static
 * nested types, so they can be created and serialized without an outer instance. Jump parameters
 * stay as raw JsonElement trees, which leaves callers to read them according to each button's
 * type. The getters and setters carry no logic.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 首页头部信息：顶部按钮（扫一扫、消息中心）和金刚区按钮。
 */
public class MiddleLearnHeaderInfo implements Serializable {

    /** 头部积分区域的链接 */
    @SerializedName("header_img_link")
    private String header_img_link;

    /**
     * Stays null, not empty, when the response has no head_buttons key, so callers must check for
     * null before iterating.
     */
    @SerializedName("head_buttons")
    private List<HeadButtonsBean> head_buttons;

    /**
     * Follows the same null rule as head_buttons and keeps the order of the JSON array.
     */
    @SerializedName("diamond_buttons")
    private List<DiamondButtonsBean> diamond_buttons;

    public String getHeader_img_link() {
        return header_img_link;
    }

    public void setHeader_img_link(String header_img_link) {
        this.header_img_link = header_img_link;
    }

    public List<HeadButtonsBean> getHead_buttons() {
        return head_buttons;
    }

    public void setHead_buttons(List<HeadButtonsBean> head_buttons) {
        this.head_buttons = head_buttons;
    }

    public List<DiamondButtonsBean> getDiamond_buttons() {
        return diamond_buttons;
    }

    public void setDiamond_buttons(List<DiamondButtonsBean> diamond_buttons) {
        this.diamond_buttons = diamond_buttons;
    }

    /**
     * 顶部按钮。type 10 扫一扫，11 消息中心，其余按类型跳转。
     */
    public static class HeadButtonsBean implements Serializable {
        /**
         * A missing type leaves the int default 0, so such a button is never taken for type 10 or
         * 11.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("img_url")
        private String img_url;
        /** 跳转网页地址 */
        @SerializedName("hoverimg_url")
        private String hoverimg_url;
        /** 跳转参数，toString() 得到 JSON 文本 */
        @SerializedName("data")
        private JsonElement data;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getHoverimg_url() {
            return hoverimg_url;
        }

        public void setHoverimg_url(String hoverimg_url) {
            this.hoverimg_url = hoverimg_url;
        }

        /**
         * Returns the tree as parsed and is null when the key is absent, so check it before
         * calling toString().
         */
        public JsonElement getData() {
            return data;
        }

        public void setData(JsonElement data) {
            this.data = data;
        }
    }

    /**
     * 金刚区按钮。
     */
    public static class DiamondButtonsBean implements Serializable {
        /**
         * Defaults to 0 when absent, like HeadButtonsBean.type.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("name")
        private String name;
        @SerializedName("title")
        private String title;
        @SerializedName("img_url")
        private String img_url;
        /** 路由或网页地址 */
        @SerializedName("link")
        private String link;
        /** 按钮数据类型，见 DiamonDataType */
        @SerializedName("d_type")
        private String d_type;
        /**
         * Reads false when the key is absent, so a button counts as not opened unless the server
         * sends true.
         */
        @SerializedName("is_opened")
        private boolean is_opened;
        /** 跳转参数，toString() 得到 JSON 文本 */
        @SerializedName("data")
        private JsonElement data;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        /**
         * Returns a String while type is an int; they are separate JSON keys and are never
         * converted into each other here.
         */
        public String getD_type() {
            return d_type;
        }

        public void setD_type(String d_type) {
            this.d_type = d_type;
        }

        public boolean is_opened() {
            return is_opened;
        }

        public void set_opened(boolean is_opened) {
            this.is_opened = is_opened;
        }

        /**
         * Holds the same kind of raw tree as HeadButtonsBean.data and is null when the key is
         * absent.
         */
        public JsonElement getData() {
            return data;
        }

        public void setData(JsonElement data) {
            this.data = data;
        }
    }
}
