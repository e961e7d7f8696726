/*
 * Holds one course card's values. Title, id and the package flag are fixed at construction;
 * background colour and picture URL are set afterwards through setters.
 */
package com.galvevio.student.main.screen.main.improve.bean;

/**
 * One course card of the "我的课程" pager: a chapter, or a chapter package when isPackage is true.
 * Two items are equal when all their values are, which lets the pager keep its cached row.
 */
public class LearnLessonListSubItemBean {

    private String title;
    private String id;
    private boolean isPackage;
    private String bgColor;
    private String picUrl;

    public LearnLessonListSubItemBean(String title, String id, boolean isPackage) {
        this.title = title;
        this.id = id;
        this.isPackage = isPackage;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public boolean isPackage() {
        return isPackage;
    }

    public String getBgColor() {
        return bgColor;
    }

    /**
     * bgColor and picUrl feed equals and hashCode, so set them before the item is stored in a
     * hash-based collection.
     */
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also returns false for null; two null strings in the same field
        // count as equal through equalsNullable.
        if (this == o) {
            return true;
        }
        if (!(o instanceof LearnLessonListSubItemBean)) {
            return false;
        }
        LearnLessonListSubItemBean other = (LearnLessonListSubItemBean) o;
        return isPackage == other.isPackage
                && equalsNullable(title, other.title)
                && equalsNullable(id, other.id)
                && equalsNullable(bgColor, other.bgColor)
                && equalsNullable(picUrl, other.picUrl);
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares in a 31-multiplier chain, so equal
        // items hash alike. With every string null and isPackage true, the steps give 0, 0, 1, 31
        // and 961.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (isPackage ? 1 : 0);
        result = 31 * result + (bgColor != null ? bgColor.hashCode() : 0);
        result = 31 * result + (picUrl != null ? picUrl.hashCode() : 0);
        return result;
    }

    private static boolean equalsNullable(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
