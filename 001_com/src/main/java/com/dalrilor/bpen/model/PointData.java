package com.dalrilor.bpen.model;

/**
 * One point of the pen, or a stroke-end marker (is_last): paper type and page, position in
 * millimetres, the record's data code as press, whether a stroke starts here, and the time.
 */
public class PointData {
    private int paper_type;
    private long page_id;
    private float x;
    private float y;
    private int press;
    private boolean stroke_start;
    private long time_stamp;
    private boolean is_last;
    private int linewidth;

    public PointData() {
    }

    /**
     * A stroke-end marker.
     */
    public PointData(boolean is_last) {
        this.is_last = is_last;
    }

    public PointData(int paper_type, long page_id, float x, float y, int press, boolean stroke_start,
                     long time_stamp, boolean is_last) {
        this.paper_type = paper_type;
        this.page_id = page_id;
        this.x = x;
        this.y = y;
        this.press = press;
        this.stroke_start = stroke_start;
        this.time_stamp = time_stamp;
        this.is_last = is_last;
    }

    public int getPaper_type() {
        return paper_type;
    }

    public void setPaper_type(int paper_type) {
        this.paper_type = paper_type;
    }

    public long getPage_id() {
        return page_id;
    }

    public void setPage_id(long page_id) {
        this.page_id = page_id;
    }

    public float get_x() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float get_y() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getPress() {
        return press;
    }

    public void setPress(int press) {
        this.press = press;
    }

    public boolean isStroke_start() {
        return stroke_start;
    }

    public void setStroke_start(boolean stroke_start) {
        this.stroke_start = stroke_start;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public boolean isIs_last() {
        return is_last;
    }

    public void setIs_last(boolean is_last) {
        this.is_last = is_last;
    }

    public int getlinewidth() {
        return linewidth;
    }
}
