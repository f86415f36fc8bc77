package com.google.android.gms.internal.ads;

import java.util.concurrent.Semaphore;

/** Waits for the given threads to end, then releases the semaphore once. */
public final class yy extends Thread {
    private final Thread[] threads;
    private final Semaphore semaphore;

    public yy(Thread[] threads, Semaphore semaphore) {
        this.threads = threads;
        this.semaphore = semaphore;
    }

    @Override
    public void run() {
        try {
            for (Thread thread : threads)
                thread.join();
        } catch (InterruptedException e) {
            // released all the same
        }
        semaphore.release();
    }
}
