/*
 * Pairs a StreamItem with a selected flag, defaulting to null and false.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.bean;

import com.sybelio.library.liveroom.glx.socket.kodec.StreamItem;

public class StreamCheckStateItem {

    public StreamItem streamItem;
    public boolean isSelected;
}
