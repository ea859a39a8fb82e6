/*
 * Runs IOrchestratorTask objects one at a time on the thread whose Looper backs uiHandler. execute
 * hands each task to a short-lived producer thread that queues a wrapper; a consumer thread takes
 * one wrapper, posts it to uiHandler and then ends. A new consumer starts only when a task calls
 * complete, or on reset or setConsumerSize, so with the default limit of one the next task waits
 * for the running one. reset and cancelAllTasks empty the queue but do not stop a task already
 * posted.
 */
package com.talrabex.corelib.sound;

import android.os.Handler;

import com.talrabex.commons.logs.Logger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class TiltFrameQueue {


    private final String TAG = "TiltFrameQueue";


    private final LinkedBlockingQueue<Runnable> tasksQueue;
    private final Handler uiHandler;
    ObserverToSound observerToSound;

    private IOrchestratorTask tryExecuteTask;

    /**
     * Set by execute and cleared on completion, reset or a consumer interruption, so it holds the
     * most recently submitted task rather than necessarily the running one.
     */
    private IOrchestratorTask currentHighTask;

    /**
     * initConsumer checks this limit against currentConsumersSize; at 0 or below, no new consumer
     * ever starts and the queue stops draining.
     */
    private int consumerSize = 1;

    private final IListenToProducer listenToProducer;

    private AtomicInteger currentConsumersSize = new AtomicInteger(0);

    private static TiltFrameQueue instance;

    /**
     * The instance is created lazily on the first call, so that caller's thread supplies the
     * Looper for uiHandler and therefore the thread all tasks run on.
     */
    public static TiltFrameQueue getInstance() {
        if (instance == null)
            instance = new TiltFrameQueue();
        return instance;
    }

    public TiltFrameQueue() {
        // A Handler built with no arguments binds to the constructing thread's Looper; on a thread
        // without one, Android throws here.
        uiHandler = new Handler();
        tasksQueue = new LinkedBlockingQueue<>();
        initConsumer();

        this.listenToProducer = new IListenToProducer() {
            @Override
            public void consume() {
                initConsumer();
            }
        };
    }

    private void initConsumer() {
        if (currentConsumersSize.get() < consumerSize) {
            try {
                new ConsumerThread().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * cancel low priority tasks, drop queued tasks and forget the current high task
     */
    public void reset() {
        Logger.d(TAG, "reset");
        cancelLowPriorityTasksIfRunning();
        tasksQueue.clear();
        if (observerToSound != null)
            observerToSound.setNextRunnable(null);
        // Makes sure a consumer is waiting, so the next execute is handled even if the last task
        // never called complete.
        initConsumer();
        currentHighTask = null;
    }

    /**
     * Returns at once because queuing happens on a separate thread, so calls made close together
     * may enter the queue in either order.
     */
    public void execute(IOrchestratorTask task) {
        Logger.d(TAG, "execute " + task.getName());
        currentHighTask = task;
        Producer producer = new Producer(task);
        new Thread(producer).start();
    }


    public void setConsumerSize(int size) {
        consumerSize = size;
        for (int i = 0; i < size; i++) {
            initConsumer();
        }
    }


    private class ConsumerThread extends Thread {
        @Override
        public void run() {
            Runnable r = new Consumer();
            r.run();
        }
    }

    private void cancelLowPriorityTasksIfRunning() {

        if (tryExecuteTask != null) {
            tryExecuteTask.cancel();
            tryExecuteTask = null;
        }
    }

    private interface IListenToProducer {
        void consume();
    }

    class Producer implements Runnable {
        private static final String TAG = "Orchestrator2Producer";

        private final IOrchestratorTask task;

        Producer(IOrchestratorTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                synchronized (this) {
                    Logger.i(TAG, getProducerLogMessage("putting task in queue"));
                    tasksQueue.put(new Runnable() {
                        @Override
                        public void run() {
                            cancelLowPriorityTasksIfRunning();
                            Logger.v(TAG, getProducerLogMessage("running task"));
                            task.run(new IOnOrchestratorTaskComplete() {
                                @Override
                                public void complete() {
                                    // The task must call complete when it finishes; without this
                                    // call no new consumer starts, and later tasks wait until
                                    // reset or setConsumerSize.
                                    listenToProducer.consume();
                                    Logger.d(TAG, getProducerLogMessage("task completed"));
                                    currentHighTask = null;
                                }
                            });
                        }

                        @Override
                        public String toString() {
                            return task == null ? "Null-Producer-Task" : "Task-" + task.getName();
                        }
                    });
                }

            } catch (InterruptedException ex) {
                Logger.e(TAG, getProducerLogMessage("run error"), ex);
            }
        }

        private String getProducerLogMessage(String message) {
            return "task [" + (this.task == null ? "null" : this.task.getName()) + "] " + message;
        }
    }

    private class Consumer implements Runnable {
        private static final String TAG = "Orchestrator2Consumer";

        @Override
        public void run() {
            try {
                synchronized (this) {
                    currentConsumersSize.getAndIncrement();
                    // Blocks until a task is queued; the thread then posts that single task and
                    // ends.
                    Runnable task = tasksQueue.take();
                    currentConsumersSize.getAndDecrement();
                    Logger.d(TAG, "run task [" + task.toString() + "], queue size is " +
                            tasksQueue.size());
                    uiHandler.post(task);

                }
            } catch (InterruptedException ex) {
                currentHighTask = null;
                Logger.e(TAG, "InterruptedException while running",
                        ex);
            }
        }
    }

    /**
     * Unlike reset, this keeps currentHighTask and the observer's runnable and starts no consumer;
     * a task already posted to uiHandler still runs.
     */
    public void cancelAllTasks() {
        Logger.d(TAG, "CancelAllTasks");
        cancelLowPriorityTasksIfRunning();
        tasksQueue.clear();
    }

    public interface IOnOrchestratorTaskComplete {
        void complete();
    }

    public interface IOrchestratorTask {

        String getName();

        void run(IOnOrchestratorTaskComplete completeCallback);

        void cancel();
    }
}
