/*
 * Keeps open-mouth statistics, a count and a total duration, in
 * LiveRoomLibraryConfig.SHARED_REFERENCES. Live sessions and playback each have their own key
 * pair, and LiveRoomLibraryConfig.isLiving() picks the pair again on every call. The readers
 * return two-element arrays with the count at index 0. The writer stores a new count and either
 * replaces or adds to the duration. All three methods use the same key names, so the readers
 * return what was last written, as long as the live/playback state has not changed between calls.
 */
package com.sybelio.library.liveroom.common.utils.context

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig

object OpenMouthVoiceTypeUtils {

    /**
     *  根据是否直播以及对应当前需要获取的直播或者回放的开口时长和次数
     *  LongArray[0] 开口次数
     *  LongArray[1] 开口时长
     */
    @JvmStatic
    fun calculateOpenMouthDurationAndNum(): LongArray {
        val openMouthNum =
            if (LiveRoomLibraryConfig.isLiving()) LiveRoomLibraryConfig.SHARED_REFERENCES.getLong(
                "open_mouth_count"
            ) else LiveRoomLibraryConfig.SHARED_REFERENCES.getLong("playback_open_mouth_count")
        val openMouthDuration =
            if (LiveRoomLibraryConfig.isLiving()) LiveRoomLibraryConfig.SHARED_REFERENCES.getLong(
                "open_mouth_duration"
            ) else LiveRoomLibraryConfig.SHARED_REFERENCES.getLong("playback_open_mouth_duration")
        return longArrayOf(openMouthNum, openMouthDuration)
    }

    /**
     * Returns the stored count plus one together with the given recordTime, not the stored
     * duration; for example, a stored count of 4 and recordTime 1200 give [5, 1200].
     */
    @JvmStatic
    fun getSingleTimeAndTotalCount(recordTime:Long): LongArray {
        val openMouthNum =
            if (LiveRoomLibraryConfig.isLiving()) LiveRoomLibraryConfig.SHARED_REFERENCES.getLong(
                "open_mouth_count"
            ) else LiveRoomLibraryConfig.SHARED_REFERENCES.getLong("playback_open_mouth_count")
        return longArrayOf(openMouthNum + 1, recordTime)
    }

    @JvmStatic
    fun storageOpenMouthDurationAndNum(openMouthNum: Long, openMouthTime: Long,isEntry : Boolean) {
        // The count is always overwritten with openMouthNum. When isEntry is true, openMouthTime
        // replaces the stored duration; when it is false, it is added, so a stored 3000 plus 1500
        // gives 4500.
        if (LiveRoomLibraryConfig.isLiving()) {
            if (!isEntry){
                var openMouthDurationTemp =
                    LiveRoomLibraryConfig.SHARED_REFERENCES.getLong("open_mouth_duration")
                LiveRoomLibraryConfig.SHARED_REFERENCES.putLong(
                    "open_mouth_duration",
                    openMouthDurationTemp + openMouthTime
                )
            }else{
                LiveRoomLibraryConfig.SHARED_REFERENCES.putLong(
                    "open_mouth_duration",
                    openMouthTime
                )
            }
            LiveRoomLibraryConfig.SHARED_REFERENCES.putLong("open_mouth_count", openMouthNum)
        } else {
            if (!isEntry){
                var openMouthDurationTemp =
                    LiveRoomLibraryConfig.SHARED_REFERENCES.getLong("playback_open_mouth_duration")
                LiveRoomLibraryConfig.SHARED_REFERENCES.putLong(
                    "playback_open_mouth_duration",
                    openMouthDurationTemp + openMouthTime
                )
            }else{
                LiveRoomLibraryConfig.SHARED_REFERENCES.putLong(
                    "playback_open_mouth_duration",
                    openMouthTime
                )
            }
            LiveRoomLibraryConfig.SHARED_REFERENCES.putLong("playback_open_mouth_count", openMouthNum)
        }
    }

}
