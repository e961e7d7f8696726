/*
 * Parses a JSON response holding a "symptomAnalysisMap" object and three integer counts into a
 * response object. parseRawData reads each entry of that object into a map from key to JSONObject.
 * It also records the keys in a parallel list, in the order keys() returns them, because the
 * HashMap alone keeps no order. Callers walk the list and look each key up in the map. A JSON
 * error is printed and swallowed, so anything read before the failure is kept and the error code
 * is still set to 0.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisResultApiResponseData extends YQZYApiResponseData{
    /**
     * Map from analysis key to its JSON object; parseRawData replaces it as a whole through
     * setAnalysisMap.
     */
    private HashMap<String, JSONObject> analysisMap = new HashMap<String, JSONObject>();

    private int wrongCount;

    private int hitSymptomCount;

    private int hitCourseCount;

    private ArrayList<String> keypontLists = new ArrayList<String>();  //设置key的顺序

    public static AnalysisResultApiResponseData parseRawData(String jsonString){
        // A string that fails Utils.isStrValid yields null rather than an empty object, so callers
        // must null-check the result.
        if (!Utils.isStrValid(jsonString)) {
            return null;
        }
        AnalysisResultApiResponseData book = new AnalysisResultApiResponseData();

        ArrayList<String> keypontList = new ArrayList<String>();
        HashMap<String, JSONObject> analysisMap = new HashMap<String, JSONObject>();
        int wrongCount = 0;  //错误个数
        int hitSymptomCount = 0;  //命中病症个数
        int hitCourseCount = 0;

        try {
            JSONObject jsonObject = new JSONObject(jsonString.toString());

            // getJSONObject throws when this key is missing or is not an object. That happens
            // before the counts are read, so all three counts stay 0 and the map and list stay
            // empty.
            JSONObject analysisObject = jsonObject.getJSONObject("symptomAnalysisMap");   //所有命中到的病症对象
            wrongCount = jsonObject.optInt("wrongCount");
            hitSymptomCount = jsonObject.optInt("hitSymptomCount");
            hitCourseCount = jsonObject.optInt("hitCourseCount");
            Iterator<String> keys = analysisObject.keys();
            String key;
            while (keys.hasNext()) {
                key = String.valueOf(keys.next());
                // optJSONObject gives null for a value that is not an object, so the map can hold
                // a null value under a listed key.
                JSONObject object = analysisObject.optJSONObject(key);

                keypontList.add(key);  //设置key的顺序，不设置是乱序的。
                analysisMap.put(key,object);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        book.setAnalysisMap(analysisMap);
        book.setWrongCount(wrongCount);
        book.setHitSymptomCount(hitSymptomCount);
        book.setHitCourseCount(hitCourseCount);
        book.setKeypontLists(keypontList);
        book.setErrorCode(0);
        return book;
    }

    public HashMap<String, JSONObject> getAnalysisMap() {
        return analysisMap;
    }

    public int getHitCourseCount() {
        return hitCourseCount;
    }

    public int getHitSymptomCount() {
        return hitSymptomCount;
    }

    public ArrayList<String> getKeypontLists() {
        return keypontLists;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setAnalysisMap(HashMap<String, JSONObject> analysisMap) {
        this.analysisMap = analysisMap;
    }

    public void setHitCourseCount(int hitCourseCount) {
        this.hitCourseCount = hitCourseCount;
    }

    public void setHitSymptomCount(int hitSymptomCount) {
        this.hitSymptomCount = hitSymptomCount;
    }

    public void setKeypontLists(ArrayList<String> keypontLists) {
        this.keypontLists = keypontLists;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }
}
