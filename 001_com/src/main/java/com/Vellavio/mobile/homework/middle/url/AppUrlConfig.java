/*
 * Gathers four service base addresses from StudentCoreConfig under fixed keys. getAllUrl builds a
 * new HashMap from the current field values on each call.
 */
package com.Vellavio.mobile.homework.middle.url;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;

import java.util.HashMap;
import java.util.Map;

public class AppUrlConfig {
    public static String WALKMAN_KEY = "KEY_WALKMAN";
    public static String ZX_STUDENT_KEY = "KEY_ZX_STUDENT";
    public static String GALVEVIO_KEY = "KEY_GALVEVIO";
    public static String VESTA_KEY="KEY_VESTA";

    /**
     * Copied once when the class loads and neither final nor private, so later changes to
     * StudentCoreConfig are not seen here. Code that assigns this field changes what getAllUrl
     * returns.
     */
    public static String walkmanUrl = StudentCoreConfig.walkmanUrl;
    public static String zxStudentUrl = StudentCoreConfig.zxStudentUrl;
    public static String galvevioUrl = StudentCoreConfig.galvevioUrl;
    public static String vestaUrl= StudentCoreConfig.vestaBaseUrl;

    public static Map<String,String> getAllUrl(){
        Map<String,String> map=new HashMap<String, String>();
        map.put(WALKMAN_KEY,walkmanUrl);
        map.put(ZX_STUDENT_KEY,zxStudentUrl);
        map.put(GALVEVIO_KEY,galvevioUrl);
        map.put(VESTA_KEY,vestaUrl);
        return map;
    }
}
