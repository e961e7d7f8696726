/*
 * Links a producer thread with a blocking reader. write copies each block into a queue, and read
 * drains the queue chunk by chunk, waiting on the stream's monitor while it is empty. After finish
 * the reader drains what is left and then gets -1, while close discards unread data and ends
 * reading at once.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * An InputStream fed by write() from another thread: read() blocks until data is written or the
 * writer calls finish(), after which the rest is read and then the end is reported.
 */
public class SimpleReadWriteStream extends InputStream {

    private final ArrayDeque<byte[]> chunks = new ArrayDeque<byte[]>();
    private byte[] current;
    private int currentPos;
    private boolean finished;
    private boolean closed;

    public synchronized void write(byte[] data, int offset, int length) {
        // Writes after finish or close are dropped, and so are empty writes. The copy lets the
        // caller reuse its buffer.
        if (finished || closed || length <= 0) {
            return;
        }
        byte[] copy = new byte[length];
        System.arraycopy(data, offset, copy, 0, length);
        chunks.addLast(copy);
        notifyAll();
    }

    /** No more data will be written. */
    public synchronized void finish() {
        finished = true;
        notifyAll();
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    @Override
    public synchronized int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n <= 0 ? -1 : (one[0] & 0xFF);
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        // Moves past spent chunks. It returns -1 only when nothing is queued and the stream is
        // finished or closed; otherwise wait releases the monitor so that write can add data.
        while (current == null || currentPos >= current.length) {
            current = chunks.pollFirst();
            currentPos = 0;
            if (current != null) {
                continue;
            }
            if (finished || closed) {
                return -1;
            }
            try {
                wait();
            } catch (InterruptedException e) {
                throw new IOException("interrupted", e);
            }
        }
        // A read never spans chunks: with a 100-byte chunk and a len of 4096, it returns 100.
        int n = Math.min(len, current.length - currentPos);
        System.arraycopy(current, currentPos, b, off, n);
        currentPos += n;
        return n;
    }

    @Override
    public synchronized int available() {
        int n = current == null ? 0 : current.length - currentPos;
        for (byte[] chunk : chunks) {
            n += chunk.length;
        }
        return n;
    }

    @Override
    public synchronized void close() {
        closed = true;
        chunks.clear();
        current = null;
        notifyAll();
    }
}
