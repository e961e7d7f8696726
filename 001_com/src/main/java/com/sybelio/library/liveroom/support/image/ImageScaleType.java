/*
 * Selects how ImageLoadUtils picks inSampleSize: NONE keeps 1, NONE_SAFE only fits the texture
 * limit, IN_SAMPLE_POWER_OF_2 doubles, and all others use integer division.
 */
package com.sybelio.library.liveroom.support.image;

public enum ImageScaleType {
    NONE, NONE_SAFE, /**
     * 使用计算的滤波器
     */
    IN_SAMPLE_POWER_OF_2, /**
     * 整除后过滤
     */
    IN_SAMPLE_INT, /**
     * 精确匹配
     * 缩放图像，直到铺满整个ImageView为止。如果尺寸与ImageView的大小相匹配，则图像将居中并调整大小。
     * 请注意，此方案不保持图像原有比例。
     */
    EXACTLY, /**
     * 缩放图像直到图像最小边的宽度或者高度有一个和imageView对应的宽度或者高度相匹配为止。原始比例被保留。
     * 如果尺寸与ImageView的大小相匹配或最小边与ImageView的相应边相匹配，则图像将居中并调整大小。
     */
    EXACTLY_STRETCHED
}
