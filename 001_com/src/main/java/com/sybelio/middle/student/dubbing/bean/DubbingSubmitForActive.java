/*
 * Result of submitting an activity dubbing: whether points were awarded, how many, and which
 * activity section comes next, mapped from JSON by Gson keys.
 */
package com.sybelio.middle.student.dubbing.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 活动视频配音提交结果
 */
public class DubbingSubmitForActive implements Serializable {

    /**
     * 完成后获得积分
     */
    @SerializedName("integral")
    public Integral integral;

    /**
     * 是否获得积分
     */
    @SerializedName("has_integral")
    public boolean has_integral;

    /**
     * 下一个任务
     */
    @SerializedName("next_section")

    public NextSectionBean next_section;

    /**
     * Points to the next task by activity id and an integer section number.
     */
    public static class NextSectionBean implements Serializable {
        /**
         * 活动ID
         **/
        @SerializedName("act_id")

        public String act_id;
        /**
         * 小节id
         **/
        @SerializedName("section")

        public int section;
    }

    /**
     * Holds only the award count. Read it together with has_integral, which is a separate flag.
     */
    public static class Integral implements Serializable {
        /**
         * 奖励数量
         **/
        @SerializedName("num")

        public int num;
    }


}
