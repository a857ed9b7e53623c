package org.bukkit.scheduler;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's scheduler: sync tasks run on one main thread (a tick is 50 ms), async ones on a pool. */
public class BukkitScheduler {

    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "Server thread"));
    private final ExecutorService async = Executors.newCachedThreadPool();
    private final AtomicInteger pending = new AtomicInteger();

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        async.execute(counted(task));
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        main.schedule(counted(task), delay * 50, TimeUnit.MILLISECONDS);
    }

    /** Runs work on the main thread and waits for it, as the server does with each console line. */
    public void runOnMain(Runnable work) {
        try {
            main.submit(work).get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits until every scheduled and async task has run. */
    public void awaitTasks() throws InterruptedException {
        while (pending.get() > 0) Thread.sleep(10);
    }

    public void shutdown() {
        main.shutdownNow();
        async.shutdownNow();
    }

    private Runnable counted(Runnable task) {
        pending.incrementAndGet();
        return () -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                pending.decrementAndGet();
            }
        };
    }
}
