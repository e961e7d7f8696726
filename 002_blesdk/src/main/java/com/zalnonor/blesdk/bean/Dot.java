/*
 * A serializable holder for one pen point, made of public fields with matching getters and setters
 * and a toString for logging. The position is held twice: as integer parts with their fractions,
 * and as the doubles _x and _y. Nothing here keeps the two forms in step, so whatever fills a Dot
 * has to set both. color starts as opaque black, and every other field starts at its Java default
 * until it is assigned.
 */
package com.zalnonor.blesdk.bean;

import java.io.Serializable;

/**
 * One pen point as parsed from a pen frame: whole parts X and Y, sixteenths fx and fy, the scaled
 * coordinates _x and _y, the page, the force, the point kind and the raw frame text.
 */
public class Dot implements Serializable {
    /**
     * Only Counter and PageID among these have accessors. SectionID, OwnerID and BookID are read
     * and written only through the fields.
     */
    public int Counter, SectionID, OwnerID, BookID, PageID;
    public long timeLong;
    public int X, Y, fx, fy;
    public double _x, _y;
    public int force;
    /**
     * In ARGB, 0xFF000000 is full alpha with zero red, green and blue, which is opaque black.
     */
    public int color = 0xFF000000;
    public String points;

    /**
     * type stays null until it is set, and toString then prints "null" for it.
     */
    public DotType type;//type, PEN_DOWN, PEN_MOVE, PEN_UP

    public Dot() {
        super();
    }

    public int getCounter() {
        return Counter;
    }

    public void setCounter(int counter) {
        Counter = counter;
    }

    public int getPageID() {
        return PageID;
    }

    public void setPageID(int pageID) {
        PageID = pageID;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public int getX() {
        return X;
    }

    public void setX(int x) {
        X = x;
    }

    public int getY() {
        return Y;
    }

    public void setY(int y) {
        Y = y;
    }

    public int getFx() {
        return fx;
    }

    public void setFx(int fx) {
        this.fx = fx;
    }

    public int getFy() {
        return fy;
    }

    public void setFy(int fy) {
        this.fy = fy;
    }

    public double get_x() {
        return _x;
    }

    public void set_x(double _x) {
        this._x = _x;
    }

    public double get_y() {
        return _y;
    }

    public void set_y(double _y) {
        this._y = _y;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public DotType getType() {
        return type;
    }

    public void setType(DotType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // color is left out of this text. points is appended as it stands, so the whole frame text
        // appears in the output.
        return "{Counter:" + Counter + ", SectionID:" + SectionID + ", OwnerID:" + OwnerID + ", BookID:" + BookID
                + ", PageID:" + PageID + ", timeLong:" + timeLong + ", X:" + X + ", Y:" + Y + ", fx:" + fx
                + ", fy:" + fy + ", _x:" + _x + ", _y:" + _y + ", force:" + force + ", type:" + type
                + ", points:" + points + "}";
    }
}
