/*
 * A process-wide key/value store, held by a single enum instance, that pages can write to and read
 * back as JSON. memorySet stores one pair or merges every top-level key of a JSON object string
 * into the map. memoryGet wraps one key's value in a one-entry JSON object string, and getData
 * hands out the live map itself.
 */
package com.sybelio.library.framgent.trigger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能:共享内存管理
 */
public enum H5ShareMemoryManager{
    INSTANCE;
    private Map<String, Object> data;

    H5ShareMemoryManager(){
        if(data == null){
            data = new HashMap<String, Object>();
        }
    }

    public void clear() {
        data.clear();
    }

    public Map<String, Object> getData() {
        return data;
    }
    /**
     * For a stored pair "a"→5 this returns {"a":5}. When the key is absent, org.json's put with a
     * null value stores nothing, so the result is "{}".
     */
    public String memoryGet(String key){
        Object object = data.get(key);
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put(key, object);
            return jsonObject.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }

    public void memorySet(String key, Object value){
        data.put(key, value);
    }

    /**
     * Top-level keys overwrite existing entries of the same name. Text that cannot be parsed as a
     * JSON object is caught and printed, and the map is left unchanged.
     */
    public void memorySet(String value){
        try{
            JSONObject jsonObject = new JSONObject(value);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String key = iterator.next().toString();
                Object object = jsonObject.get(key);
                data.put(key, object);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
