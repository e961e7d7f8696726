/*
 * A serializable bean, mapped by Gson, that pairs an action type code with a display name and
 * image. The three constants are the type codes it is meant to carry.
 */
package com.Vellavio.mobile.homework.library.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionInfo implements Serializable {

    public static final int ACTION_TYPE_BACK = 1;
    public static final int ACTION_TYPE_CLOSE = 2;
    public static final int ACTION_TYPE_REPLAY = 3;

    @SerializedName("actionType")
    public int actionType;          // Action类型
    @SerializedName("actionName")
    public String actionName;        // action名称
    @SerializedName("actionImg")
    public String actionImg;         // action图片

    /**
     * Stores the three arguments exactly as given and does not check that type is one of the
     * ACTION_TYPE codes.
     */
    public ActionInfo(int type, String name, String img) {
        this.actionType = type;
        this.actionName = name;
        this.actionImg = img;
    }
}
