package com.talrabex.corelib.managers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.FutureTask;

/**
 * Class responsible for managing main thread run and post operations.
 */
public class MainThreadManager {

    private static final MainThreadManager instance = new MainThreadManager();

    private final Handler handler;


    public MainThreadManager() {
        super();

        this.handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized MainThreadManager getInstance() {
        return instance;
    }

    //region Public operations
    /**
     * Process input Runnable on main thread asynchronously.
     *
     * @param task Runnable containing passed code.
     */
    public void post(Runnable task) {
        run(task, false);
    }

    /**
     * Process input Runnable on main thread synchronously.
     * WARNING! Main thread must be unlocked - otherwise there will occurs application block!
     *
     * @param task Runnable containing passed code to process.
     */
    public void postSync(Runnable task) {
        run(task, true);
    }

    /**
     * Always queued, even when called on the main thread. A null task is ignored.
     */
    public void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            this.handler.postDelayed(task, delayMillis);
        }
    }

    /**
     * Remove specified task from run queue.
     *
     * @param task Runnable containing passed code to run.
     */
    public void removeCallbacks(Runnable task) {
        if (task != null) {
            this.handler.removeCallbacks(task);
        }
    }

    /**
     * Run input Runnable on main thread asynchronously.
     *
     * @param task Runnable containing passed code.
     */
    public void runOnUiThread(Runnable task) {
        this.run(task, false);
    }

    /**
     * Run input Runnable on main thread synchronously.
     * WARNING! Main thread must be unlocked - otherwise there will occurs application block!
     *
     * @param task Runnable containing passed code.
     */
    public void runOnUiThreadSync(Runnable task) {
        this.run(task, true);
    }


    // Private

    private void run(Runnable input, boolean sync) {
        if (input != null) {
            // On the main thread the task runs inline at once, even for the asynchronous variants,
            // so ordering can differ from a post.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                input.run();
            } else {
                // FutureTask lets the caller wait for completion. Exceptions from the task are
                // swallowed here, and an interrupt while waiting is ignored without restoring the
                // interrupt flag.
                FutureTask<Boolean> future = new FutureTask<>(input, true);
                this.handler.post(future);

                if (sync) {
                    try {
                        future.get();
                    } catch (Exception e) {
                        // Ignored
                    }
                }
            }
        }
    }
    //endregion
}
