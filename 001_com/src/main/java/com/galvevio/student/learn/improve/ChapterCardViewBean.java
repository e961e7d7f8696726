/*
 * Holds one chapter's title, id and ordered tabs for ChapterCardAdapter. Each tab has an id, a
 * name and a progress read as a 0 to 1 fraction.
 */
package com.galvevio.student.learn.improve;

import java.util.List;

public class ChapterCardViewBean {
    private String title;
    private String chapterId;
    /**
     * May be null or empty; the adapter treats both as a chapter without tabs.
     */
    private List<ChapterTab> tabs;

    public String getTitle() {
        return title;
    }

    public String getChapterId() {
        return chapterId;
    }

    public List<ChapterTab> getTabs() {
        return tabs;
    }

    public static class ChapterTab {
        private int id;
        private String name;
        private float progress;

        public String getName() {
            return name;
        }

        public float getProgress() {
            return progress;
        }

        public int getId() {
            return id;
        }
    }
}
