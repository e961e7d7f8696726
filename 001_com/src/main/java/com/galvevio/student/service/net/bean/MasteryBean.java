/*
 * Describes one node of a mastery tree that Gson reads from JSON, with a title, scores and
 * position fields. Its children list holds nodes of the same type, so a whole tree comes from
 * nested children arrays. parent_id and id link a node to its parent only by value. child_count is
 * stored as sent and is never checked against the size of children. The setters let code build or
 * change nodes without JSON.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 成绩详情bean
 */

public class MasteryBean {
    @SerializedName("title")
    private String title;

    @SerializedName("diff")
    private int diff;

    @SerializedName("child_count")
    private int childCount;

    @SerializedName("level")
    private int level;

    @SerializedName("order")
    private int order;

    @SerializedName("force")
    private int force;

    @SerializedName("total_force")
    private int totalForce;

    @SerializedName("old")
    private float old;

    /**
     * Named newValue because new is a Java keyword; getNewX and setNewX read and write it, and the
     * JSON key is still new.
     */
    @SerializedName("new")
    private float newValue;

    @SerializedName("parent_id")
    private String parentId;

    @SerializedName("id")
    private String id;

    /**
     * Stays null when the JSON has no children key, so a leaf can arrive with null rather than an
     * empty list.
     */
    @SerializedName("children")
    private List<MasteryBean> children;

    public int getChildCount() {
        return childCount;
    }

    public List<MasteryBean> getChildren() {
        return children;
    }

    public int getDiff() {
        return diff;
    }

    public int getForce() {
        return force;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public float getNewX() {
        return newValue;
    }

    /**
     * Boxes the primitive field, so the result is never null; an absent old key gives 0.0.
     */
    public Float getOld() {
        return old;
    }

    public int getOrder() {
        return order;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalForce() {
        return totalForce;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setChildren(List<MasteryBean> children) {
        this.children = children;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNewX(float newvalue) {
        this.newValue = newvalue;
    }

    public void setOld(float old) {
        this.old = old;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalForce(int totalForce) {
        this.totalForce = totalForce;
    }
}
