// Stand-in for JCore's (the JPush SDK core's) thread pool: tasks run on background threads.
package cn.jiguang.commons.location;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ThreadPool {

    private static final ThreadPool INSTANCE = new ThreadPool();
    private final ExecutorService light = Executors.newCachedThreadPool();

    static ThreadPool getInstance() {
        return INSTANCE;
    }

    void execute(Runnable task, TaskType type) {
        light.execute(task);
    }
}
