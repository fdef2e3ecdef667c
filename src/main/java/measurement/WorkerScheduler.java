/*
 * Runs submitted tasks one at a time on a single daemon thread, in submission order through an
 * unbounded queue. It also lets code check that it is running on that thread.
 */
package measurement;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// The worker: one background thread that runs the work handed to it in order.
public final class WorkerScheduler extends ThreadPoolExecutor implements ThreadFactory {
    /**
     * volatile, so a check from any thread sees the worker most recently made.
     */
    private volatile Thread thread;

    public WorkerScheduler() {
        // Core and max size 1 with no keep-alive; the queue has no bound, so execute does not
        // reject work while the pool runs.
        super(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        setThreadFactory(this);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread worker = new Thread(runnable, "Measurement Worker");
        // A daemon thread, so it does not keep the process's JVM alive.
        worker.setDaemon(true);
        // Set for each thread made, so if the worker dies and is replaced, the check follows the
        // new one.
        thread = worker;
        return worker;
    }

    public void checkOnWorkerThread() {
        // Before any task has run, thread is null and this throws.
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
