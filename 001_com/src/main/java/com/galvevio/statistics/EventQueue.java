/*
 * Wraps a StatisticsStore. enqueue saves an event there, and getEvents reads saved events back as
 * strings. drainToJson packs a list of them into one JSON array string and removes them from the
 * store.
 */
package com.galvevio.statistics;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责管理用户事件
 */
public class EventQueue
{
    private final StatisticsStore store;

    EventQueue(StatisticsStore store)
    {
        this.store = store;
    }

    public List<String> getEvents()
    {
        return store.getEventList();
    }

    String drainToJson(List<String> events)
    {
        JSONArray jsonArray = new JSONArray();

        for (String event : events)
        {
            try
            {
                jsonArray.put(new JSONObject(event));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // Removes the whole passed list, including strings that failed to parse and were left out
        // of the array.
        store.removeEvents(events);
        return jsonArray.toString();
    }

    void enqueue(Event event)
    {
        store.saveEvent(event);
    }

    StatisticsStore getStore()
    {
        return store;
    }
}
