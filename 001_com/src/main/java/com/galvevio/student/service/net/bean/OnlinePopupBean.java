/*
 * Maps a response whose "data" describes one popup: ids for app and platform, a title, a picture
 * URL, a route object, a filter string and begin and end times, next to ResultBean's code and msg.
 * All members are plain holders set by Gson or setters, with no checks. An absent key leaves
 * strings and the route null and ints 0.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class OnlinePopupBean extends ResultBean {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        @SerializedName("id")
        private int id;

        /**
         * app and platform are plain int codes; no constants for them appear in this file.
         */
        @SerializedName("app")
        private int app;

        @SerializedName("platform")
        private int platform;

        @SerializedName("title")
        private String title;

        @SerializedName("pic_url")
        private String picUrl;

        /**
         * Nested object parsed into RouteJsonBean; null when the key is absent or JSON null, so
         * getRoute callers need a null check.
         */
        @SerializedName("route")
        private RouteJsonBean route;

        /**
         * Kept as one raw string; no parsing of its contents happens here.
         */
        @SerializedName("filter")
        private String filter;

        /**
         * Begin and end times stay raw strings; no date parsing or range check is done here.
         */
        @SerializedName("begin_time")
        private String beginTime;

        @SerializedName("end_time")
        private String endTime;



        public int getApp() {
            return app;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getFilter() {
            return filter;
        }

        public int getId() {
            return id;
        }

        /**
         * Returned as stored, possibly null or empty.
         */
        public String getPicUrl() {
            return picUrl;
        }

        public int getPlatform() {
            return platform;
        }

        public RouteJsonBean getRoute() {
            return route;
        }

        public String getTitle() {
            return title;
        }

        public void setApp(int app) {
            this.app = app;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setRoute(RouteJsonBean route) {
            this.route = route;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
