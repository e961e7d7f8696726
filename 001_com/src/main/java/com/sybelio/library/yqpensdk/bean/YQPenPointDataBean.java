/*
 * One sampled pen point: coordinates, pressure, timestamp and pen state, built either from a TQL
 * Dot or from raw values. The Dot constructor combines dot.x with dot.fx and dot.y with dot.fy
 * through TQLUtils.joiningTogether, copies force and timelong, and maps the dot type to the state
 * codes listed on s.
 */
package com.sybelio.library.yqpensdk.bean;

import com.midera.tqlpencomm.bean.Dot;
import com.sybelio.library.yqpensdk.utils.TQLUtils;

public class YQPenPointDataBean {

    private float x;
    private float y;
    // 压力值
    private int u;
    /**
     * Set only through setW; both constructors leave it at 0.
     */
    private float w;
    // 时间戳
    private long d;
    // 笔状态：0 落笔，1 抬笔，2 移动
    private int s;

    public YQPenPointDataBean() {

    }

    public YQPenPointDataBean(Dot dot) {
        x = TQLUtils.joiningTogether(dot.x, dot.fx);
        y = TQLUtils.joiningTogether(dot.y, dot.fy);
        u = dot.force;
        d = dot.timelong;
        // A dot type not matched here leaves s at its default 0, which reads the same as pen down.
        switch (dot.type) {
            case PEN_DOWN:
                s = 0;
                break;
            case PEN_UP:
                s = 1;
                break;
            case PEN_MOVE:
                s = 2;
                break;
        }
    }

    public YQPenPointDataBean(float x, float y, int u, long d, int s) {
        this.x = x;
        this.y = y;
        this.u = u;
        this.d = d;
        this.s = s;
    }


    public long getD() {
        return d;
    }

    public int getS() {
        return s;
    }

    public int getU() {
        return u;
    }

    public float getW() {
        return w;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setD(long d) {
        this.d = d;
    }

    public void setS(int s) {
        this.s = s;
    }

    public void setU(int u) {
        this.u = u;
    }

    public void setW(float w) {
        this.w = w;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
