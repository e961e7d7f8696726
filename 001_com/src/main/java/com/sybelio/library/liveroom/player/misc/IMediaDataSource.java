package com.sybelio.library.liveroom.player.misc;

import java.io.IOException;

/**
 * Media bytes read by position.
 */
public interface IMediaDataSource {

    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
