/*
 * Uncaught-exception handler that logs the throwable's stack trace as an error under the stored
 * name, tagging the message with the stored id rather than the failing thread's.
 */
package de.sellemex;

public final class CrashLogger implements Thread.UncaughtExceptionHandler {
    public final String threadName;
    public final int threadId;

    public CrashLogger(final String name, final int id) {
        this.threadName = name;
        this.threadId = id;
    }

    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
        Log2.errorFormat(threadName, "Thread [%d]: %s", threadId, FileUtils.stackTraceToString(e));
    }
}
