/*
 * Pen-trace point holding page identity fields, a time value, integer coordinates with separate
 * fractional parts, derived absolute coordinates ab_x/ab_y, force, angle, color and a down/move/up
 * type. The full constructor derives ab_x and ab_y through toAbsolute, while the no-argument
 * constructor leaves them at 0 until a caller sets them. StrokeCorrector rebuilds instances field
 * by field through the full constructor, and clone gives a shallow copy.
 */
package com.midera.tqlpencomm.bean;

import java.io.Serializable;

/**
 * 笔迹点数据
 */

public class Dot implements Serializable, Cloneable {
    public int Counter, SectionID, OwnerID, BookID, PageID;
    public long timelong;
    public int x, y, fx, fy;
    public float ab_x = 0, ab_y = 0;
    public int force;
    public int angle;
    /**
     * Default color; the full constructor does not set it, so dots built through it keep this
     * value.
     */
    public int color = 0xFF000000;       //color

    public DotType type;//type, "PEN_DOWN", "PEN_MOVE", "PEN_UP"

    public enum DotType {PEN_DOWN, PEN_MOVE, PEN_UP}

    @Override
    protected Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getTypeStr() {//type, "PEN_DOWN", "PEN_MOVE", "PEN_UP"
        // Returns an empty string when type is null.
        return type == DotType.PEN_DOWN ? "PEN_DOWN" : type == DotType.PEN_MOVE ? "PEN_MOVE" : type == DotType.PEN_UP ? "PEN_UP" : "";
    }

    public Dot() {
        super();
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Treats fraction as hundredths of a unit and scales by 15, e.g. coordinate 2 with fraction 50
     * gives 15 * 2.5 = 37.5.
     */
    public static float toAbsolute(int coordinate, int fraction) {
        return 15f * (coordinate + (fraction / 100f));
    }

    /**
     * Prints timelong plus a fixed offset, so the printed time differs from the stored field;
     * color is not printed.
     */
    public String toString() {       //t-long: 1262275200000
        return "{Counter:" + Counter + ", SectionID:" + SectionID + ", OwnerID:" + OwnerID + ", BookID:" + BookID + ", PageID:"
                + PageID + ", timelong:" + (this.timelong + 1262275200000l) + ", x:" + x + ", y:" + y + ", fx:" + fx
                + ", fy:" + fy + ", ab_x:" + ab_x + ", ab_y:" + ab_y + ", force:" + force + ", type:" + type + ", angle:" + angle + "}";
    }

    public Dot(int Counter, int SectionID, int OwnerID, int BookID, int PageID,
               long timelong, int x, int y, int fx, int fy, int force, int angle, DotType type) {
        super();
        this.Counter = Counter;
        this.SectionID = SectionID;
        this.OwnerID = OwnerID;
        this.BookID = BookID;
        this.PageID = PageID;
        this.timelong = timelong;
        this.x = x;
        this.y = y;
        this.fx = fx;
        this.fy = fy;
        this.force = force;
        this.angle = angle;
        this.type = type;
        this.ab_x = toAbsolute(x, fx);
        this.ab_y = toAbsolute(y, fy);
    }
}
