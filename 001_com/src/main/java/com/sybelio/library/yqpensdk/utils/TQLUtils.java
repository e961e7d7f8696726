package com.sybelio.library.yqpensdk.utils;

public class TQLUtils {

    /**
     * 将两个整形的数字合成一个真正的坐标值
     *
     * @param shardXy 坐标
     * @param decimal 小数位
     * @return 合成后的坐标值
     */
    public static float joiningTogether(int shardXy, int decimal) {
        // decimal is cast to float before dividing, so 5 becomes 0.05 instead of an integer 0. For
        // example, 7 and 5 give 7.05.
        return shardXy + (float) ((float) decimal / 100.0);
    }


}
