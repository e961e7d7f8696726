/*
 * Maps each grade code, from 7A to ZK, to a display name and to an ordinal string from 1 to 7,
 * using two static tables filled once when the class loads. Callers look values up by code, and
 * the name table can also be handed out whole.
 */
package com.galvevio.student.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class MasteryTypeUtil {
    public static final String GRADE_7A = "7A";
    public static final String GRADE_7B = "7B";
    public static final String GRADE_8A = "8A";
    public static final String GRADE_8B = "8B";
    public static final String GRADE_9A = "9A";
    public static final String GRADE_9B = "9B";
    public static final String GRADE_ZK = "ZK";

    public static final String VALUE_1 = "1";
    public static final String VALUE_2 = "2";
    public static final String VALUE_3 = "3";
    public static final String VALUE_4 = "4";
    public static final String VALUE_5 = "5";
    public static final String VALUE_6 = "6";
    public static final String VALUE_7 = "7";

    public static final String GRADE_7A_NAME = "七年级上";
    public static final String GRADE_7B_NAME = "七年级下";
    public static final String GRADE_8A_NAME = "八年级上";
    public static final String GRADE_8B_NAME = "八年级下";
    public static final String GRADE_9A_NAME = "九年级上";
    public static final String GRADE_9B_NAME = "九年级下";
    public static final String GRADE_ZK_NAME = "备战中考";

    /**
     * LinkedHashMap keeps insertion order, so iterating the returned name map lists 7A, 7B, 8A,
     * 8B, 9A, 9B, ZK in that order.
     */
    private static Map<String,String> gradeNameMap = new LinkedHashMap<String, String>();
    /**
     * Ordinal per grade code, kept as strings; for example 8A maps to "3" and ZK to "7".
     */
    private static Map<String,String> gradeValueMap = new LinkedHashMap<String, String>();
    static {
        gradeNameMap.put(GRADE_7A,GRADE_7A_NAME);
        gradeNameMap.put(GRADE_7B,GRADE_7B_NAME);
        gradeNameMap.put(GRADE_8A,GRADE_8A_NAME);
        gradeNameMap.put(GRADE_8B,GRADE_8B_NAME);
        gradeNameMap.put(GRADE_9A,GRADE_9A_NAME);
        gradeNameMap.put(GRADE_9B,GRADE_9B_NAME);
        gradeNameMap.put(GRADE_ZK,GRADE_ZK_NAME);

        gradeValueMap.put(GRADE_7A,VALUE_1);
        gradeValueMap.put(GRADE_7B,VALUE_2);
        gradeValueMap.put(GRADE_8A,VALUE_3);
        gradeValueMap.put(GRADE_8B,VALUE_4);
        gradeValueMap.put(GRADE_9A,VALUE_5);
        gradeValueMap.put(GRADE_9B,VALUE_6);
        gradeValueMap.put(GRADE_ZK,VALUE_7);

    }


    /**
     * Returns null for a null or unknown code.
     */
    public static String getGradeName(String key){
        return gradeNameMap.get(key);
    }
    /**
     * Hands out the live static map, not a copy, so a put or remove by any caller changes every
     * later lookup.
     */
    public static Map<String,String> getMasteryTypeGradeMap(){
        return gradeNameMap;
    }

    /**
     * Null for any code that is not one of the seven keys.
     */
    public static String getValue(String key){
        return gradeValueMap.get(key);
    }
}
