/*
 * Starts an endless consumer thread per listener, reading the queue its listener names. Accepted
 * messages go to that listener; refused ones are resent to the queue only when another listener
 * there accepts them, and are otherwise dropped.
 */
package org.quademex.wu.framework.queue.listener;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.quademex.wu.framework.queue.Message;
import org.quademex.wu.framework.queue.MessageQueue;
import org.quademex.wu.framework.queue.MessageQueueFactory;

public class QueueListenerRunner implements Runnable {

    private final List<QueueListener> queueListeners;


    /**
     * Past 20 running and 50 queued tasks, submit throws; each task only calls start, so it ends
     * at once.
     */
    ThreadPoolExecutor queueExecutor = new ThreadPoolExecutor(10, 20,
            3, TimeUnit.MINUTES,
            new LinkedBlockingDeque<>(50),
            new ThreadPoolExecutor.AbortPolicy());
    public QueueListenerRunner(List<QueueListener> queueListeners) {
        this.queueListeners = queueListeners;
    }

    @Override
    public void run() {
        for (QueueListener queueListener : queueListeners) {
            Thread thread = new Thread(() -> {
                String queueName = queueListener.queueName();
                String topic = queueListener.topic();
                MessageQueue receiverQueue = MessageQueueFactory.getQueue(queueName);
                while (true) {
                    // Example: A takes topic x and B takes topic y on one queue; when A reads a y
                    // message it resends it, and a z message is lost.
                    Message message = receiverQueue.receive();
                    // a null topic accepts every message
                    if (takes(topic, message)) {
                        try {
                            queueListener.listener(message);
                        } catch (Exception e) {
                            // Rethrowing ends this consumer thread, so its listener gets no
                            // further messages.
                            throw new RuntimeException(e);
                        }
                    } else if (queueListeners.stream().anyMatch(other -> queueName.equals(other.queueName())
                            && takes(other.topic(), message))) {
                        // another listener of this queue takes it
                        receiverQueue.send(message);
                    }
                }

            });
            queueExecutor.submit(thread::start);
        }
        // Start tasks already submitted still run, but a second call to run would be rejected.
        queueExecutor.shutdown();
    }

    /**
     * A null message topic matches only a null listener topic.
     */
    private static boolean takes(String topic, Message message) {
        return Objects.isNull(topic) || topic.equals(message.getTopic());
    }
}
