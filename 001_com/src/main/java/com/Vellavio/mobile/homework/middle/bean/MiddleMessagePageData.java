/*
 * Models one page of message-centre entries and builds it from a response body. parseRawData reads
 * the body with org.json only to find out whether the page is wrapped in a "data" object. It then
 * hands the chosen JSON text to the shared Gson instance, which fills the message list through
 * @SerializedName keys. Each MiddleMessage holds plain fields, and its ext_info keeps loosely
 * typed extra values in a map keyed by name.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 消息中心的一页消息。
 */
public class MiddleMessagePageData implements Serializable {

    /**
     * Null when the page JSON has no messages key; parseRawData does not replace it with an empty
     * list.
     */
    @SerializedName("messages")
    private List<MiddleMessage> messageList;

    /**
     * Parses the whole response body. The page sits under "data" when the body has one, otherwise
     * the body itself is the page.
     */
    public static MiddleMessagePageData parseRawData(String rawData) throws JSONException {
        // Throws JSONException before Gson is reached when the body is not a JSON object, for
        // example an array or empty text.
        JSONObject jsonObject = new JSONObject(rawData);
        // optJSONObject returns null both when data is missing and when it is not an object, so
        // {"data":"x","messages":[]} is parsed whole and its messages still load.
        JSONObject data = jsonObject.optJSONObject("data");
        // Example: {"data":{"messages":[...]}} yields the inner object's text, while
        // {"messages":[...]} is used unchanged.
        String page = data != null ? data.toString() : rawData;
        MiddleMessagePageData pageData = GsonUtils.getGsson().fromJson(page, MiddleMessagePageData.class);
        // Guarantees a non-null result, though its message list can still be null.
        return pageData != null ? pageData : new MiddleMessagePageData();
    }

    public List<MiddleMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MiddleMessage> messageList) {
        this.messageList = messageList;
    }

    /**
     * 一条消息
     */
    public static class MiddleMessage implements Serializable {
        /** 消息类型，如 1000、1005–1009、2004 */
        @SerializedName("type")
        private int type;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        @SerializedName("img_url")
        private String imgUrl;
        @SerializedName("link_url")
        private String linkUrl;
        /** 创建时间，毫秒 */
        @SerializedName("ct")
        private long ct;
        /** 是否置顶 */
        @SerializedName("is_top")
        private boolean top;
        /** 附加信息，如 paper_id、paper_type、paper_module_type、answerId、serviceType */
        @SerializedName("ext_info")
        private Map<String, Object> extInfo;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        /**
         * Value is in milliseconds, and 0 means the ct key was absent.
         */
        public long getCt() {
            return ct;
        }

        public void setCt(long ct) {
            this.ct = ct;
        }

        /**
         * Returns false when is_top is missing.
         */
        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        /**
         * Null when ext_info is absent; the value types depend on how the shared Gson instance
         * maps untyped JSON.
         */
        public Map<String, Object> getExtInfo() {
            return extInfo;
        }

        public void setExtInfo(Map<String, Object> extInfo) {
            this.extInfo = extInfo;
        }
    }
}
