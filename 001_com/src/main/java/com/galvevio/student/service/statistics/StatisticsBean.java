/*
 * Wraps a string-to-string HashMap of event fields keyed by the KEY_ constants; obtain makes a
 * fresh bean, and release clears its map.
 */
package com.galvevio.student.service.statistics;

import java.util.HashMap;

public class StatisticsBean {

    public static final String KEY_EVENT_CATEGORY = "e_c";
    public static final String KEY_EVENT_ACTION = "e_a";
    public static final String KEY_EVENT_NAME = "e_n";
    public static final String KEY_EVENT_VALUE = "e_v";
    public static final String KEY_CHAPTER = "chapter";
    public static final String KEY_NK = "nk";
    public static final String KEY_DBM = "dbm";
    public static final String KEY_URL = "url";
    public static final String KEY_TIMESPAN = "timespan";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_SERVER_TIMESPAN = "servertimespan";
    public static final String KEY_PAGE = "page";

    /**
     * Putting an existing key replaces its value, and get returns null both for a missing key and
     * for a stored null, which is why readers check contains first.
     */
    private HashMap<String, String> values = new HashMap<>();
    public boolean contains(String key){
        return values.containsKey(key);
    }

    public String get(String key){
        return values.get(key);
    }

    public void put(String key, String value){
        values.put(key, value);
    }

    public static StatisticsBean obtain(){
        return new StatisticsBean();
    }

    public void release() {
        values.clear();
    }
}
