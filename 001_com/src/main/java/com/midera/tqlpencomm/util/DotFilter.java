package com.midera.tqlpencomm.util;

import java.util.LinkedList;

/**
 * Smooths one coordinate of a stroke: the arithmetic mean of the last values added since the
 * stroke began.
 */
public class DotFilter {

    private static final int QUEUE_SIZE = 5;

    private final LinkedList<Float> queue = new LinkedList<Float>();

    /**
     * Empties the queue; called at each pen down.
     */
    public void Init_Queue() {
        queue.clear();
    }

    /**
     * Adds a value, dropping the oldest once the window is full.
     */
    public void Add_Queue(float value) {
        if (queue.size() >= QUEUE_SIZE) {
            queue.removeFirst();
        }
        queue.addLast(value);
    }

    /**
     * Mean of the values in the window, 0 when it is empty.
     */
    public float Smoothing_arithmetic_mean_FILTER() {
        if (queue.isEmpty()) {
            return 0f;
        }
        float sum = 0f;
        for (Float value : queue) {
            sum += value;
        }
        return sum / queue.size();
    }
}
