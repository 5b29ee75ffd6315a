/*
 * Tests KeepaliveTimer only through setKeepaliveTimeoutListener, setInterval, start and stop,
 * called in that order. The listener must be notified after the interval elapses, stop must
 * prevent a pending notification, and many restarts with a zero interval must never drop a timeout
 * that is already due.
 */
package com.dordavo.octane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class KeepaliveTimerTest {

    @Test
    void listenerIsNotifiedOnceTheIntervalHasPassed() throws Exception {
        KeepaliveTimer timer = new KeepaliveTimer();
        CountDownLatch timedOut = new CountDownLatch(1);
        timer.setKeepaliveTimeoutListener(timedOut::countDown);
        timer.setInterval(200);
        long started = System.nanoTime();
        timer.start();
        // The 5 second wait only limits how long a missed timeout can hang the test; the check
        // below allows 50 ms of slack under the 200 ms interval.
        assertTrue(timedOut.await(5, TimeUnit.SECONDS));
        // Timer schedules by the wall clock, which may tick coarser than nanoTime
        assertTrue(System.nanoTime() - started >= TimeUnit.MILLISECONDS.toNanos(150));
        timer.stop();
    }

    @Test
    void noTimeoutAfterStop() throws Exception {
        KeepaliveTimer timer = new KeepaliveTimer();
        AtomicInteger timeouts = new AtomicInteger();
        timer.setKeepaliveTimeoutListener(timeouts::incrementAndGet);
        timer.setInterval(100);
        timer.start();
        timer.stop();
        // Sleeping three times the 100 ms interval gives a timeout that stop failed to cancel time
        // to fire.
        Thread.sleep(300);
        assertEquals(0, timeouts.get());
    }

    @Test
    void aTimeoutDueAtOnceIsNotLost() throws Exception {
        KeepaliveTimer timer = new KeepaliveTimer();
        timer.setInterval(0);
        // With interval 0 the timeout is due as soon as start runs, so 2000 start and stop cycles
        // on one timer give many chances to lose a notification; each cycle gets its own latch.
        for (int i = 0; i < 2000; i++) {
            CountDownLatch timedOut = new CountDownLatch(1);
            timer.setKeepaliveTimeoutListener(timedOut::countDown);
            timer.start();
            assertTrue(timedOut.await(2, TimeUnit.SECONDS), "start " + i + " never timed out");
            timer.stop();
        }
    }
}
