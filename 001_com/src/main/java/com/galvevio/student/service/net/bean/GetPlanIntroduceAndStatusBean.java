/*
 * Models the reply that describes plan options and their status. The data object carries two
 * integer statuses, two student counts, the current mastery_type and the list of supported mastery
 * types. Getters and setters only move values in and out. All accessors use snake_case names,
 * which differ from the camelCase field names for four of the six fields.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.galvevio.base.bean.SelectBean;

import java.util.List;

public class GetPlanIntroduceAndStatusBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Statuses and counts are primitive ints, so a missing key reads as 0 and cannot be told
         * apart from a zero that was sent.
         */
        @SerializedName("wrong_question_status")
        private int wrongQuestionStatus;
        /**
         * Current mastery type as a plain string. It uses the same key as
         * SupportMasteryTypesBean.mastery_type, so a caller can compare it with each option's
         * value.
         */
        @SerializedName("mastery_type")
        private String mastery_type;
        /**
         * Null when the key is absent; each element is parsed as a SupportMasteryTypesBean.
         */
        @SerializedName("support_mastery_types")
        private List<SupportMasteryTypesBean> support_mastery_types;

        @SerializedName("weak_keypoint_status")
        private int weakKeypointStatus;

        @SerializedName("weak_keypoint_student_count")
        private int weakKeypointStudentCount;

        @SerializedName("wrong_question_student_count")
        private int wrongQuestionStudentCount;


        public String getMastery_type() {
            return mastery_type;
        }

        public List<SupportMasteryTypesBean> getSupport_mastery_types() {
            return support_mastery_types;
        }

        public int getWeak_keypoint_status() {
            return weakKeypointStatus;
        }

        public int getWeak_keypoint_student_count() {
            return weakKeypointStudentCount;
        }

        public int getWrong_question_status() {
            return wrongQuestionStatus;
        }

        public int getWrong_question_student_count() {
            return wrongQuestionStudentCount;
        }

        public void setMastery_type(String mastery_type) {
            this.mastery_type = mastery_type;
        }

        public void setSupport_mastery_types(List<SupportMasteryTypesBean> support_mastery_types) {
            this.support_mastery_types = support_mastery_types;
        }

        public void setWeak_keypoint_status(int weakKeypointStatus) {
            this.weakKeypointStatus = weakKeypointStatus;
        }

        public void setWeak_keypoint_student_count(int weakKeypointStudentCount) {
            this.weakKeypointStudentCount = weakKeypointStudentCount;
        }

        public void setWrong_question_status(int wrongQuestionStatus) {
            this.wrongQuestionStatus = wrongQuestionStatus;
        }

        public void setWrong_question_student_count(int wrongQuestionStudentCount) {
            this.wrongQuestionStudentCount = wrongQuestionStudentCount;
        }

        /**
         * One selectable option. It extends SelectBean and overrides getTitle to return the title
         * parsed from JSON, so code working through SelectBean sees that text.
         */
        public static class SupportMasteryTypesBean extends SelectBean {
            @SerializedName("mastery_type")
            private String mastery_type;
            @SerializedName("title")
            private String title;

            public String getMastery_type() {
                return mastery_type;
            }

            /**
             * Returns the raw title, which is null if the option came without one.
             */
            @Override
            public String getTitle() {
                return title;
            }

            public void setMastery_type(String mastery_type) {
                this.mastery_type = mastery_type;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
