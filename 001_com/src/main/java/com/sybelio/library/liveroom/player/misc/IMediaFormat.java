package com.sybelio.library.liveroom.player.misc;

/**
 * Read access to a media track's format values by key.
 */
public interface IMediaFormat {

    int getInteger(String name);

    String getString(String name);
}
