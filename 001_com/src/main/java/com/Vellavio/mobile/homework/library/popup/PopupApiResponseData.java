/*
 * Holds the parsed popup-message response: a list of messages plus a business error code and error
 * message that PopupDataParse fills for non-success results. parseRawData maps the JSON body's
 * "messageList" array onto PopupMessage objects through Gson. PopupMessage also carries local
 * state, a shown flag and a cached image path. PopupDataHelper persists that state and
 * PopupManager checks it before display.
 */
package com.Vellavio.mobile.homework.library.popup;

import com.google.gson.annotations.SerializedName;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupApiResponseData extends ApiResponseData {

    /**
     * Server business error code, set only by PopupDataParse when "result" is not "success";
     * otherwise it stays 0.
     */
    private int businessErrorCode;
    /**
     * Starts as an empty list, and parseRawData always passes a non-null list, so callers can
     * iterate without a null check.
     */
    private List<PopupMessage> messages = new ArrayList<PopupMessage>();
    /**
     * Empty by default; PopupManager treats any non-empty value as a failed response and shows
     * nothing.
     */
    private String errorMsg = "";

    /**
     * Returns null when Utils.isStrValid rejects the input. Otherwise it returns an object whose
     * inherited error code is 0 after a successful parse, or 2002 when the body is not valid JSON.
     */
    public static PopupApiResponseData parseRawData(String rawData){
        if(!Utils.isStrValid(rawData)){
            return null;
        }

        PopupApiResponseData responseData = new PopupApiResponseData();
        try {
            JSONObject json = new JSONObject(rawData);
            JSONArray jsonArray = json.optJSONArray("messageList");
            List<PopupMessage> messageList = new ArrayList<PopupMessage>();
            // A missing or non-array "messageList" makes optJSONArray return null, so the loop is
            // skipped and the message list is empty instead of failing.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                String itemString = jsonArray.optString(i);
                // Each array element is turned back into a string by optString and then mapped by
                // Gson onto PopupMessage through the @SerializedName keys.
                messageList.add(GsonUtils.getGsson().fromJson(itemString, PopupMessage.class));
            }
            responseData.setMessages(messageList);
            responseData.setErrorCode(0);
        } catch (JSONException e) {
            // 解析失败
            responseData.setErrorCode(2002);
            e.printStackTrace();
        }

        return responseData;
    }

    public int getBusinessErrorCode() {
        return businessErrorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<PopupMessage> getMessages() {
        return messages;
    }

    public void setBusinessErrorCode(int businessErrorCode) {
        this.businessErrorCode = businessErrorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMessages(List<PopupMessage> messages) {
        this.messages = messages;
    }

    /**
     * One popup message as delivered by the server. start and end are compared with
     * System.currentTimeMillis, so they act as millisecond timestamps bounding when the message
     * may be shown.
     */
    public class PopupMessage{
        @SerializedName("id")
        private String id; // 消息id
        @SerializedName("type")
        private int type; // 消息类型
        @SerializedName("content")
        private String content; // 文案
        @SerializedName("imgUrl")
        private String imgUrl; // 图片链接
        @SerializedName("linkUrl")
        private String linkUrl; // 跳转地址
        @SerializedName("btnContent")
        private String btnContent; // 按钮文字
        @SerializedName("start")
        private long start; // 展示开始时间
        @SerializedName("end")
        private long end; // 展示结束时间
        @SerializedName("rank")
        private String rank;
        @SerializedName("extInfo")
        private Map<String, String> extInfo = new HashMap<String, String>(); // 扩展信息
        @SerializedName("ct")
        private String ct;

        /**
         * Set to true by PopupDataHelper when the message is recorded as shown; PopupManager
         * refuses to show a message whose status is true.
         */
        @SerializedName("status")
        private boolean status = false; // 消息状态
        /**
         * Absolute path of the downloaded image, filled in after caching finishes. PopupManager
         * requires this file to exist before showing a message that has an imgUrl.
         */
        @SerializedName("localPath")
        private String localPath = ""; // 图片本地地址

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getBtnContent() {
            return btnContent;
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }

        public String getRank() {
            return rank;
        }

        public Map<String, String> getExtInfo() {
            return extInfo;
        }

        public String getCt() {
            return ct;
        }

        public boolean isStatus() {
            return status;
        }

        public String getLocalPath() {
            return localPath;
        }

        /**
         * PopupDataHelper uses this to prefix the id with the user id before saving, so saved ids
         * take the form "userId_messageId".
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }
    }
}
