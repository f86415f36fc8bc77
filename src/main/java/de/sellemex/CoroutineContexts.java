package de.sellemex;

import com.google.android.gms.internal.measurement.p4;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers of the SDK: its string resources, its single-thread executors and a shared
 * executor for work handed off from callbacks.
 */
public abstract class CoroutineContexts {
    public static final ThreadPoolExecutor DISPATCHER = newExecutor("FXexecutorTools");

    public static String getString(int resId) {
        return p4.b_3.getString(resId);
    }

    /** One thread, an unbounded queue; the thread ends after 60 s without work. */
    public static ThreadPoolExecutor newExecutor(final String name) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), task -> new Thread(task, name));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static void dispatch(Runnable task) {
        DISPATCHER.execute(task);
    }

    /** The two contexts as one (a job and its dispatcher, say), as CoroutineContext.plus joins them. */
    public static kotlin.coroutines.CoroutineContext combine(kotlin.coroutines.CoroutineContext first,
            kotlin.coroutines.CoroutineContext second) {
        return first.plus(second);
    }
}
