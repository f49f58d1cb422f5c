/*
 * Empty abstract base for listeners; it adds no members to QueueListener.
 */
package org.quademex.wu.framework.queue.listener;

public abstract class AbstractQueueListener implements QueueListener {

}
