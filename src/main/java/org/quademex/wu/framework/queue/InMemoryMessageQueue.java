package org.quademex.wu.framework.queue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A named MessageQueue held in memory, bounded by its capacity and safe for several threads.
 */
public class InMemoryMessageQueue implements MessageQueue {

    private final BlockingQueue<Message> messages;
    private volatile boolean closed;

    public InMemoryMessageQueue(String name, int capacity) {
        this.messages = new LinkedBlockingQueue<>(capacity);
    }

    /**
     * Returns false at once when the queue is full or closed.
     */
    @Override
    public boolean send(Message message) {
        return !closed && messages.offer(message);
    }

    /**
     * Blocks until a message is there; returns null, with the interrupt flag set again, on interrupt.
     */
    @Override
    public Message receive() {
        try {
            return messages.take();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Override
    public Message receiveNoWait() {
        return messages.poll();
    }

    @Override
    public int size() {
        return messages.size();
    }

    @Override
    public boolean isEmpty() {
        return messages.isEmpty();
    }

    /**
     * Later sends return false; the messages still queued are dropped.
     */
    @Override
    public void close() {
        closed = true;
        messages.clear();
    }
}
