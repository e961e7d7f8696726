package com.minobex.blepenlib.data;

/**
 * One pen event decoded by BlePenStreamManager. state is -26 for pen down, -114 for a writing
 * point, -25 for pen up and -24 for a stroke without coordinates; the rest says where (page
 * address, x, y), how hard (force), which stroke and when, and how far an offline transfer has
 * come.
 */
public class CoordinateInfo {
    public int state;
    public String pageAddress;
    public int x;
    public int y;
    public int force;
    public int strokeNum;
    public long time;
    public boolean offlineDataInRange;
    public int offlineDataAllSize;
    public int offlineDataCurrentSize;

    public CoordinateInfo(int state, String pageAddress, int x, int y, int force, int strokeNum, long time,
                          boolean offlineDataInRange, int offlineDataAllSize, int offlineDataCurrentSize) {
        this.state = state;
        this.pageAddress = pageAddress;
        this.x = x;
        this.y = y;
        this.force = force;
        this.strokeNum = strokeNum;
        this.time = time;
        this.offlineDataInRange = offlineDataInRange;
        this.offlineDataAllSize = offlineDataAllSize;
        this.offlineDataCurrentSize = offlineDataCurrentSize;
    }
}
