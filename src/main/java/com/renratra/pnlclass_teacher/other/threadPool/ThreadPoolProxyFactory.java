/*
 * Lazily builds one fixed-size pool that all callers share; the synchronized getter makes sure
 * concurrent first calls create only one pool.
 */
package com.renratra.pnlclass_teacher.other.threadPool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared thread pool for background jobs (file writes, image saves, uploads).
 */
public class ThreadPoolProxyFactory {
    private static ThreadPoolExecutor normalThreadPoolProxy;

    public static synchronized ThreadPoolExecutor getNormalThreadPoolProxy() {
        if (normalThreadPoolProxy == null) {
            // Never fewer than two threads; 8 cores give 8.
            int size = Math.max(2, Runtime.getRuntime().availableProcessors());
            normalThreadPoolProxy = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            // The unbounded queue holds the overflow, and idle threads end after 30 s.
            normalThreadPoolProxy.allowCoreThreadTimeOut(true);
        }
        return normalThreadPoolProxy;
    }
}
