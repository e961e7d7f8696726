/*
 * Maps a response whose "data" describes one splash screen: ids, title, picture URL, a route,
 * begin and end times, a duration and a frequency, on top of ResultBean's code and msg. The route
 * holds a type string and params with a url and a tab key. DataBean adds three checks on top of
 * the raw fields: frequency equal to 0, and route type equal to "tab" or to "web". Absent keys
 * leave strings and objects null and ints 0.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class SplashScreenResultBean extends ResultBean {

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

        @SerializedName("app")
        private int app;

        @SerializedName("platform")
        private int platform;

        @SerializedName("title")
        private String title;

        @SerializedName("pic_url")
        private String picUrl;

        @SerializedName("route")
        private RouteBean route;

        /**
         * Begin and end times stay raw strings; nothing here compares them to the current time.
         */
        @SerializedName("begin_time")
        private String beginTime;

        @SerializedName("end_time")
        private String endTime;

        /**
         * Plain int with no unit conversion here; 0 when the key is absent.
         */
        @SerializedName("duration")
        private int duration;

        /**
         * 0 is the value isFrequencyAlways tests for, and a missing key also reads as 0.
         */
        @SerializedName("frequency")
        private int frequency;

        public int getApp() {
            return app;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public int getDuration() {
            return duration;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getFrequency() {
            return frequency;
        }

        public int getId() {
            return id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getPlatform() {
            return platform;
        }

        public RouteBean getRoute() {
            return route;
        }

        public String getTitle() {
            return title;
        }

        /**
         * True only for frequency 0; a frequency of 1 or of -1 both give false.
         */
        public boolean isFrequencyAlways() {
            return frequency == 0;
        }


        /**
         * Guards against a null route first; "tab".equals also yields false for a null type. The
         * comparison is case-sensitive: type "tab" gives true, "Tab" gives false.
         */
        public boolean isRouteTypeTab() {
            return route != null && "tab".equals(route.getType());
        }

        /**
         * Same checks as isRouteTypeTab with "web"; for a given route at most one of the two
         * returns true, and a null route makes both false.
         */
        public boolean isRouteTypeWeb() {
            return route != null && "web".equals(route.getType());
        }


        public void setApp(int app) {
            this.app = app;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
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

        public void setRoute(RouteBean route) {
            this.route = route;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Type string chosen by the server plus one params object; which params member applies
         * depends on the type.
         */
        public static class RouteBean {

            @SerializedName("type")
            private String type;

            @SerializedName("params")
            private ParamsBean params;

            /**
             * These constants hold the same literals that isRouteTypeWeb and isRouteTypeTab
             * compare against, so changing one without the other breaks the match.
             */
            public static final String TYPE_WEB = "web";
            public static final String TYPE_TAB = "tab";

            public ParamsBean getParams() {
                return params;
            }

            public String getType() {
                return type;
            }

            public void setParams(ParamsBean params) {
                this.params = params;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Holds both a url and a tab key; neither is checked against the route type, so either
             * may be null for any type.
             */
            public static class ParamsBean {

                @SerializedName("url")
                private String url;

                @SerializedName("tab_key")
                private String tabKey;

                public String getTabKey() {
                    return tabKey;
                }

                public String getUrl() {
                    return url;
                }

                public void setTabKey(String tabKey) {
                    this.tabKey = tabKey;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
