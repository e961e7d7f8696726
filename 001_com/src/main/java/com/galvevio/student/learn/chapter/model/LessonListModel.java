/*
 * Describes one list row that holds up to two lesson cards. The adapter draws the left card and
 * the right card side by side, and it hides a null side as INVISIBLE. Each LessonModel carries the
 * number, name, key, state and star counts of one card.
 */
package com.galvevio.student.learn.chapter.model;

import com.galvevio.student.learn.base.IModel;

public class LessonListModel implements IModel {
    private LessonModel left;
    private LessonModel right;

    public LessonListModel() {
    }

    public LessonModel getLeft() {
        return left;
    }

    public void setLeft(LessonModel left) {
        this.left = left;
    }

    public LessonModel getRight() {
        return right;
    }

    public void setRight(LessonModel right) {
        this.right = right;
    }

    public static class LessonModel {
        /**
         * Shown after the fixed label prefix in the card's number text.
         */
        private int lessonNumber;
        private String name;
        /**
         * Matched with equals when the adapter switches lock tips, so it must be non-null on every
         * lesson in the list.
         */
        private String lessonKey;
        /**
         * Holds one of ChapterDetailAdapter.STATUS. The adapter rewrites it between LOCKED and
         * COMING_SOON when a card is tapped.
         */
        private int state;
        private float score;
        /**
         * The adapter draws filledStars yellow stars and then totalStars minus filledStars grey
         * ones. For example, 2 of 5 gives 2 yellow and 3 grey.
         */
        private int totalStars;
        private int filledStars;

        public LessonModel() {
        }

        public int getLessonNumber() {
            return lessonNumber;
        }

        public void setLessonNumber(int lessonNumber) {
            this.lessonNumber = lessonNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLessonKey() {
            return lessonKey;
        }

        public void setLessonKey(String lessonKey) {
            this.lessonKey = lessonKey;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getTotalStars() {
            return totalStars;
        }

        public void setTotalStars(int totalStars) {
            this.totalStars = totalStars;
        }

        public int getFilledStars() {
            return filledStars;
        }

        public void setFilledStars(int filledStars) {
            this.filledStars = filledStars;
        }
    }

}
