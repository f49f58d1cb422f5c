/*
 * Empty demo message type with no fields or methods.
 */
package org.quademex.wu.framework.queue.listener.demo;

public class DemoMsg {
}
