/*
 * Provides one lazily created, shared fixed-size thread pool. getPool builds the wrapper the first
 * time it is called, sizing it to twice the processor count plus one. The wrapper creates its
 * ThreadPoolExecutor on the first execute call.
 */
package com.fennomex.app.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {

    private static ThreadPool pool;

    public static ThreadPool getPool() {
        if (pool == null) {
            synchronized (ThreadPool.class) {
                if (pool == null) {
                    // For example, 4 processors give 9 threads. Core and max are equal, so the
                    // pool stays fixed.
                    int n = Runtime.getRuntime().availableProcessors() * 2 + 1;
                    pool = new ThreadPool(n, n, 1);
                }
            }
        }
        return pool;
    }

    public static class ThreadPool {
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveSeconds;

        private ThreadPoolExecutor executor;

        public ThreadPool(int corePoolSize, int maxPoolSize, long keepAliveSeconds) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveSeconds = keepAliveSeconds;
        }

        public synchronized void execute(Runnable runnable) {
            if (executor == null) {
                // The queue is unbounded, so tasks beyond the core threads wait in it, and the
                // pool never grows past corePoolSize. The one-second keep-alive applies only to
                // threads above the core count.
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
                        new LinkedBlockingQueue(),
                        Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy());
            }
            if (executor != null) {
                executor.execute(runnable);
            }
        }
    }


}
