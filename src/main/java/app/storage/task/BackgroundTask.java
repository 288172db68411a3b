package app.storage.task;

import app.tasks.TaskExecutor;
import app.tasks.TaskRunnable;

/**
 * Work done off the main thread; its result, or its failure, comes back on the main thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    public abstract Result doInBackground(Params params) throws Exception;

    public void onPostExecute(Result result) {
    }

    public void onFailed(Exception e) {
    }

    @SuppressWarnings("unchecked")
    public final void execute() {
        TaskExecutor.instance.executor.submit(new TaskRunnable<>((BackgroundTask<Void, ?, Result>) this));
    }
}
