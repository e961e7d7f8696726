/*
 * Formats floats for display. It rounds a mastery value to a whole-number string, and it trims a
 * float to a fixed number of decimals by formatting it and parsing it back.
 */
package com.galvevio.base.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {
    public static String formatMastery(float mastery){
        return String.valueOf(Math.round(mastery));
    }

    /**
     * For count 2 the pattern is "###########.##", so 3.14159f becomes "3.14" and then 3.14f. A
     * count of 0 or less adds no decimal point and rounds to a whole number. Locale.US keeps '.'
     * as the separator so that Float.valueOf can parse the text.
     */
    public static float toBitFloat(float data,int count){
        StringBuilder builder = new StringBuilder();
        builder.append("###########");
        for(int i = 0 ; i < count ; ++i){
            if(i == 0){
                builder.append(".");
            }
            builder.append("#");
        }
        DecimalFormat df = new DecimalFormat(builder.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        String s = df.format(data);
        return Float.valueOf(s);
    }
}
