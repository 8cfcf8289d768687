/*
 * Stand-in for the analyzer library's sample queue, used because the real analyzer library is not
 * served by any registry. The receiver offers raw rtl_tcp buffers (unsigned 8-bit I/Q pairs at
 * 2.4 MS/s); Dump1090's thread drains them. Bounded: buffers offered while it is full are dropped.
 */
package com.flightaware.android.flightfeeder.analyzers.dump1090;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public final class RtlSdrDataQueue {
    private static final BlockingQueue<byte[]> QUEUE = new ArrayBlockingQueue<>(32);

    private RtlSdrDataQueue() {
    }

    public static boolean offer(byte[] data) {
        return QUEUE.offer(data);
    }

    static byte[] poll(long timeoutMs) throws InterruptedException {
        return QUEUE.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    static void clear() {
        QUEUE.clear();
    }
}
