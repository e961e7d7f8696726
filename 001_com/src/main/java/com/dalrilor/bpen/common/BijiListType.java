package com.dalrilor.bpen.common;

/**
 * Paper types of the pen (the page record codes, 1 to 8; index 0 is unused): a is the asset
 * name prefix of each type's page images ("prefix-pageId.png"); paperSizes and b give the page
 * size in millimetres, the unit of the points' x and y.
 */
public class BijiListType {

    public static String[] a = {"paper0", "paper1", "paper2", "paper3", "paper4", "paper5", "paper6", "paper7", "paper8"};

    public static float[][] paperSizes = {
            {210f, 297f}, // unused, A4
            {210f, 297f}, // A4
            {148f, 210f}, // A5
            {176f, 250f}, // B5
            {182f, 257f}, // 16K
            {297f, 420f}, // A3
            {105f, 148f}, // A6
            {250f, 353f}, // B4
            {125f, 176f}, // B6
    };

    public static float[][] b = paperSizes;
}
