package app.tasks;

import android.os.Handler;
import android.os.Looper;

import app.storage.task.BackgroundTask;

/**
 * Runs a task's background work on the executor's thread, then hands its result, or the exception
 * it threw, back to the main thread.
 */
public final class TaskRunnable<Result> implements Runnable {
    public final BackgroundTask<Void, ?, Result> task;

    public TaskRunnable(BackgroundTask<Void, ?, Result> task) {
        this.task = task;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            Result result = task.doInBackground(null);
            main.post(() -> task.onPostExecute(result));
        } catch (Exception e) {
            main.post(() -> task.onFailed(e));
        }
    }
}
