/*
 * Tests the static MessageQueueFactory: one queue per name, default capacity, FIFO order,
 * interrupt handling and shutdown. The factory's queues are shared static state, so each test uses
 * its own queue name.
 */
package org.quademex.wu.framework.queue;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MessageQueueFactoryTest {

    @Test
    void oneQueuePerNameWithCapacityTakenOnlyOnCreation() {
        MessageQueue small = MessageQueueFactory.getQueue("small", 1);
        // Capacity 5 is ignored because "small" already exists with capacity 1, so the second send
        // below is refused.
        assertSame(small, MessageQueueFactory.getQueue("small", 5));
        assertTrue(small.send(new Message("t", 1)));
        assertFalse(small.send(new Message("t", 2)));
        MessageQueue byDefault = MessageQueueFactory.getQueue("default");
        for (int i = 0; i < 1000; i++) {
            assertTrue(byDefault.send(new Message("t", i)));
        }
        // All 1000 sends succeed and the next one is refused, so the default capacity is 1000.
        assertFalse(byDefault.send(new Message("t", 1000)));
    }

    @Test
    void sendAndReceiveKeepOrder() {
        MessageQueue queue = MessageQueueFactory.getQueue("fifo");
        assertNull(queue.receiveNoWait());
        queue.send(new Message("t", "a"));
        queue.send(new Message("t", "b"));
        assertEquals(2, queue.size());
        assertEquals("a", queue.receive().getBody());
        assertEquals("b", queue.receiveNoWait().getBody());
        assertTrue(queue.isEmpty());
        // With the flag already set, take throws at once, so receive returns null and sets the
        // flag again; Thread.interrupted then checks the flag and clears it.
        Thread.currentThread().interrupt();
        assertNull(queue.receive());
        assertTrue(Thread.interrupted());
    }

    @Test
    void shutdownClosesQueuesAndLaterGivesNewOnes() {
        MessageQueue old = MessageQueueFactory.getQueue("shutdown");
        old.send(new Message("t", "dropped"));
        MessageQueueFactory.shutdown();
        assertFalse(old.send(new Message("t", "late")));
        assertTrue(old.isEmpty());
        assertTrue(MessageQueueFactory.getQueue("shutdown").send(new Message("t", "new")));
    }
}
