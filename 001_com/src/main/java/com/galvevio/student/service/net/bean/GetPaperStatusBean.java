/*
 * Wraps a paper's integer status from the reply's data object and answers yes-or-no questions
 * about it. Each predicate tests the one stored status against fixed private constants. The ranges
 * overlap, so more than one predicate can be true at once.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class GetPaperStatusBean extends ResultBean {

    @SerializedName("data")
    private StatusBean data;

    public StatusBean getStatusBean() {
        return data;
    }

    public void setStatusBean(StatusBean data) {
        this.data = data;
    }


    public static class StatusBean {
        private static final int STATUS_INVALID = 0;
        private static final int STATUS_DELETED = -1;

        private static final int STATUS_NOT_STARTED = 1;
        private static final int STATUS_NOT_FINISHED = 2;

        private static final int STATUS_GRADING_START = 3;
        private static final int STATUS_GRADING_END = 4;

        private static final int STATUS_GRADED = 5;

        /**
         * An absent key reads as 0, which isInvalid counts as invalid.
         */
        @SerializedName("status")
        private int status;

        public int getStatus() {
            return status;
        }

        public boolean isDelete() {
            return status == STATUS_DELETED;
        }

        /**
         * Worked cases: status 3 makes isGrading and isShowReport true. Status 5 makes
         * isGradingOver and isShowReport true but isGrading false. Status -1 makes isDelete and
         * isInvalid both true.
         */
        public boolean isGrading() {
            return status == STATUS_GRADING_START || status == STATUS_GRADING_END;
        }

        public boolean isGradingOver() {
            return status >= STATUS_GRADED;
        }

        public boolean isInvalid() {
            return status <= STATUS_INVALID;
        }

        public boolean isNoFinish() {
            return status == STATUS_NOT_STARTED || status == STATUS_NOT_FINISHED;
        }

        public boolean isShowReport() {
            return status >= STATUS_GRADING_START;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
