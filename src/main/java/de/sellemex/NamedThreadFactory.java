/*
 * Thread factory that gives every thread it creates the same fixed name.
 */
package de.sellemex;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(final Runnable task) {
        return new Thread(task, "FXexecutorTools");
    }
}
