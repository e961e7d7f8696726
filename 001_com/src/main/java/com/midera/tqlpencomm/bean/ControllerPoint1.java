/*
 * Mutable 3D point with public fields and a color. The two-argument constructor leaves z at 0, and
 * both set overloads overwrite x, y and z but never color.
 */
package com.midera.tqlpencomm.bean;

public class ControllerPoint1 {
    public float x, y, z;
    public int color = 0xFF;

    public ControllerPoint1() {
    }

    public ControllerPoint1(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(ControllerPoint1 other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
    }

}
