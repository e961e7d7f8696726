/*
 * Gson reads a response whose "data" says whether unchecked correction tasks exist and, under
 * "first_task", gives the id of the first one.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Whether peer-correction tasks wait for the student, and the first of them.
 */
public class CheckCorrectTaskBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("has_uncheck_task")
        private boolean hasUncheckTask;
        /**
         * firstTask is null when the key is absent or JSON null, so a caller should check it for
         * null before reading its id.
         */
        @SerializedName("first_task")
        private FirstTaskBean firstTask;

        public boolean isHasUncheckTask() {
            return hasUncheckTask;
        }

        public FirstTaskBean getFirstTask() {
            return firstTask;
        }

        public static class FirstTaskBean {
            @SerializedName("id")
            private long id;

            public long getId() {
                return id;
            }
        }
    }
}
