/*
 * Throttles background work by using a one-slot queue as a busy flag. A runnable is started on a
 * new thread only when the slot is empty, and the slot stays taken until freeQueue empties it.
 * runWithDelay adds a countdown timer, so once a timer exists a new runnable can start only after
 * the previous interval has finished, and it frees the slot itself at that point.
 */
package com.talrabex.corelib.camera.frames;

import com.talrabex.commons.logs.Logger;

import java.util.concurrent.ArrayBlockingQueue;

public class SendFrameQueue {

  private static final String TAG = "SendFrameQueue";
  private ArrayBlockingQueue<Runnable> queue;
  private static SendFrameQueue instance;
  private ShowErrorTimer timer;

  public static SendFrameQueue getInstance() {
    if (instance == null) {
      instance = new SendFrameQueue();
    }
    return instance;
  }

  public SendFrameQueue() {
    // Capacity 1 means at most one runnable is marked in flight at a time.
    queue = new ArrayBlockingQueue<Runnable>(1);
  }

  public void freeQueue() {
    synchronized (this) {
      queue.poll();
    }
  }

  public void runIfPossible(Runnable runnable) {
    synchronized (this) {
      if (queue.remainingCapacity() > 0) {
        Logger.d(TAG, "runIfPossible queueRemainingCapacity [" + queue.remainingCapacity() + "]");
        queue.offer(runnable);
        new Thread(runnable).start();
      }
    }
  }

  public void runWithDelay(Runnable runnable, int interval) {

    synchronized (this) {
      if (timer == null || timer.isFinish()) {
        if (timer == null) {
          timer = new ShowErrorTimer(interval, 1);
        }
        if (timer.isFinish()){
          freeQueue();
        }
        Logger.d(TAG, "runWithDelay (" + "tilt" + ")" +
            " queue.remainingCapacity() " + queue.remainingCapacity());
        queue.offer(runnable);
        new Thread(runnable).start();
        timer.clearOnFinish();
        timer.start();
      }
    }
  }

  public void resetTimer() {
    if (timer != null) {
      timer = null;
    }
  }
}
