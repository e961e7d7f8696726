/*
 * Gson-mapped response carrying mastery data: a list of MasteryBean entries under mastery_tree, a
 * float mastery_root and a mastery_type string. Only getters exist, so within this class the
 * values come solely from deserialization.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取所有题型掌握度
 */
public class GetAllMasteryBean extends ResultBean {

    @SerializedName("data")
    private AllMasteryBean data;

    public AllMasteryBean getData() {
        return data;
    }

    public static class AllMasteryBean {

        @SerializedName("mastery_tree")
        private List<MasteryBean> masteryTree;
        @SerializedName("mastery_root")
        private float masteryRoot;
        @SerializedName("mastery_type")
        private String masteryType;

        public float getMasteryRoot() {
            return masteryRoot;
        }

        public List<MasteryBean> getMasteryTree() {
            return masteryTree;
        }

        public String getMasteryType() {
            return masteryType;
        }
    }
}
