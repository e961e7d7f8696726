package com.sybelio.library.liveroom.entity.cmd;

/**
 * Laser pen position sent by the teacher (socket "free" frame), in the teacher's board
 * coordinates.
 */
public class LaserpenInfo {

    public int x;
    public int y;

    public LaserpenInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
