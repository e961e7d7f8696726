/*
 * Persists queued events and pending connection payloads in a private SharedPreferences file, each
 * list kept as one string joined with ":::". Appends rebuild the whole string and save it with
 * apply(). Removals split the string into a list, drop the matching entries and rejoin it. An
 * entry that itself contains ":::" therefore comes back as several entries. getValue and putValue
 * store arbitrary keys in the same file with a synchronous commit().
 */
package com.galvevio.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class StatisticsStore {

    private static final String PREFS_NAME = "STATISTICS_STORE";
    private static final String EVENTS_KEY = "EVENTS";
    private static final String CONNECTIONS_KEY = "CONNECTIONS";
    private static final String SEPARATOR = ":::";
    private static final String TAG = StatisticsStore.class.getSimpleName();
    /**
     * Public and mutable; Statistics compares the queue size against it to decide when to send.
     */
    public static int FLUSH_THRESHOLD = 10;
    private final SharedPreferences prefs;
    /**
     * addConnection refuses only when the count is already above 200. A store holding 200 accepts
     * one more, reaching 201, and then refuses further adds.
     */
    private static final int MAX_CONNECTIONS = 200;

    StatisticsStore(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("must provide valid context");
        } else {
            this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Checks length first, because splitting "" would yield one empty entry instead of none.
     */
    public String[] getConnections() {
        String value = this.prefs.getString(CONNECTIONS_KEY, "");
        if (value.length() == 0) {
            return new String[0];
        } else {
            return value.split(SEPARATOR);
        }
    }

    /**
     * Copies into an ArrayList because the list from Arrays.asList is fixed-size and
     * removeConnection needs to remove from it.
     */
    public List<String> getConnectionList() {
        return new ArrayList(Arrays.asList(this.getConnections()));
    }

    public int connectionCount() {
        return this.getConnections().length;
    }

    public String[] getEvents() {
        String value = this.prefs.getString(EVENTS_KEY, "");
        if (value.length() == 0) {
            return new String[0];
        } else {
            return value.split(SEPARATOR);
        }
    }

    public List<String> getEventList() {
        return new ArrayList(Arrays.asList(this.getEvents()));
    }

    public boolean hasNoConnections() {
        return this.prefs.getString(CONNECTIONS_KEY, "").length() == 0;
    }

    /**
     * Empty payloads are ignored, and the separator is added only when earlier entries exist.
     */
    public synchronized void addConnection(String postArguments) {
        if (!TextUtils.isEmpty(postArguments)) {
            if (connectionCount() > MAX_CONNECTIONS) {
                return;
            }
            LogUtil.logInfo(TAG, TAG + "--addConnection++str:" + postArguments);
            StringBuilder bufferBuilder = new StringBuilder(this.prefs.getString(CONNECTIONS_KEY, ""));
            if (!TextUtils.isEmpty(bufferBuilder.toString())) {
                bufferBuilder.append(SEPARATOR);
            }

            bufferBuilder.append(postArguments);
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString(CONNECTIONS_KEY, bufferBuilder.toString()).apply();
        }
    }

    /**
     * List.remove drops only the first equal entry, so duplicate payloads need one call each.
     * Nothing is written when there is no match.
     */
    public synchronized void removeConnection(String postArguments) {
        if (!TextUtils.isEmpty(postArguments)) {
            List<String> connections = this.getConnectionList();
            if (connections.remove(postArguments)) {
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putString(CONNECTIONS_KEY, join(connections, SEPARATOR)).apply();
            }
        }
    }

    public void saveEvent(Event event) {
        String eventString = event.toJson().toString();
        this.addEvent(eventString);
    }

    public synchronized void addEvent(String str) {
        if (!TextUtils.isEmpty(str)) {
            StringBuilder bufferBuilder = new StringBuilder(this.prefs.getString(EVENTS_KEY, ""));
            if (!TextUtils.isEmpty(bufferBuilder.toString())) {
                bufferBuilder.append(SEPARATOR);
            }

            bufferBuilder.append(str);
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString(EVENTS_KEY, bufferBuilder.toString()).apply();
        }
    }

    /**
     * removeAll drops every matching entry, duplicates included. Nothing is written when none
     * match.
     */
    public synchronized void removeEvents(Collection<String> eventIds) {
        if (eventIds != null && eventIds.size() > 0) {
            List<String> events = this.getEventList();
            if (events.removeAll(eventIds)) {
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putString(EVENTS_KEY, join(events, SEPARATOR)).apply();
            }
        }
    }

    /**
     * Puts the separator only between items, so ["a","b"] gives "a:::b" and an empty collection
     * gives "".
     */
    static String join(Collection<String> array, String separator) {
        StringBuilder bufferBuilder = new StringBuilder();
        int index = 0;

        for (String str : array) {
            bufferBuilder.append(str);
            ++index;
            if (index < array.size()) {
                bufferBuilder.append(separator);
            }
        }

        return bufferBuilder.toString();
    }

    public synchronized String getValue(String key) {
        return this.prefs.getString(key, null);
    }

    /**
     * A null value removes the key. commit() writes synchronously, unlike the apply() calls used
     * for the lists.
     */
    public synchronized void putValue(String key, String value) {
        if (value == null) {
            this.prefs.edit().remove(key).commit();
        } else {
            this.prefs.edit().putString(key, value).commit();
        }

    }

    /**
     * clear() wipes every key in the file, including values saved through putValue, not just the
     * two lists.
     */
    synchronized void clearAll() {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.remove(EVENTS_KEY);
        editor.remove(CONNECTIONS_KEY);
        editor.clear();
        editor.commit();
    }
}
