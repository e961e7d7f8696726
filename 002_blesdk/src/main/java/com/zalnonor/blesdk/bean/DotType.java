package com.zalnonor.blesdk.bean;

/**
 * Kind of a pen point: the pen touching the paper, moving on it, or lifting off.
 */
public enum DotType {
    PEN_DOWN, PEN_MOVE, PEN_UP
}
