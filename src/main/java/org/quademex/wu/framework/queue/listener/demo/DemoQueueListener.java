package org.quademex.wu.framework.queue.listener.demo;

import org.quademex.wu.framework.queue.Message;
import org.quademex.wu.framework.queue.listener.AbstractQueueListener;
import org.quademex.wu.framework.queue.listener.QueueListener;

/**
 * Handles only demo_topic messages from demo_queue, printing each one's topic and body on a line.
 */
public class DemoQueueListener extends AbstractQueueListener implements QueueListener {

    @Override
    public void listener(Message message) throws Exception {
        System.out.println(message.getTopic() + ": " + message.getBody());
    }

    @Override
    public String queueName() {
        return "demo_queue";
    }

    @Override
    public String queueType() {
        return "";
    }

    @Override
    public String topic() {
        return "demo_topic";
    }
}
