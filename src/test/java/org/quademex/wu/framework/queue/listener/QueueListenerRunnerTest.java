/*
 * Runs QueueListenerRunner end to end. Each test starts its listeners, sends messages through
 * MessageQueueFactory, then waits with timed polls for what arrived. Recorder is both a listener
 * and a blocking queue of the bodies it got, so a test can wait on it. Queues are shared static
 * state, so each test uses its own queue name.
 */
package org.quademex.wu.framework.queue.listener;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.quademex.wu.framework.queue.Message;
import org.quademex.wu.framework.queue.MessageQueue;
import org.quademex.wu.framework.queue.MessageQueueFactory;
import org.quademex.wu.framework.queue.listener.demo.DemoQueueListener;

class QueueListenerRunnerTest {

    static class Recorder extends LinkedBlockingQueue<Object> implements QueueListener {
        final String queueName;
        final String topic;

        Recorder(String queueName, String topic) {
            this.queueName = queueName;
            this.topic = topic;
        }

        @Override
        public void listener(Message message) throws Exception {
            // The body is recorded before the throw, so the test still sees the failing message.
            add(message.getBody());
            if ("fail".equals(message.getBody())) {
                throw new Exception("fail");
            }
        }

        @Override
        public String queueName() {
            return queueName;
        }

        @Override
        public String queueType() {
            return "";
        }

        @Override
        public String topic() {
            return topic;
        }
    }

    /**
     * The tests rely on run returning once listening has started, because they send afterwards on
     * the same thread.
     */
    static void start(QueueListener... listeners) {
        new QueueListenerRunner(Arrays.asList(listeners)).run();
    }

    /**
     * Takes alternating topics and bodies. For example, "a","1","b","2" sends two messages; an odd
     * count throws on the last pair.
     */
    static MessageQueue send(String queueName, String... topicsAndBodies) {
        MessageQueue queue = MessageQueueFactory.getQueue(queueName);
        for (int i = 0; i < topicsAndBodies.length; i += 2) {
            queue.send(new Message(topicsAndBodies[i], topicsAndBodies[i + 1]));
        }
        return queue;
    }

    @Test
    void listenerGetsOnlyItsTopicInOrder() throws Exception {
        Recorder recorder = new Recorder("topic", "mine");
        start(recorder);
        send("topic", "mine", "a", "other", "x", "mine", "b");
        assertEquals("a", recorder.poll(5, TimeUnit.SECONDS));
        assertEquals("b", recorder.poll(5, TimeUnit.SECONDS));
    }

    @Test
    void nullTopicGetsEveryMessageOfASharedQueue() throws Exception {
        Recorder all = new Recorder("shared", null);
        // Two listeners share one queue, and the one with a null topic must still get all twenty
        // "other" messages.
        start(new Recorder("shared", "one"), all);
        for (int i = 0; i < 20; i++) {
            send("shared", "other", "x");
            assertEquals("x", all.poll(5, TimeUnit.SECONDS));
        }
    }

    @Test
    void throwingListenerGetsNothingAfterwards() throws Exception {
        Recorder recorder = new Recorder("fail", "t");
        start(recorder);
        send("fail", "t", "fail");
        assertEquals("fail", recorder.poll(5, TimeUnit.SECONDS));
        MessageQueue queue = send("fail", "t", "later");
        // After the listener threw, "later" is not delivered within 300 ms and stays in the queue.
        assertNull(recorder.poll(300, TimeUnit.MILLISECONDS));
        assertEquals(1, queue.size());
    }

    @Test
    void demoListenerPrintsItsTopic() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream original = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            start(new DemoQueueListener());
            send("demo_queue", "other", "x", "demo_topic", "hi");
            // Waits at most 250 × 20 ms, about five seconds, until something is printed.
            for (int i = 0; i < 250 && out.size() == 0; i++) {
                Thread.sleep(20);
            }
        } finally {
            System.setOut(original);
        }
        // The "other" message must not appear; output is topic, colon, body.
        assertEquals("demo_topic: hi" + System.lineSeparator(), out.toString());
    }
}
