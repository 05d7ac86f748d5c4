/*
 * Runs at most one task at a time on a daemon thread named after the worker, created on first
 * submit. The client thread calls submit, then polls each tick until the result is handed to the
 * consumer and the worker is free again. close cancels the running task and shuts the thread down;
 * a later submit starts a fresh one.
 */
package dev.sober.util;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;

/** Single-threaded mailbox for background work whose result is consumed on the client thread. */
public final class SessionWorker<T> implements AutoCloseable {
    private final String name;
    private ExecutorService executor;
    private Future<T> pending;

    public SessionWorker(String name) {
        this.name = name;
    }

    public boolean busy() {
        return pending != null;
    }

    public void submit(Callable<T> task) {
        // Callers must check busy() first; a second submit before poll has collected the first
        // result throws.
        if (pending != null) throw new IllegalStateException("Worker is busy");
        if (executor == null) executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
        pending = executor.submit(task);
    }

    /** Call on the client thread. A cancelled unit of work is discarded, a failed one is rethrown; either way the worker becomes idle. */
    public void poll(Consumer<T> apply) {
        // Does nothing while the task is still running.
        if (pending == null || !pending.isDone()) return;
        Future<T> completed = pending;
        // Cleared before the result is applied, so the worker is idle even if apply or the task
        // throws.
        pending = null;
        try {
            apply.accept(completed.get());
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException failed) {
            // Errors pass through unchanged, while any other failure is wrapped with its cause.
            if (failed.getCause() instanceof Error fatal) throw fatal;
            throw new IllegalStateException("Snapshot worker failed", failed.getCause());
        } catch (CancellationException ignored) {
        }
    }

    @Override
    public void close() {
        // Cancelling interrupts a running task, and its result is never delivered.
        if (pending != null) pending.cancel(true);
        pending = null;
        if (executor != null) executor.shutdownNow();
        executor = null;
    }
}
