// Stand-in for the AppLovin SDK task manager (not the real library): records each task and runs it
// on one background thread.
package com.applovin.impl.sdk.e;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class q_2 {
    private final List<a_2> tasks = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "stand-in sdk tasks");
        thread.setDaemon(true);
        return thread;
    });

    public void a(a_2 task) {
        tasks.add(task);
        executor.execute(task);
    }

    /** Every task submitted so far, in order. */
    public List<a_2> getTasks() {
        return tasks;
    }
}
