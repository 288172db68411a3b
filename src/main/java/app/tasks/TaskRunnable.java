package app.tasks;

import android.os.Handler;
import android.os.Looper;

import app.storage.task.BackgroundTask;

/**
 * Runs a task's background work on the executor's thread, then hands its result, or the exception
 * it threw, back to the main thread.
 */
public final class TaskRunnable implements Runnable {
    public final BackgroundTask<Void, ?, ?> task;

    public TaskRunnable(BackgroundTask<Void, ?, ?> task) {
        this.task = task;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            Object result = task.doInBackground(null);
            main.post(() -> task.deliver(result));
        } catch (Exception e) {
            main.post(() -> task.onFailed(e));
        }
    }
}
