/*
 * A single shared Store holds two ChunkBuffer instances. Writers append chunks with add, and each
 * Consumer fetches them by index through get. readCount then tells a consumer how far it has
 * reached. reset clears the chunks and the read marks together, so after it every consumer starts
 * again from zero.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * 一次评测会话中录到的音频：onlineBuffer存编码后的语音帧(每帧前有2字节小端长度)，供在线评测上传；
 * offlineBuffer存PCM块，供离线引擎识别。每个消费者按下标顺序读取，块不会被移除，所以重连后可以从头再发。
 */
public class Store {

    public static final Store INSTANCE = new Store();

    /** 读取缓冲的各个处理者 */
    public enum Consumer {
        onlineHttp,
        onlinePriv,
        offline
    }

    public final ChunkBuffer onlineBuffer = new ChunkBuffer();
    public final ChunkBuffer offlineBuffer = new ChunkBuffer();

    private Store() {
    }

    /** 新会话开始时清空 */
    public void reset() {
        onlineBuffer.clear();
        offlineBuffer.clear();
    }

    /**
     * 线程安全的语音块列表，记录每个消费者读到的位置
     */
    public static class ChunkBuffer {
        private final List<byte[]> chunks = new ArrayList<byte[]>();
        /**
         * Per-consumer high-water mark, stored as the index just past the furthest chunk fetched.
         * A consumer that has never read has no entry and counts as 0.
         */
        private final EnumMap<Consumer, Integer> readCounts = new EnumMap<Consumer, Integer>(Consumer.class);

        public synchronized void add(byte[] chunk) {
            chunks.add(chunk);
        }

        public synchronized int size() {
            return chunks.size();
        }

        /** 取第index块，并记下consumer已读到index之后 */
        public synchronized byte[] get(int index, Consumer consumer) {
            // An out-of-range index throws here, before the mark is touched, so a failed read
            // records nothing.
            byte[] chunk = chunks.get(index);
            Integer read = readCounts.get(consumer);
            // The mark only ever rises. For example, after get(4) the count is 5, and a later
            // get(2) leaves it at 5, so re-sending earlier chunks does not move a consumer
            // backwards.
            if (read == null || read < index + 1) {
                readCounts.put(consumer, index + 1);
            }
            return chunk;
        }

        /** consumer已读的块数 */
        public synchronized int readCount(Consumer consumer) {
            Integer read = readCounts.get(consumer);
            return read == null ? 0 : read;
        }

        public synchronized void clear() {
            chunks.clear();
            readCounts.clear();
        }
    }
}
