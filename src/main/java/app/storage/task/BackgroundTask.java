package app.storage.task;

/**
 * Work done off the main thread; its result, or its failure, comes back on the main thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    public abstract Result doInBackground(Params params) throws Exception;

    public void onPostExecute(Result result) {
    }

    public void onFailed(Exception e) {
    }
}
