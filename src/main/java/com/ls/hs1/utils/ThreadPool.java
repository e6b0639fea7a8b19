package com.ls.hs1.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the map layers' drawing work. Tasks run one at a time in the order
 * they were given, so the last drawing request is the last to run.
 */
public class ThreadPool {

    private static volatile ThreadPool sInstance;

    private final ExecutorService mExecutor;

    private ThreadPool() {
        mExecutor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "ThreadPool");
            // Does not keep the process alive on its own.
            thread.setDaemon(true);
            return thread;
        });
    }

    public static ThreadPool getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPool.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPool();
                }
            }
        }
        return sInstance;
    }

    public void run(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
