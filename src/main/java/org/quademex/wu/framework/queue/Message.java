/*
 * Holds a topic and a body object in final fields that only the constructor sets. Listeners choose
 * messages by topic and read the body.
 */
package org.quademex.wu.framework.queue;

public class Message {

    private final String topic;
    private final Object body;

    public Message(String topic, Object body) {
        this.topic = topic;
        this.body = body;
    }

    /**
     * 消息主题
     */
    public String getTopic() {
        return topic;
    }

    /**
     * 消息内容
     */
    public Object getBody() {
        return body;
    }
}
