/*
 * Keeps one shared queue per name, created on first request and closed together by shutdown.
 */
package org.quademex.wu.framework.queue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageQueueFactory {

    private static final Map<String, MessageQueue> QUEUES = new ConcurrentHashMap<>();
    private static final int DEFAULT_CAPACITY = 1000;

    public static MessageQueue getQueue(String name) {
        return QUEUES.computeIfAbsent(name, key ->
                new InMemoryMessageQueue(key, DEFAULT_CAPACITY));
    }

    /**
     * Capacity counts only when this call creates the queue; a name that already exists returns
     * its queue unchanged.
     */
    public static MessageQueue getQueue(String name, int capacity) {
        return QUEUES.computeIfAbsent(name, key ->
                new InMemoryMessageQueue(key, capacity));
    }

    /**
     * Later getQueue calls create fresh queues.
     */
    public static void shutdown() {
        QUEUES.values().forEach(MessageQueue::close);
        QUEUES.clear();
    }
}
