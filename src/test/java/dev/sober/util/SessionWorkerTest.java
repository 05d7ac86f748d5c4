/*
 * Tests SessionWorker, which runs one task at a time; poll hands a finished result to its
 * callback. submit throws IllegalStateException while a task is busy. A task's exception comes out
 * of poll wrapped in IllegalStateException, and the worker is no longer busy after that. close
 * interrupts the running task and lets the worker take a new one. drain polls until busy is false
 * and collects the results in got.
 */
package dev.sober.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Each test fails after 5 seconds, so a drain loop that never ends cannot hang the run.
 */
@Timeout(5)
class SessionWorkerTest {
    final SessionWorker<String> w = new SessionWorker<>("t");
    final List<String> got = new ArrayList<>();

    void drain() {
        while (w.busy()) w.poll(got::add);
    }

    @Test
    void oneTaskAtATime() {
        CountDownLatch gate = new CountDownLatch(1);
        w.submit(() -> {
            gate.await();
            return "r";
        });
        assertThrows(IllegalStateException.class, () -> w.submit(() -> "x"));
        // A poll before the gate opens delivers nothing and leaves the worker busy.
        w.poll(got::add);
        assertTrue(w.busy());
        gate.countDown();
        drain();
        assertEquals(List.of("r"), got);
        w.close();
    }

    @Test
    void failureRethrown() {
        w.submit(() -> {
            throw new IOException("boom");
        });
        IllegalStateException e = assertThrows(IllegalStateException.class, this::drain);
        // The task's IOException is kept as the cause.
        assertInstanceOf(IOException.class, e.getCause());
        assertFalse(w.busy());
        w.close();
    }

    @Test
    void closeCancels() throws Exception {
        CountDownLatch started = new CountDownLatch(1), stopped = new CountDownLatch(1);
        w.submit(() -> {
            started.countDown();
            try {
                // This waits on a latch that nothing counts down, so only the interrupt from close
                // ends it.
                new CountDownLatch(1).await();
            } catch (InterruptedException e) {
                stopped.countDown();
            }
            // This result is never delivered; got holds only "b" later.
            return "lost";
        });
        started.await();
        w.close();
        assertTrue(stopped.await(2, TimeUnit.SECONDS));
        assertFalse(w.busy());
        w.submit(() -> "b"); // a closed worker starts afresh
        drain();
        assertEquals(List.of("b"), got);
        w.close();
    }
}
