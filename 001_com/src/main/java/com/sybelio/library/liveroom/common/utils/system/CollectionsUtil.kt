/*
 * Null-tolerant helpers for collection emptiness, joining strings and turning a JSONArray into a
 * list of strings.
 */
package com.sybelio.library.liveroom.common.utils.system

import org.json.JSONArray

object CollectionsUtil {

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean {
        return collection == null || collection.isEmpty()
    }

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean {
        return !isEmpty(collection)
    }

    @JvmStatic
    fun join(collection: Collection<String>, split: String?): String {
        val buffer = StringBuffer()
        for (item in collection) {
            // The separator goes in only once the buffer has content, so ["a","b"] with "," gives
            // "a,b" with no leading comma.
            if (buffer.isNotEmpty()) {
                buffer.append(split)
            }
            buffer.append(item)
        }
        return buffer.toString()
    }

    @JvmStatic
    fun jsonArrayStringToListString(jsonArray: JSONArray?): MutableList<String> {
        val tempList = mutableListOf<String>()
        if (jsonArray != null) {
            val length = jsonArray.length()
            for (i in 0 until length) {
                // optString yields the string form of each element, so 3 becomes "3"; a null
                // jsonArray gives an empty list.
                val tempText = jsonArray.optString(i)
                tempList.add(tempText)
            }
        }
        return tempList
    }
}
