/*
 * A consumer names its queue and the topic it accepts, and handles each message it receives.
 */
package org.quademex.wu.framework.queue.listener;

import org.quademex.wu.framework.queue.Message;

public interface QueueListener {

    void listener(Message message) throws Exception;

    String queueName();

    String queueType();

    String topic();

}
