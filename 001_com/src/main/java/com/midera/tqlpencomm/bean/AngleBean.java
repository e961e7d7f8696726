/*
 * Plain mutable holder for a current angle, a previous angle and their difference. Setters store
 * values as given, and nothing here derives the difference from the other two.
 */
package com.midera.tqlpencomm.bean;

public class AngleBean {
    private float curAngle;
    private float preAngle;
    private float differentAngle;

    public float getCurAngle() {
        return curAngle;
    }

    public float getDifferentAngle() {
        return differentAngle;
    }

    public float getPreAngle() {
        return preAngle;
    }

    public void setCurAngle(float curAngle) {
        this.curAngle = curAngle;
    }

    public void setDifferentAngle(float differentAngle) {
        this.differentAngle = differentAngle;
    }

    public void setPreAngle(float preAngle) {
        this.preAngle = preAngle;
    }

    @Override
    public String toString() {
        // Prints all three values on one line with short labels and a comma before the last one,
        // ending with a newline.
        return "目:" + curAngle + "上:" + preAngle + ",差:" + differentAngle + "\n";
    }
}
