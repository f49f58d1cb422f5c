/*
 * Contract for a message buffer: send reports success, receive waits for a message, and
 * receiveNoWait returns without waiting.
 */
package org.quademex.wu.framework.queue;

public interface MessageQueue {

    /**
     * 发送消息
     */
    boolean send(Message message);

    /**
     * 接收消息
     */
    Message receive();

    /**
     * 非阻塞接收
     */
    Message receiveNoWait();

    /**
     * 队列大小
     */
    int size();

    /**
     * 是否为空
     */
    boolean isEmpty();

    /**
     * 关闭队列
     */
    void close();
}
