/*
 * Describes one list row that holds up to two test-paper cards. The adapter shows each card's
 * title and optional gift label, and it picks a status label from STATUS. Tapping a card passes
 * its PaperModel to the adapter's callback.
 */
package com.galvevio.student.learn.chapter.model;

import com.galvevio.student.learn.base.IModel;

public class PaperListModel implements IModel {
    private PaperModel left;
    private PaperModel right;

    public PaperListModel() {
    }

    public PaperModel getLeft() {
        return left;
    }

    public void setLeft(PaperModel left) {
        this.left = left;
    }

    public PaperModel getRight() {
        return right;
    }

    public void setRight(PaperModel right) {
        this.right = right;
    }


    public static class PaperModel {
        /**
         * The values start at 1, so an unset status of 0 matches none of them and the adapter
         * shows the START_TEST label.
         */
        public static class STATUS {
            public static final int START_TEST = 1;
            public static final int RE_TEST = 2;
            public static final int WAITING_REVIEW = 3;
            public static final int REVIEWED = 4;
        }

        private String title;
        private String subtitle;
        private int status;
        /**
         * A null or empty value hides the gift label on the card.
         */
        private String giftText;

        public PaperModel() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getGiftText() {
            return giftText;
        }

        public void setGiftText(String giftText) {
            this.giftText = giftText;
        }
    }
}
