/*
 * Mutable data holder for one section: title, subtitle, score, star list, remark, completion flag
 * and difficulty. Each field is a plain value with a matching getter and setter, and nothing is
 * validated.
 */
package com.galvevio.student.learn.lesson.model;

import com.galvevio.student.learn.base.IModel;

import java.util.List;

public class SectionModel implements IModel {
    private String title;
    private String subtitle;
    private int score;
    /**
     * Stored by reference: the setter keeps the given list and the getter returns that same list,
     * so changes made through either show up in both places.
     */
    private List<Star> stars;
    private String remark;
    private boolean finished;
    /**
     * Starts at 1, unlike the other numeric field, score, which starts at zero, so a section whose
     * difficulty was never set reads as difficulty 1.
     */
    private int difficulty = 1;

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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<Star> getStars() {
        return stars;
    }

    public void setStars(List<Star> stars) {
        this.stars = stars;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * One star entry pairing an integer count with a float rating; both start at zero.
     */
    public static class Star {
        private int count;
        private float rating;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public float getRating() {
            return rating;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }
    }
}
