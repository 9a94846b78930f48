package cn.welnovel.lhzm.manger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One shared pool for the app's background work (scans, logins, camera links).
 */
public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;
    private final ThreadPoolExecutor executor;

    private ThreadPoolManager() {
        int cores = Runtime.getRuntime().availableProcessors();
        executor = new ThreadPoolExecutor(cores * 2 + 1, cores * 2 + 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) instance = new ThreadPoolManager();
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) executor.execute(runnable);
    }

    /**
     * Drops a task that is still waiting in the queue; a running one is not stopped.
     */
    public void remove(Runnable runnable) {
        if (runnable != null) executor.remove(runnable);
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
