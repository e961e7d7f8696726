/*
 * Parses a JSON response that has a "showAnswerAndAnalysis" flag and, when the flag is true, a
 * "questionMap" object. The result is a map from question key to JSONObject, plus a list that
 * keeps the key order the parser gave. When the flag is false, the map and list are empty. A JSON
 * error leaves them holding whatever entries were added before it. In every non-null case the
 * error code is 0.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerApiResponseData extends YQZYApiResponseData{
    private HashMap<String, JSONObject> questionMap = new HashMap<String, JSONObject>();

    private ArrayList<String> keypontLists = new ArrayList<String>();  //设置key的顺序

    public static AnswerApiResponseData parseRawData(String jsonString){
        if (!Utils.isStrValid(jsonString)) {
            return null;
        }
        AnswerApiResponseData book = new AnswerApiResponseData();

        ArrayList<String> keypontList = new ArrayList<String>();
        HashMap<String, JSONObject> putMap = new HashMap<String, JSONObject>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString.toString());

            // getBoolean throws if the flag is absent or not a boolean, which jumps to the catch
            // and leaves both collections empty.
            boolean isShow = jsonObject.getBoolean("showAnswerAndAnalysis");   //是否显示答案和解析

            if (isShow) {
                JSONObject questionObject = jsonObject.getJSONObject("questionMap");   //所有题对象
                Iterator<String> keys = questionObject.keys();
                String key;
                while (keys.hasNext()) {
                    key = String.valueOf(keys.next());
                    // A value that is not an object is stored as null under its key.
                    JSONObject object = questionObject.optJSONObject(key);

                    keypontList.add(key);  //设置key的顺序，不设置是乱序的。
                    putMap.put(key,object);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        book.setQuestionMap(putMap);
        book.setKeypontLists(keypontList);
        book.setErrorCode(0);
        return book;
    }

    public ArrayList<String> getKeypontLists() {
        return keypontLists;
    }

    public HashMap<String, JSONObject> getQuestionMap() {
        return questionMap;
    }

    public void setKeypontLists(ArrayList<String> keypontLists) {
        this.keypontLists = keypontLists;
    }

    public void setQuestionMap(HashMap<String, JSONObject> questionMap) {
        this.questionMap = questionMap;
    }
}
