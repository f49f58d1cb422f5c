/*
 * Starts a listener runner with the demo listener and then sends three messages to "demo_queue",
 * two on "demo_topic" and one on another topic. It sleeps half a second so the listener threads
 * can handle them, then exits the JVM.
 */
import java.util.Collections;

import org.quademex.wu.framework.queue.Message;
import org.quademex.wu.framework.queue.MessageQueue;
import org.quademex.wu.framework.queue.MessageQueueFactory;
import org.quademex.wu.framework.queue.listener.QueueListenerRunner;
import org.quademex.wu.framework.queue.listener.demo.DemoQueueListener;

public class QueueExample {

    public static void main(String[] args) throws Exception {
        new QueueListenerRunner(Collections.singletonList(new DemoQueueListener())).run();
        MessageQueue queue = MessageQueueFactory.getQueue("demo_queue");
        queue.send(new Message("demo_topic", "hello"));
        // This is another topic, so the demo listener skips it.
        queue.send(new Message("other_topic", "not printed"));
        queue.send(new Message("demo_topic", "world"));
        Thread.sleep(500);
        // listener threads never end by themselves
        System.exit(0);
    }
}
