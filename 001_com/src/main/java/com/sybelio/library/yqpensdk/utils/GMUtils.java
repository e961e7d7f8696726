package com.sybelio.library.yqpensdk.utils;

public class GMUtils {

    /**
     * 将整数坐标与小数位合成一个真正的坐标值
     *
     * @param shardXy 坐标
     * @param decimal 小数位
     * @return 合成后的坐标值
     */
    public static float joiningTogether(int shardXy, double decimal) {
        // Worked example: the whole part plus decimal/100, so 12 and 34 give 12.34. A decimal of
        // 100 or more carries into the whole part, so 150 adds 1.5. A negative whole part is not
        // mirrored: -3 and 50 give -2.5.
        return (float) (decimal / 100 + shardXy);
    }


}
