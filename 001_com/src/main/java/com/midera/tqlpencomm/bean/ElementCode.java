/*
 * Public holder for four int fields sa to sd and an index; toString prints them with upper-case
 * labels, and nothing is validated.
 */
package com.midera.tqlpencomm.bean;

public class ElementCode {
    public int sa;
    public int sb;
    public int sc;
    public int sd;
    public int index;

    @Override
    public String toString() {
        return "ElementCode{" +
                "SA=" + sa +
                ", SB=" + sb +
                ", SC=" + sc +
                ", SD=" + sd +
                ", index=" + index +
                '}';
    }
}
