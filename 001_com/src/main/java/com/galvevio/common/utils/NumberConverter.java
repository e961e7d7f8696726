/*
 * Turns a decimal string into Chinese numerals for its integer part, reading digits left to right
 * and giving each one a small unit and a unit for its group of four digits.
 */
package com.galvevio.common.utils;

public class NumberConverter {

    private static final String CHINESE_DIGITS[] = {"零","一","二","三","四","五","六","七","八","九"};
    private static final String CHINESE_UNITS[] = {"", "十", "百", "千"};
    /**
     * Indexed by digit position / 4, so the tables cover integer parts of up to 16 digits.
     */
    private static final String CHINESE_BIG_UNITS[] = {"", "万", "亿", "万"};

    public static String convert(String number){
        String original = number;
        String ch = "";
        // 去掉前导0
        original = original.replace(",", "").replace("/^0+/", "");
        String quotient = "0";
        String remainder = "";
        // The integer part is the text before the first dot; a value of zero or below, such as
        // "0.5", gives "".
        String[] partArray = original.split("\\.");
        if (partArray.length > 1) {
            quotient = partArray[0];
            remainder = partArray[1];

            //四舍五入保留两位小数
            if(remainder.length() > 2)
                remainder = Long.toString(Math.round(Double.parseDouble("0." + remainder) * 100));
        }
        else {
            quotient = partArray[0];
            remainder = "0";
        }
        if (Double.parseDouble(quotient) > 0) {
            String quotientChinese = "";
            //zeroCount用于统计连续0的个数
            int zeroCount = 0;
            int i = 0; //i用于计算当前位置上，有多少个数字
            while (i < quotient.length()) {
                // Tracing "10010": the leading 1 has p=4, so it gives "一" plus "万"; two zeros
                // raise zeroCount; the next 1 adds "零" then "一十"; the last 0 adds nothing, giving
                // "一万零一十".
                int p = quotient.length() - i - 1; //p代表当前位置对应的单位的个数，0表示个
                String n = quotient.substring(i, ++i); //本次循环要转换的数字
                int q = p / 4; //本次循环要转换的数字的单位的索引
                int m = p % 4; //本次循环要转换的数字的单位内部的小单位, 0表示个，1表示十，2表示百，3表示千

                //如果数字不为0，则正常转换
                if (!n.equals("0")) {
                    //处理“百十”位上一位数字的“十”位的0，需要加上零
                    if (zeroCount > 0) {
                        quotientChinese += CHINESE_DIGITS[0];
                    }
                    quotientChinese += CHINESE_DIGITS[Integer.parseInt(n)] + CHINESE_UNITS[m];
                    zeroCount = 0;
                }else{
                    zeroCount++;
                }

                //如果本次循环要转换的数字其对应的内部单位为个位，且zeroCount值没有到4，则加上大单位
                if (m == 0 && zeroCount < 4) {
                    quotientChinese += CHINESE_BIG_UNITS[q];
                }
            }
            ch += quotientChinese;
        }
        if (Double.parseDouble(remainder) > 0) {
            int j = 0;
            while (j < remainder.length()) {
                remainder.substring(j, ++j);
            }
        }
        return ch;
    }
}
